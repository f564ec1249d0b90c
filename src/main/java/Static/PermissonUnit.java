/*
 * Requests permission lists, organisation trees, task statistics and message counts from HTTP
 * services, sending User.UserID with every request, and writes each parsed result into a static
 * field of MainMenuAct. Two request styles are used: DataPerAsyn objects built with a
 * DataThreadCallBack and started with start(), and anonymous DataAsyn subclasses whose setData
 * gets the reply and which run with the parameter map and a URL. Permission replies go through
 * perOp, tree replies through TreeFromJson. Each optional CallBack runs only after the static
 * fields are written; if the reply handler throws before that point, the callback is not reached.
 */
package Static;

import android.content.Context;

import com.dalvenix.fruitfarm.MainMenuAct;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataAsyn;
import net.DataPerAsyn;
import net.DataThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类
 */

public class PermissonUnit {

    Context mContext;


    /**
     * Loads stored user data when User.UserID still equals the default, so requests built later
     * carry a real id; this check runs once, at construction.
     */
    public PermissonUnit(Context context) {
        mContext = context;
        if (User.UserID == User.DEFAULT_USER_ID) {
            User.getCurrtentUserData(mContext);

        }
    }

    /**
     * Takes no arguments: the callback reads its results from the MainMenuAct fields that the
     * handler has just set.
     */
    public interface CallBack {
        void exe();
    }

    /**
     * Like the other no-argument overloads here, passes a null callback, which the handler skips.
     */
    public void getMonitorPer() {
        getMonitorPer(null);
    }

