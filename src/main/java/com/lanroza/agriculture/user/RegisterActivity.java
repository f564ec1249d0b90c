/*
 * Collects either an account (an all-digit phone number or an e-mail address) or a combined
 * invitation code, checks it as the user types, and posts it to the registration service once the
 * EULA box is checked. Typing in one input disables the other, so only one is ever sent. Each
 * reply passes first through transform, which for the code-submit URL may log the user in with a
 * blocking request and store the user, and then through received, which opens the
 * code-verification screen or the password screen. At creation a Filter tries to prefill the
 * account with the device's own number, falling back to scanning inbox SMS.
 */
package com.lanroza.agriculture.user;

import Static.User;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.UpdateAct;

import tc.android.net.NetworkEngine;

import unit.Base64;

public class RegisterActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher, NetworkEngine.ResultCallback<JSONObject> {

    /**
     * Bound in onContentChanged; when one of the two holds text, afterTextChanged disables the
     * other.
     */
    TextView edit_account, edit_code;
    private View action_register;
    private Checkable check_EULA;

    /**
     * Key used both as the request parameter and as the extras entry carrying the account to
     * RegisterCodeActivity, which reads it through the same constant.
     */
    @NonNull
    static final String account = "UserName";
    /**
     * Key for the session id in requests, in replies and in the extras passed to
     * RegisterCodeActivity.
     */
    @NonNull
    static final String sessionID = "SessionId";
    /**
     * Extras key whose value is a string resource id; RegisterCodeActivity formats it with the
     * account to build its hint.
     */
    @NonNull
    static final String type = "type";
    @NonNull
    private static final String url = "http://203.0.113.10:8003/UserService.svc/RegUser";

    @NonNull
    private final Filter getMyMobileNumber = new Filter() {

        private final Uri SMS_URI_INBOX = Uri.parse("content://sms/inbox");
        @NonNull
        private final String[] projection = new String[]{"body"};
        @NonNull
        private final String select = "address = ?";
        /**
         * 中国移动
         */
        @NonNull
        private final String[] ChinaMoblie = new String[]{"10086"};

        // Text between this prefix and the following suffix in a matching SMS is taken as the
        // phone number.
        @NonNull
        private final String ChinaMobile_prefix = "您的号码";
        @NonNull
        private final String ChinaMobile_suffix = "本月使用的是";

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result, or no number found, leaves the account field untouched.
            Object phone = (results != null ? results.values : null);
            if (phone instanceof CharSequence) {
                edit_account.setText((CharSequence) phone);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // When the SIM reports no number, the newest SMS from the listed sender is searched
            // instead.
            String phone = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).
                    getLine1Number();
            if (phone == null) {
                // Sorted newest first, so the most recent message that holds both markers wins.
                Cursor cursor = getContentResolver().query(SMS_URI_INBOX, projection, select, ChinaMoblie, "date desc");
                if (cursor != null) try {
                    if (cursor.moveToFirst()) {
                    String smsBody;
                    boolean found;
                    int prefixIndex = -1;
                    // For each row, the suffix is searched only after the end of the prefix; e.g.
                    // prefix at 2 with length 4 and suffix at 17 gives substring(6, 17).
                    do {
                        smsBody = cursor.getString(0);
                        prefixIndex = smsBody.indexOf(ChinaMobile_prefix);
                        int suffixIndex = (prefixIndex >= 0 ? smsBody.indexOf(ChinaMobile_suffix, prefixIndex + ChinaMobile_prefix.length()) : -1);
                        if (suffixIndex >= 0) {
                            prefixIndex += ChinaMobile_prefix.length();
                            phone = smsBody.substring(prefixIndex, suffixIndex);
                        } else if (cursor.moveToNext()) {
                            // Setting found to false and continuing re-tests the loop and reads
                            // the next row; when rows run out found becomes true and the loop ends
                            // without a number.
                            found = false;
                            continue;
                        } else {
                            found = true;
                        }
                        break;
                    } while (!found);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    cursor.close();
                }
            }
            FilterResults results = new FilterResults();
            // Count is 1 only when a number was found by either path.
            results.count = (phone != null ? 1 : 0);
            results.values = phone;
            return results;
        }
    };

    /**
     * mSessionID comes from the invitation code or from the registration reply; mSessionCode, the
     * first six characters of the invitation code, is later used as the login password and passed
     * on as OldPassword.
     */
    @NonNull
    private String mSessionID = "", mSessionCode = "";
    /**
     * One object is reused for every request, so entries put by an earlier register or invitation
     * call stay in later requests.
     */
    @NonNull
    private final JSONObject params = new JSONObject(2);

