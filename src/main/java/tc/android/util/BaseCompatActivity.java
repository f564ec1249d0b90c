/*
 * Gives AppCompatActivity screens the same language wrapping and return-from-background login as
 * BaseActivity. It reads and writes BaseActivity's static flag, so both kinds of screen share one
 * record of leaving and returning.
 */
package tc.android.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.finddreams.languagelib.AppLanguageUtils;

public abstract class BaseCompatActivity extends AppCompatActivity {

    protected BaseCompatActivity() {
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        BaseActivity.markRestartFromBG();
    }

    protected void onCreate(Bundle savedInstanceState) {
        BaseActivity.consumeRestartFlag();

        super.onCreate(savedInstanceState);
    }

    protected void onRestart() {
        super.onRestart();
        // Starts a LoginWorker only when the flag was set and at least 10 whole minutes passed
        // since it was marked.
        if (BaseActivity.consumeRestartFlag()) {
            onRestartFromBackground();
        }
    }

    protected void onStart() {
        BaseActivity.consumeRestartFlag();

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
