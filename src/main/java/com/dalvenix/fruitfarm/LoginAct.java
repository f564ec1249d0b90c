/*
 * Drives the sign-in screen. On creation it shows a one-time privacy consent dialog, loads a
 * drop-down of previously used account names from the "users" preference string, and may prefill
 * the name field. Tapping go checks connectivity and both fields, then login sends the
 * Base64-encoded name and password, a login type and the client version through the inherited
 * exGetHandleData request. The reply arrives in otherStateFinish. The isLogin flag blocks repeat
 * requests until otherStateFinish or dataError resets it. On success the user is stored in User,
 * in the Static.User fields and in two preference stores, the name moves to the front of the
 * history, and the main menu opens.
 */
package com.dalvenix.fruitfarm;

import Static.StaticPackage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.databinding.DialogPrivacyPermissionLayoutBinding;
import com.lanroza.agriculture.user.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tc.User;
import tc.android.net.UserTokenRefresher;
import tc.android.util.DDNSUtil;
import tc.app.Application;
import tc.common.ui.WelcomeScreenActivity;
import tc.util.StringUtils;

import unit.Base64;
import unit.PopDownUnitLocation;
import unit.Trans;

/**
 * Login
 */
public class LoginAct extends MainAct {

    /**
     * Name of the private preferences file, followed by the parameter keys put into urlHashMap for
     * the login request.
     */
    public final static String UserInfo = "User_Info";
    public final static String LOGIN_NAME = "UserName";
    public final static String LOGIN_PWD = "Password";
    public final static String LOGIN_VER = "ClientVer";
    public final static String LOGIN_TYPE = "LoginType";

    private static final String warnStr = "";
    /**
     * Key in the application-wide preferences. It defaults to true, so the consent dialog appears
     * until the user confirms it once.
     */
    private static final String IsShowDialogPrivacyPermission = "IsShowDialogPrivacyPermission";
    PopDownUnitLocation popDownUnitLocation;
    /**
     * True while no login request is pending. It is set false after a request is queued and back
     * to true in otherStateFinish or dataError.
     */
    private boolean isLogin = true;
    private View userFilterView;
    private SharedPreferences userInfo;
    /**
     * Previously used account names, newest first, each followed by '-', e.g. "alice-bob-". It
     * mirrors the "users" preference and is rebuilt by usersOp.
     */
    private String userTmp = "";
    private String[] users;
    EditText etPwd;
    AutoCompleteTextView tvNserName;
    private Dialog dialog;

    /**
     * attachBaseContext
     *
     * @param base context
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The DDNS helper and the token refresher get this activity as their context before
        // initView builds any view.
        super.attachBaseContext(base);
        //DDNS初始化
        DDNSUtil.init(this);
        //封装token登录
        UserTokenRefresher.setContext(this);
    }

    /**
     * Does nothing while a request is pending. Name and password are sent as Base64 of their
     * default-charset bytes, and the reply is routed by LOGIN_STATE_FINISH to otherStateFinish.
     */
    void login() {
        if (isLogin) {
            urlString = "http://203.0.113.10:8003/UserAccountService.svc/InDoor";
            urlHashMap.put(LOGIN_NAME, Base64.encode(String.valueOf(tvNserName.getText()).getBytes()));

            urlHashMap.put(LOGIN_PWD, Base64.encode(String.valueOf(etPwd.getText()).getBytes()));
            urlHashMap.put(LOGIN_TYPE, 1);
            urlHashMap.put(LOGIN_VER, UpdateAct.getVersion(this));
            exGetHandleData(urlString, urlHashMap, LOGIN_STATE_FINISH);
            // Cleared only after the request is queued, so a second Enter key or button tap before
            // the reply is ignored.
            isLogin = false;
        }
    }

