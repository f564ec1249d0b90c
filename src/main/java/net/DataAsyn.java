/*
 * Runs one network request through SocketCon off the UI thread and passes the parsed JSON reply to
 * a subclass's setData. onPreExecute checks connectivity and keeps the result in isConn, and both
 * later stages skip their work when it is false. The request map and URL come from the execute
 * arguments unless setMap or setUrl filled them first. isFinish screens each reply for known error
 * texts before parsing, and getTokenOp re-sends the login request to refresh User.Token.
 */
package net;

import Static.User;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.UpdateAct;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unit.Base64;
import unit.NetUnit;

public abstract class DataAsyn extends
		AsyncTask<Object, Void, String> {
	Context mContext;
	boolean isConn, isShowToast;
	HashMap<String, Object> map;
	String url ;
	int takenIndex;

	public DataAsyn(Context context) {
		super();
		mContext = context;
		// With isShowToast false the error-text toasts in isFinish are suppressed, but the login
		// prompt can still appear.
		isShowToast = false;
	}

	public DataAsyn(Context context, boolean isShowToast) {
		super();
		mContext = context;
		this.isShowToast = isShowToast;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so isConn is already set when the
        // background stage reads it.
        isConn = NetUnit.isConnect(mContext);
        if(!isConn)
            Toast.makeText(mContext,mContext.getResources().getString(R.string.netError),
                    Toast.LENGTH_LONG).show();
    }

    @Override
	protected String doInBackground(Object... strings) {
        // Stays empty when offline; onPostExecute then does nothing because isConn is false.
        String res="";
		if(isConn) {
            // Fields set earlier win; otherwise execute must pass the map at index 0 and the URL
            // at index 1, or a cast or index exception is thrown.
            if (map == null)
                map = (HashMap<String, Object>) strings[0];
            if (url == null)
                url = strings[1].toString();
            SocketCon s = new SocketCon();
            res = s.getData(url, map);
        }
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
        if(isConn) {
            try {
                // setData runs only when no error text matched and the reply parses; a parse
                // failure is only logged.
                if (isFinish(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    setData(jsonObject);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
	}

    private boolean isFinish(String res){
        boolean isOk = true;
        String warnStr = "";
        try {
            // Checks run in order and the first match wins; a null reply throws inside the try and
            // ends in the retry warning.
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
                if(User.Token.equals(""))
                    showToast(mContext.getResources().getString(R.string.netTokenPwdError));
                isOk = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
            warnStr ="连接超时,请稍后重试";
        }
        // A login rejection sets no warnStr, so it never reaches this generic toast.
        if(!isOk && isShowToast && !warnStr.equals(""))
            showToast(warnStr);
        return isOk;
    }

    protected void showToast(String pStr){
        Toast.makeText(mContext,pStr,Toast.LENGTH_LONG).show();
    }

    /**
     * 重新get一下TOKEN
     */
    protected void getTokenOp(){
        HashMap<String, Object> urlHashMap =new HashMap<String,Object>();
        urlHashMap.put("UserName",Base64.encode(User.UserName.getBytes()).toString());
        urlHashMap.put("Password", Base64.encode(User.Pwd.getBytes()).toString());
        urlHashMap.put("LoginType",1);
        urlHashMap.put("ClientVer", UpdateAct.getVersion(mContext));
        // The map is built first but sent only when both the stored user name and password are
        // non-empty.
        if(!User.UserName.equals("") && !User.Pwd.equals(""))
            new DataAsyn(mContext){
                @Override
                public void setData(JSONObject jsonObject) throws JSONException{
                    if(jsonObject.isNull("Token")){
                        showToast(jsonObject.getString("StatusText"));
                    }else{
                        User.Token = jsonObject.getString("Token");
                    }
                }
            }.execute(urlHashMap , "http://203.0.113.1:8003/UserAccountService.svc/InDoor");
    }

	/**
	 * Called on the UI thread with the parsed reply; a thrown JSONException is caught and logged
	 * in onPostExecute.
	 */
	public abstract void setData(JSONObject jsonObject) throws JSONException;


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public HashMap<String, Object> getMap() {
		return map;
	}


	public void setMap(HashMap<String, Object> map) {
		this.map = map;
	}

}
