package com.dalvenix.fruitfarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.monitor.FarmDetailChangedName;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.monitor.MonitorAct;
import com.dalvenix.fruitfarm.monitor.SubFarmActivity;
import com.dalvenix.fruitfarm.monitor.WarningAct;
import com.dalvenix.fruitfarm.monitor.group.GroupDetailAct;
import com.dalvenix.fruitfarm.monitor.group.GroupNewAct;
import com.dalvenix.fruitfarm.monitor.group.GroupNewListAct;
import com.lanroza.agriculture.farm.detail.FarmDetailPagerActivity;
import com.lanroza.agriculture.farm.detail.cntrols.FarmDetailCtrlerLogActivity;
import com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Static.Device;
import Static.Farm;
import Static.Message;
import Static.PermissonUnit;
import farmtest.FarmTest;
import tc.common.ui.SignInTest;
import unit.CustomDialog;
import unit.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section B of the dalvenix jobs, farm monitoring: plantation list (J9), a farm's devices and their control (J10),
 * renaming a device (J11), a farm's alarms (J12), a device group (J13), a new device group (J14). J15 (the full-screen
 * webcam) is never started.
 */
public class MonitorTest extends FarmTest {

    /** A field of a screen, as the screen holds it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        throw new NoSuchFieldException(name);
    }

    /** The first view under root of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The CustomDialog shown last (a screen may show its loading dialog after it). */
    static CustomDialog customDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof CustomDialog) return (CustomDialog) shown.get(i);
        throw new AssertionError("no dialog shown");
    }

    /** Picks an item of the list the shown CustomDialog offers. */
    static void pickInDialog(int position) {
        ListView items = find(customDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, position, position);
    }

    /** Confirms the shown CustomDialog. */
    static void confirmDialog() {
        customDialog().alertSureButton.performClick();
    }

    /** The requests the server got for an endpoint ("Service.svc/Name"), oldest first. */
    static List<String> asked(String endpoint) {
        List<String> bodies = new ArrayList<>();
        synchronized (server.requests) {
            for (String[] request : server.requests)
                if (request[0].endsWith("/" + endpoint)) bodies.add(request[1]);
        }
        return bodies;
    }

    static JSONObject device(int id) {
        return server.store.find("devices", "DeviceID", id);
    }

    /** Takes the value picker (WheelValAct) the screen opened, sets its number (0..999) and hands the result back. */
    static void pickNumber(Activity screen, int number) throws Exception {
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen);
        ((WheelView) field(picker, "va0WheelView")).setCurrentItem(number / 100);
        ((WheelView) field(picker, "va1WheelView")).setCurrentItem(number / 10 % 10);
        ((WheelView) field(picker, "va2WheelView")).setCurrentItem(number % 10);
        picker.findViewById(R.id.buttonSure).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A farm's device view, opened with the extras the farm's device list passes. */
    static FarmDetailed openFarm(int orgID, String place) throws Exception {
        FarmDetailed.deviceGroupTypes = null;
        final FarmDetailed farm = Robolectric.buildActivity(FarmDetailed.class,
                new Intent().putExtra("OrgID", orgID).putExtra("place", place)).setup().get();
        waitUntil(() -> farm.senDevices != null && FarmDetailed.deviceGroupTypes != null);
        return farm;
    }

    /** The list's own adapter, without the header and footer a pull-to-refresh list adds. */
    static Adapter items(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static View rowOf(ListView list, int position) {
        return items(list).getView(position, null, list);
    }

    /** The menu of a controller or camera in the farm's device view. */
    static View controllerMenu(FarmDetailed farm, String name) throws Exception {
        for (View menu : MonitorTest.<List<View>>field(farm, "controlList"))
            if (name.equals(((TextView) menu.findViewById(R.id.textViewName)).getText().toString())) return menu;
        throw new AssertionError("no controller " + name);
    }

    /** Taps a device of the farm's device list (FarmDetailPagerActivity) and opens what it starts. */
    static <T extends Activity> T tapDevice(int orgID, String place, String name) throws Exception {
        FarmDetailPagerActivity farm = Robolectric.buildActivity(FarmDetailPagerActivity.class,
                new Intent().putExtra("OrgID", orgID).putExtra("place", place)).setup().get();
        final ListView list = farm.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((TextView) rowOf(list, i).findViewById(android.R.id.text1)).getText().toString())) {
                list.performItemClick(rowOf(list, i), i, i);
                return follow(farm);
            }
        throw new AssertionError("no device " + name);
    }

    @Test
    public void airConditionerIsSwitchedOnFromItsRemote() throws Exception {
        signIn("farmer", "farm123");
        IRControlActivity remote = tapDevice(3, "二号果园", "温室空调");
        try {
            remote.setOnClickByOn(null);
            final android.support.v7.widget.Toolbar bar = remote.findViewById(R.id.toolbar);
            waitUntil(() -> "已开机".equals(String.valueOf(bar.getSubtitle())));
            assertEquals(1, device(212).getIntValue("RunStatus"));
            assertEquals(26, device(212).getIntValue("Temperature"));
            assertEquals("26°C", ((TextView) remote.findViewById(R.id.tv_Temperature)).getText().toString());
        } finally {
            device(212).put("RunStatus", 0);
        }
    }

    @Test
    public void controllerLogListsItsRecords() throws Exception {
        signIn("farmer", "farm123");
        long start = System.currentTimeMillis() - 2 * 24 * 3600000L;
        JSONObject record = new JSONObject();
        record.put("ID", 9811);
        record.put("DeviceID", 211);
        record.put("OperateTime0", "/Date(" + start + "+0800)/");
        record.put("OperateTime1", "/Date(" + (start + 20 * 60000) + "+0800)/");
        record.put("RecordTypeName", "定时控制");
        record.put("ControlNmae", "开启");
        server.store.table("workControllerRecords").add(record);
        try {
            final FarmDetailCtrlerLogActivity log = tapDevice(3, "二号果园", "风机");
            waitUntil(() -> SignInTest.shown(log, "定时控制：开启 20分钟") != null);
            assertEquals("风机 控制日志", log.getTitle().toString());
        } finally {
            server.store.table("workControllerRecords").remove(record);
        }
    }

    @Test
    public void plantationListLeadsDownToAFarm() throws Exception {
        signIn("farmer", "farm123");
        final MonitorAct top = Robolectric.buildActivity(MonitorAct.class).setup().get();
        final ListView list = field(top, "farmView");
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, items(list).getCount());
        assertEquals("绿源农业公司", ((Farm) items(list).getItem(0)).getName());

        rowOf(list, 0).performClick();
        final SubFarmActivity sub = follow(top);
        final ListView farms = field(sub, "farmView");
        waitUntil(() -> farms.getAdapter() != null);
        assertEquals(2, items(farms).getCount());
        final View row = rowOf(farms, 0);
        assertEquals("一号果园", ((TextView) row.findViewById(R.id.textViewFarmName)).getText().toString());
        assertEquals("(绿源农业公司)", ((TextView) row.findViewById(R.id.textViewBelog)).getText().toString());
        // The row fills with an icon per device of the farm (8 in the seed).
        final ViewGroup icons = row.findViewById(R.id.monitorLinearLayout);
        waitUntil(() -> icons.getChildCount() == 8);

        row.performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(FarmDetailPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("OrgID", 0));
        assertEquals("一号果园", next.getStringExtra("place"));

        // A second visit to the Monitor tile lists the companies again.
        final ListView again = field(Robolectric.buildActivity(MonitorAct.class).setup().get(), "farmView");
        waitUntil(() -> again.getAdapter() != null);
        assertEquals("绿源农业公司", ((Farm) items(again).getItem(0)).getName());
    }

    @Test
    public void hiddenFarmIsLeftOutOfTheCompanysCount() throws Exception {
        signIn("farmer", "farm123");
        JSONObject hidden = server.store.find("orgs", "OrgID", 3);
        hidden.put("IsHideInMonitor", 1);
        try {
            MonitorAct top = Robolectric.buildActivity(MonitorAct.class).setup().get();
            final ListView list = field(top, "farmView");
            waitUntil(() -> list.getAdapter() != null);
            assertEquals("1", ((TextView) rowOf(list, 0).findViewById(R.id.textViewCount)).getText().toString());
        } finally {
            hidden.remove("IsHideInMonitor");
        }
    }

    @Test
    public void plantationSearchFindsTheFarmByName() throws Exception {
        signIn("farmer", "farm123");
        MonitorAct top = Robolectric.buildActivity(MonitorAct.class).setup().get();
        final ListView list = field(top, "farmView");
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) top.findViewById(android.R.id.inputArea)).setText("二号");
        top.findViewById(R.id.search).performClick();
        waitUntil(() -> ((Farm) items(list).getItem(0)).getOrgId() == 3);
        assertEquals(1, items(list).getCount());
        // An empty search is refused on the phone.
        ((EditText) top.findViewById(android.R.id.inputArea)).setText("");
        int searches = asked("PlantationService.svc/GetPlantations").size();
        top.findViewById(R.id.search).performClick();
        assertEquals(searches, asked("PlantationService.svc/GetPlantations").size());
    }

    @Test
    public void farmShowsItsDevicesAndStartsAPump() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailPagerActivity list = Robolectric.buildActivity(FarmDetailPagerActivity.class,
                new Intent().putExtra("OrgID", 2).putExtra("place", "一号果园")).setup().get();
        list.showMonitor(null);
        final FarmDetailed farm = follow(list);
        waitUntil(() -> farm.senDevices != null);

        assertEquals(4, farm.senDevices.size());
        List<View> sensorPages = field(farm, "mList");
        TextView temperature = sensorPages.get(0).findViewById(101);
        assertTrue(temperature.getText().toString().startsWith("23.5"));
        assertEquals("空气温度", ((TextView) sensorPages.get(0).findViewById(R.id.DeviceTextView)).getText().toString());

        int before = device(201).getIntValue("RunStatus");
        controllerMenu(farm, "1号水泵").findViewById(R.id.buttonToggleOp).performClick();
        pickNumber(farm, 30);
        waitUntil(() -> device(201).getIntValue("RunStatus") != before);

        assertEquals(before == 0 ? 1 : 0, device(201).getIntValue("RunStatus"));
        List<String> commands = asked("DeviceControllService.svc/ControllController");
        String command = commands.get(commands.size() - 1);
        assertTrue(command, command.contains(before == 0 ? "\"LastTime\":30" : "\"LastTime\":0"));
    }

    @Test
    public void pumpStartedForAHundredAndFiveMinutesKeepsTheTensZero() throws Exception {
        signIn("farmer", "farm123");
        device(201).put("RunStatus", 0);
        try {
            FarmDetailed farm = openFarm(2, "一号果园");
            controllerMenu(farm, "1号水泵").findViewById(R.id.buttonToggleOp).performClick();
            pickNumber(farm, 105);
            waitUntil(() -> device(201).getIntValue("RunStatus") == 1);
            List<String> commands = asked("DeviceControllService.svc/ControllController");
            String command = commands.get(commands.size() - 1);
            assertTrue(command, command.contains("\"LastTime\":105"));
        } finally {
            device(201).put("RunStatus", 0);
        }
    }

    @Test
    public void cameraIsAskedForAPhoto() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        int commands = server.store.table("deviceCommands").size();
        controllerMenu(farm, "园区摄像机").findViewById(R.id.buttonToggleOp).performClick();
        confirmDialog();
        waitUntil(() -> server.store.table("deviceCommands").size() > commands);
        JSONObject asked = server.store.table("deviceCommands").getJSONObject(commands);
        assertEquals("ManualPhotograph", asked.getString("Command"));
        assertEquals(301, asked.getIntValue("DeviceID"));
    }

    /** Taps the camera page of a farm's device view and gives what it started. */
    static Intent tapCamera(FarmDetailed farm, int deviceID) throws Exception {
        for (View page : MonitorTest.<List<View>>field(farm, "mList"))
            if (page.findViewById(deviceID) != null) page.findViewById(R.id.camera).performClick();
        return shadowOf(farm).getNextStartedActivity();
    }

    @Test
    public void cameraOpensItsLiveView() throws Exception {
        signIn("farmer", "farm123");
        JSONObject camera = JSONObject.parseObject("{\"DeviceID\": 304, \"OrgID\": 3, \"DeviceNo\": 6, \"RouteNo\": 1,"
                + " \"DeviceName\": \"园区网络摄像机\", \"DeviceType\": 99, \"DeviceTypeMore\": 0, \"DeviceCategory\": 2,"
                + " \"TypeName\": \"摄像机\", \"MinValue\": 0, \"MaxValue\": 0, \"ContactStatus\": 1, \"LastValue\": \"LCYM\"}");
        server.store.table("devices").add(camera);
        try {
            FarmDetailed farm = openFarm(3, "二号果园");
            // the seeded Dahua and Hikvision cameras open their own live views, with PTZ for a user who may operate devices
            assertEquals(tc.video.dahua.FullscreenVideoActivity.class.getName(), tapCamera(farm, 302).getComponent().getClassName());
            Intent hik = tapCamera(farm, 303);
            assertEquals(tc.video.hik.FullscreenVideoActivity.class.getName(), hik.getComponent().getClassName());
            assertTrue(hik.getBooleanExtra(tc.video.hik.FullscreenVideoActivity.CanControlPTZ, false));
            Intent web = tapCamera(farm, 304);
            assertEquals(com.lanroza.agriculture.webcam.M3u8PlayerActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(304, web.getIntExtra("", 0));
        } finally {
            server.store.table("devices").remove(camera);
        }
    }

    @Test
    public void deviceIsRenamed() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        try {
            List<View> sensorPages = field(farm, "mList");
            TextView name = sensorPages.get(1).findViewById(R.id.DeviceTextView);
            assertEquals("空气湿度", name.getText().toString());
            name.performClick();
            Intent asked = shadowOf(farm).peekNextStartedActivityForResult().intent;
            final FarmDetailChangedName rename = follow(farm);
            ((EditText) rename.findViewById(R.id.editTextContent)).setText("北区空气湿度");
            rename.findViewById(R.id.buttonSure).performClick();
            waitUntil(rename::isFinishing);

            assertEquals("北区空气湿度", device(102).getString("DeviceName"));
            shadowOf(farm).receiveResult(asked, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
            assertEquals("北区空气湿度", name.getText().toString());

            // A controller keeps its new name on the farm screen too.
            controllerMenu(farm, "1号水泵").findViewById(R.id.imageViewChangeName).performClick();
            asked = shadowOf(farm).peekNextStartedActivityForResult().intent;
            final FarmDetailChangedName renamePump = follow(farm);
            ((EditText) renamePump.findViewById(R.id.editTextContent)).setText("北区水泵1");
            renamePump.findViewById(R.id.buttonSure).performClick();
            waitUntil(renamePump::isFinishing);
            shadowOf(farm).receiveResult(asked, shadowOf(renamePump).getResultCode(), shadowOf(renamePump).getResultIntent());
            controllerMenu(farm, "北区水泵1");
        } finally {
            device(102).put("DeviceName", "空气湿度");
            device(201).put("DeviceName", "1号水泵");
        }
    }

    @Test
    public void farmAlarmsAreListed() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        farm.findViewById(R.id.imageViewWarnDevice).performClick();
        WarningAct alarms = follow(farm);
        final ListView list = field(alarms, "msgGetListView");
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, items(list).getCount());
        assertEquals("东侧卷膜运行超时", ((Message) items(list).getItem(0)).getTitle());
        assertEquals("土壤湿度过低", ((Message) items(list).getItem(1)).getTitle());
    }

    @Test
    public void groupListsItsDevicesAndStopsThem() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        final ListView groups = field(farm, "groupListView");
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        int position = -1;
        for (int i = 0; i < groups.getAdapter().getCount(); i++)
            if (((Device) groups.getAdapter().getItem(i)).getDeviceID() == 401) position = i;
        groups.performItemClick(null, position, position);
        final GroupDetailAct group = follow(farm);
        final ListView members = group.findViewById(R.id.listViewDevice);
        waitUntil(() -> members.getAdapter() != null);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("1号水泵", ((TextView) rowOf(members, 0).findViewById(R.id.TextViewDeviceTitle)).getText().toString());

        group.findViewById(R.id.ButtonStop).performClick();
        pickNumber(group, 0);
        waitUntil(() -> device(201).getIntValue("RunStatus") == 0 && device(202).getIntValue("RunStatus") == 0);
    }

    @Test
    public void newGroupIsCreatedFromTheTickedDevices() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        farm.AddGroup(null);
        GroupNewAct name = follow(farm);
        String[] typeVals = field(name, "typeVals");
        name.Filter(null);
        pickInDialog(Arrays.asList(typeVals).indexOf("1-8-100"));
        ((EditText) name.findViewById(R.id.editTextName)).setText("北区水泵");
        name.Sub(null);

        GroupNewListAct pick = follow(name);
        ListView devices = pick.findViewById(R.id.listViewGroup);
        assertEquals(2, devices.getAdapter().getCount());
        ((ViewGroup) rowOf(devices, 0)).getChildAt(0).performClick();
        ((ViewGroup) rowOf(devices, 1)).getChildAt(0).performClick();
        pick.Sub(null);
        waitUntil(() -> server.store.find("devices", "DeviceName", "北区水泵") != null);

        JSONObject group = server.store.find("devices", "DeviceName", "北区水泵");
        server.store.table("devices").remove(group);
        assertEquals(1, group.getIntValue("IsGroup"));
        assertEquals(2, group.getIntValue("OrgID"));
        assertEquals("[201,202]", group.getJSONArray("Members").toJSONString());
    }

    @Test
    public void newGroupNeedsAName() throws Exception {
        signIn("farmer", "farm123");
        FarmDetailed farm = openFarm(2, "一号果园");
        farm.AddGroup(null);
        GroupNewAct name = follow(farm);
        name.Sub(null);
        assertNull(shadowOf(name).peekNextStartedActivity());
    }

    @Test
    public void farmLeftForItsListStopsAskingForItsDevices() throws Exception {
        signIn("farmer", "farm123");
        // a farm on an older controller: a command is sent, and the state is asked again until it answers
        List<JSONObject> farmDevices = new ArrayList<>();
        for (Object device : server.store.table("devices"))
            if (((JSONObject) device).getIntValue("OrgID") == 2) farmDevices.add((JSONObject) device);
        for (JSONObject device : farmDevices) device.put("ProtocolVersion", 400);
        try {
            FarmDetailed.deviceGroupTypes = null;
            ActivityController<FarmDetailed> screen = Robolectric.buildActivity(FarmDetailed.class,
                    new Intent().putExtra("OrgID", 2).putExtra("place", "一号果园")).setup();
            final FarmDetailed farm = screen.get();
            waitUntil(() -> farm.senDevices != null && FarmDetailed.deviceGroupTypes != null);
            controllerMenu(farm, "1号水泵").findViewById(R.id.buttonToggleOp).performClick();
            confirmDialog();
            waitUntil(() -> device(201).getIntValue("RunStatus") == 1);
            // the pump has not answered yet when the farm is shown again
            device(201).put("RunStatus", 0);
            final List<Device> shown = farm.senDevices;
            FarmDetailed.isRefrashDevice = true;
            screen.pause().resume();
            waitUntil(() -> farm.senDevices != shown);
            final int loads = asked("DeviceInfoService.svc/GetDevicesByOrgID").size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitUntil(() -> asked("DeviceInfoService.svc/GetDevicesByOrgID").size() > loads);

            farm.findViewById(R.id.toListLayout).performClick();
            screen.pause().stop().destroy();
            int before = asked("DeviceInfoService.svc/GetDevicesByOrgID").size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
            Thread.sleep(1000);
            assertEquals(before, asked("DeviceInfoService.svc/GetDevicesByOrgID").size());
        } finally {
            for (JSONObject device : farmDevices) device.remove("ProtocolVersion");
            device(201).put("RunStatus", 0);
        }
    }

    @Test
    public void farmWithNoDevicesLoadsAgainOnResume() throws Exception {
        signIn("farmer", "farm123");
        // the monitor rights are known, as once the farm list has asked for them: else the sticky connectivity
        // broadcast can load the farm before them, and the group reply's handling logs their absence meanwhile
        new PermissonUnit(RuntimeEnvironment.getApplication()).getMonitorPer(null);
        waitUntil(() -> MainMenuAct.permissonItemsMonitor != null);
        // a farm that has no devices yet
        ActivityController<FarmDetailed> screen = Robolectric.buildActivity(FarmDetailed.class,
                new Intent().putExtra("OrgID", 4).putExtra("place", "三号果园")).setup();
        final FarmDetailed farm = screen.get();
        waitUntil(() -> farm.senDevices != null);
        final List<Device> first = farm.senDevices;
        FarmDetailed.isRefrashDevice = true;
        screen.pause().resume();
        waitUntil(() -> farm.senDevices != first);
        assertEquals(View.VISIBLE, MonitorTest.<View>field(farm, "noDataLayout").getVisibility());
        // the reply was handled without an error (the screen logs what its handling throws)
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FarmDetailed.class.toString()))
            assertNull(item.msg, item.throwable);
    }
}
