/*
 * Sends a JSON POST on a background thread and passes the response to a Handler. run calls doPost
 * with the stored URL, parameter map and context. Unless the returned text is empty, it posts a
 * Message whose data bundle carries the caller's state code and that text. doPost writes the map
 * as a flat JSON object of strings and reads the body, using the error stream for codes of 400 and
 * above. It returns that body, the body with a fixed prefix for any code other than 200, or the
 * exception message on failure.
 */
package push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Deprecated
public class ProSocket extends Thread {
    private String urlString = "";
    private Handler handler;
    private int state;//用于区分是哪个调用此网络方法
    static int STATE_FINISH = 1;
    Context mContext;
    HashMap<String, String> urlMap;

    public ProSocket(Handler handler, String UrlString, int state) {
        this.handler = handler;
        this.state = state;
        this.urlString = UrlString;
    }

    public ProSocket(Handler handler, String urlString, int state, HashMap<String, String> urlMap, Context context) {
        this.handler = handler;
        this.urlString = urlString;
        this.state = state;
        this.urlMap = urlMap;
        mContext = context;
    }


    public void run() {
        String res = doPost(urlString, urlMap, mContext);
        // A reply is not empty even for a body of blank lines, because each line read gets a "\n".
        // Only a body with no lines skips the message.
        if (!res.equals("")) {
            // obtainMessage takes a pooled Message already targeted at this handler, so the result
            // is delivered on the handler's thread.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("state", state);
            bundle.putString("res", res);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }



    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param pUrl     请求地址
     * @param pUrlMap  以JSON提交的参数
     * @param pContext 上下文
     * @return 返回内容，出错时为异常信息
     */
    public static String doPost(String pUrl, HashMap<String, String> pUrlMap, Context pContext) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(pUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Only the connection phase has a time limit. No read timeout is set here.
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("POST"); //此时cnnection只是为一个连接对象,待连接中
            //接收JSON格式的返回
            conn.setRequestProperty("Accept", "application/json");
            // 以JSON格式提交参数
            conn.setRequestProperty("Content-Type", "application/json");
            // 连接,也可以不用明文connect，使用下面的httpConn.getOutputStream()会自动connect
            conn.connect();

            BufferedOutputStream bos = null;
            //创建post参数列表
            JSONObject datas = new JSONObject();
            //通过遍历方法将values与key捆绑在一起
            Set set = pUrlMap.entrySet();
            Iterator it = set.iterator();
            Map.Entry mapEntry;
            Log.e("urlFlag", pUrl);
            while (it.hasNext()) {
                mapEntry = (Map.Entry) it.next();
                // Keys and values are both converted with toString, so every JSON value is a
                // string. An entry id to 5 is sent as {"id":"5"}.
                datas.put(mapEntry.getKey().toString(), mapEntry.getValue().toString());
                Log.e("urlFlag", mapEntry.getKey().toString() + "/" + mapEntry.getValue().toString());
            }
            bos = new BufferedOutputStream(conn.getOutputStream());
            try {
                //将JSON转化成字符串写入到流中
                bos.write(datas.toString().getBytes());
                bos.flush();
            } finally {
                bos.close();
            }
            // getResponseCode completes the request and reads the status line before any body
            // stream is opened.
            int code = conn.getResponseCode();
            // For error codes, the body sits in the error stream, and getInputStream would throw.
            // When no error stream exists, getInputStream is used and its exception is caught
            // below.
            InputStream is = code >= 400 && conn.getErrorStream() != null ? conn.getErrorStream() : conn.getInputStream();
            //创建BufferedReader缓存buf
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "utf-8"));
            //读取缓存中的值
            try {
                //定义一个空StringBuild将读取的值赋给它
                StringBuilder buf = new StringBuilder();
                while (true) {
                    String currentLine = in.readLine();
                    if (currentLine == null)
                        break;
                    // readLine strips line endings, so CRLF comes back as LF and the result always
                    // ends with a newline.
                    buf.append(currentLine).append("\n");
                }
                result = buf.toString();
                if (code != 200) {
                    // Any code other than 200, including other 2xx codes, gets this fixed prefix,
                    // and the body stays after it.
                    result = "\ufffd\ufffd\u04e6\ufffd\ufffd\ufffd\ufffd: " + result;
                }
            } finally {
                is.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the exception message itself becomes the result that run passes to
            // the handler.
            result = e.getMessage().toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


}
