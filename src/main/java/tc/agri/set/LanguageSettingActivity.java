/*
 * Lets the user pick the app language from a radio group and stores the choice as an integer under
 * "save_language". It applies the matching locale to this activity and to the application, then
 * restarts the app at WelcomeScreenActivity in a fresh task. onCreate preselects the radio button
 * from the stored value, and attachBaseContext wraps each new context of this activity with the
 * language AppLanguageUtils reports.
 */
package tc.agri.set;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.finddreams.languagelib.AppLanguageUtils;
import com.finddreams.languagelib.CommSharedUtil;
import com.dalvenix.fruitfarm.MainAct;

import tc.agriculture.R;
import tc.agriculture.databinding.ActivityLanguageSettingBinding;
import tc.common.ui.WelcomeScreenActivity;

public class LanguageSettingActivity extends AppCompatActivity {

    private ActivityLanguageSettingBinding binding;

    private int savedLanguageType;
    private RadioGroup radioGroup;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the layout inflated there already uses the wrapped locale.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppLanguageUtils.getAppLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_setting);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup = binding.radioGroup;
        switch_language();
    }

    //------------------------------------------------------语言切换的方法-----------------------------------------------------------------------

    public void save(View view) {
        // Mapping: radioButton1 gives type 0 and "en", radioButton2 gives type 2 and "zh", and
        // radioButton3 gives type 1 and "en". If nothing is checked the id is -1, so the defaults
        // (0, "en") stay.
        int languageType = 0;
        String strLanguage = "en";
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == R.id.radioButton1) {
            languageType = 0;
            strLanguage = "en";
        } else if (id == R.id.radioButton2) {
            languageType = 2;
            strLanguage = "zh";
        } else if (id == R.id.radioButton3) {
            languageType = 1;
            strLanguage = "en";
        }
        // The screen and the rest of the app are closed before the choice is saved and the locale
        // applied. The restart below uses NEW_TASK with CLEAR_TASK, so WelcomeScreenActivity
        // becomes the only activity of a new task.
        finish();
        MainAct.getInstance().exitAll();
        CommSharedUtil.getInstance(this).putInt("save_language", languageType);
        onChangeAppLanguage(strLanguage);
        Intent intent = new Intent(this, WelcomeScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onChangeAppLanguage(String newLocale) {
        AppLanguageUtils.changeAppLanguage(this, newLocale);
        AppLanguageUtils.changeAppLanguage(getApplication(), newLocale);
    }


    /**
     * 切换语言 做UI的选中判断
     */
    public void switch_language() {
        // Inverse of the mapping in save; any unknown stored value falls back to radioButton1.
        savedLanguageType = getLanguageType();
        if (savedLanguageType == 0) {
            radioGroup.check(R.id.radioButton1);
        } else if (savedLanguageType == 1) {
            radioGroup.check(R.id.radioButton3);
        } else if (savedLanguageType == 2) {
            radioGroup.check(R.id.radioButton2);
        } else {
            radioGroup.check(R.id.radioButton1);
        }
    }

    private int getLanguageType() {
        // With nothing stored yet, the default 1 selects radioButton3.
        return CommSharedUtil.getInstance(this).getInt("save_language", 1);
    }


    public void refreshSelf() {
        // Same restart as save but without storing or applying a language; setFlags replaces any
        // existing flags, and CLEAR_TOP is not used.
        finish();
        MainAct.getInstance().exitAll();
        Intent intent = new Intent(LanguageSettingActivity.this, WelcomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
