/*
 * Base for FragmentActivity screens that wraps each context in the saved app language and starts a
 * login again when the user comes back after a long absence. A static flag and timestamp, shared
 * with BaseCompatActivity, are set when the user leaves a screen. onCreate and onStart clear them,
 * and only onRestart acts on them.
 */
package tc.android.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.finddreams.languagelib.AppLanguageUtils;

public abstract class BaseActivity extends FragmentActivity {

    private static transient volatile boolean isRestartFromBG;
    private static transient volatile long lastGoBackground = System.currentTimeMillis();

    protected BaseActivity() {
    }

    public static final void markRestartFromBG() {
        isRestartFromBG = true;
        lastGoBackground = System.currentTimeMillis();
    }

    /**
     * Reads and clears the flag in one step. It returns true only if the flag was set and whole
     * minutes since the mark reach 10, so 9 min 59 s gives 9 and false.
     */
    public static final boolean consumeRestartFlag() {
        boolean restartFromBG = isRestartFromBG;
        isRestartFromBG = false;

        if (restartFromBG) {
            long time = System.currentTimeMillis();
            // 在后台停留至少10分钟才算从后台重启
            restartFromBG = (time - lastGoBackground) /
                    60000L >=
                    10L;
        }
        // The timestamp is reset on every call, so the next mark starts a fresh window.
        lastGoBackground = System.currentTimeMillis();
        return restartFromBG;
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        markRestartFromBG();
    }

    protected void onCreate(Bundle savedInstanceState) {
        consumeRestartFlag();

        super.onCreate(savedInstanceState);
    }

    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so it reads the flag before onStart's own call clears it.
        if (consumeRestartFlag()) {
            onRestartFromBackground();
        }
    }

    protected void onStart() {
        consumeRestartFlag();

        super.onStart();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils
                .attachBaseContext(newBase,
                        AppLanguageUtils.getAppLanguage(newBase)));
    }

    protected void onRestartFromBackground() {
        new LoginWorker(this)
                .start();
    }
}
