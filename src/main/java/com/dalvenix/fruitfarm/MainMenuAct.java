/*
 * Main menu of the farm app, built in initView and filled in getData. getToken either reuses the
 * token in memory or logs in again with the stored name and password. It then requests the user's
 * granted functions and the newest app version. A granted-function list goes through
 * otherStateFinish: it hides every function tile, re-shows each granted one in toggleFunction,
 * pairs tile margins in setViewMargin and saves the list so loadUserAuth can redraw the menu
 * later. Many public static fields hold state that other screens share; initData resets them.
 * Update prompts and download progress arrive as EventBus events handled in onMsgEvent.
 */
package com.dalvenix.fruitfarm;

import Static.Device;
import Static.Farm;
import Static.FunctionUtil;
import Static.Message;
import Static.PermissonItem;
import Static.PermissonUnit;
import Static.StaticField;
import Static.StaticPackage;
import Static.TreeFromJson;
import Static.User;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.monitor.MonitorAct;
import com.dalvenix.fruitfarm.msg.FilterRec;
import com.dalvenix.fruitfarm.msg.MessageAct;
import com.dalvenix.fruitfarm.sta.StaExeAct;
import com.dalvenix.fruitfarm.sta.StatisticsAct;
import com.dalvenix.fruitfarm.task.TaskAct;
import com.lanroza.agriculture.friends.ConfirmListFilter;
import com.lanroza.agriculture.friends.ContactBaseActivity;
import com.lanroza.agriculture.remote_assist.SubjectList;
import com.lanroza.agriculture.user.MySettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import net.DataAsyn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tc.android.net.UserTokenRefresher;
import tc.app.Application;
import tc.rxjava2.Disposables;
import tc.service.WarningMsgService;

import unit.APKDownloader;
import unit.Base64;
import unit.Date;
import unit.NetUnit;
import unit.Trans;
import unit.UpdateInfo;
import unit.treeviewNew.TreeElement;

public class MainMenuAct extends MainAct {
    /**
     * Holds the RxJava subscriptions of the warning-count requests; onDestroy disposes all of them
     * so no reply updates views after the activity is gone.
     */
    private Disposables disposables = new Disposables();
    /**
     * Fields from the last GetNewestVersion reply, kept so Update can hand them to UpdateAct; they
     * stay empty strings until a reply arrives.
     */
    String path = "";
    String verson = "";
    String date = "";
    String content = "";
    /**
     * Set true once a reply is newer than the installed version; nothing in this class sets it
     * back to false.
     */
    boolean isUpdate = false;
    LinearLayout topLayout;
    LinearLayout centerLayout;
    LinearLayout bottomLayout;
    TextView countMsgView,
            countTaskView;
    RelativeLayout pscLayout;
    RelativeLayout qscLayout;
    RelativeLayout qtfLayout;
    RelativeLayout helpLayout;
    LinearLayout updateLayout;
    private ProgressDialog progressDialog;

