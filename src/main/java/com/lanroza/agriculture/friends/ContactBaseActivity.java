/*
 * Shows the signed-in user's friends as an expandable list grouped by contact group, with a search
 * box that filters the list as the user types. Each onStart resets the retry counter, runs the two
 * badge filters and requests the friend list. The reply comes back through transform, which builds
 * group/children pairs, records each OrgID-to-name pair in ConfirmListExtras and swaps the pairs
 * into the adapter on the UI thread. An empty group list triggers a root-group creation request,
 * and that reply also lands in transform. Header buttons open other screens, and confirmFriends
 * hands ConfirmListExtras, filled by both transform and the friend-request filter, to
 * ConfirmListActivity.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.lanroza.agriculture.user.JoinOrgActivity;
import com.lanroza.agriculture.user.UserProfileActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tc.android.net.JavaURLEngine;
import tc.android.net.NetworkEngine;
import tc.android.util.BaseActivity;
import tc.android.util.JSONAdapter;
import tc.android.util.SimpleExpandableAdapter;

import unit.treeviewNew.TreeElement;

public class ContactBaseActivity extends ExpandableListActivity implements TextWatcher, TextView.OnEditorActionListener, NetworkEngine.ResultTransformer<List<Pair<JSONObject, JSONObject[]>>> {
    /**
     * Static, so all instances share one engine; UserGroupSelectActivity and
     * UserGroupManageActivity also send their requests through it.
     */
    static final NetworkEngine mNetworkEngine = new JavaURLEngine();
    /**
     * Groups are keyed by "OrgID" and rows by "UserID"; the adapter starts from JSONAdapter.mEmpty
     * and receives real data only from the swap in transform.
     */
    final SimpleExpandableAdapter<JSONObject, ContactBaseActivity> adapter
            = new SimpleExpandableAdapter<JSONObject, ContactBaseActivity>(this,
            JSONAdapter.mEmpty, R.layout.user_group, "OrgID",
            R.layout.user_item, "UserID") {
        @Override
        protected void onFilteringFinished(@Nullable CharSequence constraint) {
            // Re-expands every group after a search filter runs, so matching rows are not left
            // hidden inside collapsed groups.
            for (int i = 0; i < getGroupCount(); i++)
                getExpandableListView().expandGroup(i);
        }
    };
    /**
     * Shared by onStart, refreshList, the Status 115 branch of transform and the delayed retries,
     * so every fetch uses the same request and reports to the same transform.
     */
    private final Runnable refreshListAction = new Runnable() {
        public void run() {
            mNetworkEngine.getAsync("http://203.0.113.10:8003/ContactsService.svc/GetFriendList",
                    Collections.singletonMap("ContactUserID", User.UserID), ContactBaseActivity.this);
        }
    };
    /**
     * Drives the R.id.unread badge: a positive result count is shown as text, and zero hides the
     * badge but keeps its space.
     */
    private final Filter mConfirmFriends = new ConfirmListFilter(1) {
        protected void publishResults(@Nullable CharSequence constraint, @Nullable FilterResults results) {
            // A null results leaves both the badge and ConfirmListExtras unchanged.
            if (null == results) return;
            TextView unread = (TextView) ContactBaseActivity.this.findViewById(R.id.unread);
            if (results.count > 0) {
                unread.setText(String.valueOf(results.count));
                unread.setVisibility(View.VISIBLE);
            } else unread.setVisibility(View.INVISIBLE);
            // Stored under "Items" so confirmFriends can pass it on; the values must be
            // Serializable or this cast throws.
            ContactBaseActivity.this.ConfirmListExtras.putSerializable("Items", (Serializable) results.values);
        }
    };
    /**
     * Filled from two places: "Items" from mConfirmFriends and one OrgID-to-name string per group
     * from transform; keys are only ever added here, so names from earlier loads stay.
     */
    final Bundle ConfirmListExtras = new Bundle();
    /**
     * Same badge logic for R.id.unread2, but null results count as zero and the view is updated
     * only if it is a TextView.
     */
    private final ConfirmCompanyFilter mCompanyJoiners = new ConfirmCompanyFilter(1) {
        protected void publishResults(@Nullable CharSequence constraint, @Nullable FilterResults results) {
            View v = ContactBaseActivity.this.findViewById(R.id.unread2);
            if (v instanceof TextView) {
                int unread = results != null ? results.count : 0;
                ((TextView) v).setText(unread + "");
                v.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
    /**
     * Counts failed parses in transform. Values 0, 1 and 2 each allow one more retry, so the
     * fourth failure shows a toast; onStart resets it.
     */
    private int networkErrorCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact);
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_contact_base);
        View header = getLayoutInflater().inflate(R.layout.activity_contact_header, getExpandableListView(), false);
        // The header is added as non-selectable, and before setListAdapter, which older Android
        // versions require for header views.
        getExpandableListView().addHeaderView(header, null, false);
        TextView search = (TextView) findViewById(R.id.search_bar);
        search.addTextChangedListener(this);// 搜索姓名，搜索时动态过滤
        search.setOnEditorActionListener(this);// 编辑搜索内容，点击键盘熊搜索按钮后响应
        setListAdapter(adapter);
    }

    protected void onStart() {
        BaseActivity.consumeRestartFlag();
        super.onStart();
        // Both filters run with constraint "0"; their counts reach the badges through
        // publishResults.
        mConfirmFriends.filter("0");
        mCompanyJoiners.filter("0");
        networkErrorCount = 0;
        refreshListAction.run();
        // Posted on the search bar with a 700 ms delay rather than run at once.
        findViewById(R.id.search_bar).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard();
            }
        }, 700);
    }

    public void onBack(View v) {
        onBackPressed();
    }

    // 接下来的三个函数：在动态显示搜索的响应
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit re-filters with the whole current text, so the list narrows as the user types.
     */
    public void afterTextChanged(Editable s) {
        adapter.getFilter().filter(s);
    }

    // 用户点击搜索按钮的响应
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for every actionId, so the action is always consumed, including the
        // keyboard search key.
        hideSoftKeyboard();
        adapter.getFilter().filter(v.getText());
        return true;
    }

    void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void addContact(View v) {  //点击后触发的事件
        startActivity(new Intent(this, AllUserSelectActivity.class));
    }

    public void manageUserGroup(View v) {
        startActivity(new Intent(this, UserGroupManageActivity.class));
    }

    public void showOrgTree(View v) {
        // The screen is chosen from the shared org tree. A first element with parent id 99 opens
        // JoinOrgActivity, any other non-empty tree opens FilterRec, and a null or empty tree
        // opens FilterRec with result_type -6.
        List<TreeElement> org = MainMenuAct.allMsgOrgTreeData;
        if (org != null && org.size() >= 1) {
            if (org.get(0).getParentId() == 99)
                startActivity(new Intent(this, JoinOrgActivity.class));
            else
                startActivity(new Intent(this, FilterRec.class));
        } else
            startActivity(new Intent(this, FilterRec.class).putExtra("result_type", -6));
    }

    public void refreshList(@Nullable View v) {
        refreshListAction.run();
    }

    /**
     * Parses replies to both the friend-list request and the root-group request. With no "Items",
     * the list is re-requested only when Status is 115. Empty "Items" asks the server to create
     * the root group. Otherwise the groups are built. The returned list is empty in the first two
     * cases and on any exception.
     */
    public List<Pair<JSONObject, JSONObject[]>> transform(@Nullable CharSequence response, @Nullable String url) {
        ArrayList<Pair<JSONObject, JSONObject[]>> result = new ArrayList<Pair<JSONObject, JSONObject[]>>(0);
        // A null response skips parsing entirely and is not counted as an error.
        if (null != response) try {
            JSONObject json = JSON.parseObject(response.toString());
            JSONArray groups = json.getJSONArray("Items");
            if (null == groups) {
                boolean requestSucceed = json.getIntValue("Status") == 115;
                if (requestSucceed)
                    refreshListAction.run();
            } else if (groups.size() < 1) {  //如果返回0，代表无群组列表，初始化为空
                Map<String, Object> json2 = new JSONObject(1);
                json2.put("UserID", User.UserID);
                // The reply to this post comes back into this same transform because this activity
                // is passed as transformer.
                mNetworkEngine.postAsync("http://203.0.113.10:8003/GroupService.svc/AddGroupRoot", json2, this);
            } else {
                result.ensureCapacity(groups.size());
                for (Object o : groups)
                    if (o instanceof JSONObject) {
                        final JSONObject group = (JSONObject) o;
                        ConfirmListExtras.putString(group.getString("OrgID"), group.getString("Name"));
                        // Each group must carry UserInfo.Items; if it is absent, the exception
                        // falls into the catch and counts toward the retry limit.
                        JSONArray users = group.getJSONObject("UserInfo").getJSONArray("Items");
                        List<JSONObject> children = new ArrayList<JSONObject>(users.size());
                        for (Object user : users)
                            if (user instanceof JSONObject) {
                                final JSONObject child = (JSONObject) user;
                                // Only positive UserIDs are kept. For example, of UserIDs 7, 0 and
                                // 12 only 7 and 12 become children, so cnt is 2 and the group gets
                                // "(2)".
                                if (child.getIntValue("UserID") > 0) {
                                    String icon = child.getString("HeadUrl");
                                    // Avatar paths starting with "/" get the image host prefixed;
                                    // null and absolute URLs are left as they are.
                                    if (null != icon && icon.startsWith("/"))
                                        child.put("HeadUrl", "http://203.0.113.10:8002" + icon);
                                    children.add(child);
                                }
                            }
                        final int cnt = children.size();
                        group.put("cnt", "(" + cnt + ')');
                        // Every group starts with expanded false in its data; onGroupExpand and
                        // onGroupCollapse keep this flag in step with the view.
                        group.put("expanded", false);
                        result.add(Pair.create(group, children.toArray(new JSONObject[cnt])));
                    }
                // The adapter swap and group expansion go through runOnUiThread; result is the
                // same list this method returns.
                runOnUiThread(new Runnable() {
                    public void run() {
                        adapter.swap(result);
                        ExpandableListView friendsList = getExpandableListView();
                        for (int i = adapter.getGroupCount() - 1; i >= 0; i--)
                            friendsList.expandGroup(i);
                    }
                });
            }
        } catch (Exception e) {
            // The first three failures re-post the fetch one second later on the list view; later
            // failures only show a toast.
            if (networkErrorCount < 3) {
                networkErrorCount++;
                Log.e("ContactBase", url + '\n' + response, e);
                getExpandableListView().postDelayed(refreshListAction, 1000);
            } else
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ContactBaseActivity.this, R.string.error_network_retry, Toast.LENGTH_LONG).show();
                    }
                });
        }
        return result;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Passes the tapped user's fields as extras, together with the group's Name and the
        // adapter's group id as OrgID.
        JSONObject user = adapter.getChild(groupPosition, childPosition);
        startActivity(new Intent(this, UserProfileActivity.class)
                .putExtra("HeadUrl", user.getString("HeadUrl"))   //头像
                .putExtra("NickName", user.getString("NickName"))  //昵称
                .putExtra("Email", user.getString("Email"))  //邮箱
                .putExtra("Mobile", user.getString("Mobile"))  //电话
                .putExtra("Remark", user.getString("Remark"))  //备注
                .putExtra("Group", adapter.getGroup(groupPosition).getString("Name"))
                .putExtra("UserID", user.getLongValue("UserID"))   //用户ID
                .putExtra("OrgID", adapter.getGroupId(groupPosition)));  //群组ID
        return true;
    }

    @Deprecated
    public void groupChat(View v) {
        Toast.makeText(this, "功能还未开放", Toast.LENGTH_SHORT).show();
    }

    public void onGroupExpand(int groupPosition) {
        // Updates the "expanded" flag on the group's JSON to match the view's state.
        adapter.getGroup(groupPosition).put("expanded", true);
    }

    public void onGroupCollapse(int groupPosition) {
        adapter.getGroup(groupPosition).put("expanded", false);
    }

    public void confirmFriends(View v) { //新的朋友
        Intent intent = new Intent(this, ConfirmListActivity.class);
        // CLEAR_TOP clears the activities above an existing ConfirmListActivity in the task
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Division", 3);
        // Copies every entry of ConfirmListExtras, meaning the group names plus the filter's
        // "Items" list.
        intent.putExtras(ConfirmListExtras);
        startActivity(intent);
    }

    private static final String expanded = "expanded";
}
