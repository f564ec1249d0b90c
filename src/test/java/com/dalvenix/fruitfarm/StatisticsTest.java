package com.dalvenix.fruitfarm;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.sta.BigPhotoAct;
import com.dalvenix.fruitfarm.sta.PhotoAct;
import com.dalvenix.fruitfarm.sta.RecordAct;
import com.dalvenix.fruitfarm.sta.StaBarAct;
import com.dalvenix.fruitfarm.sta.StaDetailAct;
import com.dalvenix.fruitfarm.sta.StaExeMoreAct;
import com.dalvenix.fruitfarm.sta.StaExeOneAct;
import com.dalvenix.fruitfarm.sta.StaLightAct;
import com.dalvenix.fruitfarm.sta.StaLineAct;
import com.dalvenix.fruitfarm.sta.StaMainAct;
import com.dalvenix.fruitfarm.sta.StaMsgAct;
import com.dalvenix.fruitfarm.sta.StaNodeviceAct;
import com.dalvenix.fruitfarm.sta.StaRainAct;
import com.dalvenix.fruitfarm.sta.StaTaskAct;
import com.dalvenix.fruitfarm.sta.StaWindOraAct;
import com.dalvenix.fruitfarm.sta.StatisticsAct;
import com.dalvenix.fruitfarm.sta.WebcamActivity;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import Static.Device;
import Static.DeviceSensor;
import farmtest.FarmTest;
import unit.CustomDialog;
import unit.AChar.redar.Radar;
import unit.AChar.redar.RadarGraph;
import unit.pullList.PullToRefreshListView;
import unit.treeviewNew.TreeView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section D of the dalvenix jobs, statistics: the home grid (J21), the device picker (J22), sensor history (J23),
 * light (J24), rain and flow totals (J25), wind directions (J26), controller records (J30), the camera album (J31)
 * with its photo viewer (J32), video playback (J33), the execution score (J34) and the ranking of several objects (J35).
 * J27, J28, J29 and J36 have no caller.
 */
public class StatisticsTest extends FarmTest {

