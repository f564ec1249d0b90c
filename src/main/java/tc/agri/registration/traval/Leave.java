/*
 * Models a leave request and holds static helpers that build it from JSON, fill list and detail
 * views with it, and refresh an adapter after an edit. getType fetches the category codes
 * asynchronously and stores them in the shared static arrays types and typeVals.
 * setData(Leave,...), setInfoData and getTypeValsIndex read those arrays to turn a numeric leave
 * type into a name, and until the fetch completes they leave the type text untouched.
 * setData(JSONArray) records each item's list position in index. refreshOp later uses that index,
 * carried back through an Intent inside a serialized Leave, to update or remove the same row.
 */
package tc.agri.registration.traval;

import Static.User;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.agriculture.R;

/**
 *
 * 请假基类
 */
public class Leave implements Serializable {
    public static final String Leave_2="Leave";
    /**
     * State codes compared against the LeaveStatus value read in setData; setStateTitle and
     * setInfoData map each of these three to a label.
     */
    public static final int LeaveWaiting=0;
    public static final int LeaveSuccess=1;
    public static final int LeaveFaile=-1;

    /**
     * JSON keys read by setData and setBaseInfo.
     */
    public static final String LeaveBillID = "LeaveBillID";
    public static final String ApplyName = "ApplyName";
    public static final String ApplyUserID="ApplyUserID";
    public static final String LeaveStatus = "LeaveStatus";
    public static final String LeaveType = "LeaveType";
    public static final String ApplyRemark = "ApplyRemark";

    /**
     * Extra key under which refreshOp expects a serialized Leave in the result Intent.
     */
    public  static  String Refrash_Flag="Refrash_Flag";
    String applyName="",approveName="";
    String startTime="",startDate="",endTime="",remark="",approveRemark="";
    /**
     * appltTime holds the formatted ApproveTime and applyTime the formatted ApplyTime; setBaseInfo
     * sets both.
     */
    String appltTime="",applyTime="";
    /**
     * index is the row position assigned by setData and stays 0 when never set; refreshOp acts
     * only while it is above -1.
     */
    int state,type,leaveBillID,index,applyUserID;
    boolean isRead;
    /**
     * Parallel arrays filled by getType: types[k] is the display name whose code is typeVals[k].
     * Both stay null until the first fetch completes.
     */
    public static String[] types;
    public static int[] typeVals;

    //根据id 设置type
    public static final void getType(Context pContext, final LeaveCallBack back){
        // Requests the codes for category 200. In the async callback both arrays are replaced with
        // new ones sized to the Items array, so an empty Items yields two empty arrays rather than
        // null.
        HashMap<String,Object> tmpHashMap=new HashMap<>();
        tmpHashMap.put("CategoryID",200);
        new DataAsyn(pContext)
        {
            @Override
            public void setData(JSONObject jsonObject) throws JSONException
            {
                JSONArray tmpArray=jsonObject.getJSONArray("Items");
                types=new String[tmpArray.length()];
                typeVals=new int[tmpArray.length()];
                for(int k=0;k<tmpArray.length();k++){
                    JSONObject tmpJsonObject = tmpArray.getJSONObject(k);
                    types[k]=tmpJsonObject.getString("Name");
                    typeVals[k]=tmpJsonObject.getInt("Enum");
                }
                // The callback runs only after both arrays are filled, so a caller can read them
                // inside exe.
                if(back!=null) back.exe();
            }

        }.execute(tmpHashMap,"http://203.0.113.10:8003/PublicCodeService.svc/GetCategoryCodes");
    }

