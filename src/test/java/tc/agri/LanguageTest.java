package tc.agri;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.finddreams.languagelib.AppLanguageUtils;
import com.finddreams.languagelib.CommSharedUtil;

import org.junit.Test;

import tc.agri.set.LanguageSettingActivity;
import tc.agriculture.R;
import tc.common.ui.WelcomeScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the app language, chosen in the settings. */
public class LanguageTest extends AgriTest {

    @Test
    public void savedLanguageIsStoredAppliedAndTheAppStartsAgain() throws Exception {
        LanguageSettingActivity settings = open(".Language");
        RadioGroup group = settings.findViewById(R.id.radioGroup);
        int before = CommSharedUtil.getInstance(settings).getInt("save_language", 1);
        assertEquals(before == 0 ? R.id.radioButton1 : before == 2 ? R.id.radioButton2 : R.id.radioButton3,
                group.getCheckedRadioButtonId());

        ((RadioButton) settings.findViewById(R.id.radioButton2)).setChecked(true);
        tap(settings, "保存");

        assertEquals(2, CommSharedUtil.getInstance(settings).getInt("save_language", -1));
        assertEquals("zh", AppLanguageUtils.getAppLanguage(settings));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }
}
