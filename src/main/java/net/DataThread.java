/*
 * Makes a blocking SocketCon request on its own thread and hands the reply to a DataThreadCallBack
 * on the thread that built the object. run posts the raw reply string through a Handler bound to
 * the constructing thread's Looper. handleMessage screens the reply with isFinish, parses it to
 * JSON and calls exe. Toasts for known failures appear only when isShowToast is set and a context
 * is present.
 */
package net;

import Static.User;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket连接使用多线程，另外隔离UI线程
 */
public class DataThread extends Thread{
    String urlString="";
    Context context;
    HashMap<String,Object> urlMap;
    boolean isShowToast;
    DataThreadCallBack back;

    /**
     * exe runs on the Looper thread; a JSONException it throws is caught and logged by the
     * handler.
     */
    public interface DataThreadCallBack{ public void exe(JSONObject jsonObject) throws JSONException;}

    public DataThread(Context context, String urlString, HashMap<String, Object> urlMap,DataThreadCallBack back) {
        init(context, urlString, urlMap,false,back);
    }
    public DataThread(Context context, String urlString, HashMap<String, Object> urlMap,boolean isShowToast,DataThreadCallBack back) {
        init(context, urlString, urlMap,isShowToast,back);
    }
    void init(Context context, String urlString, HashMap<String, Object> urlMap,boolean isShowToast,DataThreadCallBack callBack){
        this.context = context;
        this.urlString = urlString;
        this.urlMap = urlMap;
        this.isShowToast = isShowToast;
        back = callBack;
    }

    @Override
    public void run() {
        // Without a URL or a map, no request is made and the callback never fires.
        if (urlString.equals("") || urlMap==null)
            return;
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        String res="";
        try {
            res = SocketCon.getData(urlString,urlMap);
        } catch (NullPointerException e) {
            e.printStackTrace();
            res="Timeout";
        }
        b.putString("res",res);
        msg.setData(b);
        handler.sendMessage(msg);
    }
    /**
     * This field initializer runs during construction, so the object must be built on a thread
     * that already has a Looper, such as the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            String res = msg.getData().getString("res");
            try {
                if(isFinish(res,isShowToast)){
                    JSONObject jsonObject = new JSONObject(res);
                    if(back!=null)
                        back.exe(jsonObject);
                }
            } catch (JSONException ex) {
                Log.e("DataThread","handleMessage:"+res,ex);
            }
        }
    };

    /**
     * Uses the same ordered substring checks as DataAsyn.isFinish but shows short toasts and also
     * requires a non-null context.
     */
    boolean isFinish(String res,boolean isShowToast){
        boolean isOk = true;
        String warnStr = "";
        try {
            if (res.contains("Connection timed out")|| res.contains("Timeout")){
                warnStr = "连接超时";
                isOk = false;
            }else if (res.contains("No route to host")){
                warnStr = "连接超时";
                isOk = false;
            }else if (res.contains("Connection refused")){
                warnStr = "连接失败";
                isOk = false;
            }else if (res.contains("Sorry.But please sent requests after you have logined")){
                // request rejected for missing login; prompt only when no token is held
                if(User.Token.equals("") && isShowToast && context!=null)
                    Toast.makeText(context,context.getResources().getString(R.string.netTokenPwdError),Toast.LENGTH_SHORT).show();
                isOk = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
            warnStr ="连接超时,请稍后重试";
        }
        if(!isOk && isShowToast && context!=null && !"".equals(warnStr))
            Toast.makeText(context,warnStr,Toast.LENGTH_SHORT).show();
        return isOk;
    }
}
