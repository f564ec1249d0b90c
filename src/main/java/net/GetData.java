/*
 * Runs one SocketCon request on a background thread and posts the outcome to the caller's Handler.
 * The message Bundle carries the caller's state code under "state" and the raw reply under "res".
 * msg.obj holds the parsed JSONObject, or null when the reply is not valid JSON.
 */
package net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetData extends Thread {
    static int STATE_FINISH = 1;
    private Handler handler;
	private String urlString = "";
	private int state;
	HashMap<String,Object> urlMap;
	
	public GetData(Handler handler, String urlString, HashMap<String,Object> urlMap,int state) {
		super();
		this.handler = handler;
		this.urlString = urlString;
		this.state = state;
		this.urlMap = urlMap;
	}
	
	@Override
	public void run() {
		Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
		String res=""; 
		try{
			res = new SocketCon().getData(urlString,urlMap);
			try {
				msg.obj=new JSONObject(res);
			} catch (JSONException e) {
				e.printStackTrace();
				msg.obj=null;
			}
		}catch(NullPointerException e){
			e.printStackTrace();
			res="Timeout";
		}
        b.putInt("state", state);
        b.putString("res",res);
        msg.setData(b);
        handler.sendMessage(msg);
	}
}
