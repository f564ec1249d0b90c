/*
 * Keeps the signed-in user's details in static fields and moves them to and from the private
 * User_Info preferences file. getCurrtentUserData loads the fields from that file,
 * updateCurrentUserToken writes Token back, and ClearCurrentUserData wipes both file entries and
 * fields, so the fields match storage only after a load.
 */
package Static;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import tc.android.util.Log;
import tc.app.Application;

public class User {
    public final static String USERS = "users";
    public final static String PWD = "pwd";
    // 登陆的用户名
    public final static String USER_NAME = "uName";
    public final static int DEFAULT_USER_ID = -1;
    public final static String USER_ID = "UserID";
    public final static String ORGID = "OrgID";

    public static int UserID  = DEFAULT_USER_ID;
    public static String UserName = "";
    public static String UserEmail = "";
    public static String UserPhone = "";
    public static String UserNickName = "";
    public static int UserType = 1;
    public static String Token = "";
    public static String Pwd = "";

    public static final String USER_TYPE = "UserType";
    public static final String NICKNAME = "NickName";
    public static final String EMAIL = "Email";
    public static final String MOBILE = "Mobile";
    public static final String COMPANYID = "CompanyID";
    public static final String TOKEN = "Token";

    /**
     * The annotation silences the CommitPrefEdits lint check; commit writes synchronously and
     * returns whether it succeeded.
     */
    @SuppressLint("CommitPrefEdits")
    public static void ClearCurrentUserData(Context pContext){
        // Drops the remembered account and password in the app-wide preferences first, then resets
        // the User_Info entries, setting the FunctionUtil entry to the text {}.
        Application.sharedPreferences().edit()
                .remove("LastSignInAccount")
                .remove("LastSignInPassword").commit();
        SharedPreferences pref = pContext.getSharedPreferences("User_Info", Context.MODE_PRIVATE);
        pref.edit()
                .putString(USER_NAME, "")
                .putString(PWD, "")
                .putString(TOKEN, "")
                .putInt(USER_ID,DEFAULT_USER_ID)
                .putString(FunctionUtil.class.getSimpleName(), "{}")
                .commit();
        UserID = DEFAULT_USER_ID;
        UserName = "";
        Pwd = "";
        UserNickName = "";
        UserEmail = "";
        UserPhone = "";
        Token = "";
    }

    public static void getCurrtentUserData(Context pContext){
        SharedPreferences pref = pContext.getSharedPreferences("User_Info", Context.MODE_PRIVATE);
        // Concatenating with an empty string ensures a non-null String.
        UserName = pref.getString(User.USER_NAME, "") + "";
        Pwd = pref.getString(User.PWD, "") + "";
        UserID = pref.getInt(User.USER_ID, DEFAULT_USER_ID);
        UserType = pref.getInt(User.USER_TYPE, 1);
        UserNickName = pref.getString(User.NICKNAME,"")+"";
        String _token = pref.getString(User.TOKEN,"");
        // A missing token, or one stored as the text null in any letter case (e.g. NULL), becomes
        // empty; any other value is kept as is.
        if(_token==null||"null".equalsIgnoreCase(_token))
            User.Token = "";
        else User.Token = _token;
    }

    public static void updateCurrentUserToken(Context context){
        SharedPreferences pref = context.getSharedPreferences("User_Info", Context.MODE_PRIVATE);
        // Writes the in-memory Token as it stands; a failed commit is only logged as a warning.
        boolean bool = pref.edit()
                .putString(TOKEN, Token).commit();
        if(!bool)
            Log.w("user", "failed to update user token");
    }
}
