package net;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import tc.android.util.DDNSUtil;

/**
 * Posts requests to the farm server and returns its reply as text. A map goes as a JSON object,
 * a string body as it is. DDNSUtil sends the fixed server addresses the screens name to the
 * configured server.
 */
public class SocketCon {

    public static String getData(String url, Map<String, ?> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : map.entrySet())
                json.put(entry.getKey(), entry.getValue());
        } catch (Exception e) {
            return e.toString();
        }
        return setData(url, json.toString());
    }

    public static String setData(String url, String body) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = DDNSUtil.openConnection(url);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            for (int n; in != null && (n = in.read(bytes)) > 0; ) buffer.write(bytes, 0, n);
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            return e.toString();
        } finally {
            if (in != null) try { in.close(); } catch (IOException ignored) { }
            if (connection != null) connection.disconnect();
        }
    }

    /** A JSON text as a JSON string holding it, the body WCF services take. */
    public static String formatStr(Object json) {
        return "\"" + String.valueOf(json).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Undoes formatStr on text the server hands back as it was sent. */
    public static String formatRechStr(String text) {
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\""))
            text = text.substring(1, text.length() - 1);
        return text.replace("\\\"", "\"");
    }
}
