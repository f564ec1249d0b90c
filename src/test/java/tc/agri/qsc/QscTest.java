package tc.agri.qsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import farmtest.FarmTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the quality and safety centre tests: the signed-in farmer, screens and what they show. */
public abstract class QscTest extends FarmTest {

    /**
     * Spinners report selections as Android does (after layout, only of an entry that exists):
     * Robolectric's default reports any setSelection at once, even on an empty spinner.
     */
    @org.junit.Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @org.junit.After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static void signInFarmer() throws Exception {
        signIn("farmer", "farm123");
    }

    /** The screen as its caller starts it: the class and the extras it passes. */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets pending bindings, posts and frames run, and lays the window out as it would be drawn. */
    static void draw(Activity activity) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 6000);
            scroll(root);
        }
    }

    /** What a frame's drawing does first: each view moves on with its scrolling (a pager settling on a tab). */
    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
    }

    /** Waits (the clock running, as a Snackbar's time must pass) until the screen closes. */
    static void waitClosed(Activity activity) throws Exception {
        waitUntil(() -> {
            draw(activity);
            return activity.isFinishing();
        });
    }

    /** Waits until the screen shows the text; the shown text view. */
    static TextView waitShown(Activity activity, String text) throws Exception {
        final TextView[] found = new TextView[1];
        waitUntil(() -> {
            draw(activity);
            return (found[0] = find(activity.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }

    /** The shown text view holding the text, or null. */
    static TextView shown(Activity activity, String text) {
        draw(activity);
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A tap on the shown text, as a finger gives it: the topmost view there that takes clicks gets it. */
    static void tap(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("not shown: " + text, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views of the type, in layout order. */
    static <V extends View> java.util.List<V> views(Activity activity, Class<V> type) {
        draw(activity);
        java.util.List<V> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, java.util.List<V> found) {
        if (!view.isShown()) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** The picker that the screen's add-picture button opens, as its start request. */
    static Intent openPicker(Activity detail) {
        for (android.widget.ImageButton button : views(detail, android.widget.ImageButton.class))
            if ("添加图片".contentEquals(String.valueOf(button.getContentDescription()))) button.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The last row the server holds in the table. */
    static com.alibaba.fastjson.JSONObject lastRow(String table) {
        com.alibaba.fastjson.JSONArray rows = server.store.table(table);
        return rows.getJSONObject(rows.size() - 1);
    }

    /** Picks the entry of a spinner (or other adapter view) whose text is given. */
    static void select(AdapterView<?> spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (String.valueOf(spinner.getItemAtPosition(i)).contains(text)) {
                spinner.setSelection(i);
                return;
            }
        throw new AssertionError("no entry " + text + " in " + spinner);
    }

    /** The last request the app sent to the path, as text. */
    static String lastRequest(String path) {
        String body = null;
        synchronized (server.requests) {
            for (String[] request : server.requests) if (request[0].endsWith(path)) body = request[1];
        }
        return body;
    }
}
