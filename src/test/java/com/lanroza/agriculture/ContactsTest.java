package com.lanroza.agriculture;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.friends.AllUserSelectActivity;
import com.lanroza.agriculture.friends.ConfirmDetailActivity;
import com.lanroza.agriculture.friends.ConfirmFriendActivity;
import com.lanroza.agriculture.friends.ConfirmListActivity;
import com.lanroza.agriculture.friends.ContactBaseActivity;
import com.lanroza.agriculture.friends.UserGroupManageActivity;
import com.lanroza.agriculture.friends.UserGroupSelectActivity;
import com.lanroza.agriculture.user.InvateContactActivity;
import com.lanroza.agriculture.user.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import farmtest.FarmTest;
import tc.common.ui.SignInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J34 invite a phone contact, J35 contacts by group, J36 find users, J37 friend requests, J39 a request's detail,
 * J40 send a friend request or an invitation, J41 pick a group, J42 manage groups (com.lanroza.agriculture).
 */
public class ContactsTest extends FarmTest {

    private static final String[] TABLES = {"contacts", "contactGroups", "userPermissions", "invitations", "smsOutbox"};
    private final Map<String, JSONArray> saved = new HashMap<>();

    @Before
    public void keepContacts() {
        for (String table : TABLES) saved.put(table, (JSONArray) JSON.parse(server.store.table(table).toJSONString()));
    }

    @After
    public void restoreContacts() {
        for (String table : TABLES) {
            server.store.table(table).clear();
            server.store.table(table).addAll(saved.get(table));
        }
    }

