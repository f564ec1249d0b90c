package com.dalvenix.fruitfarm;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import farmtest.FarmTest;
import tc.common.ui.WelcomeScreenActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: splash, sign-in as the seeded user, main menu. Prints the screens it passes and what
 * they show (README's start command).
 */
public class StartTest extends FarmTest {

    @Test
    public void splashSignInMainMenu() throws Exception {
        WelcomeScreenActivity splash = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        final LoginAct login = follow(splash);
        System.out.println("screen: " + login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.editTextName)).setText("farmer");
        ((EditText) login.findViewById(R.id.editTextPwd)).setText("farm123");
        login.go(null);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        final MainMenuAct menu = follow(login);
        System.out.println("screen: " + menu.getClass().getSimpleName());
        waitUntil(() -> menu.findViewById(R.id.LinearLayoutMonitor).getVisibility() == View.VISIBLE);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.LinearLayoutMonitor, R.id.LinearLayoutSta, R.id.LinearLayoutTask,
                R.id.LinearLayoutMsg, R.id.LinearLayoutQSC, R.id.LinearLayoutQTF, R.id.LinearLayoutPSC})
            if (menu.findViewById(id).getVisibility() == View.VISIBLE)
                shown.append(' ').append(menu.getResources().getResourceEntryName(id));
        System.out.println("main menu tiles:" + shown);
        assertTrue(shown.toString().contains("LinearLayoutQSC"));
    }
}