    /**
     * Sends the same request as login, but with empty strings in place of the field contents.
     */
    void guestLogin() {
        if (isLogin) {
            urlString = "http://203.0.113.10:8003/UserAccountService.svc/InDoor";
            String name = "";
            String pass = "";
            urlHashMap.put(LOGIN_NAME, Base64.encode(String.valueOf(name).getBytes()));
            urlHashMap.put(LOGIN_PWD, Base64.encode(String.valueOf(pass).getBytes()));
            urlHashMap.put(LOGIN_TYPE, 1);
            urlHashMap.put(LOGIN_VER, UpdateAct.getVersion(this));
            exGetHandleData(urlString, urlHashMap, LOGIN_STATE_FINISH);
            isLogin = false;
        }
    }

    /**
     * 保存User
     *
     * @param jsonObject user data
     */
    private void saveUser(JSONObject jsonObject) {

        // optInt and optString give 0 or "" for missing fields instead of throwing, so building
        // the User cannot fail here.
        User user = new User(jsonObject.optInt("UserID"),
                jsonObject.optString("Token"),
                jsonObject.optString("NickName"),
                jsonObject.optString("HeadUrl"),
                jsonObject.optString("Mobile")
        );
        User.updateCurrentUser(user);

        // Stores the typed name and password as the last sign-in account, not values from the
        // reply.
        String base64user = StringUtils.toBase64String(tvNserName.getText());
        String base64pass = StringUtils.toBase64String(etPwd.getText());
        Application.sharedPreferences()
                .edit()
                .putString("LastSignInAccount", base64user)
                .putString("LastSignInPassword", base64pass)
                .apply();
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        // Reset first, so that a rejected reply also allows another attempt.
        isLogin = true;
        // A missing or JSON-null Token counts as a rejection, and the server's StatusText is
        // shown.
        if (jsonObject.isNull("Token")) {
            showToast(jsonObject.optString("StatusText"));
        } else {
            try {
                saveUser(jsonObject);
                SharedPreferences.Editor editor = userInfo.edit();
                // getInt and getString throw JSONException if UserID or Token is absent. saveUser
                // has already run by then, and the catch block shows StatusText.
                Static.User.UserID = jsonObject.getInt("UserID");
                editor.putInt("UserID", Static.User.UserID);
                Static.User.Token = jsonObject.getString("Token") + "";
                editor.putString("Token", Static.User.Token);
                setResult(RESULT_OK);
                // finish only schedules teardown, so the following lines still run and can read
                // the input fields.
                finish();
                Intent intent = new Intent(mContext, MainMenuAct.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Static.User.UserType = jsonObject.optInt("UserType", 1);
                editor.putInt("UserType", Static.User.UserType);
                String userName = tvNserName.getText() + "";
                Static.User.UserName = userName;
                editor.putString("uName", userName);
                editor.putString("pwd", Static.User.Pwd = etPwd.getText() + "");
                Static.User.UserNickName = jsonObject.optString("NickName") + "";
                editor.putString("NickName", Static.User.UserNickName);
                // commit writes synchronously. Phone and email, set below, are kept only in
                // Static.User and are not saved.
                editor.commit();
                Static.User.UserPhone = jsonObject.optString("Mobile") + "";
                Static.User.UserEmail = jsonObject.optString("Email") + "";
                // Moves the logged-in name to the head of the stored history.
                usersOp(userName, false);
            } catch (JSONException e) {
                showToast(jsonObject.optString("StatusText"));
            }
        }
    }

    /**
     * Splitting "alice-bob-" on '-' gives ["alice", "bob"] because trailing empty strings are
     * dropped. An empty history gives a single "" entry, so users[0] always exists.
     */
    void initUserFilterView() {
        users = userTmp.split("-");
        ListView tmpListView = userFilterView.findViewById(R.id.listViewMsgFilter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                Trans.getPX(this, 20), 0, Trans.getPX(this, 20), 0);
        tmpListView.setLayoutParams(layoutParams);
        // The newest history entry becomes Static.User.UserName, which initView then uses to
        // prefill the name field.
        Static.User.UserName = "" + users[0];
        tmpListView.setAdapter(new UserFitlerAdapter(users));
    }

    /**
     * Removes pUserName from the history string and, unless isDelete is set, puts it back at the
     * front. The change is saved to the "users" preference with commit.
     */
    void usersOp(String pUserName, boolean isDelete) {
        // The leading '-' lets the first name match too; substring(1) removes it again. For
        // example, with "bob-alice-" and "alice": "-bob-alice-" becomes "-bob-", then "bob-", and
        // the prefix step gives "alice-bob-".
        userTmp = ("-" + userTmp).replace("-" + pUserName + "-", "-").substring(1);
        if (!isDelete)
            userTmp = pUserName + "-" + userTmp;
        userInfo.edit().putString("users", userTmp).commit();

    }

    /**
     * Shows the history view through popDownUnitLocation, using the name field as the reference
     * view.
     */
    public void UserFliter(View v) {
        popDownUnitLocation.showMatchUnit(tvNserName, userFilterView);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView(Bundle savedInstanceState) {
        // The privacy dialog is shown before the fields are looked up. The text watcher below
        // reads etPwd, which is assigned later but only used once the text changes.
        isLogin = true;
        setContentView(R.layout.login);
        StaticPackage.activitOp(this);
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WelcomeScreenActivity.finishActivity();
        showDialogPrivacyPermission();
        tvNserName = findViewById(R.id.editTextName);
        tvNserName.setImeOptions(EditorInfo.IME_NULL);
        tvNserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the account name also clears the password.
                if (tvNserName.getText().length() == 0) {
                    etPwd.setText("");
                }
            }
        });


