/*
 * Part of the stand-in farm server: the endpoints of the com.dalvenix.fruitfarm statistics, messages and tasks screens
 * (WorkStatistics, WorkMessages, WorkTasks), and what they share: dates, paging, names of users and organisations.
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class WorkEndpoints {

    /** How the seed and the tables keep a time. */
    static final String STORED = "yyyy-MM-dd HH:mm:ss";
    private static final String[] READ = {STORED, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd", "yyyy-MM-dd"};
    static final long DAY = 24L * 60 * 60 * 1000;

    private WorkEndpoints() {
    }

    static void register(final FarmServer server) {
        // The phrases the task screens pick from (pesticides 1, pests 2, fertilizers 3) join the public codes.
        server.store.table("categoryCodes").addAll(server.store.table("workPhraseCodes"));
        WorkStatistics.register(server);
        WorkMessages.register(server);
        WorkTasks.register(server);
    }

    /**
     * Registers an endpoint whose reply keeps its null values: the app reads keys such as ReadTime even when they are
     * null (as the WCF services write them), which plain serialisation would leave out.
     */
    static void route(FarmServer server, String path, FarmServer.Endpoint endpoint) {
        server.route(path, (body, caller) -> {
            Object reply = endpoint.handle(body, caller);
            return reply instanceof String ? reply : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        });
    }

    /** A time as the app sends or the seed holds it ("2024/05/01", "2024-05-01 08:00:00", "/Date(ms+0800)/"); -1 if none. */
    static long millis(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim();
        if (text.startsWith("/Date(")) {
            int end = 6;
            while (end < text.length() && Character.isDigit(text.charAt(end))) end++;
            return Long.parseLong(text.substring(6, end));
        }
        for (String pattern : READ) {
            ParsePosition position = new ParsePosition(0);
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            java.util.Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) return date.getTime();
        }
        return -1;
    }

    /** The end of the day a date names: "2024/05/01" is up to 23:59:59.999 that day; a time is kept. */
    static long endMillis(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim();
        long time = millis(text);
        return time >= 0 && text.length() <= 10 ? time + DAY - 1 : time;
    }

    /** A time as WCF writes it: "/Date(1714521600000+0800)/". */
    static String wcf(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    static String wcf(Object stored) {
        long time = millis(stored);
        return time < 0 ? null : wcf(time);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis(), STORED);
    }

    /** Midnight of the day of a time. */
    static long day(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** True when a time lies in [from, to]; an empty bound does not limit. */
    static boolean within(long time, Object from, Object to) {
        long start = millis(from), end = endMillis(to);
        return (start < 0 || time >= start) && (end < 0 || time <= end);
    }

    /** One page of rows, 1-based, as {Total, Info, Items}; no page size means all. */
    static JSONObject page(List<?> rows, Object pageNumber, Object pageSize) {
        int number = toInt(pageNumber, 1), size = toInt(pageSize, 0);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++)
            if (size <= 0 || (i >= (number - 1) * size && i < number * size)) items.add(rows.get(i));
        JSONObject reply = FarmServer.list(items);
        reply.put("Total", rows.size());
        return reply;
    }

    static int toInt(Object value, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Numbers in a text or array: "2,3" or [2,3] give 2 and 3. */
    static Set<Integer> ids(Object value) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) ids.addAll(ids(item));
        } else if (value != null) {
            for (String part : String.valueOf(value).split("[,\\s\\[\\]]+"))
                if (!part.isEmpty() && toInt(part, Integer.MIN_VALUE) != Integer.MIN_VALUE) ids.add(toInt(part, 0));
        }
        return ids;
    }

    static String join(Collection<?> parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) text.append(text.length() > 0 ? "," : "").append(part);
        return text.toString();
    }

    static JSONObject user(Store store, Object userID) {
        return store.find("users", "UserID", userID);
    }

    static String nickName(Store store, Object userID) {
        JSONObject user = user(store, userID);
        return user == null ? "" : user.getString("NickName");
    }

    static JSONObject org(Store store, Object orgID) {
        return store.find("orgs", "OrgID", orgID);
    }

    /**
     * A receiver of a message or a task is a person (the pickers offer people and friends); an id no user has is
     * taken as an organisation, everyone of which it reaches.
     */
    static String receiverName(Store store, int id) {
        JSONObject user = user(store, id), org = org(store, id);
        return user != null ? user.getString("NickName") : org != null ? org.getString("OrgName") : "";
    }

    /** The users a receiver reaches: the user, or everyone of an organisation and of those under it. */
    static Set<Integer> reachedUsers(Store store, int receiver) {
        Set<Integer> users = new LinkedHashSet<>();
        if (user(store, receiver) != null) {
            users.add(receiver);
        } else if (org(store, receiver) != null) {
            Set<Integer> orgs = MonitorEndpoints.withDescendants(store, receiver);
            for (Object row : store.table("users"))
                if (orgs.contains(((JSONObject) row).getIntValue("OrgID"))) users.add(((JSONObject) row).getIntValue("UserID"));
        }
        return users;
    }

    /** The organisation of a receiver: the user's own, or the organisation itself. */
    static int orgOf(Store store, int receiver) {
        JSONObject user = user(store, receiver);
        return user != null ? user.getIntValue("OrgID") : receiver;
    }

    static String orgName(Store store, int orgID) {
        JSONObject org = org(store, orgID);
        return org == null ? "" : org.getString("OrgName");
    }

    /** Stored attachments as the app reads them: {"Items": [{FileName, File}]}. */
    static JSONObject attachments(JSONArray stored) {
        JSONObject attachments = new JSONObject();
        attachments.put("Items", stored == null ? new JSONArray() : stored);
        attachments.put("Total", stored == null ? 0 : stored.size());
        return attachments;
    }

    /**
     * Attachments sent with a request ([{FileName, FileContent}] new, or [{FileName, File}] kept) as stored rows;
     * a new file is given a path on the web-file server under /UpFiles/.
     */
    static JSONArray storeAttachments(Store store, Object sent) {
        JSONArray stored = new JSONArray();
        if (!(sent instanceof JSONArray)) return stored;
        for (Object item : (JSONArray) sent) {
            JSONObject file = (JSONObject) item, row = new JSONObject();
            String name = file.getString("FileName");
            row.put("FileName", name);
            row.put("File", file.getString("File") != null && !file.getString("File").isEmpty()
                    ? file.getString("File") : "/UpFiles/" + store.newID() + "_" + name);
            stored.add(row);
        }
        return stored;
    }

    static <T> List<T> rows(Store store, String table, String field, Object value) {
        List<T> rows = new ArrayList<>();
        for (Object row : store.table(table))
            if (String.valueOf(value).equals(String.valueOf(((JSONObject) row).get(field)))) {
                @SuppressWarnings("unchecked") T t = (T) row;
                rows.add(t);
            }
        return rows;
    }
}
