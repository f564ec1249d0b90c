/* Stand-in for finddreams languagelib's AppLanguageUtils: stores the chosen app language and applies its Locale to a context's configuration. */
package com.finddreams.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class AppLanguageUtils {
    private static final String KEY_APP_LANGUAGE = "app_language";

    /** The stored language tag ("zh", "en", ...), or the system language when none was chosen. */
    public static String getAppLanguage(Context context) {
        return CommSharedUtil.getInstance(context).getString(KEY_APP_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /** Stores the language and applies it to the context's resources at once. */
    public static void changeAppLanguage(Context context, String newLanguage) {
        CommSharedUtil.getInstance(context).putString(KEY_APP_LANGUAGE, newLanguage);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        Locale locale = getLocaleByLanguage(newLanguage);
        configuration.setLocale(locale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, dm);
    }

    /** A context whose configuration carries the language's Locale, for Activity.attachBaseContext. */
    public static Context attachBaseContext(Context context, String language) {
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }

    private static Locale getLocaleByLanguage(String language) {
        if (TextUtils.isEmpty(language)) return Locale.getDefault();
        if ("zh".equalsIgnoreCase(language)) return Locale.SIMPLIFIED_CHINESE;
        return Locale.forLanguageTag(language.replace('_', '-'));
    }
}
