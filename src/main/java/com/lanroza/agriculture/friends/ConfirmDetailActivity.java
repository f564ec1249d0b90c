/*
 * Shows one permission request from its extras and sends the user's answer. onContentChanged fills
 * in the avatar, nickname and remark, and shows only the actions that Division and Status allow.
 * Ban and ignore post Status 3 or 2 at once. OK first opens a picker, company or user group
 * depending on the intent action, and onActivityResult then posts Status 1 with the chosen
 * ReplyOrgID. A reply with Status 115 ends the screen with RESULT_OK; others are toasted.
 */
package com.lanroza.agriculture.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.lanroza.agriculture.user.BaseActivity;

import tc.android.net.NetworkEngine;

import unit.img.download.ImageManager2;

public class ConfirmDetailActivity extends BaseActivity implements NetworkEngine.ResultCallback<JSONObject> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_detail);

        // ReplyOrgID starts at 0, which is what ban and ignore send; only an OK answer replaces
        // it.
        params.put("ID", mExtras.get("ID"));
        params.put("ReplyOrgID", 0);

        if ("http://203.0.113.1:8003/UserPermitService.svc/EditCompanyPermission".equals(getIntent().getAction())) {
            setTitle(R.string.title_activity_confirm_company);
        }
    }

    @Override
    public void onContentChanged() {
        final View v = findViewById(R.id.HeadUrl);
        final String url = mExtras.getString("HeadUrl");
        if (v instanceof ImageView && url != null) {
            ImageManager2.from(this).displayImage((ImageView) v, url, R.drawable.bg_profile_avatar_130, 130, 130);
        }

        final View nickNameView = findViewById(R.id.NickName);
        if (nickNameView instanceof TextView)
            ((TextView) nickNameView).setText(mExtras.getCharSequence("NickName"));

        final View remarkView = findViewById(R.id.Remark);
        if (remarkView instanceof TextView)
            ((TextView) remarkView).setText(mExtras.getCharSequence("Remark"));

        int division = mExtras.getInt("Division", 1);
        int status = mExtras.getInt("Status");

        // Actions are hidden unless this is a received request that has not been accepted or banned yet
        boolean isDone = (division & 1) != 1 || status == 1 || status == 3;

        findViewById(R.id.action_confirm_ok).setVisibility(isDone ? View.GONE : View.VISIBLE);
        findViewById(R.id.action_confirm_ban).setVisibility(isDone ? View.GONE : View.VISIBLE);

        findViewById(R.id.action_confirm_ignore).setVisibility((division & 1) == 1 && status == 0 ? View.VISIBLE : View.GONE);
    }

    private final JSONObject params = new JSONObject(3);

    public void changeIcon(View v) {
    }

    public void editGender(View v) {
    }

    public void editNickName(View v) {
    }

    public void confirmBan(View v) {
        params.put("Status", 3);
        // Without an action the user permission endpoint is used; confirmIgnore falls back the
        // same way.
        String url = getIntent().getAction();
        if (url == null) url = "http://203.0.113.1:8003/UserPermitService.svc/EditUserPermission";
        mNetwork.postAsync(url, params, this);
    }

    public void confirmIgnore(View v) {
        params.put("Status", 2);
        String url = getIntent().getAction();
        if (url == null) url = "http://203.0.113.1:8003/UserPermitService.svc/EditUserPermission";
        mNetwork.postAsync(url, params, this);
    }

    public void confirmOK(View v) {
        // Request code 1 marks the company picker and 0 the user group picker; onActivityResult
        // tells the two apart by this code.
        if ("http://203.0.113.1:8003/UserPermitService.svc/EditCompanyPermission".equals(getIntent().getAction())) {
            Bundle extras = new Bundle(1);
            extras.putInt("result_type", -7);
            startForResult(FilterRec.class, extras, 1);
        } else startForResult(UserGroupSelectActivity.class, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选出用户
        if (requestCode == 0 && resultCode != Activity.RESULT_CANCELED && data != null) {
            // A missing OrgID extra yields 0.
            long replyOrgID = data.getLongExtra("OrgID", 0);

            params.put("ReplyOrgID", replyOrgID);
            params.put("Status", 1);

            mNetwork.postAsync("http://203.0.113.1:8003/UserPermitService.svc/EditUserPermission", params, this);
        }
        // 选出公司
        else if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED && data != null) {
            long replyOrgID = data.getIntegerArrayListExtra(StaMainAct.IDS).get(0);
            params.put("ReplyOrgID", replyOrgID);
            params.put("Status", 1);
            mNetwork.postAsync("http://203.0.113.1:8003/UserPermitService.svc/EditCompanyPermission", params, this);
        }
    }

    @Override
    public JSONObject transform(@Nullable CharSequence response, @Nullable String forURL) {
        return (JSONObject) super.transform(response, forURL);
    }

    @Override
    public void received(JSONObject result, String forURL) {
        // Status 115 closes the screen with RESULT_OK; any other reply shows its StatusText.
        if (result.getIntValue("Status") == 115) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            toast(result.getString("StatusText"));
        }
    }
}