        etPwd = findViewById(R.id.editTextPwd);
        etPwd.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key-down and key-up, and isLogin stops the second call from
                // sending again. Returning false lets the field still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    login();
                }
                return false;
            }
        });
        userInfo = getSharedPreferences(UserInfo, Context.MODE_PRIVATE);
        userTmp = userInfo.getString("users", "");
        popDownUnitLocation = new PopDownUnitLocation(this);

        userFilterView = mInflater.inflate(R.layout.login_user_filter, null);
        // A true "result_type" extra from the caller suppresses prefilling the name.
        boolean isCancel = mIntent.getBooleanExtra("result_type", false);
        initUserFilterView();
        // Static.User.UserName was just set to the newest history entry by initUserFilterView.
        if (!"".equals(Static.User.UserName) && !isCancel) {
            setNameText(Static.User.UserName);
        }


    }

    /**
     * Fills the name only when the field is empty, and moves the cursor to the end of the text.
     */
    private void setNameText(String pName) {
        if (TextUtils.isEmpty(tvNserName.getText())) {
            tvNserName.setText(pName);
            tvNserName.setSelection(pName.length());
        }
    }

    /**
     * Lists the history names. datas is the adapter's own array, which deletions shrink in step
     * with the stored string.
     */
    final class UserFitlerAdapter extends BaseAdapter {

        String[] datas;

        UserFitlerAdapter(String[] mDatas) {
            datas = mDatas;
        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListHolder holder;
            // A recycled view is reused only if it carries a ListHolder tag; any other view is
            // inflated afresh.
            if (convertView == null || !(convertView.getTag() instanceof ListHolder)) {
                convertView = mInflater.inflate(R.layout.list_button_item, parent, false);
                holder = new ListHolder();
                holder.nameTextView = convertView.findViewById(R.id.TextViewTitle);

                holder.delImageView = convertView.findViewById(R.id.ImageViewDel);

                holder.nameTextView.setOnClickListener(nameClickListener);
                holder.delImageView.setOnClickListener(delClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }

            // Each view's id is set to the row position, and the delete icon's tag is set to the
            // name. The shared click listeners read both to find their row.
            holder.nameTextView.setId(position);

            holder.delImageView.setId(position);
            holder.delImageView.setTag(datas[position]);

            if (datas != null) {

                holder.nameTextView.setText(datas[position]);
            }
            return convertView;
        }

        private final View.OnClickListener delClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the name from the stored history, then from the in-memory array, and
                // then redraws the list.
                usersOp(v.getTag().toString(), true);
                datas = delete(datas, v.getId());
                notifyDataSetChanged();
            }
        };

        private final View.OnClickListener nameClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking a name fills the field, clears the password and closes the pop-up.
                tvNserName.setText(datas[v.getId()]);
                etPwd.setText("");
                popDownUnitLocation.getPop().dismiss();
            }
        };

        /**
         * Copies every element except the one at index. For example, ["a","b","c"] with index 1
         * gives ["a","c"].
         */
        String[] delete(String[] array, int index) {
            String[] result = new String[array.length - 1];

            for (int i = 0; i < result.length; i++) {
                if (i < index) {
                    result[i] = array[i];
                } else {
                    result[i] = array[i + 1];
                }
            }
            return result;
        }
    }

    static final class ListHolder {
        TextView nameTextView;
        ImageView delImageView;

    }

    @Override
    protected void UnLine() {

    }

    /**
     * Resets isLogin after a failed request so the user can try again.
     */
    @Override
    protected void dataError() {
        super.dataError();
        isLogin = true;
    }

    public void guestGo(View view) {
        guestLogin();
    }

    /**
     * Offline, it offers a dialog instead. Online, an empty name or password shows a toast, and
     * otherwise login runs.
     */
    public void go(View v) {
        if (isConnect(this)) {
            CharSequence name = tvNserName.getText();
            if (TextUtils.isEmpty(name) || " ".equals(name)) {
                Toast.makeText(this, "用户名不能为空,请重新输入.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(etPwd.getText())) {
                Toast.makeText(this, "密码不能为空,请重新输入.", Toast.LENGTH_LONG).show();
            } else login();
        } else {
            showMyDialog("",
                    "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // LoginAct.super.dialog is the parent class's dialog field. The
                            // private dialog field in this class, used for the privacy prompt,
                            // shadows it.
                            LoginAct.super.dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

                        }
                    });
        }

    }

    public void register(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Deprecated
    public void invitation(View v) {
    }

    /**
     * Shows a dialog that cannot be cancelled until the preference flag is false. Confirm stores
     * false so the dialog never appears again. Cancel exits the process, leaving the flag true for
     * the next launch.
     */
    private void showDialogPrivacyPermission() {
        if (Application.sharedPreferences().getBoolean(IsShowDialogPrivacyPermission, true)) {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setCancelable(false);
            DialogPrivacyPermissionLayoutBinding dialogBinding = DialogPrivacyPermissionLayoutBinding.inflate(
                    LayoutInflater.from(this),
                    null,
                    false);
            String text = "《隐私政策》";
            SpannableString spannable = new SpannableString(text);
            // The clickable policy text opens the privacy page in H5Activity, drawn in blue with
            // no underline.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    startActivity(new Intent(LoginAct.this, H5Activity.class)
                            .putExtra(H5Activity.URL,
                                    "http://app.example:8002/privacy.html"));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(false);
                }
            }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The sentence and the link are appended after any text the layout already holds, and
            // LinkMovementMethod makes the span clickable.
            dialogBinding.tvContent.append("继续使用代表您已阅读并同意上述内容及");
            dialogBinding.tvContent.append(spannable);
            dialogBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            dialog.setContentView(dialogBinding.getRoot());
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attr = window.getAttributes();
                if (attr != null) {
                    attr.height = WindowManager.LayoutParams.MATCH_PARENT;
                    attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attr.gravity = Gravity.CENTER;
                }
            }
            dialogBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Application.sharedPreferences().edit().putBoolean(IsShowDialogPrivacyPermission, false).apply();

                }
            });
            dialog.show();
            // The cancel listener is attached after show(), which still happens before the user
            // can tap the button.
            dialogBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitAll();
                    System.exit(0);
                }
            });
        }

    }
}
