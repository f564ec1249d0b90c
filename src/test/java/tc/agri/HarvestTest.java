package tc.agri;

import android.databinding.DataBindingUtil;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.msg.MsgGetDetail1;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tc.agri.harvest.HarvestActivity;
import tc.agri.harvest.HarvestRecordActivity;
import tc.agri.harvest.HarvestTaskActivity;
import tc.agri.harvest.HarvestTaskDetailActivity;
import tc.agri.harvest.WarnListActivity;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityHarvestRecordBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J16 harvest management, J17 a new harvest record, J18 warning messages, J19 harvest tasks, J20 finishing one. */
public class HarvestTest extends AgriTest {

    @Before
    public void signIn() throws Exception {
        signInFarmer();
        // what the main menu keeps from the user's functions 205 (pending harvest) and 206 (harvest records)
        MainMenuAct.HarvestChildPermisson = new boolean[]{true, true};
    }

    private static HarvestActivity harvestScreen() throws Exception {
        final HarvestActivity harvest = open(".Harvest");
        waitUntil(() -> shown(harvest, "苹果 红富士") != null);
        return harvest;
    }

    @Test
    public void pendingHarvestAndRecordsOfTheCompanysFarms() throws Exception {
        final HarvestActivity harvest = harvestScreen();
        assertNotNull(shown(harvest, "一号果园"));
        assertEquals(View.VISIBLE, harvest.findViewById(R.id.status).getVisibility());

        ((ViewPager) harvest.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitUntil(() -> shown(harvest, "梨 翠冠") != null);
    }

    @Test
    public void newRecordNeedsMoreHarvestedThanLostAndIsStored() throws Exception {
        final HarvestActivity harvest = harvestScreen();
        ((ViewPager) harvest.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitUntil(() -> shown(harvest, "梨 翠冠") != null);
        first(harvest, FloatingActionButton.class).performClick();
        final HarvestRecordActivity record = follow(harvest);
        waitUntil(() -> shown(record, "红富士") != null);
        ActivityHarvestRecordBinding form = DataBindingUtil.getBinding(((ViewGroup) record.findViewById(android.R.id.content)).getChildAt(0));

        form.etHarvestWeight.setText("600");
        form.etLostWeight.setText("700");
        form.etArea.setText("3");
        form.etRemark.setText("第二批");
        record.setOnClickBySubmit(null);
        assertEquals("采收重量要大于折损重量", ShadowToast.getTextOfLatestToast());

        form.etLostWeight.setText("15");
        record.setOnClickBySubmit(null);
        waitUntil(record::isFinishing);
        JSONObject stored = server.store.find("harvestRecords", "Comments", "第二批");
        assertEquals(2, stored.getIntValue("OrgID"));
        assertEquals(1201, stored.getIntValue("CropVarietyID"));
        assertEquals(585.0, stored.getDoubleValue("HarvestWeight") - stored.getDoubleValue("LostWeight"), 1e-9);
        assertEquals(801, stored.getIntValue("ArchiveID"));
    }

    @Test
    public void warningMessageOpensAndIsRead() throws Exception {
        HarvestActivity harvest = harvestScreen();
        harvest.setOnClickByWarnList(null);
        final WarnListActivity warnings = follow(harvest);
        JSONObject newest = null;
        for (Object o : server.store.table("warningMessages"))
            if (newest == null || ((JSONObject) o).getString("SendTime").compareTo(newest.getString("SendTime")) > 0)
                newest = (JSONObject) o;
        final String title = newest.getString("Title");
        waitUntil(() -> shown(warnings, title) != null);

        tap(warnings, title);
        assertEquals(MsgGetDetail1.class.getName(), shadowOf(warnings).getNextStartedActivity().getComponent().getClassName());
        final Object id = newest.get("MessageID");
        waitUntil(() -> {
            for (Object o : server.store.table("warningMessageReads"))
                if (((JSONObject) o).getIntValue("UserID") == 1 && ((JSONObject) o).get("MessageID").equals(id)) return true;
            return false;
        });
    }

    @Test
    public void unfinishedAndFinishedTasksAreListed() throws Exception {
        final HarvestTaskActivity tasks = open(".HarvestTask");
        // the tab of what is still to do, beside the one of what is done
        waitUntil(() -> shown(tasks, "东区苹果采收") != null && shown(tasks, "梨园疏果") != null);
        assertEquals("未完成", ((ViewPager) tasks.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
    }

    @Test
    public void taskIsMarkedDone() throws Exception {
        JSONObject task = (JSONObject) server.store.find("plantingMissions", "MissionID", 951).clone();
        task.put("MissionID", server.store.newID());
        task.put("Subject", "西区苹果采收");
        server.store.table("plantingMissions").add(task);
        final HarvestTaskActivity tasks = open(".HarvestTask");
        waitUntil(() -> shown(tasks, "西区苹果采收") != null);
        tap(tasks, "西区苹果采收");
        ActivityController<HarvestTaskDetailActivity> opened = Robolectric.buildActivity(HarvestTaskDetailActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup();
        final HarvestTaskDetailActivity detail = opened.get();
        assertNotNull(shown(detail, "果径75毫米以上"));

        detail.onClickBySubmit(null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(1, task.getIntValue("Status"));
        assertEquals("成功。", ShadowToast.getTextOfLatestToast());

        // once the screen is closed the unfinished list no longer holds the task
        final RecyclerView.Adapter<?> undone = ((SuperRecyclerView) tasks.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView)).getAdapter();
        final int listed = undone.getItemCount();
        opened.destroy();
        waitUntil(() -> undone.getItemCount() == listed - 1);
    }
}
