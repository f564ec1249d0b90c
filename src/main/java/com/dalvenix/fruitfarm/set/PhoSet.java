/*
 * Edits a camera timing setting, made of an enabled flag, a start and end hour, and a spacing
 * value, for a device handled by SetMain. setVal fills the fields from a Set extra when editing,
 * or from defaults when adding. The pickers and valFinish update the texts, and Sub builds a JSON
 * request from the current texts and the toggle and sends it through sendDataOp. On a successful
 * reply, stateFinish marks SetAct for refresh, refreshes the group and closes the screen.
 */
package com.dalvenix.fruitfarm.set;

import Static.Set;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unit.Date;

/**
 * Camera time setting.
 */
public class PhoSet extends SetMain implements View.OnClickListener {

    /**
     * time spand
     */
    TableRow spandRow;

    /**
     * enable state text
     */
    TextView compTextView;

    /**
     * Its check listener keeps toggle and the state label in step with the button.
     */
    ToggleButton startButton;

    TextView spandTextView;

    /**
     * start or pause
     */
    int toggle = 1;

    /**
     * setId is the SettingID of the setting being edited. It is read only when not adding.
     */
    int setId, index;

    /**
     * Passed as the title to the value wheels and is left empty.
     */
    String title = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.pho_set);
        spandRow = (TableRow) findViewById(R.id.TableRowSpand);
        compTextView = (TextView) findViewById(R.id.textViewComp);
        startButton = (ToggleButton) findViewById(R.id.toggleButtonSet);

        // Checked maps to toggle 1 and the enable label, unchecked to toggle 0 and the stop label.
        // Sub sends this value as EnableStatus.
        startButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toggle = 1;
                    compTextView.setText(R.string.enable_setting);
                } else {
                    toggle = 0;
                    compTextView.setText(R.string.sensorSetStopState);
                }
            }
        });

        startTextView = (TextView) findViewById(R.id.TextViewStart);
        endTextView = (TextView) findViewById(R.id.TextViewEnd);

        spandTextView = (TextView) findViewById(R.id.TextViewSpand);
    }

    /**
     * Value bind.
     */
    @Override
    protected void setVal() {
        super.setVal();

        if (!isAdd) {
            Set set = (Set) mIntent.getSerializableExtra("Set");
            setId = set.getSettingID();
            startTextView.setText(set.getBeginTime());
            endTextView.setText(set.getEndTime());
            spandTextView.setText(set.getParam1());
            // Sets toggle before setChecked, which runs the listener above whenever the checked
            // state actually changes.
            toggle = set.getEnableStatus();

            if (toggle == 1) {
                startButton.setChecked(true);
            } else {
                startButton.setChecked(false);
            }

        } else {
            // Defaults for a new setting: 08:00 to 18:00, with spacing 60.
            startTextView.setText("08:00");
            endTextView.setText("18:00");
            spandTextView.setText("60");
        }
    }

    @Override
    protected void HideViewByNoUpd() {
        super.HideViewByNoUpd();
        // Disables the editable controls when updating is not allowed.
        perOp(false);
    }

    private void perOp(boolean isPer) {
        startTextView.setEnabled(isPer);
        endTextView.setEnabled(isPer);
        spandRow.setEnabled(false);
        startButton.setEnabled(isPer);
    }

    /**
     * Back
     */
    public void Back(View v) {
        finish();
        overridePendingTransition(0, R.anim.roll_down);
    }

    /**
     * Submit
     */
    public void Sub(View v) {
        JSONArray array = new JSONArray();
        JSONObject senJsonObject = new JSONObject();
        JSONObject obj = new JSONObject();

        try {
            // Nothing is sent while the spacing text is exactly "0".
            if (!spandTextView.getText().toString().equals("0")) {
                if (isAdd) {
                    urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/CreateDeviceTimeSetting";
                } else {
                    urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/EditDeviceTimeSetting";
                    // Only edits carry SettingID, because a create request has no id yet.
                    obj.put("SettingID", setId);
                }

                obj.put("IsGroup", isFromGroup ? 1 : 0);
                obj.put("DeviceID", deviceId);
                obj.put("EnableStatus", String.valueOf(toggle));
                obj.put("SettingType", 40);
                obj.put("StartTime", startTextView.getText().toString());
                obj.put("EndTime", endTextView.getText().toString());

                senJsonObject.put("RelatedDeviceID", deviceId);
                senJsonObject.put("RelatedProperty", "HeartBeatTime");
                senJsonObject.put("Operator", "");
                // The spacing value goes in the Detail entry as Param1, not in the main object.
                senJsonObject.put("Param1", spandTextView.getText().toString());
                senJsonObject.put("OperateType", 31);
                array.put(senJsonObject);
                obj.put("Detail", array);

                String url = obj.toString();
                // The body is sent as a quoted JSON string rather than as an object: every double
                // quote is escaped and the whole is wrapped in quotes. For example, {"IsGroup":1}
                // becomes "{\"IsGroup\":1}".
                url = url.replace("\"", "\\\"");
                url = "\"" + url + "\"";

                sendDataOp(urlString, url, SUB_STATE_FINISH);
            }
        } catch (Exception e) {
            Log.e(TAG, "edit camera setting", e);
        }
    }

    @Override
    protected void stateFinish(final JSONObject jsonObject) {
        super.stateFinish(jsonObject);

        // Only a reply that isSubSuccss accepts marks SetAct for refresh and closes the screen. A
        // failed reply leaves the screen open.
        if (isSubSuccss(jsonObject)) {
            SetAct.isInterResume = true;

            reflashGroup();
            finish();
        }
    }

    /**
     * Time spand
     *
     */
    public void Spand(View v) {
        showValWheel(spandTextView.getText().toString(), title,
                spandTextView, deviceTypeMore, deviceType);
    }

    /**
     * Pick start or end time.
     */
    @Override
    public void onClick(View v) {
        // Ids other than the start and end texts are ignored.
        switch (v.getId()) {
            case R.id.TextViewStart:
                showValWheelForHour(startTextView.getText().toString(),
                        title, mResources.getString(R.string.startTime), v, deviceTypeMore, deviceType);
                break;
            case R.id.TextViewEnd:
                showValWheelForHour(endTextView.getText().toString(),
                        title, mResources.getString(R.string.endTime), v, deviceTypeMore, deviceType);
                break;
        }
    }

    @Override
    protected void valFinish(String spandStr, boolean iNoUse, int tmpId) {
        super.valFinish(spandStr, iNoUse, tmpId);
        // Only a result for the spacing field is applied here. Other ids are left to the
        // superclass.
        switch (tmpId) {
            case R.id.TextViewSpand:
                spandTextView.setText(spandStr);
                break;
        }
    }

    protected boolean isOpStart(View view) {
        boolean tmpVal = false;

        // The view passed in must carry a non-null tag. Only the tag "start" counts as the start
        // picker.
        if (view.getTag().equals("start")) {
            tmpVal = true;
        }

        return tmpVal;
    }

    /** Exit trigger the animation. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The roll-down exit animation plays only when a new setting was being added.
        if (isAdd) {
            overridePendingTransition(0, R.anim.roll_down);
        }
    }

    /**
     * OnClick submit: start time.
     */
    DialogInterface.OnClickListener subClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // An empty timeString means the picker value has not been taken yet. clearFocus
            // commits any typed value before it is read, and the picker's tag decides whether
            // start or end gets it.
            if (timeString.equals("")) {
                picker.clearFocus();
                if (isOpStart(picker)) {
                    startTextView.setText(getPickerStr());
                } else {
                    endTextView.setText(getPickerStr());
                }
            }

            String sStr = startTextView.getText().toString();
            String eStr = endTextView.getText().toString();
            // When Date.isTimeAfter holds for start and end, the two texts are swapped. For
            // example, with start 18:00 and end 08:00, and isTimeAfter true for that pair, the
            // range becomes 08:00 to 18:00.
            if (Date.isTimeAfter(sStr, eStr)) {
                startTextView.setText(eStr);
                endTextView.setText(sStr);
            }
        }
    };

    /**
     * Left empty, so this screen does nothing here.
     */
    @Override
    protected void UnLine() {

    }
}
