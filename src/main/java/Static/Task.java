/*
 * Models a task record parsed from server JSON, and supplies the request maps and follow-up
 * lookups around it. setData turns a JSON array into new Task objects. It reads a shared set of
 * fields and then a branch chosen by the list type, so one class serves the pending, all,
 * controlled and sent lists. getNextAckCycleName and getFrameName each fill one missing string on
 * an existing Task through a DataAsyn request, skip the request once that string is non-empty, and
 * call an optional taskCallBack after storing it. getParam, controlParam and sendParam build the
 * query maps for listing, each with a page size of 10 and the user ID taken from User.UserID.
 */
package Static;

import android.content.Context;

import com.dalvenix.fruitfarm.task.ListTaskAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;
import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;
import unit.attach.AttachmentsUnit;

/**
 * Mostly plain data fields with getters and setters; the static String constants double as JSON
 * response keys and request parameter names.
 */
public class Task implements Serializable {

    // -1 全部 0 一般任务 6 农事汇报
    public static final int TASK_TYPE_ALL = -1;
    /**
     * The task-type codes are compared against the value setData stores in the type field; 6 is
     * the one it tests directly.
     */
    public static final int TASK_TYPE_GENERALLY = 0;
    public static final int TASK_TYPE_FARMING = 6;
    public static final int TASK_TYPE_TRACING = 159;

    /**
     * Status codes are plain ints and not a contiguous range, so they are matched by value, never
     * by ordering.
     */
    public static final int def = -1, UNSTART = 0, DELAY = 1, FINISH = 42,
            CONFIRMED = 20, REJECT = 50, WAITING = 40, RUNNING = 30, STOP = 34;

    /**
     * Response keys read only inside setData's IsAckCycle block; FlowStructID is also used as a
     * request key by getFrameName and the three parameter builders.
     */
    public static final String IsFeedbackFertilizes = "IsFeedbackFertilizes",
            IsFeedbackSprays = "IsFeedbackSprays",
            IsFeedbackForage = "IsFeedbackForage",
            IsFeedbackVaccine = "IsFeedbackVaccine",
            FlowStructName = "FlowStructName",
            FlowStructID = "FlowStructID";

    /**
     * Read unconditionally from "TaskID" by setData, and sent back as the TaskID parameter by
     * getNextAckCycleName.
     */
    int taskID;  //  任务ID
    /**
     * Starts empty; getFrameName treats the empty string as "not fetched yet" and fills it in as
     * "pName-Name".
     */
    String frameName = ""; //组织架构名称
    /**
     * Starts empty; getNextAckCycleName requests it only while it is still empty.
     */
    String nextTaskName = ""; //下次任务名称
    String nickName = "";
    String receiverName = "", // 收件人姓名
            taskContent = "", // 任务内容
            taskReceivers = "", // 收件人信息集合
            cCReceiverNames = "", // 抄送人名称集合
            cCReceivers = "", // 抄送人信息集合
            taskSendTime = "", taskStartDate = "", taskEndDate = "", execTime = "",
            senderName = "", feedbackAddress = "", feedbackInfo = "", feedbackTime = "",
            feedbackDate = "", taskDetailStartDate = "", taskDetailEndDate = "";
    /**
     * Filled from the attachment item list through AttachmentsUnit.getAttachList.
     */
    private ArrayList<Appendix> appendixs;
    /**
     * Stays 0 when a record has no IsAckCycle value, so IsGenerallyTask reports such records as
     * general tasks.
     */
    int structType; // 任务类型， 0 一般任务， 其他 业务任务
    /**
     * setData assigns type directly, without a setter, from "TaskType" (0 when absent).
     */
    int flowStructID =0 , type, newFeedbackCount, runCount;

    String flowStructName="";
    double lng, lat;
    boolean isWorkFarm;

    /**
     * taskStatus holds ExecStatus for the Get and GetAll lists and TaskAllStatus for the Control
     * and Send lists, so its meaning depends on which list produced the task.
     */
    int taskStatus, total, completeCount, completeRatio, isCycleFeedback, dayCount, remainDays,
            confirmStatus, taskRecordID, taskExecID, isFeedbackCoordinates, index,
            isFeedbackPhotos, feedbackInterval, replyNewCount, receiverID, receiverCount,
            taskAllStatus,feedbackTaskStatus,feedbackUserID;

