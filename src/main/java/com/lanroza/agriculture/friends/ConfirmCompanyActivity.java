/*
 * Shows the company permission requests the signed-in user received and sent, and lets them answer
 * received ones. Each onStart reloads the list through networkFilter, a ConfirmCompanyFilter for
 * division 1, and its array result replaces the adapter rows. The status button on a pending
 * received row opens the FilterRec picker, using the request ID as request code. The picked
 * organization is then posted as the reply. Tapping a row instead opens ConfirmDetailActivity.
 * Server replies pass through transform() and then received(), which reloads the list or shows the
 * error text.
 */
package com.lanroza.agriculture.friends;

import Static.User;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.StaMainAct;

import java.util.Collections;

import tc.android.net.NetworkEngine;
import tc.android.util.BaseActivity;
import tc.android.util.JSONAdapter;

import unit.img.download.ImageManager2;

public final class ConfirmCompanyActivity extends ListActivity implements View.OnClickListener, NetworkEngine.ResultCallback<JSONObject> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_confirm_company);
        ((TextView) findViewById(R.id.title_main_text)).setText(R.string.title_activity_confirm_company);

        setListAdapter(adapter);
    }

    public void onBack(@SuppressWarnings("unused") View v) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        BaseActivity.consumeRestartFlag();
        super.onStart();
        // Reloading here means that returning from ConfirmDetailActivity or the picker shows the
        // latest statuses.
        refreshList(null);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) return;
        Object tag = v.getTag();

        // The tag is the request's ID, set in getView; as the request code it tells
        // onActivityResult which request is being answered.
        if (tag instanceof Integer) {
            startActivityForResult(new Intent(this, FilterRec.class).putExtra("result_type", -7), (Integer) tag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode > 0 && resultCode != Activity.RESULT_CANCELED && data != null) {
            // The first picked ID is the replying organization: for row ID 42 and a pick of [7,
            // 9], the body is {"ID":42,"ReplyOrgID":7,"Status":1}.
            long replyOrgID = data.getIntegerArrayListExtra(StaMainAct.IDS).get(0);

            final JSONObject params = new JSONObject(3);
            params.put("ID", requestCode);
            params.put("ReplyOrgID", replyOrgID);
            params.put("Status", 1);

            ContactBaseActivity.mNetworkEngine.postAsync("http://203.0.113.1:8003/UserPermitService.svc/EditCompanyPermission", params, this);
        }
    }

    @Override
    public JSONObject transform(@Nullable CharSequence response, @Nullable String forURL) {
        JSONObject object;
        try {
            // A null response becomes the text "null" before parsing. A parse that yields null
            // falls back to the shared empty JSONAdapter object. A parse error wraps the raw text
            // as StatusText so received() can show it.
            object = JSON.parseObject(String.valueOf(response));
            if (object == null) object = JSONAdapter.mEmpty;
        } catch (Exception e) {
            object = new JSONObject(Collections.singletonMap("StatusText", (Object) response));
        }
        return object;
    }

    public void refreshList(@Nullable View v) {
        // An empty constraint cannot be parsed as a number, so the filter sends no Status and
        // loads requests of every status.
        networkFilter.filter("");
    }

    final ConfirmCompanyFilter networkFilter = new ConfirmCompanyFilter(1) {
        @Override
        protected void publishResults(@Nullable CharSequence constraint, @Nullable FilterResults results) {
            // Rows change only when the filter produced a JSONObject array; a null result leaves
            // the current rows in place.
            Object values = results != null ? results.values : null;
            if (values instanceof JSONObject[])
                adapter.swap((JSONObject[]) values);
        }
    };

    final JSONAdapter adapter = new JSONAdapter("ID") {
        @Nullable
        private ImageManager2 mManager = null;

        private final Integer layoutRes = R.layout.confirm_item;

        @Override
        public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            final View itemView;
            final ConfirmListActivity.Holder holder;
            if (convertView != null && convertView.getTag() instanceof ConfirmListActivity.Holder) {
                itemView = convertView;
                holder = (ConfirmListActivity.Holder) convertView.getTag();
            } else {
                itemView = getLayoutInflater().inflate(layoutRes, parent, false);
                holder = new ConfirmListActivity.Holder(itemView);
            }
            JSONObject item = getItem(position);

            String url = item.getString("HeadUrl");

            if (mManager != null) {
                mManager.displayImage(holder.icon, url != null ? url : "", R.drawable.ic_list_building, 48, 48);
            } else {
                mManager = ImageManager2.from(getApplication());
                mManager.displayImage(holder.icon, url != null ? url : "", R.drawable.ic_list_building, 48, 48);
            }

            holder.remark.setText(item.getString("Remark"));

            // A row counts as received whenever its AskUserID differs from the signed-in user's
            // ID.
            boolean isSentToMe = item.getIntValue("AskUserID") != User.UserID;

            int state = item.getIntValue("Status");
            if (isSentToMe) {
                holder.name.setText(item.getString("NickName"));
                // Received rows with Status 0 or 2 keep a live button with the ignore text on
                // white. Status 1 shows the OK text and any other value the ban text, both
                // disabled on the e5 background.
                boolean enable = state == 0 || state == 2;
                holder.status.setText(enable ? R.string.confirmIgnore : (state == 1 ? R.string.confirmOK : R.string.confirmBAN));
                holder.status.setEnabled(enable);
                // The listener is cleared when the button is disabled, or a recycled row would
                // keep the previous row's click handler.
                holder.status.setOnClickListener(enable ? ConfirmCompanyActivity.this : null);
                itemView.setBackgroundResource(enable ? android.R.color.white : R.color.e5);
            } else {
                holder.name.setText(getString(R.string.send_to, item.getString("NickName")));
                // Sent rows never take clicks: Status 1 shows the OK text and every other status
                // the waiting text.
                holder.status.setText(state == 1 ? R.string.confirmOK : R.string.confirmWaiting);
                holder.status.setEnabled(false);
                holder.status.setOnClickListener(null);
                itemView.setBackgroundResource(R.color.e5);
            }
            // Read back by onClick as the request code.
            holder.status.setTag(item.getIntValue("ID"));
            return itemView;
        }
    };

    @Override
    protected void onListItemClick(@Nullable ListView l, @Nullable View v, int position, long id) {
        JSONObject item = adapter.getItem(position);
        boolean isSentByMe = item.getIntValue("AskUserID") == User.UserID;

        // Requests this user sent, and received ones with Status 1 or 3, open nothing.
        if (isSentByMe) return;

        int status = item.getIntValue("Status");
        boolean confirmed = status == 1 || status == 3;
        // 当用户处于此状态时，不允许点击此列表项。
        if (confirmed) return;

        reply(item);
    }

    private void reply(JSONObject item) {
        // The EditCompanyPermission endpoint is passed as the intent action. ConfirmDetailActivity
        // compares it to choose the company title, the FilterRec picker and where to post.
        startActivity(new Intent(this, ConfirmDetailActivity.class)
                .setAction("http://203.0.113.1:8003/UserPermitService.svc/EditCompanyPermission")
                .putExtra("Division", 1)
                .putExtra("ID", item.getIntValue("ID"))
                .putExtra("Status", item.getIntValue("Status"))
                .putExtra("HeadUrl", item.getString("HeadUrl"))
                .putExtra("NickName", item.getString("NickName"))
                .putExtra("Remark", item.getString("Remark")));
    }

    @Override
    public void received(JSONObject result, String forURL) {
        // A Status of 115 reloads the list; any other reply shows its StatusText in a long toast.
        if (result.getIntValue("Status") == 115) {
            refreshList(null);
        } else {
            Toast.makeText(this, result.getString("StatusText"), Toast.LENGTH_LONG).show();
        }
    }
}
