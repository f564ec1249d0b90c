/*
 * Lets a user apply to join a company. It shows the company name and address from mExtras and
 * prefills the remark with a greeting built from the user's nickname. It then posts UserID, OrgID
 * and Remark to UserRegestCompany. The join button stays disabled while the remark is blank or a
 * request is pending. On a response it toasts StatusText, and when Status is 1 it finishes with
 * RESULT_OK.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import tc.android.net.NetworkEngine;

/*
加入公司
post
url:UserRegestCompany
提交json
{
UserID:"用户ID"
OrgID:"要加入的公司ID"
Remark:"申请说明"
}
返回json
{
Status:"1：成功"
StatusText:""
}
*/
public class CompanyDetailActivity
	extends BaseActivity implements TextWatcher, NetworkEngine.ResultCallback<JSONObject>, TextView.OnEditorActionListener {

	@NonNull JSONObject params = new JSONObject(3);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
	}

	private TextView edit;
	private View join;

	/**
	 * Runs after setContentView, so the views looked up here exist. The setText on the remark at
	 * the end fires afterTextChanged, which sets the join button's initial state.
	 */
	@Override public void onContentChanged() {
		{ View v = findViewById(R.id.CompanyName);
			if (v instanceof TextView) {
				((TextView) v).setText(mExtras.getCharSequence("Name"));
			}
		}
		{ View v = findViewById(R.id.CompanyAddr);
			if (v instanceof TextView) {
				((TextView) v).setText(mExtras.getCharSequence("Address"));
			}
		}
		join = findViewById(R.id.action_join_Company);
		join.setEnabled(true);
		edit = (TextView) findViewById(android.R.id.edit);
		edit.addTextChangedListener(this);
		edit.setOnEditorActionListener(this);
		edit.setText(getString(R.string.hint_I_am, User.UserNickName));
	}
	@Override public void afterTextChanged(Editable s) {
		// A remark of only whitespace trims to length 0 and disables joining.
		join.setEnabled(s != null && s.toString().trim().length() > 0);
	}

	@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard action submits only while joining is enabled. Returning false otherwise
		// leaves the action to default handling.
		if (join.isEnabled()) {
			join(v);
			return true;
		}
		return false;
	}

	public void join(View v) {
		// Disabled until received runs, which blocks duplicate posts of the same request.
		join.setEnabled(false);
		params.put("UserID", User.UserID);
		params.put("OrgID", mExtras.get("OrgID"));
		params.put("Remark", edit.getText() + "");
		mNetwork.postAsync("http://203.0.113.10:8003/BaseService.svc/UserRegestCompany", params, this);
	}

	/**
	 * The cast holds because the base transform builds a JSONObject on every path.
	 */
	@Override public JSONObject transform(CharSequence response, String forURL) {
		return (JSONObject) super.transform(response, forURL);
	}

	@Override public void received(JSONObject result, String forURL) {
		join.setEnabled(true);
		toast(result.getString("StatusText"));
		// A missing Status, as in a failed parse, reads as 0 and leaves the screen open. Only 1
		// closes it.
		final int statusCode = result.getIntValue("Status");
		if (statusCode == 1) { setResult(RESULT_OK); finish(); }
	}
}
