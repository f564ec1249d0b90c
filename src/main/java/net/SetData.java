/*
 * Sends a JSON string through SocketCon.setData on a background thread and posts the reply to the
 * caller's Handler, tagged with the caller's state code.
 */
package net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetData extends Thread {
    static int STATE_FINISH = 1;
    private Handler handler;
	private String urlString = "";
	private int state;
	HashMap<String,Object> urlMap;
    String jsonStr;
    public SetData(Handler handler, String urlString, String jsonStr, int state) {
        super();
        this.handler = handler;
        this.urlString = urlString;
        this.state = state;
        this.jsonStr = jsonStr;
    }
	
	@Override
	public void run() {
        SocketCon s = new SocketCon();
        String res=s.setData(urlString,jsonStr);
        // When the reply is null no message is posted, so the Handler receives nothing for this
        // request.
        if(res!=null){
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("state", state);
            b.putString("res",res);
            msg.setData(b);
            try {
                // obj carries the parsed reply, or null when it is not valid JSON, while the
                // Bundle holds state and the raw res as in GetData.
                msg.obj=new JSONObject(res);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj=null;
            }
            handler.sendMessage(msg);
        }
	}
}
