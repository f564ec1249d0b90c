/*
 * Gets a new login token by logging in again with the stored user name and password, at most once
 * per MinInterval, and sends the user back to the login screen when that fails. JavaURLEngine
 * calls needRefreshToken on error responses, then tokenRefreshed, then manualLogin if no fresh
 * token was obtained. setContext must run first, since both the refresh and the login screen use
 * mContext. The synchronized methods stop concurrent requests from logging in at the same time.
 */
package tc.android.net;

import Static.User;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.LoginAct;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.UpdateAct;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.util.HashMap;
import java.util.Map;

import net.SocketCon;

import unit.Base64;

public final class UserTokenRefresher {

    /**
     * Milliseconds: 10 seconds.
     */
    private static final long MinInterval = 10000;

    /**
     * Marker text searched for in server errors, and also the text the transformer receives after
     * a failed refresh.
     */
    public static final String ERR_TOKEN_NEEDED = "Sorry.But please sent requests after you have logined.";

    /**
     * Starts at class load, so a refresh asked for in the first 10 s treats the current token as
     * fresh.
     */
    private static long lastRefreshed = System.currentTimeMillis();

    private static Context mContext;

    private UserTokenRefresher() {
    }

    /**
     * Keeps the application context so that no activity is held; context must be non-null.
     */
    public final static synchronized void setContext(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Example: last refresh at t=0 and a call at t=4000 gives 4000 < 10000, so it returns true
     * with no request. A call at t=12000 logs in again. abs() also covers a clock set backwards.
     */
    public static final synchronized boolean tokenRefreshed() {
        boolean fresh = true;
        // within MinInterval of the last refresh the current token is taken as fresh
        if (Math.abs(System.currentTimeMillis() - lastRefreshed) >= MinInterval) {
            Map<String, Object> param = new HashMap<>(4);
            param.put("UserName", Base64.encode(User.UserName.getBytes()));
            param.put("Password", Base64.encode(User.Pwd.getBytes()));
            param.put("LoginType", 1);
            param.put("ClientVer", UpdateAct.getVersion(mContext));
            try {
                final String tokenText = SocketCon.getData("http://203.0.113.10:8003/UserAccountService.svc/InDoor", param);
                JSONObject jsonObject = JSON.parseObject(tokenText);
                final String Token = jsonObject.getString("Token");
                // An empty or "null" token counts as a failure: it is thrown, caught below, and
                // lastRefreshed stays unchanged, so the next call tries again.
                if (TextUtils.isEmpty(Token) || "null".equalsIgnoreCase(Token)) {
                    throw new NullPointerException("Token");
                }
                User.Token = "" + Token;
                lastRefreshed = System.currentTimeMillis();
                // A missing nickname becomes the text "null".
                User.UserNickName = "" + jsonObject.getString("NickName");
                User.updateCurrentUserToken(mContext);
            } catch (Exception needReLogin) {
                fresh = false;
            }
        }
        return fresh;
    }

    /**
     * Acts only for a logged-in user. It clears their data and cached lists, closes the open
     * activities and starts the login screen as a new task.
     */
    public static final synchronized void manualLogin() {
        if (User.UserID != User.DEFAULT_USER_ID) {
            User.ClearCurrentUserData(mContext);
            MainMenuAct.readIndex = 0;
            FilterRec.RecArrayList = null;
            MainAct.getInstance().exitAll();
            Intent it = new Intent(mContext, LoginAct.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_FROM_BACKGROUND);
            it.putExtra("result_type", true);
            mContext.startActivity(it);
        }
    }

    public static final boolean needRefreshToken(int errCode, String responseText) {
        // responseText must be non-null, since contains() is called on it.
        return User.UserID != User.DEFAULT_USER_ID && errCode >= 400 && responseText.contains(ERR_TOKEN_NEEDED);
    }
}
