/*
 * Part of the stand-in farm server: messages and topics (UserMessageService). A message (workMessages) goes to
 * people (an organisation id reaches all its people); each person gets a receipt (workMessageReceipts: the receiver's
 * organisation, read state, favourite, comments seen); topics carry comments (workComments).
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static farmserver.WorkEndpoints.*;

final class WorkMessages {

    private WorkMessages() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        route(server, "UserMessageService.svc/SendMessage", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> receivers = ids(request.get("RecieveOrgList"));
            if (receivers.isEmpty()) return FarmServer.status(101, "请选择接收者");
            JSONObject message = new JSONObject();
            message.put("SendID", store.newID());
            message.put("TypeID", request.getIntValue("TypeID"));
            message.put("SenderID", caller.getIntValue("UserID"));
            message.put("Title", request.getString("Title"));
            message.put("Content", request.getString("Content"));
            message.put("SendTime", now());
            message.put("Receivers", join(receivers));
            message.put("Attachments", storeAttachments(store, request.get("Attachments")));
            store.table("workMessages").add(message);
            deliver(store, message);
            return FarmServer.ok("发送成功");
        });

        route(server, "UserMessageService.svc/GetAllNoticeRelatedToMe", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject receipt : receipts(store, caller.getIntValue("UserID"), true)) {
                JSONObject message = message(store, receipt.get("SendID"));
                if (message.getIntValue("TypeID") != 20 || !matches(message, receipt, request)) continue;
                if (request.getIntValue("Favorites") == 1 && receipt.getIntValue("Favorites") != 1) continue;
                JSONObject sender = user(store, message.get("SenderID"));
                JSONObject item = new JSONObject();
                String head = sender == null ? null : sender.getString("HeadUrl");
                item.put("HeadUrl", head == null || head.isEmpty() ? null : head);
                item.put("SenderID", message.get("SenderID"));
                item.put("SenderName", nickName(store, message.get("SenderID")));
                item.put("SendID", message.get("SendID"));
                item.put("MessageID", receipt.get("MessageID"));
                item.put("Favorites", receipt.getIntValue("Favorites"));
                item.put("ReadStatus", receipt.getIntValue("ReadStatus"));
                item.put("RecieverNames", receiverNames(store, message));
                item.put("RecieversID", message.getString("Receivers"));
                List<JSONObject> comments = rows(store, "workComments", "NoticeID", message.get("SendID"));
                int unread = 0;
                for (JSONObject comment : comments)
                    if (comment.getIntValue("CommentUserID") != caller.getIntValue("UserID")
                            && !seen(receipt).contains(comment.getIntValue("NoticeCommentID"))) unread++;
                item.put("CommentTotal", comments.size());
                item.put("UnReadCommentTotal", unread);
                item.put("Content", message.getString("Content"));
                item.put("SendTime", wcf(message.get("SendTime")));
                item.put("Attachments", attachments(message.getJSONArray("Attachments")));
                items.add(item);
            }
            return page(newestFirst(items), request.get("PageNumber"), request.get("PageSize"));
        });

        route(server, "UserMessageService.svc/GetInboxMessages", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int readCount = 0;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject receipt : receipts(store, caller.getIntValue("UserID"), false)) {
                JSONObject message = message(store, receipt.get("SendID"));
                if (!ofType(message, request.getString("TypeID"))) continue;
                if (receipt.getIntValue("ReadStatus") == 1) readCount++;
                if (!matches(message, receipt, request)) continue;
                JSONObject item = new JSONObject();
                item.put("TypeID", message.get("TypeID"));
                item.put("TypeName", typeName(store, message.get("TypeID")));
                item.put("MessageID", receipt.get("MessageID"));
                item.put("ReadStatus", receipt.getIntValue("ReadStatus"));
                item.put("SenderID", message.get("SenderID"));
                item.put("SenderName", nickName(store, message.get("SenderID")));
                item.put("SendID", message.get("SendID"));
                item.put("ReceiverName", nickName(store, receipt.get("UserID")));
                item.put("RecieverOrgID", String.valueOf(receipt.get("ReceiverOrgID")));
                item.put("Title", message.getString("Title"));
                item.put("Content", message.getString("Content"));
                item.put("SendTime", wcf(message.get("SendTime")));
                item.put("Attachments", attachments(message.getJSONArray("Attachments")));
                items.add(item);
            }
            for (JSONObject item : items) item.put("ReadMessageCount", readCount);
            return page(newestFirst(items), request.get("PageNumber"), request.get("PageSize"));
        });

        route(server, "UserMessageService.svc/GetOutboxMessages", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            Set<Integer> orgs = ids(request.get("ReceiverOrgs"));
            List<JSONObject> items = new ArrayList<>();
            for (Object row : store.table("workMessages")) {
                JSONObject message = (JSONObject) row;
                if (message.getIntValue("SenderID") != caller.getIntValue("UserID")
                        || !ofType(message, request.getString("TypeID"))
                        || !matches(message, null, request)) continue;
                if (!orgs.isEmpty() && !toOrgs(store, message, orgs)) continue;
                List<JSONObject> receipts = receiptsOf(store, message);
                int unread = 0;
                for (JSONObject receipt : receipts) if (receipt.getIntValue("ReadStatus") == 0) unread++;
                JSONObject item = new JSONObject();
                item.put("TypeID", message.get("TypeID"));
                item.put("TypeName", typeName(store, message.get("TypeID")));
                item.put("SendID", message.get("SendID"));
                item.put("UnReadCount", unread);
                item.put("TotalCount", receipts.size());
                item.put("RecieverOrgName", receiverNames(store, message));
                item.put("Title", message.getString("Title"));
                item.put("Content", message.getString("Content"));
                item.put("SendTime", wcf(message.get("SendTime")));
                item.put("Attachments", attachments(message.getJSONArray("Attachments")));
                items.add(item);
            }
            return page(newestFirst(items), request.get("PageNumber"), request.get("PageSize"));
        });

        route(server, "UserMessageService.svc/GetInMessageTypeAndCount", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (Object row : store.table("workMessageTypes")) {
                JSONObject type = (JSONObject) row;
                int unread = 0;
                for (JSONObject receipt : receipts(store, caller.getIntValue("UserID"), false))
                    if (receipt.getIntValue("ReadStatus") == 0
                            && message(store, receipt.get("SendID")).getIntValue("TypeID") == type.getIntValue("TypeID"))
                        unread++;
                JSONObject item = new JSONObject();
                item.put("TypeID", type.get("TypeID"));
                item.put("TypeName", type.get("TypeName"));
                item.put("MessageCount", unread);
                items.add(item);
            }
            return FarmServer.list(items);
        });

        route(server, "UserMessageService.svc/ReadAllNotices", (body, caller) -> {
            int count = 0;
            for (JSONObject receipt : receipts(store, caller.getIntValue("UserID"), false))
                if (receipt.getIntValue("ReadStatus") == 0
                        && message(store, receipt.get("SendID")).getIntValue("TypeID") == 40) {
                    read(receipt);
                    count++;
                }
            return FarmServer.ok(count + "条通知已标为已读");
        });

        route(server, "UserMessageService.svc/ChangeReadStatus", (body, caller) -> {
            JSONObject receipt = store.find("workMessageReceipts", "MessageID", ((JSONObject) body).get("MessageID"));
            JSONObject reply = FarmServer.ok("");
            if (receipt != null && receipt.getIntValue("UserID") == caller.getIntValue("UserID")) read(receipt);
            reply.put("Total", receipt != null && receipt.getIntValue("ReadStatus") == 1 ? 1 : 0);
            return reply;
        });

        route(server, "UserMessageService.svc/FavoritesMessage", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject receipt = receipt(store, request.get("SendID"), caller.getIntValue("UserID"));
            if (receipt == null) return FarmServer.status(101, "没有这条话题");
            receipt.put("Favorites", request.getIntValue("Favorites") == 1 ? 1 : 0);
            JSONObject reply = FarmServer.ok(receipt.getIntValue("Favorites") == 1 ? "已收藏" : "已取消收藏");
            reply.put("Favorites", receipt.getIntValue("Favorites"));
            return reply;
        });

        route(server, "UserMessageService.svc/UpdateCommentStatus", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject receipt = receipt(store, request.get("NoticeID"), caller.getIntValue("UserID"));
            if (receipt == null) return FarmServer.status(101, "没有这条话题");
            JSONArray seen = new JSONArray();
            for (JSONObject comment : WorkEndpoints.<JSONObject>rows(store, "workComments", "NoticeID", request.get("NoticeID")))
                seen.add(comment.getIntValue("NoticeCommentID"));
            receipt.put("SeenComments", seen);
            return FarmServer.ok("");
        });

        route(server, "UserMessageService.svc/GetOutMessageReceivers", (body, caller) -> {
            JSONObject message = message(store, ((JSONObject) body).get("SendID"));
            JSONArray items = new JSONArray();
            if (message != null)
                for (JSONObject receipt : receiptsOf(store, message)) {
                    JSONObject user = user(store, receipt.get("UserID"));
                    JSONObject item = new JSONObject();
                    item.put("MessageID", receipt.get("MessageID"));
                    item.put("SendID", message.get("SendID"));
                    item.put("TypeID", message.get("TypeID"));
                    item.put("Title", message.getString("Title"));
                    item.put("Content", message.getString("Content"));
                    item.put("ReceiverOrgName", orgName(store, receipt.getIntValue("ReceiverOrgID")));
                    item.put("NickName", user.getString("NickName"));
                    item.put("Mobile", user.getString("Mobile"));
                    item.put("UserMobile", user.getString("Mobile"));
                    item.put("ReadStatus", receipt.getIntValue("ReadStatus"));
                    item.put("ReadTime", wcf(receipt.get("ReadTime")));
                    items.add(item);
                }
            return FarmServer.list(items);
        });

        route(server, "UserMessageService.svc/GetInMessageStatus", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject message;
            Set<Integer> orgs = new LinkedHashSet<>();
            JSONObject byID = store.find("workMessageReceipts", "MessageID", request.get("MessageID"));
            if (byID != null) {
                message = message(store, byID.get("SendID"));
            } else {
                message = message(store, request.get("SendID"));
                orgs = ids(request.get("RecieveOrgList"));
            }
            JSONArray items = new JSONArray();
            if (message != null)
                for (JSONObject receipt : receiptsOf(store, message))
                    if (orgs.isEmpty() || orgs.contains(receipt.getIntValue("ReceiverOrgID"))) {
                        JSONObject item = new JSONObject();
                        item.put("ReceiverName", nickName(store, receipt.get("UserID")));
                        item.put("ReadStatus", receipt.getIntValue("ReadStatus"));
                        items.add(item);
                    }
            return FarmServer.list(items);
        });

        route(server, "UserMessageService.svc/DeleteMessage", (body, caller) -> {
            JSONObject message = message(store, ((JSONObject) body).get("SendID"));
            if (message == null) return FarmServer.status(101, "话题不存在");
            if (message.getIntValue("SenderID") != caller.getIntValue("UserID"))
                return FarmServer.status(101, "只能删除自己发起的话题");
            store.table("workMessages").remove(message);
            removeWhere(store.table("workMessageReceipts"), "SendID", message.get("SendID"));
            removeWhere(store.table("workComments"), "NoticeID", message.get("SendID"));
            return FarmServer.ok("删除成功");
        });

        route(server, "UserMessageService.svc/GetNoticeComments", (body, caller) -> {
            List<JSONObject> comments = rows(store, "workComments", "NoticeID", ((JSONObject) body).get("NoticeID"));
            comments.sort(Comparator.comparingLong(c -> millis(c.get("CommentTime"))));
            JSONArray items = new JSONArray();
            for (JSONObject comment : comments) {
                JSONObject item = new JSONObject();
                JSONObject author = user(store, comment.get("CommentUserID"));
                String head = author == null ? null : author.getString("HeadUrl");
                item.put("HeadUrl", head == null || head.isEmpty() ? null : head);
                for (String key : new String[]{"NoticeCommentID", "CommentUserID", "ParentID", "Level", "CommentContent"})
                    item.put(key, comment.get(key));
                item.put("CommentUserName", nickName(store, comment.get("CommentUserID")));
                if (comment.get("BackCommentUserid") != null) {
                    item.put("BackCommentUserid", comment.get("BackCommentUserid"));
                    item.put("BackCommentUserName", nickName(store, comment.get("BackCommentUserid")));
                    item.put("TreeCode", comment.getString("TreeCode"));
                }
                item.put("CommentTime", wcf(comment.get("CommentTime")));
                item.put("Attachments", attachments(comment.getJSONArray("Attachments")));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        route(server, "UserMessageService.svc/AddComment", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            if (message(store, request.get("NoticeID")) == null) return FarmServer.status(101, "话题不存在");
            JSONObject comment = new JSONObject();
            comment.put("NoticeCommentID", store.newID());
            comment.put("NoticeID", request.getIntValue("NoticeID"));
            comment.put("CommentUserID", caller.getIntValue("UserID"));
            comment.put("Level", request.getIntValue("Level"));
            if (request.get("ParentID") != null) {
                comment.put("ParentID", request.getIntValue("ParentID"));
                comment.put("BackCommentUserid", request.getIntValue("BackCommentUserid"));
                comment.put("TreeCode", request.getString("TreeCode"));
            }
            comment.put("CommentContent", request.getString("CommentContent"));
            comment.put("CommentTime", now());
            comment.put("Attachments", storeAttachments(store, request.get("Attachments")));
            store.table("workComments").add(comment);
            return FarmServer.ok("评论成功");
        });

        route(server, "UserMessageService.svc/DeleteComment", (body, caller) -> {
            JSONObject comment = store.find("workComments", "NoticeCommentID", ((JSONObject) body).get("CommentID"));
            if (comment == null) return FarmServer.status(101, "评论不存在");
            JSONObject message = message(store, comment.get("NoticeID"));
            if (comment.getIntValue("CommentUserID") != caller.getIntValue("UserID")
                    && (message == null || message.getIntValue("SenderID") != caller.getIntValue("UserID")))
                return FarmServer.status(101, "只能删除自己的评论");
            // A reply's tree code is its parent's code (none for a first-level comment) and the parent's id.
            String under = (comment.getIntValue("Level") == 1 ? "" : comment.getString("TreeCode") + ".")
                    + comment.getIntValue("NoticeCommentID");
            for (Iterator<Object> it = store.table("workComments").iterator(); it.hasNext(); ) {
                JSONObject row = (JSONObject) it.next();
                String code = String.valueOf(row.getString("TreeCode"));
                if (row == comment || (row.getIntValue("NoticeID") == comment.getIntValue("NoticeID")
                        && (code.equals(under) || code.startsWith(under + ".")))) it.remove();
            }
            return FarmServer.ok("删除成功");
        });
    }

    /** Receipts for each user a message reaches (not its sender), and one for the sender, who sees the topic too. */
    static void deliver(Store store, JSONObject message) {
        Set<Integer> done = new LinkedHashSet<>();
        int sender = message.getIntValue("SenderID");
        for (int receiver : ids(message.get("Receivers")))
            for (int userID : reachedUsers(store, receiver))
                if (userID != sender && done.add(userID))
                    store.table("workMessageReceipts").add(newReceipt(store, message, userID, orgOf(store, userID)));
        JSONObject own = newReceipt(store, message, sender, orgOf(store, sender));
        own.put("IsSender", 1);
        own.put("ReadStatus", 1);
        store.table("workMessageReceipts").add(own);
    }

    private static JSONObject newReceipt(Store store, JSONObject message, int userID, int orgID) {
        JSONObject receipt = new JSONObject();
        receipt.put("MessageID", store.newID());
        receipt.put("SendID", message.get("SendID"));
        receipt.put("UserID", userID);
        receipt.put("ReceiverOrgID", orgID);
        receipt.put("ReadStatus", 0);
        receipt.put("Favorites", 0);
        receipt.put("SeenComments", new JSONArray());
        return receipt;
    }

    private static void read(JSONObject receipt) {
        if (receipt.getIntValue("ReadStatus") == 0) receipt.put("ReadTime", now());
        receipt.put("ReadStatus", 1);
    }

    /** The receipts of a user; with the sender's own ones only when asked (topics). */
    static List<JSONObject> receipts(Store store, int userID, boolean withOwn) {
        List<JSONObject> receipts = new ArrayList<>();
        for (JSONObject receipt : WorkEndpoints.<JSONObject>rows(store, "workMessageReceipts", "UserID", userID))
            if ((withOwn || receipt.getIntValue("IsSender") == 0) && message(store, receipt.get("SendID")) != null)
                receipts.add(receipt);
        return receipts;
    }

    /** The receivers' receipts of one message. */
    static List<JSONObject> receiptsOf(Store store, JSONObject message) {
        List<JSONObject> receipts = new ArrayList<>();
        for (JSONObject receipt : WorkEndpoints.<JSONObject>rows(store, "workMessageReceipts", "SendID", message.get("SendID")))
            if (receipt.getIntValue("IsSender") == 0) receipts.add(receipt);
        return receipts;
    }

    static JSONObject receipt(Store store, Object sendID, int userID) {
        for (JSONObject receipt : WorkEndpoints.<JSONObject>rows(store, "workMessageReceipts", "SendID", sendID))
            if (receipt.getIntValue("UserID") == userID) return receipt;
        return null;
    }

    static JSONObject message(Store store, Object sendID) {
        return store.find("workMessages", "SendID", sendID);
    }

    private static Set<Integer> seen(JSONObject receipt) {
        return ids(receipt.getJSONArray("SeenComments"));
    }

    private static boolean ofType(JSONObject message, String typeID) {
        return typeID == null || typeID.isEmpty() || "-1".equals(typeID) || message.getString("TypeID").equals(typeID);
    }

    /** The list filters the screens send: unread only, dates of sending, a text in the content. */
    private static boolean matches(JSONObject message, JSONObject receipt, JSONObject request) {
        if (receipt != null && "0".equals(request.getString("ReadStatus")) && receipt.getIntValue("ReadStatus") != 0) return false;
        if (!within(millis(message.get("SendTime")), request.get("StartDate"), request.get("EndDate"))) return false;
        String text = request.getString("SearchText");
        return text == null || text.isEmpty() || String.valueOf(message.getString("Content")).contains(text)
                || String.valueOf(message.getString("Title")).contains(text);
    }

    private static String receiverNames(Store store, JSONObject message) {
        List<String> names = new ArrayList<>();
        for (int id : ids(message.get("Receivers"))) names.add(receiverName(store, id));
        return join(names);
    }

    private static String typeName(Store store, Object typeID) {
        JSONObject type = store.find("workMessageTypes", "TypeID", typeID);
        return type == null ? "" : type.getString("TypeName");
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort((a, b) -> Long.compare(millis(b.get("SendTime")), millis(a.get("SendTime"))));
        return items;
    }

    /** A message one of whose receivers belongs to one of the organisations. */
    private static boolean toOrgs(Store store, JSONObject message, Set<Integer> orgs) {
        for (int receiver : ids(message.get("Receivers"))) if (orgs.contains(orgOf(store, receiver))) return true;
        return false;
    }

    private static void removeWhere(JSONArray table, String field, Object value) {
        table.removeIf(row -> String.valueOf(value).equals(String.valueOf(((JSONObject) row).get(field))));
    }
}
