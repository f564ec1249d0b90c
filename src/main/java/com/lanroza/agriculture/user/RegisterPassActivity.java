/*
 * Last registration step: the user picks a password, with the verification code from the previous
 * screen sent as the old one, and a nickname prefilled with the user name. A successful password
 * change stores the new password in preferences, opens the success screen, finishes this one and
 * posts the nickname update. That update's reply sets the shared User nickname from the request
 * body.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;

import tc.android.net.NetworkEngine;

import unit.Base64;

public class RegisterPassActivity extends BaseActivity implements NetworkEngine.ResultCallback<JSONObject>, TextWatcher, TextView.OnEditorActionListener {

    private TextView nickName, password;
    private View update;

    @NonNull
    private final JSONObject params = new JSONObject();
    /**
     * Body of the nickname update, read again in received to set User.UserNickName.
     */
    @NonNull
    private final JSONObject user = new JSONObject();

    @NonNull
    private static final String url = "http://203.0.113.10:8003/UserAccountService.svc/ChangePassword";
    /**
     * Extras key shared with the previous screens; its value is the verification code.
     */
    @NonNull
    static final String OldPassword = "OldPassword";

    @Override
    protected void onRestartFromBackground() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pass);
    }

    @Override
    public void onContentChanged() {
        nickName = (EditText) findViewById(R.id.editNickName);
        nickName.setOnEditorActionListener(this);

        password = (EditText) findViewById(android.R.id.edit);
        password.addTextChangedListener(this);
        password.setOnEditorActionListener(this);

        update = findViewById(R.id.action_update_password);
        update.setEnabled(false);

        // 初始化显示名称
        nickName.setText(User.UserName);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = (s != null ? s.length() : 0);

        // Length 4 to 16, and all-digit passwords need more than 5 characters: "1234" fails,
        // "abcd" and "123456" pass.
        boolean criterion = len >= 4 && len <= 16;
        criterion = criterion && (TextUtils.isDigitsOnly(s) ? len > 5 : true);
        update.setEnabled(criterion);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter in the nickname field moves focus to the password instead of submitting.
        if (v == nickName)
            password.requestFocus();
        else if (update.isEnabled())
            updatePassword(v);
        else
            return false;
        return true;
    }

    public void updatePassword(View v) {
        update.setEnabled(false);
        params.put("UserID", User.UserID);
        // Old and new passwords are sent Base64-encoded.
        params.put(OldPassword, Base64.encode(mExtras.getString(OldPassword).getBytes()));
        params.put("NewPassword", Base64.encode(("" + password.getText()).getBytes()));
        mNetwork.postAsync(url, params, this);
    }

    @Override
    public void received(JSONObject data, String forURL) {
        // This service reports success as 115; any other status re-enables the button and shows
        // the server text.
        if (data.getIntValue("Status") != 115) {
            update.setEnabled(true);
            toast(data.getString("StatusText"));
        } else if (url.equals(forURL)) {
            getSharedPreferences("User_Info", MODE_PRIVATE).edit().putString("pwd", "" + password.getText()).commit();
            start(RegisterSucceedActivity.class);
            finish();
            updateNickName(null);
        } else if ("http://203.0.113.10:8003/UserAccountService.svc/UpdateUserInfo".equals(forURL))
        {
            // The nickname comes from the request body, not from the reply.
            User.UserNickName = "" + user.getString("NickName");
        }
    }

    @Override
    public JSONObject transform(CharSequence response, String forURL) {
        return (JSONObject) super.transform(response, forURL);
    }

    public void updateNickName(View v) {
        String nickname = "" + nickName.getText();
        // A blank nickname falls back to the user name.
        if (nickname.trim().length() <= 0)
            nickname = User.UserName;
        user.put("UserID", User.UserID);
        user.put("NickName", nickname);
        user.put("Email", User.UserEmail);
        user.put("Mobile", User.UserPhone);
        mNetwork.postAsync("http://203.0.113.10:8003/UserAccountService.svc/UpdateUserInfo", user, this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
