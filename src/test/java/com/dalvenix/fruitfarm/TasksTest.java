package com.dalvenix.fruitfarm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.task.DrugNew;
import com.dalvenix.fruitfarm.task.TaskAct;
import com.dalvenix.fruitfarm.task.TaskControlAllAct;
import com.dalvenix.fruitfarm.task.TaskGetAllAct;
import com.dalvenix.fruitfarm.task.TaskGetDetailAct;
import com.dalvenix.fruitfarm.task.TaskNew;
import com.dalvenix.fruitfarm.task.TaskNewReport;
import com.dalvenix.fruitfarm.task.TaskOperatorAct;
import com.dalvenix.fruitfarm.task.TaskReply;
import com.dalvenix.fruitfarm.task.TaskSearch;
import com.dalvenix.fruitfarm.task.TaskSendDetailAct;
import com.dalvenix.fruitfarm.task.TaskSendReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import farmtest.FarmTest;
import net.SocketCon;
import tc.app.Application;
import unit.PopDownUnit;
import unit.Tool;
import unit.WheelValAct;
import unit.pullList.PullToRefreshListView;

import static com.dalvenix.fruitfarm.MessagesTest.parcelled;
import static com.dalvenix.fruitfarm.MessagesTest.pickPerson;
import static com.dalvenix.fruitfarm.MessagesTest.rowWith;
import static com.dalvenix.fruitfarm.MessagesTest.rows;
import static com.dalvenix.fruitfarm.MessagesTest.text;
import static com.dalvenix.fruitfarm.StatisticsTest.asked;
import static com.dalvenix.fruitfarm.StatisticsTest.confirmDialog;
import static com.dalvenix.fruitfarm.StatisticsTest.field;
import static com.dalvenix.fruitfarm.StatisticsTest.find;
import static com.dalvenix.fruitfarm.StatisticsTest.items;
import static com.dalvenix.fruitfarm.StatisticsTest.settled;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Section F of the dalvenix jobs, farm work orders: the task centre (J46) with its lists by state (J47, J48) and
 * search (J49), a received task confirmed (J50) and reported (J51) with its input records (J52), a sent task's
 * executors (J53) and their reports approved or rejected (J54, J55), a new task (J56) with its receivers picked
 * (J45) and the phrase picker (J57).
 */
public class TasksTest extends FarmTest {

    /** The signed-in user sends a task to one person, as TaskNew does; gives its TaskID. */
    static int createTask(int receiver, String content, int fertilizer) throws Exception {
        org.json.JSONObject task = new org.json.JSONObject();
        task.put("TaskContents", new org.json.JSONArray().put(new org.json.JSONObject().put("TaskContent", content)));
        task.put("TaskStartDate", "2020/01/01 08:00");
        task.put("TaskEndDate", "2099/12/31 18:00");
        task.put("IsFeedbackFertilizes", fertilizer);
        task.put("FeedbackInterval", "2");
        task.put("SenderID", Static.User.UserID);
        task.put("TaskReceivers", new org.json.JSONArray().put(receiver));
        task.put("TaskCCReceivers", new org.json.JSONArray());
        String reply = SocketCon.setData(Application.getBaseURL() + "UserTaskSendService.svc/CreateTask",
                SocketCon.formatStr(task.toString()));
        return new org.json.JSONObject(reply).getInt("taskId");
    }

    static JSONObject exec(int taskID) {
        return server.store.find("workTaskExecs", "TaskID", taskID);
    }

    /**
     * The executor reports on a task, finished or not, with its photos (base64, comma-joined), as TaskNewReport does;
     * its time to the minute, as the farm work report sends it.
     */
    static void report(int taskID, String text, int finished, String photos) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TaskID", taskID);
        map.put("TaskExecID", exec(taskID).getIntValue("TaskExecID"));
        map.put("FeedbackInfo", text);
        map.put("TaskComplete", finished);
        map.put("FeedbackTaskStatus", finished == 1 ? 40 : 30);
        map.put("FeedbackTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        map.put("FileContentList", photos);
        map.put("IsPrivate", 0);
        SocketCon.getData(Application.getBaseURL() + "UserTaskReceiveService.svc/InsertTaskRecord", map);
    }

