package tc.agri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import farmtest.FarmTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the tc.agri job tests: the signed-in farmer, the main menu's actions, what a screen shows. */
public abstract class AgriTest extends FarmTest {

    /**
     * Signs the farmer in through the app's own sign-in (tc.user.Service, which also gives every later
     * request its Token) and keeps the user where LoginAct keeps it for the older screens.
     */
    static void signInFarmer() throws Exception {
        signIn("farmer", "farm123");
    }

    /** The screen the main menu opens with an implicit action such as ".PSC". */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String action) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + action);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + action, info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), intent).setup().get();
    }

    /** Lets pending bindings and frames run and lays the window out, as the screen would be drawn. */
    static void draw(Activity activity) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
    }

    /** The shown text view holding the text, or null. */
    static TextView shown(Activity activity, String text) {
        for (TextView view : all(activity, TextView.class))
            if (view.getText().toString().contains(text)) return view;
        return null;
    }

    /** The first shown view of the type, or null. */
    static <V extends View> V first(Activity activity, Class<V> type) {
        List<V> found = all(activity, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown views of the type, in layout order. */
    static <V extends View> List<V> all(Activity activity, Class<V> type) {
        draw(activity);
        List<V> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> found) {
        if (!view.isShown()) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** A value picked on the value wheel (WheelValAct) the shown row opens. */
    static void pick(Activity activity, String row, String value) {
        tap(activity, row);
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(wheel, Activity.RESULT_OK,
                new Intent().putExtra("WheelVal", value).putExtra("flag", wheel.getIntExtra("flag", 0)));
    }

    /** A tap on the shown text: the nearest view that takes clicks gets it. */
    static void tap(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
