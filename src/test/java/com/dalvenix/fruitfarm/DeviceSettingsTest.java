package com.dalvenix.fruitfarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.set.ControlSet;
import com.dalvenix.fruitfarm.set.PhoSet;
import com.dalvenix.fruitfarm.set.SenSet;
import com.dalvenix.fruitfarm.set.SetAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import Static.Device;
import Static.Set;
import farmtest.FarmTest;
import unit.CustomDialog;
import unit.wheel.WheelView;

import static com.dalvenix.fruitfarm.MonitorTest.asked;
import static com.dalvenix.fruitfarm.MonitorTest.confirmDialog;
import static com.dalvenix.fruitfarm.MonitorTest.controllerMenu;
import static com.dalvenix.fruitfarm.MonitorTest.customDialog;
import static com.dalvenix.fruitfarm.MonitorTest.field;
import static com.dalvenix.fruitfarm.MonitorTest.openFarm;
import static com.dalvenix.fruitfarm.MonitorTest.pickInDialog;
import static com.dalvenix.fruitfarm.MonitorTest.pickNumber;
import static com.dalvenix.fruitfarm.MonitorTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section C of the dalvenix jobs, the automation rules of a device: the rule list (J16), a sensor alarm (J17), a
 * controller rule (J18), a camera photo schedule (J19); and the value picker they use (J8, section A). J20 (WebcamSet)
 * is unreachable: SetAct never gets the settings object that leads there.
 */
public class DeviceSettingsTest extends FarmTest {

    /** The settings screen of a controller or camera, opened from its menu in the farm's device view. */
    static SetAct openSettingsOf(FarmDetailed farm, String name) throws Exception {
        controllerMenu(farm, name).findViewById(R.id.Set).performClick();
        SetAct rules = follow(farm);
        final ListView list = rules.findViewById(R.id.listViewSet);
        waitUntil(() -> list.getAdapter() != null);
        return rules;
    }

