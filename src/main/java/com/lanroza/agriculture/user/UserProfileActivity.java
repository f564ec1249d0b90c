package com.lanroza.agriculture.user;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.friends.ConfirmFriendActivity;

import java.util.Collections;

import tc.android.net.NetworkEngine;
import tc.app.Application;

import unit.img.download.ImageManager2;

/**
 * 个人资料。Without a UserID extra, or with the signed-in user's, it shows the own profile, which
 * can be edited and saved. Anyone else's profile is read-only; when that user is not yet a contact
 * (no OrgID extra) it offers to add them, and a sent request ends with RESULT_OK.
 */
public class UserProfileActivity extends BaseActivity implements NetworkEngine.ResultCallback<JSONObject> {

    private static final String getUserInfo = "UserService.svc/GetUserInfo";
    private static final String updateUserInfo = "UserAccountService.svc/UpdateUserInfo";
    private static final int addContact = 0;

    private long userID;
    private boolean isMine;

    @NonNull
    private final JSONObject profile = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UserID comes as a long from most callers and as an int from a few.
        userID = mExtras.getLong("UserID");
        if (userID <= 0)
            userID = mExtras.getInt("UserID");
        isMine = userID <= 0 || userID == User.UserID;
        setContentView(R.layout.activity_user_profile);
        setTitle(isMine ? "我的资料" : "个人资料");
        if (isMine && savedInstanceState == null) {
            // Loads the latest own profile; the fields show the cached one meanwhile.
            mNetwork.postAsync(Application.getBaseURL() + getUserInfo,
                    Collections.<String, Object>singletonMap("UserID", User.UserID), this);
        }
    }

    @Override
    public void onContentChanged() {
        final String url = mExtras.getString("HeadUrl");
        final View head = findViewById(R.id.HeadUrl);
        if (head instanceof ImageView && !TextUtils.isEmpty(url)) {
            ImageManager2.from(this).displayImage((ImageView) head, Application.toAbsoluteWebfileURL(url),
                    R.drawable.bg_profile_avatar_130, 130, 130);
        }

        if (isMine) {
            setText(R.id.NickName, mExtras.containsKey("NickName") ? mExtras.getString("NickName") : User.UserNickName);
            setText(R.id.Email, mExtras.containsKey("Email") ? mExtras.getString("Email") : User.UserEmail);
            setText(R.id.Mobile, mExtras.containsKey("Mobile") ? mExtras.getString("Mobile") : User.UserPhone);
        } else {
            setText(R.id.NickName, mExtras.getString("NickName"));
            setText(R.id.Email, mExtras.getString("Email"));
            setText(R.id.Mobile, mExtras.getString("Mobile"));
        }
        setText(R.id.Remark, mExtras.getString("Remark"));
        setText(R.id.Group, mExtras.getString("Group"));
        setText(R.id.CompanyName, mExtras.getString("CompanyName"));
        setText(R.id.SexType, mExtras.getString("SexType"));

        // Only the own name, e-mail and phone can be changed.
        findViewById(R.id.NickName).setEnabled(isMine);
        findViewById(R.id.Email).setEnabled(isMine);
        findViewById(R.id.Mobile).setEnabled(isMine);
        findViewById(R.id.action_update_profile).setVisibility(isMine ? View.VISIBLE : View.GONE);
        findViewById(R.id.action_add_contact).setVisibility(
                !isMine && !mExtras.containsKey("OrgID") ? View.VISIBLE : View.GONE);
    }

    private void setText(int id, @Nullable CharSequence text) {
        final View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            // Empty read-only rows are hidden, so only what is known is shown.
            if (!isMine || (id != R.id.NickName && id != R.id.Email && id != R.id.Mobile)) {
                ((View) v.getParent()).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NonNull
    private String textOf(int id) {
        return String.valueOf(((TextView) findViewById(id)).getText()).trim();
    }

    /**
     * 保存自己的昵称、邮箱、电话
     */
    public void updateProfile(View v) {
        final String nickName = textOf(R.id.NickName);
        if (nickName.length() == 0) {
            toast("请输入昵称");
            return;
        }
        v.setEnabled(false);
        profile.put("UserID", User.UserID);
        profile.put("NickName", nickName);
        profile.put("Email", textOf(R.id.Email));
        profile.put("Mobile", textOf(R.id.Mobile));
        mNetwork.postAsync(Application.getBaseURL() + updateUserInfo, profile, this);
    }

    /**
     * 加为联系人：发送好友请求
     */
    public void addContact(View v) {
        final Bundle extras = new Bundle(1);
        extras.putLong("UserID", userID);
        startForResult(ConfirmFriendActivity.class, extras, addContact);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addContact && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public JSONObject transform(CharSequence response, String forURL) {
        return (JSONObject) super.transform(response, forURL);
    }

    @Override
    public void received(JSONObject data, String forURL) {
        if (forURL.endsWith(getUserInfo)) {
            final String nickName = data.getString("NickName");
            // A reply without a name is not a profile; the cached fields stay.
            if (nickName != null) {
                User.UserNickName = nickName;
                User.UserEmail = TextUtils.isEmpty(data.getString("Email")) ? "" : data.getString("Email");
                User.UserPhone = TextUtils.isEmpty(data.getString("Mobile")) ? "" : data.getString("Mobile");
                setText(R.id.NickName, User.UserNickName);
                setText(R.id.Email, User.UserEmail);
                setText(R.id.Mobile, User.UserPhone);
            }
        } else if (data.getIntValue("Status") == 115) {
            User.UserNickName = profile.getString("NickName");
            User.UserEmail = profile.getString("Email");
            User.UserPhone = profile.getString("Mobile");
            getSharedPreferences("User_Info", MODE_PRIVATE).edit().putString(User.NICKNAME, User.UserNickName).apply();
            toast(TextUtils.isEmpty(data.getString("StatusText")) ? "保存成功" : data.getString("StatusText"));
            setResult(RESULT_OK);
            finish();
        } else {
            findViewById(R.id.action_update_profile).setEnabled(true);
            toast(data.getString("StatusText"));
        }
    }
}
