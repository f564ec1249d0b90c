/*
 * Part of the stand-in farm server: the endpoints of the com.dalvenix.fruitfarm start, account, farm monitoring and device settings screens.
 * Farms are the "orgs" rows, devices (sensors, controllers, cameras and device groups) the "devices" rows, sensor values the
 * "sensorReadings" rows, who may do what where the "orgPermissions" rows. Controllers and cameras are not rebuilt: a command
 * changes the stored device state and is kept in "deviceCommands". The automation rules are in MonitorSettingEndpoints.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MonitorEndpoints {

    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /** Keys of a device as the device lists answer them. */
    private static final String[] DEVICE_KEYS = {"DeviceID", "OrgID", "DeviceNo", "DeviceName", "DeviceType", "DeviceTypeMore",
            "DeviceCategory", "TypeName", "RouteNo", "MinValue", "MaxValue", "ContactStatus"};

    private MonitorEndpoints() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;
        MonitorSettingEndpoints.register(server);

        // ---- permissions and organisation trees ----

        server.route("BaseService.svc/GetUserOrgPermissionByMenu", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONArray items = new JSONArray();
            for (JSONObject p : permissions(store, userID(request, caller), request.getIntValue("FunctionID"), -1))
                for (Object operate : p.getJSONArray("OperateIDs")) {
                    JSONObject item = new JSONObject();
                    item.put("OrgID", p.get("OrgID"));
                    item.put("FunctionID", p.get("FunctionID"));
                    item.put("OperateID", operate);
                    items.add(item);
                }
            return FarmServer.list(items);
        });

        server.route("BaseService.svc/GetOrgTree", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserID", userID(request, caller));
            if (user != null && user.getIntValue("OrgID") == 0) {
                // a user in no organisation: the root the app reads as "join one" (ParentOrgID 99)
                JSONObject root = new JSONObject();
                root.put("OrgID", 0);
                root.put("Name", "未加入组织");
                root.put("ParentOrgID", 99);
                root.put("RowType", 1);
                root.put("Level", 0);
                root.put("TreeCode", "0");
                return FarmServer.list(Collections.singletonList(root));
            }
            return FarmServer.list(orgTree(store, permittedOrgs(store, userID(request, caller),
                    request.getIntValue("FunctionID"), request.getIntValue("OperateID")), false));
        });

        server.route("BaseService.svc/GetOrgUsersTree", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = permittedOrgs(store, userID(request, caller),
                    request.getIntValue("FunctionID"), request.getIntValue("OperateID"));
            JSONArray items = orgTree(store, orgs, true);
            for (Object o : store.table("users")) {
                JSONObject user = (JSONObject) o;
                if (!orgs.contains(user.getInteger("OrgID"))) continue;
                JSONObject row = new JSONObject();
                row.put("OrigValue", user.get("UserID"));
                row.put("Name", user.get("NickName"));
                row.put("pId", user.get("OrgID"));
                row.put("HeadUrl", user.get("HeadUrl"));
                row.put("RowType", 2);
                // a user row as the task screens read it: user id = OrgID - AddValue
                row.put("UserType", 1);
                row.put("AddValue", 100000);
                row.put("OrgID", user.getIntValue("UserID") + 100000);
                items.add(row);
            }
            return FarmServer.list(items);
        });

        // ---- plantations ----

        server.route("PlantationService.svc/GetPlantations", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> visible = withAncestors(store, permittedOrgs(store, userID(request, caller), 10, 10));
            String search = request.getString("SearchOrgName");
            int parent = request.getIntValue("ParentOrgID");
            JSONArray items = new JSONArray();
            for (Object o : store.table("orgs")) {
                JSONObject org = (JSONObject) o;
                int id = org.getIntValue("OrgID");
                if (!visible.contains(id)) continue;
                if (search != null && !search.isEmpty()) {
                    if (!org.getString("OrgName").contains(search)) continue;
                } else if (parent > 0 ? org.getIntValue("ParentOrgID") != parent
                        : visible.contains(org.getIntValue("ParentOrgID"))) continue;
                JSONObject item = new JSONObject();
                item.put("OrgID", id);
                item.put("Name", org.get("OrgName"));
                item.put("ParentOrgID", org.get("ParentOrgID"));
                int count = 0;
                for (Object c : store.table("orgs"))
                    if (((JSONObject) c).getIntValue("ParentOrgID") == id && visible.contains(((JSONObject) c).getIntValue("OrgID"))
                            && ((JSONObject) c).getIntValue("IsHideInMonitor") == 0)
                        count++;
                item.put("Count", count);
                JSONObject company = company(store, org);
                item.put("CompanyName", company == null ? "" : company.get("OrgName"));
                item.put("CompanyID", company == null ? 0 : company.get("OrgID"));
                item.put("IsHideInMonitor", org.getIntValue("IsHideInMonitor"));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("DeviceInfoService.svc/GetDevicesStatusByOrgID", (body, caller) -> {
            Set<Integer> orgs = withDescendants(store, ((JSONObject) body).getIntValue("OrgID"));
            int sensorContact = 1, sensorRun = 0, controllerContact = 1;
            JSONArray running = new JSONArray(), all = new JSONArray();
            for (Object o : store.table("devices")) {
                JSONObject device = view(store, (JSONObject) o);
                if (!orgs.contains(device.getIntValue("OrgID")) || device.getIntValue("IsGroup") != 0) continue;
                int category = device.getIntValue("DeviceCategory");
                if (category == 0) {
                    if (device.getIntValue("ContactStatus") == 0) sensorContact = 0;
                    int run = device.getIntValue("RunStatus");
                    if (run == 6 || run == 8) sensorRun = run;
                } else if (category == 1) {
                    if (device.getIntValue("ContactStatus") == 0) controllerContact = 0;
                }
                JSONObject state = new JSONObject();
                for (String key : new String[]{"DeviceType", "DeviceTypeMore", "TypeName", "DeviceCategory", "ContactStatus", "RunStatus"})
                    state.put(key, device.get(key));
                all.add(state);
                if (category == 1 && device.getIntValue("RunStatus") == 1) running.add(state.clone());
            }
            JSONObject reply = FarmServer.ok("");
            reply.put("SensorContactStatus", sensorContact);
            reply.put("SensorRunStatus", sensorRun);
            reply.put("ControllerContactStatus", controllerContact);
            reply.put("RunningControllers", FarmServer.list(running));
            reply.put("AllDevicesStatus", FarmServer.list(all));
            return reply;
        });

        // ---- devices of a farm ----

        // Also asked through Retrofit (farm.detail.Service), which sends no Token.
        server.openRoute("DeviceInfoService.svc/GetDevicesByOrgID", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int isGroup = request.getIntValue("IsGroup");
            JSONArray items = new JSONArray();
            for (Object o : store.table("devices")) {
                JSONObject device = (JSONObject) o;
                if (device.getIntValue("OrgID") == request.getIntValue("OrgID") && device.getIntValue("IsGroup") == isGroup)
                    items.add(view(store, device));
            }
            return FarmServer.list(items);
        });

        server.route("DeviceSettingService.svc/GetDeviceGroup", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (Object o : store.table("devices")) {
                JSONObject group = (JSONObject) o;
                if (group.getIntValue("OrgID") != ((JSONObject) body).getIntValue("OrgID") || group.getIntValue("IsGroup") == 0)
                    continue;
                JSONObject item = view(store, group);
                item.put("devicecategory", group.get("DeviceCategory"));
                JSONArray members = new JSONArray();
                for (JSONObject member : members(store, group)) {
                    JSONObject m = new JSONObject();
                    for (String key : new String[]{"DeviceID", "DeviceName", "DeviceType", "DeviceTypeMore", "RunStatus"})
                        m.put(key, member.get(key));
                    members.add(m);
                }
                item.put("GroupDevices", FarmServer.list(members));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("DeviceInfoService.svc/GetSubDevicesByOrgID", (body, caller) -> {
            JSONObject group = store.find("devices", "DeviceID", ((JSONObject) body).get("GroupID"));
            return FarmServer.list(group == null ? new ArrayList<JSONObject>() : members(store, group));
        });

        server.route("DeviceInfoService.svc/UpdateDeviceName", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject device = store.find("devices", "DeviceID", request.get("DeviceID"));
            String name = request.getString("DeviceName");
            if (device == null) return FarmServer.status(101, "设备不存在");
            if (name == null || name.trim().isEmpty()) return FarmServer.status(101, "名称不能为空");
            device.put("DeviceName", name);
            return FarmServer.ok("修改成功");
        });

        // ---- device groups ----

        server.route("DeviceInfoService.svc/CreateDeviceInfo", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<Integer> ids = idList(request.getString("DeviceIdList"));
            if (ids.isEmpty()) return FarmServer.status(101, "请选择设备");
            JSONObject first = store.find("devices", "DeviceID", ids.get(0));
            JSONObject group = new JSONObject();
            int id = store.newID();
            group.put("DeviceID", id);
            for (String key : new String[]{"OrgID", "DeviceType", "DeviceTypeMore", "DeviceName", "DeviceStatus", "RouteNo"})
                group.put(key, request.get(key));
            group.put("IsGroup", request.getIntValue("IsGroup") == 0 ? 1 : request.getIntValue("IsGroup"));
            group.put("DeviceNo", 0);
            group.put("DeviceCategory", first == null ? 1 : first.get("DeviceCategory"));
            group.put("TypeName", first == null ? "" : first.get("TypeName"));
            group.put("ContactStatus", 1);
            group.put("RunStatus", 0);
            group.put("Members", ids);
            store.table("devices").add(group);
            // The new group's DeviceID is the StatusText, as the app reads it.
            return FarmServer.ok(String.valueOf(id));
        });

        server.route("DeviceInfoService.svc/SaveDeviceInfo", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject group = store.find("devices", "DeviceID", request.get("DeviceID"));
            if (group == null || group.getIntValue("IsGroup") == 0) return FarmServer.status(101, "分组不存在");
            List<Integer> ids = idList(request.getString("DeviceIdList"));
            if (ids.isEmpty()) return FarmServer.status(101, "请选择设备");
            group.put("Members", ids);
            if (request.getString("DeviceName") != null) group.put("DeviceName", request.get("DeviceName"));
            return FarmServer.ok("保存成功");
        });

        // The group screen counts Status 0 as success here.
        server.route("DeviceSettingService.svc/GroupDetele", (body, caller) -> {
            JSONObject group = store.find("devices", "DeviceID", ((JSONObject) body).get("DeviceID"));
            if (group == null || group.getIntValue("IsGroup") == 0) return FarmServer.status(1, "分组不存在");
            store.table("devices").remove(group);
            store.table("deviceSettings").removeIf(s -> ((JSONObject) s).getIntValue("DeviceID") == group.getIntValue("DeviceID"));
            return FarmServer.status(0, "删除成功");
        });

        // ---- commands to devices ----

        // Also sent through Retrofit (farm.detail.Service, the air conditioner remote), which sends no Token.
        server.openRoute("DeviceControllService.svc/ControllController", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject device = store.find("devices", "DeviceID", request.get("DeviceID"));
            if (device == null) return FarmServer.status(101, "设备不存在");
            String controll = String.valueOf(request.get("Controll"));
            // "0,<n>" drives a reversible device to state n; otherwise 0 stop, 1 start, 2 close.
            int state = Integer.parseInt(controll.substring(controll.lastIndexOf(',') + 1).trim());
            int minutes = request.getIntValue("LastTime");
            List<JSONObject> targets = device.getIntValue("IsGroup") != 0 ? members(store, device) : new ArrayList<JSONObject>();
            targets.add(device);
            for (JSONObject target : targets) {
                JSONObject row = store.find("devices", "DeviceID", target.get("DeviceID"));
                if (row.getIntValue("IsGroup") == 0 && row.getIntValue("ContactStatus") == 0) continue;
                row.put("RunStatus", state);
                // The rest of the asked state (an air conditioner's mode, wind, temperature...) is kept as asked.
                for (String key : request.keySet())
                    if (!Arrays.asList("DeviceID", "IsGroup", "Controll", "LastTime").contains(key)) row.put(key, request.get(key));
                // LastTime minutes of running, 0 = until told otherwise.
                row.put("RunUntil", state != 0 && minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : 0);
            }
            record(store, request, "ControllController");
            return FarmServer.ok("操作成功");
        });

        server.route("CameraService.svc/ManualPhotograph", (body, caller) -> {
            JSONObject device = store.find("devices", "DeviceID", ((JSONObject) body).get("DeviceID"));
            if (device == null) return FarmServer.status(101, "设备不存在");
            if (device.getIntValue("ContactStatus") == 0) return FarmServer.status(101, "设备不在线");
            record(store, (JSONObject) body, "ManualPhotograph");
            return FarmServer.ok("拍照指令已发送");
        });

        server.route("DeviceInfoService.svc/SetDeviceControlModel", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject device = store.find("devices", "DeviceID", request.get("DeviceID"));
            if (device == null) return FarmServer.status(101, "设备不存在");
            device.put("IsRemoteControl", request.getIntValue("IsRemoteControl"));
            record(store, request, "SetDeviceControlModel");
            return FarmServer.ok(request.getIntValue("IsRemoteControl") == 0 ? "已切换为本地控制" : "已切换为远程控制");
        });

        // ---- sensor values ----

        server.route("SensorReportService.svc/GetTopSensorRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> readings = readings(store, request.getIntValue("DeviceID"));
            Collections.reverse(readings);
            int top = request.getIntValue("Top") <= 0 ? readings.size() : request.getIntValue("Top");
            return FarmServer.list(readings.subList(0, Math.min(top, readings.size())));
        });

        server.route("SensorReportService.svc/GetTotalAddUp", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int hours = request.getIntValue("Hour");
            long since = hours > 0 ? System.currentTimeMillis() - hours * 3600000L : Long.MIN_VALUE;
            double total = 0;
            for (JSONObject reading : readings(store, request.getIntValue("DeviceID")))
                if (millis(reading.getString("RecordTime")) >= since) total += reading.getDoubleValue("Value");
            JSONObject reply = FarmServer.ok("");
            reply.put("TotalValue", Math.round(total * 100) / 100.0);
            return reply;
        });

        // ---- alarms ----

        server.route("MessageService.svc/GetWarningMessages", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> found = warnings(store, request);
            // only the farms of the caller (those it may monitor)
            Set<Integer> farms = new LinkedHashSet<>();
            for (int org : permittedOrgs(store, userID(request, caller), 10, -1)) farms.addAll(withDescendants(store, org));
            found.removeIf(w -> !farms.contains(w.getIntValue("OrgID")));
            found.sort((a, b) -> Long.compare(millis(b.getString("SendTime")), millis(a.getString("SendTime"))));
            int size = request.getIntValue("PageSize") <= 0 ? found.size() : request.getIntValue("PageSize");
            int from = Math.max(0, request.getIntValue("PageNumber") - 1) * size;
            JSONObject reply = FarmServer.list(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            reply.put("Total", found.size());
            // the notifications screen (tc.notif) reads the same page under "collection"
            JSONObject collection = FarmServer.list(reply.getJSONArray("Items"));
            collection.put("Total", found.size());
            reply.put("collection", collection);
            return reply;
        });

        server.route("MessageService.svc/GetOrgWarningMessageCount", (body, caller) -> {
            JSONObject reply = FarmServer.ok("");
            reply.put("Total", warnings(store, (JSONObject) body).size());
            return reply;
        });
    }

    // ---- helpers ----

    static int userID(JSONObject request, JSONObject caller) {
        return request.containsKey("UserID") ? request.getIntValue("UserID") : caller.getIntValue("UserID");
    }

    /** The permission rows of a user for a function (and, when operate >= 0, holding that operate). */
    static List<JSONObject> permissions(Store store, int userID, int functionID, int operate) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table("orgPermissions")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("UserID") == userID && p.getIntValue("FunctionID") == functionID
                    && (operate < 0 || p.getJSONArray("OperateIDs").contains(operate)))
                rows.add(p);
        }
        return rows;
    }

    static Set<Integer> permittedOrgs(Store store, int userID, int functionID, int operate) {
        Set<Integer> orgs = new LinkedHashSet<>();
        for (JSONObject p : permissions(store, userID, functionID, operate)) orgs.add(p.getIntValue("OrgID"));
        return orgs;
    }

    static Set<Integer> withAncestors(Store store, Set<Integer> orgs) {
        Set<Integer> all = new LinkedHashSet<>();
        for (int id : orgs)
            for (JSONObject org = store.find("orgs", "OrgID", id); org != null && all.add(org.getIntValue("OrgID")); )
                org = store.find("orgs", "OrgID", org.get("ParentOrgID"));
        return all;
    }

    /** An organisation and all under it. */
    static Set<Integer> withDescendants(Store store, int orgID) {
        Set<Integer> all = new LinkedHashSet<>();
        all.add(orgID);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Object o : store.table("orgs")) {
                JSONObject org = (JSONObject) o;
                if (all.contains(org.getIntValue("ParentOrgID"))) grew |= all.add(org.getIntValue("OrgID"));
            }
        }
        return all;
    }

    /** The company (top organisation) a farm belongs to; null for the company itself. */
    static JSONObject company(Store store, JSONObject org) {
        JSONObject top = null;
        for (JSONObject up = store.find("orgs", "OrgID", org.get("ParentOrgID")); up != null;
             up = store.find("orgs", "OrgID", up.get("ParentOrgID")))
            top = up;
        return top;
    }

    /** Tree rows of the given organisations and their ancestors: TreeCode is the path of ids, Level the depth. */
    static JSONArray orgTree(Store store, Set<Integer> orgs, boolean withOrigValue) {
        JSONArray items = new JSONArray();
        for (int id : withAncestors(store, orgs)) {
            JSONObject org = store.find("orgs", "OrgID", id);
            StringBuilder code = new StringBuilder(String.valueOf(id));
            int level = 0;
            for (JSONObject up = store.find("orgs", "OrgID", org.get("ParentOrgID")); up != null;
                 up = store.find("orgs", "OrgID", up.get("ParentOrgID")), level++)
                code.insert(0, up.getIntValue("OrgID") + ".");
            JSONObject row = new JSONObject();
            row.put("OrgID", id);
            if (withOrigValue) row.put("OrigValue", id);
            row.put("Name", org.get("OrgName"));
            row.put("ParentOrgID", org.get("ParentOrgID"));
            row.put("RowType", 1);
            row.put("Level", level);
            row.put("TreeCode", code.toString());
            items.add(row);
        }
        return items;
    }

    /** A device as the lists answer it: a run that has timed out is over, the last reading is its value. */
    static JSONObject view(Store store, JSONObject device) {
        long until = device.getLongValue("RunUntil");
        if (until > 0 && until < System.currentTimeMillis()) {
            device.put("RunStatus", 0);
            device.put("RunUntil", 0);
        }
        JSONObject item = new JSONObject();
        for (String key : DEVICE_KEYS) item.put(key, device.get(key));
        item.put("DeviceStatus", device.containsKey("DeviceStatus") ? device.get("DeviceStatus") : 1);
        item.put("IsAutoControl", device.getIntValue("IsAutoControl"));
        item.put("ProtocolVersion", device.containsKey("ProtocolVersion") ? device.get("ProtocolVersion") : 500);
        item.put("IsRemoteControl", device.containsKey("IsRemoteControl") ? device.get("IsRemoteControl") : 1);
        item.put("IsGroup", device.getIntValue("IsGroup"));
        item.put("RunStatus", device.getIntValue("RunStatus"));
        List<JSONObject> readings = readings(store, device.getIntValue("DeviceID"));
        item.put("LastValue", readings.isEmpty() ? device.getString("LastValue")
                : readings.get(readings.size() - 1).getString("Value"));
        return item;
    }

    static List<JSONObject> members(Store store, JSONObject group) {
        List<JSONObject> members = new ArrayList<>();
        JSONArray ids = group.getJSONArray("Members");
        if (ids != null)
            for (Object id : ids) {
                JSONObject device = store.find("devices", "DeviceID", id);
                if (device != null) members.add(view(store, device));
            }
        return members;
    }

    /** A device's readings, oldest first. */
    static List<JSONObject> readings(Store store, int deviceID) {
        List<JSONObject> readings = new ArrayList<>();
        for (Object o : store.table("sensorReadings"))
            if (((JSONObject) o).getIntValue("DeviceID") == deviceID) readings.add((JSONObject) o);
        readings.sort((a, b) -> Long.compare(millis(a.getString("RecordTime")), millis(b.getString("RecordTime"))));
        return readings;
    }

    static List<JSONObject> warnings(Store store, JSONObject request) {
        int orgID = request.getIntValue("OrgID");
        Set<Integer> orgs = orgID > 0 ? withDescendants(store, orgID) : null;
        String type = request.getString("TypeID"), search = request.getString("SearchText");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.table("warningMessages")) {
            JSONObject w = (JSONObject) o;
            if (orgs != null && !orgs.contains(w.getIntValue("OrgID"))) continue;
            if (request.containsKey("MessageType") && w.getIntValue("MessageType") != request.getIntValue("MessageType")) continue;
            if (type != null && !type.isEmpty() && !type.equals(w.getString("TypeID"))) continue;
            if (search != null && !search.isEmpty() && !(w.getString("Title") + w.getString("Content")).contains(search)) continue;
            JSONObject item = (JSONObject) w.clone();
            JSONObject org = store.find("orgs", "OrgID", w.get("OrgID"));
            item.put("RecieverOrgID", w.get("OrgID"));
            if (org != null) item.put("OrgName", org.get("OrgName"));
            found.add(item);
        }
        return found;
    }

    static long millis(String date) {
        Matcher m = WCF_DATE.matcher(String.valueOf(date));
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    static List<Integer> idList(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null)
            for (String part : text.split(","))
                if (!part.trim().isEmpty()) ids.add(Integer.valueOf(part.trim()));
        return ids;
    }

    /** Keeps what was asked of a device that is not rebuilt here. */
    static void record(Store store, JSONObject request, String command) {
        JSONObject row = (JSONObject) request.clone();
        row.put("Command", command);
        row.put("Time", System.currentTimeMillis());
        store.table("deviceCommands").add(row);
    }
}