    /** A new timed rule for the first farm's 1号水泵, opened by the farmer from its settings. */
    private static ControlSet newTimedRule() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "1号水泵");
        rules.willAddTimingSetting(null);
        return follow(rules);
    }

    /** The settings screen of a sensor, opened from its page in the farm's device view. */
    static SetAct openSensorSettings(final FarmDetailed farm, final int deviceID) throws Exception {
        waitUntil(() -> sensorSettingsButton(farm, deviceID) != null);
        sensorSettingsButton(farm, deviceID).performClick();
        SetAct rules = follow(farm);
        final ListView list = rules.findViewById(R.id.listViewSet);
        waitUntil(() -> list.getAdapter() != null);
        return rules;
    }

    private static View sensorSettingsButton(FarmDetailed farm, int deviceID) throws Exception {
        for (View page : MonitorTest.<List<View>>field(farm, "mList")) {
            View set = settingsButton(page, deviceID);
            if (set != null) return set;
        }
        return null;
    }

    /** A sensor page's "settings" button: the clickable layout that holds the sensor. */
    private static View settingsButton(View view, int deviceID) {
        if (view instanceof ViewGroup && view.getTag() instanceof Device && view.hasOnClickListeners()
                && ((Device) view.getTag()).getDeviceID() == deviceID)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = settingsButton(((ViewGroup) view).getChildAt(i), deviceID);
                if (found != null) return found;
            }
        return null;
    }

    /** The rule of a device stored last, taken out of the server again so that other tests see the seed. */
    static JSONObject takeNewestRuleOf(int deviceID) {
        JSONObject found = null;
        for (Object o : server.store.table("deviceSettings"))
            if (((JSONObject) o).getIntValue("DeviceID") == deviceID) found = (JSONObject) o;
        server.store.table("deviceSettings").remove(found);
        return found;
    }

    /** Takes the time picker the screen opened, sets hour and minute and hands the result back. */
    static void pickTime(Activity screen, int hour, int minute) throws Exception {
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen);
        ((WheelView) field(picker, "va1WheelView")).setCurrentItem(hour);
        ((WheelView) field(picker, "va2WheelView")).setCurrentItem(minute);
        picker.findViewById(R.id.buttonSure).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Ticks weekdays (0 = Monday) in the repeat dialog of a controller rule and confirms it. */
    static void repeatOn(ControlSet rule, int... days) {
        rule.Redundant(null);
        CustomDialog dialog = customDialog();
        for (int day : days) ((CheckBox) dialog.getrDateAdapter().getView(day, null, null)).setChecked(true);
        confirmDialog();
    }

    @Test
    public void ruleListShowsTheRulesAndSwitchesOneOff() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "1号水泵");
        final ListView list = rules.findViewById(R.id.listViewSet);

        assertEquals(2, list.getAdapter().getCount());
        View linked = rowOf(list, 0);
        assertEquals("06:00-20:00", ((TextView) linked.findViewById(R.id.textViewTitleTime)).getText().toString());
        assertEquals("土壤湿度", ((TextView) linked.findViewById(R.id.textViewSensor1)).getText().toString());
        assertEquals("30", ((TextView) linked.findViewById(R.id.textViewContentSensor1)).getText().toString());
        assertEquals("60", ((TextView) linked.findViewById(R.id.textViewContentSensor2)).getText().toString());
        View timed = rowOf(list, 1);
        assertEquals(View.VISIBLE, timed.findViewById(R.id.tableRowControlRepeat).getVisibility());

        final JSONObject rule = server.store.find("deviceSettings", "SettingID", 503);
        final int before = rule.getIntValue("EnableStatus");
        timed.findViewById(R.id.ButtonSet).performClick();
        confirmDialog();
        waitUntil(() -> rule.getIntValue("EnableStatus") != before);
        // The list is asked again and shows the new state.
        waitUntil(() -> ((Set) list.getAdapter().getItem(1)).getEnableStatus() != before);
    }

    @Test
    public void repeatRowShowsOnlyOnTheTimedRule() throws Exception {
        signIn("farmer", "farm123");
        ListView list = openSettingsOf(openFarm(2, "一号果园"), "1号水泵").findViewById(R.id.listViewSet);
        View timed = rowOf(list, 1);
        assertEquals(View.VISIBLE, timed.findViewById(R.id.tableRowControlRepeat).getVisibility());
        // The linked rule (type 20) reuses the timed rule's row, as a scrolling list does.
        View linked = list.getAdapter().getView(0, timed, list);
        assertEquals(View.GONE, linked.findViewById(R.id.tableRowControlRepeat).getVisibility());
    }

    @Test
    public void longPressOnARuleOpensOnlyItsMenu() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "1号水泵");
        ListView list = rules.findViewById(R.id.listViewSet);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(customDialog().isShowing());
        assertNull(shadowOf(rules).getNextStartedActivity());
    }

    @Test
    public void sensorAlarmRuleIsAdded() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSensorSettings(openFarm(2, "一号果园"), 101);
        rules.findViewById(R.id.addLinearLayout).performClick();
        final SenSet alarm = follow(rules);
        assertFalse(alarm.isFinishing());

        alarm.findViewById(R.id.radioBig).performClick();
        ((EditText) alarm.findViewById(R.id.textViewVa2)).setText("40");
        alarm.Sub(null);
        waitUntil(alarm::isFinishing);

        JSONObject rule = takeNewestRuleOf(101);
        assertEquals(10, rule.getIntValue("SettingType"));
        assertEquals("08:00", rule.getString("BeginTime"));
        JSONObject condition = rule.getJSONArray("Detail").getJSONObject(0);
        assertEquals(">", condition.getString("Operator"));
        assertEquals(40, condition.getDoubleValue("PropertyValue"), 0);
    }

    @Test
    public void pestLampRuleKeepsItsIntervalWhenOpenedAgain() throws Exception {
        signIn("farmer", "farm123");
        JSONObject lamp = JSONObject.parseObject("{\"DeviceID\": 131, \"OrgID\": 3, \"DeviceNo\": 2, \"RouteNo\": 1,"
                + " \"DeviceName\": \"测报灯\", \"DeviceType\": 60, \"DeviceTypeMore\": 0, \"DeviceCategory\": 0,"
                + " \"TypeName\": \"害虫数\", \"MinValue\": 0, \"MaxValue\": 100, \"ContactStatus\": 1, \"RunStatus\": 0, \"LastValue\": \"3\"}");
        server.store.table("devices").add(lamp);
        try {
            SetAct rules = openSensorSettings(openFarm(3, "二号果园"), 131);
            rules.findViewById(R.id.addLinearLayout).performClick();
            final SenSet alarm = follow(rules);
            ((EditText) alarm.findViewById(R.id.textViewVa2)).setText("20");
            ((EditText) alarm.findViewById(R.id.ed_alarmNumber)).setText("13800000000");
            alarm.Sub(null);
            waitUntil(alarm::isFinishing);

            rules = openSensorSettings(openFarm(3, "二号果园"), 131);
            ListView list = rules.findViewById(R.id.listViewSet);
            list.performItemClick(rowOf(list, 0), 0, 0);
            SenSet again = follow(rules);
            assertEquals("2", ((EditText) again.findViewById(R.id.ed_collectInterval)).getText().toString());
            assertEquals("13800000000", ((EditText) again.findViewById(R.id.ed_alarmNumber)).getText().toString());
            assertEquals("08:00", ((TextView) again.findViewById(R.id.ed_autoRollOverTime)).getText().toString());
        } finally {
            server.store.table("devices").remove(lamp);
            takeNewestRuleOf(131);
        }
    }

    @Test
    public void sensorAlarmOutsideTheRangeIsRefused() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSensorSettings(openFarm(2, "一号果园"), 101);
        rules.findViewById(R.id.addLinearLayout).performClick();
        SenSet alarm = follow(rules);
        ((EditText) alarm.findViewById(R.id.textViewVa2)).setText("90");
        int asked = asked("DeviceSettingService.svc/CreateDeviceSetting").size();
        alarm.Sub(null);
        assertEquals(asked, asked("DeviceSettingService.svc/CreateDeviceSetting").size());
        assertFalse(alarm.isFinishing());
    }

    @Test
    public void timedControllerRuleIsAdded() throws Exception {
        final ControlSet rule = newTimedRule();

        rule.Spand(null);
        pickNumber(rule, 60);
        rule.Time(null);
        pickNumber(rule, 30);
        repeatOn(rule, 0, 2);
        rule.Sub(null);
        waitUntil(rule::isFinishing);

        JSONObject stored = takeNewestRuleOf(201);
        assertEquals(30, stored.getIntValue("SettingType"));
        assertEquals("1,3", stored.getString("ExecWeekDates"));
        assertEquals("08:00", stored.getString("BeginTime"));
        JSONObject run = stored.getJSONArray("Detail").getJSONObject(0);
        assertEquals("30", run.getString("Param2"));
        assertEquals("60", run.getString("Param3"));
    }

    @Test
    public void repeatCountThenOneTimeSpansUntilTheCountedEnd() throws Exception {
        ControlSet rule = newTimedRule();
        rule.Spand(null);
        pickNumber(rule, 60);
        rule.Time(null);
        pickNumber(rule, 30);
        // End after 2 runs: 08:00 + 30 + 60 + 30 minutes is 10:00.
        rule.EndTime(null);
        Intent asked = shadowOf(rule).peekNextStartedActivityForResult().intent;
        Activity picker = follow(rule);
        picker.findViewById(R.id.RadioButtonSetCount).performClick();
        ((WheelView) field(picker, "va0WheelView")).setCurrentItem(0);
        ((WheelView) field(picker, "va1WheelView")).setCurrentItem(0);
        ((WheelView) field(picker, "va2WheelView")).setCurrentItem(2);
        picker.findViewById(R.id.buttonSure).performClick();
        shadowOf(rule).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        rule.findViewById(R.id.RadioButtonOnce).performClick();
        assertEquals("120", ((TextView) rule.findViewById(R.id.TextViewpand)).getText().toString());
    }

    @Test
    public void timedRuleWithoutAnIntervalIsRefused() throws Exception {
        ControlSet rule = newTimedRule();
        repeatOn(rule, 0);
        rule.Sub(null);
        assertEquals("间隔时间不能小于1分钟", ShadowToast.getTextOfLatestToast());
        assertFalse(rule.isFinishing());
    }

    @Test
    public void timedRuleOverlappingAnotherIsRefused() throws Exception {
        ControlSet rule = newTimedRule();
        // 07:00 is where the stored timed rule (07:00-07:30) starts.
        rule.StartTime(null);
        pickTime(rule, 7, 0);
        rule.Spand(null);
        pickNumber(rule, 60);
        rule.Time(null);
        pickNumber(rule, 30);
        repeatOn(rule, 0);
        int asked = asked("DeviceSettingService.svc/CreateDeviceTimeSetting").size();
        rule.Sub(null);

        assertEquals(asked, asked("DeviceSettingService.svc/CreateDeviceTimeSetting").size());
        assertEquals(View.VISIBLE, rule.findViewById(R.id.tableRowTimeErrorTime).getVisibility());
    }

    @Test
    public void linkedRuleWithOnlyAStopConditionIsAdded() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "2号水泵");
        rules.willAddIntelliSetting(null);
        final ControlSet rule = follow(rules);

        rule.SpandIni(null);
        pickNumber(rule, 30);
        rule.TimeIni(null);
        pickNumber(rule, 20);
        // Stop when the soil humidity (third in the list after "none") is above 60.
        rule.findViewById(R.id.TextViewSen2).performClick();
        pickInDialog(3);
        rule.findViewById(R.id.TextViewSenOp2).performClick();
        pickInDialog(0);
        ((EditText) rule.findViewById(R.id.textViewVa2)).setText("60");
        rule.Sub(null);
        waitUntil(rule::isFinishing);

        JSONObject stored = takeNewestRuleOf(202);
        assertEquals(20, stored.getIntValue("SettingType"));
        JSONObject stop = stored.getJSONArray("Detail").getJSONObject(1);
        assertEquals(103, stop.getIntValue("RelatedDeviceID"));
        assertEquals(">", stop.getString("Operator"));
        assertEquals(60, stop.getDoubleValue("PropertyValue"), 0);
        assertEquals("20", stored.getJSONArray("Detail").getJSONObject(0).getString("Param2"));
    }

    @Test
    public void valuePickerReturnsTheChosenTime() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "园区摄像机");
        rules.findViewById(R.id.addLinearLayout).performClick();
        PhoSet photos = follow(rules);
        photos.StartTime(null);
        pickTime(photos, 9, 30);
        assertEquals("09:30", ((TextView) photos.findViewById(R.id.TextViewStart)).getText().toString());
        assertFalse(photos.isFinishing());
    }

    @Test
    public void cameraPhotoScheduleIsAdded() throws Exception {
        signIn("farmer", "farm123");
        SetAct rules = openSettingsOf(openFarm(2, "一号果园"), "园区摄像机");
        assertEquals(1, ((ListView) rules.findViewById(R.id.listViewSet)).getAdapter().getCount());
        rules.findViewById(R.id.addLinearLayout).performClick();
        final PhoSet photos = follow(rules);
        photos.Sub(null);
        waitUntil(photos::isFinishing);

        JSONObject stored = takeNewestRuleOf(301);
        assertEquals(40, stored.getIntValue("SettingType"));
        assertEquals("60", stored.getJSONArray("Detail").getJSONObject(0).getString("Param1"));
        assertEquals("18:00", stored.getString("EndTime"));
    }
}
