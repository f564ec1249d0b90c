/*
 * Part of the stand-in farm server: remote assistance (com.lanroza.agriculture.remote_assist): questions of farmers
 * ("assistances"), the replies to them ("assistanceReplies"), the experts who answer (the "users" of UserType 2) and the cameras of
 * the farms a question is about (the monitoring "devices" of type 300).
 * A question's Status: 1 waiting, 3 being answered, 5 solved, 7 not solved.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BaseAssistance {

    private static final int WAITING = 1, ONGOING = 3, SOLVED = 5, NOT_SOLVED = 7;

    private BaseAssistance() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        server.route("AssistanceService.svc/GetAssistance", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String search = request.getString("SearchText");
            long from = BaseEndpoints.millis(request.getString("StartDate")), to = BaseEndpoints.millis(request.getString("EndDate"));
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.table("assistances")) {
                JSONObject a = (JSONObject) o;
                if (request.containsKey("ExpertID") ? a.getIntValue("ExpertID") != request.getIntValue("ExpertID") && a.getIntValue("Status") != WAITING
                        : a.getIntValue("Sender") != request.getIntValue("Sender")) continue;
                if (request.getIntValue("Status") > 0 && a.getIntValue("Status") != request.getIntValue("Status")) continue;
                if (search != null && !search.isEmpty() && !a.getString("Describe").contains(search)) continue;
                long created = BaseEndpoints.millis(a.getString("CreateTime"));
                if (from > 0 && created < from || to > 0 && created > to) continue;
                found.add(item(store, a, caller.getIntValue("UserID")));
            }
            found.sort((a, b) -> Long.compare(BaseEndpoints.millis(b.getString("RestartTime")), BaseEndpoints.millis(a.getString("RestartTime"))));
            return BaseEndpoints.page(found, request.getIntValue("PageNumber"), request.getIntValue("PageSize"));
        });

        server.route("AssistanceService.svc/GetOrgsCamer", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (String id : String.valueOf(request.getString("OrgIDs")).split(",")) {
                JSONObject org = store.find("orgs", "OrgID", id.trim());
                if (org == null) continue;
                JSONArray cameras = new JSONArray();
                for (Object o : store.table("devices")) {
                    JSONObject d = (JSONObject) o;
                    if (d.getIntValue("OrgID") != org.getIntValue("OrgID") || d.getIntValue("DeviceType") != request.getIntValue("DeviceType")
                            || d.getIntValue("DeviceTypeMore") != request.getIntValue("DeviceTypeMore")) continue;
                    JSONObject camera = new JSONObject();
                    camera.put("DeviceID", d.get("DeviceID"));
                    camera.put("DeviceName", d.get("DeviceName"));
                    cameras.add(camera);
                }
                JSONObject item = new JSONObject();
                item.put("OrgID", org.get("OrgID"));
                item.put("Name", org.get("OrgName"));
                item.put("ParentOrgName", BaseEndpoints.orgName(store, org.get("ParentOrgID")));
                item.put("Camers", FarmServer.list(cameras));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("AssistanceService.svc/SaveAssistance", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String describe = String.valueOf(request.getString("Describe")).trim();
            if (describe.isEmpty() || "null".equals(describe)) return FarmServer.status(101, "请描述问题");
            if (String.valueOf(request.getString("Orgs")).trim().isEmpty()) return FarmServer.status(101, "请选择园区");
            long now = System.currentTimeMillis();
            JSONObject a = new JSONObject();
            a.put("AssistanceID", store.newID());
            a.put("Sender", request.getIntValue("UserID"));
            a.put("ExpertID", 0);
            a.put("Describe", describe);
            a.put("ImageUrl", String.valueOf(request.getOrDefault("ImageUrl", "")));
            a.put("ThumbnailUrl", String.valueOf(request.getOrDefault("ThumbnailUrl", "")));
            // photos and voice sent inline are kept as they came ("base64,..." joined by '|')
            a.put("FileContentList", request.getString("FileContentList"));
            a.put("VoiceFileContentList", request.getString("VoiceFileContentList"));
            a.put("VoiceUrl", "");
            a.put("OrgIDs", request.getString("Orgs"));
            a.put("Status", WAITING);
            a.put("CreateTime", BaseEndpoints.wcf(now));
            a.put("EditTime", BaseEndpoints.wcf(now));
            a.put("RestartTime", BaseEndpoints.wcf(now));
            a.put("ReadBy", new JSONArray());
            store.table("assistances").add(a);
            return FarmServer.ok("问题已提交");
        });

        server.route("AssistanceService.svc/GetAssistanceProcedureList", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (JSONObject r : replies(store, ((JSONObject) body).getIntValue("AssistanceID"))) {
                JSONObject item = (JSONObject) r.clone();
                item.put("SenderName", BaseEndpoints.nickName(store, r.get("Sender")));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("AssistanceService.svc/GetAssistReportList", (body, caller) -> {
            // the kinds of devices in the question's farms, for the statistics of those farms
            JSONObject a = store.find("assistances", "AssistanceID", ((JSONObject) body).get("AssistanceID"));
            Map<String, JSONObject> types = new LinkedHashMap<>();
            if (a != null)
                for (Object o : store.table("devices")) {
                    JSONObject d = (JSONObject) o;
                    if (!("," + a.getString("OrgIDs") + ",").contains("," + d.get("OrgID") + ",") || d.getIntValue("IsGroup") == 1) continue;
                    JSONObject type = types.computeIfAbsent(d.get("DeviceType") + "-" + d.get("DeviceTypeMore"), k -> new JSONObject());
                    type.put("DeviceType", d.get("DeviceType"));
                    type.put("DeviceTypeMore", d.get("DeviceTypeMore"));
                    type.put("TypeName", d.get("TypeName"));
                    type.put("Count", type.getIntValue("Count") + 1);
                }
            return FarmServer.list(new ArrayList<>(types.values()));
        });

        server.route("AssistanceService.svc/UpdateAssistanceProcedure", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject a = store.find("assistances", "AssistanceID", request.get("AssistanceID"));
            if (a == null) return "0";
            if (!a.getJSONArray("ReadBy").contains(request.getIntValue("UserID"))) a.getJSONArray("ReadBy").add(request.getIntValue("UserID"));
            return "1";
        });

        server.route("AssistanceService.svc/CreateAssistanceProcedure", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject a = store.find("assistances", "AssistanceID", request.get("AssistanceID"));
            if (a == null) return FarmServer.status(101, "问题不存在");
            if (a.getIntValue("Status") == SOLVED || a.getIntValue("Status") == NOT_SOLVED) return FarmServer.status(101, "问题已关闭");
            String content = String.valueOf(request.getString("Content")).trim();
            if (content.isEmpty() || "null".equals(content)) return FarmServer.status(101, "请输入回复内容");
            int sender = request.getIntValue("Sender");
            if (request.containsKey("ExpertID")) {
                // an expert takes the question; another expert's question is answered already
                if (a.getIntValue("ExpertID") > 0 && a.getIntValue("ExpertID") != request.getIntValue("ExpertID"))
                    return FarmServer.status(101, "-2");
                a.put("ExpertID", request.getIntValue("ExpertID"));
                a.put("Status", ONGOING);
            }
            long now = System.currentTimeMillis();
            JSONObject reply = new JSONObject();
            reply.put("ProcedureID", store.newID());
            reply.put("AssistanceID", a.get("AssistanceID"));
            reply.put("Sender", sender);
            JSONObject person = BaseEndpoints.person(store, sender);
            reply.put("UserType", person == null ? 0 : person.getIntValue("UserType"));
            reply.put("Receiver", request.getIntValue("Receiver"));
            reply.put("Content", content);
            reply.put("SentTime", BaseEndpoints.wcf(now));
            store.table("assistanceReplies").add(reply);
            a.put("EditTime", BaseEndpoints.wcf(now));
            a.put("RestartTime", BaseEndpoints.wcf(now));
            // the other side has not read it yet
            a.getJSONArray("ReadBy").clear();
            a.getJSONArray("ReadBy").add(sender);
            return FarmServer.ok("回复成功");
        });

        server.route("AssistanceService.svc/EvaluaAssistance", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject a = store.find("assistances", "AssistanceID", request.get("AssistanceID"));
            if (a == null) return FarmServer.status(101, "问题不存在");
            if (a.getIntValue("Sender") != caller.getIntValue("UserID")) return FarmServer.status(101, "只有提问人可以评价");
            if (a.getIntValue("Status") != ONGOING) return FarmServer.status(101, "问题还没有专家回复");
            a.put("Status", "solved".equals(request.getString("StatusDes")) ? SOLVED : NOT_SOLVED);
            a.put("Grade", request.getFloatValue("Grade"));
            a.put("Comment", request.getString("Comment"));
            a.put("EditTime", BaseEndpoints.wcf(System.currentTimeMillis()));
            return FarmServer.ok("评价成功");
        });

        server.route("BaseService.svc/GetBaseUsers", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (Object o : store.table("users")) {
                JSONObject expert = (JSONObject) o;
                if (request.containsKey("UserID") && request.getIntValue("UserID") > 0 && expert.getIntValue("UserID") != request.getIntValue("UserID"))
                    continue;
                if (request.containsKey("UserType") && expert.getIntValue("UserType") != request.getIntValue("UserType")) continue;
                int answers = 0, closed = 0, solved = 0;
                for (Object r : store.table("assistanceReplies"))
                    if (((JSONObject) r).getIntValue("Sender") == expert.getIntValue("UserID")) answers++;
                for (Object q : store.table("assistances")) {
                    JSONObject a = (JSONObject) q;
                    if (a.getIntValue("ExpertID") != expert.getIntValue("UserID")) continue;
                    if (a.getIntValue("Status") == SOLVED || a.getIntValue("Status") == NOT_SOLVED) closed++;
                    if (a.getIntValue("Status") == SOLVED) solved++;
                }
                JSONObject item = (JSONObject) expert.clone();
                item.remove("Password");
                item.put("AnswerCount", answers);
                item.put("CloseCount", closed);
                item.put("SloveCount", solved);
                items.add(item);
            }
            return FarmServer.list(items);
        });
    }

    /** A question as the lists show it, with names and whether the caller has read its latest state. */
    private static JSONObject item(Store store, JSONObject a, int userID) {
        JSONObject item = (JSONObject) a.clone();
        item.remove("ReadBy");
        item.remove("FileContentList");
        item.remove("VoiceFileContentList");
        item.put("SenderName", BaseEndpoints.nickName(store, a.get("Sender")));
        item.put("ExpertName", BaseEndpoints.nickName(store, a.get("ExpertID")));
        StringBuilder names = new StringBuilder();
        for (String id : String.valueOf(a.getString("OrgIDs")).split(","))
            if (!id.trim().isEmpty()) names.append(names.length() > 0 ? "," : "").append(BaseEndpoints.orgName(store, id.trim()));
        item.put("OrgNames", names.toString());
        item.put("ReadStatus", a.getJSONArray("ReadBy").contains(userID) ? 1 : 0);
        return item;
    }

    private static List<JSONObject> replies(Store store, int assistanceID) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.table("assistanceReplies"))
            if (((JSONObject) o).getIntValue("AssistanceID") == assistanceID) found.add((JSONObject) o);
        found.sort((a, b) -> Long.compare(BaseEndpoints.millis(a.getString("SentTime")), BaseEndpoints.millis(b.getString("SentTime"))));
        return found;
    }
}
