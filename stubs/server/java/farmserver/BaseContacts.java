/*
 * Part of the stand-in farm server: registration of new users (com.lanroza.agriculture.user), companies and the
 * requests to join them, contact groups, contacts and friend requests (com.lanroza.agriculture.friends).
 * SMS are not sent: each text the server would send is kept in "smsOutbox" ({To, Text, Time}).
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class BaseContacts {

    /** How long a registration code stays valid. */
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final int WAITING = 0, OK = 1, IGNORED = 2, BANNED = 3;
    private static final SecureRandom random = new SecureRandom();

    private BaseContacts() {
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        // ---- registration: account -> code by SMS -> user (password = code until changed) ----

        server.openRoute("UserService.svc/RegUser", (body, caller) -> {
            String account = String.valueOf(((JSONObject) body).getString("UserName")).trim();
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return FarmServer.status(-3, "请输入正确的手机号码或邮箱");
            if (store.find("users", "UserName", account) != null) return FarmServer.status(-1, "该账号已注册，请直接登录");
            JSONObject registration = new JSONObject();
            registration.put("SessionId", Integer.toString(100000 + random.nextInt(900000)) + store.newID());
            registration.put("UserName", account);
            store.table("registrations").add(registration);
            sendCode(store, registration);
            JSONObject reply = FarmServer.status(1, "验证码已发送");
            reply.put("SessionId", registration.get("SessionId"));
            reply.put("UserName", account);
            return reply;
        });

        server.openRoute("UserService.svc/SubmitVerifyCode", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject registration = store.find("registrations", "SessionId", request.get("SessionId"));
            if (registration == null) return FarmServer.status(-4, "注册信息不存在，请重新注册");
            if (!registration.getString("Code").equals(request.getString("Code")))
                return FarmServer.status(-1, "验证码错误");
            if (System.currentTimeMillis() - registration.getLongValue("Time") > CODE_LIFETIME) {
                JSONObject reply = FarmServer.status(-2, "验证码已过期");
                reply.put("UserName", registration.get("UserName"));
                return reply;
            }
            String account = registration.getString("UserName");
            JSONObject invited = store.find("users", "UserID", registration.get("InvitedUserID"));
            if (invited != null) {
                // the invitation made the account: the app signs in with the code as password
                invited.put("Password", registration.getString("Code"));
                JSONObject invitation = store.find("invitations", "UserName", account);
                if (invitation != null) // the two become contacts, the new user in the group the inviter chose
                    befriend(store, invitation.getIntValue("UserID"), invitation.getIntValue("OrgID"), invited.getIntValue("UserID"), 0, invitation.getString("Remark"));
                store.table("registrations").remove(registration);
                JSONObject reply = FarmServer.status(1, "已经注册，请登录");
                reply.put("UserName", account);
                return reply;
            }
            if (store.find("users", "UserName", account) != null) return FarmServer.status(-1, "该账号已注册，请直接登录");
            JSONObject user = newUser(store, account, registration.getString("Code"));
            store.table("registrations").remove(registration);
            JSONObject reply = FarmServer.status(1, "注册成功");
            for (String key : new String[]{"UserID", "UserName", "NickName", "Email", "Mobile", "UserType"})
                reply.put(key, user.get(key));
            reply.put("Token", server.issueToken(user));
            return reply;
        });

        server.openRoute("UserService.svc/ResendVerifyCode", (body, caller) -> {
            JSONObject registration = store.find("registrations", "SessionId", ((JSONObject) body).get("SessionId"));
            if (registration == null) return FarmServer.status(-4, "注册信息不存在，请重新注册");
            sendCode(store, registration);
            return FarmServer.status(1, "验证码已重新发送");
        });

        // ---- companies and requests to join them ----

        server.route("BaseService.svc/GetCompanyInfoByCompanyName", (body, caller) -> {
            String name = String.valueOf(((JSONObject) body).getString("CompanyName")).trim();
            JSONArray items = new JSONArray();
            for (Object o : store.table("companies")) {
                JSONObject company = (JSONObject) o;
                if (!company.getString("Name").contains(name)) continue;
                JSONObject item = new JSONObject();
                item.put("OrgID", company.get("OrgID"));
                item.put("Name", company.get("Name"));
                item.put("Address", company.get("Address"));
                item.put("Status", 0);
                items.add(item);
            }
            if (items.isEmpty()) items.add(FarmServer.status(-1, "没有找到名称含“" + name + "”的公司"));
            return FarmServer.list(items);
        });

        server.route("BaseService.svc/UserRegestCompany", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            if (store.find("companies", "OrgID", request.get("OrgID")) == null) return FarmServer.status(-1, "公司不存在");
            for (Object o : store.table("companyPermissions")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("AskUserID") == request.getIntValue("UserID") && p.getIntValue("AskOrgID") == request.getIntValue("OrgID")
                        && p.getIntValue("Status") == WAITING)
                    return FarmServer.status(0, "已经申请过了，请等待审核");
            }
            JSONObject p = new JSONObject();
            p.put("ID", store.newID());
            p.put("AskUserID", request.get("UserID"));
            p.put("AskOrgID", request.get("OrgID"));
            p.put("ReplyOrgID", 0);
            p.put("Remark", request.get("Remark"));
            p.put("Status", WAITING);
            store.table("companyPermissions").add(p);
            return FarmServer.status(1, "申请已提交，请等待公司审核");
        });

        server.route("UserPermitService.svc/SearchCompanyPermission", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int userID = request.getIntValue("UserID");
            boolean received = request.getIntValue("Division") == 1;
            JSONArray items = new JSONArray();
            for (Object o : store.table("companyPermissions")) {
                JSONObject p = (JSONObject) o;
                JSONObject company = store.find("companies", "OrgID", p.get("AskOrgID"));
                boolean mine = received ? company != null && company.getIntValue("AdminUserID") == userID : p.getIntValue("AskUserID") == userID;
                if (!mine || request.containsKey("Status") && p.getIntValue("Status") != request.getIntValue("Status")) continue;
                JSONObject item = (JSONObject) p.clone();
                JSONObject asker = BaseEndpoints.person(store, p.get("AskUserID"));
                item.put("NickName", received ? BaseEndpoints.nickName(store, p.get("AskUserID")) : company == null ? "" : company.get("Name"));
                item.put("HeadUrl", received && asker != null ? asker.get("HeadUrl") : "");
                items.add(item);
            }
            return permissions(items);
        });

        server.route("UserPermitService.svc/EditCompanyPermission", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject p = store.find("companyPermissions", "ID", request.get("ID"));
            if (p == null) return FarmServer.status(101, "申请不存在");
            int status = request.getIntValue("Status");
            if (status == OK) {
                JSONObject user = store.find("users", "UserID", p.get("AskUserID"));
                if (user != null) {
                    user.put("OrgID", request.getIntValue("ReplyOrgID"));
                    memberFunctions(store, user);
                }
            }
            p.put("Status", status);
            p.put("ReplyOrgID", request.getIntValue("ReplyOrgID"));
            return FarmServer.ok(answer(status));
        });

        // ---- users ----

        server.route("UserService.svc/GetUserInfo", (body, caller) -> {
            JSONObject person = BaseEndpoints.person(store, ((JSONObject) body).get("UserID"));
            if (person == null) return FarmServer.status(101, "用户不存在");
            JSONObject reply = FarmServer.ok("");
            for (String key : new String[]{"UserID", "UserName", "NickName", "HeadUrl", "Email", "Mobile"})
                reply.put(key, person.get(key));
            return reply;
        });

        server.route("UserService.svc/SearchUser", (body, caller) -> {
            String name = String.valueOf(((JSONObject) body).getString("NickName")).trim();
            JSONArray items = new JSONArray();
            for (String table : new String[]{"users", "experts"})
                for (Object o : store.table(table)) {
                    JSONObject person = (JSONObject) o;
                    if (name.isEmpty() || !String.valueOf(person.getString("NickName")).contains(name)) continue;
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"UserID", "NickName", "HeadUrl", "Email"}) item.put(key, person.get(key));
                    item.put("Remark", "");
                    item.put("OrgName", person.containsKey("OrgName") ? person.get("OrgName") : BaseEndpoints.orgName(store, person.get("OrgID")));
                    items.add(item);
                }
            JSONObject reply = FarmServer.ok("");
            reply.put("User", FarmServer.list(items));
            return reply;
        });

        server.route("UserService.svc/InvateRegister", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            String account = String.valueOf(request.getString("UserName")).trim();
            if (store.find("users", "UserName", account) != null) return FarmServer.status(101, "对方已注册，请直接添加好友");
            JSONObject invitation = (JSONObject) request.clone();
            invitation.put("Time", System.currentTimeMillis());
            store.table("invitations").add(invitation);
            // the account is made now; the invitation code is the registration's code followed by its SessionId
            JSONObject registration = new JSONObject();
            registration.put("SessionId", Integer.toString(100000 + random.nextInt(900000)) + store.newID());
            registration.put("UserName", account);
            registration.put("Code", String.format("%06d", random.nextInt(1000000)));
            registration.put("Time", invitation.get("Time"));
            registration.put("InvitedUserID", newUser(store, account, registration.getString("Code")).get("UserID"));
            store.table("registrations").add(registration);
            sms(store, account, request.getString("Remark") + "，邀请您注册使用。邀请码:" + registration.getString("Code") + registration.getString("SessionId"));
            return FarmServer.ok("邀请已发送");
        });

        // ---- contact groups: a root per user, a default group and the user's own groups under it ----

        server.route("ContactsService.svc/GetFriendList", (body, caller) -> {
            int owner = ((JSONObject) body).getIntValue("ContactUserID");
            JSONArray items = new JSONArray();
            for (JSONObject group : groups(store, owner)) {
                JSONArray users = new JSONArray();
                for (Object c : store.table("contacts")) {
                    JSONObject contact = (JSONObject) c;
                    if (contact.getIntValue("GroupID") != group.getIntValue("OrgID")) continue;
                    JSONObject person = BaseEndpoints.person(store, contact.get("UserID"));
                    if (person == null) continue;
                    JSONObject user = new JSONObject();
                    for (String key : new String[]{"UserID", "NickName", "HeadUrl", "Email", "Mobile"}) user.put(key, person.get(key));
                    user.put("Remark", contact.get("Remark"));
                    users.add(user);
                }
                JSONObject item = new JSONObject();
                for (String key : new String[]{"OrgID", "Name", "ParentOrgID"}) item.put(key, group.get(key));
                item.put("IsDefaultGroup", group.getBooleanValue("IsDefaultGroup"));
                item.put("UserInfo", FarmServer.list(users));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("GroupService.svc/AddGroupRoot", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int owner = request.containsKey("ContactUserID") ? request.getIntValue("ContactUserID") : request.getIntValue("UserID");
            return FarmServer.ok(ensureGroups(store, owner) ? "已创建默认分组" : "分组已存在");
        });

        server.route("GroupService.svc/AddUserGroup", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int owner = request.getIntValue("ContactUserID");
            String name = String.valueOf(request.getString("Name")).trim();
            if (name.isEmpty() || "null".equals(name)) return FarmServer.status(101, "分组名称不能为空");
            for (JSONObject g : groups(store, owner))
                if (g.getString("Name").equals(name)) return FarmServer.status(101, "分组“" + name + "”已存在");
            group(store, owner, name, request.getIntValue("ParentOrgID"));
            return FarmServer.ok("分组已添加");
        });

        server.route("GroupService.svc/EditUserGroup", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject group = store.find("contactGroups", "OrgID", request.get("OrgID"));
            String name = String.valueOf(request.getString("Name")).trim();
            if (group == null) return FarmServer.status(101, "分组不存在");
            if (name.isEmpty() || "null".equals(name)) return FarmServer.status(101, "分组名称不能为空");
            group.put("Name", name);
            return FarmServer.ok("分组已修改");
        });

        server.route("GroupService.svc/DeleteUserGroup", (body, caller) -> {
            JSONObject group = store.find("contactGroups", "OrgID", ((JSONObject) body).get("OrgID"));
            if (group == null) return FarmServer.status(101, "分组不存在");
            if (group.getBooleanValue("IsDefaultGroup")) return FarmServer.status(101, "默认分组不能删除");
            JSONObject fallback = null;
            for (JSONObject g : groups(store, group.getIntValue("ContactUserID")))
                if (g.getBooleanValue("IsDefaultGroup")) fallback = g;
            // the group's contacts move to the default group
            for (Object c : store.table("contacts"))
                if (((JSONObject) c).getIntValue("GroupID") == group.getIntValue("OrgID") && fallback != null)
                    ((JSONObject) c).put("GroupID", fallback.get("OrgID"));
            store.table("contactGroups").remove(group);
            return FarmServer.ok("分组已删除");
        });

        // ---- friend requests ----

        server.route("UserPermitService.svc/SearchUserPermission", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int userID = request.getIntValue("UserID");
            boolean received = request.getIntValue("Division") == 1;
            JSONArray items = new JSONArray();
            for (Object o : store.table("userPermissions")) {
                JSONObject p = (JSONObject) o;
                if ((received ? p.getIntValue("ReplyUserID") : p.getIntValue("AskUserID")) != userID) continue;
                JSONObject other = BaseEndpoints.person(store, received ? p.get("AskUserID") : p.get("ReplyUserID"));
                JSONObject item = (JSONObject) p.clone();
                item.put("NickName", other == null ? "" : other.get("NickName"));
                item.put("HeadUrl", other == null ? "" : other.get("HeadUrl"));
                items.add(item);
            }
            return permissions(items);
        });

        server.route("UserPermitService.svc/AddUserPermission", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            int asker = request.getIntValue("AskUserID"), replier = request.getIntValue("ReplyUserID");
            if (BaseEndpoints.person(store, replier) == null) return FarmServer.status(101, "用户不存在");
            if (asker == replier) return FarmServer.status(101, "不能添加自己为好友");
            if (inGroups(store, asker, replier)) return FarmServer.status(101, "对方已是您的联系人");
            for (Object o : store.table("userPermissions")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("AskUserID") == asker && p.getIntValue("ReplyUserID") == replier && p.getIntValue("Status") == WAITING)
                    return FarmServer.status(101, "已发送过请求，请等待对方确认");
            }
            JSONObject p = new JSONObject();
            p.put("ID", store.newID());
            p.put("AskUserID", asker);
            p.put("AskOrgID", request.getIntValue("AskOrgID"));
            p.put("ReplyUserID", replier);
            p.put("ReplyOrgID", 0);
            p.put("Remark", request.get("Remark"));
            p.put("Status", WAITING);
            store.table("userPermissions").add(p);
            return FarmServer.ok("请求已发送");
        });

        server.route("UserPermitService.svc/EditUserPermission", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject p = store.find("userPermissions", "ID", request.get("ID"));
            if (p == null) return FarmServer.status(101, "请求不存在");
            int status = request.getIntValue("Status");
            p.put("Status", status);
            p.put("ReplyOrgID", request.getIntValue("ReplyOrgID"));
            if (status == OK)
                befriend(store, p.getIntValue("AskUserID"), p.getIntValue("AskOrgID"), p.getIntValue("ReplyUserID"), request.getIntValue("ReplyOrgID"), p.getString("Remark"));
            return FarmServer.ok(answer(status));
        });
    }

    /** Each side finds the other in the group it chose (its default group when it chose none). */
    private static void befriend(Store store, int asker, int askGroup, int replier, int replyGroup, String remark) {
        addContact(store, replier, replyGroup, asker, remark);
        addContact(store, asker, askGroup, replier, "");
    }

    private static String answer(int status) {
        return status == OK ? "已同意" : status == IGNORED ? "已忽略" : status == BANNED ? "已拒绝" : "已保存";
    }

    /** The request lists: {UserPermission:{Total, Info, Items}}. */
    private static JSONObject permissions(JSONArray items) {
        JSONObject reply = FarmServer.ok("");
        reply.put("UserPermission", FarmServer.list(items));
        return reply;
    }

    /** A new code for the registration, "sent" by SMS. */
    private static void sendCode(Store store, JSONObject registration) {
        registration.put("Code", String.format("%06d", random.nextInt(1000000)));
        registration.put("Time", System.currentTimeMillis());
        sms(store, registration.getString("UserName"), "您的注册验证码是:" + registration.getString("Code") + "，10分钟内有效。");
    }

    /** A new user in no organisation, with the messages function (whose organisation tree offers to join one). */
    private static JSONObject newUser(Store store, String account, String password) {
        JSONObject user = new JSONObject();
        user.put("UserID", store.newID());
        user.put("UserName", account);
        user.put("Password", password);
        user.put("NickName", account);
        user.put("HeadUrl", "");
        user.put("Mobile", account.contains("@") ? "" : account);
        user.put("Email", account.contains("@") ? account : "");
        user.put("UserType", 1);
        user.put("OrgID", 0);
        user.put("Functions", new JSONArray().fluentAdd(90));
        store.table("users").add(user);
        return user;
    }

    /** Gives the user, on their organisation, the functions the first ordinary member (user type 1, no company's admin) has on theirs. */
    private static void memberFunctions(Store store, JSONObject user) {
        for (Object o : store.table("users")) {
            JSONObject member = (JSONObject) o;
            if (member == user || member.getIntValue("UserType") != 1 || member.getIntValue("OrgID") == 0
                    || store.find("companies", "AdminUserID", member.get("UserID")) != null) continue;
            List<JSONObject> granted = new ArrayList<>();
            for (Object r : store.table("orgPermissions"))
                if (((JSONObject) r).getIntValue("UserID") == member.getIntValue("UserID")
                        && ((JSONObject) r).getIntValue("OrgID") == member.getIntValue("OrgID")) granted.add((JSONObject) r);
            for (JSONObject p : granted) {
                JSONObject copy = (JSONObject) p.clone();
                copy.put("UserID", user.get("UserID"));
                copy.put("OrgID", user.get("OrgID"));
                copy.put("OperateIDs", p.getJSONArray("OperateIDs").clone());
                store.table("orgPermissions").add(copy);
                if (!user.getJSONArray("Functions").contains(p.get("FunctionID"))) user.getJSONArray("Functions").add(p.get("FunctionID"));
            }
            return;
        }
    }

    private static void sms(Store store, String to, String text) {
        JSONObject sms = new JSONObject();
        sms.put("To", to);
        sms.put("Text", text);
        sms.put("Time", System.currentTimeMillis());
        store.table("smsOutbox").add(sms);
    }

    /** The user's contact groups, without the root. */
    private static List<JSONObject> groups(Store store, int owner) {
        List<JSONObject> groups = new ArrayList<>();
        for (Object o : store.table("contactGroups")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("ContactUserID") == owner && !g.getBooleanValue("IsRoot")) groups.add(g);
        }
        return groups;
    }

    private static JSONObject group(Store store, int owner, String name, int parentID) {
        JSONObject group = new JSONObject();
        group.put("OrgID", store.newID());
        group.put("ContactUserID", owner);
        group.put("Name", name);
        group.put("ParentOrgID", parentID);
        store.table("contactGroups").add(group);
        return group;
    }

    /** A root and a default group for a user who has none; true when they were made. */
    private static boolean ensureGroups(Store store, int owner) {
        if (!groups(store, owner).isEmpty()) return false;
        JSONObject root = group(store, owner, "联系人", 0);
        root.put("IsRoot", true);
        group(store, owner, "我的好友", root.getIntValue("OrgID")).put("IsDefaultGroup", true);
        return true;
    }

    private static boolean inGroups(Store store, int owner, int userID) {
        for (JSONObject g : groups(store, owner))
            for (Object c : store.table("contacts"))
                if (((JSONObject) c).getIntValue("GroupID") == g.getIntValue("OrgID") && ((JSONObject) c).getIntValue("UserID") == userID)
                    return true;
        return false;
    }

    /** Puts userID into the owner's group (its default group when the group is not the owner's), once. */
    private static void addContact(Store store, int owner, int groupID, int userID, String remark) {
        if (inGroups(store, owner, userID)) return;
        ensureGroups(store, owner);
        JSONObject target = null;
        for (JSONObject g : groups(store, owner))
            if (g.getIntValue("OrgID") == groupID || target == null && g.getBooleanValue("IsDefaultGroup")) target = g;
        JSONObject contact = new JSONObject();
        contact.put("GroupID", target.get("OrgID"));
        contact.put("UserID", userID);
        contact.put("Remark", remark);
        store.table("contacts").add(contact);
    }
}
