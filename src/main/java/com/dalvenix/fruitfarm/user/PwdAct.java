/*
 * Changes the signed-in user's password. Sub validates the three fields, then sends the old and
 * new passwords as Base64 together with User.UserID. On a successful reply, the new password is
 * stored as plain text under "pwd" in "User_Info" and in User.Pwd, stored as Base64 under
 * "LastSignInPassword" in the application preferences, and the screen closes.
 */
package com.dalvenix.fruitfarm.user;

import Static.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import org.json.JSONObject;

import tc.app.Application;
import tc.util.StringUtils;
import unit.Base64;

public class PwdAct extends MainAct {
	EditText p1EditText, n1EditText, n2EditText;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.pwd);

		p1EditText = (EditText) findViewById(R.id.editTextPwdAgo);
		n1EditText = (EditText) findViewById(R.id.editTextPwd1);
		n2EditText = (EditText) findViewById(R.id.editTextPwd2);
		setTitle(R.string.changPwd);

	}

	/**
	 * Nothing is sent unless isSub passes, and isSub shows its own toast on failure.
	 */
	public void Sub(View v) {
		if (isSub()) {
			urlString = "http://203.0.113.10:8003/UserAccountService.svc/ChangePassword";

			urlHashMap.put("OldPassword", Base64.encode(p1EditText.getText()
					.toString().getBytes()).toString());
			urlHashMap.put("NewPassword", Base64.encode(n1EditText.getText()
					.toString().getBytes()).toString());
			urlHashMap.put("UserID", User.UserID);

			subOtherState(urlString, urlHashMap);
		}

	}

	@Override
	protected void otherStateFinish(JSONObject result) {
		super.otherStateFinish(result);
		if (isSubSuccss(result)) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"User_Info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// The assignment inside the call also updates User.Pwd, so the in-memory password
			// matches the one just saved.
			editor.putString("pwd", User.Pwd = n1EditText.getText().toString());
			editor.commit();
			Application.sharedPreferences().edit().putString("LastSignInPassword", StringUtils.toBase64String(n1EditText.getText())).apply();
			finish();
		}
	}

	/**
	 * 是否可提交
	 * 
	 * @return boolean
	 * */
	boolean isSub() {
		// Checks run in order and only the first failure is reported. An empty field's message is
		// the setTipsEnter prompt followed by that field's hint. A five-character new password
		// stops at the length check. The confirmation's length is checked before its emptiness, so
		// an empty confirmation gets the length message.
		boolean isOk = true;
		String msgStr;
		msgStr = getString(R.string.setTipsEnter) + " ";
		if (EditIsNull(p1EditText)) {
			isOk = false;
			msgStr = msgStr + p1EditText.getHint().toString();
		} else if (EditIsNull(n1EditText)) {
			isOk = false;
			msgStr = msgStr + n1EditText.getHint().toString();
		} else if (n1EditText.getText().toString().length() < 6) {
			msgStr = "新密码不能少于6位";
			isOk = false;
		} else if (n2EditText.getText().toString().length() < 6) {
			msgStr = "确认密码不能少于6位";
			isOk = false;

		} else if (EditIsNull(n2EditText)) {
			isOk = false;
			msgStr = msgStr + n2EditText.getHint().toString();
		} else if (!n2EditText.getText().toString()
				.equals(n1EditText.getText().toString())) {
			isOk = false;
			msgStr = "新密码和确认密码不匹配";
		}
		if (!isOk) {
			showToast(msgStr);
		}
		return isOk;
	}

	@Override
	protected void UnLine() {

	}

}
