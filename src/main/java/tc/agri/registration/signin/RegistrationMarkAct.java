/*
 * Shows the screen where the user confirms a sign-in at a chosen Location, picks on-duty, off-duty
 * or other with radio buttons, adds a remark and submits. Submit builds parameters through
 * Location.getLocationPara and posts them with DataAsyn; on a positive Status it reopens the list
 * screen the user came from and closes itself. The isClickSub flag blocks further submissions
 * until a response reaches setData.
 */
package tc.agri.registration.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;

import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONException;
import org.json.JSONObject;

import tc.agriculture.R;
import tc.util.IMEIUnit;

public class RegistrationMarkAct extends MainAct {

    RadioGroup signGroup;
    // type 1上班 2下班 3平时
    int type = SignOn;
    EditText contentEditText;
    /**
     * Sign-in type codes sent to the server; ListRegistrationAdapter reads the same constants to
     * label records.
     */
    public static final int SignOn = 1, SignOff = 2, SignOther = 3, SignAuto = 0;
    final int Minite = 10;
    Location location;
    boolean isFromRegistrationAct, isClickSub = true;
    /**
     * Static, so these values are shared across instances and must be set before this screen is
     * created to affect the default radio choice.
     */
    public static boolean isTodaySigned, isFineSigned;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.registration_mark);
        // The caller's class name decides which list screen is reopened after success and whether
        // the place name or the address is sent.
        isFromRegistrationAct = classFlag.contains("RegistrationAct");
        // Requires a Location extra; the text views below read from it directly.
        location = (Location) mIntent.getSerializableExtra("Location");
        signGroup = (RadioGroup) findViewById(R.id.RadioGroupSign);
        // When isFineSigned is false the later check wins, so the other choice overrides off-duty
        // even if today is signed.
        if (isTodaySigned) signGroup.check(R.id.RadioButtonOff);
        if (!isFineSigned) signGroup.check(R.id.RadioButtonOther);
        contentEditText = (EditText) findViewById(R.id.editTextContent);
        ((TextView) findViewById(R.id.textViewSignName)).setText(location.getLocation());
        ((TextView) findViewById(R.id.textViewSignLocation)).setText(location.getAddress());
        IMEIUnit.getIMEI(this);
    }

    public void Submit(View v) {
        // Submission needs IMEIUnit.isExitIMEI to return true; otherwise only a SIM prompt is
        // shown.
        if (IMEIUnit.isExitIMEI(this)) {
            if (isClickSub) {
                // Cleared before the request and set back only inside setData, so a reply that
                // never reaches setData leaves the button blocked for this screen instance.
                isClickSub = false;
                // If no radio button is checked, type keeps its previous value, initially SignOn.
                switch (signGroup.getCheckedRadioButtonId()) {
                    // 上班
                    case R.id.RadioButtonOn:
                        type = SignOn;
                        break;
                    // 下班
                    case R.id.RadioButtonOff:
                        type = SignOff;
                        break;
                    // 平时
                    case R.id.RadioButtonOther:
                        type = SignOther;
                        break;
                }
                HashMap<String, Object> urlHashMap = Location.getLocationPara(RegistrationMarkAct.this, type,
                        isFromRegistrationAct, location, contentEditText.getText().toString());
                new DataAsyn(this) {
                    @Override
                    public void setData(JSONObject jsonObject) throws JSONException {
                        isClickSub = true;
                        // Status above 0 counts as success; the server's StatusText is shown as a
                        // toast either way.
                        int state = jsonObject.getInt("Status");
                        String msg = jsonObject.getString("StatusText");
                        showToast(msg);
                        if (state > 0) {
                            Intent intent = new Intent();
                            if (isFromRegistrationAct) {
                                intent.setClass(RegistrationMarkAct.this.mContext, RegistrationAct.class);
                            } else {
                                intent.setClass(RegistrationMarkAct.this.mContext, RegistrationDetailAct.class);
                            }
                            // The boolean Location extra goes to the reopened list screen, and
                            // reflashIntent is called before finish closes this screen.
                            intent.putExtra("Location", true);
                            reflashIntent(intent);
                            finish();
                        }
                    }
                }.execute(urlHashMap, "http://203.0.113.88:8003/GpsService.svc/AddNewSignInRecord");
            } else {
                showToast("正在提交签到请求");
            }
        } else {
            showToast("请插入您的sim卡");
        }
    }

    public void Back(View v) {
        finish();
    }

    @Override
    protected void UnLine() {

    }
}
