package tc.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;


import farmtest.FarmTest;
import tc.User;
import tc.app.Application;
import unit.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the sign-in screen of tc.common.ui. Also the sign-in the other tc.* and com.lanroza tests start from. */
public class SignInTest extends FarmTest {

    /** The shown text view holding the text, or null; the window is laid out first, as when drawn. */
    public static TextView shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return find(root, text);
    }

    /** Clicks the shown view whose whole text is the text (a button). */
    public static void click(Activity activity, String text) {
        shown(activity, text);
        java.util.List<TextView> all = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, all);
        for (TextView view : all)
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        throw new AssertionError("no button " + text);
    }

    private static void collect(View view, String text, java.util.List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) into.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, into);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static SignInActivity signInWith(String name, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.sign_in_button).performClick();
        return activity;
    }

    @Test
    public void signInOpensMainMenuAndRemembersAccount() throws Exception {
        final SignInActivity activity = signInWith("farmer", "farm123");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + WelcomeScreenActivity.ACTION_MAIN, next.getAction());
        assertTrue(activity.isFinishing());
        assertEquals(1, User.currentUser().userID);
        assertEquals(Base64.encode("farmer".getBytes()), Application.sharedPreferences().getString(User.LastSignInAccount, null));
        // the next visit offers the account signed in with
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("farmer", ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
        assertTrue(again.userLogs.contains("farmer"));
    }

    @Test
    public void missingFieldOrWrongPasswordStaysOnScreen() throws Exception {
        final SignInActivity empty = signInWith("farmer", "");
        waitUntil(() -> shown(empty, empty.getString(R.string.hint_input_password)) != null);

        final int before = server.requests.size();
        final SignInActivity wrong = signInWith("farmer", "wrong");
        waitUntil(() -> server.requests.size() > before && wrong.canInput.get());
        waitUntil(() -> shown(wrong, "失败") != null);
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.isFinishing());
    }
}