    /**
     * 设置数组数据
     * @param pLeaveJson
     * @return 返回的列表
     * @throws JSONException
     */
    public static ArrayList setData(JSONArray pLeaveJson) throws JSONException {
        ArrayList<Leave> tmpData=new ArrayList<Leave>();
        // Every object must carry each key read below: getInt and getString throw JSONException on
        // a missing key, and that aborts the whole list.
        for(int i=0;i<pLeaveJson.length();i++) {
            JSONObject tmpJsonObject=pLeaveJson.getJSONObject(i);
            Log.e("ATA",tmpJsonObject.toString());
            Leave tmpLeave=new Leave();
            // The stored index lets refreshOp address the same row later.
            tmpLeave.setIndex(i);
            setBaseInfo(tmpJsonObject,tmpLeave);
            tmpLeave.setLeaveBillID(tmpJsonObject.getInt(LeaveBillID));
            // setStartTime also derives startDate from this text, keeping the part before the
            // first space.
            tmpLeave.setStartTime(unit.Date.getDateTimeFormatNoSec(tmpJsonObject.getString("StartTime")));
            tmpLeave.setEndTime(unit.Date.getDateTimeFormatNoSec(tmpJsonObject.getString("EndTime")));
            tmpLeave.setType(tmpJsonObject.getInt(LeaveType));
            tmpLeave.setRemark(tmpJsonObject.getString(ApplyRemark));
            tmpLeave.setApproveRemark(tmpJsonObject.getString("ApproveRemark"));
            tmpLeave.setState(tmpJsonObject.getInt(LeaveStatus));//0 待审核 1 申请成功 -1 申请失败
            // Only the value 1 marks the leave as read; any other number gives false.
            tmpLeave.setRead(tmpJsonObject.getInt("IsRead")==1);
            tmpData.add(tmpLeave);
        }
        return tmpData;
    }

    public static final void setBaseInfo(JSONObject pJsonObject,Leave pLeave) throws JSONException {
        // ApplyName and ApplyUserID are read together, and only when ApplyName is present and not
        // JSON null. Otherwise both keep their defaults, an empty string and 0.
        if(!pJsonObject.isNull(ApplyName)){
            pLeave.setApplyName(pJsonObject.getString(ApplyName));
            pLeave.setApplyUserID(pJsonObject.getInt(ApplyUserID));
        }
        if(!pJsonObject.isNull("ApproveName")){
            pLeave.setApproveName(pJsonObject.getString("ApproveName"));
        }
        // ApplyTime and ApproveTime are both read with getString, so either key being absent
        // throws. The approve time is stored in appltTime.
        pLeave.setApplyTime(unit.Date.getDateFormatMillis(pJsonObject.getString("ApplyTime")));
        pLeave.setAppltTime(unit.Date.getDateFormatMillis(pJsonObject.getString("ApproveTime")));
    }

    /**
     * 获取待审批数据传入参数
     * @param pPageIndex
     * @return
     */
    public static HashMap<String,Object> getParams(int pPageIndex){
        // Builds the paged list query: the page size is fixed at 10, UserID comes from the static
        // User.UserID, and LeaveStatus is sent as 100.
        HashMap<String,Object> tmpParams=new HashMap<>();
        tmpParams.put("LeaveStatus",100);
        tmpParams.put("PageNumber",pPageIndex);
        tmpParams.put("UserID", User.UserID);
        tmpParams.put("PageSize",10);
        return tmpParams;
    }

    /**
     * 我发送的请假获取传入值
     * @param pPageIndex
     * @return
     */
    public static HashMap<String,Object> sendParams(int pPageIndex){
        // Returns the same keys and values as getParams for the given page.
        HashMap<String,Object> tmpParams=new HashMap<>();
        tmpParams.put("LeaveStatus",100);
        tmpParams.put("PageNumber",pPageIndex);
        tmpParams.put("UserID", User.UserID);
        tmpParams.put("PageSize",10);
        return tmpParams;
    }

    /**
     * 设置title
     * @param pState
     * @param pTitle
     */
    public static final void setStateTitle(int pState, TextView pTitle, ImageView pImageView){
        // A state that matches no case sets the title to an empty string and the image to resource
        // id 0.
        String tmpState="";
        int tmpImageId=0;
        switch (pState) {
            case LeaveWaiting:
                tmpState = "等待审批";
                tmpImageId= R.drawable.ic_approve_wating;
                break;
            case LeaveSuccess:
                tmpState = "申请成功";
                tmpImageId= R.drawable.ic_approve_agree;
                break;
            case LeaveFaile:
                tmpState = "审批未通过";
                tmpImageId= R.drawable.ic_approve_disagree;
                break;
        }
        pTitle.setText(tmpState);
        pImageView.setImageResource(tmpImageId);
    }

