/*
 * Shows a user's profile. When the "result_type" extra is true, it is the user's own profile: the
 * nickname, email and phone come from the static User fields, and they are fetched once from the
 * server if the nickname is still empty. Otherwise only the user name is shown, and the edit and
 * password entries are hidden. Edit opens UserInfoEditAct1 with request code 1 and redraws from
 * the User fields when that screen returns.
 */
package com.dalvenix.fruitfarm.user;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.R;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAct1 extends MainAct {

	TextView userNameTextView, nameTextView, emailTextView, phoneTextView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.user_info);
		userNameTextView = (TextView) findViewById(R.id.TextViewUserName);
		nameTextView = (TextView) findViewById(R.id.TextViewName);
		emailTextView = (TextView) findViewById(R.id.TextViewEmail);
		phoneTextView = (TextView) findViewById(R.id.TextViewPhone);
		setTitle(mResources.getString(R.string.set));
		TextView editTextView = (TextView) findViewById(R.id.TextViewEdit);
		LinearLayout pwdLayout = (LinearLayout) findViewById(R.id.LinearLayoutPwd);
		boolean isHasUser = mIntent.getBooleanExtra("result_type", false);

		if (isHasUser) {// 是我的，要可修改，修改密码
			// An empty nickname is taken to mean the profile has not been loaded yet. Fields that
			// are missing or null in the reply keep their earlier User values.
			if (User.UserNickName.equals("")) {
				urlHashMap.put("UserID", User.UserID);
				new DataAsyn(mContext) {
					@Override
					public void setData(JSONObject jsonObject)
							throws JSONException {
						if (!jsonObject.isNull("NickName")) {
							User.UserNickName = jsonObject.getString("NickName");
						}
						if (!jsonObject.isNull("Email")) {
							User.UserEmail = jsonObject.getString("Email");
						}
						if (!jsonObject.isNull("Mobile")) {
							User.UserPhone = jsonObject.getString("Mobile");
						}
						setInfoData();
					}
				}.execute(urlHashMap, "http://203.0.113.10:8003/UserAccountService.svc/GetUserInfo");
			} else {
				setInfoData();
			}
		} else {
			userNameTextView.setText(User.UserName);
			editTextView.setVisibility(View.GONE);
			pwdLayout.setVisibility(View.GONE);
		}

	}

	void setInfoData() {
		userNameTextView.setText(User.UserName);
		nameTextView.setText(User.UserNickName);
		emailTextView.setText(User.UserEmail);
		phoneTextView.setText(User.UserPhone);
	}

	/**
	 * The displayed values are passed on, and the edit screen uses them as hints and as fallbacks
	 * for fields left blank.
	 */
	public void Edit(View v) {
		Intent intent = new Intent(mContext, UserInfoEditAct1.class);
		intent.putExtra("NickName", nameTextView.getText().toString());
		intent.putExtra("Email", emailTextView.getText().toString());
		intent.putExtra("Mobile", phoneTextView.getText().toString());
		startActivityForResult(intent, 1);
	}

	/**
	 * Values are read from the User fields, which the edit screen updates on success, not from the
	 * returned intent. data is null when the edit screen is left without a result, and then
	 * nothing is redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && data != null) {
			nameTextView.setText(User.UserNickName);
			emailTextView.setText(User.UserEmail);
			phoneTextView.setText(User.UserPhone);
		}
	}

	public void Pwd(View v) {
		startActivity(new Intent(mContext, PwdAct.class));
	}

	public void Cancel(View v) {
		showMyDialogToCancel(mResources.getString(R.string.cancel), "下次登录时，重新输入密码");
	}

	@Override
	protected void UnLine() {

	}
}
