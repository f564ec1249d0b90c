/*
 * Part of the stand-in farm server: the endpoints of the tc.agri quality and safety centre screens:
 * farm inputs (material categories, materials and their stock), stock-in, usage (pick-out) and
 * return (pick-in) bills, and the attachment upload. The product records (certificates, tests,
 * processing, sales, slaughter, warehousing, picking) are in QscRecordEndpoints.
 * Data: seed-qsc.json (and the orgs and users of farm-seed.json).
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QscEndpoints {

    private QscEndpoints() {
    }

    /** The three kinds of stock bill: the table, and how each line moves stock between organisations. */
    enum Kind {
        /** Stock-in: goods enter the company's store (InOrgID). */
        IN("qscStockInBills", null, "InOrgID", "StockIn"),
        /** Usage: the company's store (OutOrgID) hands goods to a farm (PickOrgID). */
        OUT("qscPickOutBills", "OutOrgID", "PickOrgID", "StockPickOut"),
        /** Return: a farm (OutOrgID) gives goods back to the company's store (InOrgID). */
        RETURN("qscPickInBills", "OutOrgID", "InOrgID", "StockPickIn");

        final String table, from, to, service;

        Kind(String table, String from, String to, String service) {
            this.table = table;
            this.from = from;
            this.to = to;
            this.service = service;
        }
    }

    static void register(final FarmServer server) {
        final Store store = server.store;
        QscRecordEndpoints.register(server);

        // ---- materials ----

        server.route("MaterialService.svc/GetMaterialCategoryList", (body, caller) ->
                FarmServer.list(store.table("qscMaterialCategories")));

        server.route("MaterialService.svc/GetMaterialNameList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject org = store.find("orgs", "OrgID", request.get("OrgID"));
            List<JSONObject> items = new ArrayList<>();
            if (org == null) return FarmServer.list(items);
            Map<Integer, BigDecimal> held = holdings(store).getOrDefault(org.getIntValue("OrgID"), new HashMap<>());
            // a company's store lists its whole catalogue; a farm lists what it holds
            boolean company = AgriEndpoints.nodeType(org) == 20;
            for (Object o : store.table("qscMaterials")) {
                JSONObject material = (JSONObject) o;
                BigDecimal qty = held.getOrDefault(material.getIntValue("MaterialID"), BigDecimal.ZERO);
                if (request.containsKey("CategoryID") && material.getIntValue("CategoryID") != request.getIntValue("CategoryID")
                        || !company && qty.signum() == 0)
                    continue;
                JSONObject item = material(store, material.getIntValue("MaterialID"));
                item.put("OrgID", org.get("OrgID"));
                item.put("StockQty", qty);
                items.add(item);
            }
            return FarmServer.list(items);
        });

        // ---- stock bills ----

        for (final Kind kind : Kind.values()) {
            server.route("StockService.svc/Get" + kind.service + "List", (body, caller) -> {
                JSONObject request = (JSONObject) body;
                String orgField = kind == Kind.OUT ? "OutOrgID" : "InOrgID";
                List<JSONObject> items = new ArrayList<>();
                for (Object o : store.table(kind.table)) {
                    JSONObject bill = (JSONObject) o;
                    if (bill.getIntValue(orgField) == request.getIntValue(orgField)
                            && (!request.containsKey("MaterialCategory")
                            || bill.getIntValue("MaterialCategory") == request.getIntValue("MaterialCategory")))
                        items.add(bill);
                }
                items.sort(Comparator.comparingLong((JSONObject b) -> AgriEndpoints.time(b.get("BillDate")))
                        .thenComparingInt(b -> b.getIntValue("BillID")).reversed());
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject bill : items) shown.add(billItem(store, kind, bill));
                return AgriEndpoints.page(shown, request.get("PageNumber"), request.get("PageSize"));
            });

            server.route("StockService.svc/Create" + kind.service, (body, caller) -> {
                JSONObject request = (JSONObject) body;
                JSONObject bill = new JSONObject();
                bill.put("BillID", store.newID());
                bill.put("BillNo", request.getString("BillNo"));
                bill.put("CreateUserID", request.containsKey("UserID") ? request.get("UserID") : caller.get("UserID"));
                bill.put("CreateTime", AgriEndpoints.wcf(System.currentTimeMillis()));
                bill.put("DataStatus", 1);
                bill.put("Lines", new JSONArray());
                return saveBill(store, kind, null, bill, request, "添加成功");
            });

            server.route("StockService.svc/Update" + kind.service, (body, caller) -> {
                JSONObject request = (JSONObject) body;
                JSONObject bill = store.find(kind.table, "BillID", request.get("BillID"));
                if (bill == null) return FarmServer.status(101, "单据不存在");
                return saveBill(store, kind, bill, (JSONObject) bill.clone(), request, "修改成功");
            });

            server.route("StockService.svc/Delete" + kind.service, (body, caller) -> {
                JSONObject bill = store.find(kind.table, "BillID", ((JSONObject) body).get("BillID"));
                if (bill == null) return FarmServer.status(101, "单据不存在");
                synchronized (store) {
                    int index = store.table(kind.table).indexOf(bill);
                    store.table(kind.table).remove(index);
                    if (negativeStock(store) != null) {
                        store.table(kind.table).add(index, bill);
                        return FarmServer.status(101, "库存不足，不能删除该单据");
                    }
                }
                return FarmServer.ok("删除成功");
            });
        }
    }

    /**
     * Fills the bill from the request (date, organisations, remark, lines) and stores it in place of
     * the old one; refused when a line is wrong or when some store would hold less than nothing.
     */
    private static JSONObject saveBill(Store store, Kind kind, JSONObject old, JSONObject bill, JSONObject request, String done) {
        for (String field : new String[]{"InOrgID", "OutOrgID", "PickOrgID", "PickerID", "MaterialCategory", "DataStatus", "Remark"})
            if (request.containsKey(field)) bill.put(field, request.get(field));
        long date = AgriEndpoints.time(request.get("BillDate"));
        if (date < 0) return FarmServer.status(101, "单据日期有误");
        bill.put("BillDate", AgriEndpoints.wcf(date));
        for (String field : new String[]{kind.from, kind.to})
            if (field != null && store.find("orgs", "OrgID", bill.get(field)) == null)
                return FarmServer.status(101, "请选择组织");

        Object list = request.get("MaterialList");
        JSONObject materials = list instanceof String ? JSON.parseObject((String) list) : (JSONObject) list;
        JSONArray sent = materials == null ? null : materials.getJSONArray("Items");
        if (sent == null) return FarmServer.status(101, "物料列表不能为空");
        // the list sent is the whole bill: lines marked removed (OperationType 5) drop out
        JSONArray lines = new JSONArray();
        for (Object o : sent) {
            JSONObject line = (JSONObject) o;
            if (line.getIntValue("OperationType") == 5) continue;
            if (store.find("qscMaterials", "MaterialID", line.get("MaterialID")) == null)
                return FarmServer.status(101, "物料不存在");
            BigDecimal qty;
            try {
                qty = new BigDecimal(line.getString("RealQty").trim());
            } catch (RuntimeException e) {
                return FarmServer.status(101, "物料数量有误");
            }
            if (qty.signum() <= 0) return FarmServer.status(101, "物料数量必须大于0");
            JSONObject stored = new JSONObject();
            stored.put("EntryID", line.getIntValue("EntryID") > 0 ? line.getIntValue("EntryID") : store.newID());
            stored.put("MaterialID", line.getIntValue("MaterialID"));
            stored.put("RealQty", qty);
            long in = AgriEndpoints.time(line.get("StockInTime"));
            stored.put("StockInTime", AgriEndpoints.wcf(in < 0 ? date : in));
            stored.put("Supplier", line.getString("Supplier") == null ? "" : line.getString("Supplier"));
            stored.put("SupplierCertificate", line.getString("SupplierCertificate") == null ? "" : line.getString("SupplierCertificate"));
            lines.add(stored);
        }
        if (lines.isEmpty()) return FarmServer.status(101, "物料列表不能为空");
        bill.put("Lines", lines);
        if (kind == Kind.IN) bill.put("MaterialCategory", material(store, lines.getJSONObject(0).getIntValue("MaterialID")).get("CategoryID"));

        synchronized (store) {
            JSONArray table = store.table(kind.table);
            int index = old == null ? table.size() : table.indexOf(old);
            if (old != null) table.set(index, bill);
            else table.add(bill);
            String lacking = negativeStock(store);
            if (lacking != null) {
                if (old != null) table.set(index, old);
                else table.remove(index);
                return FarmServer.status(101, lacking + " 库存不足");
            }
        }
        return FarmServer.ok(done);
    }

    /** What each organisation holds of each material: the sum of every bill line moving it. */
    static Map<Integer, Map<Integer, BigDecimal>> holdings(Store store) {
        Map<Integer, Map<Integer, BigDecimal>> held = new HashMap<>();
        for (Kind kind : Kind.values())
            for (Object o : store.table(kind.table)) {
                JSONObject bill = (JSONObject) o;
                for (Object l : bill.getJSONArray("Lines")) {
                    JSONObject line = (JSONObject) l;
                    BigDecimal qty = line.getBigDecimal("RealQty");
                    if (kind.from != null)
                        held.computeIfAbsent(bill.getIntValue(kind.from), k -> new HashMap<>())
                                .merge(line.getIntValue("MaterialID"), qty.negate(), BigDecimal::add);
                    held.computeIfAbsent(bill.getIntValue(kind.to), k -> new HashMap<>())
                            .merge(line.getIntValue("MaterialID"), qty, BigDecimal::add);
                }
            }
        return held;
    }

    /** The name of a material some organisation holds less than nothing of, or null. */
    private static String negativeStock(Store store) {
        for (Map<Integer, BigDecimal> held : holdings(store).values())
            for (Map.Entry<Integer, BigDecimal> entry : held.entrySet())
                if (entry.getValue().signum() < 0) return material(store, entry.getKey()).getString("MaterialName");
        return null;
    }

    /** A material with the names of its category and unit. */
    static JSONObject material(Store store, int materialID) {
        JSONObject material = store.find("qscMaterials", "MaterialID", materialID);
        JSONObject item = new JSONObject();
        if (material == null) return item;
        JSONObject category = store.find("qscMaterialCategories", "CategoryID", material.get("CategoryID"));
        JSONObject unit = store.find("qscUnits", "UnitID", material.get("UnitID"));
        item.put("MaterialID", material.get("MaterialID"));
        item.put("MaterialName", material.get("MaterialName"));
        item.put("CategoryID", material.get("CategoryID"));
        item.put("CategoryName", category == null ? "" : category.get("CategoryName"));
        item.put("UnitID", material.get("UnitID"));
        item.put("UnitName", unit == null ? "" : unit.get("UnitName"));
        return item;
    }

    /** A bill as the lists show it: the names of its organisations and creator, and its lines. */
    private static JSONObject billItem(Store store, Kind kind, JSONObject bill) {
        JSONObject item = new JSONObject();
        for (String field : new String[]{"BillID", "BillNo", "BillDate", "MaterialCategory", "CreateUserID", "CreateTime", "DataStatus", "Remark"})
            item.put(field, bill.get(field));
        // a usage bill names the farm that picked the goods; the others have none
        for (String field : kind == Kind.OUT ? new String[]{"OutOrgID", "PickOrgID"} : new String[]{"InOrgID", "OutOrgID"}) {
            JSONObject org = store.find("orgs", "OrgID", bill.get(field));
            if (org == null) continue;
            item.put(field, org.get("OrgID"));
            item.put(field.replace("ID", "Name"), org.get("OrgName"));
        }
        item.put("NickName", AgriEndpoints.userName(store, bill.get("CreateUserID")));
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : bill.getJSONArray("Lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject shown = material(store, line.getIntValue("MaterialID"));
            shown.putAll(line);
            lines.add(shown);
        }
        item.put("StockDtl", FarmServer.list(lines));
        return item;
    }

    // ---- attachment upload (multipart, on the web-file port) ----

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * FileUploader's POST to /Plugins/WebUploader/FileUpload.ashx: stores the "file" part under
     * the files folder at SavePath and answers {"path": "SavePath/name"}, which the web-file port
     * then serves.
     */
    static void upload(HttpExchange exchange, File files) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = FarmServer.readAll(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        byte[] content = null;
        String fileName = null;
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
            // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (int start = text.indexOf(boundary); start >= 0; ) {
                int next = text.indexOf(boundary, start + boundary.length());
                if (next < 0) break;
                String part = text.substring(start + boundary.length(), next);
                int split = part.indexOf("\r\n\r\n");
                if (split >= 0) {
                    String head = part.substring(0, split);
                    String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    Matcher name = PART_NAME.matcher(head), file = FILE_NAME.matcher(head);
                    if (name.find()) {
                        if (file.find()) {
                            fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                            content = value.getBytes(StandardCharsets.ISO_8859_1);
                        } else
                            fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }
        String reply;
        int code = 200;
        if (content == null) {
            code = 400;
            reply = "{\"error\":\"no file\"}";
        } else {
            String folder = fields.getOrDefault("SavePath", "/UpFiles/Attachments").replaceAll("\\.\\.", "");
            String name = new File(fields.getOrDefault("name", fileName)).getName();
            File target = new File(new File(files, folder), name);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), content);
            JSONObject answer = new JSONObject();
            answer.put("path", (folder.endsWith("/") ? folder : folder + "/") + name);
            reply = answer.toJSONString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
