/*
 * Part of the stand-in farm server: the statistics screens (DeviceInfoService type lists, SensorReportService,
 * ControllerReportService, PhotoRecordService, ComprehensiveReportService). Devices are the monitoring "devices" rows
 * and the weather-station ones only statistics show ("workDevices"); readings are "sensorReadings" and
 * "workSensorReadings" (light in lux, rain and flow per reading, wind direction in degrees); controller operations are
 * the seeded "workControllerRecords" and the commands the monitoring screens sent ("deviceCommands"); camera photos
 * are "workCameraPhotos". The execution report is worked out from the tasks (WorkTasks); the read rate and the task
 * completion by organisation from the message receipts (WorkMessages) and the task executions.
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static farmserver.WorkEndpoints.*;

final class WorkStatistics {

    private static final String[] WIND = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private WorkStatistics() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        route(server, "DeviceInfoService.svc/GetDeviceTypesByUser", (body, caller) -> {
            Map<String, JSONObject> types = new LinkedHashMap<>();
            for (JSONObject device : visibleDevices(store, caller)) {
                JSONObject type = new JSONObject();
                type.put("DeviceType", device.getIntValue("DeviceType"));
                type.put("DeviceTypeMore", device.getIntValue("DeviceTypeMore"));
                type.put("Disabled", device.getIntValue("Disabled"));
                types.putIfAbsent(type.get("DeviceType") + "-" + type.get("DeviceTypeMore"), type);
            }
            return FarmServer.list(new ArrayList<>(types.values()));
        });

        route(server, "DeviceInfoService.svc/GetTypeDevicesByUser", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Map<Integer, JSONArray> byOrg = new LinkedHashMap<>();
            for (JSONObject device : visibleDevices(store, caller))
                if (device.getIntValue("DeviceType") == toInt(request.get("DeviceType"), 0)
                        && device.getIntValue("DeviceTypeMore") == toInt(request.get("DeviceTypeMore"), 0)) {
                    JSONObject item = new JSONObject();
                    item.put("DeviceID", device.get("DeviceID"));
                    item.put("OldDeviceID", device.containsKey("OldDeviceID") ? device.get("OldDeviceID") : device.get("DeviceID"));
                    item.put("DeviceName", device.getString("DeviceName"));
                    byOrg.computeIfAbsent(device.getIntValue("OrgID"), id -> new JSONArray()).add(item);
                }
            JSONArray items = new JSONArray();
            for (Map.Entry<Integer, JSONArray> entry : byOrg.entrySet()) {
                JSONObject org = org(store, entry.getKey()), parent = org(store, org.get("ParentOrgID"));
                JSONObject item = new JSONObject();
                item.put("OrgID", entry.getKey());
                item.put("OrgName", org.getString("OrgName"));
                item.put("ParentOrgName", parent == null ? "" : parent.getString("OrgName"));
                item.put("Devices", FarmServer.list(entry.getValue()));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        route(server, "DeviceSettingService.svc/GetSensorThresholds", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (int deviceID : deviceIDs(body))
                for (Object row : store.table("deviceSettings")) {
                    JSONObject setting = (JSONObject) row;
                    if (setting.getIntValue("SettingType") != 10 || setting.getIntValue("EnableStatus") != 1) continue;
                    for (Object d : setting.getJSONArray("Detail")) {
                        JSONObject detail = (JSONObject) d;
                        if (detail.getIntValue("RelatedDeviceID") != deviceID || isEmpty(detail.getString("PropertyValue"))) continue;
                        JSONObject item = new JSONObject();
                        item.put("SettingName", isEmpty(setting.getString("SettingName")) ? "报警阈值" : setting.getString("SettingName"));
                        item.put("PropertyValue", detail.getString("PropertyValue"));
                        item.put("IsHigh", String.valueOf(detail.getString("Operator")).contains(">") ? 1 : 0);
                        items.add(item);
                    }
                }
            return FarmServer.list(items);
        });

        route(server, "SensorReportService.svc/GetDevicesRecordPerHourByDate", (body, caller) ->
                perPeriod(store, (JSONObject) body, 60));

        route(server, "SensorReportService.svc/GetDevicesRecordByDateMinutes", (body, caller) ->
                perPeriod(store, (JSONObject) body, Math.max(1, ((JSONObject) body).getIntValue("Minutes"))));

        route(server, "SensorReportService.svc/GetIlluminationTime", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            double lux = toDouble(request.get("Intensity"));
            JSONArray devices = new JSONArray();
            for (int deviceID : deviceIDs(request.get("Devices"))) {
                Map<String, Double> hours = new TreeMap<>();
                List<JSONObject> readings = readings(store, deviceID, request.get("StartDate"), request.get("EndDate"));
                for (int i = 0; i < readings.size(); i++) {
                    JSONObject reading = readings.get(i);
                    long time = millis(reading.get("RecordTime"));
                    String day = format(time, "yyyy-MM-dd");
                    hours.putIfAbsent(day, 0.0);
                    // A reading stands for the time up to the next one of the same day (an hour at most).
                    if (reading.getDoubleValue("Value") >= lux) {
                        long next = i + 1 < readings.size() && format(millis(readings.get(i + 1).get("RecordTime")), "yyyy-MM-dd").equals(day)
                                ? millis(readings.get(i + 1).get("RecordTime")) : time + 3600000L;
                        hours.put(day, hours.get(day) + Math.min(1.0, (next - time) / 3600000.0));
                    }
                }
                JSONArray records = new JSONArray();
                double total = 0;
                for (Map.Entry<String, Double> day : hours.entrySet()) {
                    JSONObject record = new JSONObject();
                    record.put("DateCategory", day.getKey());
                    record.put("TotalHour", round(day.getValue()));
                    record.put("DeviceID", deviceID);
                    records.add(record);
                    total += day.getValue();
                }
                devices.add(deviceEntry(store, deviceID, "TotalHour", total, records));
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("Devices", FarmServer.list(devices));
            return reply;
        });

        route(server, "SensorReportService.svc/GetAddUpRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String pattern;
            switch (String.valueOf(request.getString("DateType"))) {
                case "hour": pattern = "yyyy-MM-dd HH"; break;
                case "month": pattern = "yyyy-MM"; break;
                case "year": pattern = "yyyy"; break;
                default: pattern = "yyyy-MM-dd";
            }
            JSONArray devices = new JSONArray();
            for (int deviceID : deviceIDs(request.get("Devices"))) {
                Map<String, Double> sums = new TreeMap<>();
                double total = 0;
                for (JSONObject reading : readings(store, deviceID, request.get("StartDate"), request.get("EndDate"))) {
                    sums.merge(format(millis(reading.get("RecordTime")), pattern), reading.getDoubleValue("Value"), Double::sum);
                    total += reading.getDoubleValue("Value");
                }
                JSONArray records = new JSONArray();
                for (Map.Entry<String, Double> sum : sums.entrySet()) {
                    JSONObject record = new JSONObject();
                    record.put("AddUpDateN", sum.getKey());
                    record.put("Value", round(sum.getValue()));
                    record.put("DeviceID", deviceID);
                    records.add(record);
                }
                devices.add(deviceEntry(store, deviceID, "TotalValue", total, records));
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("Devices", FarmServer.list(devices));
            return reply;
        });

        route(server, "SensorReportService.svc/GetWindDirectionCount", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (int deviceID : deviceIDs(request.get("Devices"))) {
                int[] counts = new int[8];
                List<JSONObject> readings = readings(store, deviceID, request.get("StartDate"), request.get("EndDate"));
                if (readings.isEmpty()) continue;
                // Eight sectors of 45 degrees, north from 337.5 to 22.5.
                for (JSONObject reading : readings)
                    counts[(int) Math.floor(((reading.getDoubleValue("Value") % 360 + 360) % 360 + 22.5) / 45) % 8]++;
                JSONObject item = new JSONObject();
                item.put("DeviceID", deviceID);
                item.put("DeviceFullName", fullName(store, deviceID));
                item.put("TotalCount", readings.size());
                for (int i = 0; i < 8; i++) item.put("RatioWindDirection" + WIND[i], round(counts[i] * 100.0 / readings.size()));
                items.add(item);
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("Record", FarmServer.list(items));
            return reply;
        });

        openRoute(server, "ControllerReportService.svc/GetOperateRecordByDate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int deviceID = request.getIntValue("DeviceID");
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject row : WorkEndpoints.<JSONObject>rows(store, "workControllerRecords", "DeviceID", deviceID))
                if (within(millis(row.get("OperateTime0")), request.get("StartDateTime"), request.get("EndDateTime")))
                    records.add(operation(row.getIntValue("ID"), millis(row.get("OperateTime0")), millis(row.get("OperateTime1")),
                            row.getString("RecordTypeName"), row.getString("ControlNmae")));
            for (Object row : store.table("deviceCommands")) {
                JSONObject command = (JSONObject) row;
                if (!"ControllController".equals(command.getString("Command")) || command.getIntValue("DeviceID") != deviceID
                        || !within(command.getLongValue("Time"), request.get("StartDateTime"), request.get("EndDateTime"))) continue;
                String controll = String.valueOf(command.get("Controll"));
                int state = toInt(controll.substring(controll.lastIndexOf(',') + 1), 0);
                long start = command.getLongValue("Time"), minutes = command.getLongValue("LastTime");
                records.add(operation((int) (start % 100000), start, state != 0 && minutes > 0 ? start + minutes * 60000 : -1,
                        "手动控制", state == 0 ? "停止" : state == 2 ? "关闭" : "开启"));
            }
            records.sort((a, b) -> Long.compare(millis(b.get("OperateTime0")), millis(a.get("OperateTime0"))));
            JSONObject device = device(store, deviceID);
            JSONObject reply = FarmServer.ok("");
            reply.put("DeviceID", deviceID);
            reply.put("DeviceName", device == null ? "" : device.getString("DeviceName"));
            reply.put("Record", page(records, request.get("PageIndex"), request.get("PageSize")));
            return reply;
        });

        route(server, "PhotoRecordService.svc/GetMultiDevicesPhotosByDate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> devices = deviceIDs(request.containsKey("Devices") ? request.get("Devices") : request.get("DeviceID"));
            // Day -> point -> photos, the newest day first.
            Map<String, Map<String, JSONObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (Object row : store.table("workCameraPhotos")) {
                JSONObject photo = (JSONObject) row;
                long time = millis(photo.get("CreateTime"));
                if (!devices.contains(photo.getIntValue("DeviceID")) || !within(time, request.get("StartDateTime"), request.get("EndDateTime")))
                    continue;
                Map<String, JSONObject> points = days.computeIfAbsent(format(time, "yyyy-MM-dd"), d -> new LinkedHashMap<>());
                JSONObject place = points.computeIfAbsent(photo.getIntValue("DeviceID") + "-" + photo.getIntValue("PicPoint"), p -> {
                    JSONObject item = new JSONObject();
                    item.put("PointName", photo.getString("PointName"));
                    item.put("DeviceName", device(store, photo.getIntValue("DeviceID")).getString("DeviceName"));
                    item.put("Photos", FarmServer.list(new JSONArray()));
                    return item;
                });
                JSONObject item = new JSONObject();
                item.put("CreateDate", wcf(day(time)));
                item.put("CreateTime", wcf(time));
                item.put("PhotoPath", photo.getString("PhotoPath"));
                item.put("ThumbnailPathForPhoneMid", photo.getString("ThumbnailPath"));
                item.put("PicPoint", photo.getIntValue("PicPoint"));
                item.put("PicStatus", photo.getIntValue("PicStatus"));
                JSONObject photos = place.getJSONObject("Photos");
                photos.getJSONArray("Items").add(item);
                photos.put("Total", photos.getJSONArray("Items").size());
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Map<String, JSONObject>> day : days.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("CreateDate", wcf(millis(day.getKey())));
                item.put("Places", FarmServer.list(new ArrayList<>(day.getValue().values())));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        route(server, "ComprehensiveReportService.svc/GetExecuteReport", (body, caller) -> executeReport(store, (JSONObject) body, caller));

        // Per organisation (and those under it): the messages its people received in the range, and how many they read.
        route(server, "UserMessageService.svc/CalcDataByOrgs", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (int orgID : ids(request.get("OrgIDList"))) {
                Set<Integer> orgs = MonitorEndpoints.withDescendants(store, orgID);
                int total = 0, read = 0;
                for (Object row : store.table("workMessageReceipts")) {
                    JSONObject receipt = (JSONObject) row, message = WorkMessages.message(store, receipt.get("SendID"));
                    if (receipt.getIntValue("IsSender") == 1 || message == null || !orgs.contains(receipt.getIntValue("ReceiverOrgID"))
                            || !within(millis(message.get("SendTime")), request.get("StartDate"), request.get("EndDate"))) continue;
                    total++;
                    if (receipt.getIntValue("ReadStatus") == 1) read++;
                }
                JSONObject item = new JSONObject();
                item.put("Name", orgName(store, orgID));
                item.put("TotalMessageCount", total);
                item.put("ReadMessageCount", read);
                item.put("ReadRatio", total == 0 ? 0 : read * 100 / total);
                items.add(item);
            }
            return FarmServer.list(items);
        });

        // Per organisation (and those under it): the executions of tasks that started in the range, by their state.
        route(server, "UserTaskReceiveService.svc/CalcDataByOrgs", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (int orgID : ids(request.get("OrgIDList"))) {
                Set<Integer> orgs = MonitorEndpoints.withDescendants(store, orgID);
                int[] counts = new int[51];
                int all = 0;
                for (Object row : store.table("workTaskExecs")) {
                    JSONObject exec = (JSONObject) row, task = WorkTasks.task(store, exec);
                    if (task == null || !orgs.contains(orgOf(store, exec.getIntValue("ReceiverID")))
                            || !within(millis(task.get("TaskStartDate")), request.get("StartDate"), request.get("EndDate"))) continue;
                    all++;
                    counts[WorkTasks.state(task, exec)]++;
                }
                JSONObject item = new JSONObject();
                item.put("Name", orgName(store, orgID));
                item.put("AllCount", all);
                item.put("RunningCount", counts[30]);
                item.put("DelayCount", counts[1]);
                item.put("StopCount", counts[34]);
                item.put("FinishedCount", counts[40]);
                item.put("PassCount", counts[42]);
                item.put("PassRatio", all == 0 ? 0 : counts[42] * 100 / all);
                items.add(item);
            }
            return FarmServer.list(items);
        });
    }

    /** The devices in the farms the user may see statistics of (function 20). */
    static List<JSONObject> visibleDevices(Store store, JSONObject caller) {
        Set<Integer> orgs = MonitorEndpoints.permittedOrgs(store, caller.getIntValue("UserID"), 20, -1);
        List<JSONObject> devices = new ArrayList<>();
        for (String table : new String[]{"devices", "workDevices"})
            for (Object row : store.table(table)) {
                JSONObject device = (JSONObject) row;
                // A device in both tables is listed once, as the farm screen's row.
                if (orgs.contains(device.getIntValue("OrgID")) && device.getIntValue("IsGroup") == 0
                        && device(store, device.getIntValue("DeviceID")) == device) devices.add(device);
            }
        return devices;
    }

    static JSONObject device(Store store, int deviceID) {
        JSONObject device = store.find("devices", "DeviceID", deviceID);
        return device != null ? device : store.find("workDevices", "DeviceID", deviceID);
    }

    /** "Farm-Device", as the charts split it into an organisation line and a device line. */
    static String fullName(Store store, int deviceID) {
        JSONObject device = device(store, deviceID);
        if (device == null) return String.valueOf(deviceID);
        JSONObject org = org(store, device.get("OrgID"));
        return (org == null ? "" : org.getString("OrgName") + "-") + device.getString("DeviceName");
    }

    /** Device ids from [{DeviceID}], [id] or an id. */
    static Set<Integer> deviceIDs(Object devices) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (devices instanceof JSONArray) {
            for (Object item : (JSONArray) devices)
                ids.add(item instanceof JSONObject ? ((JSONObject) item).getIntValue("DeviceID") : toInt(item, 0));
        } else if (devices != null) {
            ids.add(toInt(devices, 0));
        }
        return ids;
    }

    /** A device's readings in a range, oldest first. */
    static List<JSONObject> readings(Store store, int deviceID, Object from, Object to) {
        List<JSONObject> readings = new ArrayList<>();
        for (String table : new String[]{"sensorReadings", "workSensorReadings"})
            for (Object row : store.table(table)) {
                JSONObject reading = (JSONObject) row;
                if (reading.getIntValue("DeviceID") == deviceID && within(millis(reading.get("RecordTime")), from, to)) readings.add(reading);
            }
        readings.sort((a, b) -> Long.compare(millis(a.get("RecordTime")), millis(b.get("RecordTime"))));
        return readings;
    }

    /** A device's entry of a report: its names, its total under the given key and its records. */
    private static JSONObject deviceEntry(Store store, int deviceID, String totalKey, double total, JSONArray records) {
        JSONObject item = new JSONObject();
        item.put("DeviceID", deviceID);
        item.put("DeviceFullName", fullName(store, deviceID));
        item.put(totalKey, round(total));
        item.put("Record", FarmServer.list(records));
        return item;
    }

    /** Highest, lowest and mean reading of each period of the given minutes, per device. */
    private static JSONObject perPeriod(Store store, JSONObject request, int minutes) {
        JSONArray devices = new JSONArray();
        long period = minutes * 60000L;
        for (int deviceID : deviceIDs(request.get("Devices"))) {
            Map<Long, List<Double>> periods = new TreeMap<>();
            for (JSONObject reading : readings(store, deviceID, request.get("StartDateTime"), request.get("EndDateTime"))) {
                long time = millis(reading.get("RecordTime")), start = day(time) + (time - day(time)) / period * period;
                periods.computeIfAbsent(start, p -> new ArrayList<>()).add(reading.getDoubleValue("Value"));
            }
            JSONArray records = new JSONArray();
            double total = 0;
            for (Map.Entry<Long, List<Double>> entry : periods.entrySet()) {
                double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY, sum = 0;
                for (double value : entry.getValue()) {
                    max = Math.max(max, value);
                    min = Math.min(min, value);
                    sum += value;
                }
                total += sum;
                JSONObject record = new JSONObject();
                record.put("MaxValue", round(max));
                record.put("MinValue", round(min));
                record.put("AvgValue", round(sum / entry.getValue().size()));
                record.put("Value", round(sum / entry.getValue().size()));
                record.put("RecordCategory", format(entry.getKey(), "yyyy-MM-dd HH:mm"));
                records.add(record);
            }
            JSONObject device = device(store, deviceID);
            JSONObject item = deviceEntry(store, deviceID, "TotalValue", total, records);
            item.put("DeviceName", device == null ? null : device.getString("DeviceName"));
            devices.add(item);
        }
        JSONObject reply = FarmServer.ok("");
        reply.put("Devices", FarmServer.list(devices));
        return reply;
    }

    /** As route, for an endpoint also asked through Retrofit (farm.detail.Service), which sends no Token. */
    private static void openRoute(FarmServer server, String path, FarmServer.Endpoint endpoint) {
        server.openRoute(path, (body, caller) -> {
            Object reply = endpoint.handle(body, caller);
            return reply instanceof String ? reply : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        });
    }

    private static JSONObject operation(int id, long start, long end, String type, String control) {
        JSONObject item = new JSONObject();
        item.put("ID", id);
        item.put("OperateTime0", wcf(start));
        item.put("OperateTime1", end < 0 ? null : wcf(end));
        item.put("RecordTypeName", type);
        item.put("ControlNmae", control);
        item.put("LastTime", end < 0 ? null : (end - start) / 60000 + "分钟");
        // The line a controller's log shows (farm.detail OperateRecord).
        item.put("TextStr", type + "：" + control + (end < 0 ? "" : " " + item.getString("LastTime")));
        return item;
    }

    /**
     * How well people and organisations carry out the tasks that started in the range: confirmation speed, tasks
     * finished, finished in time, reports made in time; the score is their mean, ranked within the organisation.
     */
    private static JSONObject executeReport(Store store, JSONObject request, JSONObject caller) {
        Set<Integer> orgs = MonitorEndpoints.permittedOrgs(store, caller.getIntValue("UserID"),
                request.getIntValue("FunctionID"), request.getIntValue("OperateID"));
        List<JSONObject> users = new ArrayList<>();
        for (Object row : store.table("users")) {
            JSONObject user = (JSONObject) row;
            if (!orgs.contains(user.getIntValue("OrgID"))) continue;
            int execs = 0, finished = 0, inTime = 0, reported = 0, confirmed = 0;
            double confirmHours = 0;
            for (JSONObject exec : WorkTasks.execsOf(store, user.getIntValue("UserID"))) {
                JSONObject task = WorkTasks.task(store, exec);
                if (!within(millis(task.get("TaskStartDate")), request.get("StartDateTime"), request.get("EndDateTime"))) continue;
                execs++;
                long end = endMillis(task.get("TaskEndDate")), doneAt = Long.MAX_VALUE;
                boolean reportedInTime = false;
                for (JSONObject record : WorkTasks.records(store, exec.get("TaskExecID"))) {
                    long time = millis(record.get("FeedbackTime"));
                    reportedInTime |= time <= end;
                    if (record.getIntValue("FeedbackTaskStatus") == 40) doneAt = Math.min(doneAt, time);
                }
                if (WorkTasks.state(task, exec) == 42) {
                    finished++;
                    if (doneAt <= end) inTime++;
                }
                if (reportedInTime) reported++;
                if (exec.getIntValue("ConfirmStatus") == 1 && exec.get("ExecTime") != null) {
                    confirmed++;
                    confirmHours += Math.max(0, millis(exec.get("ExecTime")) - millis(task.get("TaskSendTime"))) / 3600000.0;
                }
            }
            JSONObject item = new JSONObject();
            item.put("UserID", user.get("UserID"));
            item.put("NickName", user.getString("NickName"));
            item.put("OrgID", user.get("OrgID"));
            double hours = confirmed == 0 ? 0 : confirmHours / confirmed;
            item.put("UserTaskComfirmTime", round(hours));
            item.put("UserTaskComfirmTimeGrade", confirmed == 0 ? 0 : round(Math.max(0, 100 - hours * 2)));
            item.put("TaskFinshRate", percent(finished, execs));
            item.put("TaskonTimeFinshRate", percent(inTime, execs));
            item.put("ReportonTimeRate", percent(reported, execs));
            item.put("ExcutionScore", round((item.getDoubleValue("UserTaskComfirmTimeGrade") + item.getDoubleValue("TaskFinshRate")
                    + item.getDoubleValue("TaskonTimeFinshRate") + item.getDoubleValue("ReportonTimeRate")) / 4));
            users.add(item);
        }
        List<JSONObject> orgItems = new ArrayList<>();
        for (int orgID : orgs) {
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject user : users) if (user.getIntValue("OrgID") == orgID) members.add(user);
            rank(members, "ExcutionScore", "ExcutionSort", "ExcutionSortRate");
            rank(members, "ReportonTimeRate", "ReportonTimeSort", null);
            JSONObject item = new JSONObject();
            item.put("orgid", orgID);
            item.put("Name", org(store, orgID).getString("OrgName"));
            item.put("avgTaskFinshonTime", mean(members, "TaskonTimeFinshRate"));
            item.put("avgFinshRate", mean(members, "TaskFinshRate"));
            item.put("avgrate", mean(members, "ReportonTimeRate"));
            item.put("OrgTaskComfirmTimeGrade", mean(members, "UserTaskComfirmTimeGrade"));
            item.put("OrgTaskComfirmTime", mean(members, "UserTaskComfirmTime"));
            item.put("ExcutionScore", mean(members, "ExcutionScore"));
            for (JSONObject user : members) user.put("ParentExcutionScore", item.get("ExcutionScore"));
            orgItems.add(item);
        }
        rank(orgItems, "ExcutionScore", "ExcutionSort", "ExcutionSortRate");
        double all = mean(orgItems, "ExcutionScore");
        for (JSONObject item : orgItems) item.put("ParentExcutionScore", all);
        JSONObject reply = FarmServer.ok("");
        reply.put("OrgAvgRateCollection", FarmServer.list(orgItems));
        reply.put("UserRateCollection", FarmServer.list(users));
        return reply;
    }

    /** Rank 1 for the highest value; the rate is the share of the others ranked below, in percent. */
    private static void rank(List<JSONObject> items, String value, String sort, String rate) {
        for (JSONObject item : items) {
            int above = 0, below = 0;
            for (JSONObject other : items) {
                if (other.getDoubleValue(value) > item.getDoubleValue(value)) above++;
                if (other.getDoubleValue(value) < item.getDoubleValue(value)) below++;
            }
            item.put(sort, above + 1);
            if (rate != null) item.put(rate, items.size() <= 1 ? 100 : below * 100 / (items.size() - 1));
        }
    }

    private static double mean(List<JSONObject> items, String key) {
        double sum = 0;
        for (JSONObject item : items) sum += item.getDoubleValue(key);
        return items.isEmpty() ? 0 : round(sum / items.size());
    }

    private static double percent(int part, int whole) {
        return whole == 0 ? 0 : round(part * 100.0 / whole);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static double toDouble(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