    /**
     * 设置基本数据
     * @param pLeave
     * @param pDay
     * @param pDate
     * @param pTime
     * @param pType
     */
    public static final void setData(Leave pLeave,TextView pDay, TextView pDate,TextView pTime,TextView pType,TextView pState, ImageView pImageView) {
        // The approve time text is split at its last slash: for "x/y/z", pDay shows "z" and pDate
        // shows "x/y". The text must contain a slash, because with none lastIndexOf returns -1 and
        // substring(0, -1) throws.
        String tmpStartDate=pLeave.getAppltTime();
        int tmpLastIndex=tmpStartDate.lastIndexOf("/");
        pDay.setText(tmpStartDate.substring(tmpLastIndex+1));
        pDate.setText(tmpStartDate.substring(0,tmpLastIndex));
        pTime.setText(pLeave.getStartTime()+"-"+pLeave.getEndTime());
        // While types is still null, neither this loop nor getTypeValsIndex touches pType, so a
        // recycled view keeps its previous type text.
        if(types!=null)
            for (int i = 0; i < typeVals.length; i++) {
                if (typeVals[i] == pLeave.getType()) {
                    pType.setText(types[i]);
                    break;
                }
            }
        int tmpIndex=getTypeValsIndex(pLeave);
        if(tmpIndex>-1) pType.setText(types[tmpIndex]);
        setStateTitle(pLeave.getState(),pState, pImageView);
    }

    public static final void setInfoData(Leave pLeave,TextView pTime,TextView pType,TextView pState,TextView pName) {
        if(types!=null)
            for (int i = 0; i < typeVals.length; i++) {
                if (typeVals[i] == pLeave.getType()) {
                    pType.setText(types[i]);
                    break;
                }
            }
        // Unlike setData, the detail view shows the whole approve time text without splitting it.
        pTime.setText(pLeave.getAppltTime());
        pName.setText(pLeave.getApplyName());
        // Uses the same three labels as setStateTitle but sets no icon; an unknown state gives an
        // empty label.
        String tmpState="";
        switch (pLeave.getState()) {
            case LeaveWaiting:
                tmpState = "等待审批";
                break;
            case LeaveSuccess:
                tmpState = "申请成功";
                break;
            case LeaveFaile:
                tmpState = "审批未通过";
                break;
        }
        pState.setText(tmpState);
    }

    /**
     * pLeave请假的type 对应typeVal 的数组index
     * @param pLeave
     * @return
     */
    public static final int getTypeValsIndex(Leave pLeave){
        // Returns the first position whose code equals the leave's type. It returns -1 when
        // nothing matches or when the codes are not loaded yet.
        if(types!=null)
            for(int i=0;i<typeVals.length;i++){
                if(typeVals[i]==pLeave.getType()){
                    return i;
                }
            }
        return -1;
    }

    //刷新列表
    public static final void refreshOp(MainListAdapter pListAdapter, ArrayList pArrayList, Intent pData,String pLeaveId){
        refreshOp(pListAdapter,pArrayList,pData,pLeaveId,null);
    }

    public static final void refreshOp(MainListAdapter pListAdapter, ArrayList pArrayList, Intent pData,String pLeaveId,RefreshCallBack pBack) {
        // MainAct.isDelete reads the result Intent to choose between updating the row and removing
        // it.
        boolean isDelete=MainAct.isDelete(pData);
        // The Intent must carry a Leave under Refrash_Flag; its index names the row to change.
        Leave tmpLeave = (Leave) pData.getSerializableExtra(Refrash_Flag);
        if (tmpLeave.getIndex() > -1) {
            if (!isDelete) {
                pListAdapter.update(tmpLeave, tmpLeave.getIndex());
            } else {
                // remove(int) drops the row at that position. Later rows shift down, so their
                // stored indexes no longer match their positions until the list is rebuilt.
                pArrayList.remove(tmpLeave.getIndex());
            }
            // The callback runs after the adapter is notified and receives the Leave taken from
            // the Intent.
            pListAdapter.notifyDataSetChanged();
                if(pBack!=null)  pBack.exe(tmpLeave);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // startDate is reset on every call to the text before the first space: "A B" gives "A",
        // and text with no space is kept whole.
        startDate=startTime.split(" ")[0];
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public static final boolean isWaiting(Leave pLeave){
        return pLeave.getState()==LeaveWaiting;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLeaveBillID() {
        return leaveBillID;
    }

    public void setLeaveBillID(int leaveBillID) {
        this.leaveBillID = leaveBillID;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }



    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getAppltTime() {
        return appltTime;
    }

    public void setAppltTime(String appltTime) {
        this.appltTime = appltTime;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getApplyUserID() {
        return applyUserID;
    }

    public void setApplyUserID(int applyUserID) {
        this.applyUserID = applyUserID;
    }

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    /**
     * LeaveCallBack fires once getType has filled the code arrays. RefreshCallBack fires after
     * refreshOp has changed the list.
     */
    public interface LeaveCallBack{ void exe();}
    public interface RefreshCallBack{ void exe(Leave pLeave);}
}
