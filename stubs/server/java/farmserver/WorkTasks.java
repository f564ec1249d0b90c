/*
 * Part of the stand-in farm server: farm work orders (UserTaskReceiveService, UserTaskSendService,
 * UserTaskRecordService, AttachmentService). A task (workTasks) goes to receivers (people, as WorkEndpoints says), each
 * with an execution (workTaskExecs); executors report (workTaskRecords, with input records in workTaskOperations),
 * the sender replies (workTaskReplies), approves, rejects or stops. The state of an execution follows its dates
 * unless it was settled: 0 not started, 30 running, 1 delayed; 34 stopped, 40 waiting approval, 42 finished
 * (a rejected one, 50, follows its dates again). Each confirmation (20) and settlement is also a feedback record of
 * its status.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static farmserver.WorkEndpoints.*;

final class WorkTasks {

    /** The input records an executor may add to a report: kind, then the fields the request and reply carry. */
    static final String[][] OPERATIONS = {
            {"Fertilizer", "FertilizerName", "FertilizerBrand", "FertilizerType", "FertilizerAmount", "FertilizerSource"},
            {"Spraying", "PesticideName", "PesticideBrand", "SprayAumont", "PesticideSoucre"},
            {"Forage", "ForageName", "ForageBrand", "ForageAmount", "ForageSource"},
            {"Vaccine", "VaccineName", "VaccineSource", "VaccineDose", "VaccineBatch", "VaccineImmunization"}};
    private static final String[] FLAGS = {"IsCycleFeedback", "IsFeedbackPhotos", "IsFeedbackCoordinates",
            "IsFeedbackFertilizes", "IsFeedbackSprays", "IsFeedbackForage", "IsFeedbackVaccine", "IsWorkFarm"};

    private WorkTasks() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        route(server, "UserTaskReceiveService.svc/getReceiverFlowStruct", (body, caller) -> {
            Set<Integer> used = new LinkedHashSet<>();
            for (JSONObject exec : execsOf(store, caller.getIntValue("UserID")))
                used.add(task(store, exec).getIntValue("FlowStructID"));
            JSONArray items = new JSONArray();
            for (Object row : store.table("workFlowStructs"))
                if (used.contains(((JSONObject) row).getIntValue("FlowStructID"))) items.add(row);
            return FarmServer.list(items);
        });

        route(server, "UserTaskReceiveService.svc/getTaskOrg", (body, caller) -> {
            JSONObject flow = store.find("workFlowStructs", "FlowStructID", ((JSONObject) body).get("FlowStructID"));
            JSONObject reply = FarmServer.ok("");
            if (flow != null) {
                JSONObject org = org(store, flow.get("OrgID"));
                reply.put("pName", org == null ? null : org.getString("OrgName"));
                reply.put("Name", flow.getString("FlowStructName"));
            }
            return reply;
        });

        route(server, "UserTaskReceiveService.svc/getCycleTaskInfo", (body, caller) -> {
            JSONObject task = store.find("workTasks", "TaskID", ((JSONObject) body).get("TaskID"));
            JSONArray items = new JSONArray();
            if (task != null && task.getString("NextTaskName") != null) {
                JSONObject item = new JSONObject();
                item.put("TaskName", task.getString("NextTaskName"));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        route(server, "UserTaskReceiveService.svc/GetReceiveTasksPage", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> states = ids(request.getString("ExecStatus"));
            long startFrom = millis(request.get("TaskStartDateStart"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject exec : execsOf(store, caller.getIntValue("UserID"))) {
                JSONObject task = task(store, exec);
                int state = state(task, exec);
                if (!fromSource(task, request.get("FlowStructID")) || !overlaps(task, request.get("StartDate"), request.get("EndDate"))
                        || !contains(task, request.getString("SearchText"))) continue;
                if (!states.isEmpty() && !states.contains(state)) continue;
                if (startFrom >= 0 && millis(task.get("TaskStartDate")) < startFrom) continue;
                if ("0".equals(request.getString("ConfirmStatus")) && exec.getIntValue("ConfirmStatus") == 1) continue;
                int newReplies = newReplies(store, exec, caller.getIntValue("UserID"));
                if (!isEmpty(request.getString("NewReply")) && newReplies == 0) continue;
                if (request.getIntValue("IsDelay") == 1 && state != 1) continue;
                JSONObject item = taskItem(store, task);
                item.put("TaskExecID", exec.get("TaskExecID"));
                item.put("ReceiverID", exec.get("ReceiverID"));
                item.put("ReceiverName", receiverName(store, exec.getIntValue("ReceiverID")));
                item.put("ExecStatus", state);
                item.put("ConfirmStatus", exec.getIntValue("ConfirmStatus"));
                item.put("TaskReceivers", task.getString("Receivers"));
                long end = endMillis(task.get("TaskEndDate"));
                item.put("RemainDays", Math.max(0, (end - System.currentTimeMillis()) / DAY));
                item.put("DayCount", (end - millis(task.get("TaskStartDate"))) / DAY + 1);
                item.put("ExecTime", wcf(exec.get("ExecTime") != null ? exec.get("ExecTime") : task.get("TaskSendTime")));
                item.put("TaskRecordCount", newReplies);
                items.add(item);
            }
            return page(newestFirst(items), request.get("PageNumber"), request.get("PageSize"));
        });

        route(server, "UserTaskSendService.svc/GetCCMeTasks", (body, caller) -> {
            List<JSONObject> tasks = new ArrayList<>();
            for (Object row : store.table("workTasks")) {
                JSONObject task = (JSONObject) row;
                for (int cc : ids(task.get("CC")))
                    if (reachedUsers(store, cc).contains(caller.getIntValue("UserID")) && !tasks.contains(task)) tasks.add(task);
            }
            return sentList(store, tasks, (JSONObject) body, caller);
        });

        route(server, "UserTaskSendService.svc/GetSentTasks", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = ids(request.get("ReceiverOrgs"));
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : WorkEndpoints.<JSONObject>rows(store, "workTasks", "SenderID", caller.getIntValue("UserID"))) {
                boolean toOrgs = orgs.isEmpty();
                for (int receiver : ids(task.get("Receivers"))) toOrgs |= orgs.contains(orgOf(store, receiver));
                if (toOrgs) tasks.add(task);
            }
            return sentList(store, tasks, request, caller);
        });

        route(server, "UserTaskReceiveService.svc/StatisticalReceiveTasks", (body, caller) -> {
            List<Integer> states = new ArrayList<>();
            for (JSONObject exec : execsOf(store, caller.getIntValue("UserID"))) states.add(state(task(store, exec), exec));
            return counts(states);
        });

        route(server, "UserTaskSendService.svc/GetFoldTaskCounts", (body, caller) -> {
            List<Integer> states = new ArrayList<>();
            for (JSONObject task : WorkEndpoints.<JSONObject>rows(store, "workTasks", "SenderID", caller.getIntValue("UserID")))
                states.add(taskState(store, task));
            return counts(states);
        });

        route(server, "UserTaskReceiveService.svc/GetReceivers", (body, caller) -> {
            List<String> names = new ArrayList<>();
            for (int id : ids(((JSONObject) body).get("TaskReceivers"))) names.add(receiverName(store, id));
            JSONObject reply = FarmServer.ok("");
            reply.put("Receivers", join(names));
            return reply;
        });

        route(server, "UserTaskReceiveService.svc/GetTaskFeedbackDates", (body, caller) -> {
            JSONObject task = store.find("workTasks", "TaskID", ((JSONObject) body).get("TaskID"));
            return FarmServer.list(task == null ? new JSONArray() : feedbackDates(store, task));
        });

        route(server, "UserTaskReceiveService.svc/GetTaskRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (JSONObject record : records(store, request.get("TaskExecID"))) {
                items.add(recordItem(store, record));
                for (JSONObject reply : WorkEndpoints.<JSONObject>rows(store, "workTaskReplies", "TaskRecordID", record.get("TaskRecordID")))
                    reply.put("SeenByExecutor", 1);
            }
            return FarmServer.list(items);
        });

        route(server, "UserTaskReceiveService.svc/GetTaskRecordReply", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (JSONObject reply : WorkEndpoints.<JSONObject>rows(store, "workTaskReplies", "TaskRecordID", ((JSONObject) body).get("TaskRecordID")))
                items.add(replyItem(store, reply));
            return FarmServer.list(items);
        });

        route(server, "UserTaskReceiveService.svc/ChangeTaskStatus", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject exec = store.find("workTaskExecs", "TaskExecID", request.get("TaskExecID"));
            if (exec == null || !reachedUsers(store, exec.getIntValue("ReceiverID")).contains(caller.getIntValue("UserID"))) {
                JSONObject reply = FarmServer.status(101, "确认失败");
                reply.put("ConfirmStatus", 0);
                return reply;
            }
            exec.put("ConfirmStatus", request.getIntValue("ConfirmStatus"));
            exec.put("ExecTime", now());
            store.table("workTaskRecords").add(feedback(store, task(store, exec), exec, caller, request.getString("FeedbackInfo"),
                    request.getIntValue("FeedbackTaskStatus")));
            JSONObject reply = FarmServer.ok("确认成功");
            reply.put("ConfirmStatus", exec.getIntValue("ConfirmStatus"));
            return reply;
        });

        route(server, "UserTaskReceiveService.svc/InsertTaskRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject exec = store.find("workTaskExecs", "TaskExecID", request.get("TaskExecID"));
            if (exec == null) return FarmServer.status(101, "任务不存在");
            JSONObject task = task(store, exec);
            int state = state(task, exec);
            if (state == 34 || state == 42) return FarmServer.status(101, "任务已结束，不能再汇报");
            int complete = request.getIntValue("TaskComplete");
            JSONObject record = feedback(store, task, exec, caller, request.getString("FeedbackInfo"), complete == 1 ? 40 : 30);
            int id = record.getIntValue("TaskRecordID");
            long time = millis(request.get("FeedbackTime"));
            record.put("FeedbackTime", time < 0 ? now() : format(time, STORED));
            record.put("FeedbackAddress", request.getString("FeedbackAddress"));
            double x = request.getDoubleValue("FeedbackX"), y = request.getDoubleValue("FeedbackY");
            record.put("FeedbackX", x == 0 && y == 0 ? null : x);
            record.put("FeedbackY", x == 0 && y == 0 ? null : y);
            record.put("IsPrivate", request.getIntValue("IsPrivate"));
            List<String> photos = new ArrayList<>();
            String[] contents = isEmpty(request.getString("FileContentList")) ? new String[0] : request.getString("FileContentList").split(",");
            for (int i = 0; i < contents.length; i++) {
                photos.add("/UpFiles/Task/" + id + "_" + i + ".jpg:/UpFiles/Task/" + id + "_" + i + "_s.jpg");
                for (String path : photos.get(i).split(":")) {
                    File file = new File(server.files, path);
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), Base64.getMimeDecoder().decode(contents[i]));
                }
            }
            record.put("FeedbackPhotos", String.join("|", photos));
            record.put("ReadBy", new JSONArray());
            store.table("workTaskRecords").add(record);
            for (String[] kind : OPERATIONS) {
                String[][] values = new String[kind.length][];
                for (int f = 1; f < kind.length; f++)
                    values[f] = request.getString(kind[f]) == null ? new String[0] : request.getString(kind[f]).split("#", -1);
                for (int n = 0; n < values[1].length; n++) {
                    JSONObject operation = new JSONObject();
                    operation.put("Kind", kind[0]);
                    operation.put("TaskRecordID", id);
                    operation.put("TaskID", task.get("TaskID"));
                    for (int f = 1; f < kind.length; f++) operation.put(kind[f], n < values[f].length ? values[f][n] : "");
                    store.table("workTaskOperations").add(operation);
                }
            }
            exec.put("Status", complete == 1 ? 40 : 0);
            JSONObject reply = FarmServer.ok("提交汇报成功");
            reply.put("TaskRecordID", id);
            reply.put("FeedbackTime", wcf(record.get("FeedbackTime")));
            return reply;
        });

        for (final String[] kind : OPERATIONS)
            route(server, "UserTaskReceiveService.svc/Get" + kind[0] + "Operation", (body, caller) -> {
                JSONArray items = new JSONArray();
                for (JSONObject operation : WorkEndpoints.<JSONObject>rows(store, "workTaskOperations", "TaskRecordID", ((JSONObject) body).get("TaskRecordID")))
                    if (kind[0].equals(operation.getString("Kind"))) {
                        JSONObject item = new JSONObject();
                        for (int f = 1; f < kind.length; f++) item.put(kind[f], operation.get(kind[f]));
                        items.add(item);
                    }
                return FarmServer.list(items);
            });

        route(server, "UserTaskRecordService.svc/GetTaskExecutersFeedbacks", (body, caller) -> {
            JSONObject task = store.find("workTasks", "TaskID", ((JSONObject) body).get("TaskID"));
            JSONObject reply = FarmServer.ok("");
            JSONArray dates = task == null ? new JSONArray() : feedbackDates(store, task);
            JSONArray executers = new JSONArray(), feedbacks = new JSONArray();
            if (task != null)
                for (JSONObject exec : WorkEndpoints.<JSONObject>rows(store, "workTaskExecs", "TaskID", task.get("TaskID"))) {
                    String name = receiverName(store, exec.getIntValue("ReceiverID"));
                    JSONObject executer = new JSONObject();
                    executer.put("Name", name);
                    executer.put("ExecStatus", state(task, exec));
                    executer.put("NewFeedbackCount", unreadRecords(store, exec, caller.getIntValue("UserID")));
                    executer.put("TaskID", task.get("TaskID"));
                    executer.put("TaskExecID", exec.get("TaskExecID"));
                    executer.put("ReceiverID", exec.get("ReceiverID"));
                    executers.add(executer);
                    for (Object date : dates) {
                        long day = millis(((JSONObject) date).get("FeedbackDate"));
                        Integer status = null;
                        for (JSONObject record : records(store, exec.get("TaskExecID")))
                            if (day(millis(record.get("FeedbackTime"))) == day && status == null)
                                status = record.getIntValue("FeedbackTaskStatus");
                        JSONObject feedback = new JSONObject();
                        feedback.put("Name", name);
                        feedback.put("FeedbackDate", wcf(day));
                        feedback.put("IsMissFeedback", status == null && task.getIntValue("IsCycleFeedback") == 1
                                && day + DAY <= System.currentTimeMillis() ? 1 : 0);
                        feedback.put("FeedbackTaskStatus", status);
                        feedbacks.add(feedback);
                    }
                }
            reply.put("FeedbackDates", FarmServer.list(dates));
            reply.put("Executers", FarmServer.list(executers));
            reply.put("ExecuterFeedbacks", FarmServer.list(feedbacks));
            return reply;
        });

        route(server, "UserTaskRecordService.svc/ReadFeedbacks", (body, caller) -> {
            for (JSONObject record : records(store, ((JSONObject) body).get("TaskExecID"))) {
                JSONArray readBy = record.getJSONArray("ReadBy");
                if (!readBy.contains(caller.getIntValue("UserID"))) readBy.add(caller.getIntValue("UserID"));
            }
            return FarmServer.ok("");
        });

        route(server, "UserTaskRecordService.svc/GetTaskExecRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = store.find("workTasks", "TaskID", request.get("TaskID"));
            JSONArray items = new JSONArray();
            for (JSONObject record : records(store, request.get("TaskExecID"))) {
                JSONObject item = recordItem(store, record);
                item.put("TaskID", record.get("TaskID"));
                item.put("TaskExecID", record.get("TaskExecID"));
                item.put("FeedbackDate", format(millis(record.get("FeedbackTime")), "yyyy/MM/dd"));
                JSONArray replies = new JSONArray();
                for (JSONObject reply : WorkEndpoints.<JSONObject>rows(store, "workTaskReplies", "TaskRecordID", record.get("TaskRecordID")))
                    replies.add(replyItem(store, reply));
                item.put("Replies", FarmServer.list(replies));
                items.add(item);
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("FeedbackDates", FarmServer.list(task == null ? new JSONArray() : feedbackDates(store, task)));
            reply.put("TaskExecRecord", FarmServer.list(items));
            return reply;
        });

        route(server, "UserTaskRecordService.svc/PassExecTask", (body, caller) -> settle(store, (JSONObject) body, caller, 42, "审批通过"));
        route(server, "UserTaskRecordService.svc/RejectExecTask", (body, caller) -> settle(store, (JSONObject) body, caller, 50, "已驳回"));
        route(server, "UserTaskRecordService.svc/StopExecTask", (body, caller) -> settle(store, (JSONObject) body, caller, 34, "已中止"));

        route(server, "UserTaskRecordService.svc/StopTask", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = store.find("workTasks", "TaskID", request.get("TaskID"));
            if (task == null) return FarmServer.status(101, "任务不存在");
            if (task.getIntValue("SenderID") != caller.getIntValue("UserID")) return FarmServer.status(101, "只有发布人能中止任务");
            for (JSONObject exec : WorkEndpoints.<JSONObject>rows(store, "workTaskExecs", "TaskID", task.get("TaskID")))
                if (state(task, exec) != 34 && state(task, exec) != 42)
                    store.table("workTaskRecords").add(feedback(store, task, exec, caller, request.getString("FeedbackInfo"), 34));
            task.put("Stopped", 1);
            task.put("StopInfo", request.getString("FeedbackInfo"));
            return FarmServer.ok("任务已全部中止");
        });

        route(server, "UserTaskRecordService.svc/ReplyFeedback", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            if (store.find("workTaskRecords", "TaskRecordID", request.get("TaskRecordID")) == null)
                return FarmServer.status(101, "汇报不存在");
            JSONObject reply = new JSONObject();
            reply.put("ReplyID", store.newID());
            reply.put("TaskRecordID", request.getIntValue("TaskRecordID"));
            reply.put("UserID", caller.getIntValue("UserID"));
            reply.put("FeedbackInfo", request.getString("FeedbackInfo"));
            reply.put("FeedbackTime", now());
            reply.put("SeenByExecutor", 0);
            store.table("workTaskReplies").add(reply);
            return FarmServer.ok("批复成功");
        });

        route(server, "UserTaskSendService.svc/CreateTask", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String problem = check(request);
            if (problem != null) return FarmServer.status(101, problem);
            int first = 0;
            for (Object content : request.getJSONArray("TaskContents")) {
                JSONObject task = new JSONObject();
                task.put("TaskID", store.newID());
                task.put("SenderID", caller.getIntValue("UserID"));
                task.put("TaskSendTime", now());
                task.put("TaskContent", ((JSONObject) content).getString("TaskContent"));
                task.put("Attachments", new JSONArray());
                task.put("FlowStructID", 0);
                task.put("StructType", 0);
                task.put("IsAckCycle", 0);
                fill(task, request);
                store.table("workTasks").add(task);
                for (int receiver : ids(task.get("Receivers"))) addExec(store, task, receiver);
                if (first == 0) first = task.getIntValue("TaskID");
            }
            JSONObject reply = FarmServer.ok("任务已发布");
            reply.put("taskId", first);
            return reply;
        });

        route(server, "UserTaskSendService.svc/UpdateTask", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = store.find("workTasks", "TaskID", request.get("TaskID"));
            if (task == null) return FarmServer.status(101, "任务不存在");
            if (task.getIntValue("SenderID") != caller.getIntValue("UserID")) return FarmServer.status(101, "只有发布人能修改任务");
            String problem = check(request);
            if (problem != null) return FarmServer.status(101, problem);
            task.put("TaskContent", request.getString("TaskContent"));
            fill(task, request);
            task.put("TaskEditTime", now());
            Set<Integer> receivers = ids(task.get("Receivers"));
            store.table("workTaskExecs").removeIf(row -> ((JSONObject) row).getIntValue("TaskID") == task.getIntValue("TaskID")
                    && !receivers.contains(((JSONObject) row).getIntValue("ReceiverID")));
            for (int receiver : receivers) {
                boolean has = false;
                for (JSONObject exec : WorkEndpoints.<JSONObject>rows(store, "workTaskExecs", "TaskID", task.get("TaskID")))
                    has |= exec.getIntValue("ReceiverID") == receiver;
                if (!has) addExec(store, task, receiver);
            }
            JSONArray deleted = request.getJSONArray("DeleteAttachments");
            if (deleted != null)
                for (Object file : deleted)
                    task.getJSONArray("Attachments").removeIf(kept -> String.valueOf(((JSONObject) kept).get("File"))
                            .equals(String.valueOf(((JSONObject) file).get("File"))));
            JSONObject reply = FarmServer.ok("任务已修改");
            reply.put("taskId", task.getIntValue("TaskID"));
            return reply;
        });

        route(server, "UserTaskSendService.svc/CreateAttachmentsTask", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = store.find("workTasks", "TaskID", request.get("TaskID"));
            if (task == null) return FarmServer.status(101, "任务不存在");
            task.getJSONArray("Attachments").addAll(storeAttachments(store, request.get("Attachments")));
            return FarmServer.ok("任务已发布");
        });

        route(server, "AttachmentService.svc/GetAttachments", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = request.getIntValue("OwnerType") == 1 ? store.find("workTasks", "TaskID", request.get("OwnerID")) : null;
            return FarmServer.list(task == null ? new JSONArray() : task.getJSONArray("Attachments"));
        });
    }

    /** What a new or edited task must have. */
    private static String check(JSONObject request) {
        if (ids(request.get("TaskReceivers")).isEmpty()) return "请选择接收者";
        long start = millis(request.get("TaskStartDate")), end = millis(request.get("TaskEndDate"));
        if (start < 0 || end < 0) return "请选择开始和结束日期";
        if (end < start) return "结束日期不能早于开始日期";
        return null;
    }

    private static void fill(JSONObject task, JSONObject request) {
        task.put("TaskStartDate", format(millis(request.get("TaskStartDate")), STORED));
        task.put("TaskEndDate", format(endMillis(request.get("TaskEndDate")), STORED));
        for (String flag : FLAGS) task.put(flag, request.getIntValue(flag));
        task.put("FeedbackInterval", toInt(request.get("FeedbackInterval"), 0));
        task.put("TaskType", request.getIntValue("TaskType"));
        task.put("Receivers", join(ids(request.get("TaskReceivers"))));
        task.put("CC", join(ids(request.get("TaskCCReceivers"))));
    }

    private static void addExec(Store store, JSONObject task, int receiver) {
        JSONObject exec = new JSONObject();
        exec.put("TaskExecID", store.newID());
        exec.put("TaskID", task.get("TaskID"));
        exec.put("ReceiverID", receiver);
        exec.put("Status", 0);
        exec.put("ConfirmStatus", 0);
        store.table("workTaskExecs").add(exec);
    }

    /**
     * A feedback record of an execution by the caller, with its text and the status it reports; read by the caller and
     * stamped with this minute, as the app stamps its reports, so that within a minute the later record wins.
     */
    private static JSONObject feedback(Store store, JSONObject task, JSONObject exec, JSONObject caller, String info, int status) {
        JSONObject record = new JSONObject();
        record.put("TaskRecordID", store.newID());
        record.put("TaskID", task.get("TaskID"));
        record.put("TaskExecID", exec.get("TaskExecID"));
        record.put("FeedbackUserID", caller.getIntValue("UserID"));
        record.put("FeedbackInfo", info);
        record.put("FeedbackTaskStatus", status);
        record.put("FeedbackTime", format(System.currentTimeMillis() / 60000 * 60000, STORED));
        record.put("FeedbackAddress", "");
        record.put("FeedbackPhotos", "");
        record.put("IsPrivate", 0);
        record.put("ReadBy", new JSONArray().fluentAdd(caller.getIntValue("UserID")));
        return record;
    }

    /** The sender settles one execution: approve (42), reject (50) or stop (34), recorded as a feedback of that status. */
    private static Object settle(Store store, JSONObject request, JSONObject caller, int status, String text) {
        JSONObject exec = store.find("workTaskExecs", "TaskExecID", request.get("TaskExecID"));
        if (exec == null) return FarmServer.status(101, "任务不存在");
        JSONObject task = task(store, exec);
        if (task.getIntValue("SenderID") != caller.getIntValue("UserID")) return FarmServer.status(101, "只有发布人能审批");
        if (status == 42 && state(task, exec) != 40) return FarmServer.status(101, "任务还没有完成，不能审批");
        exec.put("Status", status == 50 ? 0 : status);
        store.table("workTaskRecords").add(feedback(store, task, exec, caller,
                request.getString("FeedbackInfo") != null ? request.getString("FeedbackInfo") : text, status));
        return FarmServer.ok(text);
    }

    /** The executions a user is among the receivers of. */
    static List<JSONObject> execsOf(Store store, int userID) {
        List<JSONObject> execs = new ArrayList<>();
        for (Object row : store.table("workTaskExecs")) {
            JSONObject exec = (JSONObject) row;
            if (reachedUsers(store, exec.getIntValue("ReceiverID")).contains(userID) && task(store, exec) != null) execs.add(exec);
        }
        return execs;
    }

    static JSONObject task(Store store, JSONObject exec) {
        return store.find("workTasks", "TaskID", exec.get("TaskID"));
    }

    /** The state of one execution now. */
    static int state(JSONObject task, JSONObject exec) {
        int status = exec.getIntValue("Status");
        if (task.getIntValue("Stopped") == 1 && status != 42) return 34;
        if (status == 34 || status == 40 || status == 42) return status;
        long now = System.currentTimeMillis();
        if (now < millis(task.get("TaskStartDate"))) return 0;
        if (now > endMillis(task.get("TaskEndDate"))) return 1;
        return 30;
    }

    /** The state of a whole task, from its executions. */
    static int taskState(Store store, JSONObject task) {
        if (task.getIntValue("Stopped") == 1) return 34;
        Set<Integer> states = new TreeSet<>();
        for (JSONObject exec : WorkEndpoints.<JSONObject>rows(store, "workTaskExecs", "TaskID", task.get("TaskID")))
            states.add(state(task, exec));
        if (states.equals(new TreeSet<>(Arrays.asList(42)))) return 42;
        if (states.contains(1)) return 1;
        if (states.equals(new TreeSet<>(Arrays.asList(40))) || states.equals(new TreeSet<>(Arrays.asList(40, 42)))) return 40;
        return System.currentTimeMillis() < millis(task.get("TaskStartDate")) ? 0 : 30;
    }

    /** Running, delayed and finished counts of a list of states, with the delayed and finished shares in percent. */
    private static JSONObject counts(List<Integer> states) {
        int running = 0, delayed = 0, passed = 0;
        for (int state : states) {
            if (state == 30) running++;
            if (state == 1) delayed++;
            if (state == 42) passed++;
        }
        JSONObject reply = FarmServer.ok("");
        reply.put("RunningCount", running);
        reply.put("DelayingCount", delayed);
        reply.put("PassCount", passed);
        reply.put("DelayRatio", states.isEmpty() ? 0 : delayed * 100 / states.size());
        reply.put("PassRatio", states.isEmpty() ? 0 : passed * 100 / states.size());
        return reply;
    }

    /** The lists of tasks a user sent or is copied on, with the filters of the task centre. */
    private static JSONObject sentList(Store store, List<JSONObject> tasks, JSONObject request, JSONObject caller) {
        Set<Integer> states = ids(request.getString("TaskStatus"));
        int userID = caller.getIntValue("UserID");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject task : tasks) {
            int state = taskState(store, task), newFeedbacks = 0, confirmed = 0;
            List<JSONObject> execs = WorkEndpoints.rows(store, "workTaskExecs", "TaskID", task.get("TaskID"));
            for (JSONObject exec : execs) {
                newFeedbacks += unreadRecords(store, exec, userID);
                confirmed += exec.getIntValue("ConfirmStatus");
            }
            if (!fromSource(task, request.get("FlowStructID")) || !contains(task, request.getString("Keyword"))
                    || !overlaps(task, request.get("FilterStartDate"), request.get("FilterEndDate"))) continue;
            if (!states.isEmpty() && !states.contains(state)) continue;
            if (request.getIntValue("IsFilterNewFeedbacks") == 1 && newFeedbacks == 0) continue;
            if (request.getIntValue("IsDelay") == 1 && state != 1) continue;
            JSONObject item = taskItem(store, task);
            item.put("NewFeedbackCount", newFeedbacks);
            item.put("SenderID", task.get("SenderID"));
            // Both lists carry the same task row (the screens of either may read either key).
            item.put("TaskEditTime", wcf(task.get("TaskEditTime") != null ? task.get("TaskEditTime") : task.get("TaskSendTime")));
            item.put("TaskAllConfirm", !execs.isEmpty() && confirmed == execs.size() ? 1 : 0);
            item.put("IsCycleFeedback", task.getIntValue("IsCycleFeedback"));
            item.put("TaskAllStatus", state);
            item.put("TaskReceivers", task.getString("Receivers"));
            List<String> names = new ArrayList<>();
            for (int id : ids(task.get("Receivers"))) names.add(receiverName(store, id));
            item.put("ReceiverNames", join(names));
            item.put("CCReceivers", task.getString("CC"));
            item.put("ReceiverCount", ids(task.get("Receivers")).size());
            item.put("FeedbackInterval", task.getIntValue("FeedbackInterval"));
            item.put("TaskSendTime", wcf(task.get("TaskSendTime")));
            items.add(item);
        }
        return page(newestFirst(items), request.get("PageIndex"), request.get("PageSize"));
    }

    /** What every task list row carries. */
    private static JSONObject taskItem(Store store, JSONObject task) {
        JSONObject item = new JSONObject();
        item.put("TaskID", task.get("TaskID"));
        item.put("TaskContent", task.getString("TaskContent"));
        item.put("TaskStartDate", wcf(task.get("TaskStartDate")));
        item.put("TaskEndDate", wcf(task.get("TaskEndDate")));
        item.put("SenderName", nickName(store, task.get("SenderID")));
        item.put("Attachments", attachments(task.getJSONArray("Attachments")));
        List<String> cc = new ArrayList<>();
        for (int id : ids(task.get("CC"))) cc.add(receiverName(store, id));
        item.put("CCReceiverNames", cc.isEmpty() ? null : join(cc));
        for (String flag : FLAGS) item.put(flag, task.getIntValue(flag));
        item.put("IsAckCycle", task.getIntValue("IsAckCycle"));
        item.put("FlowStructID", task.getIntValue("FlowStructID"));
        item.put("TaskType", task.getIntValue("TaskType"));
        JSONObject flow = store.find("workFlowStructs", "FlowStructID", task.get("FlowStructID"));
        item.put("FlowStructName", flow == null ? "任务" : flow.getString("FlowStructName"));
        item.put("StructType", task.getIntValue("StructType"));
        item.put("TaskSendTime", wcf(task.get("TaskSendTime")));
        return item;
    }

    private static JSONObject recordItem(Store store, JSONObject record) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"TaskRecordID", "FeedbackUserID", "FeedbackInfo", "FeedbackTaskStatus", "FeedbackX",
                "FeedbackY", "FeedbackAddress", "FeedbackPhotos", "IsPrivate"})
            item.put(key, record.get(key));
        item.put("NickName", nickName(store, record.get("FeedbackUserID")));
        item.put("FeedbackTime", wcf(record.get("FeedbackTime")));
        return item;
    }

    private static JSONObject replyItem(Store store, JSONObject reply) {
        JSONObject item = new JSONObject();
        item.put("NickName", nickName(store, reply.get("UserID")));
        item.put("FeedbackTime", wcf(reply.get("FeedbackTime")));
        item.put("FeedbackInfo", reply.getString("FeedbackInfo"));
        return item;
    }

    /** The reports of an execution, newest first. */
    static List<JSONObject> records(Store store, Object execID) {
        List<JSONObject> records = WorkEndpoints.rows(store, "workTaskRecords", "TaskExecID", execID);
        records.sort(Comparator.<JSONObject>comparingLong(r -> -millis(r.get("FeedbackTime"))).thenComparingInt(r -> -r.getIntValue("TaskRecordID")));
        return records;
    }

    /** Reports of an execution a user (the sender or one copied) has not read; private ones only for the sender. */
    private static int unreadRecords(Store store, JSONObject exec, int userID) {
        JSONObject task = task(store, exec);
        int count = 0;
        for (JSONObject record : records(store, exec.get("TaskExecID")))
            if (!record.getJSONArray("ReadBy").contains(userID)
                    && (record.getIntValue("IsPrivate") == 0 || task.getIntValue("SenderID") == userID)) count++;
        return count;
    }

    /** Replies to an executor's reports it has not seen yet. */
    private static int newReplies(Store store, JSONObject exec, int userID) {
        int count = 0;
        for (JSONObject record : records(store, exec.get("TaskExecID")))
            for (JSONObject reply : WorkEndpoints.<JSONObject>rows(store, "workTaskReplies", "TaskRecordID", record.get("TaskRecordID")))
                if (reply.getIntValue("SeenByExecutor") == 0 && reply.getIntValue("UserID") != userID) count++;
        return count;
    }

    /**
     * The days reports are due: for periodic feedback every FeedbackInterval days from the start to the end (not past
     * today); otherwise the days reports were made.
     */
    static JSONArray feedbackDates(Store store, JSONObject task) {
        Set<Long> days = new TreeSet<>();
        long start = day(millis(task.get("TaskStartDate"))), end = day(millis(task.get("TaskEndDate")));
        int interval = task.getIntValue("FeedbackInterval");
        if (task.getIntValue("IsCycleFeedback") == 1 && interval > 0) {
            long last = Math.min(end, day(System.currentTimeMillis()));
            for (long day = start; day <= last; day = day(day + interval * DAY + DAY / 2)) days.add(day);
        } else {
            for (JSONObject record : WorkEndpoints.<JSONObject>rows(store, "workTaskRecords", "TaskID", task.get("TaskID")))
                days.add(day(millis(record.get("FeedbackTime"))));
        }
        JSONArray items = new JSONArray();
        for (long day : days) {
            JSONObject item = new JSONObject();
            item.put("FeedbackDate", wcf(day));
            items.add(item);
        }
        return items;
    }

    /** The task source filter: -1 all, 0 plain tasks, -6 farm work reports, else one flow structure. */
    private static boolean fromSource(JSONObject task, Object flowStructID) {
        int source = toInt(flowStructID, -1);
        if (source == -1) return true;
        if (source == 0) return task.getIntValue("FlowStructID") == 0 && task.getIntValue("TaskType") != 6;
        if (source == -6) return task.getIntValue("TaskType") == 6;
        return task.getIntValue("FlowStructID") == source;
    }

    /** A task whose days meet the range asked (an open range limits nothing). */
    private static boolean overlaps(JSONObject task, Object from, Object to) {
        long start = millis(from), end = endMillis(to);
        return (end < 0 || millis(task.get("TaskStartDate")) <= end) && (start < 0 || endMillis(task.get("TaskEndDate")) >= start);
    }

    private static boolean contains(JSONObject task, String text) {
        return isEmpty(text) || String.valueOf(task.getString("TaskContent")).contains(text);
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort((a, b) -> Long.compare(millis(b.get("TaskSendTime")), millis(a.get("TaskSendTime"))));
        return items;
    }
}
