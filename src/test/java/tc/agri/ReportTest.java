package tc.agri;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tc.agri.task.uar.UserActiveReportActivity;

import static org.junit.Assert.assertEquals;

/** J21: a farm work report to a colleague. */
public class ReportTest extends AgriTest {

    /** The farmer opens the report screen as the menu does; it is shown once its farms and users are in. */
    private ActivityController<UserActiveReportActivity> openReport() throws Exception {
        signInFarmer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".UAR")
                .setClassName(RuntimeEnvironment.getApplication(), UserActiveReportActivity.class.getName());
        ActivityController<UserActiveReportActivity> screen = Robolectric.buildActivity(UserActiveReportActivity.class, intent).create();
        final UserActiveReportActivity report = screen.get();
        // The farm below the company is chosen before the list is shown: Robolectric's spinner tells its
        // listener again when the screen sets a non-farm choice back to the last farm, which on the company
        // (the first entry) would go on without end.
        report.selectedFarm.set(1);
        screen.start().postCreate(null).resume().visible();
        waitUntil(() -> report.farms.size() == 3 && !report.users.isEmpty());
        return screen;
    }

    @Test
    public void reportOnAFarmIsSentToTheChosenUser() throws Exception {
        final UserActiveReportActivity report = openReport().get();

        first(report, EditText.class).setText("修剪果枝");
        report.willSubmit(first(report, EditText.class));
        waitUntil(report::isFinishing);

        JSONObject sent = (JSONObject) server.store.table("activityReports").get(server.store.table("activityReports").size() - 1);
        assertEquals("修剪果枝", sent.getString("taskContent"));
        assertEquals(2, sent.getIntValue("OrgID"));
        assertEquals(report.users.get(report.selectedUser.get()).userID, sent.getIntValue("ReportTo"));
        assertEquals(6, sent.getJSONObject("Task").getIntValue("TaskType"));
    }

    @Test
    public void reportSubmittedJustBeforeTheScreenStopsIsStillSent() throws Exception {
        ActivityController<UserActiveReportActivity> screen = openReport();
        final UserActiveReportActivity report = screen.get();
        int before = server.store.table("activityReports").size();

        first(report, EditText.class).setText("疏花疏果");
        report.willSubmit(first(report, EditText.class));
        // the user switches to another app while the report is on its way
        screen.pause().stop();
        waitUntil(report::isFinishing);
        assertEquals(before + 1, server.store.table("activityReports").size());
    }
}