    /** A field of a screen, as the screen holds it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return (T) f.get(owner);
                }
        throw new NoSuchFieldException(name);
    }

    /** The first view under root of a class (and, when text is not null, showing that text). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText()))))
            return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** A list's own adapter, without the header a pull-to-refresh list adds. */
    static Adapter items(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** How many requests the server had for a service, e.g. "SendMessage". */
    static long asked(String service) {
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r[0].endsWith("/" + service)).count();
        }
    }

    /** Confirms the CustomDialog shown last. */
    static void confirmDialog() {
        ((CustomDialog) ShadowDialog.getLatestDialog()).alertSureButton.performClick();
    }

    /** Signs in; the main menu has then seen functions 23 (devices) and 24 (execution) among the user's. */
    static void signInWithStatistics() throws Exception {
        signIn("farmer", "farm123");
        MainMenuAct.staChildPermisson = new boolean[]{true, true};
    }

    /** The statistics home after its device types and each type's devices have arrived. */
    static StatisticsAct home() throws Exception {
        final StatisticsAct home = Robolectric.buildActivity(StatisticsAct.class).setup().get();
        final GridView grid = field(home, "staGridView");
        waitUntil(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) grid.getAdapter().getView(i, null, grid);
        waitUntil(() -> MainMenuAct.deviceTypeMap.size() == grid.getAdapter().getCount());
        return home;
    }

    /** Taps the cell of a device type and opens the screen it leads to. */
    static <T extends StaMainAct> T open(StatisticsAct home, int type, int typeMore) throws Exception {
        GridView grid = field(home, "staGridView");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Device device = (Device) grid.getAdapter().getItem(i);
            if (device.getDeviceType() == type && device.getDeviceTypeMore() == typeMore) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return follow(home);
            }
        }
        throw new AssertionError("no cell for type " + type);
    }

    /** Waits until the screen has its answer: its loading dialog is gone. */
    static void settled(MainAct screen) throws Exception {
        waitUntil(() -> {
            Dialog loading = field(screen, "loadingDialog");
            return loading == null || !loading.isShowing();
        });
    }

    /** Picks a date range in the screen's date popup (once it has loaded) and confirms it. */
    static void pickDates(StaMainAct screen, String start, String end) throws Exception {
        settled(screen);
        screen.findViewById(R.id.LinearLayoutDate).performClick();
        View popup = field(screen, "filterView");
        ((TextView) popup.findViewById(R.id.startTextView)).setText(start);
        ((TextView) popup.findViewById(R.id.endTextView)).setText(end);
        find(popup, Button.class, "确定").performClick();
    }

    /** A by-organisation screen as staTurn opens type -2, for a date range and the two farms picked; gives its list. */
    static ListView byOrganisation(Class<? extends StaNodeviceAct> type, String start, String end) throws Exception {
        StaMainAct screen = Robolectric.buildActivity(type, new Intent().putExtra(StaMainAct.TYPE, 1)
                .putExtra("DeviceType", -2).putExtra(StaMainAct.RESULTTYPE, -2)).setup().get();
        pickDates(screen, start, end);
        screen.findViewById(R.id.buttonFilter).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivityForResult().intent, 1, new Intent()
                .putIntegerArrayListExtra(StaMainAct.IDS, new ArrayList<>(Arrays.asList(2, 3)))
                .putStringArrayListExtra(StaMainAct.NAMES, new ArrayList<>(Arrays.asList("一号果园", "二号果园"))));
        final ListView list = field(screen, "msgView");
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    static ArrayList<DeviceSensor> chart(StaDetailAct screen, int device) {
        return screen.deviceList.get(device).getSensorArrayList();
    }

    @Test
    public void homeListsTheTypesOfTheUsersDevicesAndOpensTheirHistory() throws Exception {
        signInWithStatistics();
        StatisticsAct home = home();
        GridView grid = field(home, "staGridView");
        HashMap<String, String> names = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Device device = (Device) grid.getAdapter().getItem(i);
            View cell = grid.getAdapter().getView(i, null, grid);
            names.put(device.getDeviceType() + "-" + device.getDeviceTypeMore(),
                    ((TextView) cell.findViewById(R.id.textViewName)).getText().toString());
        }
        assertTrue(names.toString(), names.containsKey("1-0") && names.containsKey("5-0") && names.containsKey("300-0"));
        // Both farms have an air temperature sensor.
        assertEquals(2, MainMenuAct.deviceTypeMap.get("1-0").size());

        final StaLineAct history = open(home, 1, 0);
        assertEquals(1, history.getIntent().getIntExtra(StaMainAct.TYPE, 0));
        pickDates(history, "2026/11/30", "2026/12/02");
        waitUntil(() -> history.deviceList.size() == 1 && chart(history, 0).size() == 6);
        // One point an hour with a reading: the six readings of the seed.
        assertEquals(18.2, chart(history, 0).get(0).getMaxVal(), 0.001);
        assertEquals(25.4, chart(history, 0).get(3).getMaxVal(), 0.001);
        assertEquals("一号果园", ((TextView) history.findViewById(R.id.LinearLayoutDivid).findViewById(R.id.textViewOrg)).getText().toString());
    }

    @Test
    public void devicePickerComparesTwoSensors() throws Exception {
        signInWithStatistics();
        StatisticsAct home = home();
        // The type's devices arrive only after it is tapped; its first device is then shown.
        MainMenuAct.deviceTypeMap.remove("1-0");
        final StaLineAct history = open(home, 1, 0);
        pickDates(history, "2026/11/30", "2026/12/02");
        waitUntil(() -> history.deviceList != null && history.deviceList.size() == 1 && chart(history, 0).size() == 6);
        settled(history);
        waitUntil(() -> StaMainAct.orgDevices != null);
        history.findViewById(R.id.buttonFilter).performClick();
        Intent asked = shadowOf(history).peekNextStartedActivityForResult().intent;
        FilterDevice picker = follow(history);
        ListView list = picker.findViewById(R.id.listViewDevice);
        assertEquals(2, items(list).getCount());
        picker.findViewById(R.id.buttonSub).performClick();
        assertEquals("请至少选择一个设备", ShadowToast.getTextOfLatestToast());
        items(list).getView(0, null, list).performClick();
        items(list).getView(1, null, list).performClick();
        picker.findViewById(R.id.buttonSub).performClick();
        assertEquals(2, shadowOf(picker).getResultIntent().getIntegerArrayListExtra(StaMainAct.IDS).size());
        shadowOf(history).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pickDates(history, "2026/11/30", "2026/12/03");
        waitUntil(() -> history.deviceList != null && history.deviceList.size() == 2 && chart(history, 0).size() == 6);
        assertEquals(0, chart(history, 1).size());
    }

    @Test
    public void aUserWithoutDevicesOpensTheStatisticsTwice() throws Exception {
        signIn("expert", "expert123");
        MainMenuAct.staChildPermisson = new boolean[]{true, true};
        settled(Robolectric.buildActivity(StatisticsAct.class).setup().get());
        // The expert sees no devices: nothing is kept, so the second visit asks again.
        long before = asked("GetDeviceTypesByUser");
        settled(Robolectric.buildActivity(StatisticsAct.class).setup().get());
        assertEquals(before + 1, asked("GetDeviceTypesByUser"));
    }

    @Test
    public void lightHoursAboveTheChosenIntensity() throws Exception {
        signInWithStatistics();
        final StaLightAct light = open(home(), 5, 0);
        pickDates(light, "2026/12/01", "2026/12/02");
        waitUntil(() -> light.deviceList != null && light.deviceList.size() == 1 && chart(light, 0).size() == 2);
        // Above 1200 lux: 08:00 to 16:00 on the first day, 10:00 to 12:00 on the second.
        assertEquals(8.0, chart(light, 0).get(0).getMaxVal(), 0.001);
        assertEquals(2.0, chart(light, 0).get(1).getMaxVal(), 0.001);
        assertEquals(10.0, light.deviceList.get(0).getTotolVal(), 0.001);
    }

    @Test
    public void rainAndFlowAreAddedUp() throws Exception {
        signInWithStatistics();
        StatisticsAct home = home();
        final StaRainAct rain = open(home, 7, 0);
        pickDates(rain, "2026/11/30", "2026/12/02");
        settled(rain);
        assertEquals(2.0, rain.deviceList.get(0).getTotolVal(), 0.001);

        final StaBarAct flow = open(home, 9, 0);
        pickDates(flow, "2026/12/01", "2026/12/02");
        settled(flow);
        // Per day: 2.5 + 3.0 on the first, 4.5 on the second.
        assertEquals(2, chart(flow, 0).size());
        assertEquals(5.5, chart(flow, 0).get(0).getMaxVal(), 0.001);
    }

    @Test
    public void daysWithoutFlowReplaceTheChartOfTheDaysBefore() throws Exception {
        signInWithStatistics();
        final StaBarAct flow = open(home(), 9, 0);
        pickDates(flow, "2026/12/01", "2026/12/02");
        settled(flow);
        GraphicalView before = field(flow, "mChartView");
        pickDates(flow, "2026/11/01", "2026/11/02");
        settled(flow);
        // The flow meter has no readings then: its empty chart, not the days before, is shown.
        assertEquals(0, chart(flow, 0).size());
        assertEquals(-1, StatisticsTest.<ViewGroup>field(flow, "graphLayout").indexOfChild(before));
    }

    @Test
    public void windDirectionsAreSharedOutInPercent() throws Exception {
        signInWithStatistics();
        final StaWindOraAct wind = open(home(), 10, 0);
        pickDates(wind, "2026/12/01", "2026/12/01");
        final RadarGraph graph = wind.findViewById(R.id.RadarGraph);
        waitUntil(() -> graph.getRadars() != null && graph.getRadars().size() == 1);
        float[] shares = ((Radar) graph.getRadars().get(0)).getValues();
        // 350 and 10 degrees are north, 45 and 40 north-east, 180 south.
        assertEquals(40f, shares[0], 0.01f);
        assertEquals(40f, shares[1], 0.01f);
        assertEquals(20f, shares[4], 0.01f);
    }

    @Test
    public void controllerRecordsListWhatThePumpsDid() throws Exception {
        signInWithStatistics();
        final RecordAct records = open(home(), 100, 8);
        pickDates(records, "2026/12/01", "2026/12/01");
        waitUntil(() -> {
            PullToRefreshListView shown = records.findViewById(R.id.listViewRecord);
            return shown != null && shown.getRefreshableView().getAdapter() != null
                    && items(shown.getRefreshableView()).getCount() == 2;
        });
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.listViewRecord)).getRefreshableView();
        View row = items(list).getView(0, null, list);
        assertEquals("联动控制", ((TextView) row.findViewById(R.id.textViewType)).getText().toString());
        assertEquals("30分钟", ((TextView) row.findViewById(R.id.textViewSpand)).getText().toString());
    }

    @Test
    public void cameraAlbumShowsThePhotosByPointAndOpensOne() throws Exception {
        signInWithStatistics();
        final PhotoAct album = open(home(), 300, 0);
        pickDates(album, "2026/12/01", "2026/12/02");
        settled(album);
        // One tab per shooting point.
        assertEquals(2, ((RadioGroup) album.findViewById(R.id.phoRadiogroup)).getChildCount());
        ArrayList<View> pages = field(album, "mList");
        GridView photos = find(pages.get(0), GridView.class, null);
        photos.performItemClick(null, 0, 0);
        final BigPhotoAct big = follow(album);
        assertTrue(((TextView) big.findViewById(R.id.textViewPoint)).getText().toString().contains("园区摄像机"));
        // The full-size photo arrives from the server's files.
        final ImageSwitcher shown = big.findViewById(R.id.switcher);
        waitUntil(() -> ((ImageView) shown.getCurrentView()).getDrawable() != null);
        assertTrue(!"图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoRecorderGetsAPlaybackPage() throws Exception {
        signInWithStatistics();
        // The splash signs in through tc.user.Service, whose loading gives the Retrofit client its Token header.
        Class.forName("tc.user.Service");
        final WebcamActivity playback = open(home(), 99, 0);
        final ViewPager pages = playback.findViewById(R.id.pager);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        assertEquals("二号果园-二号果园录像机", pages.getAdapter().getPageTitle(0).toString());
        // The picker lists each of the farm's cameras once.
        assertArrayEquals(new String[]{"二号果园录像机", "二号果园球机"}, StatisticsTest.<ArrayList<String[]>>field(playback, "allDeviceNameList").get(0));
    }

    @Test
    public void executionScoreOfTheSignedInUser() throws Exception {
        signInWithStatistics();
        StatisticsAct home = home();
        GridView exe = field(home, "exeGridView");
        exe.performItemClick(exe.getAdapter().getView(0, null, exe), 0, 0);
        final StaExeOneAct score = follow(home);
        waitUntil(() -> !((TextView) score.findViewById(R.id.textViewScore)).getText().toString().isEmpty());
        assertEquals("张农", ((TextView) score.findViewById(R.id.textViewCount)).getText().toString());
        assertEquals("1", ((TextView) score.findViewById(R.id.textViewRank)).getText().toString());
    }

    @Test
    public void executionRankingOfTheTwoPeopleCheckedInThePicker() throws Exception {
        signIn("farmer", "farm123");
        // The main menu loads the task permissions (function 80, with 170 "more execution statistics") and the people tree.
        Robolectric.buildActivity(MainMenuAct.class).setup();
        AccountTest.networkUp();
        waitUntil(() -> MainMenuAct.allSta != null && MainMenuAct.permissonItemsTaskSend != null);
        StatisticsAct home = home();
        GridView exe = field(home, "exeGridView");
        exe.performItemClick(exe.getAdapter().getView(0, null, exe), 0, 0);
        final StaExeOneAct score = follow(home);
        settled(score);
        // Only the seeded tasks of 2020 and 2021.
        score.Date(score.findViewById(R.id.startTextView));
        View dates = field(score, "filterView");
        ((TextView) dates.findViewById(R.id.TextViewStartTime)).setText("2020/01/02");
        ((TextView) dates.findViewById(R.id.TextViewEndTime)).setText("2021/12/31");
        score.FilterSub(null);
        settled(score);
        assertEquals(View.VISIBLE, score.findViewById(R.id.buttonFilter).getVisibility());
        score.findViewById(R.id.buttonFilter).performClick();
        FilterRec picker = follow(score);
        TreeView tree = field(picker, "orgTreeView");
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            View row = tree.getAdapter().getView(i, null, tree);
            String name = ((TextView) row.findViewById(R.id.tree_view_item_title)).getText().toString();
            if (name.equals("张农") || name.equals("李访")) find(row, CheckBox.class, null).performClick();
        }
        picker.findViewById(R.id.buttonSub).performClick();
        StaExeMoreAct ranking = follow(picker);
        final ViewPager pages = ranking.findViewById(R.id.pagerExe);
        waitUntil(() -> find(pages, ListView.class, null) != null);
        assertEquals("张农等2个对象", ((TextView) ranking.findViewById(R.id.textViewCount)).getText().toString());
        // Confirm time, shortest first: 张农 confirmed in an hour, 李访 in two and in one.
        ListView list = find(pages, ListView.class, null);
        View first = items(list).getView(0, null, list), second = items(list).getView(1, null, list);
        assertEquals(2, items(list).getCount());
        assertEquals("张农", ((TextView) first.findViewById(R.id.textViewObj)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("李访", ((TextView) second.findViewById(R.id.textViewObj)).getText().toString());
        assertEquals("1.5", ((TextView) second.findViewById(R.id.textViewContent)).getText().toString());
        // 2021 only: 李访's one task, confirmed in an hour.
        ranking.Date(ranking.findViewById(R.id.startTextView));
        View rankingDates = field(ranking, "filterView");
        ((TextView) rankingDates.findViewById(R.id.TextViewStartTime)).setText("2021/01/01");
        ((TextView) rankingDates.findViewById(R.id.TextViewEndTime)).setText("2021/12/31");
        ranking.FilterSub(null);
        waitUntil(() -> {
            ListView shown = find(pages, ListView.class, null);
            return "1".equals(((TextView) items(shown).getView(1, null, shown).findViewById(R.id.textViewContent)).getText().toString());
        });
    }

    @Test
    public void readRateAndTaskCompletionByOrganisation() throws Exception {
        signInWithStatistics();
        // 12 December: the one message to 一号果园's people, read.
        ListView read = byOrganisation(StaMsgAct.class, "2026/12/12", "2026/12/12");
        View first = read.getAdapter().getView(0, null, read);
        assertEquals("一号果园", ((TextView) first.findViewById(R.id.textViewOrg)).getText().toString());
        assertEquals("100", ((TextView) first.findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("0", ((TextView) read.getAdapter().getView(1, null, read).findViewById(R.id.TextViewRead)).getText().toString());
        // The seeded tasks of 2020 and 2021 of 一号果园's people: one running, one delayed, one awaiting approval.
        ListView tasks = byOrganisation(StaTaskAct.class, "2020/01/02", "2021/12/31");
        View farm = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("一号果园", ((TextView) farm.findViewById(R.id.textViewOrg)).getText().toString());
        assertEquals("1", ((TextView) farm.findViewById(R.id.TextViewRunning)).getText().toString());
        assertEquals("1", ((TextView) farm.findViewById(R.id.TextViewDelay)).getText().toString());
        assertEquals("1", ((TextView) farm.findViewById(R.id.TextViewWaiting)).getText().toString());
    }

    @Test
    public void aRangeLongerThanAMonthIsRefusedWithoutAsking() throws Exception {
        signInWithStatistics();
        // Soil humidity: no year-on-year chart fetching in the background.
        final StaLineAct history = open(home(), 4, 0);
        settled(history);
        long before = asked("GetDevicesRecordPerHourByDate");
        pickDates(history, "2026/10/01", "2026/12/02");
        assertEquals("查询时间跨度过大，请缩短时间范围", ShadowToast.getTextOfLatestToast());
        assertEquals(before, asked("GetDevicesRecordPerHourByDate"));
    }
}
