/*
 * Edits the user's nickname, email and phone. The current values arrive as intent extras and are
 * shown as hints. getParamVal sends a field's hint when the field is left blank, so unchanged
 * values are sent again. After validation the values are posted with User.UserID. On success, the
 * User fields are updated, a result is set and the screen closes.
 */
package com.dalvenix.fruitfarm.user;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import org.json.JSONObject;

import unit.Data;

public class UserInfoEditAct1 extends MainAct {

	EditText nameEditText, emailEditText, phoneEditText;
	String name, email, phone;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.user_info_edit);
		nameEditText = (EditText) findViewById(R.id.textViewName);
		emailEditText = (EditText) findViewById(R.id.textViewEmail);
		phoneEditText = (EditText) findViewById(R.id.textViewPhone);
		// The "Email" and "Mobile" extras must be present, since equals is called on them. When
		// either is empty, that field keeps the hint from its layout.
		nameEditText.setHint(mIntent.getStringExtra("NickName"));
		if (!mIntent.getStringExtra("Email").equals(""))
			emailEditText.setHint(mIntent.getStringExtra("Email"));

		if (!mIntent.getStringExtra("Mobile").equals(""))
			phoneEditText.setHint(mIntent.getStringExtra("Mobile"));

		setTitle("编辑个人信息");

	}

	public void Sub(View v) {
		name = getParamVal(nameEditText);
		email = getParamVal(emailEditText);
		phone = getParamVal(phoneEditText);
		if (isSub(email, phone)) {
			urlString = "http://203.0.113.10:8003/UserAccountService.svc/UpdateUserInfo";
			urlHashMap.put("NickName", name);
			urlHashMap.put("Email", email);
			urlHashMap.put("Mobile", phone);
			urlHashMap.put("UserID", User.UserID);
			subOtherState(urlString, urlHashMap);
		}
	}

	/**
	 * 是否可提交
	 * 
	 * @param pEmail
	 *            邮箱，pPhone 电话
	 * @return boolean
	 * */
	boolean isSub(String pEmail, String pPhone) {
		// Email is checked first, then phone, and only the first failure is shown. A phone equal
		// to the R.string.phone text, such as an untouched hint left at that text, is rejected
		// before the mobile-number format check.
		boolean isOk = true;
		String msg = "";
		String dPhone = mResources.getString(R.string.phone);
		if (!Data.IsEmail(pEmail)) {
			isOk = false;
			msg = "请输入正确的邮箱";
		} else if (pPhone.equals(dPhone)) {
			isOk = false;
			msg = "请输入" + dPhone;
		} else if (!Data.IsMobileNum(pPhone)) {
			isOk = false;
			msg = "请输入正确的手机号码";
		}

		if (!isOk) {
			showToast(msg);
		}
		return isOk;
	}

	@Override
	protected void otherStateFinish(JSONObject result) {
		super.otherStateFinish(result);
		// The result code is 1, but UserInfoAct1 only checks the request code and that data is
		// non-null. It then redraws from the User fields set here.
		if (isSubSuccss(result)) {
			Intent intent = new Intent(this, UserInfoAct1.class);
			intent.putExtra("result_type", true);
			setResult(1, intent);
			User.UserNickName = name;
			User.UserEmail = email;
			User.UserPhone = phone;
			finish();
		}
	}

	/**
	 * A blank field returns its hint, so a field left empty with the hint "abc" yields "abc".
	 */
	String getParamVal(EditText pEditText) {
		String param = pEditText.getText().toString();
		if (param.equals("")) {
			param = pEditText.getHint().toString();
		}
		return param;
	}

	@Override
	protected void UnLine() {

	}
}