    @Override
    protected void onRestartFromBackground() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // setContentView has already called onContentChanged, so edit_account is bound before the
        // lookup result arrives.
        getMyMobileNumber.filter("");
    }

    /**
     * Called from setContentView; the register button starts disabled until input is valid and the
     * EULA is accepted.
     */
    @Override
    public void onContentChanged() {
        edit_account = (EditText) findViewById(android.R.id.text1);
        edit_account.addTextChangedListener(this);
        edit_account.setOnEditorActionListener(this);

        edit_code = (EditText) findViewById(android.R.id.text2);
        edit_code.addTextChangedListener(this);
        edit_code.setOnEditorActionListener(this);

        check_EULA = (Checkable) findViewById(R.id.check_EULA);

        action_register = findViewById(R.id.action_register);
        action_register.setEnabled(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false for any other view so the default editor handling runs.
        return v == edit_account ? onAccountAction() : (v == edit_code ? onCodeAction() : false);
    }

    /**
     * Returns false for invalid input so the IME action is not consumed.
     */
    private boolean onAccountAction() {
        if (!isValidAccount()) {
            return false;
        }
        if (check_EULA.isChecked()) {
            register(edit_account);
        } else
            showEULA(edit_account);
        return true;
    }

    private boolean isValidAccount() {
        CharSequence msg = edit_account.getText();
        if (msg == null) {
            return false;
        }
        if (TextUtils.isDigitsOnly(msg)) {
            return msg.length() > 10;
        }
        final char symbol = '@';

        return TextUtils.lastIndexOf(msg, symbol) > 0 && msg.length() >= 5;
    }

    private boolean onCodeAction() {
        if (!isValidCode()) {
            return false;
        }
        if (check_EULA.isChecked())
            register(edit_code);
        else
            showEULA(edit_code);
        return true;
    }

    /**
     * At least 9 digits, because invitation splits off a 6-character code and uses the rest as the
     * session id.
     */
    private boolean isValidCode() {
        CharSequence code = edit_code.getText();
        return code != null && TextUtils.isDigitsOnly(code) && code.length() >= 9;
    }

    public void showEULA(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK is treated as EULA acceptance.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            check_EULA.setChecked(true);
            action_register.setEnabled(isValidAccount() || isValidCode());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares Editable identity to tell which field changed.
        if (s == edit_account.getEditableText()) {
            edit_code.setEnabled(s.length() < 1);
            action_register.setEnabled(check_EULA.isChecked() && isValidAccount());
        } else if (s == edit_code.getEditableText()) {
            edit_account.setEnabled(s.length() < 1);
            action_register.setEnabled(check_EULA.isChecked() && isValidCode());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Disables the button first so a second tap cannot post twice; from the button itself, a valid
     * account takes precedence over a valid code.
     */
    public void register(View v) {
        action_register.setEnabled(false);
        if (!check_EULA.isChecked()) {
            toast(R.string.warn_EULA_required);
            showEULA(v);
        } else if (v == edit_account)
            register();
        else if (v == edit_code)
            invitation();
        else if (isValidAccount())
            register();
        else if (isValidCode())
            invitation();
        else
            toast(R.string.warn_required);
    }

    private void register() {
        params.put(account, "" + edit_account.getText());
        mNetwork.postAsync(url, params, this);
    }

    /**
     * Callers validate with isValidCode first; e.g. "123456789" sends code "123456" and session id
     * "789" to the code-submit URL.
     */
    private void invitation() {
        String code = ("" + edit_code.getText()).trim();

        mSessionID = "" + code.substring(6);
        mSessionCode = "" + code.substring(0, 6);
        params.put(sessionID, mSessionID);
        params.put(RegisterCodeActivity.code, mSessionCode);
        mNetwork.postAsync(RegisterCodeActivity.registCodeURL, params, this);
    }

    @Override
    public void received(JSONObject data, String forURL) {
        // Re-enables the button once any reply arrives, whatever its status.
        action_register.setEnabled(check_EULA.isChecked() && (isValidAccount() || isValidCode()));
        // A Boolean false status shows the server text and stops.
        if (Boolean.FALSE.equals(data.get("Status"))) {
            toast(data.getString("StatusText"));
            return;
        }
        // A Boolean true status counts as 1; otherwise the numeric value is used.
        int status = 0;
        if (Boolean.TRUE.equals(data.get("Status")))
            status = 1;
        else
            status = data.getIntValue("Status");
        // A Boolean true status goes to the code screen for either URL, using the typed account.
        if (Boolean.TRUE.equals(data.get("Status"))) {

            String id = data.getString(sessionID);
            mSessionID = (id != null ? ("" + id) : ("" + 0));
            toRegisterCodeActivity("" + edit_account.getText());

        } else if (status == -2 && RegisterCodeActivity.registCodeURL.equals(forURL)) {
            toRegisterCodeActivity("" + data.getString(account));
        } else if (status != 1) {
            String msg = data.getString("StatusText");
            if (msg == null || msg.trim().length() <= 0)
                msg = "遇到不明原因的失败";
            toast(msg);
            // For the registration URL, status 0 or below -3 also shows a retry hint.
            if (url.equals(forURL) && (status == 0 || status < -3))
                toast(R.string.warn_retry_register);
        } else if (url.equals(forURL)) {
            String id = data.getString(sessionID);
            mSessionID = (id != null ? ("" + id) : ("" + 0));
            toRegisterCodeActivity("" + edit_account.getText());
        } else if (RegisterCodeActivity.registCodeURL.equals(forURL)) {
            Bundle extras = new Bundle(1);
            extras.putString(RegisterPassActivity.OldPassword, mSessionCode);
            start(RegisterPassActivity.class, extras);
            finish();
        }
    }

    /**
     * An '@' after the first character picks the e-mail hint, otherwise the phone hint; finish
     * removes this screen from the back stack.
     */
    private void toRegisterCodeActivity(@NonNull String account) {
        final boolean email = account.lastIndexOf("@") > 0;
        Bundle extras = new Bundle(3);
        extras.putInt(type, email ? R.string.hint_register_email : R.string.hint_register_phone);
        extras.putString(RegisterActivity.account, account);
        extras.putString(RegisterActivity.sessionID, mSessionID);
        start(RegisterCodeActivity.class, extras);
        finish();
    }

    /**
     * Runs before received and returns the original reply unchanged, so received still sees the
     * server status.
     */
    @Override
    public JSONObject transform(CharSequence response, String forURL) {
        final JSONObject json = (JSONObject) super.transform(response, forURL);
        if (RegisterCodeActivity.registCodeURL.equals(forURL)) {
            final int status = json.getIntValue("Status");
            // Status 1 without a token triggers a blocking login with the Base64 account and the
            // six-character code as password; the user is stored only if the login reply has a
            // token.
            if (status == 1 && !json.containsKey("Token")) {        // 已经注册但未登录

                // A local object, so the shared params field is not altered.
                JSONObject params = new JSONObject(2);
                params.put("UserName", Base64.encode(json.getString(account).getBytes()));
                params.put("Password", Base64.encode(mSessionCode.getBytes()));
                params.put("LoginType", 1);
                params.put("ClientVer", UpdateAct.getVersion(this));

                // Uses _trans so the login reply is parsed by the base transform without
                // re-entering this override.
                JSONObject result = mNetwork.get("http://203.0.113.10:8003/UserAccountService.svc/InDoor", params, _trans);
                if (result.containsKey("Token")) {
                    // Copies the account from the submit reply into the login result because
                    // saveUser reads it from there.
                    result.put(account, json.get(account));
                    saveUser(result, mSessionCode);
                }
            } else if (status == -2) {

                // Status -2 asks the server to resend the verification code for mSessionID.
                JSONObject params = new JSONObject(1);
                String url = "http://203.0.113.10:8003/UserService.svc/ResendVerifyCode";
                params.put(sessionID, mSessionID);
                JSONObject result = mNetwork.post(url, params, _trans);
            }
        }
        return json;
    }

    @NonNull
    private final NetworkEngine.ResultTransformer<JSONObject> _trans = new NetworkEngine.ResultTransformer<JSONObject>() {
        @Override
        public JSONObject transform(CharSequence response, String forURL) {
            return (JSONObject) RegisterActivity.super.transform(response, forURL);
        }
    };

    /**
     * Fills the static User fields, with a missing Email or Mobile stored as "", then persists
     * them and the password; UserType is written as it already is.
     */
    private void saveUser(JSONObject user, String pwd) {
        User.UserID = user.getIntValue("UserID");
        User.Token = "" + user.getString("Token");
        User.UserNickName = "" + user.getString("NickName");
        User.UserName = "" + user.getString(account);
        User.UserEmail = user.getString("Email") == null ? "" : user.getString("Email");
        User.UserPhone = user.getString("Mobile") == null ? "" : user.getString("Mobile");

        getSharedPreferences("User_Info", MODE_PRIVATE).edit()
                .putInt("UserID", User.UserID)
                .putInt("UserType", User.UserType)
                .putString("uName", User.UserName)
                .putString("pwd", pwd)
                .putString("NickName", User.UserNickName).putInt("UserID", User.UserID).putInt("UserType", User.UserType).commit();
    }
}