    /** The phone's address book: one contact, 老王, with a mobile number. */
    public static final class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("/contacts".equals(uri.getPath())) cursor.addRow(new Object[]{"7", "老王"});
            else if ("/data/phones".equals(uri.getPath()) && "7".equals(args[0])) cursor.addRow(new Object[]{"13700000001"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(Activity activity, AbsListView list, String text) {
        View row = SignInTest.shown(activity, text);
        while (row.getParent() != list) row = (View) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Picks the group on the group picker the activity started for a result, and hands the answer back. */
    static void pickGroup(Activity from, String group) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        final UserGroupSelectActivity picker = Robolectric.buildActivity(UserGroupSelectActivity.class, asked.intent).setup().get();
        waitUntil(() -> SignInTest.shown(picker, group) != null);
        clickRow(picker, (ListView) picker.findViewById(android.R.id.list), group);
        SignInTest.click(picker, "确定");
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static JSONObject request(int asker, int replier) {
        for (Object o : server.store.table("userPermissions"))
            if (((JSONObject) o).getIntValue("AskUserID") == asker && ((JSONObject) o).getIntValue("ReplyUserID") == replier) return (JSONObject) o;
        return null;
    }

    @Test
    public void contactsByGroupOpenAProfile() throws Exception {
        signIn("farmer", "farm123");
        final ContactBaseActivity contacts = Robolectric.buildActivity(ContactBaseActivity.class).setup().get();
        waitUntil(() -> SignInTest.shown(contacts, "王专家") != null);
        assertNotNull(SignInTest.shown(contacts, "我的好友"));
        // the visitor's request waits for an answer
        final TextView unread = contacts.findViewById(R.id.unread);
        waitUntil(() -> "1".equals(unread.getText().toString()));

        clickRow(contacts, contacts.getExpandableListView(), "王专家");
        Intent profile = shadowOf(contacts).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("技术专家", profile.getStringExtra("Group"));
        assertEquals(3L, profile.getLongExtra("UserID", 0));
    }

    @Test
    public void newUserGetsADefaultGroup() throws Exception {
        signIn("visitor", "visit123");
        final ContactBaseActivity contacts = Robolectric.buildActivity(ContactBaseActivity.class).setup().get();
        waitUntil(() -> SignInTest.shown(contacts, "我的好友") != null);
    }

    @Test
    public void userIsFoundByNickName() throws Exception {
        signIn("farmer", "farm123");
        final AllUserSelectActivity users = Robolectric.buildActivity(AllUserSelectActivity.class).setup().get();
        ((EditText) users.findViewById(R.id.search_bar)).setText("王");
        waitUntil(() -> SignInTest.shown(users, "王专家") != null);
        clickRow(users, users.getListView(), "王专家");
        Intent profile = shadowOf(users).getNextStartedActivity();
        assertEquals("省农科院", profile.getStringExtra("CompanyName"));
        assertEquals(3L, profile.getLongExtra("UserID", 0));
        assertTrue(users.isFinishing());
    }

    @Test
    public void requestIsAcceptedIntoTheChosenGroup() throws Exception {
        signIn("farmer", "farm123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmListActivity.class).putExtra("Division", 3);
        final ConfirmListActivity requests = Robolectric.buildActivity(ConfirmListActivity.class, intent).setup().get();
        waitUntil(() -> SignInTest.shown(requests, "李访") != null);
        View row = SignInTest.shown(requests, "我是李访");
        ((View) row.getParent().getParent()).findViewById(R.id.Status).performClick();
        pickGroup(requests, "技术专家");
        waitUntil(() -> request(2, 1).getIntValue("Status") == 1 && SignInTest.shown(requests, "已同意") != null);
        boolean inGroup = false;
        for (Object c : server.store.table("contacts"))
            inGroup |= ((JSONObject) c).getIntValue("GroupID") == 5002 && ((JSONObject) c).getIntValue("UserID") == 2;
        assertTrue(inGroup);
    }

    @Test
    public void requestDetailBans() throws Exception {
        signIn("farmer", "farm123");
        final ConfirmListActivity requests = Robolectric.buildActivity(ConfirmListActivity.class).setup().get();
        waitUntil(() -> SignInTest.shown(requests, "李访") != null);
        clickRow(requests, requests.getListView(), "李访");
        final ConfirmDetailActivity detail = follow(requests);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_confirm_ignore).getVisibility());
        SignInTest.click(detail, "拒绝");
        waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(3, request(2, 1).getIntValue("Status"));
    }

    @Test
    public void visitorAsksTheExpertToBeAContact() throws Exception {
        signIn("visitor", "visit123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("UserID", 3L).putExtra("NickName", "王专家");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.action_add_contact).performClick();
        final ConfirmFriendActivity confirm = Robolectric.buildActivity(ConfirmFriendActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("我是李访", ((TextView) confirm.findViewById(R.id.Remark)).getText().toString());
        SignInTest.click(confirm, "下一步");
        // the visitor has no groups yet: the picker makes the default one
        pickGroup(confirm, "我的好友");
        waitUntil(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(2, shadowOf(confirm).getNextStartedActivity().getIntExtra("Division", 0));
        JSONObject request = request(2, 3);
        assertEquals(0, request.getIntValue("Status"));
        assertEquals("我的好友", server.store.find("contactGroups", "OrgID", request.get("AskOrgID")).getString("Name"));

        // asking again is refused
        final ConfirmFriendActivity again = Robolectric.buildActivity(ConfirmFriendActivity.class, confirm.getIntent()).setup().get();
        SignInTest.click(again, "下一步");
        pickGroup(again, "我的好友");
        waitUntil(() -> "已发送过请求，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void phoneContactIsInvitedToRegister() throws Exception {
        signIn("farmer", "farm123");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        final InvateContactActivity invite = Robolectric.buildActivity(InvateContactActivity.class).setup().get();
        // nothing typed: the whole address book, here one contact, is listed
        waitUntil(() -> SignInTest.shown(invite, "13700000001") != null);
        Thread.sleep(300);
        ((EditText) invite.findViewById(android.R.id.inputArea)).setText("老王");
        waitUntil(() -> SignInTest.shown(invite, "13700000001") != null);
        clickRow(invite, (ListView) invite.findViewById(android.R.id.list), "13700000001");

        final ConfirmFriendActivity confirm = follow(invite);
        assertEquals("邀请老王注册", confirm.getTitle().toString());
        SignInTest.click(confirm, "下一步");
        pickGroup(confirm, "我的好友");
        waitUntil(confirm::isFinishing);
        JSONObject invitation = server.store.find("invitations", "UserName", "13700000001");
        assertEquals("我是张农", invitation.getString("Remark"));
        assertNotNull(server.store.find("smsOutbox", "To", "13700000001"));
    }

    @Test
    public void groupHoldingTheFriendCannotBePicked() throws Exception {
        signIn("farmer", "farm123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGroupSelectActivity.class)
                .putExtra("OrgID", 5002L).putExtra("UserID", 3L);
        final UserGroupSelectActivity picker = Robolectric.buildActivity(UserGroupSelectActivity.class, intent).setup().get();
        waitUntil(() -> picker.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++)
            assertEquals(picker.getAdapter().getItem(i).getIntValue("OrgID") != 5002, picker.getAdapter().isEnabled(i));
        SignInTest.click(picker, "确定");
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(picker).getResultCode());
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() throws Exception {
        signIn("farmer", "farm123");
        final UserGroupManageActivity groups = Robolectric.buildActivity(UserGroupManageActivity.class).setup().get();
        waitUntil(() -> SignInTest.shown(groups, "技术专家") != null);

        SignInTest.click(groups, "＋ 新建分组");
        answerDialog(groups, "果园工人");
        waitUntil(() -> SignInTest.shown(groups, "果园工人") != null);
        final JSONObject added = server.store.find("contactGroups", "Name", "果园工人");
        assertEquals(5000, added.getIntValue("ParentOrgID"));

        clickRow(groups, (ListView) groups.findViewById(android.R.id.list), "果园工人");
        answerDialog(groups, "果园员工");
        waitUntil(() -> SignInTest.shown(groups, "果园员工") != null);

        View row = SignInTest.shown(groups, "果园员工");
        ((View) row.getParent()).findViewById(R.id.act).performClick();
        answerDialog(groups, null);
        waitUntil(() -> SignInTest.shown(groups, "果园员工") == null);
        assertTrue(server.store.find("contactGroups", "OrgID", added.get("OrgID")) == null);
    }

    /** Types the text (when there is a field) into the dialog the screen popped up, and confirms it. */
    private static void answerDialog(UserGroupManageActivity activity, String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof android.support.v4.app.DialogFragment) dialog = f;
        View view = ((android.support.v4.app.DialogFragment) dialog).getDialog().getWindow().getDecorView();
        if (text != null) ((EditText) view.findViewById(android.R.id.edit)).setText(text);
        view.findViewById(android.R.id.button1).performClick();
    }
}
