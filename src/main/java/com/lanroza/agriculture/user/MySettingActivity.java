/*
 * Settings screen whose click handlers each open another screen: profile, password change, contact
 * invitation, and a language screen reached by an implicit intent. When StaticPackage.IsIndustry
 * is set, the contact button is hidden.
 */
package com.lanroza.agriculture.user;

import Static.StaticPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.user.PwdAct;

/**
 * 设置界面的逻辑和显示
 */
public class MySettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		if (StaticPackage.IsIndustry) {
			findViewById(R.id.ButtonContact).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		// Replaces any incoming title with the settings title string while keeping the color.
		super.onTitleChanged(getString(R.string.title_activity_my_setting), color);
	}

	/**
	 * 跳转到个人信息页面
	 */
	public void editMyProfile(View v) {
		start(UserProfileActivity.class);
	}

	/**
	 * 跳转到修改密码页面
	 */
	public void changPassword(View v) {
		start(PwdAct.class);
	}

	/**
	 * 点击联系人执行的操作
	 */
	public void invateContact(View v) {
		start(InvateContactActivity.class);
	}

	/**
	 * 点击语言执行的操作
	 */
	public void language(View v) {
		// The action is the package name plus ".Language" in the default category, so the target
		// is resolved by intent filters.
		startActivity(new Intent(getPackageName() + ".Language").addCategory(Intent.CATEGORY_DEFAULT));
	}

}
