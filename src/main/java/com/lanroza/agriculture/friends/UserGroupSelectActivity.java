/*
 * Shows the user's contact groups as a single-choice list so that one can be picked for a friend,
 * then returns the choice to the caller. The adapter, header and click handling reach the nested
 * UserGruopListFragment through the Callback interface, which the activity re-attaches after
 * recreation. onStart requests the friend list. transform keeps groups with a positive OrgID,
 * counts their members, disables groups already holding the friend given as the UserID extra, and
 * swaps the groups in on the UI thread with the current one checked. lastSelectedGroupID starts
 * from the OrgID extra, changes on taps, and Sub compares it with that extra.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.Collection;

import tc.android.annotations.ForOverride;
import tc.android.net.NetworkEngine;
import tc.android.util.BaseActivity;
import tc.android.util.JSONAdapter;

public class UserGroupSelectActivity extends BaseActivity implements com.lanroza.agriculture.friends.Callback, NetworkEngine.ResultTransformer<Collection<JSONObject>> {
    /**
     * JSON key set by transform on groups that contain the friend; read by getView and isEnabled.
     */
    protected static final String disabled = "disabled";
    /**
     * Written in onCreate, onListItemClicked and transform; read in getView and Sub.
     */
    volatile long lastSelectedGroupID = 0;
    final JSONAdapter adapter = new JSONAdapter("OrgID") {

        @Override
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            CheckedTextView view;
            if (convertView instanceof CheckedTextView) {
                view = (CheckedTextView) convertView;
            } else {
                view = (CheckedTextView) getLayoutInflater().inflate(R.layout.user_group_singleselect, parent, false);
            }
            JSONObject group = getItem(position);
            // A disabled group shows its name as a hint with empty text and cannot be checked by
            // tapping.
            boolean isDisabled = group.getBooleanValue(disabled);
            if (isDisabled) {
                view.setEnabled(false);
                view.setHint(group.getString("Name"));
                view.setText("");
            } else {
                view.setEnabled(true);
                view.setText(group.getString("Name"));
            }
            // The row is checked when its id equals lastSelectedGroupID.
            view.setChecked(getItemId(position) == lastSelectedGroupID);
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returning false for disabled rows makes the ListView ignore taps on them.
            boolean isDisabled = adapter.getItem(position).getBooleanValue(disabled);
            return !isDisabled;
        }
    };

    public void onContentChanged() {
        super.onContentChanged();
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_user_group_select);
        findViewById(R.id.menu_item_send).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_group_select);
        // Defaults to 0 with no OrgID extra, in which case transform selects the first kept group.
        lastSelectedGroupID = getIntent().getLongExtra("OrgID", 0);
        // A first creation adds a new fragment. After recreation the restored fragment has lost
        // its callback field, so it is set again.
        if (savedInstanceState == null) {
            UserGruopListFragment fragment = new UserGruopListFragment();
            fragment.callback = this;
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
            if (f instanceof UserGruopListFragment) ((UserGruopListFragment) f).callback = this;
        }
    }

    public void onListItemClicked(ListView l, final View v, int position, long id) {
        // Remembers the tapped group's id for Sub and getView.
        lastSelectedGroupID = id;
        l.setItemChecked(position, true);
    }

    public JSONAdapter getAdapter() {
        return adapter;
    }

    protected void onStart() {
        super.onStart();
        // Refreshes on every start, so group edits made on other screens appear.
        refreshList(null);
    }

    public void refreshList(@Nullable View v) {
        JSONObject params = new JSONObject(1);
        params.put("ContactUserID", User.UserID);
        ContactBaseActivity.mNetworkEngine.getAsync("http://203.0.113.10:8003/ContactsService.svc/GetFriendList", params, this);
    }

    /**
     * Handles replies to every request sent here and from UserGroupManageActivity, not only the
     * friend list. A reply that parses to null triggers a fresh list request unless it answered
     * the list request itself. Missing Items with a Status other than 115 shows StatusText, while
     * Status 115 re-requests the list. Empty Items asks for a root group. Any exception is logged,
     * and whatever is in result is returned.
     */
    public Collection<JSONObject> transform(@Nullable CharSequence response, @Nullable String forURL) {
        ArrayList<JSONObject> result = new ArrayList<JSONObject>(0);
        try {
            JSONObject json = JSON.parseObject(String.valueOf(response));
            if (json==null){
                // Excluding the friend-list URL keeps an unparsable list reply from requesting the
                // list again in a loop.
                if (!"http://203.0.113.10:8003/ContactsService.svc/GetFriendList".equals(forURL)) {
                    refreshList(null);
                }
            }else {
                JSONArray groups = json.getJSONArray("Items");
                if (null == groups) {
                    final boolean requestSucceed = json.getIntValue("Status") == 115;
                    if (requestSucceed == false) {
                        final String text = json.getString("StatusText");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(UserGroupSelectActivity.this.getBaseContext(), text, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Throwing routes the failure to the catch, which logs it with the URL and
                        // the response.
                        throw new Exception(text);
                    } else {
                        refreshList(null);// 再次请求
                    }
                } else {
                    final int size = groups.size();
                    if (size < 1) {//如果返回0，代表无群组列表，初始化为空
                        initGroups();
                    } else {
                        result.ensureCapacity(size);
                        // Defaults to 0 when no friend is passed, and no positive UserID equals 0,
                        // so no group is disabled.
                        long friendID = getIntent().getLongExtra("UserID", 0);
                        int position = 0;
                        for (Object o : groups) {
                            if (o instanceof JSONObject) {
                                final JSONObject group = (JSONObject) o;
                                long id = group.getLongValue("OrgID");
                                // Groups with OrgID below 1 are dropped and do not advance
                                // position.
                                if (id < 1) continue;
                                // position is an index into result. For example, OrgIDs 5, 8 and
                                // 12 with lastSelectedGroupID 8 give position 1.
                                if (id == lastSelectedGroupID) position = result.size();
                                int cnt = 0;
                                // Counts members with a positive UserID. For example, UserIDs 7, 0
                                // and 42 give cnt 2, and the group is disabled if the friend is
                                // 42.
                                for (Object user : group.getJSONObject("UserInfo").getJSONArray("Items")) {
                                    if (user instanceof JSONObject) {
                                        long uid = ((JSONObject) user).getLongValue("UserID");
                                        if (uid > 0) {
                                            cnt++;
                                            // a group holding the friend stays disabled
                                            group.put(disabled, uid == friendID || group.getBooleanValue(disabled));
                                        }
                                    }
                                }
                                group.put("cnt", "(" + cnt + ')');
                                result.add(group);
                            }
                        }
                        // With no preselection position is still 0, so the first kept group
                        // becomes selected.
                        if (lastSelectedGroupID < 1)
                            lastSelectedGroupID = result.get(position).getLongValue("OrgID");
                        final int position_copy = position;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Going through getAdapter lets UserGroupManageActivity receive
                                // the data in its own adapter.
                                getAdapter().swap(result);
                                Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
                                if (f instanceof UserGruopListFragment) {
                                    ((UserGruopListFragment) f).getListView().setItemChecked(position_copy, true);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UserGroup", forURL + '\n' + response, e);
        }
        return result;
    }

    private void initGroups() {//创建默认组
        JSONObject json2 = new JSONObject(1);
        json2.put("ContactUserID", User.UserID);
        // The reply returns through transform; if it parses to null, the list is requested again
        // because its URL is not the friend-list one.
        ContactBaseActivity.mNetworkEngine.getAsync("http://203.0.113.10:8003/GroupService.svc/AddGroupRoot", json2, this);
    }

    @Nullable
    @ForOverride
    public View getHeaderView() {
        return null;
    }

    public void onBack(View v) {
        onBackPressed();
    }

    public void Sub(View v) {//向上一级Activity回传选中的组信息
        // An unchanged choice returns RESULT_FIRST_USER with no data; a different one returns
        // RESULT_OK with the new OrgID.
        if (lastSelectedGroupID == getIntent().getLongExtra("OrgID", 0))
            setResult(RESULT_FIRST_USER);
        else
            setResult(RESULT_OK, new Intent().putExtra("OrgID", lastSelectedGroupID));
        finish();
    }

    /**
     * Holds no data of its own. The header, adapter and click handling all come from callback,
     * which stays null until the activity sets it.
     */
    public static class UserGruopListFragment extends ListFragment {
        @Nullable
        volatile com.lanroza.agriculture.friends.Callback callback;

        public void onStart() {
            super.onStart();
            final View header;
            if (callback != null) header = callback.getHeaderView();
            else header = null;
            if (header != null) getListView().addHeaderView(header);
            else getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (callback != null) setListAdapter(callback.getAdapter());
        }

        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // Forwards the click only after the ListFragment default handling runs, and only if a
            // callback is set.
            if (callback != null) callback.onListItemClicked(l, v, position, id);
        }
    }
}