    /** The executor's row of a sent task's progress table, once the table is filled. */
    static TableRow executorRow(TaskSendDetailAct detail) throws Exception {
        final TableLayout table = detail.findViewById(R.id.tableLayoutData);
        waitUntil(() -> table.getChildCount() >= 4);
        return (TableRow) table.getChildAt(2);
    }

    /** The picture in the last (today's) cell of an executor's row of the sent task's progress table. */
    static int todaysCell(TableRow executor) {
        return shadowOf(((ImageView) executor.getChildAt(executor.getChildCount() - 1)).getDrawable()).getCreatedFromResId();
    }

    static TaskAct centre() throws Exception {
        final TaskAct centre = Robolectric.buildActivity(TaskAct.class).setup().get();
        final List<View> pages = field(centre, "mList");
        waitUntil(() -> pages.size() == 3 && field(centre, "taskSend") != null && field(centre, "taskGet") != null
                && field(centre, "taskControl") != null);
        return centre;
    }

    static ListView page(TaskAct centre, int page) throws Exception {
        List<View> pages = field(centre, "mList");
        return ((PullToRefreshListView) pages.get(page).findViewById(R.id.listViewItem)).getRefreshableView();
    }

    /** Opens the row of a task-centre page that shows a text (the lists carry a header row). */
    static <T extends MainAct> T openRow(TaskAct centre, int page, String content) throws Exception {
        ListView list = page(centre, page);
        int position = rowWith(list, R.id.textViewContent, content);
        list.performItemClick(null, list.getHeaderViewsCount() + position, 0);
        return follow(centre);
    }

    /** Adds a fertilizer record of the given amount on the records screen. */
    static void addFertilizer(TaskOperatorAct records, String amount) {
        records.Add(null);
        ListView list = records.findViewById(R.id.listViewOperator);
        View row = list.getAdapter().getView(0, null, list);
        ((EditText) row.findViewById(R.id.EditTextName)).setText("硫酸钾复合肥");
        ((EditText) row.findViewById(R.id.textViewBrand)).setText("绿源");
        ((EditText) row.findViewById(R.id.EditTextAmount)).setText(amount);
    }

    /** Picks an entry of the drop-down menu a screen shows. */
    static void pickInMenu(MainAct screen, int position) throws Exception {
        PopDownUnit menu = field(screen, "popDownUnit");
        ListView entries = find(menu.getPop().getContentView(), ListView.class, null);
        entries.performItemClick(null, position, position);
    }

    @Test
    public void taskCentreListsReceivedCopiedAndSentTasksAndTheirStates() throws Exception {
        signIn("farmer", "farm123");
        createTask(2, "整修园区道路。", 0);
        TaskAct centre = centre();
        rowWith(page(centre, 0), R.id.textViewContent, "东区20亩苹果树冬季修剪");
        rowWith(page(centre, 1), R.id.textViewContent, "清理果园落叶");
        rowWith(page(centre, 2), R.id.textViewContent, "冬季施基肥");
        waitUntil(() -> !((TextView) field(centre, "runTextView")).getText().toString().isEmpty());
        assertEquals(String.valueOf(MainMenuAct.runGetCount), ((TextView) field(centre, "runTextView")).getText().toString());
        assertTrue(MainMenuAct.runGetCount >= 2);

        ((View) field(centre, "getTopView")).findViewById(R.id.linearLayoutRunnning).performClick();
        TaskGetAllAct running = follow(centre);
        assertEquals("30", running.getIntent().getStringExtra("TaskStatus"));
        ListView list = rows(running, R.id.listViewTaskGetAll);
        rowWith(list, R.id.textViewContent, "东区20亩苹果树冬季修剪");

        ((View) field(centre, "sendTopView")).findViewById(R.id.linearLayoutControlRunnning).performClick();
        TaskControlAllAct sent = follow(centre);
        ListView running2 = rows(sent, R.id.listViewTaskGetAll);
        rowWith(running2, R.id.textViewContent, "整修园区道路");
        // The fertilizing task waits for approval, so it is not among the running ones.
        for (int i = 0; i < items(running2).getCount(); i++)
            assertTrue(!text(items(running2).getView(i, null, running2), R.id.textViewContent).contains("冬季施基肥"));
    }

