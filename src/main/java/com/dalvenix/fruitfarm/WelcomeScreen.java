/*
 * Splash screen that tries an automatic login with saved credentials and then opens either the
 * login screen or the main menu. onStart posts init, which loads the saved user and starts a
 * background login thread only when both name and password are present. The login runnable clears
 * token, password and ID first and restores them only when the server returns a usable token.
 * onResume schedules next after two seconds. next keeps re-posting itself while the login thread
 * is alive and the user ID is still the default, then finishes and routes.
 */
package com.dalvenix.fruitfarm;

import Static.StaticPackage;
import Static.User;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;

import java.util.HashMap;
import java.util.Map;

import net.SocketCon;

import tc.android.util.BaseActivity;
import tc.android.util.DDNSUtil;

import unit.Base64;

public class WelcomeScreen extends Activity {
    /**
     * Created on the main thread, so init and next both run on the UI thread through it.
     */
    private final Handler queue = new Handler();
    private Thread loginThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DDNSUtil.init(this);
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        setContentView(R.layout.welcome_screen);
        StaticPackage.activitOp(this);
    }

    @Override
    protected void onStart() {
        BaseActivity.consumeRestartFlag();
        super.onStart();
        queue.post(init);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two-second minimum before routing; onPause cancels it and the next onResume schedules it
        // again.
        queue.postDelayed(next, 2000);
    }

    @Override
    protected void onPause() {
        queue.removeCallbacks(next);
        super.onPause();
    }

    private final Runnable init = new Runnable() {
        @Override
        public void run() {
            User.getCurrtentUserData(WelcomeScreen.this);
            final String pwd = User.Pwd, userName = User.UserName;
            // If either credential is empty no login is attempted, the ID stays at the default,
            // and next routes to LoginAct.
            if ("".equals(pwd) || "".equals(userName))
                User.UserID = User.DEFAULT_USER_ID;
            else {
                loginThread = new Thread(login);
                loginThread.start();
            }
        }
    };
    final Runnable login = new Runnable() {

        @Override
        public void run() {
            final String pwd = User.Pwd;

            Map<String, Object> param = new HashMap<>(4);
            param.put("UserName", Base64.encode(User.UserName.getBytes()));
            param.put("Password", Base64.encode(pwd.getBytes()));
            param.put("LoginType", 1);
            param.put("ClientVer", UpdateAct.getVersion(WelcomeScreen.this));

            // Cleared before the request so that a failed response or an exception leaves the user
            // logged out with the default ID.
            User.Token = "";
            User.Pwd = "";
            User.UserID = User.DEFAULT_USER_ID;

            String res;
            try {
                res = SocketCon.getData("http://203.0.113.10:8003/UserAccountService.svc/InDoor", param);

                JSONObject json = JSON.parseObject(res);
                String token = json.getString("Token");
                // A token counts only when non-empty and not the word "null" in any letter case;
                // only then are ID, token, password and nickname stored.
                if (!TextUtils.isEmpty(token) && !"null".equalsIgnoreCase(token)) {
                    User.UserID = json.getIntValue("UserID");//用户编号
                    User.Token = token + "";//用户令牌
                    User.Pwd = pwd; // 只有在服务器验证成功才保存密码
                    User.UserNickName = "" + json.getString("NickName");//昵称
                    User.updateCurrentUserToken(WelcomeScreen.this);
                }
            } catch (Exception e) {
            }
        }
    };
    private final Runnable next = new Runnable() {

        @Override
        public void run() {
            // The wait ends as soon as a successful login changes UserID, even if the thread has
            // not yet exited.
            if (User.UserID == User.DEFAULT_USER_ID && loginThread != null && loginThread.isAlive()) {
                queue.postDelayed(next, 2000);
                return;
            }
            Intent intent = new Intent();
            // For example, if the request threw, UserID is still the default and the user goes to
            // LoginAct.
            if (User.UserID == User.DEFAULT_USER_ID || "".equals(User.UserName)) {
                intent.setClass(WelcomeScreen.this, LoginAct.class);
            } else {
                intent.setClass(WelcomeScreen.this, MainMenuAct.class);
                intent.putExtra("uName", User.UserName);
                // Pwd is non-empty here only after a successful server login.
                intent.putExtra("pwd", User.Pwd);
            }
            finish();
            startActivity(intent);
        }

    };


    public void activeAdmin() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName mDeviceAdminSample = new ComponentName(this,MainMenuAct .class);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdminSample);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,"开启后才可以锁屏，开启后才可以干啥啥的");
        startActivity(intent);
    }
}
