package com.lanroza.agriculture;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.LoginAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.user.PwdAct;
import com.lanroza.agriculture.friends.ConfirmCompanyActivity;
import com.lanroza.agriculture.friends.ContactBaseActivity;
import com.lanroza.agriculture.user.CompanyDetailActivity;
import com.lanroza.agriculture.user.InvateContactActivity;
import com.lanroza.agriculture.user.JoinOrgActivity;
import com.lanroza.agriculture.user.MySettingActivity;
import com.lanroza.agriculture.user.SearchCompanyActivity;
import com.lanroza.agriculture.user.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import farmtest.FarmTest;
import tc.common.ui.SignInTest;
import unit.CustomDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 my settings and the own profile they open, J31 join an organisation, J32 search a company, J33 apply to join it, J38 company join requests. */
public class CompanyTest extends FarmTest {

    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void settingsOpenTheirScreensAndSignOut() throws Exception {
        signIn("farmer", "farm123");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_main_text)).getText().toString());
        String[] buttons = {"个人信息", "修改密码", "邀请联系人", "语言"};
        String[] screens = {UserProfileActivity.class.getName(), PwdAct.class.getName(), InvateContactActivity.class.getName(),
                settings.getPackageName() + ".Language"};
        for (int i = 0; i < buttons.length; i++) {
            SignInTest.click(settings, buttons[i]);
            assertEquals(screens[i], next(settings));
        }

        SignInTest.click(settings, "退出登录");
        ((CustomDialog) ShadowDialog.getLatestDialog()).alertSureButton.performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("result_type", false));
        assertTrue(Static.User.UserID != 1); // the signed-in user is forgotten
    }

    @Test
    public void ownProfileIsSaved() throws Exception {
        signIn("farmer", "farm123");
        JSONObject farmer = server.store.find("users", "UserID", 1);
        String name = farmer.getString("NickName");
        try {
            final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
            final TextView nickName = profile.findViewById(R.id.NickName);
            waitUntil(() -> name.equals(nickName.getText().toString()));
            nickName.setText("张老农");
            SignInTest.click(profile, "保存");
            waitUntil(profile::isFinishing);
            assertEquals("张老农", farmer.getString("NickName"));
            assertEquals("张老农", Static.User.UserNickName);
        } finally {
            farmer.put("NickName", name);
        }
    }

    @Test
    public void visitorFindsCompanyAndAppliesToJoin() throws Exception {
        signIn("visitor", "visit123");
        JoinOrgActivity join = Robolectric.buildActivity(JoinOrgActivity.class).setup().get();
        SignInTest.click(join, "搜索公司");
        assertTrue(join.isFinishing());
        final SearchCompanyActivity search = follow(join);

        EditText name = search.findViewById(android.R.id.inputArea);
        name.setText("绿");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int row = ((JSONObject) list.getAdapter().getItem(0)).getIntValue("OrgID") == 60 ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        final CompanyDetailActivity company = follow(search);
        assertEquals("绿野果蔬合作社", ((TextView) company.findViewById(R.id.CompanyName)).getText().toString());
        assertEquals("我是李访", ((TextView) company.findViewById(android.R.id.edit)).getText().toString());

        company.findViewById(R.id.action_join_Company).performClick();
        waitUntil(company::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        JSONObject request = null;
        for (Object o : server.store.table("companyPermissions"))
            if (((JSONObject) o).getIntValue("AskUserID") == 2 && ((JSONObject) o).getIntValue("AskOrgID") == 60) request = (JSONObject) o;
        assertEquals("我是李访", request.getString("Remark"));

        // applying twice is refused
        final CompanyDetailActivity again = Robolectric.buildActivity(CompanyDetailActivity.class, company.getIntent()).setup().get();
        again.findViewById(R.id.action_join_Company).performClick();
        waitUntil(() -> "已经申请过了，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void adminAcceptsJoinRequest() throws Exception {
        signIn("admin", "admin123");
        JSONObject request = server.store.find("companyPermissions", "ID", 6101);
        JSONObject visitor = server.store.find("users", "UserID", 2);
        Object functions = visitor.getJSONArray("Functions").clone();
        try {
            // the company's admin has no farm: the contacts' 组织 opens the company page, with its requests
            final ContactBaseActivity contacts = Robolectric.buildActivity(ContactBaseActivity.class).setup().get();
            final TextView unread2 = contacts.findViewById(R.id.unread2);
            waitUntil(() -> "1".equals(unread2.getText().toString()));
            ((View) SignInTest.shown(contacts, "组织").getParent()).performClick();
            FilterRec company = follow(contacts);
            SignInTest.click(company, "确认企业");
            final ConfirmCompanyActivity requests = follow(company);
            final ListView list = requests.getListView();
            waitUntil(() -> list.getAdapter().getCount() > 0 && SignInTest.shown(requests, "李访") != null);
            TextView status = (TextView) ((View) SignInTest.shown(requests, "我是李访，申请加入公司").getParent().getParent()).findViewById(R.id.Status);
            status.performClick();
            Intent asked = shadowOf(requests).getNextStartedActivityForResult().intent;
            assertEquals(-7, asked.getIntExtra("result_type", 0));

            // the company picker offers the admin's company; the visitor joins 二号果园
            final FilterRec picker = Robolectric.buildActivity(FilterRec.class, asked).setup().get();
            waitUntil(() -> SignInTest.shown(picker, "二号果园") != null);
            ((android.view.ViewGroup) SignInTest.shown(picker, "二号果园").getParent().getParent()).getChildAt(1).performClick();
            picker.findViewById(R.id.buttonSub).performClick();
            shadowOf(requests).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitUntil(() -> request.getIntValue("Status") == 1 && SignInTest.shown(requests, "已同意") != null);
            assertEquals(3, visitor.getIntValue("OrgID"));

            // the member's contacts: 组织 shows the company's tree
            signIn("visitor", "visit123");
            MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
            waitUntil(() -> MainMenuAct.allMsgOrgTreeData != null);
            menu.showFriendList(null);
            ContactBaseActivity mine = follow(menu);
            ((View) SignInTest.shown(mine, "组织").getParent()).performClick();
            final FilterRec tree = follow(mine);
            waitUntil(() -> SignInTest.shown(tree, "二号果园") != null);
        } finally {
            request.put("Status", 0);
            visitor.put("OrgID", 2);
            visitor.put("Functions", functions);
            server.store.table("orgPermissions").removeIf(p -> ((JSONObject) p).getIntValue("UserID") == 2 && ((JSONObject) p).getIntValue("OrgID") == 3);
        }
    }
}
