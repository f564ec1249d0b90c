/*
 * Part of the stand-in farm server: the endpoints of the tc.* library screens (account editors, version check,
 * notifications, sensor charts, cameras and their photos). Registration, companies and contacts are in
 * BaseContacts, remote assistance in BaseAssistance. Cameras are not rebuilt: a capture is kept as a new photo row
 * with a placeholder picture.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BaseEndpoints {

    private static final Pattern WCF_DATE = Pattern.compile("/Date\\((-?\\d+)");
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    private BaseEndpoints() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;
        BaseContacts.register(server);
        BaseAssistance.register(server);

        // ---- account editors of tc.user ----

        server.route("AccountService.svc/UpdateUserNickName", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String name = String.valueOf(request.getString("NickName")).trim();
            if (name.isEmpty() || "null".equals(name)) return FarmServer.status(101, "昵称不能为空");
            JSONObject user = store.find("users", "UserID", request.get("UserID"));
            if (user == null) return FarmServer.status(101, "用户不存在");
            user.put("NickName", name);
            return FarmServer.ok("昵称已修改");
        });

        server.route("AccountService.svc/UpdateUserPhone", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String mobile = String.valueOf(request.getString("Mobile")).trim();
            if (!mobile.matches("1\\d{10}")) return FarmServer.status(101, "手机号码格式不正确");
            JSONObject user = store.find("users", "UserID", request.get("UserID"));
            if (user == null) return FarmServer.status(101, "用户不存在");
            user.put("Mobile", mobile);
            return FarmServer.ok("手机号码已修改");
        });

        server.route("AccountService.svc/ChangePassword", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserID", request.get("UserID"));
            if (user == null || !user.getString("Password").equals(AccountEndpoints.decode(request.getString("OldPassword"))))
                return FarmServer.status(101, "原密码错误");
            user.put("Password", AccountEndpoints.decode(request.getString("NewPassword")));
            return FarmServer.ok("密码已修改");
        });

        // ---- version check of tc.common.ui ----

        server.openRoute("BaseService.svc/GetNewestVersion", (body, caller) -> {
            JSONObject version = store.data.getJSONObject("version");
            if (version == null) return FarmServer.status(101, "没有版本信息");
            JSONObject reply = FarmServer.ok("");
            reply.put("VersionNo", version.get("Version"));
            reply.put("IsMustUpdate", version.get("IsMustUpdate"));
            reply.put("Description", version.get("Description"));
            reply.put("APKPath", version.get("APKPath"));
            reply.put("VersionTimeLong", millis(version.getString("VersionTime")));
            return reply;
        });

        // ---- notifications (business reminders and system notices) ----

        server.route("MessageService.svc/GetAllWarningMessageByReceiverID", (body, caller) -> notifications(store, (JSONObject) body));
        server.route("MessageService.svc/GetNoticeMessageByReceiverID", (body, caller) -> notifications(store, (JSONObject) body));

        // ---- sensor history per hour, from the readings the statistics read (both tables) ----

        server.route("SensorReportService.svc/GetDeviceRecordPerrByDate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int deviceID = request.getIntValue("DeviceID");
            long from = millis(request.getString("StartDateTime")), to = millis(request.getString("EndDateTime"));
            Map<Long, List<Double>> hours = new LinkedHashMap<>();
            List<JSONObject> readings = WorkStatistics.readings(store, deviceID, null, null);
            for (JSONObject reading : readings) {
                long time = millis(reading.getString("RecordTime"));
                if (time < from || time > to) continue;
                hours.computeIfAbsent(time - Math.floorMod(time, 3600000L), k -> new ArrayList<>()).add(reading.getDouble("Value"));
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<Long, List<Double>> hour : hours.entrySet()) {
                double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (double value : hour.getValue()) {
                    sum += value;
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
                JSONObject item = new JSONObject();
                item.put("DeviceID", deviceID);
                item.put("RecordCategory", format(hour.getKey(), "yyyy-MM-dd HH:mm"));
                item.put("AvgValue", Math.round(sum / hour.getValue().size() * 100) / 100.0);
                item.put("MinValue", min);
                item.put("MaxValue", max);
                item.put("SumValue", Math.round(sum * 100) / 100.0);
                item.put("IsWarning", warnedWithin(store, deviceID, hour.getKey(), hour.getKey() + 3600000L) ? 1 : 0);
                items.add(item);
            }
            int top = request.getIntValue("topNum");
            List<Object> rows = top > 0 && top < items.size() ? items.subList(items.size() - top, items.size()) : items;
            JSONObject reply = FarmServer.ok("");
            reply.put("Record", FarmServer.list(rows));
            return reply;
        });

        // ---- cameras: connection settings, capture, photo records ----

        server.route("VedioMonitorService.svc/GetVideoDeviceByID", (body, caller) -> {
            JSONObject device = store.find("videoDevices", "DeviceID", ((JSONObject) body).get("DeviceID"));
            if (device == null) return FarmServer.status(101, "没有该视频设备");
            JSONObject reply = FarmServer.ok("");
            reply.putAll(device);
            return reply;
        });

        // PTZ commands of the web cameras (LCY, YSY), kept as the camera's commands
        for (String ptz : new String[]{"LCYStartPtzControl", "YSYStartPtzControl"})
            server.route("VedioMonitorService.svc/" + ptz, (body, caller) -> {
                if (store.find("videoDevices", "DeviceID", ((JSONObject) body).get("DeviceID")) == null)
                    return FarmServer.status(101, "没有该视频设备");
                MonitorEndpoints.record(store, (JSONObject) body, ptz);
                return FarmServer.ok("操作成功");
            });

        server.route("VedioMonitorService.svc/AdminGetCapturePicture", (body, caller) -> {
            JSONObject device = store.find("videoDevices", "DeviceID", ((JSONObject) body).get("DeviceID"));
            if (device == null) {
                JSONObject reply = FarmServer.status(101, "没有该视频设备");
                reply.put("codeText", "没有该视频设备");
                return reply;
            }
            int photoID = store.newID();
            String path = "/UpFiles/Photos/" + device.get("DeviceID") + "/" + photoID;
            JSONObject photo = new JSONObject();
            photo.put("PhotoID", photoID);
            photo.put("DeviceID", device.get("DeviceID"));
            photo.put("PicPoint", 0);
            photo.put("PointName", "手动抓拍");
            photo.put("CreateTime", wcf(System.currentTimeMillis()));
            photo.put("PhotoPath", path + ".jpg");
            photo.put("ThumbnailPath", path + "_s.jpg");
            // the camera is a stand-in: the picture and its thumbnail are plain placeholders, as the seeded photos are
            for (String file : new String[]{path + ".jpg", path + "_s.jpg"}) {
                java.io.File target = new java.io.File(server.files, file);
                target.getParentFile().mkdirs();
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", target);
            }
            photo.put("PicStatus", 1);
            photo.put("BusinessID", caller.get("UserID"));
            store.table("cameraPhotos").add(photo);
            JSONObject reply = FarmServer.ok("抓拍成功");
            reply.put("codeText", "抓拍成功");
            return reply;
        });

        server.route("PhotoRecordService.svc/GetDevicePhotosByDate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject device = store.find("videoDevices", "DeviceID", request.get("DeviceID"));
            long from = millis(request.getString("StartDateTime")), to = millis(request.getString("EndDateTime")) + 59999;
            // day (newest first) -> point -> photos
            Map<String, Map<Integer, JSONArray>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Object o : store.table("cameraPhotos")) {
                JSONObject photo = (JSONObject) o;
                long time = millis(photo.getString("CreateTime"));
                if (photo.getIntValue("DeviceID") != request.getIntValue("DeviceID") || time < from || time > to) continue;
                JSONObject item = (JSONObject) photo.clone();
                item.put("CreateDate", wcf(time));
                item.put("CreateTime", format(time, "HH:mm:ss"));
                item.put("ThumbnailPathForPhone", photo.get("ThumbnailPath"));
                item.put("ThumbnailPathForPhoneMid", photo.get("ThumbnailPath"));
                days.computeIfAbsent(format(time, "yyyy-MM-dd"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(photo.getIntValue("PicPoint"), k -> new JSONArray()).add(item);
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Map<Integer, JSONArray>> day : days.entrySet()) {
                JSONArray places = new JSONArray();
                for (Map.Entry<Integer, JSONArray> point : day.getValue().entrySet()) {
                    JSONObject place = new JSONObject();
                    place.put("PicPoint", point.getKey());
                    place.put("PointName", point.getValue().getJSONObject(0).get("PointName"));
                    place.put("DeviceID", request.get("DeviceID"));
                    place.put("DeviceName", device == null ? "" : device.get("DeviceName"));
                    place.put("OrgID", device == null ? 0 : device.get("OrgID"));
                    place.put("Photos", FarmServer.list(point.getValue()));
                    places.add(place);
                }
                JSONObject item = new JSONObject();
                item.put("CreateDate", wcf(millis(day.getKey())));
                item.put("Places", FarmServer.list(places));
                items.add(item);
            }
            return FarmServer.list(items);
        });
    }

    /** The receiver's notifications, newest first, filtered by TypeID/SenderID when asked and paged: {collection:{Total, Info, Items}}. */
    private static JSONObject notifications(Store store, JSONObject request) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : store.table("notifications")) {
            JSONObject n = (JSONObject) o;
            if (n.getIntValue("ReceiverID") != request.getIntValue("ReceiverID")) continue;
            if (request.containsKey("TypeID") && n.getIntValue("TypeID") != request.getIntValue("TypeID")) continue;
            if (request.containsKey("SenderID") && n.getIntValue("SenderID") != request.getIntValue("SenderID")) continue;
            found.add(n);
        }
        found.sort((a, b) -> Long.compare(millis(b.getString("SendTime")), millis(a.getString("SendTime"))));
        JSONObject reply = FarmServer.ok("");
        reply.put("collection", page(found, request.getIntValue("PageNumber"), request.getIntValue("PageSize")));
        return reply;
    }

    private static boolean warnedWithin(Store store, int deviceID, long from, long to) {
        for (Object o : store.table("warningMessages")) {
            JSONObject w = (JSONObject) o;
            long time = millis(w.getString("SendTime"));
            if (w.getIntValue("DeviceID") == deviceID && time >= from && time < to) return true;
        }
        return false;
    }

    // ---- helpers shared by the Base* endpoints ----

    /** {Total (all rows), Info, Items (the page)}; page numbers start at 1, a size of 0 or less means all. */
    static JSONObject page(List<?> rows, int pageNumber, int pageSize) {
        int size = pageSize <= 0 ? Math.max(1, rows.size()) : pageSize;
        int from = Math.min(rows.size(), Math.max(0, pageNumber - 1) * size);
        JSONObject reply = FarmServer.list(rows.subList(from, Math.min(rows.size(), from + size)));
        reply.put("Total", rows.size());
        return reply;
    }

    /** A WCF date ("/Date(ms+0800)/") or a date text in one of the patterns the app sends; 0 when neither. */
    static long millis(String date) {
        if (date == null) return 0;
        Matcher m = WCF_DATE.matcher(date);
        if (m.find()) return Long.parseLong(m.group(1));
        for (String pattern : PATTERNS)
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                java.text.ParsePosition position = new java.text.ParsePosition(0);
                java.util.Date parsed = format.parse(date.trim(), position);
                if (parsed != null && position.getIndex() == date.trim().length()) return parsed.getTime();
            } catch (RuntimeException ignored) {
            }
        return 0;
    }

    static String wcf(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new java.util.Date(millis));
    }

    /** A user of the app, or an expert who answers remote-assistance questions; null when neither. */
    static JSONObject person(Store store, Object userID) {
        JSONObject user = store.find("users", "UserID", userID);
        return user != null ? user : store.find("experts", "UserID", userID);
    }

    static String nickName(Store store, Object userID) {
        JSONObject person = person(store, userID);
        return person == null ? "" : person.getString("NickName");
    }

    static String orgName(Store store, Object orgID) {
        JSONObject org = store.find("orgs", "OrgID", orgID);
        if (org != null) return org.getString("OrgName");
        JSONObject company = store.find("companies", "OrgID", orgID);
        return company == null ? "" : company.getString("Name");
    }
}
