/*
 * Part of the stand-in farm server: sign-in, the user's functions, profile, password, versions.
 */
package farmserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(String.valueOf(base64)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static void register(final FarmServer server) {
        final Store store = server.store;

        server.openRoute("UserAccountService.svc/InDoor", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserName", decode(request.getString("UserName")));
            if (user == null || !user.getString("Password").equals(decode(request.getString("Password")))) {
                JSONObject reply = FarmServer.status(101, "用户名或密码错误");
                reply.put("Token", null);
                return reply;
            }
            JSONObject reply = FarmServer.ok("登录成功");
            for (String key : new String[]{"UserID", "NickName", "HeadUrl", "Mobile", "Email", "UserType"})
                reply.put(key, user.get(key));
            reply.put("Token", server.issueToken(user));
            return reply;
        });

        server.route("BaseService.svc/GetUserFunctions", (body, caller) -> {
            JSONArray items = new JSONArray();
            for (Object id : caller.getJSONArray("Functions")) {
                JSONObject function = store.find("functions", "FunctionID", id);
                if (function == null) continue;
                JSONObject item = new JSONObject();
                item.put("FunctionID", function.get("FunctionID"));
                item.put("FunctionName", function.get("FunctionName"));
                JSONArray children = new JSONArray();
                for (Object child : function.getJSONArray("Children"))
                    if (caller.getJSONArray("Functions").contains(child)) {
                        JSONObject c = new JSONObject();
                        c.put("FunctionID", child);
                        children.add(c);
                    }
                item.put("Children", FarmServer.list(children));
                items.add(item);
            }
            return FarmServer.list(items);
        });

        server.route("UserAccountService.svc/GetUserInfo", (body, caller) -> {
            JSONObject user = store.find("users", "UserID", ((JSONObject) body).get("UserID"));
            JSONObject reply = FarmServer.ok("");
            for (String key : new String[]{"UserID", "UserName", "NickName", "HeadUrl", "Mobile", "Email"})
                reply.put(key, user.get(key));
            return reply;
        });

        server.route("UserAccountService.svc/UpdateUserInfo", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserID", request.get("UserID"));
            for (String key : new String[]{"NickName", "Email", "Mobile"})
                if (request.containsKey(key)) user.put(key, request.get(key));
            return FarmServer.ok("修改成功");
        });

        server.route("UserAccountService.svc/ChangePassword", (body, caller) -> {
            JSONObject request = (JSONObject) body;
            JSONObject user = store.find("users", "UserID", request.get("UserID"));
            if (user == null || !user.getString("Password").equals(decode(request.getString("OldPassword"))))
                return FarmServer.status(101, "原密码错误");
            user.put("Password", decode(request.getString("NewPassword")));
            return FarmServer.ok("修改成功");
        });

        server.openRoute("PhoneVersionService.svc/GetNewestVersion", (body, caller) -> {
            JSONObject version = store.data.getJSONObject("version");
            return version == null ? FarmServer.status(101, "") : version;
        });
    }
}