    /**
     * Joins the host address of every non-loopback address on every network interface, each
     * preceded by a semicolon, so two addresses give ";A;B" and none gives an empty string. A
     * SocketException from listing the interfaces is swallowed and the empty string is returned.
     */
    public String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip

                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        ipaddress = ipaddress + ";" + ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return ipaddress;
    }

    /**
     * Looks for a fixed package off the main thread. When it is installed, shows a dialog whose
     * first button only closes it and whose second opens the system uninstall screen for that
     * package.
     */
    void monitorDownLoad() {
        new AsyncTask<Void, List<PackageInfo>, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return listPackages();
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    showMyDialog("版本升级提示", "您已经成功安装新版本，为提升体验，请卸载旧版本。",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DELETE identifies the app to remove from a URI with
                                    // the "package:" scheme.
                                    Uri packageUri = Uri
                                            .parse("package:com.dalvenix.tcmonitoring");
                                    Intent unIntent = new Intent(
                                            Intent.ACTION_DELETE, packageUri);
                                    startActivity(unIntent);
                                    dialog.dismiss();
                                }
                            });
                }
            }
        }.execute();
    }


    /**
     * Runs on the AsyncTask worker thread; true as soon as one listed package has the fixed name,
     * false for an empty list.
     */
    boolean listPackages() {
        boolean flag = false;
        List<PInfo> apps = getInstalledApps(false);

        for (PInfo pInfo : apps) {
            if ("com.dalvenix.tcmonitoring".equals(pInfo.pname)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * With getSysPackages false, packages whose versionName is null are left out. Each kept
     * entry's label is loaded through the package manager.
     */
    private List<PInfo> getInstalledApps(boolean getSysPackages) {
        List<PInfo> res = new ArrayList<PInfo>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : packs) {
            if ((!getSysPackages) && (p.versionName == null)) {
                continue;
            }
            PInfo newInfo = new PInfo();
            newInfo.appname = p.applicationInfo.loadLabel(getPackageManager())
                    .toString();
            newInfo.pname = p.packageName;
            res.add(newInfo);
        }
        return res;
    }

    /**
     * Small record for one installed package, holding its display label and package name.
     */
    class PInfo {
        String appname = "";
        String pname = "";
        String versionName = "";
        int versionCode = 0;
    }

    /**
     * Creates the local cache folders named in StaticField. Only the first uses mkdirs, which also
     * makes missing parents; the rest use mkdir, which creates just the last path segment, so each
     * of those needs its parent to exist already.
     */
    public static void initImgPath() {
        File filePar = new File(StaticField.FileDir);
        if (!filePar.exists()) {
            filePar.mkdirs();
        }
        File fileCACHE = new File(StaticField.CACHE);
        if (!fileCACHE.exists()) {
            fileCACHE.mkdir();
        }
        File fileBig = new File(StaticField.CACHE_Big);
        if (!fileBig.exists()) {
            fileBig.mkdir();
        }
        File fileTask = new File(StaticField.CACHE_TASK);
        if (!fileTask.exists()) {
            fileTask.mkdir();
        }
        File fileAppendix = new File(StaticField.Appendix);
        if (!fileAppendix.exists()) {
            fileAppendix.mkdir();
        }
    }

    /**
     * Set true in initView once the menu layout is built; nothing in this class clears it.
     */
    public static boolean isLoadMainMenu = false;

    /**
     * Resets the menu-wide static state: lists, maps and trees to null, counters to zero, the
     * navigation lists to new empty lists and both child-permission arrays to two false entries.
     * childPermissonOp writes indexes 0 and 1, so the arrays must be recreated here before any
     * function list is applied. Called from initView and again when re-login is cancelled, so a
     * previous user's data is dropped.
     */
    public static void initData() {
        StaExeAct.orgs = null;
        StaExeAct.users = null;
        FilterRec.checkTreeElements = null;
        updateType = 0;
        readIndex = 0;
        typeIndex = 0;
        PlatformTotal = 0;
        navigationList = new ArrayList<String>();
        navActivities = new ArrayList<Activity>();

        permissonItemsMonitor = null;
        childMapMonitor = null;

        farmArrayList = null;

        permissonItemsSta = null;
        staChildPermisson = new boolean[]{false, false};
        HarvestChildPermisson = new boolean[]{false, false};
        deviceTypeMap = null;
        deviceTypeMapAssist = null;
        allSta = null;
        staLists = null;
        staAssistLists = null;
        permissonItemsMsg = null;

        getMessages = null;
        unReadCountGet = 0;
        unReadCountNotice = 0;
        allStaOrg = null;
        farms = null;
        permissonItemsTaskControl = null;
        permissonItemsTaskGet = null;
        permissonItemsTaskSend = null;
        allStaTaskTreeData = null;
        allTaskOrgTreeData = null;
        allMsgOrgTreeData = null;

        canSendTask = false;
        runGetCount = 0;
        delayGetCount = 0;
        finishGetCount = 0;
        delayGetRadio = 0;
        finishGetRadio = 0;
        runControlCount = 0;
        delayControlCount = 0;
        finishControlCount = 0;
        delayControlRadio = 0;
        finishControlRadio = 0;
        permissonItemsAssist = null;
        FilterRec.RecArrayList = null;
    }

    static final int NewTask = 10;
    static final int NewFeedback = 20;// 反馈
    static final int NewReply = 30;
    static final int TaskModify = 40;
    static final int FeedbackRemind = 50;
    static final int TaskEndRemind = 60;
    static final int NewMessage = 100;
    static final String Sender = "sender";
    static final String TaskExecID = "TaskExecID";
    static final String TaskExecs = "TaskExecs";
    static final String TaskID = "TaskID";
    /**
     * True after a token was received or a function list was applied; false when the login reply
     * lacks a token.
     */
    public boolean isHasUser;
    /**
     * Static flags set by toggleFunction for functions 80 and 90 and cleared at the start of every
     * otherStateFinish. getMainTotalData uses them to refresh only the badges of granted
     * functions, and hasTask and hasMessage expose them.
     */
    private static boolean isHasTask;
    private static boolean isHasMsg;

    /**
     * Picks the login path. With a token in memory it loads functions, friend requests and the
     * version right away. With no token and no stored password it asks the user to sign in again.
     * Otherwise it posts the stored credentials to the login service, whose reply fields Token,
     * StatusText and UserType are read in otherStateFinish1.
     */
    private void getToken() {
        if (!TextUtils.isEmpty(User.Token)) {
            getGetUserFunctions();
            getNewConfirmFriends();
            getVersion();
        } else if (TextUtils.isEmpty(User.Pwd)) {
            showMyDialogToCancel(getString(R.string.prompt), "登录过期，请重新登录");
        } else {
            urlString = "http://203.0.113.10:8003/UserAccountService.svc/InDoor";
            // Both credentials are sent as Base64 of the string's platform-default bytes.
            urlHashMap.put("UserName", Base64.encode(User.UserName.getBytes()));
            urlHashMap.put("Password", Base64.encode(User.Pwd.getBytes()));
            urlHashMap.put("LoginType", 1);
            urlHashMap.put("ClientVer", UpdateAct.getVersion(MainMenuAct.this));
            getOtherData1(urlString, urlHashMap);
        }
        // Reached on all three paths, so the menu is drawn from the saved function list even when
        // login cannot go on.
        loadUserAuth();
    }

    /**
     * Asks the version service for the newest release of this app type and stores the result in
     * the version fields and in UpdateInfo.updateInfo, which APKDownloader later receives. When
     * UpdateAct.isUpdate judges the reply newer, the update badge is shown and updateOp prompts
     * according to updateType.
     */
    private void getVersion() {
        HashMap<String, Object> urlHashMap = new HashMap<>(1);
        urlHashMap.put("Type", StaticPackage.getVersion(this).toString());
        new DataAsyn(mContext) {
            @Override
            public void setData(JSONObject jsonObject) throws JSONException {
                // A missing IsMustUpdate counts as 0, which updateOp treats as no prompt.
                MainMenuAct.updateType = jsonObject.isNull("IsMustUpdate") ? 0 : jsonObject.getInt("IsMustUpdate");

                verson = jsonObject.getString("Version");
                // The reply may carry the literal text "null"; it is turned into an empty string
                // so no version text is shown.
                if ("null".equalsIgnoreCase(verson)) {
                    verson = "";
                }
                path = jsonObject.getString("APKPath");
                date = Date.getDateFormatMillis(jsonObject
                        .getString("VersionTime"));
                content = jsonObject.getString("Description");
                UpdateInfo.updateInfo = new UpdateInfo(updateType, verson, content, path, 0L);
                if (UpdateAct.isUpdate(verson, mContext)) {
                    updateLayout.setVisibility(View.VISIBLE);
                    isUpdate = true;
                }
                if (isUpdate) {
                    updateOp();
                }
            }
        }.execute(urlHashMap,
                "http://versions.example:8003/PhoneVersionService.svc/GetNewestVersion");
    }

    /**
     * Shows the upgrade prompt for updateType. With 1, a single button closes the dialog and
     * starts the download. With 2, the first action closes the dialog and finishes this activity,
     * and the second starts the download and greys out the confirm button. Values 0 and any others
     * show nothing. Returns early while the activity is finishing, so no dialog is opened over a
     * closing screen.
     */
    void updateOp() {
        if (isFinishing()) {
            return;
        }
        String title = getString(R.string.text_new_version_update);
        switch (updateType) {
            case 0:
                break;
            case 1:
                showMyDialog(title, content, v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The application context is used, so the download is not tied to this
                    // activity's lifetime.
                    new APKDownloader(getApplicationContext()).execute(UpdateInfo.updateInfo);
                });
                break;
            case 2:
                showMySureDialog(title, content, v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }, v -> {
                    new APKDownloader(getApplicationContext()).execute(UpdateInfo.updateInfo);
                    // The button is turned back on by onMsgEvent once the downloader reports that
                    // progress has stopped.
                    if (dialog != null && dialog.alertSureButton != null) {
                        dialog.alertSureButton.setText(getString(R.string.text_downloading));
                        dialog.alertSureButton.setEnabled(false);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens UpdateInfoAct with the APK path only when NetUnit reports a connection; otherwise it
     * shows the network error toast.
     */
    void updateMust() {
        if (NetUnit.isConnect(this)) {
            Intent intent = new Intent(this, UpdateInfoAct.class);
            intent.putExtra("APKPath", path);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.netError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Overrides the base hook with an empty body, so the main menu takes no action for it.
     */
    @Override
    protected void UnLine() {

    }

    /**
     * Receives download events on the main thread. The confirm button follows
     * isStopProgressUpdate: enabled with the "sure" text when stopped, disabled with the
     * downloading text otherwise. Then exactly one step runs, checked in this order: a create
     * event opens the progress dialog, a running event updates it, and a stop event closes it and
     * starts the intent it carries, if any.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(UpdateAct.UpdateEvent updateEvent) {
        if (updateEvent == null) {
            return;
        }
        if (dialog != null && dialog.alertSureButton != null) {
            dialog.alertSureButton.setText(updateEvent.isStopProgressUpdate() ? getString(R.string.sure) : getString(R.string.text_downloading));
            dialog.alertSureButton.setEnabled(updateEvent.isStopProgressUpdate());
        }
        if (updateEvent.isOnCreate()) {
            showDownloader();
        } else if (!updateEvent.isStopProgressUpdate()) {
            setProgressValue(updateEvent.getMax(), updateEvent.getValue());
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Intent intent = updateEvent.getIntent();
            if (intent != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Builds a new horizontal progress dialog. It cannot be cancelled by back or by touching
     * outside, so only a stop event in onMsgEvent or onDestroy closes it.
     */
    private void showDownloader() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.text_new_version_update));
        progressDialog.setMessage(getString(R.string.text_connecting_service));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing until showDownloader has created the dialog. Negative values are clamped to 0,
     * so max 5000 with value -1 shows 0 of 5000; both numbers are formatted as sizes by
     * APKDownloader.FormetFileSize.
     */
    private void setProgressValue(int max, int value) {
        if (progressDialog != null) {
            progressDialog.setMax(max);
            if (value <= 0) {
                value = 0;
            }
            progressDialog.setProgress(value);
            progressDialog.setMessage(getString(R.string.text_downloading) + APKDownloader.FormetFileSize(value) + " / " + APKDownloader.FormetFileSize(max));
        }
    }

    /**
     * Static permission lists shared with other screens; initData sets them to null.
     */
    public static ArrayList<PermissonItem> permissonItemsMonitor;
    public static ArrayList<PermissonItem> permissonItemsSta;
    /**
     * Two-slot flags set by childPermissonOp: the statistics array uses index 0 for child function
     * 23 and index 1 for 24, and the harvest array uses them for 205 and 206.
     */
    public static boolean[] staChildPermisson;
    public static boolean[] HarvestChildPermisson;
    public static ArrayList<PermissonItem> permissonItemsTaskControl,
            permissonItemsTaskGet,
            permissonItemsTaskSend,
            permissonItemsMsg;

    String userName;
    String pwd;
    /**
     * Preference key of a flag that defaults to true. onStart sets it to false on the first run,
     * so the storage permission is asked for automatically only once while these preferences last.
     */
    private static final String PERMISSION_LOCATION = "PermissionLocation";

    /**
     * Walks Children.Items of one granted function and sets the matching child-permission flag for
     * each FunctionID. Other IDs are ignored, and a null or missing Children does nothing. ID 23
     * also loads the statistics permissions. ID 24 starts the member-tree request; if starting it
     * throws, the method returns and the remaining children are skipped.
     */
    void childPermissonOp(JSONObject dataObject) throws JSONException {
        if (!dataObject.isNull("Children")) {
            // A JSONException here or in the loop reaches otherStateFinish, which logs it and
            // stops applying the rest of the function list.
            JSONArray childArray = dataObject.getJSONObject("Children")
                    .getJSONArray("Items");
            for (int i = 0; i < childArray.length(); i++) {
                int cFunctionId = childArray.getJSONObject(i).getInt(
                        "FunctionID");
                if (cFunctionId == 23) {
                    staChildPermisson[0] = true;
                    permissonUnit.getStaPer();
                } else if (cFunctionId == 24) {
                    staChildPermisson[1] = true;
                    try {
                        getExeMemberData();
                    } catch (Exception e) {
                        return;
                    }
                } else if (cFunctionId == 205) {
                    HarvestChildPermisson[0] = true;
                } else if (cFunctionId == 206) {
                    HarvestChildPermisson[1] = true;
                }
            }
        }
    }

    /**
     * Hands this activity to the token refresher at the earliest point of its lifecycle, before
     * onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        UserTokenRefresher.setContext(this);
    }

    /**
     * Any WarningMsgService event posted on the bus starts a new unread-count request; the event's
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(WarningMsgService msg) {
        getUserWarningMessageCount();
    }

    /**
     * Requests the warning count on an IO thread and applies it on the main thread. The badge
     * shows UnReadCount and is visible only above zero, so 3 shows "3" and 0 hides it. A null
     * reply leaves the badge unchanged.
     */
    private void getUserWarningMessageCount() {
        disposables.add(WarningMsgService.GetUserWarningMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.alibaba.fastjson.JSONObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(com.alibaba.fastjson.JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            int count = jsonObject.getIntValue("UnReadCount");
                            boolean hasUnRead = count > 0;
                            countHarvestMsgView.setText(count + "");
                            countHarvestMsgView.setVisibility(hasUnRead ? View.VISIBLE : View.GONE);
                        }
                    }
                })
        );
    }
    TextView countHarvestMsgView;

    /**
     * Requests the organisation-user tree for function 24; when the reply arrives, the tree built
     * by TreeFromJson becomes the static allSta.
     */
    private void getExeMemberData() {
        HashMap<String, Object> urlHashMap = new HashMap<>(3);
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 24);
        urlHashMap.put("OperateID", 10);
        new DataAsyn(mContext) {
            @Override
            public void setData(JSONObject jsonObject) throws JSONException {
                allSta = new ArrayList<TreeElement>();
                if (allSta.size() == 0) {
                    TreeFromJson treeJson = new TreeFromJson(jsonObject, true);
                    allSta = treeJson.getAllTreeData();
                }
            }
        }.execute(urlHashMap,
                "http://203.0.113.10:8003/BaseService.svc/GetOrgUsersTree");
    }

    /**
     * Static, so the value from the last version reply outlives this activity. initData resets it
     * to 0; updateOp and onBackPressed read it.
     */
    public static int updateType;

    /**
     * Refreshes only the badges of granted functions; both flags stay false until a function list
     * has been applied.
     */
    private void getMainTotalData() {
        if (isHasTask) {
            setCountTask();
        }
        if (isHasMsg) {
            getGetDataCount();
        }
    }

    /**
     * Reuses the shared urlString and urlHashMap fields, replacing the map getToken filled, to
     * request the user's functions, then starts getPlatformData.
     */
    private void getGetUserFunctions() {
        urlString = "http://203.0.113.10:8003/BaseService.svc/GetUserFunctions";
        urlHashMap = new HashMap<>(3);
        urlHashMap.put("UserID", User.UserID);
        urlHashMap.put("FunctionID", 90);
        urlHashMap.put("OperateID", 10);
        getOtherData(urlString, urlHashMap);
        getPlatformData();
    }


    /**
     * Asks PermissonUnit for the task counts and redraws the task badge in its callback.
     */
    private void getRunnCount() {
        permissonUnit.getTaskGetCount(new PermissonUnit.CallBack() {
            @Override
            public void exe() {
                setCountTask();
            }
        });
    }

    public static ArrayList<Message> getMessages;
    /**
     * unReadCountGet drives the message badge in setCountMsg; initData zeroes both counters.
     */
    public static int unReadCountGet = 0, unReadCountNotice = 0;
    public static int typeIndex = 0;
    public static int readIndex = 0;

    /**
     * Asks PermissonUnit for the message counts and redraws the message badge in its callback.
     */
    private void getGetDataCount() {
        permissonUnit.getMsgGetDataCount(new PermissonUnit.CallBack() {
            @Override
            public void exe() {
                setCountMsg();
            }
        });
    }


    /**
     * Starts a screen through an implicit action built from the package name plus a suffix, so a
     * matching activity must declare that action with the default category; if none does,
     * startActivity throws ActivityNotFoundException. The next five handlers follow the same
     * pattern.
     */
    public void QualitySafetyCenter(View v) {
        startActivity(new Intent(getPackageName()
                + ".QSC").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    public void TraceabilityDocument(View v) {
        startActivity(new Intent(getPackageName()
                + ".QTF").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    public void PortalSiteCenter(View v) {
        startActivity(new Intent(getPackageName()
                + ".PSC").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    public void setOnRegistration(View view) {
        startActivity(new Intent(getPackageName()
                + ".Registration").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    public void setOnHarvest(View view) {
        startActivity(new Intent(getPackageName()
                + ".Harvest").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    public void setOnHarvestTask(View view) {
        startActivity(new Intent(getPackageName()
                + ".HarvestTask").addCategory(Intent.CATEGORY_DEFAULT));
        enter();
    }

    /**
     * Explicit-class handlers for the built-in screens; each calls enter() after starting the
     * activity, as the implicit ones do.
     */
    public void Monitor(View v) {
        startActivity(new Intent(mContext, MonitorAct.class));
        enter();
    }

    public void Sta(View v) {
        startActivity(new Intent(mContext, StatisticsAct.class));
        enter();
    }

    public void Task(View v) {
        startActivity(new Intent(mContext, TaskAct.class));
        enter();
    }

    public void Msg(View v) {
        startActivity(new Intent(mContext, MessageAct.class));
        enter();
    }

    public void Help(View v) {
        startActivity(new Intent(this, SubjectList.class));
    }

    /**
     * Passes the fields from the last version reply to UpdateAct; before any reply they are empty
     * strings and isUpdate is false.
     */
    public void Update(View v) {
        Intent intent = new Intent(mContext, UpdateAct.class);
        intent.putExtra("Version", verson);
        intent.putExtra("VersionTime", date);
        intent.putExtra("Description", content);
        intent.putExtra("APKPath", path);
        intent.putExtra("is_update", isUpdate);
        intent.putExtra("updateType", updateType);
        intent.putExtra("", UpdateInfo.updateInfo);
        startActivity(intent);
        enter();
    }

    public void Set(View view) {
        startActivity(new Intent(this, MySettingActivity.class));
    }

    public void showFriendList(View view) {
        startActivity(new Intent(this, ContactBaseActivity.class));
    }

    /**
     * Starts a ConfirmListFilter with the service URL as the constraint. publishResults shows the
     * number of pending friend requests when it is above zero, so 2 gives "有2个好友申请". A null result
     * or a count of zero hides the text.
     */
    void getNewConfirmFriends() {
        ConfirmListFilter filter = new ConfirmListFilter(1) {
            @Override
            protected void publishResults(@Nullable CharSequence constraint, @Nullable Filter.FilterResults results) {
                if (results != null && results.count > 0) {
                    friendCountTextView.setText("有" + results.count + "个好友申请");
                    friendCountTextView.setVisibility(View.VISIBLE);
                } else {
                    friendCountTextView.setVisibility(View.GONE);
                }
            }
        };
        filter.filter("http://203.0.113.10:8003/UserPermitService.svc/SearchCompanyPermission");
    }

    /**
     * Redraws the menu from the function list saved by cacheUserAuth, under the key named after
     * FunctionUtil's simple name. With nothing saved, the default empty Items array hides every
     * function tile. Parse errors and errors while applying the list are logged and ignored.
     */
    private void loadUserAuth() {
        SharedPreferences pref = getSharedPreferences("User_Info", Context.MODE_PRIVATE);
        String json = pref.getString(FunctionUtil.class.getSimpleName(), "{\"Items\":[]}");
        if (json == null) {
            Log.w("loadUserAuth", String.valueOf(pref.getAll()), new NullPointerException("null json string"));
        } else
            try {
                otherStateFinish(new JSONObject(json));
            } catch (Exception e) {
                Log.w("loadUserAuth", json, e);
            }
    }

    /**
     * Saves synchronously with commit; a false return is only logged, and a null object is logged
     * and nothing is saved.
     */
    private void cacheUserAuth(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.w("cacheUserAuth", new NullPointerException("null jsonObject"));
        } else if (!getSharedPreferences("User_Info", Context.MODE_PRIVATE).edit().putString(FunctionUtil.class.getSimpleName(), jsonObject.toString()).commit()) {
            Log.w("cacheUserAuth", "failed to commit Preferences");
        }
    }

    /**
     * Shows the tile for one granted FunctionID and starts the data that tile needs; unknown IDs
     * are ignored. IDs 20, 200 and 210 read child permissions first, 80 and 90 also set the flags
     * used by onResume, and 200 fetches the warning count. A JSONException from reading the ID or
     * the children propagates to otherStateFinish.
     */
    private void toggleFunction(JSONObject dataObject) throws JSONException {
        switch (dataObject.getInt("FunctionID")) {
            case 10:// 功能--园区监控
                permissonUnit.getMonitorPer();
                monitorLayout.setVisibility(View.VISIBLE);
                break;
            case 20:// 功能--统计
                childPermissonOp(dataObject);//功能区
                staLayout.setVisibility(View.VISIBLE);
                break;
            case 60:// 功能--质量追溯
                qtfLayout.setVisibility(View.VISIBLE);
                break;
            case 80:// 功能--生产任务
                getRunnCount();
                permissonUnit.getTasPer();
                permissonUnit.getOrgTreeTask();
                taskLayout.setVisibility(View.VISIBLE);
                isHasTask = true;
                break;
            case 90:// 功能--消息管理
                getGetDataCount();
                permissonUnit.getOrgTreeMsg();
                msgLayout.setVisibility(View.VISIBLE);
                isHasMsg = true;
                break;
            case 1900://功能--质量安全中心
                qscLayout.setVisibility(View.VISIBLE);
                break;
            case 2000://功能门户网站
                pscLayout.setVisibility(View.VISIBLE);
                break;
            case 2400://生产记录
                registrationLayout.setVisibility(View.VISIBLE);
                break;
            case 200://收货管理
                childPermissonOp(dataObject);//功能区
                plantationManagementLayout.setVisibility(View.VISIBLE);
                getUserWarningMessageCount();
                break;
            case 210://任务管理
                childPermissonOp(dataObject);//功能区
                plantationTaskLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Lays out four rows of two tiles each. When both tiles in a row are visible, each gets an
     * inner margin of 4.0 converted to pixels by Trans.getPX, leaving a gap between them.
     * Otherwise both margins go to zero. A row's container is shown when at least one of its tiles
     * is visible. Must run after toggleFunction, since it reads the visibilities that sets.
     */
    private void setViewMargin() {
        int tmpMargin = Trans.getPX(mContext, 4.0);
        // 统计
        if (staLayout.getVisibility() == View.VISIBLE
                && taskLayout.getVisibility() == View.VISIBLE) {
            // The casts require each tile's parent to be a LinearLayout; a different parent type
            // would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) staLayout
                    .getLayoutParams();
            params.setMargins(0, 0, tmpMargin, 0);
            staLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) taskLayout
                    .getLayoutParams();
            params1.setMargins(tmpMargin, 0, 0, 0);
            taskLayout.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) staLayout
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            staLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) taskLayout
                    .getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            taskLayout.setLayoutParams(params1);
        }
        if (staLayout.getVisibility() == View.VISIBLE
                || taskLayout.getVisibility() == View.VISIBLE) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        // Same rule for the message and quality-safety row, whose container is centerLayout.
        if (msgLayout.getVisibility() == View.VISIBLE
                && qscLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgLayout
                    .getLayoutParams();
            params.setMargins(0, 0, tmpMargin, 0);
            msgLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) qscLayout
                    .getLayoutParams();
            params1.setMargins(tmpMargin, 0, 0, 0);
            qscLayout.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgLayout
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            msgLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) qscLayout
                    .getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            qscLayout.setLayoutParams(params1);
        }
        if (msgLayout.getVisibility() == View.VISIBLE
                || qscLayout.getVisibility() == View.VISIBLE) {
            centerLayout.setVisibility(View.VISIBLE);
        } else {
            centerLayout.setVisibility(View.GONE);
        }
        //收货管理模块
        if (plantationManagementLayout.getVisibility() == View.VISIBLE
                && plantationTaskLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) plantationManagementLayout
                    .getLayoutParams();
            params.setMargins(0, 0, tmpMargin, 0);
            plantationManagementLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) plantationTaskLayout
                    .getLayoutParams();
            params1.setMargins(tmpMargin, 0, 0, 0);
            plantationTaskLayout.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) plantationManagementLayout
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            plantationManagementLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) plantationTaskLayout
                    .getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            plantationTaskLayout.setLayoutParams(params1);
        }
        if (plantationManagementLayout.getVisibility() == View.VISIBLE
                || plantationTaskLayout.getVisibility() == View.VISIBLE) {
            harvestLayout.setVisibility(View.VISIBLE);
        } else {
            harvestLayout.setVisibility(View.GONE);
        }
        // Same rule for the traceability and portal row, whose container is bottomLayout.
        if (qtfLayout.getVisibility() == View.VISIBLE
                && pscLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qtfLayout
                    .getLayoutParams();
            params.setMargins(0, 0, tmpMargin, 0);
            qtfLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pscLayout
                    .getLayoutParams();
            params1.setMargins(tmpMargin, 0, 0, 0);
            pscLayout.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qtfLayout
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            qtfLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pscLayout
                    .getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            pscLayout.setLayoutParams(params1);
        }
        if (qtfLayout.getVisibility() == View.VISIBLE
                || pscLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-zero unReadCountGet is shown as text and also stored as the view's tag; zero hides the
     * badge.
     */
    void setCountMsg() {
        if (unReadCountGet != 0) {
            countMsgView.setText(String.valueOf(unReadCountGet));
            countMsgView.setTag(unReadCountGet);
            countMsgView.setVisibility(View.VISIBLE);
        } else {
            countMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows running plus delayed received tasks, so 3 running and 2 delayed give "5"; a
     * total of zero hides it.
     */
    void setCountTask() {
        int tmpTaskNewCount = runGetCount + delayGetCount;
        if (tmpTaskNewCount != 0) {
            countTaskView.setTag(unReadCountGet);
            countTaskView.setText(String.valueOf(tmpTaskNewCount));
            countTaskView.setVisibility(View.VISIBLE);
        } else {
            countTaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors so other classes can read the flags from the last applied function list
     * without an instance.
     */
    public static final boolean hasTask() {
        return isHasTask;
    }

    public static final boolean hasMessage() {
        return isHasMsg;
    }


    /**
     * Sticky subscription: registering in onStart delivers the last posted user event at once, so
     * User.Token is synced from tc.User.currentUser() rather than from the delivered parameter.
     */
    @Subscribe(sticky = true)
    public void onCurrentUserChanged(@NonNull tc.User user) {
        User.Token = tc.User.currentUser().token;
        Log.i("User.Token", "" + User.Token);
    }

    /**
     * Sends a package-scoped ApplicationCreated broadcast before the base onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sendBroadcast(new Intent(getPackageName() + ".ApplicationCreated"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers for bus events only if not registered already, because onStop may leave the
     * registration in place while a download dialog is showing, and EventBus throws on a second
     * register. Also resets the back-press state and asks for storage permission on the first run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        isBack = false;
        if (Application.sharedPreferences().getBoolean(PERMISSION_LOCATION, true)) {
            Application.sharedPreferences().edit().putBoolean(PERMISSION_LOCATION, false).apply();
            checkSelfPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the task and message badges each time the menu comes back to the foreground.
        getMainTotalData();
    }

    /**
     * When the re-login screen opened from otherStateFinish1 returns without RESULT_OK, the stored
     * user data and the static menu state are cleared and the menu closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_STATE_FINISH) {//重新登录
            if (resultCode != RESULT_OK) {
                User.ClearCurrentUserData(this);
                readIndex = 0;
                FilterRec.RecArrayList = null;
                initData();
                finish();
            }
        }
    }

    /**
     * Inflates the farm layout and binds every view field used later by otherStateFinish,
     * setViewMargin and the badge setters. None of those methods checks the fields for null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.farm);
        isInitWarnView = true;
        isMainMenu = true;
        isLoadMainMenu = true;
        StaticPackage.activitOp(this);
        initImgPath();
        friendCountTextView = (TextView) findViewById(R.id.TextViewFriendCount);
        updateLayout = (LinearLayout) this.findViewById(R.id.LinearLayoutNew);
        monitorLayout = (LinearLayout) findViewById(R.id.LinearLayoutMonitor);
        topLayout = (LinearLayout) findViewById(R.id.LinearLayoutTop);
        centerLayout = (LinearLayout) findViewById(R.id.LinearLayoutCenter);
        harvestLayout = (LinearLayout) findViewById(R.id.LinearLayoutHarvest);//收货管理模块
        staLayout = (RelativeLayout) findViewById(R.id.LinearLayoutSta);
        taskLayout = (RelativeLayout) findViewById(R.id.LinearLayoutTask);
        msgLayout = (RelativeLayout) findViewById(R.id.LinearLayoutMsg);
        pscLayout = (RelativeLayout) findViewById(R.id.LinearLayoutPSC);
        qscLayout = (RelativeLayout) findViewById(R.id.LinearLayoutQSC);
        qtfLayout = (RelativeLayout) findViewById(R.id.LinearLayoutQTF);
        bottomLayout = (LinearLayout) findViewById(R.id.LinearLayoutBottom);
        registrationLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutRegistration);//生产记录
        plantationManagementLayout = (RelativeLayout) findViewById(R.id.HarvestLayoutRegistration);//种植管理
        plantationTaskLayout = (RelativeLayout) findViewById(R.id.HarvestLayoutTask);//任务管理
        helpLayout = (RelativeLayout) findViewById(R.id.LinearLayoutHelp);
        countMsgView = (TextView) findViewById(R.id.textViewMsgCount);
        countTaskView = (TextView) findViewById(R.id.textViewTaskCount);
        countHarvestMsgView = (TextView) findViewById(R.id.tv_HarvestMsgCount);

        // The friend entry and the settings button are hidden when UserType is 10; otherUserType
        // values show them.
        findViewById(R.id.LinearLayoutFriend).setVisibility(User.UserType == 10 ? View.GONE : View.VISIBLE);
        findViewById(R.id.bt_setting).setVisibility(User.UserType == 10 ? View.GONE : View.VISIBLE);

        // Resets the static state before PermissonUnit is created and before any function list is
        // applied, so no data of an earlier user remains.
        initData();
        permissonUnit = new PermissonUnit(mContext);
        registConnectBro();
        // Logs the semicolon-joined local addresses at error level.
        Log.e(TAG, getLocalIpAddress());
    }

    TextView friendCountTextView;
    LinearLayout harvestLayout;//收货管理模块
    LinearLayout monitorLayout;//园区监控
    RelativeLayout registrationLayout;//生产记录
    RelativeLayout plantationManagementLayout;//种植管理
    RelativeLayout plantationTaskLayout;//任务管理
    RelativeLayout staLayout;//统计
    RelativeLayout taskLayout;//任务
    RelativeLayout msgLayout;//消息

    @Override
    protected void getData() {
        // Base data loading runs first, then the login flow in getToken.
        super.getData();
        getToken();
    }

    public static ArrayList<Farm> farms;
    public static boolean canSendTask;
    /**
     * Task counters shared statically; setCountTask sums runGetCount and delayGetCount, and
     * initData zeroes all of them.
     */
    public static int runGetCount, delayGetCount, finishGetCount,
            delayGetRadio, finishGetRadio, runControlCount,
            delayControlCount, finishControlCount, delayControlRadio,
            finishControlRadio;
    public static HashMap<Integer, ArrayList<Farm>> deviceListMap;
    public static HashMap<String, ArrayList<Device>> deviceTypeMap, deviceTypeMapAssist;

    public static ArrayList<Activity> navActivities;
    public static ArrayList<String> navigationList;
    public static ArrayList<Farm> farmArrayList;
    public static ArrayList<TreeElement> allTaskOrgTreeData,
            allStaTaskTreeData, allMsgOrgTreeData;
    public static ArrayList<TreeElement> allSta, allStaOrg;
    public static ArrayList<Device> staLists, staAssistLists;
    public static SparseArrayCompat<ArrayList<Farm>> childMapMonitor;
    public static int msgGetCount, PlatformTotal;

    public static boolean isReflashMsg;
    public static ArrayList<PermissonItem> permissonItemsAssist;
    PermissonUnit permissonUnit;

    /**
     * Applies a granted-function list. It hides the ten function tiles, clears the task and
     * message flags, shows each listed function through toggleFunction, then sets margins, saves
     * the list and marks the user present. o records progress for the error log: the whole object
     * if Items is missing, else the failing entry such as "dataArray[2]". After a JSONException
     * the tiles shown so far stay, and the margin and save steps are skipped.
     */
    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        JSONArray dataArray;
        Object o = jsonObject;
        try {
            o = dataArray = jsonObject.getJSONArray("Items");
            monitorLayout.setVisibility(View.GONE);
            staLayout.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            pscLayout.setVisibility(View.GONE);
            qscLayout.setVisibility(View.GONE);
            qtfLayout.setVisibility(View.GONE);
            registrationLayout.setVisibility(View.GONE);
            plantationManagementLayout.setVisibility(View.GONE);
            plantationTaskLayout.setVisibility(View.GONE);
            isHasTask = false;
            isHasMsg = false;
            for (int i = 0; i < dataArray.length(); i++) {
                o = "dataArray[" + i + "]";
                toggleFunction(dataArray.getJSONObject(i));
            }
            setViewMargin();
            cacheUserAuth(jsonObject);
            isHasUser = true;
        } catch (JSONException e) {
            Log.e("toggleFunction", String.valueOf(o), e);
        }
    }

    @Override
    protected void otherStateFinish1(JSONObject jsonObject) {
        super.otherStateFinish1(jsonObject);
        try {
            User.UserType = jsonObject.optInt("UserType", 1);
            if (jsonObject.isNull("Token")) {
                showToast(jsonObject.getString("StatusText"));
                isHasUser = false;
                throw new NullPointerException("Token");
            }
            User.Token = "" + jsonObject.getString("Token");
            User.updateCurrentUserToken(this);
            isHasUser = true;
            getGetUserFunctions();
            getNewConfirmFriends();
        } catch (Exception e) {
            startActivityForResult(new Intent(this, LoginAct.class), LOGIN_STATE_FINISH);//重新登录
        }
        getVersion();
    }

    boolean isBack = false;

    @Override
    public void onBackPressed() {
        if (updateType == 2) {
            finish();
        }
        if (!isBack) {
            showToast(getString(R.string.text_exit));
            isBack = true;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isBack = false;
                }
            }, 5000);
        } else {
            finish();
        }
    }

    /**
     * When no download dialog is showing, the bus registration, including the sticky user
     * subscription, is dropped until onStart registers again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A download the menu runs itself is still followed while the app is away.
        if (progressDialog == null || !progressDialog.isShowing())
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        unRegistConnectBro();
        disposables.disposeAll();
    }

    public static final String TO_SMS = "to_sms";
    static final String BaiduPushType = "BaiduPushType";
    static final String BaiduPushTypeName = "BaiduPushTypeName";
    static final String SendID = "SendID";

    //android 6.0 新特性，权限授予
    private String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * From API 23 on, asks for external-storage write access when it has not been granted, using
     * request code 0. Below API 23 nothing is asked at run time, since such permissions are
     * granted at install.
     */
    private void checkSelfPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 0);
            }
        }
    }


}
