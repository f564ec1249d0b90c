/*
 * Part of the stand-in farm server: its data, in memory, loaded from farm-seed.json (users,
 * organisations, farms, devices, sensors, functions, codes). Tables created at run time (requests,
 * records) are kept beside them.
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Store {

    public final JSONObject data;
    private int nextID = 1000;

    public Store(JSONObject data) {
        this.data = data;
    }

    /** The seed files beside this class: farm-seed.json and each area's seed-*.json, merged by key. */
    public static Store seeded() throws IOException {
        JSONObject data = new JSONObject();
        for (String name : new String[]{"farm-seed.json", "seed-monitor.json", "seed-work.json", "seed-agri.json", "seed-qsc.json", "seed-base.json"})
            try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
                if (in != null)
                    data.putAll(JSON.parseObject(new String(FarmServer.readAll(in), StandardCharsets.UTF_8)));
            }
        return new Store(data);
    }

    /** A table by name, made empty on first use. */
    public synchronized JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) data.put(name, table = new JSONArray());
        return table;
    }

    /** The first row of a table whose field equals the value (compared as text). */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (Object row : table(table))
            if (String.valueOf(value).equals(String.valueOf(((JSONObject) row).get(field))))
                return (JSONObject) row;
        return null;
    }

    public synchronized int newID() {
        return ++nextID;
    }
}
