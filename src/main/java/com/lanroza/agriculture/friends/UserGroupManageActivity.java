/*
 * Reuses the group-selection screen to add, rename and delete contact groups. It supplies its own
 * adapter through getAdapter, so the inherited transform fills these deletable rows. Its
 * getHeaderView gives the inherited fragment an add-group header, and with a header present the
 * fragment leaves single-choice mode off. Each action opens a dialog whose confirm posts through
 * the shared engine with this activity as transformer, so the reply reaches the inherited
 * transform.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import tc.android.util.EditDialogFragment;
import tc.android.util.JSONAdapter;
import tc.android.util.TextDialogFragment;

public class UserGroupManageActivity extends UserGroupSelectActivity implements EditDialogFragment.OnComfirmListener {
    /**
     * This field hides the parent's adapter field; inherited code reaches it only through
     * getAdapter.
     */
    final JSONAdapter adapter = new JSONAdapter("OrgID") {
        // The same boxed Integer serves as both tag key and tag value, so the identity check in
        // getView accepts only views inflated by this adapter; other recycled views are inflated
        // again.
        final Integer layoutDeletable = R.layout.user_group_deletable;

        @Override
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            View view;
            TextView name;
            View btnDelete;
            if (null == convertView || convertView.getTag(layoutDeletable) != layoutDeletable) {
                view = getLayoutInflater().inflate(layoutDeletable, parent, false);
                view.setTag(layoutDeletable, layoutDeletable);
                btnDelete = view.findViewById(R.id.act);
                // Child views are cached as tags so reused rows skip findViewById.
                view.setTag(R.id.act, btnDelete);
                name = (TextView) view.findViewById(R.id.Name);
                view.setTag(R.id.Name, name);
            } else {
                view = convertView;
                name = (TextView) view.getTag(R.id.Name);
                btnDelete =(View) view.getTag(R.id.act);
            }
            JSONObject group = getItem(position);
            name.setText(group.getString("Name"));
            // The row position is stored on the button for deleteUserGroup to read.
            btnDelete.setTag(position);
            // For example, with two groups the non-default one shows its delete button; with a
            // single group no button shows.
            boolean isShow = (getCount() > 1 && (!group.getBooleanValue("IsDefaultGroup")));// 只有当拥有组数大于1，以及此组并非是默认分组，时，才能删除组
            btnDelete.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);// 若不能删除显示此Button，则用INVISIBLE填充其位置
            return view;
        }
    };

    public void onContentChanged() {
        // super sets the select title and shows the send button first; both are overridden here.
        super.onContentChanged();
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_user_group_manage);// 设置标题内容
        findViewById(R.id.menu_item_send).setVisibility(View.GONE);// 设置右上角Button不可见
    }

    public void addNewUserGroup(View v) {
        // Opens an empty edit dialog; onComfirmEdit below handles the confirm.
        EditDialogFragment.popup(this, v, "", this).titleId = R.string.title_popup_addgroup;
    }

    public boolean onComfirmEdit(@Nullable EditDialogFragment editDialogFragment, @Nullable CharSequence result) {
        String name = String.valueOf(result);
        // The new group's parent is the first loaded group's ParentOrgID, so the adapter must hold
        // at least one group.
        long groupID = adapter.getItem(0).getLongValue("ParentOrgID");
        JSONObject params = new JSONObject(3);
        params.put("ContactUserID", User.UserID);
        params.put("ParentOrgID", groupID);
        params.put("Name", name);
        ContactBaseActivity.mNetworkEngine.postAsync("http://203.0.113.10:8003/GroupService.svc/AddUserGroup", params, this);
        return true;
    }
    @Override
    @Nullable
    public View getHeaderView() {
        // A non-null header makes the fragment add it above the list and skip single-choice mode.
        return getLayoutInflater().inflate(R.layout.header_add_user_group, null);
    }

    @Override
    public JSONAdapter getAdapter() {
        return adapter;
    }

    public void deleteUserGroup(View v) {
        // Acts only when there is more than one group and the button carries the Integer position
        // set in getView.
        if (adapter.getCount() > 1 && null != v && v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            // The id is captured before the dialog opens, so the confirm deletes the group that
            // was tapped.
            final long groupID = adapter.getItemId(position);
            String name = adapter.getItem(position).getString("Name");
            TextDialogFragment.popup(this, v, getString(R.string.message_popup_delgroup, name), new TextDialogFragment.OnComfirmListener() {
                public boolean onComfirm(TextDialogFragment editDialogFragment) {
                    JSONObject params = new JSONObject(1);
                    params.put("OrgID", groupID);
                    ContactBaseActivity.mNetworkEngine.postAsync("http://203.0.113.10:8003/GroupService.svc/DeleteUserGroup", params, UserGroupManageActivity.this);
                    return true;
                }
            }).titleId = R.string.title_popup_delgroup;
        }
    }

    public void onListItemClicked(ListView l, final View v, int position, long id) {// 子项点击后的响应
        // Replaces the parent's selection behaviour with a rename dialog. List positions include
        // the header, so the header count is subtracted before indexing the adapter; the
        // ListView's id is sent as OrgID.
        int headerCount = l.getHeaderViewsCount();
        String name = adapter.getItem(position - headerCount).getString("Name");
        EditDialogFragment.popup(this, v, name == null ? "" : name, new EditDialogFragment.OnComfirmListener() {
            public boolean onComfirmEdit(@Nullable EditDialogFragment editDialogFragment, @Nullable CharSequence result) {
                JSONObject params = new JSONObject(2);
                params.put("OrgID", id);
                params.put("Name", String.valueOf(result));
                ContactBaseActivity.mNetworkEngine.postAsync("http://203.0.113.10:8003/GroupService.svc/EditUserGroup", params, UserGroupManageActivity.this);
                return true;
            }
        }).titleId = R.string.title_popup_editgroup;
    }
}
