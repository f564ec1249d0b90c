package tc.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import farmtest.FarmTest;
import tc.User;
import tc.app.Application;
import tc.common.ui.CheckUpdateActivity;
import tc.common.ui.R;
import tc.common.ui.SignInTest;
import tc.service.WarningMsgService;
import tc.user.layout.ChangePasswordActivity;
import tc.user.layout.ChangePhoneNumberActivity;
import tc.user.layout.ChangeUserNameActivity;
import tc.user.layout.UserSettingsActivity;
import unit.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 account settings menu, J5 nickname, J6 phone, J7 password (tc.user). */
public class AccountSettingsTest extends FarmTest {

    private JSONObject farmer;

    @Before
    public void signIn() throws Exception {
        signIn("farmer", "farm123");
        farmer = server.store.find("users", "UserID", 1);
    }

    /** Lets the success Snackbar time out, after which the screen applies the change. */
    private static void snackbarTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void menuOpensEditorsAndSignsOut() throws Exception {
        UserSettingsActivity menu = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        String[] buttons = {"修改昵称", "修改手机号", "修改密码", "检查更新"};
        Class<?>[] screens = {ChangeUserNameActivity.class, ChangePhoneNumberActivity.class, ChangePasswordActivity.class,
                CheckUpdateActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            SignInTest.shown(menu, buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        Application.sharedPreferences().edit().putString(User.LastSignInPassword, "ZmFybTEyMw==").commit();
        SignInTest.shown(menu, "退出登录").performClick();
        assertTrue(menu.isFinishing());
        assertEquals(User.GUEST, User.currentUser());
        assertNull(Application.sharedPreferences().getString(User.LastSignInPassword, null));
    }

    @Test
    public void nickNameIsChangedAfterTheSessionExpired() throws Exception {
        String before = farmer.getString("NickName");
        try {
            final ChangeUserNameActivity editor = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
            EditText name = editor.findViewById(R.id.edit_phone);
            assertEquals(before, name.getText().toString());
            name.setText("张大农");
            // The session runs out on the server: the request signs in again with the account the sign-in stored.
            Application.sharedPreferences().edit().putString(User.LastSignInAccount, "ZmFybWVy")
                    .putString(User.LastSignInPassword, "ZmFybTEyMw==").commit();
            server.expireTokens();
            editor.findViewById(R.id.action_save).performClick();
            waitUntil(() -> "张大农".equals(farmer.getString("NickName")) && SignInTest.shown(editor, "昵称已修改") != null);
            snackbarTimesOut();
            assertEquals("张大农", User.currentUser().name);
        } finally {
            farmer.put("NickName", before);
        }
    }

    @Test
    public void phoneIsChangedOnlyWhenValid() throws Exception {
        String before = farmer.getString("Mobile");
        try {
            final ChangePhoneNumberActivity editor = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
            EditText phone = editor.findViewById(R.id.edit_phone);
            phone.setText("1390000");
            editor.findViewById(R.id.action_save).performClick();
            waitUntil(() -> SignInTest.shown(editor, "手机号码格式不正确") != null);
            assertEquals(before, farmer.getString("Mobile"));

            phone.setText("13900000011");
            editor.findViewById(R.id.action_save).performClick();
            waitUntil(() -> "13900000011".equals(farmer.getString("Mobile")));
            waitUntil(() -> SignInTest.shown(editor, "手机号码已修改") != null);
            snackbarTimesOut();
            assertEquals("13900000011", User.currentUser().phone);
        } finally {
            farmer.put("Mobile", before);
        }
    }

    @Test
    public void passwordIsChangedAfterChecks() throws Exception {
        Application.sharedPreferences().edit().putString(User.LastSignInAccount, "ZmFybWVy")
                .putString(User.LastSignInPassword, "ZmFybTEyMw==").commit(); // as the sign-in stored them
        try {
            final ChangePasswordActivity editor = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            ((EditText) editor.findViewById(R.id.old_password)).setText("farm123");
            ((EditText) editor.findViewById(R.id.new_password)).setText("farm4");
            ((EditText) editor.findViewById(R.id.confirm_pass)).setText("farm4");
            final int before = server.requests.size();
            editor.findViewById(R.id.action_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(SignInTest.shown(editor, "密码不能少于6位") != null);
            assertEquals(before, server.requests.size());

            ((EditText) editor.findViewById(R.id.new_password)).setText("farm456");
            ((EditText) editor.findViewById(R.id.confirm_pass)).setText("farm456");
            editor.findViewById(R.id.action_save).performClick();
            waitUntil(() -> "farm456".equals(farmer.getString("Password")));
            waitUntil(() -> SignInTest.shown(editor, "密码已修改") != null);
            snackbarTimesOut();
            assertTrue(editor.isFinishing());
            // the session runs out: the tc.* requests sign in again, with the new password
            assertEquals("farm456", new String(Base64.decode(Application.sharedPreferences().getString(User.LastSignInPassword, ""))));
            server.expireTokens();
            assertEquals(115, WarningMsgService.GetUserWarningMessageCount().blockingGet().getIntValue("Status"));
        } finally {
            farmer.put("Password", "farm123");
        }
    }

    @Test
    public void expiredSessionWithNoStoredAccountFailsInsteadOfWaiting() throws Exception {
        // nothing was stored to sign in again with
        server.expireTokens();
        TestObserver<JSONObject> reply = WarningMsgService.GetUserWarningMessageCount().test();
        assertTrue(reply.awaitTerminalEvent(10, TimeUnit.SECONDS));
        reply.assertNoValues();
    }
}
