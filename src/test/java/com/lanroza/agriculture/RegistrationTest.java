package com.lanroza.agriculture;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.friends.ContactBaseActivity;
import com.lanroza.agriculture.user.InvitationActivity;
import com.lanroza.agriculture.user.JoinOrgActivity;
import com.lanroza.agriculture.user.RegisterActivity;
import com.lanroza.agriculture.user.RegisterCodeActivity;
import com.lanroza.agriculture.user.RegisterPassActivity;
import com.lanroza.agriculture.user.RegisterSucceedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import farmtest.FarmTest;
import tc.common.ui.SignInTest;
import net.SocketCon;
import tc.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 register by phone, J26 SMS code, J27 password and nickname, J28 registration succeeded (com.lanroza.agriculture.user). */
public class RegistrationTest extends FarmTest {

    /** The code of the last registration SMS the server sent to the account. */
    static String lastCode(String account) {
        String code = null;
        for (Object o : server.store.table("smsOutbox")) {
            JSONObject sms = (JSONObject) o;
            if (account.equals(sms.getString("To")) && sms.getString("Text").contains("验证码是:"))
                code = sms.getString("Text").replaceAll(".*验证码是:(\\d{6}).*", "$1");
        }
        return code;
    }

    private static RegisterActivity registerWith(String account) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.check_EULA)).setChecked(true);
        ((EditText) register.findViewById(android.R.id.text1)).setText(account);
        register.findViewById(R.id.action_register).performClick();
        return register;
    }

    @Test
    public void newUserRegistersAndSignsIn() throws Exception {
        final RegisterActivity register = registerWith("13900000009");
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterCodeActivity code = follow(register);
        assertTrue(register.isFinishing());
        assertEquals("验证码已通过短信发送到 13900000009", ((TextView) code.findViewById(R.id.hint_register)).getText().toString());

        ((EditText) code.findViewById(android.R.id.edit)).setText(lastCode("13900000009"));
        code.findViewById(R.id.action_confirm_register).performClick();
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        RegisterPassActivity pass = follow(code);
        JSONObject user = server.store.find("users", "UserName", "13900000009");
        assertEquals(user.getIntValue("UserID"), Static.User.UserID);

        ((EditText) pass.findViewById(R.id.editNickName)).setText("新果农");
        ((EditText) pass.findViewById(android.R.id.edit)).setText("grow2026");
        pass.findViewById(R.id.action_update_password).performClick();
        waitUntil(() -> shadowOf(pass).peekNextStartedActivity() != null && "新果农".equals(user.getString("NickName")));
        RegisterSucceedActivity succeed = follow(pass);
        assertEquals("13900000009", ((TextView) succeed.findViewById(R.id.hint_account)).getText().toString());
        SignInTest.shown(succeed, "进入主页").performClick();
        assertEquals(MainMenuAct.class.getName(), shadowOf(succeed).getNextStartedActivity().getComponent().getClassName());

        // the new account signs in with its own password; its main menu offers the contacts
        signIn("13900000009", "grow2026");
        assertEquals(user.getIntValue("UserID"), Static.User.UserID);
        MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
        waitUntil(() -> MainMenuAct.allMsgOrgTreeData != null);
        View friends = menu.findViewById(R.id.LinearLayoutFriend);
        assertEquals(View.VISIBLE, friends.getVisibility());
        friends.performClick();
        ContactBaseActivity contacts = follow(menu);
        // in no organisation yet: the contacts' 组织 offers to join one
        ((View) SignInTest.shown(contacts, "组织").getParent()).performClick();
        assertEquals(JoinOrgActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }

    /** The farmer invites the phone as ConfirmFriendActivity does; the invitation code of the SMS the server sent. */
    private static String invite(String phone) throws Exception {
        signIn("farmer", "farm123");
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserID", 1);
        map.put("OrgID", 5002);
        map.put("UserName", phone);
        map.put("Remark", "我是张农");
        SocketCon.getData(Application.getBaseURL() + "UserService.svc/InvateRegister", map);
        return server.store.find("smsOutbox", "To", phone).getString("Text").replaceAll(".*邀请码:(\\d+).*", "$1");
    }

    @Test
    public void invitedPeopleSignInWithTheirCode() throws Exception {
        String code = invite("13900000021");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.check_EULA)).setChecked(true);
        ((EditText) register.findViewById(android.R.id.text2)).setText(code);
        register.findViewById(R.id.action_register).performClick();
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(RegisterPassActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        int invited = server.store.find("users", "UserName", "13900000021").getIntValue("UserID");
        assertEquals(invited, Static.User.UserID);
        // the new user is in the contact group the farmer picked (技术专家)
        boolean inGroup = false;
        for (Object c : server.store.table("contacts"))
            inGroup |= ((JSONObject) c).getIntValue("GroupID") == 5002 && ((JSONObject) c).getIntValue("UserID") == invited;
        assertTrue(inGroup);

        // the invitation screen takes the code as well
        code = invite("13900000022");
        final InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        ((EditText) invitation.findViewById(android.R.id.edit)).setText(code);
        invitation.findViewById(R.id.action_register).performClick();
        waitUntil(() -> shadowOf(invitation).peekNextStartedActivity() != null);
        assertEquals(RegisterPassActivity.class.getName(), shadowOf(invitation).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.store.find("users", "UserName", "13900000022").getIntValue("UserID"), Static.User.UserID);
    }

    @Test
    public void wrongCodeResentCodeAndTakenAccount() throws Exception {
        final RegisterActivity register = registerWith("13900000011");
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        final RegisterCodeActivity code = follow(register);
        String first = lastCode("13900000011");
        EditText edit = code.findViewById(android.R.id.edit);
        edit.setText(first.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.action_confirm_register).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).peekNextStartedActivity());

        // a new code can be asked for after 30 s; the new one registers
        assertFalse(code.findViewById(R.id.action_resent).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        code.findViewById(R.id.action_resent).performClick();
        waitUntil(() -> "验证码已重新发送".equals(ShadowToast.getTextOfLatestToast()));
        edit.setText(lastCode("13900000011"));
        code.findViewById(R.id.action_confirm_register).performClick();
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(RegisterPassActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

        final RegisterActivity again = registerWith("13900000011");
        waitUntil(() -> "该账号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
