/*
 * Part of the stand-in farm server: the automation rules of a device or device group ("deviceSettings" rows: sensor alarms,
 * sensor-triggered and timed controller runs, camera photo schedules), and pushing them to devices, which are not rebuilt
 * (what is asked is kept in "deviceCommands").
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MonitorSettingEndpoints {

    private MonitorSettingEndpoints() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        server.route("DeviceSettingService.svc/GetDeviceSettings", (body, caller) -> {
            int deviceID = ((JSONObject) body).getIntValue("DeviceID");
            JSONArray items = new JSONArray();
            for (Object o : store.table("deviceSettings")) {
                JSONObject setting = (JSONObject) o;
                if (setting.getIntValue("DeviceID") == deviceID) items.add(view(store, setting));
            }
            return FarmServer.list(items);
        });

        FarmServer.Endpoint create = (body, caller) -> {
            JSONObject request = (JSONObject) body;
            if (store.find("devices", "DeviceID", request.get("DeviceID")) == null) return FarmServer.status(101, "设备不存在");
            JSONObject setting = new JSONObject();
            setting.put("SettingID", store.newID());
            fill(store, setting, request);
            store.table("deviceSettings").add(setting);
            return FarmServer.ok("设置成功");
        };
        server.route("DeviceSettingService.svc/CreateDeviceSetting", create);
        server.route("DeviceSettingService.svc/CreateDeviceTimeSetting", create);

        FarmServer.Endpoint edit = (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject setting = store.find("deviceSettings", "SettingID", request.get("SettingID"));
            if (setting == null) return FarmServer.status(101, "设置不存在");
            fill(store, setting, request);
            return FarmServer.ok("修改成功");
        };
        server.route("DeviceSettingService.svc/EditDeviceSetting", edit);
        server.route("DeviceSettingService.svc/EditDeviceTimeSetting", edit);

        server.route("DeviceSettingService.svc/UpdateSettingStatus", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject setting = store.find("deviceSettings", "SettingID", request.get("SettingID"));
            if (setting == null) return FarmServer.status(101, "设置不存在");
            setting.put("EnableStatus", request.getIntValue("EnableStatus"));
            return FarmServer.ok(request.getIntValue("EnableStatus") == 1 ? "已启用" : "已停用");
        });

        server.route("DeviceSettingService.svc/DeleteDeviceSetting", (body, caller) -> {
            JSONObject setting = store.find("deviceSettings", "SettingID", ((JSONObject) body).get("SettingID"));
            if (setting == null) return FarmServer.status(101, "设置不存在");
            store.table("deviceSettings").remove(setting);
            return FarmServer.ok("删除成功");
        });

        // Pushes a local-mode device's rules to it (CommandID 25).
        server.route("DeviceSettingService.svc/SendDeviceSetting", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            if (store.find("devices", "DeviceID", request.get("DeviceID")) == null) return FarmServer.status(101, "设备不存在");
            JSONArray rules = new JSONArray();
            for (Object o : store.table("deviceSettings"))
                if (((JSONObject) o).getIntValue("DeviceID") == request.getIntValue("DeviceID")
                        && ((JSONObject) o).getIntValue("EnableStatus") == 1)
                    rules.add(((JSONObject) o).get("SettingID"));
            JSONObject command = (JSONObject) request.clone();
            command.put("SettingIDs", rules);
            MonitorEndpoints.record(store, command, "SendDeviceSetting");
            return FarmServer.ok("设置已下发");
        });

        // The pest lamp's own settings, sent by Retrofit (no Token).
        server.openRoute("TrapLampRelativeService.svc/SendTrapLampSetting", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject device = store.find("devices", "DeviceID", request.get("DeviceID"));
            if (device == null) return FarmServer.status(101, "设备不存在");
            for (String key : new String[]{"autoRollOverTime", "collectInterval", "uploadInterval", "alarmnumber", "StartTime", "EndTime"})
                device.put("TrapLamp" + key, request.get(key));
            MonitorEndpoints.record(store, request, "SendTrapLampSetting");
            return FarmServer.ok("设置已下发");
        });
    }

    /** A rule from a create or edit request: the device's farm, times, state and the start (and stop) condition. */
    private static void fill(Store store, JSONObject setting, JSONObject request) {
        JSONObject device = store.find("devices", "DeviceID", request.get("DeviceID"));
        setting.put("DeviceID", request.getIntValue("DeviceID"));
        setting.put("OrgID", device == null ? 0 : device.get("OrgID"));
        setting.put("IsGroup", request.getIntValue("IsGroup"));
        setting.put("SettingType", request.getIntValue("SettingType"));
        setting.put("SettingName", request.getString("SettingName") == null ? "" : request.getString("SettingName"));
        setting.put("BeginTime", request.getString("StartTime"));
        setting.put("EndTime", request.getString("EndTime"));
        setting.put("EnableStatus", request.getIntValue("EnableStatus"));
        setting.put("EndTimes", request.getIntValue("EndTimes"));
        setting.put("ExecWeekDates", request.getString("ExecWeekDates") == null ? "" : request.getString("ExecWeekDates"));
        for (String key : new String[]{"autoRollOverTime", "collectInterval", "alarmnumber", "bugMax"})
            if (request.containsKey(key)) setting.put(key, request.get(key));
        JSONArray detail = new JSONArray();
        JSONArray asked = request.getJSONArray("Detail");
        if (asked != null)
            for (Object o : asked) {
                JSONObject d = (JSONObject) ((JSONObject) o).clone();
                d.put("ID", store.newID());
                d.put("RelatedDeviceID", ((JSONObject) o).getIntValue("RelatedDeviceID"));
                detail.add(d);
            }
        setting.put("Detail", detail);
    }

    private static final String[] DETAIL_KEYS = {"ID", "RelatedProperty", "RelatedDeviceID", "PropertyValue", "Operator",
            "MsgFormat", "Param1", "Param2", "Param3", "OperateType"};

    /** A rule as GetDeviceSettings answers it, with the names of its type, state and operators. */
    private static JSONObject view(Store store, JSONObject setting) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"SettingID", "OrgID", "DeviceID", "IsGroup", "SettingType", "SettingName", "EndTimes",
                "ExecWeekDates", "BeginTime", "EndTime", "EnableStatus", "autoRollOverTime", "collectInterval", "alarmnumber"})
            item.put(key, setting.get(key));
        JSONObject device = store.find("devices", "DeviceID", setting.get("DeviceID"));
        if (item.get("OrgID") == null) item.put("OrgID", device == null ? 0 : device.get("OrgID"));
        item.put("SettingTypeName", typeName(setting.getIntValue("SettingType")));
        item.put("EnableStatusName", setting.getIntValue("EnableStatus") == 1 ? "启用" : "停用");
        JSONArray detail = new JSONArray();
        for (Object o : setting.getJSONArray("Detail")) {
            JSONObject d = (JSONObject) o;
            JSONObject row = new JSONObject();
            for (String key : DETAIL_KEYS) row.put(key, d.get(key));
            row.put("SettingID", setting.get("SettingID"));
            if (row.get("MsgFormat") == null) row.put("MsgFormat", "");
            String operator = d.getString("Operator");
            row.put("OperatorName", "<".equals(operator) ? "小于" : ">".equals(operator) ? "大于" : "");
            detail.add(row);
        }
        item.put("Detail", FarmServer.list(detail));
        return item;
    }

    private static String typeName(int type) {
        switch (type) {
            case 10: return "报警";
            case 20: return "联动";
            case 30: return "定时";
            case 35: return "单次";
            case 40: return "拍照";
            default: return "";
        }
    }
}
