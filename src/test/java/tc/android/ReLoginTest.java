package tc.android;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.LoginAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.user.PwdAct;
import com.lanroza.agriculture.user.MySettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import farmtest.FarmTest;
import tc.android.net.UserTokenRefresher;
import tc.common.ui.SignInTest;
import tc.service.WarningMsgService;
import unit.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: a screen the user comes back to after ten minutes away signs in again, or sends the user to sign in (tc.android.util.BaseActivity). */
@Config(instrumentedPackages = {"tc.android.util", "tc.android.net"}) // their clock is the test's clock
public class ReLoginTest extends FarmTest {

    /** The user leaves the screen for the given time and comes back to it. */
    private static void awayFor(ActivityController<?> screen, Duration away) {
        screen.userLeaving().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        screen.restart().start().resume();
    }

    @Test
    public void backAfterTenMinutesSignsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("farmer", "farm123");
        tc.app.Application.sharedPreferences().edit().putString(tc.User.LastSignInAccount, "ZmFybWVy")
                .putString(tc.User.LastSignInPassword, "ZmFybTEyMw==").commit(); // as LoginAct stores them
        UserTokenRefresher.setContext(app); // as LoginAct does
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class).setup();

        final String token = Static.User.Token;
        awayFor(screen, Duration.ofMinutes(5));
        Thread.sleep(200);
        assertEquals(token, Static.User.Token);

        // the user changes the password on the phone: the renewal signs in with the new one
        JSONObject farmer = server.store.find("users", "UserID", 1);
        try {
            PwdAct change = Robolectric.buildActivity(PwdAct.class).setup().get();
            ((EditText) change.findViewById(R.id.editTextPwdAgo)).setText("farm123");
            ((EditText) change.findViewById(R.id.editTextPwd1)).setText("farm456");
            ((EditText) change.findViewById(R.id.editTextPwd2)).setText("farm456");
            change.Sub(null);
            waitUntil(change::isFinishing);
            assertEquals("farm456", new String(Base64.decode(tc.app.Application.sharedPreferences().getString(tc.User.LastSignInPassword, ""))));
            server.expireTokens(); // the tc.* requests sign in again, with the new password
            assertEquals(115, WarningMsgService.GetUserWarningMessageCount().blockingGet().getIntValue("Status"));
            awayFor(screen, Duration.ofMinutes(11));
            waitUntil(() -> !token.equals(Static.User.Token));
            assertEquals(1, Static.User.UserID); // signed in again, not sent to the sign-in screen

            // the account no longer signs in: the sign-in screen opens
            farmer.put("Password", "changed elsewhere");
            awayFor(screen, Duration.ofMinutes(11));
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("result_type", false));
            assertNotEquals(1, Static.User.UserID);
        } finally {
            farmer.put("Password", "farm123");
        }
    }
}
