/*
 * Part of the stand-in farm server: GPS sign-in (places, records), leave requests and business
 * trips with their approvers, as the tc.agri registration screens use them. Data: seed-agri.json.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static farmserver.AgriEndpoints.ids;
import static farmserver.AgriEndpoints.page;
import static farmserver.AgriEndpoints.split;
import static farmserver.AgriEndpoints.time;
import static farmserver.AgriEndpoints.userName;
import static farmserver.AgriEndpoints.wcf;
import static farmserver.AgriEndpoints.within;

final class AgriSignInEndpoints {

    private AgriSignInEndpoints() {
    }

    /** LeaveStatus / TripStatus: waiting, approved, refused; 100 in a request means all. */
    private static final int WAITING = 0, ALL = 100;

    static void register(final FarmServer server) {
        final Store store = server.store;

        // ---- GPS sign-in ----

        server.route("GpsService.svc/GetMatchAddress", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            double x = request.getDoubleValue("CoordinateX"), y = request.getDoubleValue("CoordinateY");
            JSONObject reply = new JSONObject();
            reply.put("SignInAddress", "");
            double nearest = Double.MAX_VALUE;
            for (Object o : store.table("signInPlaces")) {
                JSONObject place = (JSONObject) o;
                double distance = meters(y, x, place.getDoubleValue("CoordinateY"), place.getDoubleValue("CoordinateX"));
                if (distance <= place.getDoubleValue("SignInScope") && distance < nearest) {
                    nearest = distance;
                    reply.put("SignInAddress", place.get("SignInAddress"));
                    reply.put("SignInSettingsID", place.get("SignInSettingsID"));
                    reply.put("SettingType", place.get("SettingType"));
                }
            }
            return reply;
        });

        server.route("GpsService.svc/AddNewSignInRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int type = request.getIntValue("SignInType");
            if (type < 1 || type > 3) return FarmServer.status(0, "签到类型有误");
            JSONObject record = new JSONObject();
            record.put("SignInRecordID", store.newID());
            record.put("UserID", request.containsKey("UserID") ? request.get("UserID") : caller.get("UserID"));
            record.put("SignInTime", wcf(System.currentTimeMillis()));
            record.put("SignInAddress", request.getString("Address"));
            for (String key : new String[]{"SignInType", "SignInSettingsID", "SettingType", "CoordinateX", "CoordinateY", "Remark", "Mobile"})
                record.put(key, request.get(key));
            store.table("signInRecords").add(record);
            return FarmServer.ok(type == 1 ? "上班签到成功" : type == 2 ? "下班签到成功" : "位置上报成功");
        });

        server.route("GpsService.svc/GetSignInRecordByDate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("signInRecords")) {
                JSONObject record = (JSONObject) o;
                if (record.getIntValue("UserID") == request.getIntValue("UserID")
                        && within(time(record.get("SignInTime")), request.getString("BeginDate"), request.getString("EndDate")))
                    items.add(record);
            }
            items.sort(Comparator.comparingLong((JSONObject r) -> time(r.get("SignInTime"))).reversed());
            return page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("GpsService.svc/DeleteSignInRecordByID", (body, caller) -> {
            JSONObject record = store.find("signInRecords", "SignInRecordID", ((JSONObject) body).get("SignInRecordID"));
            if (record == null || record.getIntValue("UserID") != caller.getIntValue("UserID"))
                return FarmServer.status(0, "签到记录不存在");
            store.table("signInRecords").remove(record);
            return FarmServer.ok("删除成功");
        });

        // ---- the map web service's place search (RegistrationDetailAct): the sign-in places within the radius ----

        server.page("/place/search", query -> {
            String[] at = query.get("location").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            JSONArray results = new JSONArray();
            for (Object o : store.table("signInPlaces")) {
                JSONObject place = (JSONObject) o;
                if (meters(lat, lng, place.getDoubleValue("CoordinateY"), place.getDoubleValue("CoordinateX"))
                        > Double.parseDouble(query.get("radius"))) continue;
                JSONObject location = new JSONObject();
                location.put("lat", place.get("CoordinateY"));
                location.put("lng", place.get("CoordinateX"));
                JSONObject result = new JSONObject();
                result.put("name", place.get("SignInAddress"));
                result.put("address", place.get("Address"));
                result.put("location", location);
                results.add(result);
            }
            JSONObject reply = new JSONObject();
            reply.put("status", "OK");
            reply.put("results", results);
            return reply.toJSONString();
        });

        // ---- addresses the user went to before (asked at "TimeManageService.svc/" itself) ----

        server.route("TimeManageService.svc/", (body, caller) -> {
            int userID = ((JSONObject) body).containsKey("UserID") ? ((JSONObject) body).getIntValue("UserID") : caller.getIntValue("UserID");
            Map<String, JSONObject> addresses = new LinkedHashMap<>();
            for (Object o : store.table("tripBills")) {
                JSONObject bill = (JSONObject) o;
                if (bill.getIntValue("ApplyUserID") != userID) continue;
                for (Object s : bill.getJSONArray("Stops")) {
                    JSONObject stop = (JSONObject) s;
                    addresses.put(stop.getString("TripAddress"), address(stop.getString("TripAddress"), stop.getString("TripAddress"),
                            stop.getDoubleValue("Y"), stop.getDoubleValue("X")));
                }
            }
            for (Object o : store.table("signInPlaces")) {
                JSONObject place = (JSONObject) o;
                addresses.put(place.getString("Address"), address(place.getString("SignInAddress"), place.getString("Address"),
                        place.getDoubleValue("CoordinateY"), place.getDoubleValue("CoordinateX")));
            }
            return FarmServer.list(new ArrayList<>(addresses.values()));
        });

        // ---- leave ----

        server.route("TimeManageService.svc/CreateLeaveBill", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String error = leaveError(store, request);
            if (error != null) return FarmServer.status(101, error);
            JSONObject bill = new JSONObject();
            bill.put("LeaveBillID", store.newID());
            bill.put("ApplyUserID", request.getIntValue("ApplyUserID"));
            bill.put("ApproveUserID", approver(store, request.getIntValue("ApplyUserID")));
            putLeave(bill, request);
            bill.put("ApplyTime", wcf(System.currentTimeMillis()));
            bill.put("ApproveTime", null);
            bill.put("ApproveRemark", "");
            bill.put("LeaveStatus", WAITING);
            bill.put("IsRead", 1);
            store.table("leaveBills").add(bill);
            return FarmServer.ok("请假申请已提交");
        });

        server.route("TimeManageService.svc/UpdateLeaveBill", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject bill = store.find("leaveBills", "LeaveBillID", request.get("LeaveBillID"));
            if (bill == null || bill.getIntValue("ApplyUserID") != request.getIntValue("ApplyUserID"))
                return FarmServer.status(101, "请假申请不存在");
            if (bill.getIntValue("LeaveStatus") != WAITING) return FarmServer.status(101, "已审批的申请不能修改");
            String error = leaveError(store, request);
            if (error != null) return FarmServer.status(101, error);
            putLeave(bill, request);
            return FarmServer.ok("修改成功");
        });

        server.route("TimeManageService.svc/ApproveLeaveBill", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject bill = store.find("leaveBills", "LeaveBillID", request.get("LeaveBillID"));
            String error = approveError(bill, "LeaveStatus", request);
            if (error != null) return FarmServer.status(101, error);
            decide(bill, "LeaveStatus", request);
            return FarmServer.ok(bill.getIntValue("LeaveStatus") == 1 ? "已批准" : "已驳回");
        });

        server.route("TimeManageService.svc/DeleteLeaveBill", (body, caller) ->
                delete(store, "leaveBills", "LeaveBillID", ((JSONObject) body).getString("LeaveBillIDList"), caller));

        server.route("TimeManageService.svc/GetLeaveBill", (body, caller) ->
                bills(store, "leaveBills", "LeaveStatus", "ApplyUserID", (JSONObject) body));

        server.route("TimeManageService.svc/GetApproveLeaveBill", (body, caller) ->
                bills(store, "leaveBills", "LeaveStatus", "ApproveUserID", (JSONObject) body));

        // decided requests the applicant has not seen yet (DataType 0 leave, 1 trips)
        server.route("TimeManageService.svc/getIsReadCount", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            boolean trips = request.getIntValue("DataType") == 1;
            int count = 0;
            for (Object o : store.table(trips ? "tripBills" : "leaveBills")) {
                JSONObject bill = (JSONObject) o;
                if (bill.getIntValue("ApplyUserID") == request.getIntValue("ApplyUserID") && bill.getIntValue("IsRead") == 0)
                    count++;
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("Total", count);
            return reply;
        });

        // ---- business trips / outings ----

        server.route("TimeManageService.svc/GetTripBill", (body, caller) ->
                bills(store, "tripBills", "TripStatus", "ApplyUserID", (JSONObject) body));

        server.route("TimeManageService.svc/GetApproveTripBill", (body, caller) ->
                bills(store, "tripBills", "TripStatus", "ApproveUserID", (JSONObject) body));

        server.route("TimeManageService.svc/GetTripBillDetail", (body, caller) -> {
            JSONObject bill = store.find("tripBills", "TripBillID", ((JSONObject) body).get("TripBillID"));
            List<JSONObject> items = new ArrayList<>();
            if (bill != null)
                for (Object s : bill.getJSONArray("Stops")) {
                    JSONObject item = (JSONObject) ((JSONObject) s).clone();
                    item.put("TripBillID", bill.get("TripBillID"));
                    items.add(item);
                }
            return FarmServer.list(items);
        });

        // creates a trip, or changes it when TripBillID is given; the stops come "#"-joined
        server.route("TimeManageService.svc/CreateTripBill", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<String> starts = split(request.getString("TripStartTime"), "#"), ends = split(request.getString("TripEndTime"), "#"),
                    places = split(request.getString("TripAddress"), "#"), ys = split(request.getString("Y"), "#"),
                    xs = split(request.getString("X"), "#");
            if (starts.isEmpty() || starts.size() != ends.size() || starts.size() != places.size()
                    || starts.size() != ys.size() || starts.size() != xs.size())
                return FarmServer.status(101, "请添加出差地");
            JSONArray stops = new JSONArray();
            for (int i = 0; i < starts.size(); i++) {
                long start = time(starts.get(i)), end = time(ends.get(i));
                if (start < 0 || end < 0 || start > end) return FarmServer.status(101, "第" + (i + 1) + "个地点的时间有误");
                JSONObject stop = new JSONObject();
                stop.put("TripStartTime", wcf(start));
                stop.put("TripEndTime", wcf(end));
                stop.put("TripAddress", places.get(i));
                stop.put("Y", Double.valueOf(ys.get(i)));
                stop.put("X", Double.valueOf(xs.get(i)));
                stops.add(stop);
            }
            JSONObject bill;
            if (request.containsKey("TripBillID")) {
                bill = store.find("tripBills", "TripBillID", request.get("TripBillID"));
                if (bill == null || bill.getIntValue("ApplyUserID") != request.getIntValue("ApplyUserID"))
                    return FarmServer.status(101, "申请不存在");
                if (bill.getIntValue("TripStatus") != WAITING) return FarmServer.status(101, "已审批的申请不能修改");
            } else {
                bill = new JSONObject();
                bill.put("TripBillID", store.newID());
                bill.put("ApplyUserID", request.getIntValue("ApplyUserID"));
                bill.put("ApproveUserID", approver(store, request.getIntValue("ApplyUserID")));
                bill.put("TripStatus", WAITING);
                bill.put("SignInScope", 0);
                bill.put("ApplyTime", wcf(System.currentTimeMillis()));
                bill.put("ApproveTime", null);
                bill.put("ApproveRemark", "");
                bill.put("IsRead", 1);
                store.table("tripBills").add(bill);
            }
            bill.put("TripType", request.getIntValue("TripType"));
            bill.put("AskSign", request.getIntValue("AskSign"));
            bill.put("ApplyRemark", request.getString("ApplyRemark"));
            bill.put("Stops", stops);
            return FarmServer.ok(request.containsKey("TripBillID") ? "修改成功" : "申请已提交");
        });

        server.route("TimeManageService.svc/ApproveTripBill", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject bill = store.find("tripBills", "TripBillID", request.get("TripBillID"));
            String error = approveError(bill, "TripStatus", request);
            if (error != null) return FarmServer.status(101, error);
            decide(bill, "TripStatus", request);
            bill.put("AskSign", request.getIntValue("AskSign"));
            bill.put("SignInScope", (int) Double.parseDouble(request.getString("SignInScope")));
            return FarmServer.ok(bill.getIntValue("TripStatus") == 1 ? "已批准" : "已驳回");
        });

        server.route("TimeManageService.svc/DeleteTripBill", (body, caller) ->
                delete(store, "tripBills", "TripBillID", ((JSONObject) body).getString("TripBillIDlist"), caller));
    }

    // ---- helpers ----

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JSONObject address(String name, String address, double lat, double lng) {
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("address", address);
        item.put("lat", lat);
        item.put("lng", lng);
        return item;
    }

    static int approver(Store store, int userID) {
        JSONObject row = store.find("approvers", "UserID", userID);
        return row == null ? 0 : row.getIntValue("ApproveUserID");
    }

    static String leaveError(Store store, JSONObject request) {
        if (store.find("categoryCodes", "Enum", request.get("LeaveType")) == null) return "请选择请假类型";
        long start = time(request.get("StartTime")), end = time(request.get("EndTime"));
        if (start < 0 || end < 0) return "请选择请假时间";
        if (start > end) return "开始时间不能大于结束时间";
        if (request.getString("ApplyRemark") == null || request.getString("ApplyRemark").trim().isEmpty()) return "请输入请假原因";
        return null;
    }

    static void putLeave(JSONObject bill, JSONObject request) {
        bill.put("LeaveType", request.getIntValue("LeaveType"));
        bill.put("StartTime", wcf(time(request.get("StartTime"))));
        bill.put("EndTime", wcf(time(request.get("EndTime"))));
        bill.put("ApplyRemark", request.getString("ApplyRemark"));
    }

    static String approveError(JSONObject bill, String statusKey, JSONObject request) {
        if (bill == null) return "申请不存在";
        if (bill.getIntValue("ApproveUserID") != request.getIntValue("ApproveUserID")) return "您不是该申请的审批人";
        if (bill.getIntValue(statusKey) != WAITING) return "该申请已审批";
        int status = request.getIntValue(statusKey);
        if (status != 1 && status != -1) return "审批结果有误";
        return null;
    }

    static void decide(JSONObject bill, String statusKey, JSONObject request) {
        bill.put(statusKey, request.getIntValue(statusKey));
        bill.put("ApproveRemark", request.getString("ApproveRemark"));
        bill.put("ApproveTime", wcf(System.currentTimeMillis()));
        bill.put("IsRead", 0);
    }

    /** Deletes the caller's own waiting requests among the listed ids ("3" or "3,4"). */
    static JSONObject delete(Store store, String table, String idKey, String idList, JSONObject caller) {
        List<JSONObject> gone = new ArrayList<>();
        for (int id : ids(idList)) {
            JSONObject bill = store.find(table, idKey, id);
            if (bill == null || bill.getIntValue("ApplyUserID") != caller.getIntValue("UserID")) return FarmServer.status(101, "申请不存在");
            gone.add(bill);
        }
        if (gone.isEmpty()) return FarmServer.status(101, "申请不存在");
        store.table(table).removeAll(gone);
        return FarmServer.ok("删除成功");
    }

    /**
     * A page of requests whose applicant (or approver) is the user, of one status (100: all),
     * newest first, with the names; the applicant has then seen the decisions listed.
     */
    static JSONObject bills(Store store, String table, String statusKey, String userKey, JSONObject request) {
        int status = request.getIntValue(statusKey), userID = request.getIntValue("UserID");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table(table)) {
            JSONObject bill = (JSONObject) o;
            if (bill.getIntValue(userKey) == userID && (status == ALL || bill.getIntValue(statusKey) == status)) rows.add(bill);
        }
        rows.sort(Comparator.comparingLong((JSONObject b) -> time(b.get("ApplyTime"))).reversed());
        JSONObject reply = page(rows, request.get("PageNumber"), request.get("PageSize"));
        JSONArray items = new JSONArray();
        int index = (Math.max(1, AgriEndpoints.toInt(request.get("PageNumber"), 1)) - 1) * AgriEndpoints.toInt(request.get("PageSize"), 0);
        for (Object o : reply.getJSONArray("Items")) {
            JSONObject bill = (JSONObject) o;
            JSONObject item = (JSONObject) bill.clone();
            item.remove("Stops");
            item.put("RowIndex", ++index);
            item.put("ApplyName", userName(store, bill.get("ApplyUserID")));
            item.put("ApproveName", userName(store, bill.get("ApproveUserID")));
            item.put("Name", item.get("ApplyName"));
            JSONObject applicant = store.find("users", "UserID", bill.get("ApplyUserID"));
            item.put("Orgid", applicant == null ? 0 : applicant.get("OrgID"));
            items.add(item);
            if ("ApplyUserID".equals(userKey)) bill.put("IsRead", 1);
        }
        reply.put("Items", items);
        return reply;
    }
}
