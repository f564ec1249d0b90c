/*
 * Extends the leave model to describe a business trip made of stops, each stop a Traval carrying
 * start and end times and a Location. setData builds the trip list from JSON. getDeviceState then
 * fetches one trip's stops asynchronously and stores them in that trip's travals list.
 * formatParams flattens such a list into '#'-joined strings for a request. setSignData reads stops
 * using the key constants, and formatParams writes request values under them.
 */
package tc.agri.registration.traval;

import Static.User;

import android.content.Context;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.agri.registration.signin.Location;

/**
 *
 * 出差
 */
public class Traval extends Leave implements Serializable {
    //出差
    public static final String Traval_2 = "Traval";
    //中转点位置 纬度
    public static final String TripLat = "Y";
    //中转点位置 经度
    public static final String TripLng = "X";
    //出差上 下班打卡
    public static final String AskSign = "AskSign";
    /**
     * SignInScope is read into scale.
     */
    public static final String SignInScope = "SignInScope";
    public static final String TripAddress = "TripAddress";

    public static final String TripStartTime = "TripStartTime";
    public static final String TripEndTime = "TripEndTime";

    public static final String TripBillID = "TripBillID";

    /**
     * setSignData copies this value from the parent trip onto each stop.
     */
    private int travelType;
    int travalId;
    int scale;
    boolean askSign;
    Location mLocation;

    /**
     * Stops of this trip; the list is empty until setTravals replaces it.
     */
    ArrayList<Traval> travals;
    /**
     * Defaults to true and changes only through setExis.
     */
    boolean isExis=true;
    public String error;

    /**
     * Each new instance starts with an empty stop list and a Location holding a placeholder prompt
     * as its address, so a view can show getLocation().getAddress() before a real address is
     * chosen.
     */
    public Traval() {
        travals=new ArrayList<>();
        mLocation=new Location();
        mLocation.setAddress("选择地址");
    }

    /**
     * 获取所有数据
     * @param pPageIndex
     * @return
     */
    public static final HashMap<String,Object> getParams(int pPageIndex){
        // Uses the same paging as the leave query but filters by TripStatus instead of
        // LeaveStatus.
        HashMap<String,Object> tmpParams=new HashMap<>();
        tmpParams.put("TripStatus",100);
        tmpParams.put("PageNumber",pPageIndex);
        tmpParams.put("UserID",User.UserID);
        tmpParams.put("PageSize",10);
        return tmpParams;
    }

    /**
     * 获取自己发送的数据
     * @param pPageIndex
     * @return
     */
    public static final HashMap<String,Object> sendParams(int pPageIndex){
        // Returns the same keys and values as getParams for the given page.
        HashMap<String,Object> tmpParams=new HashMap<>();
        tmpParams.put("TripStatus",100);
        tmpParams.put("PageNumber",pPageIndex);
        tmpParams.put("UserID",User.UserID);
        tmpParams.put("PageSize",10);
        return tmpParams;
    }

    public static final void setStartText(Traval pTraval, TextView pDay, TextView pDate){
        // Splits startDate at its last slash, as Leave.setData does, so startDate must contain a
        // slash.
        String tmpStartDate=pTraval.getStartDate();
        int tmpLastIndex=tmpStartDate.lastIndexOf("/");
        pDay.setText(tmpStartDate.substring(tmpLastIndex+1));
        pDate.setText(tmpStartDate.substring(0,tmpLastIndex));
    }

    /**
     * 设置数据
     * @param pObject
     * @return
     * @throws JSONException
     */
    public static final ArrayList<Traval> setData(JSONArray pObject) throws JSONException{
        ArrayList<Traval> tmpData=new ArrayList<Traval>();
        for(int i=0;i<pObject.length();i++) {
            JSONObject tmpJsonObject=pObject.getJSONObject(i);
            // Trips built here carry no start or end time. startDate is filled from ApplyTime
            // instead, through setStartDate rather than setStartTime.
            Traval tmpTraval=new Traval();
            tmpTraval.setIndex(i);
            tmpTraval.setTravalId(tmpJsonObject.getInt(TripBillID));
            setBaseInfo(tmpJsonObject,tmpTraval);
            //设置日期
            tmpTraval.setStartDate(unit.Date.getDateFormatMillis(tmpJsonObject.getString("ApplyTime")));
            tmpTraval.setScale(tmpJsonObject.getInt(SignInScope));
            tmpTraval.setState(tmpJsonObject.getInt("TripStatus"));//0 待审核 1 申请成功 -1 申请失败
            // AskSign counts as true only when it is 1.
            tmpTraval.setAskSign(tmpJsonObject.getInt(AskSign)==1);
            tmpTraval.setRemark(tmpJsonObject.getString(ApplyRemark));
            tmpTraval.setApproveRemark(tmpJsonObject.getString("ApproveRemark"));
            tmpData.add(tmpTraval);
        }
        return tmpData;
    }