    @Test
    public void searchFindsReceivedTasksByText() throws Exception {
        signIn("farmer", "farm123");
        TaskAct centre = centre();
        centre.Search(null);
        TaskSearch search = follow(centre);
        ((EditText) search.findViewById(R.id.editTextKey)).setText("石硫合剂");
        search.Sub(null);
        settled(search);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.listViewSearch)).getRefreshableView();
        assertEquals(1, items(found).getCount());
    }

    @Test
    public void searchUpToAnEndDateAsksWithNoStartDate() throws Exception {
        signIn("farmer", "farm123");
        TaskAct centre = centre();
        centre.Search(null);
        TaskSearch search = follow(centre);
        search.findViewById(R.id.textViewEnd).performClick();
        Intent asked = shadowOf(search).peekNextStartedActivityForResult().intent;
        WheelValAct wheel = follow(search);
        wheel.Sure(null);
        shadowOf(search).receiveResult(asked, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        search.Sub(null);
        settled(search);
        List<String> bodies = MonitorTest.asked("GetReceiveTasksPage");
        // the start field still shows its "any time" label: the search is asked with no start date
        assertEquals("", JSONObject.parseObject(bodies.get(bodies.size() - 1)).getString("StartDate"));
    }

    @Test
    public void receivedTaskIsConfirmedAndReportedWithItsFertilizer() throws Exception {
        signIn("visitor", "visit123");
        final int taskID = createTask(1, "北区苹果树施冬肥。", 1);
        signIn("farmer", "farm123");
        final TaskGetDetailAct detail = openRow(centre(), 0, "北区苹果树施冬肥");
        detail.findViewById(R.id.LinearLayoutGet).performClick();
        waitUntil(() -> exec(taskID).getIntValue("ConfirmStatus") == 1);

        detail.findViewById(R.id.textViewReport).performClick();
        Intent askedReport = shadowOf(detail).peekNextStartedActivityForResult().intent;
        final TaskNewReport report = follow(detail);
        ((ToggleButton) report.findViewById(R.id.toggleButtonFertilizes)).setChecked(true);
        report.findViewById(R.id.fertilizesRelativeLayout).performClick();
        Intent askedRecords = shadowOf(report).peekNextStartedActivityForResult().intent;
        TaskOperatorAct records = follow(report);
        addFertilizer(records, "50");
        records.Sub(null);
        shadowOf(report).receiveResult(askedRecords, shadowOf(records).getResultCode(), parcelled(shadowOf(records).getResultIntent()));
        assertEquals("1条记录", text(report.getWindow().getDecorView(), R.id.fertilizesTotalTextView));

        ((EditText) report.findViewById(R.id.editTextContent)).setText("北区已全部施完。");
        ((ToggleButton) report.findViewById(R.id.toggleButtonTask)).setChecked(true);
        confirmDialog();
        report.Send(null);
        waitUntil(report::isFinishing);
        assertEquals(40, exec(taskID).getIntValue("Status"));
        JSONObject operation = server.store.find("workTaskOperations", "FertilizerName", "硫酸钾复合肥");
        assertEquals("50", String.valueOf(operation.get("FertilizerAmount")).replace(".0", ""));
        shadowOf(detail).receiveResult(askedReport, shadowOf(report).getResultCode(), parcelled(shadowOf(report).getResultIntent()));
        assertEquals(View.GONE, detail.findViewById(R.id.textViewReport).getVisibility());
    }

    @Test
    public void senderSeesTheExecutorConfirm() throws Exception {
        signIn("farmer", "farm123");
        createTask(2, "检查滴灌管路。", 0);
        signIn("visitor", "visit123");
        final TaskAct received = Robolectric.buildActivity(TaskAct.class).setup().get();
        waitUntil(() -> field(received, "taskGet") != null && field(received, "taskControl") != null);
        TaskGetDetailAct detail = openRow(received, 0, "检查滴灌管路");
        detail.findViewById(R.id.LinearLayoutGet).performClick();
        waitUntil(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        settled(detail);
        signIn("farmer", "farm123");
        TableRow executor = executorRow(openRow(centre(), 2, "检查滴灌管路"));
        assertEquals("确认", ((TextView) executor.getChildAt(executor.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void aRecordWithALoneDecimalPointAsItsAmountIsAskedForAgain() throws Exception {
        signIn("visitor", "visit123");
        Intent intent = new Intent().putExtra(MainAct.CLASS_FLAG, TaskNewReport.class.toString())
                .putExtra("TaskOperation", new java.util.ArrayList<>());
        TaskOperatorAct records = Robolectric.buildActivity(TaskOperatorAct.class, intent).setup().get();
        addFertilizer(records, ".");
        records.Sub(null);
        assertEquals("请输入记录的合适用量", ShadowToast.getTextOfLatestToast());
        assertTrue(!records.isFinishing());
    }

    @Test
    public void senderFollowsExecutorsAndApprovesAFinishedTask() throws Exception {
        signIn("farmer", "farm123");
        final int taskID = createTask(2, "清点农资仓库。", 0);
        signIn("visitor", "visit123");
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/pic_small.png"));
        report(taskID, "仓库清点过半。", 0, Base64.getEncoder().encodeToString(photo));
        report(taskID, "仓库已清点完毕。", 1, Base64.getEncoder().encodeToString(photo));
        signIn("farmer", "farm123");
        final TaskSendDetailAct detail = openRow(centre(), 2, "清点农资仓库");
        TableRow executor = executorRow(detail);
        assertEquals("李访", ((TextView) find(executor, TextView.class, null)).getText().toString());
        assertEquals("完成后汇报", text(detail.getWindow().getDecorView(), R.id.textViewReportTime));
        // both reports carry this minute: the day's cell shows the later, finished one
        assertEquals(R.drawable.ic_task_statistics_pending, todaysCell(executor));
        executor.performClick();
        final TaskSendReport reports = follow(detail);
        final ListView list = reports.findViewById(R.id.listViewReport);
        waitUntil(() -> list.getAdapter() != null);
        GridView photos = find(items(list).getView(0, null, list), GridView.class, null);
        try (InputStream served = new URL(Application.toAbsoluteWebfileURL((String) photos.getAdapter().getItem(0))).openStream()) {
            assertArrayEquals(photo, served.readAllBytes());
        }
        // the big-photo viewer of a record holds only that record's photo
        photos.performItemClick(null, 0, 0);
        assertEquals(1, ((List<?>) field(follow(reports), "photos")).size());
        final View menu = reports.findViewById(R.id.imageViewMoreOp);
        waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        pickInMenu(reports, 1);
        confirmDialog();
        waitUntil(() -> exec(taskID).getIntValue("Status") == 42);
        waitUntil(() -> text(items(list).getView(0, null, list), R.id.textViewState).endsWith("完成"));

        TaskSendDetailAct again = Robolectric.buildActivity(TaskSendDetailAct.class, detail.getIntent()).setup().get();
        assertEquals(R.drawable.ic_task_statistics_done, todaysCell(executorRow(again)));
    }

    @Test
    public void senderRejectsAReport() throws Exception {
        signIn("farmer", "farm123");
        final int taskID = createTask(2, "修补防鸟网。", 0);
        signIn("visitor", "visit123");
        report(taskID, "防鸟网已修好。", 1, "");
        signIn("farmer", "farm123");
        TaskSendDetailAct detail = openRow(centre(), 2, "修补防鸟网");
        executorRow(detail).performClick();
        final TaskSendReport reports = follow(detail);
        final View menu = reports.findViewById(R.id.imageViewMoreOp);
        waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        pickInMenu(reports, 0);
        Intent asked = shadowOf(reports).peekNextStartedActivityForResult().intent;
        TaskReply reject = follow(reports);
        ((EditText) reject.findViewById(R.id.editTextContent)).setText("东侧还有破口。");
        reject.Send(null);
        waitUntil(reject::isFinishing);
        shadowOf(reports).receiveResult(asked, shadowOf(reject).getResultCode(), parcelled(shadowOf(reject).getResultIntent()));
        final ListView list = reports.findViewById(R.id.listViewReport);
        waitUntil(() -> items(list).getCount() == 2);
        View rejected = items(list).getView(0, null, list);
        assertEquals("驳回任务", text(rejected, R.id.textViewState));
        assertTrue(find(rejected, TextView.class, "东侧还有破口。") != null);

        // the executor reports again: the task runs for it once more
        TaskSendDetailAct again = Robolectric.buildActivity(TaskSendDetailAct.class, detail.getIntent()).setup().get();
        TableRow executor = executorRow(again);
        assertEquals(30, ((Static.Task) executor.getTag()).getTaskStatus());
        assertEquals(R.drawable.ic_task_statistics_reject, todaysCell(executor));

        // a report in the same minute as the rejection shows, as does stopping the whole task after it
        signIn("visitor", "visit123");
        report(taskID, "东侧也补好了。", 0, "");
        signIn("farmer", "farm123");
        TaskSendDetailAct third = Robolectric.buildActivity(TaskSendDetailAct.class, detail.getIntent()).setup().get();
        assertEquals(R.drawable.ic_task_statistics_reported, todaysCell(executorRow(third)));
        final View thirdMenu = third.findViewById(R.id.imageViewMoreOp);
        waitUntil(() -> thirdMenu.getVisibility() == View.VISIBLE);
        thirdMenu.performClick();
        pickInMenu(third, 1);
        TaskReply stop = follow(third);
        ((EditText) stop.findViewById(R.id.editTextContent)).setText("网已整体更换。");
        stop.Send(null);
        waitUntil(stop::isFinishing);
        TaskSendDetailAct stopped = Robolectric.buildActivity(TaskSendDetailAct.class, detail.getIntent()).setup().get();
        assertEquals(R.drawable.ic_task_statistics_stop, todaysCell(executorRow(stopped)));
    }

    @Test
    public void aReportKeepsItsRepliesWhenItsRowIsShownAgain() throws Exception {
        signIn("farmer", "farm123");
        final int taskID = createTask(2, "疏花疏果。", 0);
        signIn("visitor", "visit123");
        report(taskID, "已疏完一半。", 0, "");
        signIn("farmer", "farm123");
        HashMap<String, Object> map = new HashMap<>();
        map.put("TaskID", taskID);
        map.put("TaskExecID", exec(taskID).getIntValue("TaskExecID"));
        map.put("TaskRecordID", server.store.find("workTaskRecords", "TaskID", taskID).getIntValue("TaskRecordID"));
        map.put("FeedbackInfo", "留好中心花。");
        SocketCon.getData(Application.getBaseURL() + "UserTaskRecordService.svc/ReplyFeedback", map);
        TaskSendDetailAct detail = openRow(centre(), 2, "疏花疏果");
        executorRow(detail).performClick();
        final ListView list = ((TaskSendReport) follow(detail)).findViewById(R.id.listViewReport);
        waitUntil(() -> list.getAdapter() != null);
        View row = items(list).getView(0, null, list);
        // the list binds a row again into the same view
        row = items(list).getView(0, row, list);
        assertTrue(find(row, TextView.class, "留好中心花。") != null);
    }

    @Test
    public void newTaskGoesToThePersonPickedAsFarmWork() throws Exception {
        signIn("farmer", "farm123");
        FilterRec.RecArrayList = null;
        TaskAct centre = centre();
        centre.New(null);
        TaskNew task = follow(centre);
        task.Add(null);
        pickPerson(task, "李访");

        ((EditText) task.findViewById(R.id.editTextContent)).setText("给幼树缠干防冻。");
        ((TextView) task.findViewById(R.id.TextViewEnd)).setText("2099/12/31 18:00");
        ((ToggleButton) task.findViewById(R.id.toggleButtonFarming)).setChecked(true);
        ((ToggleButton) task.findViewById(R.id.toggleButtonReply)).setChecked(true);
        task.Send(null);
        waitUntil(task::isFinishing);
        JSONObject created = server.store.find("workTasks", "TaskContent", "给幼树缠干防冻。");
        assertEquals("2", created.getString("Receivers"));
        assertEquals(1, created.getIntValue("IsWorkFarm"));
        assertEquals(1, created.getIntValue("IsCycleFeedback"));
        assertEquals(2, created.getIntValue("FeedbackInterval"));
        assertEquals(0, exec(created.getIntValue("TaskID")).getIntValue("ConfirmStatus"));
    }

    @Test
    public void anEditIsSentOnlyWhenChangedAndTheDetailShowsIt() throws Exception {
        signIn("farmer", "farm123");
        createTask(2, "检修喷灌水泵。", 0);
        TaskSendDetailAct detail = openRow(centre(), 2, "检修喷灌水泵");
        final View menu = detail.findViewById(R.id.imageViewMoreOp);
        waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        pickInMenu(detail, 0);
        Intent editing = shadowOf(detail).peekNextStartedActivityForResult().intent;
        final TaskNew edit = follow(detail);
        long before = asked("UpdateTask");
        edit.Send(null);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "您没有修改任务内容") != null);
        assertEquals(before, asked("UpdateTask"));

        ((TextView) edit.findViewById(R.id.TextViewEnd)).setText("2099/12/30 18:00");
        edit.Send(null);
        waitUntil(edit::isFinishing);
        shadowOf(detail).receiveResult(editing, shadowOf(edit).getResultCode(), parcelled(shadowOf(edit).getResultIntent()));
        settled(detail);
        assertEquals("2099/12/30 18:00", ((TextView) field(detail, "endTimeTextView")).getText().toString());
    }

    @Test
    public void phrasePickerAddsAPesticideToTheText() throws Exception {
        signIn("farmer", "farm123");
        TaskNew task = Robolectric.buildActivity(TaskNew.class).setup().get();
        task.Drug(null);
        Intent asked = shadowOf(task).peekNextStartedActivityForResult().intent;
        DrugNew phrases = follow(task);
        final ListView list = find(phrases.getWindow().getDecorView(), ListView.class, null);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        shadowOf(task).receiveResult(asked, shadowOf(phrases).getResultCode(), parcelled(shadowOf(phrases).getResultIntent()));
        assertEquals("石硫合剂", ((EditText) task.findViewById(R.id.editTextContent)).getText().toString());
    }

    @Test
    public void aTaskAskingForPhotosIsNotReportedWithoutOne() throws Exception {
        signIn("visitor", "visit123");
        org.json.JSONObject task = new org.json.JSONObject();
        task.put("TaskContents", new org.json.JSONArray().put(new org.json.JSONObject().put("TaskContent", "拍下剪口保护情况。")));
        task.put("TaskStartDate", "2020/01/01 08:00");
        task.put("TaskEndDate", "2099/12/31 18:00");
        task.put("IsFeedbackPhotos", 1);
        task.put("TaskReceivers", new org.json.JSONArray().put(1));
        SocketCon.setData(Application.getBaseURL() + "UserTaskSendService.svc/CreateTask", SocketCon.formatStr(task.toString()));
        signIn("farmer", "farm123");
        TaskGetDetailAct detail = openRow(centre(), 0, "拍下剪口保护情况");
        detail.findViewById(R.id.textViewReport).performClick();
        TaskNewReport report = follow(detail);
        ((EditText) report.findViewById(R.id.editTextContent)).setText("已经涂好。");
        long before = asked("InsertTaskRecord");
        report.Send(null);
        assertEquals("请您添加图片", ShadowToast.getTextOfLatestToast());
        assertEquals(before, asked("InsertTaskRecord"));
    }

    @Test
    // StaticField.FileDir (where the camera's photo goes) and FileProvider's roots are fixed once per sandbox, from
    // the storage of the test that reads them first: a test that names the photo to the camera runs in a sandbox of its own.
    @Config(instrumentedPackages = "unit.Tool")
    public void aPhotoTakenTurnedIsReportedUpright() throws Exception {
        signIn("farmer", "farm123");
        createTask(1, "拍下新梢长势。", 0);
        TaskGetDetailAct detail = openRow(centre(), 0, "拍下新梢长势");
        detail.findViewById(R.id.textViewReport).performClick();
        TaskNewReport report = follow(detail);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        report.findViewById(R.id.textViewAddPho).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the camera saves a 40x20 picture, its EXIF saying it was held turned a quarter
        File photo = new File(((Tool) field(report, "tool")).getAbFileName());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(report).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);

        ((EditText) report.findViewById(R.id.editTextContent)).setText("新梢长势良好。");
        report.Send(null);
        waitUntil(report::isFinishing);
        List<String> sent = MonitorTest.asked("UserTaskReceiveService.svc/InsertTaskRecord");
        String photos = JSONObject.parseObject(sent.get(sent.size() - 1)).getString("FileContentList");
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(photos)));
        assertEquals(20, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());
    }
}