    String taskEditTime; //发布时间
    int orgId, senderId, isPrivate;
    /**
     * Set only inside the IsAckCycle block of setData; otherwise they keep their false default.
     */
    boolean isFeedbackFertilizes, isFeedbackSprays, isFeedbackForage,isFeedbackVaccine;
    private ArrayList<Task> reportInfo;
    /**
     * No default, so this is null until setFeedbackPhotos is called.
     */
    String[] feedbackPhotos;
    private JSONArray replies;
    private ArrayList<Integer> stateList;
    boolean isAckCycle;
    private ArrayList<Task> mineTasks;
    private ArrayList<Task> otherTasks;
    String location = "";
    /**
     * No defaults; each list stays null until its setter is called.
     */
    ArrayList<TaskOperation> fertilizesList,spraysList,forageList,vaccineList;


    public static final String NewReply = "NewReply",
            ConfirmStatus = "ConfirmStatus";

    public static final String SenderName = "SenderName",
            TaskReceivers = "TaskReceivers",
            ExecStatus = "ExecStatus";
    public static final String  FeedbackX="FeedbackX",
            FeedbackUserID="FeedbackUserID",
            FeedbackTaskStatus="FeedbackTaskStatus",
            FeedbackY="FeedbackY";
    /**
     * A String constant named like the class; `Task` in a type position still refers to the class.
     */
    public static final String Task = "Task";
    public static final String ReceiverName = "ReceiverName";
    public static final String TaskRecordID = "TaskRecordID";
    public static final String ReceiverID = "ReceiverID";
    public static final String ReceiverNames = "ReceiverNames";
    public static final String InfoTask = "InfoTask";
    public static final String TaskContent = "TaskContent";
    public static final String TaskStartDate = "TaskStartDate";
    public static final String TaskEndDate = "TaskEndDate";
    public static final String TaskSendTime = "TaskSendTime";
    public static final String File = "File";
    public static final String FileName = "FileName";
    public static final String CCReceivers = "CCReceivers";
    public static final String CCReceiverNames = "CCReceiverNames";
    public static final String TaskID = "TaskID";
    public static final String TaskName = "TaskName";
    public static final String FeedbackPhotos = "FeedbackPhotos";
    public static final String Replies = "Replies";
    public static final String ExecTime = "ExecTime";
    public static final String CompleteCount = "CompleteCount";
    public static final String CompleteRatio = "CompleteRatio";
    public static final String FeedbackInfo = "FeedbackInfo";
    public static final String FeedbackAddress = "FeedbackAddress";
    public static final String FeedbackTime = "FeedbackTime";
    public static final String FeedbackDate = "FeedbackDate";
    public static final String IsFeedbackPhotos = "IsFeedbackPhotos";
    public static final String IsFeedbackCoordinates = "IsFeedbackCoordinates";
    public static final String FeedbackInterval = "FeedbackInterval";
    public static final String TaskExecID = "TaskExecID";
    public static final String TaskStatus = "TaskStatus";
    /**
     * The constant name differs from its key text, which is "SenderID".
     */
    public static final String SenderId = "SenderID";
    public static final String Attachments = "Attachments";
    public static final String TaskType = "TaskType";
    public static final String IsPrivate = "IsPrivate";
    public static final String IsDelay = "IsDelay";
    public static final String IsCycleFeedback = "IsCycleFeedback";

