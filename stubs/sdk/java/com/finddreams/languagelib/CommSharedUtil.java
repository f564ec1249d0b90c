/* Stand-in for finddreams languagelib's CommSharedUtil: small typed access to one SharedPreferences file. */
package com.finddreams.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

public class CommSharedUtil {
    private static final String PREFS_NAME = "comm_shared";
    private static CommSharedUtil instance;

    private final SharedPreferences prefs;

    private CommSharedUtil(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CommSharedUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CommSharedUtil(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
