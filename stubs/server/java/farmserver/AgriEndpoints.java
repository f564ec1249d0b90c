/*
 * Part of the stand-in farm server: the endpoints of the tc.agri screens: org trees, portal sites,
 * traceability, harvest records and tasks, warning messages, farm work reports, public codes.
 * Sign-in, leave and trips are in AgriSignInEndpoints. Data: seed-agri.json (and the users and
 * orgs of farm-seed.json, the warning messages of seed-monitor.json).
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AgriEndpoints {

    private AgriEndpoints() {
    }

    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)");
    private static final String[] PATTERNS = {"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    static void register(final FarmServer server) {
        final Store store = server.store;

        // ---- org tree (OrgType 20 company, 50 farm, 90 plot), as the tc.agri screens read it ----

        server.route("BaseService.svc/GetOrgTreeByUser", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserID", request.containsKey("UserID") ? request.get("UserID") : caller.get("UserID"));
            JSONArray items = new JSONArray();
            if (user == null || request.containsKey("FunctionID")
                    && !user.getJSONArray("Functions").contains(request.getInteger("FunctionID")))
                return FarmServer.list(items);
            Set<Integer> types = new HashSet<>(ids(request.getString("OrgType")));
            for (JSONObject org : companyOrgs(store, user)) {
                if (!types.isEmpty() && !types.contains(nodeType(org))) continue;
                JSONObject row = new JSONObject();
                row.put("OrgID", org.get("OrgID"));
                row.put("name", org.get("OrgName"));
                row.put("ImagePath", "");
                row.put("ParentOrgID", org.get("ParentOrgID"));
                row.put("TreeCode", treeCode(store, org));
                row.put("OrgType", nodeType(org));
                row.put("IsHideInMonitor", org.getIntValue("IsHideInMonitor"));
                items.add(row);
            }
            return FarmServer.list(items);
        });

        // ---- public codes (leave types are category 200) ----

        server.route("PublicCodeService.svc/GetCategoryCodes", (body, caller) -> {
            int category = ((JSONObject) body).getIntValue("CategoryID");
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("categoryCodes"))
                if (((JSONObject) o).getIntValue("CategoryID") == category) items.add((JSONObject) o);
            return FarmServer.list(items);
        });

        // ---- portal sites ----

        server.route("WebCreatorService.svc/GetWebInfoList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = new HashSet<>(ids(request.getString("strOrg")));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("webInfos")) {
                JSONObject site = (JSONObject) o;
                if (!orgs.contains(site.getIntValue("OrgID"))) continue;
                JSONObject item = (JSONObject) site.clone();
                // the portal pages are served by the web-file server
                item.put("WebCreatorURL", "http://127.0.0.1:" + server.webPort() + "/");
                items.add(item);
            }
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        // ---- traceability ----

        server.route("TraceabilityService.svc/Query91TraceabilityInfo", (body, caller) -> {
            String code = ((JSONObject) body).getString("BatchID");
            JSONObject reply = new JSONObject();
            reply.put("BatchID", "");
            for (Object o : store.table("traceBatches")) {
                JSONObject batch = (JSONObject) o;
                if (code != null && (code.equals(batch.getString("BarCode")) || code.equals(batch.getString("QrCode"))
                        || code.equals(batch.getString("BatchID"))))
                    reply.put("BatchID", batch.get("BatchID"));
            }
            return reply;
        });

        server.route("TraceabilityService.svc/getProductionInfo", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = MonitorEndpoints.withDescendants(store, request.getIntValue("OrgID"));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("traceProducts")) {
                JSONObject product = (JSONObject) o;
                if (!orgs.contains(product.getIntValue("OrgID")) && !orgs.contains(product.getIntValue("ChildOrgID"))) continue;
                JSONObject item = (JSONObject) product.clone();
                item.put("BatchCount", batches(store, product.getIntValue("ProductID")).size());
                items.add(item);
            }
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("TraceabilityService.svc/getProductBatchByProductID", (body, caller) ->
                FarmServer.list(batches(store, ((JSONObject) body).getIntValue("ProductID"))));

        // the traceability document of a batch (the app opens it on traceability.example, reaching the web-file port)
        server.page("/AgriProTraceability/m_TraceMobile/m_Index.html", query -> {
            JSONObject batch = store.find("traceBatches", "BatchID", query.get("batchid"));
            if (batch == null) return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>不存在该溯源码。</p></body></html>";
            JSONObject product = store.find("traceProducts", "ProductID", batch.get("ProductID"));
            JSONObject farm = store.find("orgs", "OrgID", product.get("ChildOrgID"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>溯源档案</title></head><body>")
                    .append("<h1>").append(product.get("ProductName")).append("</h1><p>批次：").append(batch.get("BatchID"))
                    .append(" ").append(batch.get("BatchDesCribe")).append("</p><p>产地：").append(farm == null ? product.get("Address") : farm.get("OrgName"))
                    .append("</p><p>采收日期：").append(day(batch.get("HarvestTime"))).append("</p><p>重量：").append(batch.get("Weight")).append("</p><ul>");
            for (String[] kind : new String[][]{{"qscInventoryRecords", "入库", "InventoryTime", "InventoryNumber"},
                    {"qscProcessRecords", "产品加工", "ProcessTime", "ProcessContent"}, {"qscDetectionRecords", "产品检测", "DetectionDate", "DetectionOrgName"},
                    {"qscButcherRecords", "屠宰", "ButcherTime", "ButcherDetail"}, {"qscDistributionRecords", "配送", "DistributionTime", "DistributionAdress"}})
                for (Object o : store.table(kind[0]))
                    if (batch.get("BatchID").equals(((JSONObject) o).get("BatchID")))
                        html.append("<li>").append(day(((JSONObject) o).get(kind[2]))).append(" ").append(kind[1]).append("：")
                                .append(((JSONObject) o).get(kind[3])).append("</li>");
            return html.append("</ul></body></html>").toString();
        });

        // ---- crops ----

        server.route("PlantingPlanService.svc/GetCropList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("plantingCrops"))
                if (contains(((JSONObject) o).getString("CropName"), request.getString("Name"))) items.add((JSONObject) o);
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("PlantingPlanService.svc/GetCropVarietyList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("plantingCropVarieties")) {
                JSONObject variety = (JSONObject) o;
                if (variety.getIntValue("CropID") == request.getIntValue("CropID")
                        && contains(variety.getString("CropVarietyName"), request.getString("Name")))
                    items.add(variety);
            }
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        // ---- harvest ----

        server.route("PlantingHarvestRecordService.svc/GetRequireHarvestList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = request.containsKey("OrgID") ? MonitorEndpoints.withDescendants(store, request.getIntValue("OrgID"))
                    : ids(companyOrgs(store, caller));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("plantingArchives")) {
                JSONObject archive = (JSONObject) o;
                if (archive.getIntValue("Status") != 0 || !orgs.contains(archive.getIntValue("OrgID"))
                        || !within(time(archive.get("MaturingTime")), request.getString("StartTime"), request.getString("EndTime")))
                    continue;
                JSONObject item = named(store, archive);
                double weight = 0, lost = 0;
                for (Object r : store.table("harvestRecords"))
                    if (((JSONObject) r).getIntValue("ArchiveID") == archive.getIntValue("ArchiveID")) {
                        weight += ((JSONObject) r).getDoubleValue("HarvestWeight");
                        lost += ((JSONObject) r).getDoubleValue("LostWeight");
                    }
                item.put("HarvestWeight", weight);
                item.put("LostWeight", lost);
                item.put("row_number", items.size() + 1);
                items.add(item);
            }
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("PlantingHarvestRecordService.svc/GetPlantingHarvestRecordList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = MonitorEndpoints.withDescendants(store, request.getIntValue("OrgID"));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("harvestRecords")) {
                JSONObject record = (JSONObject) o;
                if (orgs.contains(record.getIntValue("OrgID"))
                        && within(time(record.get("HarvestTime")), request.getString("StartTime"), request.getString("EndTime")))
                    items.add(named(store, record));
            }
            items.sort(Comparator.comparingLong((JSONObject r) -> time(r.get("HarvestTime"))).reversed());
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("PlantingHarvestRecordService.svc/CreatePlantingHarvestRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String error = harvestError(store, request);
            if (error != null) return FarmServer.status(101, error);
            JSONObject record = new JSONObject();
            record.put("RecordID", store.newID());
            // a record made without an archive (0) joins the open planting archive of its farm and variety
            int archiveID = 0;
            for (Object o : store.table("plantingArchives")) {
                JSONObject archive = (JSONObject) o;
                if (archive.getIntValue("Status") == 0 && archive.getIntValue("OrgID") == request.getIntValue("OrgID")
                        && archive.getIntValue("CropVarietyID") == request.getIntValue("CropVarietyID"))
                    archiveID = archive.getIntValue("ArchiveID");
            }
            record.put("ArchiveID", request.getIntValue("ArchiveID") > 0 ? request.getIntValue("ArchiveID") : archiveID);
            putHarvest(record, request);
            store.table("harvestRecords").add(record);
            return FarmServer.ok("添加成功");
        });

        server.route("PlantingHarvestRecordService.svc/UpdatePlantingHarvestRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject record = store.find("harvestRecords", "RecordID", request.get("RecordID"));
            if (record == null) return FarmServer.status(101, "采收记录不存在");
            String error = harvestError(store, request);
            if (error != null) return FarmServer.status(101, error);
            putHarvest(record, request);
            return FarmServer.ok("修改成功");
        });

        server.route("PlantingHarvestRecordService.svc/DeletePlantingHarvestRecordByID", (body, caller) -> {
            JSONObject record = store.find("harvestRecords", "RecordID", ((JSONObject) body).get("RecordID"));
            if (record == null) return FarmServer.status(101, "采收记录不存在");
            store.table("harvestRecords").remove(record);
            return FarmServer.ok("删除成功");
        });

        // ---- harvest tasks ----

        server.route("PlantingPlanMissionService.svc/GetPlantingPlanMissionList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("plantingMissions")) {
                JSONObject mission = (JSONObject) o;
                if (mission.getIntValue("UserID") == request.getIntValue("UserID")
                        && mission.getIntValue("Status") == request.getIntValue("Status"))
                    items.add(named(store, mission));
            }
            items.sort(Comparator.comparingLong((JSONObject m) -> time(m.get("StartTime"))).reversed());
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("PlantingPlanMissionService.svc/UpdatePlantingPlanMissionStatusByID", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject mission = store.find("plantingMissions", "MissionID", request.get("MissionID"));
            if (mission == null) return FarmServer.status(101, "任务不存在");
            if (mission.getIntValue("UserID") != caller.getIntValue("UserID")) return FarmServer.status(101, "不是您的任务");
            mission.put("Status", request.getIntValue("Status"));
            return FarmServer.ok("操作成功");
        });

        // ---- warning messages of the user's farms, read per user ----

        server.route("MessageService.svc/GetUserWarningMessages", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int userID = request.containsKey("UserID") ? request.getIntValue("UserID") : caller.getIntValue("UserID");
            int type = request.containsKey("MessageType") ? request.getIntValue("MessageType") : -1;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject message : warnings(store, userID)) {
                if (type != -1 && message.getIntValue("MessageType") != type
                        || !within(time(message.get("SendTime")), request.getString("StartDate"), request.getString("EndDate")))
                    continue;
                JSONObject item = (JSONObject) message.clone();
                item.put("ReadStatus", isRead(store, userID, message) ? 1 : 0);
                item.put("ReceiverID", userID);
                item.put("RecordIndex", items.size() + 1);
                items.add(item);
            }
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("MessageService.svc/ChangeReadStatus", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int userID = request.containsKey("UserID") ? request.getIntValue("UserID") : caller.getIntValue("UserID");
            for (JSONObject message : warnings(store, userID))
                if (message.getIntValue("MessageID") == request.getIntValue("MessageID")) {
                    if (!isRead(store, userID, message)) {
                        JSONObject read = new JSONObject();
                        read.put("UserID", userID);
                        read.put("MessageID", message.get("MessageID"));
                        store.table("warningMessageReads").add(read);
                    }
                    return FarmServer.ok("已读");
                }
            return FarmServer.status(101, "消息不存在");
        });

        server.route("MessageService.svc/GetUserWarningMessageCount", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int userID = request.containsKey("UserID") ? request.getIntValue("UserID") : caller.getIntValue("UserID");
            int unread = 0;
            for (JSONObject message : warnings(store, userID)) if (!isRead(store, userID, message)) unread++;
            JSONObject reply = FarmServer.ok("");
            reply.put("UnReadCount", unread);
            return reply;
        });

        // ---- farm work report (a task of type 6 the user reports to someone) ----

        server.route("UserTaskSendService.svc/UserActiveSendReport", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject task = JSON.parseObject(request.getString("TaskString"));
            if (task == null || request.getString("taskContent") == null || request.getString("taskContent").trim().isEmpty())
                return FarmServer.status(101, "请填写工作内容");
            if (store.find("users", "UserID", task.get("SenderID")) == null) return FarmServer.status(101, "汇报对象不存在");
            JSONObject farm = store.find("orgs", "OrgID", task.get("OrgID"));
            if (farm == null || nodeType(farm) != 50) return FarmServer.status(101, "请选择园区");
            JSONObject report = (JSONObject) request.clone();
            report.remove("TaskString");
            report.put("ReportID", store.newID());
            report.put("Task", task);
            report.put("ReportTo", task.get("SenderID"));
            report.put("OrgID", task.get("OrgID"));
            report.put("Photos", split(request.getString("FileContentList"), ",").size());
            report.put("SendTime", wcf(System.currentTimeMillis()));
            store.table("activityReports").add(report);
            return FarmServer.ok("汇报成功");
        });

        AgriSignInEndpoints.register(server);
    }

    // ---- helpers ----

    /** The org tree type of a seed org: 1 company → 20, 2 farm → 50, 3 plot → 90. */
    static int nodeType(JSONObject org) {
        switch (org.getIntValue("OrgType")) {
            case 1:
                return 20;
            case 2:
                return 50;
            case 3:
                return 90;
            default:
                return org.getIntValue("OrgType");
        }
    }

    /** "1.2.7": the ids from the top organisation down to this one. */
    static String treeCode(Store store, JSONObject org) {
        StringBuilder code = new StringBuilder(org.getString("OrgID"));
        for (JSONObject up = store.find("orgs", "OrgID", org.get("ParentOrgID")); up != null;
             up = store.find("orgs", "OrgID", up.get("ParentOrgID")))
            code.insert(0, up.getString("OrgID") + ".");
        return code.toString();
    }

    /** The organisations of the user's company: its top organisation and all below it. */
    static List<JSONObject> companyOrgs(Store store, JSONObject user) {
        JSONObject top = store.find("orgs", "OrgID", user.get("OrgID"));
        for (JSONObject up = top; up != null; up = store.find("orgs", "OrgID", up.get("ParentOrgID"))) top = up;
        List<JSONObject> orgs = new ArrayList<>();
        if (top == null) return orgs;
        Set<Integer> below = MonitorEndpoints.withDescendants(store, top.getIntValue("OrgID"));
        for (Object o : store.table("orgs"))
            if (below.contains(((JSONObject) o).getIntValue("OrgID"))) orgs.add((JSONObject) o);
        return orgs;
    }

    static Set<Integer> ids(List<JSONObject> orgs) {
        Set<Integer> ids = new HashSet<>();
        for (JSONObject org : orgs) ids.add(org.getIntValue("OrgID"));
        return ids;
    }

    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : split(text, ","))
            try {
                ids.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        return ids;
    }

    static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text != null && !text.isEmpty())
            for (String part : text.split(Pattern.quote(separator), -1)) parts.add(part);
        return parts;
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || text != null && text.contains(part);
    }

    /** A copy of a row with the names of its organisation, crop and variety. */
    static JSONObject named(Store store, JSONObject row) {
        JSONObject item = (JSONObject) row.clone();
        JSONObject org = store.find("orgs", "OrgID", row.get("OrgID"));
        JSONObject crop = store.find("plantingCrops", "CropID", row.get("CropID"));
        JSONObject variety = store.find("plantingCropVarieties", "CropVarietyID", row.get("CropVarietyID"));
        item.put("OrgName", org == null ? "" : org.get("OrgName"));
        item.put("CropName", crop == null ? "" : crop.get("CropName"));
        item.put("CropVarietyName", variety == null ? "" : variety.get("CropVarietyName"));
        return item;
    }

    static List<JSONObject> batches(Store store, int productID) {
        List<JSONObject> items = new ArrayList<>();
        JSONObject product = store.find("traceProducts", "ProductID", productID);
        for (Object o : store.table("traceBatches")) {
            JSONObject batch = (JSONObject) o;
            if (batch.getIntValue("ProductID") != productID) continue;
            JSONObject item = (JSONObject) batch.clone();
            for (String key : new String[]{"ProductName", "CropID", "CropName", "CropVarietyID", "CropVarietyName"})
                item.put(key, product == null ? null : product.get(key));
            items.add(item);
        }
        return items;
    }

    static String harvestError(Store store, JSONObject request) {
        JSONObject farm = store.find("orgs", "OrgID", request.get("OrgID"));
        if (farm == null || nodeType(farm) != 50) return "请选择园区";
        JSONObject variety = store.find("plantingCropVarieties", "CropVarietyID", request.get("CropVarietyID"));
        if (variety == null || variety.getIntValue("CropID") != request.getIntValue("CropID")) return "请选择采收品种";
        if (request.getDoubleValue("HarvestWeight") < request.getDoubleValue("LostWeight")) return "采收重量要大于折损重量";
        if (time(request.get("HarvestTime")) < 0) return "采收时间有误";
        return null;
    }

    static void putHarvest(JSONObject record, JSONObject request) {
        for (String key : new String[]{"OrgID", "CropID", "CropVarietyID", "HarvestWeight", "LostWeight", "Acreage",
                "DistributionArea", "DistributionMethod", "Distributor", "Comments"})
            record.put(key, request.get(key));
        record.put("HarvestTime", wcf(time(request.get("HarvestTime"))));
    }

    /** The warning messages of the organisations of the user's company, newest first. */
    static List<JSONObject> warnings(Store store, int userID) {
        List<JSONObject> found = new ArrayList<>();
        JSONObject user = store.find("users", "UserID", userID);
        if (user == null) return found;
        Set<Integer> orgs = ids(companyOrgs(store, user));
        for (Object o : store.table("warningMessages"))
            if (orgs.contains(((JSONObject) o).getIntValue("OrgID"))) found.add((JSONObject) o);
        found.sort(Comparator.comparingLong((JSONObject m) -> time(m.get("SendTime"))).reversed());
        return found;
    }

    static boolean isRead(Store store, int userID, JSONObject message) {
        for (Object o : store.table("warningMessageReads"))
            if (((JSONObject) o).getIntValue("UserID") == userID
                    && ((JSONObject) o).getIntValue("MessageID") == message.getIntValue("MessageID"))
                return true;
        return false;
    }

    /** One page of the rows; Total counts them all. Page numbers start at 1. */
    static JSONObject page(List<?> rows, Object pageNumber, Object pageSize) {
        int size = toInt(pageSize, rows.size()), number = Math.max(1, toInt(pageNumber, 1));
        if (size <= 0) size = Math.max(1, rows.size());
        int from = Math.min(rows.size(), (number - 1) * size), to = Math.min(rows.size(), from + size);
        JSONObject reply = FarmServer.list(new ArrayList<>(rows.subList(from, to)));
        reply.put("Total", rows.size());
        return reply;
    }

    static int toInt(Object value, int otherwise) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Milliseconds of a WCF date ("/Date(ms+0800)/") or of a date the app writes; -1 if none. */
    static long time(Object value) {
        if (value == null) return -1;
        String text = String.valueOf(value).trim();
        Matcher m = WCF_DATE.matcher(text);
        if (m.find()) return Long.parseLong(m.group(1));
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) return date.getTime();
        }
        return -1;
    }

    static String day(Object value) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time(value)));
    }

    static String wcf(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    /** Whether a time lies in [from, to]; an empty bound is open, a date-only "to" takes in its whole day. */
    static boolean within(long time, String from, String to) {
        long start = time(from), end = time(to);
        if (end >= 0 && to.trim().length() <= 10) end += 24L * 3600 * 1000 - 1;
        return (start < 0 || time >= start) && (end < 0 || time <= end);
    }

    static String userName(Store store, Object userID) {
        JSONObject user = store.find("users", "UserID", userID);
        return user == null ? "" : user.getString("NickName");
    }
}