    /**
     * Builds a new Task for each element of pList and returns them in order; the receiver's own
     * fields are not touched. Required keys are read with getInt/getString, which throw
     * JSONException when a key is missing, and the single catch ends the loop. The result then
     * holds only the tasks parsed before the failing element. A null type fails at the switch with
     * a NullPointerException, which is not caught.
     */
    public ArrayList<Task> setData(JSONArray pList, ListTaskAdapter.TaskType type) {

        final ArrayList<Task> tmpArrayList = new ArrayList<>();

        try {
            for (int i = 0; i < pList.length(); i++) {

                Task task = new Task();

                JSONObject jsonObj = pList.getJSONObject(i);

                // TaskID is required for every element; a missing value stops the whole parse
                // here.
                task.setTaskID(jsonObj.getInt(TaskID));

                // isNull is true for both an absent key and JSON null, so this block runs only
                // when IsAckCycle carries a value. Once inside, IsFeedbackFertilizes,
                // IsFeedbackSprays, FlowStructID and StructType become required; only Forage,
                // Vaccine and IsWorkFarm are optional.
                if (!jsonObj.isNull("IsAckCycle")) {
                    task.setAckCycle(jsonObj.getInt("IsAckCycle") == 1);
                    task.setFeedbackFertilizes(jsonObj.getInt(IsFeedbackFertilizes) == 1);
                    task.setFeedbackSprays(jsonObj.getInt(IsFeedbackSprays) == 1);
                    // Forage and Vaccine are guarded separately, so a record without them keeps
                    // false rather than aborting the parse.
                    if (jsonObj.has(IsFeedbackForage) && !jsonObj.isNull(IsFeedbackForage)) {
                        task.setFeedbackForage(jsonObj.getInt(IsFeedbackForage) == 1);
                    }
                    if (jsonObj.has(IsFeedbackVaccine) && !jsonObj.isNull(IsFeedbackVaccine)) {
                        task.setFeedbackVaccine(jsonObj.getInt(IsFeedbackVaccine) == 1);
                    }
                    task.setIsWorkFarm(jsonObj.optInt("IsWorkFarm", 0) == 1);
                    task.setFlowStructID(jsonObj.getInt(FlowStructID));
                    // optInt returns 0 for a missing TaskType, so type becomes 0 in that case. For
                    // type 6 the name is the fixed farming-report label from the constant comment
                    // above, and FlowStructName is not read at all; for any other type
                    // FlowStructName is required.
                    if ((task.type = jsonObj.optInt(TaskType)) == 6) {
                        task.setFlowStructName("农事汇报");
                    } else {
                        task.setFlowStructName(jsonObj.getString(FlowStructName));
                    }
                    task.setStructType(jsonObj.getInt("StructType"));
                }

                // The content string goes through SocketCon.formatRechStr before it is stored.
                String tmpContent = SocketCon.formatRechStr(jsonObj.getString(TaskContent));

                task.setTaskContent(tmpContent);
                // The list dates go through Date.getDateFormatMillis, while the detail dates below
                // use Date.getDateTimeFormatNoSec; the two pairs are formatted differently from
                // the same source strings.
                task.setTaskStartDate(Date.getDateFormatMillis(jsonObj.getString(TaskStartDate)));
                task.setTaskEndDate(Date.getDateFormatMillis(jsonObj.getString(TaskEndDate)));
                task.setTaskDetailStartDate(Date.getDateFormatMillis(jsonObj.getString(TaskStartDate)));
                task.setTaskDetailEndDate(Date.getDateTimeFormatNoSec(jsonObj.getString(TaskEndDate)));
                task.setTaskDetailStartDate(Date.getDateTimeFormatNoSec(jsonObj.getString(TaskStartDate)));
                task.setIsFeedbackCoordinates(jsonObj.getInt(IsFeedbackCoordinates));
                task.setIsFeedbackPhotos(jsonObj.getInt(IsFeedbackPhotos));
                task.setSenderName(jsonObj.getString(SenderName));

                // Attachments must be an object that holds an "Items" array; any other shape
                // throws and ends the parse.
                JSONArray appendixArray = jsonObj.getJSONObject(Attachments)
                        .getJSONArray("Items");

                task.setAppendixs(AttachmentsUnit.getAttachList(appendixArray));

                // When CCReceiverNames is absent or null, cCReceiverNames keeps its "" default.
                if (!jsonObj.isNull(CCReceiverNames)) {
                    task.setCCNames(jsonObj.getString(CCReceiverNames));
                }

                // Branches on the list the data came from. Only the four listed constants add
                // fields; any other type value leaves the task with just the common fields read
                // above.
                switch (type) {
                    case GetAll: // 全部任务
                    case Get: /* 待处理任务 */
                        // GetAll falls through into the Get code. TaskRecordCount is read only for
                        // GetAll, so for Get replyNewCount stays 0.
                        if ((type == ListTaskAdapter.TaskType.GetAll)
                                && !jsonObj.isNull("TaskRecordCount")) {
                            task.setReplyNewCount(jsonObj.getInt("TaskRecordCount"));
                        }

                        task.setReceiverName(jsonObj.getString(ReceiverName));
                        task.setTaskStatus(jsonObj.getInt("ExecStatus"));

                        if (!jsonObj.isNull(TaskReceivers)) {
                            task.setTaskReceivers(jsonObj.getString(TaskReceivers));
                        }

                        // The next three lookups default to 0 when the key is absent or null, so a
                        // missing ConfirmStatus, RemainDays or DayCount never aborts the parse.
                        if (jsonObj.isNull(ConfirmStatus)) {
                            task.setConfirmStatus(0);
                        } else {
                            task.setConfirmStatus(jsonObj.getInt(ConfirmStatus));
                        }

                        if (jsonObj.isNull("RemainDays")) {
                            task.setRemainDays(0);
                        } else {
                            task.setRemainDays(jsonObj.getInt("RemainDays"));
                        }

                        if (jsonObj.isNull("DayCount")) {
                            task.setDayCount(0);
                        } else {
                            task.setDayCount(jsonObj.getInt("DayCount"));
                        }

                        // The ReceiverID value is stored through setOrgId, so on these lists it is
                        // read back with getOrgId; the receiverID field is left at 0.
                        task.setOrgId(jsonObj.getInt(ReceiverID));
                        task.setTaskExecID(jsonObj.getInt(TaskExecID));
                        // ReceiverName, ExecStatus, ReceiverID, TaskExecID and ExecTime are all
                        // required on the Get and GetAll lists.
                        task.setExecTime(Date.getDateTimeFormatMillis(jsonObj.getString(ExecTime)));

                        break;

                    case Control: // 我的控制
                    case Send: // 已发布
                        // NewFeedbackCount is stored as replyNewCount, so both branches expose
                        // their count through getReplyNewCount.
                        task.setReplyNewCount(jsonObj.getInt("NewFeedbackCount"));
                        task.setSenderId(jsonObj.getInt(SenderId));

                        // Send records carry an edit time. Control records instead carry
                        // TaskAllConfirm, which is stored as taskAllStatus; the other field stays
                        // unset in each case.
                        if (type == ListTaskAdapter.TaskType.Send) {
                            task.setTaskEditTime(Date.getDateTimeFormatMillis(jsonObj
                                    .getString("TaskEditTime")));
                        } else {
                            task.setTaskAllStatus(jsonObj.getInt("TaskAllConfirm"));
                        }

                        // Absent or null IsCycleFeedback becomes 0.
                        if (jsonObj.isNull(IsCycleFeedback)) {
                            task.setIsCycleFeedback(0);
                        } else {
                            task.setIsCycleFeedback(jsonObj.getInt(IsCycleFeedback));
                        }

                        task.setTaskStatus(jsonObj.getInt("TaskAllStatus"));

                        // ReceiverNames is read only when TaskReceivers has a value, and in that
                        // case it must also be present or getString throws.
                        if (!jsonObj.isNull(TaskReceivers)) {
                            task.setTaskReceivers(jsonObj.getString(TaskReceivers));
                            task.setReceiverName(jsonObj.getString(ReceiverNames));
                        }

                        if (!jsonObj.isNull(CCReceivers)) {
                            task.setCCs(jsonObj.getString(CCReceivers));
                        }

                        // ReceiverCount, FeedbackInterval and TaskSendTime are required on the
                        // Control and Send lists.
                        task.setReceiverCount(jsonObj.getInt("ReceiverCount"));
                        task.setFeedbackInterval(jsonObj.getInt(FeedbackInterval));
                        task.setTaskSendTime(Date.getDateTimeFormatMillis(jsonObj
                                .getString(TaskSendTime)));

                        break;
                }

                // A task is added only after all of its fields were read, so the list never holds
                // a half-filled entry.
                tmpArrayList.add(task);
            }

        } catch (JSONException e) {
            // The exception is only printed; callers get the partial list and no error signal.
            e.printStackTrace();
        }
        // Returns an empty list when pList is empty or its first element fails.
        return tmpArrayList;
    }

