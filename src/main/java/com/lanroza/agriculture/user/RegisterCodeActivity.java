/*
 * Second registration step: shows which phone or e-mail received the code, takes a 6-digit
 * verification code, and submits it with the session id and account from the extras. While
 * started, and only if SMS read permission is granted, every incoming SMS triggers an inbox scan
 * to prefill the code; the resend button unlocks 30 seconds after each start or resend. transform
 * logs the user in with a blocking request when the submit reply has no token, so received can
 * store the user and open the password screen.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.UpdateAct;

import tc.android.net.NetworkEngine;

import unit.Base64;

public class RegisterCodeActivity extends BaseActivity implements NetworkEngine.ResultCallback<JSONObject>, TextWatcher, TextView.OnEditorActionListener {

    @NonNull
    private static final String sessionID = "SessionId";
    /**
     * Same key as RegisterActivity, so the extras it writes are read here.
     */
    @NonNull
    private static final String account = RegisterActivity.account;
    /**
     * Reused for every submit; the keys are overwritten each time.
     */
    @NonNull
    private final JSONObject params = new JSONObject(2);
    TextView edit_code;
    View resent;
    private View confirm;
    @NonNull
    static final String registCodeURL = "http://203.0.113.10:8003/UserService.svc/SubmitVerifyCode";
    @NonNull
    static final String code = "Code";

    @NonNull
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            resent.setEnabled(true);
        }
    };

    @Override
    protected void onRestartFromBackground() {

    }

    @NonNull
    private static final IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    @NonNull
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            filterRegisterSMS.filter("");
        }
    };
    // only registered when READ_SMS is granted
    private boolean smsReceiverRegistered;

    @NonNull
    final Filter filterRegisterSMS = new Filter() {

        @NonNull
        private final Uri SMS_URI_INBOX = Uri.parse("content://sms/inbox");
        @NonNull
        private final String prefix = "您的注册验证码是:";
        @NonNull
        private final String[] projection = new String[]{"body"};
        // Only messages from this sender are scanned.
        @NonNull
        private final String[] smsCenter = new String[]{"106900000000"};

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Object code = results != null ? results.values : null;
            if (code instanceof CharSequence) {
                edit_code.setText((CharSequence) code);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String code = null;
            // Sorted newest first; the loop stops at the first message holding the prefix.
            Cursor cursor = getContentResolver().query(SMS_URI_INBOX, projection, "address = ?", smsCenter, "date DESC");
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String smsBody = cursor.getString(0);
                            int index = TextUtils.indexOf(smsBody, prefix);
                            // The prefix must start after position 0; the code is the 6 characters
                            // after it, e.g. prefix at 3 with length 9 gives substring(12, 18).
                            if (index > 0) {
                                index += prefix.length();
                                code = smsBody.substring(index, index + 6);
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
            FilterResults results = new FilterResults();
            results.count = code == null ? 0 : 1;
            results.values = code;

            return results;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
    }

    @Override
    public void onContentChanged() {
        // Formats the string resource chosen by RegisterActivity with the account as its argument.
        CharSequence tips = getString(mExtras.getInt(RegisterActivity.type), mExtras.getCharSequence(account));
        ((TextView) findViewById(R.id.hint_register)).setText(tips);

        edit_code = (EditText) findViewById(android.R.id.edit);
        edit_code.addTextChangedListener(this);
        edit_code.setOnEditorActionListener(this);

        confirm = findViewById(R.id.action_confirm_register);
        confirm.setEnabled(false);

        resent = findViewById(R.id.action_resent);
        resent.setEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start posts a fresh 30-second unlock for the resend button.
        resent.postDelayed(action, 30 * 1000);
        // The flag records the registration so onStop unregisters only a receiver that was
        // registered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            registerReceiver(smsReceiver, smsFilter);
            smsReceiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        if (smsReceiverRegistered) {
            unregisterReceiver(smsReceiver);
            smsReceiverRegistered = false;
        }
        super.onStop();
    }

    @Override
    public void afterTextChanged(Editable s) {
        final int len = (s == null ? 0 : s.length());
        // Confirm is enabled only for exactly 6 digits.
        confirm.setEnabled(len == 6 && TextUtils.isDigitsOnly(s));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME action submits only when the code already passes the confirm check.
        if (confirm.isEnabled()) {
            register(v);
            return true;
        }
        return false;
    }

    /**
     * Disables confirm until the reply; received re-enables it on failure.
     */
    public void register(View v) {
        confirm.setEnabled(false);
        params.put(RegisterCodeActivity.sessionID, mExtras.getString(RegisterCodeActivity.sessionID));
        params.put(RegisterCodeActivity.code, "" + edit_code.getText());
        params.put(account, mExtras.getString(account));
        mNetwork.postAsync(registCodeURL, params, this);
    }

    /**
     * Restarts the 30-second lock and clears the field, which also disables confirm through
     * afterTextChanged.
     */
    public void resent(View v) {
        resent.setEnabled(false);
        resent.postDelayed(action, 30 * 1000);
        edit_code.setText("");

        JSONObject params = new JSONObject(2);
        String url = "http://203.0.113.10:8003/UserService.svc/ResendVerifyCode";
        params.put(sessionID, mExtras.getString(sessionID));
        params.put(account, mExtras.getString(account));
        mNetwork.postAsync(url, params, this);
    }

    /**
     * A status other than 1 re-enables confirm when the field has text and shows the server text;
     * status 1 from the resend URL only shows the text.
     */
    @Override
    public void received(JSONObject data, String forURL) {
        CharSequence msg = edit_code.getText();
        String VerifyCode = ("" + msg);

        if (data.getIntValue("Status") != 1) {
            confirm.setEnabled(VerifyCode.length() > 0);
            toast(data.getString("StatusText"));
        } else if (registCodeURL.equals(forURL)) {
            // The verification code is stored as the password and passed on as OldPassword for the
            // password change.
            saveUser(data, VerifyCode);

            Bundle extras = new Bundle(1);
            extras.putString(RegisterPassActivity.OldPassword, VerifyCode);
            start(RegisterPassActivity.class,extras);
            finish();
        } else
            toast(data.getString("StatusText"));
    }

    /**
     * Takes the user name from the extras; the type extra decides whether it is also stored as the
     * e-mail or the phone.
     */
    private void saveUser(JSONObject user, String pwd) {
        User.UserID = user.getIntValue("UserID");
        User.Token = "" + user.getString("Token");
        User.UserNickName = "" + user.getString("NickName");
        User.UserName = "" + mExtras.getString(account);

        final int infoType = mExtras.getInt("type");
        if (infoType == R.string.hint_register_email)
            User.UserEmail = "" + mExtras.getString(account);
        else if (infoType == R.string.hint_register_phone)
            User.UserPhone = "" + mExtras.getString(account);

        getSharedPreferences("User_Info", MODE_PRIVATE).edit()
                .putInt("UserID", User.UserID)
                .putInt("UserType", User.UserType)
                .putString("uName", User.UserName)
                .putString("pwd", pwd)
                .putString("NickName", User.UserNickName).putInt("UserID", User.UserID).putInt("UserType", User.UserType).commit();
    }

    /**
     * Status 1 without a token is replaced by a blocking login reply; if that reply has a token
     * its Status is set to 1 so received takes the success branch.
     */
    @Override
    public JSONObject transform(CharSequence response, String forURL) {
        JSONObject json = (JSONObject) super.transform(response, forURL);
        if (registCodeURL.equals(forURL)) {
            final int status = json.getIntValue("Status");
            if (status == 1 && !json.containsKey("Token")) {

                JSONObject params = new JSONObject(2);
                params.put("UserName", Base64.encode(mExtras.getString(account).getBytes()));
                String pwd = "" + edit_code.getText();
                params.put("Password", Base64.encode(pwd.getBytes()));
                params.put("LoginType", 1);
                params.put("ClientVer", UpdateAct.getVersion(this));

                // Passing this as transformer is safe from recursion because the login URL does
                // not match registCodeURL, so only the base transform runs.
                json = mNetwork.get("http://203.0.113.10:8003/UserAccountService.svc/InDoor", params, this);
                if (json.containsKey("Token"))
                    json.put("Status", 1);
            }
        }
        return json;
    }

}