    /**
     * 获取出差设备保存地点
     * @param pContext
     * @param pTraval
     */
    public static final void getDeviceState(Context pContext, final Traval pTraval, final TravalCallBack back) {
        // The trip id is the only parameter. The fetched stops replace pTraval's list in the async
        // callback before back.exe runs, so read getTravals only inside or after the callback.
        HashMap<String,Object> tmpParams=new HashMap<>();
        tmpParams.put("TripBillID",pTraval.getTravalId());
        new DataAsyn(pContext){
            @Override
            public void setData(JSONObject object) throws JSONException {
                pTraval.setTravals(setSignData(pTraval.getTravelType(),object));
                if(back!=null) back.exe();
            }
        }.execute(tmpParams,"http://203.0.113.10:8003/TimeManageService.svc/GetTripBillDetail");
    }

    public static final ArrayList<Traval> setSignData(int travelType, JSONObject pJsonObject) throws JSONException {
        // Each Items entry becomes a stop that inherits the parent's travelType; Y is stored as
        // latitude and X as longitude.
        JSONArray tmpJsonArray=pJsonObject.getJSONArray("Items");
        ArrayList<Traval> travals=new ArrayList<>();
        for(int i=0;i<tmpJsonArray.length();i++){
            JSONObject tmpJsonObject=tmpJsonArray.getJSONObject(i);
            Traval traval=new Traval();
            traval.setTravelType(travelType);
            traval.setTravalId(tmpJsonObject.getInt(TripBillID));
            traval.setStartTime(unit.Date.getDateTimeFormatNoSec(tmpJsonObject.getString(TripStartTime)));
            traval.setEndTime(unit.Date.getDateTimeFormatNoSec(tmpJsonObject.getString(TripEndTime)));
            Location tmpLocation=new Location();
            tmpLocation.setAddress(tmpJsonObject.getString(TripAddress));
            tmpLocation.setLat(tmpJsonObject.getDouble(TripLat));
            tmpLocation.setLng(tmpJsonObject.getDouble(TripLng));
            traval.setLocation(tmpLocation);
            travals.add(traval);
        }
        return travals;
    }

    /**
     * 传入参数的格式化
     *
     */
    public static final void formatParams(HashMap<String,Object> map, ArrayList<Traval> travalArrayList){
        // These locals shadow the key constants of the same names, which is why the map keys below
        // are written as Traval.TripStartTime and so on.
        String TripStartTime="";
        String TripEndTime="";
        String TripAddress="";
        String Y="";
        String X="";
        // Each value gets a trailing '#' and the last character is then cut: stops with start
        // times s1 and s2 give "s1#s2". The list needs at least one stop, because an empty one
        // leaves empty strings and substring(0, -1) throws.
        for(Traval traval:travalArrayList){
            TripStartTime+=traval.getStartTime()+"#";
            TripEndTime+=traval.getEndTime()+"#";
            TripAddress+=traval.getLocation().getAddress()+"#";
            // Coordinates are appended using Java's default double-to-text conversion.
            Y+=traval.getLocation().getLat()+"#";
            X+=traval.getLocation().getLng()+"#";
        }
        TripStartTime=TripStartTime.substring(0,TripStartTime.length()-1);
        TripEndTime=TripEndTime.substring(0,TripEndTime.length()-1);
        TripAddress=TripAddress.substring(0,TripAddress.length()-1);
        Y=Y.substring(0,Y.length()-1);
        X=X.substring(0,X.length()-1);
        map.put(Traval.TripStartTime,TripStartTime);
        map.put(Traval.TripEndTime,TripEndTime);
        map.put(Traval.TripAddress,TripAddress);
        // TripLat and TripLng are not shadowed, so the latitude goes under key "Y" and the
        // longitude under key "X".
        map.put(TripLat,Y);
        map.put(TripLng,X);
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location pLocation) {
        this.mLocation = pLocation;
    }

    public int getTravalId() {
        return travalId;
    }

    public void setTravalId(int travalId) {
        this.travalId = travalId;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isAskSign() {
        return askSign;
    }

    public void setAskSign(boolean askSign) {
        this.askSign = askSign;
    }

    public ArrayList<Traval> getTravals() {
        return travals;
    }

    public void setTravals(ArrayList<Traval> travals) {
        this.travals = travals;
    }

    public boolean isExis() {
        return isExis;
    }

    public void setExis(boolean exis) {
        isExis = exis;
    }

    public interface TravalCallBack
    {
        void exe();
    }
}