    /**
     * Runs only for an ack-cycle task whose next name is still empty, so after one successful
     * fetch later calls make no request. When skipped, back is not called, so a caller that waits
     * on the callback must check getNextTaskName itself. The name comes from the first element of
     * "Items". An empty array throws inside getJSONObject(0), which is caught, so the name stays
     * "" and the callback is skipped. A null nextTaskName would throw at equals.
     */
    public final static void getNextAckCycleName(Context mContext,
                                                 final Task task, final taskCallBack back) {
        if (task.isAckCycle() && task.getNextTaskName().equals("")) {
            HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
            urlHashMap.put(TaskID, task.getTaskID());

            // DataAsyn is subclassed inline: execute sends urlHashMap to the given service path,
            // and the response arrives in the overridden setData.
            new DataAsyn(mContext) {
                @Override
                public void setData(JSONObject jsonObject) {
                    try {
                        JSONArray array = jsonObject
                                .getJSONArray("Items");
                        // The task is mutated in place, so every holder of this same Task instance
                        // sees the name.
                        task.setNextTaskName(array.getJSONObject(0).getString(TaskName));
                        if (back != null) {
                            back.exe();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.execute(urlHashMap, "http://203.0.113.10:8003/"
                    +
                    "UserTaskReceiveService.svc/getCycleTaskInfo");
        }
    }

    /**
     * Requests the organisation name for the task's FlowStructID only while frameName is empty,
     * and stores the composed string on the task before calling back. Worked cases: pName "A" with
     * Name "B" gives "A-B"; only Name "B" gives "B"; only pName "A" gives "A-". With both keys
     * null the result is "", so the next call requests again. On a JSONException the callback is
     * not run.
     */
    public final static void getFrameName(Context mContext,final Task task, final taskCallBack back) {
        if (task.getFrameName().equals("")) {
            HashMap<String, Object> urlHashMap = new HashMap<>();
            urlHashMap.put("FlowStructID", task.getFlowStructID());

            new DataAsyn(mContext) {
                @Override
                public void setData(JSONObject jsonObject) {
                    try {
                        String pName = "";

                        if (!jsonObject.isNull("pName")) {
                            pName = jsonObject.getString("pName");
                            // The separator is appended together with pName, so it appears even
                            // when Name is missing.
                            pName += "-";
                        }
                        if (!jsonObject.isNull("Name")) {
                            pName += jsonObject.getString("Name");
                        }

                        task.setFrameName(pName);

                        if (back != null) {
                            back.exe();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.execute(urlHashMap, "http://203.0.113.10:8003/"
                    + "UserTaskReceiveService.svc/getTaskOrg");

        }
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskSendTime() {
        return taskSendTime;
    }

    public void setTaskSendTime(String taskSendTime) {
        this.taskSendTime = taskSendTime;
    }

    public String getTaskStartDate() {
        return taskStartDate;
    }

    public void setTaskStartDate(String taskStartDate) {
        this.taskStartDate = taskStartDate;
    }

    public String getTaskEndDate() {
        return taskEndDate;
    }

    public void setTaskEndDate(String taskEndDate) {
        this.taskEndDate = taskEndDate;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public int getTaskExecID() {
        return taskExecID;
    }

    public void setTaskExecID(int taskExecID) {
        this.taskExecID = taskExecID;
    }

    public String getFeedbackAddress() {
        return feedbackAddress;
    }

    public void setFeedbackAddress(String feedbackAddress) {
        this.feedbackAddress = feedbackAddress;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public String[] getFeedbackPhotos() {
        return feedbackPhotos;
    }

    public void setFeedbackPhotos(String[] feedbackPhotos) {
        this.feedbackPhotos = feedbackPhotos;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public ArrayList<Task> getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ArrayList<Task> reportInfo) {
        this.reportInfo = reportInfo;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public int getIsFeedbackPhotos() {
        return isFeedbackPhotos;
    }

    public void setIsFeedbackPhotos(int isFeedbackPhotos) {
        this.isFeedbackPhotos = isFeedbackPhotos;
    }

    public int getIsFeedbackCoordinates() {
        return isFeedbackCoordinates;
    }

    public void setIsFeedbackCoordinates(int isFeedbackCoordinates) {
        this.isFeedbackCoordinates = isFeedbackCoordinates;
    }

    public int getFeedbackInterval() {
        return feedbackInterval;
    }

    public void setFeedbackInterval(int feedbackInterval) {
        this.feedbackInterval = feedbackInterval;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public JSONArray getReplies() {
        return replies;
    }

    public void setReplies(JSONArray replies) {
        this.replies = replies;
    }

    public int getTaskRecordID() {
        return taskRecordID;
    }

    public void setTaskRecordID(int taskRecordID) {
        this.taskRecordID = taskRecordID;
    }

    /**
     * Callback with no arguments that the two lookup methods run after storing a fetched value on
     * the task; it signals completion only, with no result or error.
     */
    public interface taskCallBack {
        void exe();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getCompleteRatio() {
        return completeRatio;
    }

    public void setCompleteRatio(int completeRatio) {
        this.completeRatio = completeRatio;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getTaskReceivers() {
        return taskReceivers;
    }

    public void setTaskReceivers(String taskReceivers) {
        this.taskReceivers = taskReceivers;
    }

    /**
     * Holds TaskRecordCount on the GetAll list and NewFeedbackCount on the Control and Send lists.
     */
    public int getReplyNewCount() {
        return replyNewCount;
    }

    public void setReplyNewCount(int replyNewCount) {
        this.replyNewCount = replyNewCount;
    }

    public int getReceiverID() {
        return receiverID;
    }

    public void setReceiverID(int receiverID) {
        this.receiverID = receiverID;
    }

    public ArrayList<Integer> getStateList() {
        return stateList;
    }

    public void setStateList(ArrayList<Integer> stateList) {
        this.stateList = stateList;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    public int getIsCycleFeedback() {
        return isCycleFeedback;
    }

    public void setIsCycleFeedback(int isCycleFeedback) {
        this.isCycleFeedback = isCycleFeedback;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getTaskAllStatus() {
        return taskAllStatus;
    }

    public void setTaskAllStatus(int taskAllStatus) {
        this.taskAllStatus = taskAllStatus;
    }

    public int getNewFeedbackCount() {
        return newFeedbackCount;
    }

    public void setNewFeedbackCount(int newFeedbackCount) {
        this.newFeedbackCount = newFeedbackCount;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    /**
     * Pairs with setCCNames; both work on cCReceiverNames, which setData fills from
     * CCReceiverNames.
     */
    public String getcCReceiverNames() {
        return cCReceiverNames;
    }

    public void setCCNames(String cCReceiverNames) {
        this.cCReceiverNames = cCReceiverNames;
    }

    /**
     * getCCs and setCCs work on cCReceivers, which setData fills only on the Control and Send
     * lists.
     */
    public String getCCs() {
        return cCReceivers;
    }

    public void setCCs(String cCReceivers) {
        this.cCReceivers = cCReceivers;
    }

    public String getTaskEditTime() {
        return taskEditTime;
    }

    public void setTaskEditTime(String taskEditTime) {
        this.taskEditTime = taskEditTime;
    }

    /**
     * True only for structType 0. A task parsed without IsAckCycle keeps structType 0 and so
     * counts as general.
     */
    public final static boolean IsGenerallyTask(Task task) {
        return task.getStructType() == 0;
    }

    /**
     * Builds the query for the Get and GetAll lists. TaskStartDateStart is the result of
     * Date.getFutureDate(1) only when pIsGetFilterFuture is true and isNotAll is false; in every
     * other case it is "". The page key here is PageNumber, while controlParam and sendParam use
     * PageIndex and other filter keys, so the three builders are not interchangeable.
     */
    public HashMap<String, Object> getParam(
            String pExecStatus, String pStartTime, String pEndTime,
            boolean pIsGetFilterFuture, int pPageIndex,
            String searchStr, String pConfirmStatus, String pNewReply, int delay, boolean isNotAll, int sourceId) {

        HashMap<String, Object> tmp = new HashMap<String, Object>();

        String tmpData = pIsGetFilterFuture  && !isNotAll ? Date
                .getFutureDate(1) : "";

        // sourceId is sent as a string under FlowStructID, in all three builders.
        tmp.put(FlowStructID, String.valueOf(sourceId));
        tmp.put("UserID", User.UserID);
        tmp.put("ExecStatus", pExecStatus);
        tmp.put("StartDate", pStartTime);
        tmp.put("EndDate", pEndTime);
        tmp.put("TaskStartDateStart", tmpData);
        tmp.put("PageNumber", pPageIndex);
        // Page size is fixed at 10 in all three builders, so pPageIndex counts pages of ten tasks.
        tmp.put("PageSize", 10);
        tmp.put("SearchText", searchStr);
        tmp.put(ConfirmStatus, pConfirmStatus);
        tmp.put(NewReply, pNewReply);
        tmp.put(IsDelay, delay);

        return tmp;
    }

    /**
     * Builds the query for the Control list. The caller picks IsFilterStatus, and pExecStatus is
     * sent under the TaskStatus key.
     */
    public HashMap<String, Object> controlParam(int pIsFilterStatus,
                                                String pExecStatus, String pStartTime, String pEndTime,
                                                int pPageIndex, String searchStr,
                                                int pIsFilterNewFeedbacks, int pDelay, int sourceId) {
        HashMap<String, Object> tmp = new HashMap<String, Object>();
        tmp.put("UserID", User.UserID);
        tmp.put(FlowStructID, String.valueOf(sourceId));
        tmp.put("TaskStatus", pExecStatus);
        tmp.put("IsFilterStatus", pIsFilterStatus);
        tmp.put("PageIndex", pPageIndex);
        tmp.put("PageSize", 10);
        tmp.put("FilterStartDate", pStartTime);
        tmp.put("FilterEndDate", pEndTime);
        tmp.put("Keyword", searchStr);
        tmp.put("IsFilterNewFeedbacks", pIsFilterNewFeedbacks);
        tmp.put(IsDelay, pDelay);
        return tmp;
    }

    /**
     * Same keys as controlParam, plus ReceiverOrgs from pOrgStr; IsFilterStatus is always 1 here,
     * so the status filter is always applied.
     */
    public HashMap<String, Object> sendParam(String pOrgStr, String pExecStatus, String pStartTime, String pEndTime,
                                             int pPageIndex, String searchStr, int pIsFilterNewFeedbacks, int pDelay, int sourceId) {
        HashMap<String, Object> tmp = new HashMap<String, Object>();
        tmp.put("UserID", User.UserID);
        tmp.put(FlowStructID, String.valueOf(sourceId));
        tmp.put("TaskStatus", pExecStatus);
        tmp.put("IsFilterStatus", 1);
        tmp.put("PageIndex", pPageIndex);
        tmp.put("PageSize", 10);
        tmp.put("FilterStartDate", pStartTime);
        tmp.put("FilterEndDate", pEndTime);
        tmp.put("Keyword", searchStr);
        tmp.put("ReceiverOrgs", pOrgStr);
        tmp.put("IsFilterNewFeedbacks", pIsFilterNewFeedbacks);
        tmp.put(IsDelay, pDelay);

        return tmp;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public ArrayList<Appendix> getAppendixs() {
        return appendixs;
    }

    public void setAppendixs(ArrayList<Appendix> appendixs) {
        this.appendixs = appendixs;
    }

    public int getFeedbackUserID() {
        return feedbackUserID;
    }

    public void setFeedbackUserID(int feedbackUserID) {
        this.feedbackUserID = feedbackUserID;
    }

    public ArrayList<Task> getMineTasks() {
        return mineTasks;
    }

    public void setMineTasks(ArrayList<Task> mineTasks) {
        this.mineTasks = mineTasks;
    }

    public ArrayList<Task> getOtherTasks() {
        return otherTasks;
    }

    public void setOtherTasks(ArrayList<Task> otherTasks) {
        this.otherTasks = otherTasks;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public final int getIsPrivate() {
        return isPrivate;
    }

    public final void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Set twice in setData from TaskStartDate with two different formatters; the value left is the
     * one from the later call.
     */
    public String getTaskDetailStartDate() {
        return taskDetailStartDate;
    }

    public void setTaskDetailStartDate(String taskDetailStartDate) {
        this.taskDetailStartDate = taskDetailStartDate;
    }

    public String getTaskDetailEndDate() {
        return taskDetailEndDate;
    }

    public void setTaskDetailEndDate(String taskDetailEndDate) {
        this.taskDetailEndDate = taskDetailEndDate;
    }

    public boolean isFeedbackFertilizes() {
        return isFeedbackFertilizes;
    }

    public void setFeedbackFertilizes(boolean isFeedbackFertilizes) {
        this.isFeedbackFertilizes = isFeedbackFertilizes;
    }

    public boolean isAckCycle() {
        return isAckCycle;
    }

    public void setAckCycle(boolean isAckCycle) {
        this.isAckCycle = isAckCycle;
    }

    public boolean isFeedbackSprays() {
        return isFeedbackSprays;
    }

    public void setFeedbackSprays(boolean isFeedbackSprays) {
        this.isFeedbackSprays = isFeedbackSprays;
    }

    public boolean isFeedbackForage() {
        return isFeedbackForage;
    }

    public void setFeedbackForage(boolean feedbackForage) {
        isFeedbackForage = feedbackForage;
    }

    public boolean isFeedbackVaccine() {
        return isFeedbackVaccine;
    }

    public void setFeedbackVaccine(boolean feedbackVaccine) {
        isFeedbackVaccine = feedbackVaccine;
    }

    public ArrayList<TaskOperation> getFertilizesList() {
        return fertilizesList;
    }

    public void setFertilizesList(ArrayList<TaskOperation> fertilizesList) {
        this.fertilizesList = fertilizesList;
    }

    public ArrayList<TaskOperation> getSpraysList() {
        return spraysList;
    }

    public void setSpraysList(ArrayList<TaskOperation> spraysList) {
        this.spraysList = spraysList;
    }

    public ArrayList<TaskOperation> getForageList() {
        return forageList;
    }

    public void setForageList(ArrayList<TaskOperation> forageList) {
        this.forageList = forageList;
    }

    public ArrayList<TaskOperation> getVaccineList() {
        return vaccineList;
    }

    public void setVaccineList(ArrayList<TaskOperation> vaccineList) {
        this.vaccineList = vaccineList;
    }

    /**
     * Sent as FlowStructID by getFrameName; it stays 0 for records without IsAckCycle.
     */
    public int getFlowStructID() {
        return flowStructID;
    }

    public void setFlowStructID(int flowStructID) {
        this.flowStructID = flowStructID;
    }

    /**
     * An empty value is what lets getNextAckCycleName issue its request.
     */
    public String getNextTaskName() {
        return nextTaskName;
    }

    public void setNextTaskName(String nextTaskName) {
        this.nextTaskName = nextTaskName;
    }

    public String getFlowStructName() {
        return flowStructName;
    }

    public void setFlowStructName(String flowStructName) {
        this.flowStructName = flowStructName;
    }

    /**
     * 0 marks a general task according to the field comment; IsGenerallyTask relies on this value.
     */
    public int getStructType() {
        return structType;
    }

    public void setStructType(int structType) {
        this.structType = structType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsWorkFarm(boolean isWorkFarm) {
        this.isWorkFarm = isWorkFarm;
    }

    /**
     * Comes from the optional IsWorkFarm key, where 1 means true and an absent key means false.
     */
    public boolean isWorkFarm() {
        return isWorkFarm;
    }

    /**
     * An empty value is what lets getFrameName issue its request; a name stored earlier suppresses
     * the request.
     */
    public String getFrameName() {
        return frameName;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

}
