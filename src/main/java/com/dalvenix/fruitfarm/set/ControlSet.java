/*
 * Activity screen that creates or edits one device control setting: either an interval rule built
 * from up to two sensor conditions, or a timed rule that repeats on chosen weekdays or runs once.
 * initView reads the intent extras, builds the sensor pick list from the passed device list or
 * from a fetch by organization, and inflates both panels. setVal fills the panels from an existing
 * setting or from defaults, and picks which panel is shown. Picker results come back through
 * valFinish, which updates the fields and recomputes the derived end time, the repeat-count
 * overflow and the overlap warnings, all held in shared fields such as timeEndTimeVal,
 * timeSetCount and checkVals. Sub checks the visible mode, builds the request JSON and hands it to
 * sendDataOp; stateFinish closes the screen when the reply reports success.
 */
package com.dalvenix.fruitfarm.set;

import Static.Device;
import Static.Set;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.CustomDeviceObj;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.lanroza.agriculture.farm.detail.models.GetDevicesByOrgID;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.rxjava2.Disposables;

import unit.CustomDialog;
import unit.Data;
import unit.Date;
import unit.PopDownUnit;

/**
 * Implements View.OnClickListener so taps on the sensor, operator and duration fields are routed
 * through onClick.
 */
public class ControlSet extends SetMain implements View.OnClickListener {
    /**
     * Values of the SettingType field of a device setting.
     */
    public static final int SENSOR_TYPE = 10;
    /**
     * Setting type sent for an interval rule; initPage shows the interval panel for a setting of
     * this type, and initInt only reads start and stop sensor conditions for it.
     */
    public static final int CONTROL_INI_TYPE = 20;
    /**
     * Setting type sent when the timed panel is used with the once button unchecked;
     * isFlagSubTimeTime first checks overlaps against settings of this type.
     */
    public static final int CONTROL_TIME_TYPE = 30;
    /**
     * Setting type for a one-time timed rule; editing a setting of this type selects the once
     * button and hides the interval and duration rows.
     */
    public static final int CONTROL_ONE_TIME_TYPE = 35;
    /**
     * Intent extra keys: OneTimeKey seeds isOneTime in initView, SetList carries the existing
     * settings that are checked for overlaps, and TimingKey makes a new setting open on the timed
     * panel instead of the interval panel.
     */
    public static final String OneTimeKey = "isOneTime";
    public static final String SET_DETAIL_INDEX = "index";
    public static final String SetList = "SetList";
    public static final String TimingKey = "isTiming";
    View intView, timeView;
    TextView startIntTextView, deviceStartTitleTextView, deviceEndTitleTextView;
    ToggleButton startButton;
    TableRow startIniRow, endIniRow;
    TextView endIntTextView, sen1TextView, unit1TextView;
    EditText va1EditText, va2EditText;
    TextView spandTextView, timeTextView, sen2TextView, unit2TextView;
    RadioGroup setGroup;
    RadioGroup controlStateGroup;
    TableRow controlStateRow;
    TextView compTextView, compTimeTextView;
    ToggleButton startTimeButton;
    RadioButton intButton, timeButton, oneTimeButton;
    LinearLayout subLayout;
    PopDownUnit popDownUnit;
    TableRow spandTimeRow, timeTimeRow, startRow, endRow, timeRow, spandRow;
    TextView startTimeTextView, endTimeTextView, spandTimeTextView, timeTimeTextView;
    /**
     * Both enable toggles share this listener and are told apart by their view tag. A tag of "Ini"
     * drives toogle and the interval status text; any other tag drives toogleTime and the timed
     * status text. The 1 or 0 stored here is sent as EnableStatus by Sub.
     */
    private final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getTag().toString().equals("Ini")) {
                if (isChecked) {
                    toogle = 1;
                    compTextView.setText(initSetStateOpenStr);
                } else {
                    toogle = 0;
                    compTextView.setText(mResources.getString(R.string.sensorSetStopState) + "\n");
                }
            } else {
                if (isChecked) {
                    toogleTime = 1;
                    compTimeTextView.setText(R.string.sensorStartState);
                } else {
                    toogleTime = 0;
                    compTimeTextView.setText(R.string.sensorSetStopState);
                }
            }

        }
    };
    /**
     * Parallel arrays built by deviceShowOp: slot 0 is the "no sensor" entry with id 0, and slot i
     * holds the name and id of device i-1 of the list passed in.
     */
    String[] deviceName;
    String[] datesItem;
    int[] deviceArray;
    String[] menuOp;
    String op1Str, op2Str, selSenDevice;
    /**
     * Device ids chosen for the start and stop conditions; formatVal sets them from deviceArray,
     * so picking the first entry stores 0.
     */
    int senStartDeviceId, senStopDeviceId;
    LinearLayout cancelLayout;
    Set set;
    TableRow timeErrorRowIni, timeErrorRow;
    TextView timeErrorTextView, timeErrorTextViewTime;
    /**
     * setArrayList is the list of existing settings from the intent; setTmpArrayList is rebuilt
     * from it on every overlap check, so setArrayList itself is never trimmed.
     */
    ArrayList<Set> setTmpArrayList, setArrayList;
    /**
     * Weekday numbers chosen for a timed rule, each kept at most once; Sub sends them as
     * ExecWeekDates and isSubTime refuses an empty list.
     */
    ArrayList<Integer> checkVals;
    TextView redundantTextView;
    String title;
    /**
     * toogle and toogleTime hold 1 for enabled and 0 for disabled, both starting enabled; setId is
     * the SettingID sent when editing.
     */
    int toogle = 1, toogleTime = 1, setId;
    /**
     * timeSetCount "0" means the end field holds a clock time; any other value is a repeat count.
     * timeEndTimeVal is the end clock time used by the checks and sent as EndTime, derived from
     * the count when one is set.
     */
    String timeSetCount = "0", timeEndTimeVal;
    TextView senOp1TextView, senOp2TextView;
    /**
     * Default time and interval values that initInt and initTime put in the duration fields of a
     * new setting for a turn device.
     */
    String turnTime = "20", turnSpand = "30", initSetStateOpenStr;
    boolean isTurnDevice, isOneTime, isLocalDevice, isEndTimeMoreThanDay,
            isLocal;
    String endTimeMoreThanDayWarn;
    RadioButton stopButton, timeTimeButton, timeCountButton;
    /**
     * Stores the chosen control state on the group's tag as 1 for start, 2 for close and 0 for any
     * other button; Sub parses this tag as Param1 of a timed rule for turn devices.
     */
    private final RadioGroup.OnCheckedChangeListener controlStateChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int state = 0;
            if (checkedId == R.id.RadioButtonStart) {
                state = 1;
            } else if (checkedId == R.id.RadioButtonClose) {
                state = 2;
            }
            group.setTag(state);
        }
    };
    ArrayList<Device> tmpDevices, tmpLocalDevices;
    /**
     * Switches between the interval and timed panels. The time and once buttons share the timed
     * panel; for once, the interval and duration rows are hidden, both durations are derived from
     * the start and end, and turn devices also get their end time recomputed.
     */
    private final RadioGroup.OnCheckedChangeListener setChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.RadioButtonInt) {
                intView.setVisibility(TextView.VISIBLE);
                timeView.setVisibility(TextView.GONE);
            } else if (checkedId == R.id.RadioButtonTime
                    || checkedId == R.id.RadioButtonOnce) {
                // isOneTime must be updated before updateSpanTime, which does nothing unless it is
                // set.
                isOneTime = checkedId == R.id.RadioButtonOnce;
                spandTimeRow.setVisibility(isOneTime ? TableRow.GONE
                        : TableRow.VISIBLE);
                timeTimeRow.setVisibility(isOneTime ? TableRow.GONE
                        : TableRow.VISIBLE);
                updateSpanTime();
                toggleTime();
                // A failed parse leaves timeEndTimeVal at its previous value; the error is only
                // printed.
                if (isTurnDevice) {
                    try {
                        setSetEndTime();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    private final Disposables disposables = new Disposables();

    /**
     * When adding, the screen closes with the roll-down animation, matching Back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if (isAdd) {
            overridePendingTransition(0, R.anim.roll_down);
        }
    }

    /**
     * Fills the interval panel. An existing setting supplies the start and end times and both
     * durations, and for an interval-type setting each sensor row comes from the start or stop
     * condition, or shows the pick hint and neutral value limits when that condition is absent. A
     * new setting gets 08:00–18:00 and, for turn devices, the turn defaults.
     */
    private void initInt(View intView, Set set) {
        if (set != null) {
            startIntTextView.setText(set.getBeginTime());
            endIntTextView.setText(set.getEndTime());
            spandTextView
                    .setText(TextUtils.isEmpty(set.getParam3()) ? "1" : set
                            .getParam3());
            timeTextView.setText(set.getParam2());
            if (set.getSettingType() == CONTROL_INI_TYPE) {
                if (set.getStartSet() != null) {
                    // The condition's device id is kept so Sub resends it even if the user never
                    // opens the picker.
                    senStartDeviceId = set.getStartSet().getRelatedDeviceId();
                    setItemContent(deviceStartTitleTextView, sen1TextView,
                            senOp1TextView, va1EditText, unit1TextView,
                            set.getStartSet());
                } else {
                    sen1TextView.setHint(selSenDevice);
                    // A blank Device resets the value field's tags, so formatValPro falls back to
                    // LastValue and getValScale has limits to read.
                    initValFomatTag(va1EditText, new Device());
                }
                if (set.getStopSet() != null) {
                    senStopDeviceId = set.getStopSet().getRelatedDeviceId();
                    setItemContent(deviceEndTitleTextView, sen2TextView,
                            senOp2TextView, va2EditText, unit2TextView,
                            set.getStopSet());
                } else {
                    sen2TextView.setHint(selSenDevice);
                    initValFomatTag(va2EditText, new Device());
                }
            }
        } else {
            startIntTextView.setText("08:00");
            endIntTextView.setText("18:00");
            sen1TextView.setHint(selSenDevice);
            sen2TextView.setHint(selSenDevice);
            // One blank Device serves both value fields, since initValFomatTag only reads from it.
            Device tmpDevice = new Device();
            initValFomatTag(va1EditText, tmpDevice);
            initValFomatTag(va2EditText, tmpDevice);
            if (isTurnDevice) {
                spandTextView.setText(turnSpand);
                timeTextView.setText(turnTime);
            }
        }
    }

    /**
     * Finds the unit for a condition: custom-function conditions ask a CustomDeviceObj built from
     * the related id, and others look up the sensor in FarmDetailed.devicesSensorMap and use its
     * type's unit. The result is an empty string when the sensor is not in the map.
     */
    String getDeviceUnit(Set set) {
        String unit = "";
        if (set.isCustomfunction()) {
            CustomDeviceObj deviceObj = new CustomDeviceObj(mContext,
                    set.getRelatedDeviceId());
            unit = deviceObj.getUnit();
        } else {
            int relatedId = set.getRelatedDeviceId();
            Device sensorDevice = FarmDetailed.devicesSensorMap.get(relatedId);
            if (sensorDevice != null) {
                unit = deviceTypeParams.getUnit(
                        sensorDevice.getDeviceType(), false);
            }
        }
        return unit;
    }

    /**
     * Fills one sensor row of the interval panel from a stored condition: the sensor name (looked
     * up the same way as getDeviceUnit, empty when not found), the operator label and tag, the
     * value, the unit and the value-field tags.
     */
    void setItemContent(TextView deviceTitle, TextView sensorTextView,
                        TextView opTextView, EditText valTextView, TextView unitTextView, Set set) {
        String sensorName = "";
        if (set.isCustomfunction()) {
            CustomDeviceObj deviceObj = new CustomDeviceObj(mContext,
                    set.getRelatedDeviceId());
            sensorName = deviceObj.getFunctionsName();
        } else {
            int relatedId = set.getRelatedDeviceId();
            Device sensorDevice = FarmDetailed.devicesSensorMap.get(relatedId);
            if (sensorDevice != null) {
                sensorName = sensorDevice.getDeviceName();
            }
        }
        String unit = getDeviceUnit(set);
        // This call sets the title view's state; isSubInit later blocks a local-control save while
        // the title's tag reads "1", and formatVal resets that tag to 0 when a sensor is picked.
        Set.setLocalError(deviceTitle, set, mResources, false);
        setOpView(opTextView, set);
        sensorTextView.setText(sensorName);
        valTextView.setText(set.getPropertyValue());
        unitTextView.setText(unit);
        initValFomatTag(valTextView, set);
    }

    /**
     * Fills the timed panel and sets timeEndTimeVal. An existing setting supplies the times,
     * control state or repeat count, weekdays and durations. A new one starts at 08:00–18:00 with
     * the start state; for turn devices the end is start plus the default run time.
     */
    private void initTime(View intView, Set set) throws NumberFormatException,
            ParseException {
        // A fresh list each time, so weekdays from an earlier fill do not carry over before
        // setRedundant adds the stored ones.
        checkVals = new ArrayList<Integer>();
        if (set != null) {
            startTimeTextView.setText(set.getBeginTime());
            timeEndTimeVal = set.getEndTime();
            endTimeTextView.setText(timeEndTimeVal);
            if (isTurnDevice) {
                // Param1 "1" selects start; any other value, null included, selects close. The
                // check call fires controlStateChangeListener, which stores the matching tag.
                if ("1".equals(set.getParam1())) {
                    controlStateGroup.check(R.id.RadioButtonStart);
                } else {
                    controlStateGroup.check(R.id.RadioButtonClose);
                }
            } else {
                // A positive EndTimes turns the end field into a repeat count; otherwise
                // timeSetCount stays "0" and the stored end time is shown.
                if (set.getEndTimes() > 0) {
                    timeSetCount = String.valueOf(set.getEndTimes());
                }
                setTimeCountOp(set.getEndTime());
            }
            setRedundant(set.getExecWeekDates());
            spandTimeTextView.setText(set.getParam3());
            timeTimeTextView.setText(set.getParam2());
        } else {
            startTimeTextView.setText("08:00");
            endTimeTextView.setText("18:00");

            controlStateGroup.check(R.id.RadioButtonStart);
            // Set directly as well, so the tag is 1 even when the check call fires no change
            // because start was already checked.
            controlStateGroup.setTag(1);
            if (isTurnDevice) {
                spandTimeTextView.setText(turnSpand);
                timeTimeTextView.setText(turnTime);
                // For turn devices the end is derived from the start and the run time, e.g. 08:00
                // with a time of 20 gives whatever Date.getSpandTime returns for that offset;
                // other devices take the end field as is.
                timeEndTimeVal = Date
                        .getSpandTime(String.valueOf(startTimeTextView
                                        .getText()),
                                Integer.parseInt(String.valueOf(timeTimeTextView
                                        .getText())));
            } else {
                timeEndTimeVal = String.valueOf(endTimeTextView.getText());
            }
        }
    }

    /**
     * Shows either the given end clock time (when timeSetCount is "0") or the repeat-count label
     * with the count between tab characters.
     */
    void setTimeCountOp(String pEndTime) {
        String tmpStr = pEndTime;
        if (!"0".equals(timeSetCount)) {
            tmpStr = mResources.getString(R.string.SetLoopPre) + "\t"
                    + timeSetCount + "\t"
                    + mResources.getString(R.string.SetLoopUnit);
        }
        endTimeTextView.setText(tmpStr);
    }

    /**
     * Turns a comma-separated list of weekday numbers into the summary text and adds each number
     * to checkVals once. Each number is mapped to a day label through
     * CustomDialog.getRepeatDateOffset. Null or empty input clears the summary; a part that is not
     * an integer throws NumberFormatException.
     */
    private void setRedundant(String pRedundant) {
        String redundant = "";
        if (pRedundant != null && !"".equals(pRedundant)) {
            String[] rDates = pRedundant.split(",");
            StringBuilder redundantBuilder = new StringBuilder();
            redundantBuilder.append("周");
            for (String item : rDates) {
                int tmpDate = Integer.parseInt(item);
                if (!checkVals.contains(tmpDate)) {
                    checkVals.add(tmpDate);
                }
                redundantBuilder.append(datesItem[CustomDialog
                        .getRepeatDateOffset(tmpDate)]);
                redundantBuilder.append(",");
            }
            // Drops the separator added after the last day.
            redundantBuilder.deleteCharAt(redundantBuilder.length() - 1);
            redundant = redundantBuilder.toString();
        }
        redundantTextView.setText(redundant);
    }

    /**
     * Only ">" gives the "more than" label; any other operator, null included, shows "less than"
     * with tag "<". The tag, not the label, is what Sub sends.
     */
    private static void setOpView(TextView pTextView, Set pSet) {
        if (">".equals(pSet.getOperator())) {
            pTextView.setText(mResources.getString(R.string.opMore));
            pTextView.setTag(">");
        } else {
            pTextView.setText(mResources.getString(R.string.opLess));
            pTextView.setTag("<");
        }
    }

    void toggleTime() {
        intView.setVisibility(TextView.GONE);
        timeView.setVisibility(TextView.VISIBLE);
    }

    /**
     * Sets up both panels for a new (null) or existing setting, then chooses the mode.
     * formatTurnView runs first so its row visibility is in place before the panels are filled.
     */
    private void initPage(Set set) {
        formatTurnView();
        initInt(intView, set);
        try {
            initTime(timeView, set);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // New settings open on the interval panel unless TimingKey is true; existing ones open on
        // it only when their type is CONTROL_INI_TYPE. The interval choice hides both timed
        // buttons, so the mode cannot change afterwards.
        if (isAdd ? !getIntent().getBooleanExtra(
                TimingKey, false) : set.getSettingType() == CONTROL_INI_TYPE) {
            setGroup.check(R.id.RadioButtonInt);
            timeButton.setVisibility(TextView.GONE);
            oneTimeButton.setVisibility(TextView.GONE);
        } else {
            // A new setting is never one-time here, whatever OneTimeKey held; the time and once
            // buttons stay available so the user can switch between them.
            isOneTime = (!isAdd) && set.getSettingType() == CONTROL_ONE_TIME_TYPE;
            setGroup.check(isOneTime ? oneTimeButton.getId() : timeButton
                    .getId());
            intButton.setVisibility(TextView.GONE);
            toggleTime();
            spandTimeRow.setVisibility(isOneTime ? TableRow.GONE
                    : TableRow.VISIBLE);
            timeTimeRow.setVisibility(isOneTime ? TableRow.GONE
                    : TableRow.VISIBLE);
        }
    }

    /**
     * Only for turn devices: relabels the stop condition's title and shows the control-state row.
     * The end row is shown only in one-time mode, because otherwise the end is derived from start
     * plus run time.
     */
    void formatTurnView() {
        if (isTurnDevice) {
            deviceEndTitleTextView.setText(mResources
                    .getString(R.string.setInitDevice2TitleClose)
                    + mResources.getString(R.string.SetLoopCond));
            controlStateRow.setVisibility(TableRow.VISIBLE);
            endRow.setVisibility(isOneTime ? TableRow.VISIBLE : TableRow.GONE);
        }
    }

    /**
     * Shows the sensor picker for one interval row. Picking an entry stores its id as the start or
     * stop device, clears the value, and for a real sensor sets the unit, an input length limit
     * and the value tags. It also resets the row title's error color and tag.
     */
    private void formatVal(final TextView senTitleTextView,
                           final EditText valEditText, final TextView pTextView,
                           final TextView pUnitTextView) {
        // Length 1 means only the "no sensor" entry exists, and null means the list is not built
        // yet (for example while the organization fetch is still running), so a toast is shown
        // instead.
        if (deviceName != null && deviceName.length > 1) {
            dialog = new CustomDialog(mContext);
            dialog.setTitle(mResources.getString(R.string.selSenDevice));
            dialog.setItems(deviceName);
            dialog.setItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    dialog.cancel();
                    // The start row's sensor view carries the tag "start"; any other tag is taken
                    // as the stop row.
                    if (pTextView.getTag().toString().equals("start")) {
                        senStartDeviceId = deviceArray[arg2];
                    } else {
                        senStopDeviceId = deviceArray[arg2];
                    }
                    valEditText.setText("");
                    String tmpUnit = deviceName[arg2];
                    // Entry 0 is the "no sensor" choice: the row text is emptied so the hint shows
                    // again, and the unit is hidden.
                    if (arg2 == 0) {
                        tmpUnit = "";
                        pUnitTextView.setVisibility(TextView.GONE);
                    } else {
                        // Minus 1 because deviceName has the extra "no sensor" slot at index 0;
                        // deviceShowOp built it from a list in this same order.
                        Device tmpDevice = tmpDevices.get(arg2 - 1);
                        // The value input is limited to two characters more than Data.getLength of
                        // the sensor's maximum.
                        InputFilter[] filters = {new InputFilter.LengthFilter(
                                Data.getLength(tmpDevice.getMaxVal()) + 2)};
                        valEditText.setFilters(filters);
                        String tmpUnitTmp;
                        // Custom-function valves take their unit from the extended type; other
                        // devices use the base type.
                        if (isCustomFunction(tmpDevice)) {
                            tmpUnitTmp = deviceTypeParams.getUnit(tmpDevice
                                    .getDeviceTypeMore(), false);
                        } else {
                            tmpUnitTmp = deviceTypeParams.getUnit(tmpDevice
                                    .getDeviceType(), false);
                        }
                        initValFomatTag(valEditText, tmpDevice);
                        tmpUnit = deviceName[arg2];
                        pUnitTextView.setText(tmpUnitTmp);
                        pUnitTextView.setVisibility(TextView.VISIBLE);
                    }
                    pTextView.setText(tmpUnit);
                    if (String.valueOf(pTextView.getText()).equals("")) {
                        pTextView.setHint(R.string.selSenDevice);
                    }
                    senTitleTextView.setTextColor(mResources
                            .getColor(R.color.c777777));
                    senTitleTextView.setTag(0);
                }
            });
            dialog.setBackClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            showToast(isLocal ? R.string.noDataLocalSensorStr
                    : R.string.noDataFarmSensorStr);
        }
    }

    /**
     * Finds the device for a stored condition in tmpDevices and copies its limits into the value
     * field's tags, stopping at the first match. If nothing matches, the tags are left unchanged.
     */
    void initValFomatTag(EditText valEditText, Set set) {
        boolean isOk = false;
        Device tmpDevice = null;
        for (Device item : tmpDevices) {
            // For a custom-function device the match is by the type and extended type that
            // CustomDeviceObj reports for the related id, not by device id.
            if (isCustomFunction(item)) {
                CustomDeviceObj deviceObj = new CustomDeviceObj(this, set
                        .getRelatedDeviceId());
                for (Device device : tmpDevices) {
                    if (device.getDeviceType() == deviceObj.getType()
                            && device.getDeviceTypeMore() == deviceObj
                            .getTypeMore()) {
                        isOk = true;
                        tmpDevice = device;
                    }
                }
            } else {
                if (item.getDeviceID() == set.getRelatedDeviceId()) {
                    isOk = true;
                    tmpDevice = item;
                }
            }
            if (isOk && tmpDevice != null) {
                initValFomatTag(valEditText, tmpDevice);
                break;
            }
        }
    }

    /**
     * The plain tag holds the custom-function flag read by formatValPro; tag_first and tag_second
     * hold the maximum and minimum read by getValScale.
     */
    static void initValFomatTag(EditText valEditText, Device tmpDevice) {
        valEditText.setTag(isCustomFunction(tmpDevice));
        valEditText.setTag(R.id.tag_first, tmpDevice.getMaxVal());
        valEditText.setTag(R.id.tag_second, tmpDevice.getMinVal());
    }

    /**
     * Back-button handler from the layout: closes with the roll-down animation.
     */
    public void Back(View v) {
        finish();
        overridePendingTransition(0, R.anim.roll_down);
    }

    /**
     * Left empty: nothing on this screen reacts to UnLine.
     */
    @Override
    protected void UnLine() {
    }

    /**
     * Checks the interval panel in a fixed order and stops at the first failure, which is shown as
     * a toast. The two durations must parse as integers, or NumberFormatException is thrown before
     * any check runs.
     */
    boolean isSubInit() {
        boolean isOk = true;
        int time = Integer.parseInt(String.valueOf(timeTextView.getText()));
        int spand = Integer.parseInt(String.valueOf(spandTextView.getText()));
        String tmpStart = String.valueOf(startIntTextView.getText());
        String tmpEnd = String.valueOf(endIntTextView.getText());
        // Fails only when both sensors and both values are empty; one filled condition is enough.
        if (TextViewIsNull(sen1TextView) && TextViewIsNull(sen2TextView)
                && EditIsNull(va1EditText) && EditIsNull(va2EditText)) {
            showToast(getString(R.string.setTipsLeast)
                    + deviceStartTitleTextView.getText().toString()
                    + getString(R.string.or)
                    + deviceEndTitleTextView.getText().toString());
            isOk = false;
        } else if (!TextViewIsNull(sen1TextView) && EditIsNull(va1EditText)) {
            showToast(getString(R.string.setTipsEnter)
                    + deviceStartTitleTextView.getText().toString()
                    + getString(R.string.setTipsEnterSensor));
            isOk = false;
        } else if (!TextViewIsNull(sen2TextView) && EditIsNull(va2EditText)) {
            showToast(getString(R.string.setTipsEnter)
                    + deviceEndTitleTextView.getText().toString()
                    + getString(R.string.setTipsEnterSensor));
            isOk = false;
        } else if (spand < 1) {
            showToast(R.string.setConWarnSpand);
            isOk = false;
        } else if (time < 1) {
            showToast(R.string.setConWarnTime);
            isOk = false;
        } else if (Date.getDateCompareToStr(tmpStart, tmpEnd) > 0) {
            showToast(R.string.errorTimeStarMoreEnd);
            isOk = false;
        } else if (isLocal
                && String.valueOf(deviceStartTitleTextView.getTag()).equals("1")) {
            isOk = false;
            showToast(localDeviceError(sen1TextView, deviceStartTitleTextView));
        } else if (isLocal
                && String.valueOf(deviceEndTitleTextView.getTag()).equals("1")) {
            isOk = false;
            showToast(localDeviceError(sen2TextView, deviceEndTitleTextView));
        } else if (isFlagSubTimeIni()) {
            isOk = false;
        } else {
            // For devices that are not irrigation groups the interval must be at least the run
            // time: interval 30 with time 20 passes, interval 10 with time 20 fails.
            if (!device.isIrrigationGroup()) {
                if (spand < time) {
                    showToast(R.string.setConWarnSpandTime);
                    isOk = false;
                }
            }
        }
        return isOk;
    }

    /**
     * Builds the local-device message: sensor name, this screen's title and the condition title
     * joined by fixed strings.
     */
    String localDeviceError(TextView sensor, TextView sensorTitle) {
        return sensor.getText() + getString(R.string.and) + titleTextView.getText()
                + getString(R.string.localDeviceError)
                + sensorTitle.getText()
                + getString(R.string.localDeviceErrorLast);
    }

    /**
     * Builds the allowed-range text from the field's tags, min first; limits of 0 and 100 give
     * "(0.0~100.0)" because both are printed as doubles. A null field gives an empty string.
     */
    String getValScale(EditText valEditText) {
        String s = "";
        if (valEditText != null) {
            double max = Double.parseDouble(String.valueOf(valEditText
                    .getTag(R.id.tag_first)));
            double mix = Double.parseDouble(String.valueOf(valEditText
                    .getTag(R.id.tag_second)));
            s = getString(R.string.SetConRange) + ":\n(" + mix + "~" + max + ")";
        }
        return s;
    }

    /**
     * Checks the timed panel in a fixed order, showing the first failure. Both durations must
     * parse as integers.
     */
    boolean isSubTime() {
        boolean isOk = true;
        String tmpStart = String.valueOf(startTimeTextView.getText());
        int time = Integer.parseInt(String.valueOf(timeTimeTextView.getText()));
        int spand = Integer
                .parseInt(String.valueOf(spandTimeTextView.getText()));
        // A repeat count whose run would pass the end of today, as computed by timeCountOp, blocks
        // the save with the message prepared there.
        if (isEndTimeMoreThanDay) {
            showToast(endTimeMoreThanDayWarn);
            isOk = false;
        } else if (checkVals.size() == 0) {
            showToast(getString(R.string.setTipsSel) + getString(R.string.setLoop));
            isOk = false;
        } else if (spand < 1) {
            showToast(R.string.setConWarnSpand);
            isOk = false;
        } else if (time < 1) {
            showToast(R.string.setConWarnTime);
            isOk = false;
        } else if (Date.getDateCompareToStr(tmpStart, timeEndTimeVal) > 0
                && !Device.IsTurnDevice(device)) {
            showToast(R.string.errorTimeStarMoreEnd);
            isOk = false;
        } else if (isFlagSubTimeTime()) {
            isOk = false;
        } else {
            // Unlike the interval panel, here the interval-versus-run-time rule only applies to
            // irrigation groups.
            if (device.isIrrigationGroup()) {
                if (spand < time) {
                    showToast(R.string.setConWarnSpandTime);
                    isOk = false;
                }
            }
        }
        return isOk;
    }

    /**
     * Recomputes timeEndTimeVal after a duration, start or count change. With a repeat count it
     * also sets the past-midnight warning; with no count it takes the end from setSetEndTime.
     * Parse errors leave the previous state and are only printed.
     */
    void timeCountOp() {
        try {
            int count = Integer.parseInt(timeSetCount);
            if (count > 0) {
                // Total span = count × time + (count − 1) × interval. For count 3, time 10,
                // interval 30: timeTmp 30→29, spandTmp 60→58, total 3+29+58 = 90 = 30+60. For
                // count 1 the interval part is 0 and the total is the time.
                int timeTmp = Integer.parseInt(String
                        .valueOf(timeTimeTextView.getText())) * count;
                if (timeTmp > 0) {
                    timeTmp = timeTmp - 1;
                }
                int spandTmp = Integer.parseInt(String
                        .valueOf(spandTimeTextView.getText())) * (count - 1);
                if (spandTmp > 0) {
                    spandTmp = spandTmp - (count - 1);
                }
                int totalSpand = count + timeTmp + spandTmp;
                timeEndTimeVal = Date.getSpandTime(String
                        .valueOf(startTimeTextView.getText()), totalSpand);
                String tmpAllEndTime = Date.getSpandAllTime(String
                        .valueOf(startTimeTextView.getText()), totalSpand);
                // The run's full end, date included, is compared with 23:59 today; a later end
                // sets isEndTimeMoreThanDay.
                String tmpDate = Date.getDate();
                tmpDate = tmpDate + " 23:59";
                if (Date.getDateCompareToStr(tmpAllEndTime, tmpDate) > 0) {
                    isEndTimeMoreThanDay = true;
                    endTimeMoreThanDayWarn = getString(R.string.SetConOccurrence)
                            + "\t"
                            + timeSetCount
                            + "\t"
                            + getString(R.string.SetConOccurrenceLast);
                } else {
                    isEndTimeMoreThanDay = false;
                    endTimeMoreThanDayWarn = "";
                }
                timeErrorTextViewTime.setText(endTimeMoreThanDayWarn);
                if (isEndTimeMoreThanDay) {
                    // The count inside the warning is highlighted in red.
                    unit.TextUtils tu = new unit.TextUtils(timeErrorTextViewTime);
                    tu.setHighlight_TEXT(String.valueOf(timeSetCount),
                            Color.RED);
                }
                if (isEndTimeMoreThanDay) {
                    timeErrorRow.setVisibility(TableRow.VISIBLE);
                } else {
                    timeErrorRow.setVisibility(TableRow.GONE);
                }
            } else {
                setSetEndTime();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turn devices end at start plus run time; others use the end field as shown, which is a clock
     * time when no count is set.
     */
    void setSetEndTime() throws NumberFormatException, ParseException {
        if (isTurnDevice) {
            timeEndTimeVal = Date.getSpandTime(
                    String.valueOf(startTimeTextView.getText()),
                    Integer.parseInt(String.valueOf(timeTimeTextView.getText())));
        } else {
            timeEndTimeVal = String.valueOf(endTimeTextView.getText());
        }
    }

    /**
     * Overlap check for the interval panel. When editing with the start and end unchanged, the
     * check is skipped and the warning cleared, so a setting can be saved again as it was.
     */
    boolean isFlagSubTimeIni() {
        boolean isSub;
        if (isAdd) {
            isSub = isFlagSubTime(startIntTextView, endIntTextView,
                    timeErrorTextView, timeErrorRowIni, CONTROL_INI_TYPE);
        } else {
            boolean isStartOk = Date.getDateCompareToStr(set.getBeginTime(),
                    String.valueOf(startIntTextView.getText())) == 0;
            boolean isEndOk = Date.getDateCompareToStr(set.getEndTime(),
                    String.valueOf(endIntTextView.getText())) == 0;
            if (isStartOk && isEndOk) {
                isSub = false;
                timeErrorTextView.setText("");
                timeErrorRowIni.setVisibility(TableRow.GONE);
            } else {
                isSub = isFlagSubTime(startIntTextView, endIntTextView,
                        timeErrorTextView, timeErrorRowIni, CONTROL_INI_TYPE);
            }
        }
        return isSub;
    }

    /**
     * Overlap check for the timed panel. While the past-midnight warning is active, no overlap is
     * reported, so that warning is not replaced.
     */
    boolean isFlagSubTimeTime() {
        boolean isSub;
        if (isEndTimeMoreThanDay) {
            isSub = false;
        } else {
            isSub = isFlagSubTime(String.valueOf(startTimeTextView.getText()),
                    timeEndTimeVal, timeErrorTextViewTime, timeErrorRow,
                    CONTROL_TIME_TYPE);
            if (isSub) {
                // After a clash with repeating rules, one-time mode checks again against one-time
                // rules only, and that second result is returned.
                isOneTime = setGroup.getCheckedRadioButtonId() == oneTimeButton
                        .getId();
                if (isOneTime) {
                    isSub = isFlagSubTime(String.valueOf(startTimeTextView
                            .getText()), timeEndTimeVal, timeErrorTextViewTime,
                            timeErrorRow, CONTROL_ONE_TIME_TYPE);
                }
            }
        }
        return isSub;
    }

    /**
     * Writes RelatedProperty from the value field's tag: CustomFunctions only when the tag reads
     * "true", LastValue when it is null or anything else.
     */
    static void formatValPro(EditText pEditText, JSONObject contentObject)
            throws JSONException {
        if (pEditText.getTag() == null) {
            contentObject.put("RelatedProperty", "LastValue");
        } else if (Boolean.parseBoolean(pEditText.getTag().toString())) {
            contentObject.put("RelatedProperty", "CustomFunctions");
        } else {
            contentObject.put("RelatedProperty", "LastValue");
        }
    }

    /**
     * Save handler. Checks the visible mode, builds the setting JSON and sends it to the create or
     * edit endpoint; nothing is sent when a check fails. A JSONException is only printed.
     */
    public void Sub(View v) {
        try {
            boolean isOk;
            String settingName = "";
            JSONObject obj = new JSONObject();
            JSONArray contentArray = new JSONArray();
            JSONObject contentObject = new JSONObject();
            obj.put("IsGroup", groupType);
            // The interval panel sends two Detail entries, the start condition then the stop
            // condition, each with its sensor id (0 when none), operator tag, value and durations.
            if (setGroup.getCheckedRadioButtonId() == R.id.RadioButtonInt) {
                isOk = isSubInit();
                if (isOk) {
                    obj.put("DeviceID", deviceId);
                    obj.put("SettingType", String.valueOf(CONTROL_INI_TYPE));
                    obj.put("SettingName", settingName);
                    obj.put("StartTime", startIntTextView.getText().toString());
                    obj.put("EndTime", String.valueOf(endIntTextView.getText()));
                    obj.put("EnableStatus", String.valueOf(toogle));
                    contentObject.put("RelatedDeviceID", String
                            .valueOf(senStartDeviceId));
                    formatValPro(va1EditText, contentObject);
                    contentObject.put("Operator", String.valueOf(senOp1TextView
                            .getTag()));
                    contentObject.put("PropertyValue", Data
                            .getValFormatForEditView(va1EditText));
                    contentObject.put("OperateType", 3);
                    // Param1 is 1 on the start entry; on the stop entry it is 2 for turn devices
                    // or 0 otherwise, and non-turn devices send empty durations there.
                    contentObject.put("Param1", 1);
                    contentObject.put("Param2", String
                            .valueOf(timeTextView.getText()));
                    contentObject.put("Param3", String
                            .valueOf(spandTextView.getText()));
                    contentArray.put(contentObject);
                    JSONObject contentObject1 = new JSONObject();
                    contentObject1.put("RelatedDeviceID", String
                            .valueOf(senStopDeviceId));
                    formatValPro(va2EditText, contentObject1);
                    contentObject1.put("Operator", String.valueOf(senOp2TextView
                            .getTag()));
                    contentObject1.put("PropertyValue", Data
                            .getValFormatForEditView(va2EditText));
                    contentObject1.put("OperateType", 3);
                    if (isTurnDevice) {
                        contentObject1.put("Param1", 2);
                        contentObject1.put("Param2", String
                                .valueOf(timeTextView.getText()));
                        contentObject1.put("Param3", String
                                .valueOf(spandTextView.getText()));
                    } else {
                        contentObject1.put("Param1", 0);
                        contentObject1.put("Param2", "");
                        contentObject1.put("Param3", "");
                    }
                    contentArray.put(contentObject1);
                    obj.put("Detail", contentArray);
                    // Adding uses the create endpoint; editing uses the edit endpoint and also
                    // sends SettingID.
                    if (isAdd) {
                        urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/CreateDeviceTimeSetting";
                    } else {
                        urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/EditDeviceTimeSetting";
                        obj.put("SettingID", setId);
                    }
                }
            } else {
                // The timed panel sends one Detail entry. Its related device is this device, the
                // operator is ">", and Param1 is the control-state tag (1 or 2) for turn devices
                // or 1 otherwise.
                isOk = isSubTime();
                if (isOk) {
                    // Read again from the group so the type matches the button checked at save
                    // time.
                    isOneTime = setGroup.getCheckedRadioButtonId() == oneTimeButton
                            .getId();
                    obj.put("DeviceID", deviceId);
                    obj.put(
                            "SettingType",
                            String.valueOf(isOneTime ? CONTROL_ONE_TIME_TYPE
                                    : CONTROL_TIME_TYPE));
                    obj.put("SettingName", settingName);
                    obj.put("StartTime", String.valueOf(startTimeTextView
                            .getText()));
                    // The derived end, not the end field's text, since that field may show a
                    // repeat count.
                    obj.put("EndTime", timeEndTimeVal);
                    obj.put("EnableStatus", String.valueOf(toogleTime));
                    obj.put("EndTimes", timeSetCount);
                    obj.put("ExecWeekDates", Data.getStringForVals(checkVals));
                    contentObject.put("RelatedDeviceID", String.valueOf(deviceId));
                    contentObject.put("RelatedProperty", "LastValue");
                    contentObject.put("Operator", ">");
                    contentObject.put("PropertyValue", Data
                            .getValFormatForEditView(va1EditText));
                    contentObject.put("OperateType", 3);
                    if (isTurnDevice) {
                        contentObject.put("Param1", Integer
                                .parseInt(String.valueOf(controlStateGroup
                                        .getTag())));
                    } else {
                        contentObject.put("Param1", 1);
                    }
                    contentObject.put("Param2", String.valueOf(timeTimeTextView
                            .getText()));
                    contentObject.put("Param3", String
                            .valueOf(spandTimeTextView.getText()));
                    contentArray.put(contentObject);
                    obj.put("Detail", contentArray);
                    if (isAdd) {
                        urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/CreateDeviceTimeSetting";
                    } else {
                        urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/EditDeviceTimeSetting";
                        obj.put("SettingID", setId);
                    }
                }
            }
            if (isOk) {
                String urlParam = SocketCon.formatStr(obj);
                sendDataOp(urlString, urlParam, SUB_STATE_FINISH);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a start–end range clashes with an existing setting of the given type, and
     * shows or hides the error row. The message lists every same-type range. When editing, the
     * setting at setIndex is removed first so it does not clash with itself.
     */
    boolean isFlagSubTime(String pStartTime, String pEndTime,
                          TextView pErrorTextView, TableRow pTimeErrorRow, int setType) {
        boolean isHad = false;
        String tmpStartTime = pStartTime;
        String tmpEndTime = pEndTime;
        StringBuilder stringBuilder = new StringBuilder();
        setTmpArrayList = new ArrayList<Set>();
        setTmpArrayList.addAll(setArrayList);
        if (!isAdd) {
            setTmpArrayList.remove(setIndex);
            for (int i = 0; i < setTmpArrayList.size(); i++) {
                if (setTmpArrayList.get(i).getSettingType() != setType) {
                    setTmpArrayList.remove(i);
                }
            }
        }
        for (Set item : setTmpArrayList) {
            // A clash is the same start, the same end, or a start or end strictly inside an
            // existing range. For example, 09:00–10:00 against 08:00–12:00 clashes because 09:00
            // lies between 08:00 and 12:00. After the first clash the remaining ranges are only
            // listed.
            if (item.getSettingType() == setType) {
                if (!isHad) {
                    if (Date.getDateCompareToStr(tmpStartTime, item
                            .getBeginTime()) == 0
                            || Date.getDateCompareToStr(tmpEndTime, item
                            .getEndTime()) == 0) {
                        isHad = true;
                    }
                    if (Date.getDateCompareToStr(tmpStartTime, item
                            .getBeginTime()) > 0
                            && Date.getDateCompareToStr(tmpStartTime, item
                            .getEndTime()) < 0) {
                        isHad = true;
                    }
                    if (Date.getDateCompareToStr(tmpEndTime, item.getBeginTime()) > 0
                            && Date.getDateCompareToStr(tmpEndTime, item
                            .getEndTime()) < 0) {
                        isHad = true;
                    }
                }
                stringBuilder.append(item.getBeginTime());
                stringBuilder.append("-");
                stringBuilder.append(item.getEndTime());
                stringBuilder.append("、");
            }
        }
        // isHad is only set for an item that is also appended, so the builder is not empty here
        // and dropping its last separator is sound.
        if (isHad) {
            pErrorTextView.setText(getString(R.string.SetLoopError) + "\n"
                    + stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
            pTimeErrorRow.setVisibility(TableRow.VISIBLE);
        } else {
            pErrorTextView.setText("");
            pTimeErrorRow.setVisibility(TableRow.GONE);
        }
        return isHad;
    }

    /**
     * Convenience form that reads the start and end from two text views.
     */
    boolean isFlagSubTime(TextView pStartTimeTextView, TextView pEndTextView,
                          TextView pErrorTextView, TableRow pTimeErrorRow, int setType) {
        return isFlagSubTime(pStartTimeTextView.getText().toString(),
                pEndTextView.getText().toString(), pErrorTextView, pTimeErrorRow, setType);
    }

    /**
     * On a successful reply, sets SetAct.isInterResume and closes; any other reply keeps the
     * screen open.
     */
    @Override
    protected void stateFinish(JSONObject jsonObject) {
        super.stateFinish(jsonObject);
        if (isSubSuccss(jsonObject)) {
            SetAct.isInterResume = true;
            finish();
        }
    }

    /**
     * Reads the intent extras and builds the sensor list before the views exist, then inflates
     * both panels into the set layout. setArrayList is read last and must be present before any
     * overlap check runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.set_detail);
        isOneTime = mIntent.getBooleanExtra(OneTimeKey, false);
        isLocal = mIntent.getBooleanExtra("IsRemoteControl", false);
        datesItem = mResources.getStringArray(R.array.datesItem);
        menuOp = mResources.getStringArray(R.array.setOpMenu);
        selSenDevice = mResources.getString(R.string.selSenDevice);
        title = mIntent.getStringExtra("titile");
        // With an organization id the sensor list is fetched and filled in later; until then
        // deviceName stays null and formatVal only shows a toast.
        int orgID = mIntent.getIntExtra("OrgID", 0);
        if (orgID > 0) {
            updateOrgDevicesCache(orgID);
        } else {
            tmpDevices = (ArrayList<Device>) mIntent.getSerializableExtra("Devices");
            // Local control builds the pick list from a copy of the devices in the same order, so
            // indices still line up with tmpDevices in formatVal.
            if (isLocal) {
                tmpLocalDevices = new ArrayList<Device>();
                for (Device item : tmpDevices) {
                    tmpLocalDevices.add(item);
                }
                deviceShowOp(tmpLocalDevices);
            } else {
                deviceShowOp(tmpDevices);
            }
        }
        initAllView();
        LinearLayout setLayout = (LinearLayout) findViewById(R.id.linearLayoutSet);
        setLayout.addView(intView);
        setLayout.addView(timeView);
        setArrayList = (ArrayList<Set>) mIntent.getSerializableExtra(SetList);
    }

    /**
     * In one-time mode, sets both durations to the minutes between the start and end on today's
     * date, e.g. 08:00 to 09:30 gives 90. The end is the end field's text when no count is set, or
     * timeEndTimeVal otherwise.
     */
    void updateSpanTime() {
        if (isOneTime) {
            String date = Date.getDate();
            SimpleDateFormat format = Date.getTimeForMatNoSec();
            String time = String.valueOf(startTimeTextView.getText());
            time = date + " " + time;
            ParsePosition position = new ParsePosition(0);
            // The start must hold a time that the no-seconds format can parse. While the end field
            // shows a repeat count, the end is the clock time that count works out to.
            long startTime = format.parse(time, position).getTime();
            time = "0".equals(timeSetCount) ? String.valueOf(endTimeTextView
                    .getText()) : timeEndTimeVal;
            time = date + " " + time;
            position = new ParsePosition(0);
            long untilTime = format.parse(time, position).getTime();
            // Integer division of milliseconds by 60000 drops any seconds; an end before the start
            // gives a negative value.
            time = String.valueOf((untilTime - startTime) / 60000);
            spandTimeTextView.setText(time);
            timeTimeTextView.setText(time);
        }
    }

    /**
     * Builds the name and id arrays for the sensor picker, one slot longer than the list for the
     * leading "no" entry with id 0. An empty list gives arrays of length 1.
     */
    void deviceShowOp(ArrayList<Device> pDevices) {
        int deviceSize = pDevices.size() + 1;
        deviceName = new String[deviceSize];
        deviceArray = new int[deviceSize];
        deviceName[0] = mResources.getString(R.string.no);
        deviceArray[0] = 0;
        for (int i = 1; i < deviceSize; i++) {
            Device device = pDevices.get(i - 1);
            String tmpName;
            int tmpDeviceId;
            // Custom-function valves are listed by function name and related id from
            // CustomDeviceObj rather than by their own name and id.
            if (isCustomFunction(device)) {
                CustomDeviceObj deviceObj = new CustomDeviceObj(this, device
                        .getDeviceType(), device.getDeviceTypeMore());
                tmpName = deviceObj.getFunctionsName();
                tmpDeviceId = deviceObj.getRelatedDeviceId();
            } else {
                tmpName = device.getDeviceName();
                tmpDeviceId = device.getDeviceID();
            }
            deviceName[i] = tmpName;
            deviceArray[i] = tmpDeviceId;
        }
    }

    /**
     * True only for control-category devices whose extended type is a valve; such devices are
     * treated as custom functions for names, units and RelatedProperty.
     */
    static boolean isCustomFunction(Device device) {
        return device.getDeviceCategory() == Device.Control.CONTROL_CATEGORY
                && device.getDeviceTypeMore() == Device.Control.VALVE;
    }

    /**
     * Sets isTurnDevice and the default status text, then fills the panels. An existing setting
     * also supplies its id and enable status.
     */
    @Override
    protected void setVal() {
        super.setVal();
        // Must be set before initPage, because formatTurnView, initInt and initTime read it.
        isTurnDevice = Device.IsTurnDevice(device);
        initSetStateOpenStr = mResources
                .getString(R.string.sensorStartState)
                + "\n";
        compTextView.setText(initSetStateOpenStr);
        if (isAdd) {
            initPage(null);
        } else {
            // Editing needs the "Set" extra; setId and the toggles are read from it after
            // initPage.
            set = (Set) mIntent.getSerializableExtra("Set");
            initPage(set);
            setId = set.getSettingID();
            int tmpToggle = set.getEnableStatus();
            toogle = tmpToggle;
            toogleTime = tmpToggle;
            // setChecked fires toggleListener, so the status texts follow the stored status; both
            // toggles get the same value.
            startButton.setChecked(tmpToggle == 1);
            startTimeButton.setChecked(tmpToggle == 1);
        }
    }

    /**
     * Finds the mode buttons and inflates the interval and timed panels, wiring their listeners.
     * The timed panel starts hidden.
     */
    private void initAllView() {
        setGroup = (RadioGroup) findViewById(R.id.RadioGroupSet);
        // Registered before setVal runs initPage, so the check calls there reach this listener.
        setGroup.setOnCheckedChangeListener(setChangeListener);
        intButton = (RadioButton) findViewById(R.id.RadioButtonInt);
        timeButton = (RadioButton) findViewById(R.id.RadioButtonTime);
        oneTimeButton = (RadioButton) findViewById(R.id.RadioButtonOnce);
        // 初始化设置
        ViewGroup layout1 = (ViewGroup) findViewById(R.id.linearLayoutSet);
        intView = mInflater.inflate(R.layout.intelligent_set, layout1, false);
        deviceStartTitleTextView = (TextView) intView.findViewById(R.id.TextViewDeviceStartTitle);
        deviceEndTitleTextView = (TextView) intView.findViewById(R.id.TextViewDeviceEndTitle);
        startButton = (ToggleButton) intView.findViewById(R.id.toggleButtonSetIni);
        startButton.setOnCheckedChangeListener(toggleListener);
        timeErrorRowIni = (TableRow) intView.findViewById(R.id.tableRowTimeErrorInte);
        timeErrorTextView = (TextView) intView.findViewById(R.id.textViewStartError);
        startIniRow = (TableRow) intView.findViewById(R.id.TableRowStarIni);
        endIniRow = (TableRow) intView.findViewById(R.id.TableRowEndIni);
        startIntTextView = (TextView) intView.findViewById(R.id.TextViewStartIni);
        endIntTextView = (TextView) intView.findViewById(R.id.TextViewEndIni);
        sen1TextView = (TextView) intView.findViewById(R.id.TextViewSen1);
        sen1TextView.setOnClickListener(this);
        unit1TextView = (TextView) intView.findViewById(R.id.textViewVa1Unit);
        senOp1TextView = (TextView) intView.findViewById(R.id.TextViewSenOp1);
        senOp1TextView.setOnClickListener(this);
        va1EditText = (EditText) intView.findViewById(R.id.textViewVa1);
        senOp2TextView = (TextView) intView.findViewById(R.id.TextViewSenOp2);
        senOp2TextView.setOnClickListener(this);
        sen2TextView = (TextView) intView.findViewById(R.id.TextViewSen2);
        sen2TextView.setOnClickListener(this);
        unit2TextView = (TextView) intView.findViewById(R.id.textViewVa2Unit);
        va2EditText = (EditText) intView.findViewById(R.id.textViewVa2);
        spandTextView = (TextView) intView.findViewById(R.id.TextViewpandIni);
        timeTextView = (TextView) intView.findViewById(R.id.TextViewTimeIni);
        compTextView = (TextView) intView.findViewById(R.id.textViewIntComp);
        spandRow = (TableRow) intView.findViewById(R.id.TableRowSpandIni);
        timeRow = (TableRow) intView.findViewById(R.id.TableRowTimeIni);
        // 定时设置
        timeView = mInflater.inflate(R.layout.time_set, layout1, false);
        startTimeButton = (ToggleButton) timeView.findViewById(R.id.toggleButtonSet);
        // Same listener as the interval toggle; its tag tells the two apart.
        startTimeButton.setOnCheckedChangeListener(toggleListener);
        compTimeTextView = (TextView) timeView.findViewById(R.id.textViewComp);
        timeErrorRow = (TableRow) timeView.findViewById(R.id.tableRowTimeErrorTime);
        timeErrorTextViewTime = (TextView) timeView.findViewById(R.id.textViewStartErrorTime);
        startRow = (TableRow) timeView.findViewById(R.id.TableRowStart);
        endRow = (TableRow) timeView.findViewById(R.id.TableRowEnd);
        startTimeTextView = (TextView) timeView.findViewById(R.id.TextViewStart);
        endTimeTextView = (TextView) timeView.findViewById(R.id.TextViewEnd);
        spandTimeTextView = (TextView) timeView.findViewById(R.id.TextViewpand);
        redundantTextView = (TextView) timeView.findViewById(R.id.TextViewRedundant);
        timeTimeButton = (RadioButton) timeView.findViewById(R.id.RadioButtonTime);
        timeTimeTextView = (TextView) timeView.findViewById(R.id.TextViewTime);
        timeView.setVisibility(TextView.GONE);
        spandTimeRow = (TableRow) timeView.findViewById(R.id.TableRowSpand);
        timeTimeRow = (TableRow) timeView.findViewById(R.id.TableRowTime);
        controlStateRow = (TableRow) timeView.findViewById(R.id.TableRowControlState);
        controlStateGroup = (RadioGroup) timeView.findViewById(R.id.RadioGroupControlState);
        // The stop choice is hidden, so users can pick only start or close.
        stopButton = (RadioButton) timeView.findViewById(R.id.RadioButtonStop);
        stopButton.setVisibility(TextView.GONE);
        // Registered here so check calls in initTime store the state tag.
        controlStateGroup.setOnCheckedChangeListener(controlStateChangeListener);
    }

    /**
     * Read-only mode: disables every input and toggle on both panels.
     */
    @Override
    protected void HideViewByNoUpd() {
        super.HideViewByNoUpd();
        setGroup.setEnabled(false);
        intButton.setEnabled(false);
        timeButton.setEnabled(false);
        oneTimeButton.setEnabled(false);
        startIniRow.setEnabled(false);
        endIniRow.setEnabled(false);
        startIntTextView.setEnabled(false);
        endIntTextView.setEnabled(false);
        sen1TextView.setEnabled(false);
        va1EditText.setEnabled(false);
        spandRow.setEnabled(false);
        timeRow.setEnabled(false);
        sen2TextView.setEnabled(false);
        va2EditText.setEnabled(false);
        spandTextView.setEnabled(false);
        timeTextView.setEnabled(false);
        startButton.setEnabled(false);
        spandTimeRow.setEnabled(false);
        timeTimeRow.setEnabled(false);
        startRow.setEnabled(false);
        endRow.setEnabled(false);
        startTimeTextView.setEnabled(false);
        endTimeTextView.setEnabled(false);
        spandTimeTextView.setEnabled(false);
        timeTimeTextView.setEnabled(false);
        startTimeButton.setEnabled(false);
    }

    /**
     * Receives a picker result, with flag naming the target field. Timed-panel changes recompute
     * the derived end, and start or end changes also re-check overlaps. Both panels then show a
     * start-after-end warning when the times are reversed.
     */
    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        // Duration changes on the timed panel only need the derived end recomputed.
        if (flag == R.id.TextViewpand) {
            spandTimeTextView.setText(res);
            timeCountOp();
        } else if (flag == R.id.TextViewTime) {
            timeTimeTextView.setText(res);
            timeCountOp();
        } else if (flag == R.id.TextViewpandIni) {
            spandTextView.setText(res);
        } else if (flag == R.id.TextViewTimeIni) {
            timeTextView.setText(res);
        } else if (flag == R.id.TextViewStartIni) {
            startIntTextView.setText(res);
            isFlagSubTimeIni();
        } else if (flag == R.id.TextViewEndIni) {
            endIntTextView.setText(res);
            isFlagSubTimeIni();
        } else if (flag == R.id.TextViewStart) {
            startTimeTextView.setText(res);
            timeCountOp();
            isFlagSubTimeTime();
            updateSpanTime();
        } else if (flag == R.id.TextViewEndTime || flag == R.id.TextViewEnd) {
            boolean isTmpOk = true;
            if (res.contains(":")) {
                timeSetCount = "0";
            } else {
                if (!res.equals("0")) {
                    timeSetCount = res;
                } else {
                    showToast(R.string.setControlModeOccurrencesTitle);
                    isTmpOk = false;
                }
            }
            if (isTmpOk) {
                setTimeCountOp(res);
                timeCountOp();
                isFlagSubTimeTime();
                updateSpanTime();
            }
        }
        // Skipped while the past-midnight warning is shown, so that message stays in the shared
        // error row.
        if (!isEndTimeMoreThanDay) {
            if (Date.isTimeAfter(String.valueOf(startTimeTextView.getText()),
                    timeEndTimeVal)) {
                timeErrorTextViewTime.setText(R.string.errorTimeStarMoreEnd);
                timeErrorRow.setVisibility(TableRow.VISIBLE);
            } else {
                timeErrorRow.setVisibility(TableRow.GONE);
            }
        }
        if (Date.isTimeAfter(String.valueOf(startIntTextView.getText()),
                String.valueOf(endIntTextView.getText()))) {
            timeErrorTextView.setText(R.string.errorTimeStarMoreEnd);
            timeErrorRowIni.setVisibility(TableRow.VISIBLE);
        } else {
            timeErrorRowIni.setVisibility(TableRow.GONE);
        }
    }

    /**
     * Layout click handler that does nothing; the state is tracked by controlStateChangeListener.
     */
    public void ControlState(View v) {

    }

    /**
     * Opens the hour picker for the interval start, seeded with its current text.
     */
    public void StartTimeIni(View v) {
        showValWheelForHour(String
                        .valueOf(startIntTextView.getText()), title,
                getString(R.string.startTime), startIntTextView, deviceTypeMore, 100);
    }

    public void EndTimeIni(View v) {
        showValWheelForHour(String
                        .valueOf(endIntTextView.getText()), title,
                getString(R.string.endTime), endIntTextView, deviceTypeMore, 100);
    }

    public void SpandIni(View v) {
        showValWheel(String
                .valueOf(spandTextView.getText()), title,
                getString(R.string.setSpand), spandTextView, deviceTypeMore, 100);
    }

    public void TimeIni(View v) {
        showValWheel(String
                .valueOf(timeTextView.getText()), title,
                getString(R.string.setTime), timeTextView, deviceTypeMore, 100);
    }

    @Override
    public void StartTime(View v) {
        showValWheelForHour(String
                        .valueOf(startTimeTextView.getText()), title,
                getString(R.string.startTime), startTimeTextView, deviceTypeMore, 100);
    }

    /**
     * One-time mode opens a numeric picker under the TextViewEndTime flag; the other mode opens
     * the picker that offers either an end time or a repeat count, seeded with timeSetCount.
     */
    @Override
    public void EndTime(View v) {
        if (isOneTime) {
            showValWheel(String.valueOf(endTimeTextView.getText()), "0",
                    title, true, false, getString(R.string.endTime),
                    R.id.TextViewEndTime, deviceTypeMore, 100, 1, "");
        } else {
            showValWheelForHourTwo(
                    String.valueOf(endTimeTextView.getText()),
                    timeSetCount, title,
                    getString(R.string.endTime), endTimeTextView, deviceTypeMore, 100);
        }
    }

    public void Spand(View v) {
        showValWheel(String
                        .valueOf(spandTimeTextView.getText()), title,
                getString(R.string.setSpand), spandTimeTextView, deviceTypeMore, 100);
    }

    public void Time(View v) {
        showValWheel(String
                        .valueOf(timeTimeTextView.getText()), title,
                getString(R.string.setTime), timeTimeTextView, deviceTypeMore, 100);
    }

    /**
     * Layout click handler for the weekday row.
     */
    public void Redundant(View v) {
        showCheckList();
    }

    /**
     * Shows the weekday grid with checkVals. On confirm, a non-empty choice updates the summary
     * and, when editing, the setting's stored weekdays; an empty choice shows the "none" text.
     */
    private void showCheckList() {
        dialog = new CustomDialog(this);
        dialog.setTitle(mResources
                .getString(R.string.setControlModeRepeatDayTitle));
        dialog.setCheckVals(checkVals);
        dialog.setShowDateGrid(true);
        dialog.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setSureClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setRedundant adds only the numbers that are missing, so passing checkVals back
                // through it does not duplicate them.
                if (checkVals.size() > 0) {
                    String tmpReData = Data.getStringForVals(checkVals);
                    if (set != null) {
                        set.setExecWeekDates(tmpReData);
                    }
                    setRedundant(tmpReData);
                } else {
                    redundantTextView.setText(mResources
                            .getString(R.string.setNo));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Routes taps on the operator, duration and sensor fields of both panels to the matching
     * picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TextViewSenOp1:
                opMenu(senOp1TextView, sen1TextView.getText().toString()
                        + getString(R.string.SetConTimeStart));
                break;
            case R.id.TextViewSenOp2:
                opMenu(senOp2TextView, sen2TextView.getText().toString()
                        + getString(R.string.SetConTimeStop));
                break;
            case R.id.TextViewpand:
                showValWheel(spandTimeTextView.getText().toString(),
                        title, mResources
                                .getString(R.string.setSpand),
                        v, deviceTypeMore, 100);
                break;
            case R.id.TextViewpandIni:
                showValWheel(spandTextView.getText().toString(),
                        title, mResources
                                .getString(R.string.setSpand),
                        v, deviceTypeMore, 100);
                break;
            case R.id.TextViewTimeIni:
                showValWheel(timeTextView.getText().toString(),
                        title, mResources
                                .getString(R.string.setTime), v, deviceTypeMore, 100);
                break;
            case R.id.TextViewTime:
                showValWheel(timeTimeTextView.getText().toString(),
                        title, mResources
                                .getString(R.string.setTime), v, deviceTypeMore, 100);
                break;
            case R.id.TextViewSen1:
                formatVal(deviceStartTitleTextView, va1EditText, sen1TextView,
                        unit1TextView);
                break;
            case R.id.TextViewSen2:
                formatVal(deviceEndTitleTextView, va2EditText, sen2TextView,
                        unit2TextView);
                break;
        }
    }

    /**
     * Shows the operator list. The first item stores ">", any other stores "<", and the label
     * shown is the chosen menu text.
     */
    private void opMenu(final TextView pOpTextView, String title) {
        dialog = new CustomDialog(mContext);
        dialog.setTitle(title);
        dialog.setItems(menuOp);
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                pOpTextView.setText(menuOp[arg2]);
                dialog.cancel();
                if (arg2 == 0) {
                    pOpTextView.setTag(">");
                } else {
                    pOpTextView.setTag("<");
                }
            }
        });
        dialog.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the organization's devices with Retrofit and fills tmpDevices with the sensors among
     * them, then rebuilds the pick list on the UI thread.
     */
    private void updateOrgDevicesCache(int orgID) {
        // Replaced at once with an empty list, so code that runs before the reply sees no devices
        // rather than null.
        tmpDevices = new ArrayList<Device>();
        Call<GetDevicesByOrgID> single = com.lanroza.agriculture.farm.detail.Service
                .getDevicesByOrgID(orgID);
        single.enqueue(new Callback<GetDevicesByOrgID>() {
            @Override
            public void onResponse(Call<GetDevicesByOrgID> call, Response<GetDevicesByOrgID> response) {
                // An empty body or an empty item list leaves the pick list unbuilt.
                GetDevicesByOrgID devices = response.body();
                if (devices != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (devices.getItems().size() > 0) {
                                for (GetDevicesByOrgID.ItemsBean bean : devices.getItems()) {
                                    // only sensors (category 0) are offered as trigger devices
                                    if (bean.getDeviceCategory() == Device.Sensor.CATEGORY) {
                                        Device device = new Device();
                                        device.setOrgID(bean.getOrgID());
                                        device.setMinVal(bean.getMinValue());
                                        device.setMaxVal(bean.getMaxValue());
                                        device.setDeviceName(bean.getDeviceName());
                                        device.setContactStatus(bean.getContactStatus());
                                        device.setDeviceCategory(bean.getDeviceCategory());
                                        device.setDeviceID(bean.getDeviceID());
                                        device.setDeviceNo(bean.getDeviceNo());
                                        device.setDeviceStatus(bean.getDeviceStatus());
                                        device.setDeviceType(bean.getDeviceType());
                                        device.setDeviceTypeMore(bean.getDeviceTypeMore());
                                        device.setIsGroup(bean.getIsGroup());
                                        device.setLastValue(bean.getLastValue());
                                        device.setTypeName(bean.getTypeName());
                                        device.setRouteNo(bean.getRouteNo());
                                        device.setProtocolVersion(bean.getProtocolVersion());
                                        device.setRunStatus(bean.getRunStatus());
                                        tmpDevices.add(device);
                                    }
                                }
                                deviceShowOp(tmpDevices);
                            }
                        }
                    });
                }
            }

            // On failure nothing happens: tmpDevices stays empty and the picker keeps showing the
            // no-data toast.
            @Override
            public void onFailure(Call<GetDevicesByOrgID> call, Throwable t) {
            }
        });
    }
}
