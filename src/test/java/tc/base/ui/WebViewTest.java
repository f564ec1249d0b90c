package tc.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import farmtest.FarmTest;
import tc.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: a web page in the app, with its auto-hiding action bar and Back through the page history (tc.base.ui). */
public class WebViewTest extends FarmTest {

    @Test
    public void pageLoadsAndBackWalksItsHistory() throws Exception {
        String page = Application.toAbsoluteWebfileURL("/privacy.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).setData(Uri.parse(page));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(com.wq.photo.R.id.fragment)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page is served as a page (shown, not downloaded)
        URLConnection served = new URL(page).openConnection();
        assertEquals("text/html; charset=utf-8", served.getContentType());
        assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));

        // the action bar hides itself, a tap on the page brings it back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.toggle(web);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());

        // Back goes to the previous page first, then leaves
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningThePhoneKeepsThePageTheUserWentTo() throws Exception {
        String page = Application.toAbsoluteWebfileURL("/privacy.html");
        String next = Application.toAbsoluteWebfileURL("/Web/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).setData(Uri.parse(page));
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView shown = web(screen.get());
        shadowOf(shown).pushEntryToHistory(page); // the user reads the page, then follows a link
        shadowOf(shown).pushEntryToHistory(next);
        screen.recreate();
        assertEquals(next, web(screen.get()).getUrl());
    }

    private static WebView web(WebViewActivity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(com.wq.photo.R.id.fragment)).getChildAt(0);
    }
}
