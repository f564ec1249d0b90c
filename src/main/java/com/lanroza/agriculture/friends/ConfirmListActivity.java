/*
 * Shows the friend-permission requests the user has received and sent, reloaded through
 * ConfirmListFilter each time the screen starts. The Division extra chooses which sides load, and
 * the Items extra can preload rows. Tapping the status of a pending received row opens
 * UserGroupSelectActivity with the row ID as request code. onActivityResult then posts an approval
 * with the chosen group, and a successful reply triggers a reload. Row taps open either a profile
 * or ConfirmDetailActivity, depending on direction and status.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.user.UserProfileActivity;

import java.io.Serializable;

import tc.android.net.NetworkEngine;
import tc.android.util.BaseActivity;
import tc.android.util.JSONAdapter;

import unit.img.download.ImageManager2;

/**
 * 确认列表
 */
public final class ConfirmListActivity extends ListActivity implements
        View.OnClickListener,
		NetworkEngine.ResultTransformer<JSONObject> {

    /**
     * Holder keeps a row's child views on its tag, so recycled rows skip findViewById.
     */
    final JSONAdapter adapter=new JSONAdapter(Constants.ID) {
        @Nullable
        private ImageManager2 mManager =null;
        private final Integer layoutRes =R.layout.confirm_item;
        @Override
        public View getView(final int position, @Nullable View convertView,
                            @Nullable ViewGroup parent) {
            final Holder holder;
            final View v;
            if (convertView!=null && convertView.getTag() instanceof Holder) {
                v=convertView;
                holder=(Holder) convertView.getTag();
            } else {
                v=getLayoutInflater().inflate(layoutRes, parent, false);
                holder=new Holder(v);
            }
            final JSONObject data= getItem(position);
            final String headUrl=data.getString(Constants.Icon);
            final ImageManager2 manager;
            // The image manager is created on first use and reused for later rows.
            if (null!= mManager)
                manager= mManager;
            else
                manager= mManager =ImageManager2.from(getApplication());
            manager.displayImage(holder.icon, headUrl!=null?headUrl:"",
                    R.drawable.bg_contact_avatar_48, 48, 48);
            holder.remark.setText(data.getString(Constants.Remark));

            // True when the current user is the ReplyUserID, that is, when the request was
            // addressed to them.
            final boolean isMySend= data.getIntValue(Constants.ReplyUserID)
                    ==User.UserID;
            final int status = data.getIntValue(Constants.Status);

            if (isMySend) {
                holder.name.setText(data.getString("NickName"));
                // Only waiting or ignored requests can still be acted on, and both show the
                // confirmIgnore label; others show confirmOK or confirmBAN. Actionable rows get a
                // white background and the rest get the e5 colour.
                final boolean clickable= status ==Constants.confirmWaiting ||
                        status ==Constants.confirmIgnore;
                holder.status.setText(clickable?R.string.confirmIgnore:
                        status ==Constants.confirmOK ?R.string.confirmOK:R.string.confirmBAN);
                holder.status.setEnabled(clickable);
                holder.status.setOnClickListener(clickable ? ConfirmListActivity.this : null);
                v.setBackgroundResource(clickable? android.R.color.white :R.color.e5);
            }else{
                // Requests the user sent are read-only and show confirmOK, or confirmWaiting for
                // any other status.
                holder.name.setText(getString(R.string.send_to,
                        data.getString("NickName")));
                holder.status.setText(status ==Constants.confirmOK ?R.string.confirmOK:R.string.confirmWaiting);
                holder.status.setEnabled(false);
                holder.status.setOnClickListener(null);
                v.setBackgroundResource(R.color.e5);
            }
            // Every row's status view carries the row ID, which onClick uses as the request code.
            holder.status.setTag(data.getIntValue(Constants.ID));

            return v;
        }
    };

    /**
     * Starts on received items, and onCreate resets the division from the intent before the first
     * load. Results reach the adapter only when they are an array of rows.
     */
    final ConfirmListFilter mNetworkFilter=new ConfirmListFilter(Constants.divisionMyReceived) {
		@Override
		protected void publishResults(@Nullable CharSequence constraint,
								  @Nullable final FilterResults results) {
			final Object values= results !=null? results.values :null;
			if (values instanceof JSONObject[])
				adapter.swap((JSONObject[]) values);
		}
	};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// 隐去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature is requested above, before this call, because Android throws if it is
        // requested after content is set.
        setContentView(R.layout.activity_confirm_list);
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_confirm_list);
        // For example, Division 2 from ConfirmFriendActivity loads only sent requests, and 3 loads
        // both sides.
        mNetworkFilter.resetDivision(getIntent().getIntExtra(Constants.Division,Constants.divisionMyReceived));

        // Rows passed in are shown at once, until the network load started in onStart replaces
        // them.
        final Serializable data=getIntent().getSerializableExtra(Constants.Items);
        if (data instanceof JSONObject[])
            adapter.swap((JSONObject[]) data);
        setListAdapter(adapter);
    }

    public void onBack(View v) {
        onBackPressed();
    }

    /* 添加好友 */
    public void addContact(View view) {
        startActivity(new Intent(this, AllUserSelectActivity.class));
    }

    @Override protected void onStart() {
        BaseActivity.consumeRestartFlag();
        super.onStart();
        // Reloads on every start, so changes made in other screens show on return.
        refreshList(null);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v==null)
            return;
        final Object val=v.getTag();
        // For example, a tag of 42 opens the group picker with request code 42.
        if (val instanceof Integer) //轻触同意或忽略后处理
            startActivityForResult(
                    new Intent(this, UserGroupSelectActivity.class),
                    (Integer) val);

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the row ID; code 0, a cancelled pick or missing data are skipped.
        // For example, code 42 with OrgID 7 posts ID 42, ReplyOrgID 7 and Status confirmOK.
        if (requestCode>0 && resultCode!=RESULT_CANCELED)
            if (data!=null){
                final long theOrgID=data.getLongExtra(Constants.OrgID,0);
                JSONObject params=new JSONObject(3);
                params.put(Constants.ID,requestCode);
                params.put(Constants.ReplyOrgID, theOrgID);
                params.put(Constants.Status,Constants.confirmOK);
                ContactBaseActivity.mNetworkEngine.postAsync(Constants.EditUserPermission,params,this);
            }
    }

    /**
     * Handles the approval reply: status 115 reloads the list. Any other status, or a parse error,
     * shows the raw response in a toast posted to the UI thread and returns JSONAdapter.mEmpty.
     */
    @Override
    public JSONObject transform(@Nullable final CharSequence response,
                                @Nullable final String forURL) {
        JSONObject result;
        try {
            result= JSON.parseObject(String.valueOf(response));
            if (result.getIntValue(Constants.Status)==115)
                refreshList(null);
            else
                throw new Exception(result.getString("StatusText"));
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ConfirmListActivity.this, response, Toast.LENGTH_LONG).show();
                }
            });
            result= JSONAdapter.mEmpty;
        }
        return result;
    }

    public void refreshList(@Nullable View v) {
        mNetworkFilter.filter("");
    }
    @Override
    protected void onListItemClick(@Nullable ListView l, @Nullable View v, int position,
                                   long id) {
        final JSONObject item = adapter.getItem(position);
        // Unlike the flag in getView, this one is true when the request was not addressed to the
        // user, meaning they sent it.
        final boolean isMySend = item.getIntValue(Constants.ReplyUserID) != User.UserID;//不是发给我的
	// Sent rows always open the profile. Received rows open it only once approved or banned, and
	// otherwise open the reply screen.
	if (isMySend)
	    showDetail(item, isMySend);
	else {
        final int status = item.getIntValue(Constants.Status);
        if (status ==Constants.confirmOK ||
                status ==Constants.confirmBAN)
            showDetail(item, isMySend);
        else
            reply(item);
	}
    }

    private void reply(final JSONObject item) {
        // Passes along the row's fields so the detail screen can show and answer the request.
        startActivity(new Intent(ConfirmListActivity.this, ConfirmDetailActivity.class)
                .putExtra(Constants.Division, Constants.divisionMyReceived)
                .putExtra(Constants.ID, item.getIntValue(Constants.ID))
                .putExtra(Constants.Status, item.getIntValue(Constants.Status))
                .putExtra(Constants.Icon, item.getString(Constants.Icon))
                .putExtra("NickName", item.getString("NickName"))
                .putExtra(Constants.Remark, item.getString(Constants.Remark)));
    }

    private void showDetail(final JSONObject item, final boolean isMySend) {
        // For a sent request the group is AskOrgID and the user shown is ReplyUserID; for a
        // received one they are ReplyOrgID and AskUserID.
        final long groupID= item.getLongValue(isMySend ?Constants.AskOrgID:Constants.ReplyOrgID);
        // The group name is looked up in this screen's intent extras under the group ID as text,
        // for example key "7", and is null when absent.
        startActivity(new Intent(ConfirmListActivity.this, UserProfileActivity.class)
                .putExtra("UserID", item.getIntValue(isMySend ?Constants.ReplyUserID :Constants.AskUserID))
                .putExtra(Constants.Icon, item.getString(Constants.Icon))
                .putExtra("NickName", item.getString("NickName"))
                .putExtra(Constants.Group, getIntent().getStringExtra(""+groupID))
                .putExtra(Constants.OrgID, groupID));
    }

    final static class Holder{
        final TextView name;
        final TextView remark;
        final TextView status;
        final ImageView icon;

        Holder(View v) {
            // Setting the tag here is what lets getView recognise the view as reusable.
            v.setTag(this);
            this.name =(TextView)v.findViewById(R.id.NickName);
            this.remark =(TextView) v.findViewById(R.id.Remark);
            this.status =(TextView) v.findViewById(R.id.Status);
            this.icon =(ImageView)v.findViewById(R.id.HeadUrl);
        }
    }

}