    /**
     * 获取用户监控功能权限
     */
    public void getMonitorPer(final CallBack pBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 10);
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {
                        // Replaces the whole list. A reply that cannot be parsed stores an empty
                        // list rather than keeping the old one, because perOp catches the error.
                        MainMenuAct.permissonItemsMonitor = perOp(jsonObject);
                        if (pBack != null)
                        {
                            pBack.exe();
                        }
                    }
                }).start();
    }

    public void getStaPer() {
        getStaPer(null);
    }

    /**
     * 获取用户统计功能权限
     */
    public void getStaPer(final CallBack pBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 20);
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {

                        MainMenuAct.permissonItemsSta = perOp(jsonObject);

                        if (pBack != null)
                        {
                            pBack.exe();
                        }
                    }
                }).start();
    }

    public void getOrgTreeTask() {
        getOrgTreeTask(null);
    }

    /**
     * 获取任务下发组织列表
     */
    public void getOrgTreeTask(final CallBack pBack) {
        // Unlike the permission requests, also sends an OperateID. getOrgTreeMsg posts to the same
        // endpoint with the pair reversed (FunctionID 90, OperateID 80).
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 80);
        urlHashMap.put("OperateID", 90);
        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {


                // Set to an empty list first, so if TreeFromJson throws, the field holds an empty
                // list rather than the previous tree.
                MainMenuAct.allTaskOrgTreeData = new ArrayList<>();
                TreeFromJson treeFromJson = new TreeFromJson(js, false);
                MainMenuAct.allTaskOrgTreeData = treeFromJson
                        .getAllTreeData();

                if (pBack != null) {
                    pBack.exe();
                }
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/BaseService.svc/GetOrgTree");
    }

    public void getOrgTreeMsg() {
        getOrgTreeMsg(null);
    }

    /**
     * 获取信息收发组层列表
     */
    public void getOrgTreeMsg(final CallBack pBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 90);

        urlHashMap.put("OperateID", 80);
        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {


                MainMenuAct.allMsgOrgTreeData = new ArrayList<>();
                TreeFromJson treeFromJson = new TreeFromJson(js, false);
                MainMenuAct.allMsgOrgTreeData = treeFromJson
                        .getAllTreeData();

                if (pBack != null) {
                    pBack.exe();
                }
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/BaseService.svc/GetOrgTree");
    }

    public void getTasPer() {
        getTasPer(null);

    }

    /**
     * 获取用户任务权限
     */
    public void getTasPer(final CallBack pBack) {
        // Only forwards, so this fills the send-permission list and canSendTask.
        getTaskSendPer(pBack);
    }

    public void getTaskGetCount(final CallBack pBack) {

        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);



        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {

                // getInt throws JSONException on a missing or non-numeric key. The fields set
                // before that point keep their new values and the callback is skipped.
                MainMenuAct.runGetCount = js.getInt("RunningCount");
                MainMenuAct.delayGetCount = js.getInt("DelayingCount");
                MainMenuAct.finishGetCount = js.getInt("PassCount");

                MainMenuAct.delayGetRadio = js.getInt("DelayRatio");
                MainMenuAct.finishGetRadio = js.getInt("PassRatio");

                if (pBack == null) {
                    return;
                }
                pBack.exe();
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/UserTaskReceiveService.svc/StatisticalReceiveTasks");

    }


    /**
     * 获取任务发送统计
     */
    public void getTaskSendCount(final CallBack callBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);



        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {

                // optInt gives 0 for a missing or non-numeric key, so these reads never throw,
                // unlike getTaskGetCount.
                MainMenuAct.runControlCount = js.optInt("RunningCount");
                MainMenuAct.delayControlCount = js.optInt("DelayingCount");
                MainMenuAct.finishControlCount = js.optInt("PassCount");

                MainMenuAct.delayControlRadio = js.optInt("DelayRatio");
                MainMenuAct.finishControlRadio = js.optInt("PassRatio");
                if (callBack == null) {
                    return;
                }
                callBack.exe();
            }
        }
                .execute(
                        urlHashMap,
                        "http://203.0.113.10:8003/UserTaskSendService.svc/GetFoldTaskCounts");

    }

    /**
     * 获取任务接收权限
     */
    public void getTaskGetPer() {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 31);
        // There is no callback, so callers see the result only by reading
        // MainMenuAct.permissonItemsTaskGet after the reply arrives.
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {

                        MainMenuAct.permissonItemsTaskGet = perOp(jsonObject);
                    }
                }).start();
    }

    /**
     * 获取任务管理权限
     */
    public void getTaskControlPer() {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 33);
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {

                        MainMenuAct.permissonItemsTaskControl = perOp(jsonObject);
                    }
                }).start();
    }

    /**
     * 获取发送任务权限
     */
    public void getTaskSendPer(final CallBack pBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 80);
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {
                        MainMenuAct.permissonItemsTaskSend = perOp(jsonObject);


                        // canSendTask is recomputed from each response. A later response without
                        // operate id 90 clears it.
                        MainMenuAct.canSendTask = false;
                        // Stops at the first item with operate id 90, from any org.
                        for (PermissonItem permissonItem : MainMenuAct.permissonItemsTaskSend) {

                            if (permissonItem.getOperateId() == 90) {//发送任务
                                MainMenuAct.canSendTask = true;
                                break;
                            }
                        }

                        if (pBack != null) {
                            pBack.exe();
                        }
                    }
                }).start();
    }

    /**
     * 获取个人信息未读信息数量
     */
    public void getMsgGetDataCount(final CallBack callBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 90);
        urlHashMap.put("OperateID", 10);
        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {
                if (MainMenuAct.getMessages != null) {
                    MainMenuAct.getMessages = null;
                }

                // Entry 0 is a synthetic all-types header with type id -1, and its unread count is
                // the sum of the per-type counts. Example: types with 2 and 3 unread give three
                // entries and a header count of 5.
                MainMenuAct.getMessages = new ArrayList<>();
                // Reset before summing, so repeated calls do not add onto the previous total.
                MainMenuAct.unReadCountGet = 0;
                JSONArray dataArray = js.getJSONArray("Items");
                Message tmpMessage = new Message();
                tmpMessage.setTypeName("全部通知");
                tmpMessage.setTypeID(-1);
                MainMenuAct.getMessages.add(tmpMessage);
                // A JSONException inside the loop leaves a partial list, leaves the header count
                // unset and skips the callback.
                for (int i = 0; i < dataArray.length(); i++) {
                    // The cast throws ClassCastException for any element that is not a JSON
                    // object.
                    JSONObject dataObject = (JSONObject) dataArray.opt(i);
                    Message tmpMessage1 = new Message();

                    tmpMessage1.setTypeName(dataObject.getString("TypeName"));
                    tmpMessage1.setUnReadCount(dataObject.getInt("MessageCount"));
                    tmpMessage1.setTypeID(dataObject.getInt("TypeID"));
                    MainMenuAct.getMessages.add(tmpMessage1);
                    MainMenuAct.unReadCountGet += tmpMessage1.getUnReadCount();

                }
                // Set after the loop, because the total is only known once every type has been
                // added.
                MainMenuAct.getMessages.get(0).setUnReadCount(MainMenuAct.unReadCountGet);

                if (callBack != null) {
                    callBack.exe();
                }
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/UserMessageService.svc/GetInMessageTypeAndCount");
    }

    /**
     * 获取个人公告信息未读数量
     */
    public void getMsgNoticeDataCount(final CallBack callBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);


        new DataAsyn(mContext) {

            @Override
            public void setData(JSONObject js) throws JSONException {

                // Android's getString also turns a numeric Total into text; parseInt then throws
                // NumberFormatException unless the value is integer text.
                MainMenuAct.unReadCountNotice = Integer.parseInt(js.getString("Total"));

                if (callBack != null) {
                    callBack.exe();
                }
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/UserMessageService.svc/GetAllNewNoticeCommentsCount");
    }

    public void getMsgPer() {
        getMsgPer(null);
    }

    /**
     * 获取用户信息功能权限
     */
    public void getMsgPer(final CallBack pBack) {
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 90);
        new DataPerAsyn(mContext, urlHashMap,
                new DataThread.DataThreadCallBack() {

                    @Override
                    public void exe(JSONObject jsonObject) throws JSONException {
                        MainMenuAct.permissonItemsMsg = perOp(jsonObject);


                        if (pBack != null) {
                            pBack.exe();
                        }
                    }
                }).start();
    }

    /**
     * Builds one PermissonItem per element of Items from OrgID, FunctionID and OperateID. On the
     * first JSONException it prints the trace and returns the items parsed so far, so callers get
     * an empty or partial list and never null. It is synchronized on this PermissonUnit, so
     * replies handled through the same instance are parsed one at a time.
     */
    protected synchronized ArrayList<PermissonItem> perOp(JSONObject js) {
        ArrayList<PermissonItem> permissonItems = new ArrayList<>();

        try {
            JSONArray dataArray = js.getJSONArray("Items");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject tmpObject = dataArray.getJSONObject(i);

                PermissonItem item = new PermissonItem();
                item.setOrgId(tmpObject.getInt("OrgID"));
                item.setFunctionID(tmpObject.getInt("FunctionID"));
                item.setOperateId(tmpObject.getInt("OperateID"));
                permissonItems.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return permissonItems;
    }



    public final void getRemoteAssistPermission() {
        getRemoteAssistPermission(null);
    }


    /**
     * 获取远程协助权限
     *
     * @param pBack CallBack接口逻辑
     */
    public final void getRemoteAssistPermission(final CallBack pBack) {
        // The reply goes to MainMenuAct.permissonItemsAssist through perOp, like the other
        // permission requests.
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 50);
        new DataPerAsyn(mContext, urlHashMap, new DataThread.DataThreadCallBack() {

            @Override
            public void exe(JSONObject jsonObject) throws JSONException {

                MainMenuAct.permissonItemsAssist = perOp(jsonObject);

                if (pBack != null)
                {
                    pBack.exe();
                }
            }
        }).start();
    }


}
