/*
 * Stand-in for the farm server the app talks to (it can't be had): WCF-style JSON services on one
 * port ("/UserAccountService.svc/InDoor" ...) and web files on another. Its data live in memory,
 * loaded from farm-seed.json; each endpoint a job calls does its work on them.
 */
package farmserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FarmServer {

    /** What the server answers to a request without a valid Token. */
    public static final String NOT_SIGNED_IN = "Sorry.But please sent requests after you have logined.";

    /** An endpoint: the request body as JSON (an object, or an array for list bodies) and the caller's user. */
    public interface Endpoint {
        Object handle(Object body, JSONObject user) throws Exception;
    }

    /** A page the web-file port builds from the store: the outside pages the app opens (place search, traceability). */
    public interface Page {
        String build(Map<String, String> query) throws Exception;
    }

    public final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** Every service request as [path, body text], for tests to look at. */
    public final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());
    final File files;
    private HttpServer service, web;

    public FarmServer(Store store, File files) {
        this.store = store;
        this.files = files;
        AccountEndpoints.register(this);
        MonitorEndpoints.register(this);
        WorkEndpoints.register(this);
        AgriEndpoints.register(this);
        QscEndpoints.register(this);
        BaseEndpoints.register(this);
    }

    /** An endpoint that needs a signed-in caller; path like "UserAccountService.svc/ChangePassword". */
    public void route(String path, Endpoint endpoint) {
        routes.put("/" + path, endpoint);
    }

    /** A page on the web-file port, path like "/place/search"; ".html" paths answer HTML, others JSON. */
    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** An endpoint anyone may call. */
    public void openRoute(String path, Endpoint endpoint) {
        open.put("/" + path, endpoint);
    }

    public String issueToken(JSONObject user) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + user.getIntValue("UserID");
        tokens.put(token, user);
        return token;
    }

    /** Ends every session: the next request with an old token is refused. */
    public void expireTokens() {
        tokens.clear();
    }

    public static JSONObject status(int status, String text) {
        JSONObject o = new JSONObject();
        o.put("Status", status);
        o.put("StatusText", text);
        return o;
    }

    public static JSONObject ok(String text) {
        return status(115, text);
    }

    public static JSONObject list(List<?> items) {
        JSONObject o = new JSONObject();
        o.put("Total", items.size());
        o.put("Info", "");
        o.put("Items", items);
        return o;
    }

    public void start(int servicePort, int webPort) throws IOException {
        service = HttpServer.create(new InetSocketAddress("127.0.0.1", servicePort), 0);
        service.createContext("/", this::serve);
        service.start();
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", webPort), 0);
        web.createContext("/", this::serveFile);
        web.createContext("/Plugins/WebUploader/FileUpload.ashx", exchange -> QscEndpoints.upload(exchange, files));
        web.start();
    }

    public int servicePort() {
        return service.getAddress().getPort();
    }

    public int webPort() {
        return web.getAddress().getPort();
    }

    public void stop() {
        service.stop(0);
        web.stop(0);
    }

    /** A body is JSON, or (WCF style) a JSON string that holds the JSON. */
    static Object parseBody(String text) {
        text = text.trim();
        if (text.isEmpty()) return new JSONObject();
        Object body = JSON.parse(text);
        if (body instanceof String) body = JSON.parse((String) body);
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new String[]{path, text});
        Endpoint endpoint = open.get(path);
        JSONObject user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Token")));
        int code = 200;
        String reply;
        if (endpoint == null && (endpoint = routes.get(path)) != null && user == null) {
            code = 400;
            reply = NOT_SIGNED_IN;
        } else if (endpoint == null) {
            code = 404;
            reply = "no such service: " + path;
        } else {
            try {
                Object result = endpoint.handle(parseBody(text), user);
                reply = result instanceof String ? (String) result : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
            } catch (Exception e) {
                code = 500;
                reply = String.valueOf(e);
            }
        }
        send(exchange, code, reply.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(files, exchange.getRequestURI().getPath());
        Page page = pages.get(exchange.getRequestURI().getPath());
        if (page != null) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&"))
                if (pair.contains("="))
                    query.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
                            URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            try {
                send(exchange, 200, page.build(query).getBytes(StandardCharsets.UTF_8),
                        (file.getName().endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        } else if (file.getCanonicalPath().startsWith(files.getCanonicalPath()) && file.isFile())
            send(exchange, 200, Files.readAllBytes(file.toPath()), file.getName().endsWith(".html") ? "text/html; charset=utf-8"
                    : file.getName().endsWith(".png") ? "image/png" : file.getName().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream");
        else send(exchange, 404, new byte[0], "text/plain");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        for (int n; (n = in.read(bytes)) > 0; ) buffer.write(bytes, 0, n);
        return buffer.toByteArray();
    }

    /** Starts on 127.0.0.1: service port (default 8003), web-file port (default 8002), files folder. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8003;
        int webPort = args.length > 1 ? Integer.parseInt(args[1]) : 8002;
        File files = new File(args.length > 2 ? args[2] : "stubs/server/files");
        FarmServer server = new FarmServer(Store.seeded(), files);
        server.start(port, webPort);
        System.out.println("farm server on 127.0.0.1:" + server.servicePort() + ", files on " + server.webPort());
    }
}
