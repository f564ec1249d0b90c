/*
 * Checks an invitation code and sends the user to the next registration screen. Input of at least
 * 10 trimmed characters enables the register button. register splits the input into a 6-character
 * code and a session id and posts them asynchronously. For that request, transform makes follow-up
 * calls: a login that saves the user when status is 1 without a token, or a code resend on status
 * -2. received opens the password or code screen, or shows the failure text.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import tc.android.net.NetworkEngine;

import unit.Base64;

/**
 * 此活动已废弃
 */
@Deprecated
public class InvitationActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher,
		NetworkEngine.ResultCallback<JSONObject> {

	TextView edit_code;

	private View action_register;
	
	@NonNull
	private String mSessionID = "";
	
	@NonNull
	private String mSessionCode = "";
	
	@NonNull
	private final JSONObject params = new JSONObject(2);
	
	@NonNull
	private final NetworkEngine.ResultTransformer<JSONObject> _trans = new NetworkEngine.ResultTransformer<JSONObject>() {
		
		@Override
		public JSONObject transform(CharSequence response, String forURL) {
			// Calls the base class transform rather than this class's override, so follow-up
			// responses are parsed without starting further follow-up requests.
			return (JSONObject) InvitationActivity.super.transform(response, forURL);
		}
	};

	/***********
	 * 设置邀请页面的活动页面
	 **********/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
	}

	@Override
	public void onContentChanged() {
		edit_code = (EditText) findViewById(android.R.id.edit);
		edit_code.addTextChangedListener(this);
		edit_code.setOnEditorActionListener(this);

		action_register = findViewById(R.id.action_register);
		action_register.setEnabled(false);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (isEmpty(edit_code.getText())) {
			return false;
		}
		register(v);
		return true;
	}
	
	private static final boolean isEmpty(CharSequence s) {
		// Treats anything under 10 trimmed characters as empty; for example, a 9-character code
		// keeps the button disabled.
		return s == null || s.toString().trim().length() < 10;
	}

	@Override
	public void afterTextChanged(Editable s) {
		action_register.setEnabled(!isEmpty(s));
	}
	
	/**
	 * 将输入的邀请码拆分为验证码和会话id并提交验证
	 */
	public void register(View v) {
		// Disabled while the request is pending; received re-enables it through afterTextChanged.
		action_register.setEnabled(false);
		String the_code = ("" + edit_code.getText()).trim();
		// For example, "123456ABCD" gives Code "123456" and SessionId "ABCD"; from the editor
		// action the trimmed input has at least 10 characters, so both substrings exist.
		mSessionID = "" + the_code.substring(6);
		mSessionCode = "" + the_code.substring(0, 6);
		params.put("SessionId", mSessionID);// 第6位之后
		params.put("Code", mSessionCode);// 前6位
		mNetwork.postAsync("http://203.0.113.10:8003/UserService.svc/SubmitVerifyCode", params, this);
	}

	@Override
	public void received(JSONObject data, String forURL) {
		
		Editable s = edit_code.getEditableText();
		afterTextChanged(s);
		
		int st = data.getIntValue("Status");
		if (st == 1) {
			Bundle b = new Bundle(1);
			b.putString("OldPassword", mSessionCode);
			start(RegisterPassActivity.class, b);
			finish();
		} else if (st == -2) {
			String myAccount = data.getString("UserName");
			// An @ after the first character marks an email account; otherwise the phone hint is
			// chosen.
			boolean isEmailAddress = myAccount.lastIndexOf("@") > 0;
			Bundle bundle = new Bundle(3);
			bundle.putInt("type", isEmailAddress ? R.string.hint_register_email : R.string.hint_register_phone);
			bundle.putString("UserName", myAccount);
			bundle.putString("SessionId", mSessionID);
			start(RegisterCodeActivity.class, bundle);
			finish();
		} else {
			String text = data.getString("StatusText");
			// Falls back to a generic message when the server text is missing or blank.
			if (text == null || text.trim().length() <= 0) {
				text = "遇到不明原因的失败";
			}
			toast(text);
		}
	}

	@Override
	public JSONObject transform(CharSequence response, String forURL) {
		JSONObject result = (JSONObject) super.transform(response, forURL);
		if ("http://203.0.113.10:8003/UserService.svc/SubmitVerifyCode".equals(forURL)) {
			int st = result.getIntValue("Status");
			if (st == 1 && !result.containsKey("Token")) {
				JSONObject params = new JSONObject(2);
				// Logs in synchronously with the account name and the 6-character code as
				// password, both Base64-encoded; a result with a token is saved.
				params.put("UserName", Base64.encode(result.getString("UserName").getBytes()));
				params.put("Password", Base64.encode(mSessionCode.getBytes()));
				JSONObject user = mNetwork.get("http://203.0.113.10:8003/UserAccountService.svc/InDoor", params, _trans);
				if (user.containsKey("Token")) {
					user.put("UserName", result.get("UserName"));
					saveUser(user, mSessionCode);
				}
			} else if (st == -2) {
				JSONObject params = new JSONObject(1);
				params.put("SessionId", mSessionID);
				// Requests a new verification code for the current session.
				mNetwork.post("http://203.0.113.10:8003/UserService.svc/ResendVerifyCode", params, _trans);
			}
		}
		return result;
	}
	
	private void saveUser(JSONObject user, String pwd) {
		User.UserID = user.getIntValue("UserID");
		User.Token = "" + user.getString("Token");
		User.UserNickName = "" + user.getString("NickName");
		User.UserName = "" + user.getString("UserName");
		User.UserEmail = user.getString("Email") == null ? "" : user.getString("Email");
		User.UserPhone = user.getString("Mobile") == null ? "" : user.getString("Mobile");
		// commit writes synchronously; the stored password is the code passed in.
		getSharedPreferences("User_Info", MODE_PRIVATE).edit()
			.putInt("UserID", User.UserID)
			.putInt("UserType", User.UserType)
			.putString("uName", User.UserName)
			.putString("pwd", pwd)
			.putString("NickName", User.UserNickName)
			.putInt("UserID", User.UserID)
			.putInt("UserType", User.UserType)
			.commit();
	}
}
