package tc.base.chart;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import farmtest.FarmTest;
import tc.base.Device;
import tc.base.chart.layout.FullscreenChartActivity;
import tc.common.ui.SignInTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10: a sensor's history per hour on the fullscreen chart, with its warning points (tc.base.chart). */
public class ChartTest extends FarmTest {

    /** Lets the pending frames run, as the screen is drawn. */
    private static void shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pick(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown();
    }

    /** The chart of farm 2's soil humidity sensor, as the farm screen opens it. */
    private static Intent soilChart() {
        Device soil = new Device(103, 4, 0, 1, "土壤湿度", "", "28", "%", null, null, 0);
        return new Intent(RuntimeEnvironment.getApplication(), FullscreenChartActivity.class)
                .putExtra("", soil).putExtra("OrgID", 2);
    }

    @Test
    public void soilHumidityOfOneDay() throws Exception {
        signIn("farmer", "farm123");
        Intent intent = soilChart();
        final FullscreenChartActivity chart = Robolectric.buildActivity(FullscreenChartActivity.class, intent).setup().get();
        assertEquals("土壤湿度", chart.getTitle().toString());
        shown();

        // the readings of 2026-12-01 06:00, 10:00, 14:00 and 16:00 (+0800), a warning at 16:00
        chart.willPickStartDate(null);
        pick(2026, 10, 30);
        chart.willPickEndedDate(null);
        pick(2026, 11, 2);
        final CombinedChart view = chart.findViewById(R.id.chart);
        waitUntil(() -> view.getData() != null && view.getData().getLineData() != null && view.getData().getLineData().getDataSetCount() > 0
                && view.getData().getLineData().getDataSets().get(0).getEntryCount() == 4);
        CombinedData data = view.getData();
        assertEquals(35f, data.getLineData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals(1, data.getScatterData().getDataSets().get(0).getEntryCount());
        assertEquals(28f, data.getScatterData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01);
    }

    @Test
    public void lightOfAWeatherStationDevice() throws Exception {
        signIn("farmer", "farm123");
        Device light = new Device(121, 5, 0, 1, "光照强度", "", "1100", "lux", null, null, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenChartActivity.class)
                .putExtra("", light).putExtra("OrgID", 3);
        final FullscreenChartActivity chart = Robolectric.buildActivity(FullscreenChartActivity.class, intent).setup().get();
        shown();
        // the ten readings of 2026-12-01, 06:00 to 16:00 (+0800)
        chart.willPickStartDate(null);
        pick(2026, 11, 1);
        chart.willPickEndedDate(null);
        pick(2026, 11, 1);
        final CombinedChart view = chart.findViewById(R.id.chart);
        waitUntil(() -> view.getData() != null && view.getData().getLineData() != null && view.getData().getLineData().getDataSetCount() > 0
                && view.getData().getLineData().getDataSets().get(0).getEntryCount() == 10);
        assertEquals(300f, view.getData().getLineData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.01);
    }

    @Test
    public void valueTypesListedOnceAfterComingBack() throws Exception {
        signIn("farmer", "farm123");
        Intent intent = soilChart();
        ActivityController<FullscreenChartActivity> screen = Robolectric.buildActivity(FullscreenChartActivity.class, intent).setup();
        screen.pause().stop().restart().start().resume();
        shown();
        Spinner types = screen.get().findViewById(R.id.value_type_spinner);
        assertEquals(3, types.getAdapter().getCount());
    }
}
