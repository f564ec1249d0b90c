/*
 * Part of the stand-in farm server: the product records of the tc.agri quality and safety centre:
 * certificates, tests (detection records and types), processing, distribution (sales), slaughter,
 * product warehousing (inventory) and picking. A record belongs to the farm of its product
 * (traceProducts of seed-agri.json); lists take the records of an organisation and all below it.
 * Data: seed-qsc.json. Registered by QscEndpoints.
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class QscRecordEndpoints {

    private QscRecordEndpoints() {
    }

    /** A kind of product record kept per batch: its table, id and time fields, and the text fields saved as sent. */
    private enum Record {
        PROCESS("qscProcessRecords", "ProductProcess", "ProcessID", "ProcessTime", "加工", "ProcessContent", "OperatorNickName"),
        DISTRIBUTION("qscDistributionRecords", "ProductDistribution", "DistributionID", "DistributionTime", "营销",
                "DistributionAdress", "RecipientNickName", "OperatorNickName"),
        BUTCHER("qscButcherRecords", "ProductButcher", "ButcherID", "ButcherTime", "屠宰", "ButcherDetail", "OperatorNickName");

        final String table, service, id, time, name;
        final String[] texts;

        Record(String table, String service, String id, String time, String name, String... texts) {
            this.table = table;
            this.service = service;
            this.id = id;
            this.time = time;
            this.name = name;
            this.texts = texts;
        }
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        // ---- certificates ----

        server.route("TraceabilityService.svc/getProCertifiedType", (body, caller) -> {
            int type = ((JSONObject) body).getIntValue("CertifiedType");
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.table("qscCertifiedTypes"))
                if (type == 0 || ((JSONObject) o).getIntValue("CertifiedType") == type) items.add((JSONObject) o);
            return FarmServer.list(items);
        });

        server.route("TraceabilityService.svc/GetCertificateByOrgID", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject cert : of(store, "qscCertificates", request.getIntValue("OrgID"), "CertifiedDate")) {
                JSONObject item = named(store, cert);
                JSONObject type = store.find("qscCertifiedTypes", "CertifiedType", cert.get("CertifiedType"));
                item.put("CertifiedTypeName", type == null ? "" : type.get("CertifiedTypeName"));
                item.put("AttachmentFile", attachmentFile(cert.getJSONArray("Attachments")));
                item.remove("Attachments");
                items.add(item);
            }
            return AgriEndpoints.page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("TraceabilityService.svc/SaveCertificate", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
            if (product == null) return FarmServer.status(101, "请选择产品");
            if (store.find("qscCertifiedTypes", "CertifiedType", request.get("CertifiedType")) == null)
                return FarmServer.status(101, "请选择认证类型");
            if (isBlank(request.getString("CertifiedNo"))) return FarmServer.status(101, "请输入证书编号");
            long issued = AgriEndpoints.time(request.get("CertifiedDate")), valid = AgriEndpoints.time(request.get("ValidDate"));
            if (issued < 0 || valid < issued) return FarmServer.status(101, "有效期不能早于认证日期");
            JSONObject cert = existing(store, "qscCertificates", "CertifiedID", request);
            if (cert == null && request.getIntValue("CertifiedID") > 0) return FarmServer.status(101, "认证记录不存在");
            boolean create = cert == null;
            if (create) {
                cert = new JSONObject();
                cert.put("CertifiedID", store.newID());
                cert.put("CreateUserID", request.containsKey("UserID") ? request.get("UserID") : caller.get("UserID"));
                cert.put("CreateTime", AgriEndpoints.wcf(System.currentTimeMillis()));
            }
            cert.put("OrgID", product.get("OrgID"));
            cert.put("ProductID", product.get("ProductID"));
            cert.put("CertifiedType", request.getIntValue("CertifiedType"));
            cert.put("CertifiedNo", request.getString("CertifiedNo"));
            cert.put("CertifiedOrg", request.getString("CertifiedOrg"));
            cert.put("CertifiedDate", AgriEndpoints.wcf(issued));
            cert.put("ValidDate", AgriEndpoints.wcf(valid));
            // the list sent is every attachment the certificate keeps
            cert.put("Attachments", attachments(store, cert, "CertifiedID", request.getString("AttachmentList")));
            if (create) store.table("qscCertificates").add(cert);
            return FarmServer.ok(create ? "添加成功" : "修改成功");
        });

        server.route("TraceabilityService.svc/DeleteCertificate", (body, caller) ->
                delete(store, "qscCertificates", "CertifiedID", (JSONObject) body, "认证记录不存在"));

        // ---- tests ----

        server.route("TraceabilityService.svc/GetDetectionType", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            return AgriEndpoints.page(new ArrayList<>(store.table("qscDetectionTypes")), request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("TraceabilityService.svc/GetDetectionRecordByOrgID", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject record : of(store, "qscDetectionRecords", request.getIntValue("OrgID"), "DetectionDate")) {
                JSONObject item = named(store, record);
                putType(store, item, record.get("DetectionTypeId"));
                JSONObject batch = store.find("traceBatches", "BatchID", record.get("BatchID"));
                item.put("BatchGuid", batch == null ? "" : batch.get("BatchGuid"));
                List<JSONObject> details = new ArrayList<>();
                for (Object o : record.getJSONArray("Details")) {
                    JSONObject detail = (JSONObject) ((JSONObject) o).clone();
                    putType(store, detail, detail.get("DetectionTypeId"));
                    details.add(detail);
                }
                item.put("DetectionRecordDtl", FarmServer.list(details));
                item.put("DetectionImg", attachmentFile(record.getJSONArray("Images")));
                item.remove("Details");
                item.remove("Images");
                items.add(item);
            }
            return AgriEndpoints.page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("TraceabilityService.svc/SaveDetectionRecord", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String error = batchError(store, request);
            if (error != null) return FarmServer.status(101, error);
            JSONObject type = store.find("qscDetectionTypes", "DetectionTypeId", request.get("DetectionTypeId"));
            if (type == null) return FarmServer.status(101, "请选择检测类型");
            long date = AgriEndpoints.time(request.get("DetectionDate"));
            if (date < 0) return FarmServer.status(101, "检测日期有误");
            JSONObject record = existing(store, "qscDetectionRecords", "DetectionRecordId", request);
            if (record == null && request.getIntValue("DetectionRecordId") > 0) return FarmServer.status(101, "检测记录不存在");
            // the list sent is every indicator the record keeps; each must be a sub-type of the record's type
            JSONArray details = new JSONArray();
            JSONObject sent = JSON.parseObject(request.getString("DetectionDtlList"));
            for (Object o : sent == null || sent.getJSONArray("Items") == null ? new JSONArray() : sent.getJSONArray("Items")) {
                JSONObject line = (JSONObject) o;
                if (line.getIntValue("OperationType") == 5) continue;
                JSONObject sub = store.find("qscDetectionTypes", "DetectionTypeId", line.get("DetectionTypeId"));
                if (sub == null || sub.getIntValue("ParentTypeID") != type.getIntValue("DetectionTypeId"))
                    return FarmServer.status(101, "检测项目不属于" + type.getString("DetectionTypeName"));
                if (line.get("DetectionValue") == null) return FarmServer.status(101, "请输入检测值");
                JSONObject detail = new JSONObject();
                detail.put("ID", line.getIntValue("ID") > 0 ? line.getIntValue("ID") : store.newID());
                detail.put("DetectionTypeId", sub.get("DetectionTypeId"));
                detail.put("DetectionValue", line.getBigDecimal("DetectionValue"));
                detail.put("DetectionUser", line.getString("DetectionUser"));
                details.add(detail);
            }
            boolean create = record == null;
            if (create) {
                record = new JSONObject();
                record.put("DetectionRecordId", store.newID());
                record.put("CreateUserID", caller.get("UserID"));
            }
            JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
            record.put("OrgID", product.get("OrgID"));
            record.put("ProductID", product.get("ProductID"));
            record.put("BatchID", request.getString("BatchID"));
            record.put("DetectionTypeId", type.get("DetectionTypeId"));
            record.put("DetectionDate", AgriEndpoints.wcf(date));
            record.put("DetectionOrgName", request.getString("DetectionOrgName"));
            record.put("DetectionUser", request.getString("DetectionUser"));
            record.put("Details", details);
            record.put("Images", attachments(store, record, "DetectionRecordId", request.getString("DetectionImgList")));
            if (create) store.table("qscDetectionRecords").add(record);
            return FarmServer.ok(create ? "添加成功" : "修改成功");
        });

        server.route("TraceabilityService.svc/DeleteDetectionRecord", (body, caller) ->
                delete(store, "qscDetectionRecords", "DetectionRecordId", (JSONObject) body, "检测记录不存在"));

        // ---- processing, distribution, slaughter ----

        for (final Record kind : Record.values()) {
            server.route("TraceabilityService.svc/Get" + kind.service + "ByOrgID", (body, caller) -> {
                JSONObject request = (JSONObject) body;
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject record : of(store, kind.table, request.getIntValue("OrgID"), kind.time)) {
                    JSONObject item = named(store, record);
                    if (kind != Record.BUTCHER) item.put("Attachment", FarmServer.list(record.getJSONArray("Attachments")));
                    item.remove("Attachments");
                    items.add(item);
                }
                return AgriEndpoints.page(items, request.get("PageNumber"), request.get("PageSize"));
            });

            server.route("TraceabilityService.svc/Save" + kind.service, (body, caller) -> {
                JSONObject request = (JSONObject) body;
                String error = batchError(store, request);
                if (error != null) return FarmServer.status(101, error);
                long time = AgriEndpoints.time(request.get(kind.time));
                if (time < 0) return FarmServer.status(101, kind.name + "时间有误");
                JSONObject record = existing(store, kind.table, kind.id, request);
                if (record == null && request.getIntValue(kind.id) > 0) return FarmServer.status(101, kind.name + "记录不存在");
                boolean create = record == null;
                if (create) {
                    record = new JSONObject();
                    record.put(kind.id, store.newID());
                    record.put("Attachments", new JSONArray());
                }
                JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
                record.put("OrgID", product.get("OrgID"));
                record.put("ProductID", product.get("ProductID"));
                record.put("BatchID", request.getString("BatchID"));
                for (String field : kind.texts) record.put(field, request.getString(field));
                if (request.containsKey("OperatorID")) record.put("OperatorID", request.get("OperatorID"));
                record.put(kind.time, AgriEndpoints.wcf(time));
                changeAttachments(store, record, kind.id, request);
                if (create) store.table(kind.table).add(record);
                return FarmServer.ok(create ? "添加成功" : "修改成功");
            });

            server.route("TraceabilityService.svc/Delete" + kind.service, (body, caller) ->
                    delete(store, kind.table, kind.id, (JSONObject) body, kind.name + "记录不存在"));
        }

        // ---- product warehousing (inventory) ----

        server.route("InventoryRecords.svc/GetInventoryRecordsList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject record : underTreeCode(store, "qscInventoryRecords", request, "InventoryTime")) {
                JSONObject item = named(store, record);
                JSONObject batch = store.find("traceBatches", "BatchID", record.get("BatchID"));
                JSONObject unit = store.find("qscUnits", "UnitID", record.get("UnitID"));
                item.put("level", batch == null ? 0 : batch.getIntValue("level"));
                item.put("UnitName", unit == null ? "" : unit.get("UnitName"));
                item.put("NickName", AgriEndpoints.userName(store, record.get("OperatorID")));
                item.put("RecordIndex", items.size() + 1);
                item.put("Attachment", FarmServer.list(record.getJSONArray("Attachments")));
                item.remove("Attachments");
                items.add(item);
            }
            return AgriEndpoints.page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("InventoryRecords.svc/CreateInventoryRecords", (body, caller) ->
                saveInventory(store, (JSONObject) body, null));

        server.route("InventoryRecords.svc/UpdateInventoryRecords", (body, caller) -> {
            JSONObject record = store.find("qscInventoryRecords", "InventoryID", ((JSONObject) body).get("InventoryID"));
            if (record == null) return FarmServer.status(101, "入库记录不存在");
            return saveInventory(store, (JSONObject) body, record);
        });

        // ---- picking ----

        server.route("ProPickingService.svc/GetProPickingList", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject record : underTreeCode(store, "qscPickingRecords", request, "PickingTime")) {
                JSONObject item = named(store, record);
                item.put("Attachment", FarmServer.list(record.getJSONArray("Attachments")));
                item.remove("Attachments");
                items.add(item);
            }
            return AgriEndpoints.page(items, request.get("PageNumber"), request.get("PageSize"));
        });

        server.route("ProPickingService.svc/CreateProPicking", (body, caller) -> savePicking(store, (JSONObject) body, null));

        server.route("ProPickingService.svc/UpdateProPicking", (body, caller) -> {
            JSONObject record = store.find("qscPickingRecords", "PickingID", ((JSONObject) body).get("PickingID"));
            if (record == null) return FarmServer.status(101, "采摘记录不存在");
            return savePicking(store, (JSONObject) body, record);
        });

        server.route("ProPickingService.svc/DeleteProPickingByID", (body, caller) ->
                delete(store, "qscPickingRecords", "PickingID", (JSONObject) body, "采摘记录不存在"));
    }

    private static JSONObject saveInventory(Store store, JSONObject request, JSONObject record) {
        String error = batchError(store, request);
        if (error != null) return FarmServer.status(101, error);
        if (request.getIntValue("InventoryNumber") <= 0) return FarmServer.status(101, "入库数量必须大于0");
        if (store.find("qscUnits", "UnitID", request.get("UnitID")) == null) return FarmServer.status(101, "单位不存在");
        long time = AgriEndpoints.time(request.get("InventoryTime"));
        if (time < 0) return FarmServer.status(101, "入库时间有误");
        boolean create = record == null;
        if (create) {
            record = new JSONObject();
            record.put("InventoryID", store.newID());
            record.put("CreateTime", AgriEndpoints.wcf(System.currentTimeMillis()));
            record.put("Attachments", new JSONArray());
        }
        JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
        record.put("OrgID", product.get("OrgID"));
        record.put("ProductID", product.get("ProductID"));
        for (String field : new String[]{"BatchID", "BillNo", "OperatorNickName"}) record.put(field, request.getString(field));
        for (String field : new String[]{"InventoryNumber", "UnitID", "OperatorID", "Status"}) record.put(field, request.getIntValue(field));
        record.put("InventoryTime", AgriEndpoints.wcf(time));
        changeAttachments(store, record, "InventoryID", request);
        if (create) store.table("qscInventoryRecords").add(record);
        return FarmServer.ok(create ? "添加成功" : "修改成功");
    }

    private static JSONObject savePicking(Store store, JSONObject request, JSONObject record) {
        JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
        if (product == null) return FarmServer.status(101, "请选择产品");
        long time = AgriEndpoints.time(request.get("PickingTime"));
        if (time < 0) return FarmServer.status(101, "采摘时间有误");
        boolean create = record == null;
        if (create) {
            record = new JSONObject();
            record.put("PickingID", store.newID());
            record.put("Attachments", new JSONArray());
        }
        record.put("OrgID", product.get("OrgID"));
        record.put("ProductID", product.get("ProductID"));
        for (String field : new String[]{"OperatorNickName", "PickingContent"}) record.put(field, request.getString(field));
        record.put("OperatorID", request.getIntValue("OperatorID"));
        record.put("PickingTime", AgriEndpoints.wcf(time));
        changeAttachments(store, record, "PickingID", request);
        if (create) store.table("qscPickingRecords").add(record);
        return FarmServer.ok(create ? "添加成功" : "修改成功");
    }

    /** The product must exist and the batch must be one of its batches. */
    private static String batchError(Store store, JSONObject request) {
        JSONObject product = store.find("traceProducts", "ProductID", request.get("ProductID"));
        if (product == null) return "请选择产品";
        JSONObject batch = store.find("traceBatches", "BatchID", request.get("BatchID"));
        if (batch == null || batch.getIntValue("ProductID") != product.getIntValue("ProductID")) return "请选择产品批次";
        return null;
    }

    /** The stored row a save names by a positive id, or null for a new one. */
    private static JSONObject existing(Store store, String table, String id, JSONObject request) {
        return request.getIntValue(id) > 0 ? store.find(table, id, request.get(id)) : null;
    }

    private static JSONObject delete(Store store, String table, String id, JSONObject request, String missing) {
        JSONObject row = store.find(table, id, request.get(id));
        if (row == null) return FarmServer.status(101, missing);
        store.table(table).remove(row);
        return FarmServer.ok("删除成功");
    }

    /** The rows of the organisation and of all below it, newest first. */
    private static List<JSONObject> of(Store store, String table, int orgID, String time) {
        Set<Integer> orgs = MonitorEndpoints.withDescendants(store, orgID);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table(table))
            if (orgs.contains(((JSONObject) o).getIntValue("OrgID"))) rows.add((JSONObject) o);
        rows.sort(Comparator.comparingLong((JSONObject r) -> AgriEndpoints.time(r.get(time))).reversed());
        return rows;
    }

    /**
     * The rows of the organisations whose tree code lies under the one asked for. The app writes
     * tree codes from the root node 100 ("100.1.2"); the orgs here are numbered from the company.
     */
    private static List<JSONObject> underTreeCode(Store store, String table, JSONObject request, String time) {
        String code = String.valueOf(request.getString("TreeCode"));
        if (code.startsWith("100.")) code = code.substring(4);
        Set<Integer> orgs = new HashSet<>();
        for (Object o : store.table("orgs")) {
            String own = AgriEndpoints.treeCode(store, (JSONObject) o);
            if (own.equals(code) || own.startsWith(code + ".")) orgs.add(((JSONObject) o).getIntValue("OrgID"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table(table)) {
            JSONObject row = (JSONObject) o;
            if (orgs.contains(row.getIntValue("OrgID"))
                    && (!request.containsKey("Status") || row.get("Status") == null || row.getIntValue("Status") == request.getIntValue("Status")))
                rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> AgriEndpoints.time(r.get(time))).reversed());
        return rows;
    }

    /** A copy of a record with the names of its organisation and product. */
    private static JSONObject named(Store store, JSONObject record) {
        JSONObject item = (JSONObject) record.clone();
        JSONObject org = store.find("orgs", "OrgID", record.get("OrgID"));
        JSONObject product = store.find("traceProducts", "ProductID", record.get("ProductID"));
        item.put("OrgName", org == null ? "" : org.get("OrgName"));
        item.put("ProductName", product == null ? "" : product.get("ProductName"));
        return item;
    }

    private static void putType(Store store, JSONObject item, Object typeID) {
        JSONObject type = store.find("qscDetectionTypes", "DetectionTypeId", typeID);
        for (String field : new String[]{"DetectionTypeName", "Condition", "StandardValue", "Unit"})
            item.put(field, type == null ? null : type.get(field));
    }

    /** Attachments as the certificate and test replies carry them: "path:thumb|path:thumb". */
    private static String attachmentFile(JSONArray attachments) {
        StringBuilder text = new StringBuilder();
        for (Object o : attachments == null ? new JSONArray() : attachments) {
            String path = ((JSONObject) o).getString("FilePath");
            text.append(text.length() == 0 ? "" : "|").append(path).append(':').append(path);
        }
        return text.toString();
    }

    private static JSONObject attachment(Store store, JSONObject owner, String id, String path) {
        JSONObject attachment = new JSONObject();
        attachment.put("AttachmentID", store.newID());
        attachment.put("OwnerID", owner.get(id));
        attachment.put("FileName", path.substring(path.lastIndexOf('/') + 1));
        attachment.put("FilePath", path);
        return attachment;
    }

    /** The attachments of a JSON array text of paths such as ["/UpFiles/a.jpg"]; empty paths are left out. */
    private static JSONArray attachments(Store store, JSONObject owner, String id, String paths) {
        JSONArray attachments = new JSONArray();
        if (!isBlank(paths))
            for (Object path : JSON.parseArray(paths))
                if (path != null && !isBlank(path.toString())) attachments.add(attachment(store, owner, id, path.toString()));
        return attachments;
    }

    /** ImgAr "name,path|name,path" adds attachments; DeleteAr "3,7" removes them by id. */
    private static void changeAttachments(Store store, JSONObject record, String id, JSONObject request) {
        JSONArray attachments = record.getJSONArray("Attachments");
        if (attachments == null) record.put("Attachments", attachments = new JSONArray());
        List<Integer> removed = AgriEndpoints.ids(request.getString("DeleteAr"));
        attachments.removeIf(a -> removed.contains(((JSONObject) a).getIntValue("AttachmentID")));
        for (String pair : AgriEndpoints.split(request.getString("ImgAr"), "|")) {
            int comma = pair.indexOf(',');
            if (comma < 0) continue;
            JSONObject attachment = attachment(store, record, id, pair.substring(comma + 1));
            attachment.put("FileName", pair.substring(0, comma));
            attachments.add(attachment);
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
