/*
 * An Android activity screen in which a user writes a report for a task and submits it to a
 * task-record web service. initView binds the views, restores any saved state and starts location
 * lookup when the task needs it. setVal then shows only the report sections that the task's flags
 * ask for. Photos arrive through onActivityResult, from the gallery (request 7) or the camera file
 * (request 17). The fertilizer, spray, forage and vaccine record lists arrive there too, under
 * requests 14, 15, 20 and 21. send validates through isSub, flattens everything into urlHashMap
 * and posts it, and otherStateFinish closes the screen on success. imgRes, thumbs and the children
 * of phoView must stay index-aligned, because deletion removes the same index from all three.
 */
package com.dalvenix.fruitfarm.task;

import Static.Task;
import Static.TaskOperation;
import Static.User;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.SendAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import unit.Base64;
import unit.Date;
import unit.FixedGridLayout;
import unit.ImgUtils;
import unit.TextUtils;
import unit.Tool;
import unit.Trans;

/**
 * Acts as both the click listener and the toggle listener for its own views, so onClick and
 * onCheckedChanged dispatch on view ids.
 */
public class TaskNewReport extends SendAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // loc相关
    private final int OP_CODE_LOCATION = 8;
    /**
     * Created only by initLBS, so it stays null when the task needs no location; onStop checks for
     * that.
     */
    private LocationClient mClient;
    private LocationClientOption mOption;
    /**
     * mLocation holds the last non-null address string from the location listener and stays empty
     * until the first fix; isSub refuses to submit a coordinates-required report while it is
     * empty.
     */
    String mLocation = "", address = "";
    /**
     * Left at 0.0 until a fix arrives, and sent as FeedbackX (latitude) and FeedbackY (longitude)
     * even when no fix was received.
     */
    double mLatitude, mLongitude;

    /**
     * Restored from the saved bundle or created empty in setVal. onActivityResult replaces their
     * contents, and send joins their fields with '#'.
     */
    ArrayList<TaskOperation> fertilizesList, spraysList, forageList, vaccineList;
    TextView spraysTextView, fertilizesTextView, forageTextView, vaccineTextView;
    public RelativeLayout spraysLayout, fertilizesLayout, forageLayout, vaccineLayout;
    LinearLayout hasSpraysLayout, hasFertilizesLayout, hasForageLayout, hasVaccineLayout;
    public LinearLayout ackCycleLayout;
    public TextView spraysTotalTextView, fertilizesTotalTextView, forageTotalTextView, vaccineTotalTextView;

    /**
     * Sent as FeedbackTaskStatus: 30 while the complete-task toggle is off, 40 once it is turned
     * on (see onCheckedChanged).
     */
    int state = 30;
    int index;
    TextView nextNameTextView, nextTimeTextView;
    ToggleButton ackCycleButton;
    TextView ackCycleStateTextView;
    public TextView ackCycleStartTextView;
    LinearLayout.LayoutParams imgParams;
    private FixedGridLayout phoView;
    ToggleButton spraysButton, fertilizesButton, forageButton, vaccineButton;
    ToggleButton replyButton;
    LinearLayout replyLayout, taskLayout;
    ToggleButton startButton;
    TextView locationTextView;
    LinearLayout locLayout;
    TextView addPhoTextView, replyStateTextView, taskStateTextView;
    /**
     * Base64 image strings, one per thumbnail, in the same order as thumbs and as the child views
     * of phoView.
     */
    ArrayList<String> imgRes;
    /**
     * 0/1 flags set only in onCheckedChanged and sent as TaskComplete and IsPrivate; both are also
     * saved across recreation.
     */
    int taskState, replyState;
    Task task;

    Tool tool;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.task_new_report);
        // The task must be passed under the extra "Task"; nearly every method here dereferences it
        // without a null check.
        task = (Task) mIntent.getSerializableExtra("Task");
        setTitle("写汇报");

        tool = new Tool(TaskNewReport.this);
        // Restoring tool's state matters for the camera flow, because case 17 of onActivityResult
        // reads the photo path back through tool.getAbFileName() after a possible recreation.
        tool.onRestoreInstanceState(savedInstanceState);
        // The height is 60 converted through Trans.GetPX, and the
        // weight is 1.
        imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Trans.GetPX(60.0, mContext), 1);
        nextNameTextView = (TextView) findViewById(R.id.TextViewNextName);
        nextTimeTextView = (TextView) findViewById(R.id.TextViewNextTime);
        // Needs nextNameTextView and nextTimeTextView found first; setVal calls it again later
        // once the next ack-cycle name has been fetched.
        setNextName();

        ackCycleStateTextView = (TextView) findViewById(R.id.textViewAckCycle);
        ackCycleButton = (ToggleButton) findViewById(R.id.toggleButtonAckCycle);
        ackCycleButton.setOnCheckedChangeListener(this);
        hasFertilizesLayout = (LinearLayout) findViewById(R.id.LinearLayoutHasFertilizes);
        fertilizesTextView = (TextView) findViewById(R.id.textViewFertilizes);
        fertilizesButton = (ToggleButton) findViewById(R.id.toggleButtonFertilizes);
        fertilizesButton.setOnCheckedChangeListener(this);
        fertilizesLayout = (RelativeLayout) findViewById(R.id.fertilizesRelativeLayout);
        fertilizesTotalTextView = (TextView) findViewById(R.id.fertilizesTotalTextView);

        hasSpraysLayout = (LinearLayout) findViewById(R.id.LinearLayoutHasSprays);
        spraysTextView = (TextView) findViewById(R.id.textViewSprays);
        spraysButton = (ToggleButton) findViewById(R.id.toggleButtonSprays);
        spraysButton.setOnCheckedChangeListener(this);
        spraysLayout = (RelativeLayout) findViewById(R.id.spraysRelativeLayout);
        spraysTotalTextView = (TextView) findViewById(R.id.spraysTotalTextView);

        hasForageLayout = (LinearLayout) findViewById(R.id.LinearLayoutHasForage);
        forageTextView = (TextView) findViewById(R.id.textViewForage);
        forageButton = (ToggleButton) findViewById(R.id.toggleButtonForage);
        forageButton.setOnCheckedChangeListener(this);
        forageLayout = (RelativeLayout) findViewById(R.id.forageRelativeLayout);
        // Tapping a section row (forage here, and the others below) opens that section's record
        // editor through onClick.
        forageLayout.setOnClickListener(this);
        forageTotalTextView = (TextView) findViewById(R.id.forageTotalTextView);

        hasVaccineLayout = (LinearLayout) findViewById(R.id.LinearLayoutHasVaccine);
        vaccineTextView = (TextView) findViewById(R.id.textViewVaccine);
        vaccineButton = (ToggleButton) findViewById(R.id.toggleButtonVaccine);
        vaccineButton.setOnCheckedChangeListener(this);
        vaccineLayout = (RelativeLayout) findViewById(R.id.vaccineRelativeLayout);
        vaccineLayout.setOnClickListener(this);
        vaccineTotalTextView = (TextView) findViewById(R.id.vaccineTotalTextView);

        ackCycleLayout = (LinearLayout) findViewById(R.id.LinearLayoutAckCycle);
        ackCycleStartTextView = (TextView) findViewById(R.id.TextViewStartAckCycle);
        ackCycleStartTextView.setOnClickListener(this);
        fertilizesLayout.setOnClickListener(this);
        // spraysButton's own id is not one of the ids onClick tests, so this click reaches onClick
        // and matches no branch; its toggle behaviour comes from onCheckedChanged.
        spraysButton.setOnClickListener(this);
        LinearLayout phoLayout = (LinearLayout) findViewById(R.id.linearLayoutPhoContain);
        phoView = (FixedGridLayout) findViewById(R.id.linearLayoutPho);
        addPhoTextView = (TextView) findViewById(R.id.textViewAddPho);
        addPhoTextView.setOnClickListener(this);
        locationTextView = (TextView) findViewById(R.id.textViewLocation);
        locLayout = (LinearLayout) findViewById(R.id.linearLayoutLocation);
        spraysLayout.setOnClickListener(this);

        replyLayout = (LinearLayout) findViewById(R.id.LinearLayoutReply);
        replyStateTextView = (TextView) findViewById(R.id.textViewReply);
        replyButton = (ToggleButton) findViewById(R.id.toggleButtonReply);
        replyButton.setOnCheckedChangeListener(this);

        taskLayout = (LinearLayout) findViewById(R.id.LinearLayoutTask);
        taskStateTextView = (TextView) findViewById(R.id.textViewTask);
        startButton = (ToggleButton) findViewById(R.id.toggleButtonTask);
        startButton.setOnCheckedChangeListener(this);

        // The photo section stays hidden unless the task flag is exactly 1.
        if (task.getIsFeedbackPhotos() == 1) {
            phoLayout.setVisibility(View.VISIBLE);
        }

        // Location is shown and tracked when coordinates are required, or for a non-general task
        // that requires photos, because addPho only lets such tasks take a photo once an address
        // is present.
        if (task.getIsFeedbackCoordinates() == 1 || (!Task.IsGenerallyTask(task) && task.getIsFeedbackPhotos() == 1)) {
            locLayout.setVisibility(View.VISIBLE);
            initLBS();
        } else {
            // Clearing the text means send posts an empty FeedbackAddress for tasks that need no
            // location.
            locationTextView.setText("");
        }

        // Calling setChecked fires onCheckedChanged, so taskState, replyState and state are worked
        // out again by the listener rather than copied. Restoring a checked task toggle therefore
        // shows the confirm dialog again. The reply toggle is restored first, so the task branch
        // sees its value.
        if (savedInstanceState != null) {
            imgRes = savedInstanceState.getStringArrayList("TaskNewReport.imgRes");
            thumbs = savedInstanceState.getParcelableArrayList("TaskNewReport.thumbs");

            spraysList = savedInstanceState.getParcelableArrayList("TaskNewReport.spraysList");
            forageList = savedInstanceState.getParcelableArrayList("TaskNewReport.forageList");
            vaccineList = savedInstanceState.getParcelableArrayList("TaskNewReport.vaccineList");
            fertilizesList = savedInstanceState.getParcelableArrayList("TaskNewReport.fertilizesList");
            replyButton.setChecked(savedInstanceState.getInt("TaskNewReport.replyState") == 1);
            startButton.setChecked(savedInstanceState.getInt("TaskNewReport.taskState") == 1);
        }
        // On a first launch nothing was restored, so both parallel lists start empty. thumbs is
        // only restored together with imgRes, so one null check covers both.
        if (imgRes == null) {
            imgRes = new ArrayList<>(0);
            thumbs = new ArrayList<>(0);
        }
        // Rebuilds the thumbnail views in their saved order so that child indexes match imgRes
        // again.
        for (Bitmap bmp : thumbs) {
            addImg(bmp);
        }
        // Sets the visibility of the photo grid and the add button from the current image count.
        phoOp();
    }

    /**
     * Writes the next stage name into both labels, then highlights every occurrence of that name
     * in red through TextUtils.
     */
    void setNextName() {
        nextNameTextView.setText("进入" + task.getNextTaskName());
        nextTimeTextView.setText(task.getNextTaskName() + "进入的日期");
        TextUtils tu = new TextUtils(nextNameTextView);
        tu.setHighlight_TEXT(task.getNextTaskName(), mResources.getColor(R.color.shnesRed));
        tu = new TextUtils(nextTimeTextView);
        tu.setHighlight_TEXT(task.getNextTaskName(), mResources.getColor(R.color.shnesRed));
    }

    @Override
    protected void UnLine() {
    }

    /**
     * The keys here must match the ones initView reads. The lists are stored as Parcelable arrays,
     * and the two toggle states are stored as ints and restored by comparing with 1.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tool != null) {
            tool.onSaveInstanceState(outState);
        }

        outState.putStringArrayList("TaskNewReport.imgRes", imgRes);
        outState.putParcelableArrayList("TaskNewReport.thumbs", thumbs);

        outState.putParcelableArrayList("TaskNewReport.fertilizesList", fertilizesList);
        outState.putParcelableArrayList("TaskNewReport.spraysList", spraysList);
        outState.putParcelableArrayList("TaskNewReport.forageList", forageList);
        outState.putParcelableArrayList("TaskNewReport.vaccineList", vaccineList);

        outState.putInt("TaskNewReport.taskState", taskState);
        outState.putInt("TaskNewReport.replyState", replyState);
    }

    /**
     * Runs the base setVal first, then configures which report sections appear from the task's
     * feedback flags.
     */
    @Override
    protected void setVal() {
        super.setVal();

        // A receivers string without a comma means a single receiver, so the private-reply row is
        // hidden and the task row takes the single-row background. For example, "12" hides it and
        // "12,15" keeps it.
        if (!task.getTaskReceivers().contains(",")) {
            replyLayout.setVisibility(View.GONE);
            taskLayout.setBackgroundResource(R.drawable.bg_input_select);
        }

        // Creates the lists only when nothing was restored, so saved records survive a recreation.
        if (fertilizesList == null)
            fertilizesList = new ArrayList<>();
        if (spraysList == null)
            spraysList = new ArrayList<>();
        if (forageList == null)
            forageList = new ArrayList<>();
        if (vaccineList == null)
            vaccineList = new ArrayList<>();

        /*显示各报告类型*/
        if (task.isFeedbackFertilizes()) {
            // A section's header and its editor row are shown or hidden together; onCheckedChanged
            // later hides the editor row again while its toggle is off.
            fertilizesLayout.setVisibility(View.VISIBLE);
            hasFertilizesLayout.setVisibility(View.VISIBLE);
        } else {
            hasFertilizesLayout.setVisibility(View.GONE);
            fertilizesLayout.setVisibility(View.GONE);
        }

        if (task.isFeedbackSprays()) {
            spraysLayout.setVisibility(View.VISIBLE);
            hasSpraysLayout.setVisibility(View.VISIBLE);
        } else {
            spraysLayout.setVisibility(View.GONE);
            hasSpraysLayout.setVisibility(View.GONE);
        }

        if (task.isFeedbackForage()) {
            forageLayout.setVisibility(View.VISIBLE);
            hasForageLayout.setVisibility(View.VISIBLE);
        } else {
            forageLayout.setVisibility(View.GONE);
            hasForageLayout.setVisibility(View.GONE);
        }

        if (task.isFeedbackVaccine()) {
            vaccineLayout.setVisibility(View.VISIBLE);
            hasVaccineLayout.setVisibility(View.VISIBLE);
        } else {
            vaccineLayout.setVisibility(View.GONE);
            hasVaccineLayout.setVisibility(View.GONE);
        }

        // Defaults the feedback time to the current date and time without seconds; send posts this
        // text as FeedbackTime, and valFinish replaces it when a time is picked.
        ackCycleStartTextView.setText(Date.getDateTimeNoSec());
        // Only non-general tasks get the ack-cycle section and the mark hint. send treats a hint
        // equal to mark as "use the typed text".
        if (!Task.IsGenerallyTask(task)) {
            if (task.isAckCycle()) {
                ackCycleLayout.setVisibility(View.VISIBLE);
                // Fetches the next ack-cycle stage name; the callback refreshes the two labels
                // once it is known.
                Task.getNextAckCycleName(this, task, new Task.taskCallBack() {
                    @Override
                    public void exe() {
                        TaskNewReport.this.setNextName();
                    }
                });
            }
            contentText.setHint(mark);
        }
    }

    /**
     * Toast text shown when a user tries to turn on both private reply and task completion, which
     * onCheckedChanged keeps mutually exclusive.
     */
    String finishNoReply = "不能以私信的方式完成任务";
    /**
     * Used as the content hint and compared against the hint in send and requstToggle, so the same
     * string instance must be used in every place.
     */
    String mark = "备注";

    /**
     * Picker results come back here tagged with a view id; only the ack-cycle start time is
     * handled beyond the base class.
     */
    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        super.valFinish(res, isShow, flag);
        if (flag == R.id.TextViewStartAckCycle) {
            ackCycleStartTextView.setText(res);
        }
    }

    /**
     * Asks for location permission, configures a GPS-enabled client in gcj02 coordinates with full
     * address info and a 100 scan span, then starts it. requestPermissions does not block, so the
     * client starts before the user answers.
     */
    private void initLBS() {
        checkGpsPermission();
        mOption = new LocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setCoorType("gcj02"); // 设置坐标类型
        mOption.setAddrType("all");
        mOption.setScanSpan(100);

        mClient = new LocationClient(this, mOption);
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // getAddrStr can be null or empty before a usable fix. The coordinates are stored
                // anyway, but the label only changes for a real address, so it keeps its previous
                // text.
                mLocation = location.getAddrStr();
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                if (mLocation != null && !mLocation.equals("")) {
                    locationTextView.setText(mLocation);
                }
            }
        });
        mClient.start();
        mClient.requestLocation();
    }

    /**
     * Fine and coarse location are checked and requested separately, each with request code 1;
     * this class does not override the permission-result callback.
     */
    private void checkGpsPermission() {
        int permissionCheckFINE_LOCATION = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheckCOARSE_LOCATION = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionCheckFINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    1);
        }
        if (permissionCheckCOARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    1);
        }
    }

    /**
     * The branches are exclusive and checked in order: an empty report body on a general task
     * fails first; otherwise a photo-required task is judged only on having at least one image;
     * otherwise a coordinates-required task only on having an address; otherwise non-general tasks
     * check the record lists. For example, a non-general task needing neither photos nor
     * coordinates, with the spray toggle on and spraysList empty, shows a toast and returns false.
     */
    boolean isSub() {
        boolean ok = false;
        if (contentText.getText().toString().trim().equals("") && Task.IsGenerallyTask(task)) {
            showToast("请您输入汇报内容");
        } else if (task.getIsFeedbackPhotos() == 1) {
            if (imgRes.size() == 0)
                showToast("请您添加图片");
            else
                ok = true;
        } else if (task.getIsFeedbackCoordinates() == 1) {
            if (mLocation == null || mLocation.equals(""))
                showToast("未能获取到当前位置,请重试");
            else
                ok = true;
        } else {
            ok = true;

            if (!Task.IsGenerallyTask(task)) {
                // A record list only has to be non-empty when its toggle is on and the task asks
                // for that report type.
                if (fertilizesButton.isChecked() && task.isFeedbackFertilizes()) {
                    if (fertilizesList.size() == 0) {
                        showToast("请填" + mResources.getString(R.string.fertilizeReportTitle));
                        return false;
                    }
                }
                if (spraysButton.isChecked() && task.isFeedbackSprays()) {
                    if (spraysList.size() == 0) {
                        showToast("请填" + mResources.getString(R.string.sprayReportTitle));
                        return false;
                    }
                }
                if (forageButton.isChecked() && task.isFeedbackForage()) {
                    if (forageList.size() == 0) {
                        showToast("请填" + mResources.getString(R.string.forageReportTitle));
                        return false;
                    }
                }
                if (vaccineButton.isChecked() && task.isFeedbackVaccine()) {
                    if (vaccineList.size() == 0) {
                        showToast("请填" + mResources.getString(R.string.vaccineReportTitle));
                        return false;
                    }
                }
            }
        }
        return ok;
    }

    @Override
    protected void send() {
        // Joins the image strings with commas and strips the final comma, so ["a","b"] becomes
        // "a,b". With no images it stays empty, and the substring step is skipped to avoid an
        // index of -1.
        String phoRes = "";
        if (imgRes.size() > 0) {
            for (String item : imgRes) {
                phoRes += item + ",";
            }
            phoRes = phoRes.substring(0, phoRes.toString().length() - 1);
        }
        if (isSub()) {
            urlString = "http://203.0.113.10:8003/UserTaskReceiveService.svc/InsertTaskRecord";
            // urlHashMap and urlString are shared with the base class, which posts them in
            // subOtherState.
            urlHashMap.put("TaskComplete", taskState);
            urlHashMap.put("TaskID", task.getTaskID());
            urlHashMap.put("TaskExecID", task.getTaskExecID());
            String infoStr;
            // The hint is sent instead of the typed text only when the body is empty, at least one
            // of spray/fertilizer is on, and the hint is not mark. requstToggle sets a hint other
            // than mark only when exactly one of the two is on. For example, fertilizer on, spray
            // off and an empty body sends the "no pesticide needed" hint.
            if (!(spraysButton.isChecked() || fertilizesButton.isChecked()) || contentText.getText().length() != 0 || contentText.getHint().toString().equals(mark)) {
                infoStr = contentText.getText().toString();
            } else {
                infoStr = contentText.getHint().toString();
            }
            urlHashMap.put("FeedbackInfo", infoStr);
            urlHashMap.put("FeedbackAddress", locationTextView.getText().toString());
            // Latitude goes in X and longitude in Y; both remain 0.0 when no fix arrived.
            urlHashMap.put("FeedbackX", mLatitude);
            urlHashMap.put("FeedbackY", mLongitude);
            urlHashMap.put("FeedbackTaskStatus", state);
            urlHashMap.put("FeedbackUserID", User.UserID);
            urlHashMap.put("FileContentList", phoRes);
            urlHashMap.put("IsPrivate", replyState);

            // 标准任务信息
            if (fertilizesList.size() > 0) {
                // Each field is joined with '#' and the trailing '#' is deleted. The size check
                // above guarantees at least one item, so deleteCharAt never sees an empty builder.
                // Two items named "A" and "B" give "A#B", and position i in every field belongs to
                // item i.
                StringBuilder fertilizeName = new StringBuilder();
                StringBuilder fertilizeBrand = new StringBuilder();
                StringBuilder fertilizeType = new StringBuilder();
                StringBuilder fertilizeAmount = new StringBuilder();
                StringBuilder fertilizeSource = new StringBuilder();
                for (TaskOperation item : fertilizesList) {
                    fertilizeName.append(item.getName()).append("#");
                    fertilizeBrand.append(item.getBrand()).append("#");
                    fertilizeType.append(item.getType()).append("#");
                    fertilizeAmount.append(item.getAmount()).append("#");
                    fertilizeSource.append(item.getSource()).append("#");
                }
                urlHashMap.put("FertilizerName", fertilizeName.deleteCharAt(fertilizeName.length() - 1).toString());
                urlHashMap.put("FertilizerBrand", fertilizeBrand.deleteCharAt(fertilizeBrand.length() - 1).toString());
                urlHashMap.put("FertilizerType", fertilizeType.deleteCharAt(fertilizeType.length() - 1).toString());
                urlHashMap.put("FertilizerAmount", fertilizeAmount.deleteCharAt(fertilizeAmount.length() - 1).toString());
                urlHashMap.put("FertilizerSource", fertilizeSource.deleteCharAt(fertilizeSource.length() - 1).toString());
                urlHashMap.put("IsFeedbackFertilizes", 1);
            }

            // Same '#'-joined layout for pesticide records; the amount goes under the key
            // SprayAumont and the source under PesticideSoucre, and these keys are sent exactly as
            // written.
            if (spraysList.size() > 0) {
                StringBuilder pesticideName = new StringBuilder();
                StringBuilder pesticideBrand = new StringBuilder();
                StringBuilder pesticideAmount = new StringBuilder();
                StringBuilder pesticideSource = new StringBuilder();
                for (TaskOperation item : spraysList) {
                    pesticideName.append(item.getName()).append("#");
                    pesticideBrand.append(item.getBrand()).append("#");
                    pesticideAmount.append(item.getAmount()).append("#");
                    pesticideSource.append(item.getSource()).append("#");
                }
                urlHashMap.put("PesticideName", pesticideName.deleteCharAt(pesticideName.length() - 1).toString());
                urlHashMap.put("PesticideBrand", pesticideBrand.deleteCharAt(pesticideBrand.length() - 1).toString());
                urlHashMap.put("SprayAumont", pesticideAmount.deleteCharAt(pesticideAmount.length() - 1).toString());
                urlHashMap.put("PesticideSoucre", pesticideSource.deleteCharAt(pesticideSource.length() - 1).toString());
                urlHashMap.put("IsFeedbackSprays", 1);
            }

            // Forage records use the same '#'-joined layout with four parallel fields.
            if (forageList.size() > 0) {
                StringBuilder forageNameStr = new StringBuilder();
                StringBuilder forageBrandStr = new StringBuilder();
                StringBuilder forageAmountStr = new StringBuilder();
                StringBuilder forageSourceStr = new StringBuilder();
                for (TaskOperation item : forageList) {
                    forageNameStr.append(item.getName()).append("#");
                    forageBrandStr.append(item.getBrand()).append("#");
                    forageAmountStr.append(item.getAmount()).append("#");
                    forageSourceStr.append(item.getSource()).append("#");
                }
                urlHashMap.put("ForageName", forageNameStr.deleteCharAt(forageNameStr.length() - 1).toString());
                urlHashMap.put("ForageBrand", forageBrandStr.deleteCharAt(forageBrandStr.length() - 1).toString());
                urlHashMap.put("ForageAmount", forageAmountStr.deleteCharAt(forageAmountStr.length() - 1).toString());
                urlHashMap.put("ForageSource", forageSourceStr.deleteCharAt(forageSourceStr.length() - 1).toString());
                urlHashMap.put("IsFeedbackForage", 1);
            }

            // Vaccine records carry batch and immunization fields instead of brand, and the amount
            // is sent as VaccineDose.
            if (vaccineList.size() > 0) {
                StringBuilder vaccineNameStr = new StringBuilder();
                StringBuilder vaccineSourceStr = new StringBuilder();
                StringBuilder vaccineAmountStr = new StringBuilder();
                StringBuilder vaccineBatchStr = new StringBuilder();
                StringBuilder vaccineImmuStr = new StringBuilder();
                for (TaskOperation item : vaccineList) {
                    vaccineNameStr.append(item.getName()).append("#");
                    vaccineSourceStr.append(item.getSource()).append("#");
                    vaccineAmountStr.append(item.getAmount()).append("#");
                    vaccineBatchStr.append(item.getBatch()).append("#");
                    vaccineImmuStr.append(item.getImmunization()).append("#");
                }
                urlHashMap.put("VaccineName", vaccineNameStr.deleteCharAt(vaccineNameStr.length() - 1).toString());
                urlHashMap.put("VaccineSource", vaccineSourceStr.deleteCharAt(vaccineSourceStr.length() - 1).toString());
                urlHashMap.put("VaccineDose", vaccineAmountStr.deleteCharAt(vaccineAmountStr.length() - 1).toString());
                urlHashMap.put("VaccineBatch", vaccineBatchStr.deleteCharAt(vaccineBatchStr.length() - 1).toString());
                urlHashMap.put("VaccineImmunization", vaccineImmuStr.deleteCharAt(vaccineImmuStr.length() - 1).toString());
                urlHashMap.put("IsFeedbackVaccine", 1);
            }

            // Sends whatever the start-time label shows, which is either the default set in setVal
            // or a picked value.
            urlHashMap.put("FeedbackTime", ackCycleStartTextView.getText().toString());
            urlHashMap.put("FileContentList", phoRes);
            urlHashMap.put("IsPrivate", replyState);

            urlHashMap.put("StructType", task.getStructType());
            // Posts the map; the server's reply is handled in otherStateFinish.
            subOtherState(urlString, urlHashMap);
        }
    }

    /**
     * Success is judged only by the reply having a non-null FeedbackTime. On success the detail
     * and list screens are flagged to refresh, result code 1 is returned with taskState as
     * result_type, and the activity finishes.
     */
    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.stateFinish(jsonObject);
        if (jsonObject.isNull("FeedbackTime")) {
            showToast("提交汇报失败");
        } else {
            showToast("提交汇报成功");
            TaskGetDetailAct.isReflash = true;
            TaskAct.IS_REFLASH = true;
            Intent intent = new Intent();
            intent.setClass(mContext, TaskGetDetailAct.class);
            intent.putExtra("result_type", taskState);
            setResult(1, intent);
            finish();
        }
    }

    /**
     * General tasks may take a photo or pick one from storage (request 7). Other tasks may only
     * take a photo, and only after the location label has an address, so each photo can be tied to
     * a place.
     */
    private void addPho() {
        if (Task.IsGenerallyTask(task)) {
            new AlertDialog.Builder(mContext).setTitle("添加图片").setItems(new String[]{"拍照上传", "从本地获取图片"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Launches the camera through tool; case 17 of onActivityResult then
                            // reads the file at tool.getAbFileName().
                            tool.makePhoto();
                            break;
                        case 1:
                            Intent picture = new Intent();
                            picture.setType("image/*");
                            picture.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(picture, 7);
                            break;
                        default:
                            break;
                    }
                }
            }).setPositiveButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();

        } else if (locationTextView.getText().toString().equals("")) {
            showToast("未能定位到当前位置，请请稍候");
        } else {
            tool.makePhoto();
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 image of 340 by 340 pixels, returned inside the
        // result data rather than as a file, under request code 8.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        intent.putExtra("scaleUpIfNeeded", true); // 黑边
        startActivityForResult(intent, 8);
    }

    /**
     * Encodes the file into a thumbnail bitmap and a Base64 string, then appends to the view,
     * thumbs and imgRes in that order so their indexes stay equal. Every failure propagates to the
     * caller, which turns it into a toast.
     */
    private void AddImgOp(File imgFile) throws FileNotFoundException, ImgUtils.FileTooLargeException, OutOfMemoryError, ImgUtils.ImageDecodeException, ImgUtils.ImageCompressException, IOException {
        Uri imgURI = Uri.fromFile(imgFile);
        Pair<Bitmap, String> result = ImgUtils.Base64Encode(this, imgURI);
        addImg(result.first);
        thumbs.add(result.first);
        imgRes.add(result.second);
    }

    /**
     * Dispatches on the request code only; resultCode is not checked, so a cancelled editor that
     * still returns data is applied. phoOp runs after every code to refresh the photo area.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // No data means the picker was cancelled, so nothing is added.
                if (data == null)
                    break;
                try {
                    Uri imgURI = data.getData();
                    Pair<Bitmap, String> result = ImgUtils.Base64Encode(this, imgURI);
                    addImg(result.first);
                    thumbs.add(result.first);
                    imgRes.add(result.second);
                } catch (ImgUtils.FileTooLargeException e) {
                    showToast(mResources.getString(R.string.imgMoreBigError));
                } catch (OutOfMemoryError | Exception e) {
                    showToast(mResources.getString(R.string.imgScaleError));
                }
                break;
            // The fertilizer editor returns the whole edited list under "result_type_1", so the
            // contents are replaced in place, not appended. The label shows the count, for example
            // 3 items gives "3条记录", and an empty list clears it.
            case 14:
                if (data != null) {
                    ArrayList<TaskOperation> fOperations = (ArrayList<TaskOperation>) data.getSerializableExtra("result_type_1");
                    fertilizesList.clear();
                    fertilizesList.addAll(fOperations);
                    if (fertilizesList.size() > 0) {
                        fertilizesTotalTextView.setText(fertilizesList.size() + "条记录");
                    } else {
                        fertilizesTotalTextView.setText("");
                    }
                }
                break;
            case 15:
                if (data != null) {
                    ArrayList<TaskOperation> sOperations = (ArrayList<TaskOperation>) data.getSerializableExtra("result_type_1");
                    spraysList.clear();
                    spraysList.addAll(sOperations);
                    if (spraysList.size() > 0) {
                        spraysTotalTextView.setText(spraysList.size() + "条记录");
                    } else {
                        spraysTotalTextView.setText("");
                    }
                }
                break;
            case 17:
                // The camera result carries no data here; the photo is found through the path tool
                // remembered, and a missing file means the capture did not complete.
                File imgFile = new File(tool.getAbFileName());
                if (imgFile.exists()) {
                    try {
                        // Rotation rewrites the file on disk before encoding, so the encoded image
                        // is upright.
                        roateImg(imgFile);
                        AddImgOp(imgFile);
                    } catch (ImgUtils.FileTooLargeException e) {
                        showToast(R.string.imgMoreBigError);
                    } catch (OutOfMemoryError | Exception e) {
                        showToast(R.string.imgScaleError);
                    }
                } else {
                    showToast("图片路径有误，请重新拍照");
                }
                break;

            // Forage editor result, handled the same way as the fertilizer case.
            case 20:
                if (data != null) {
                    ArrayList<TaskOperation> sOperations = (ArrayList<TaskOperation>) data.getSerializableExtra("result_type_1");
                    forageList.clear();
                    forageList.addAll(sOperations);
                    if (forageList.size() > 0) {
                        forageTotalTextView.setText(forageList.size() + "条记录");
                    } else {
                        forageTotalTextView.setText("");
                    }
                }
                break;

            // Vaccine editor result, handled the same way as the fertilizer case.
            case 21:
                if (data != null) {
                    ArrayList<TaskOperation> sOperations = (ArrayList<TaskOperation>) data.getSerializableExtra("result_type_1");
                    vaccineList.clear();
                    vaccineList.addAll(sOperations);
                    if (vaccineList.size() > 0) {
                        vaccineTotalTextView.setText(vaccineList.size() + "条记录");
                    } else {
                        vaccineTotalTextView.setText("");
                    }
                }
                break;
            default:
                break;
        }
        phoOp();
    }

    ArrayList<Bitmap> thumbs;

    /**
     * Reads the rotation angle of the photo; when it is non-zero, decodes it, rotates it and
     * overwrites the same file as JPEG at ImgUtils.QUALITY. It returns null when no rotation was
     * needed, and the caller relies on the rewritten file, not on the return value.
     */
    Bitmap roateImg(File file) throws IOException {
        Bitmap bitmap = null;
        int degree = ImgUtils.readPictureDegree(file.getAbsolutePath());
        if (degree != 0) {//旋转照片角度
            Bitmap cameraBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());// 此处返回的图片只能是小图片否则会失败
            bitmap = ImgUtils.rotaingImageView(degree, cameraBitmap);
            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, ImgUtils.QUALITY, out);
            }
        }
        return bitmap;
    }

    BitmapFactory.Options newOpts;

    /**
     * Runs the base back handling first, then removes the thumbnail views and clears the encoded
     * images.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (phoView.getChildCount() > 0) {
            phoView.removeAllViews();
            imgRes.clear();
        }
    }

    /**
     * Tapping a thumbnail deletes it. The view's position in phoView is used as the index for
     * imgRes and thumbs, which only works while all three stay aligned. For example, tapping the
     * second of two photos removes index 1 everywhere, and phoOp shows the add button again.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int childIndex = phoView.indexOfChild(v);
            phoView.removeViewAt(childIndex);
            imgRes.remove(childIndex);
            thumbs.remove(childIndex);
            phoOp();
        }
    };

    /**
     * 处理 图片区域的 隐藏 TextView 和 图片布局的显示
     */
    private void phoOp() {
        // The grid is shown while at least one encoded image exists and hidden when none remain.
        if (imgRes.size() > 0) {
            phoView.setVisibility(View.VISIBLE);
        } else if (imgRes.size() == 0) {
            phoView.setVisibility(View.GONE);
        }
        // 达到2张时隐藏添加图片按钮
        if (phoView.getChildCount() >= 2)
            addPhoTextView.setVisibility(View.GONE);
        else
            addPhoTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one thumbnail without attaching it (false), so the layout params come from phoView,
     * then appends it at the end. The view id is its position at insertion and is not renumbered
     * after deletions, which is why deletion uses indexOfChild rather than the id.
     */
    void addImg(Bitmap pBitmap) {
        View tmpLL = mInflater.inflate(R.layout.task_report_pho_item, phoView, false);
        tmpLL.setOnClickListener(deleteClickListener);
        ImageView tmpImageView = (ImageView) tmpLL.findViewById(R.id.imageViewPho);
        tmpImageView.setImageBitmap(pBitmap);
        ImageView deleteView = new ImageView(mContext);
        deleteView.setImageResource(R.drawable.ic_task_statistics_stop);
        tmpLL.setId(phoView.getChildCount());
        phoView.addView(tmpLL, phoView.getChildCount());
    }

    /**
     * Runs tool.comp on the given bitmap on a background thread.
     */
    class zoomAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {
        Tool tool;

        private zoomAsyncTask(Tool tool) {
            this.tool = tool;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return tool.comp(params[0]);
        }
    }

    /**
     * Compresses the bitmap to PNG and Base64-encodes the bytes. PNG is lossless, so Android
     * ignores the quality argument 40.
     */
    public String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encode(bytes);
        return string;
    }

    @Override
    public void onClick(View v) {
        // Each id below opens its own flow; any other id, including the spray toggle's, does
        // nothing.
        int id = v.getId();
        if (id == R.id.TextViewStartAckCycle) {
            // Opens a value picker seeded with the current start time; picked values come back
            // through valFinish.
            showValWheelForWebCamera(ackCycleStartTextView.getText().toString(), mResources.getString(R.string.startTime), ackCycleStartTextView);
        } else if (id == R.id.fertilizesRelativeLayout) {
            // Each editor gets the current list; the edited list comes back in onActivityResult
            // (fertilizer in case 14, spray in 15, forage in 20, vaccine in 21).
            TaskOperation.toFertilize(TaskNewReport.this, fertilizesList);
        } else if (id == R.id.spraysRelativeLayout) {
            TaskOperation.toSprays(TaskNewReport.this, spraysList);
        } else if (id == R.id.forageRelativeLayout) {
            TaskOperation.toForage(TaskNewReport.this, forageList);
        } else if (id == R.id.vaccineRelativeLayout) {
            TaskOperation.toVaccine(TaskNewReport.this, vaccineList);
        } else if (id == R.id.textViewAddPho) {
            addPho();
        } else if (id == R.id.linearLayoutLocation) {
            initLBS();
        }
    }

    /**
     * Stops location updates when the screen is no longer visible; mClient is null for tasks that
     * never started location.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mClient != null)
            mClient.stop();
    }

    /**
     * Sets the body hint from the fertilizer and spray toggles, covering all four combinations.
     * Both on gives mark, and send then always uses the typed text. Exactly one on gives a "not
     * needed" hint that send may post as the body.
     */
    void requstToggle() {
        if (fertilizesButton.isChecked() && spraysButton.isChecked()) {
            contentText.setHint(mark);
        } else if (!fertilizesButton.isChecked() && !spraysButton.isChecked())
            contentText.setHint("该阶段不需要用药和用肥");
        else if (fertilizesButton.isChecked() && !spraysButton.isChecked())
            contentText.setHint("该阶段不需要用药");
        else if (!fertilizesButton.isChecked() && spraysButton.isChecked())
            contentText.setHint("该阶段不需要用肥");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.toggleButtonSprays) {
            // Each operation toggle shows or hides its editor row, swaps the header background and
            // sets the yes/no label; only the spray and fertilizer toggles also change the hint.
            hasSpraysLayout.setBackgroundResource(isChecked ? R.drawable.bg_optionlist_top_normal : R.drawable.bg_input_select);
            spraysLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            spraysTextView.setText(isChecked ? R.string.toggleYes : R.string.toggleNo);
            requstToggle();
        } else if (id == R.id.toggleButtonFertilizes) {
            hasFertilizesLayout.setBackgroundResource(isChecked ? R.drawable.bg_optionlist_top_normal : R.drawable.bg_input_select);
            fertilizesLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            fertilizesTextView.setText(isChecked ? R.string.toggleYes : R.string.toggleNo);
            requstToggle();
        } else if (id == R.id.toggleButtonForage) {
            hasForageLayout.setBackgroundResource(isChecked ? R.drawable.bg_optionlist_top_normal : R.drawable.bg_input_select);
            forageLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            forageTextView.setText(isChecked ? R.string.toggleYes : R.string.toggleNo);
        } else if (id == R.id.toggleButtonVaccine) {
            hasVaccineLayout.setBackgroundResource(isChecked ? R.drawable.bg_optionlist_top_normal : R.drawable.bg_input_select);
            vaccineLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            vaccineTextView.setText(isChecked ? R.string.toggleYes : R.string.toggleNo);
        } else if (id == R.id.toggleButtonAckCycle) {
            // The ack-cycle toggle drives the task-completion toggle. When that changes its
            // checked state, this method runs again for toggleButtonTask, which can show the
            // confirm dialog.
            startButton.setChecked(isChecked);
            ackCycleStateTextView.setText(isChecked ? R.string.toggleYes : R.string.toggleNo);
        } else if (id == R.id.toggleButtonReply) {
            // Private reply and task completion are mutually exclusive. Unchecking the button here
            // fires this method again with isChecked false, which sets replyState back to 0.
            if (isChecked && startButton.isChecked()) {
                showToast(finishNoReply);
                buttonView.setChecked(false);
            } else if (isChecked && !startButton.isChecked()) {
                //是,不启动
                replyState = 1;
                replyStateTextView.setText(R.string.toggleYes);
            } else {
                replyState = 0;
                replyStateTextView.setText(R.string.toggleNo);
            }
        } else if (id == R.id.toggleButtonTask) {
            if (isChecked && replyButton.isChecked()) {
                showToast(finishNoReply);
                buttonView.setChecked(false);
            } else if (isChecked) {
                // taskState and state are set before the dialog appears; cancelling unchecks the
                // toggle, and that re-entry resets them to 0 and 30.
                taskState = 1;
                state = 40;
                taskStateTextView.setText(R.string.toggleYes);
                String tmpMsg = "任务完成后将不能再汇报";
                // For a non-general ack-cycle task, the dialog asks about moving to the next stage
                // rather than warning that no further reports are possible.
                if (!Task.IsGenerallyTask(task) && task.isAckCycle())
                    tmpMsg = "确定进入 " + task.getNextTaskName() + " ?";
                showMyDialog("完成任务", tmpMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener undoes the completion, which re-enters the else branch
                        // below and also unchecks the ack-cycle toggle.
                        startButton.setChecked(false);
                        // dialog is the dialog that showMyDialog opened; it is dismissed after
                        // each choice.
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming clears any private reply and, for ack-cycle tasks, checks the
                        // ack-cycle toggle. Its own listener then sets startButton to true, which
                        // is already checked, so no new event fires.
                        replyButton.setChecked(false);
                        if (task.isAckCycle()) {
                            ackCycleButton.setChecked(true);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // Turning completion off restores the defaults and unchecks the ack-cycle toggle,
                // which in turn sets startButton to false again; since startButton is already off,
                // that call fires no further event.
                taskState = 0;
                state = 30;
                taskStateTextView.setText(R.string.toggleNo);
                if (task.isAckCycle()) {
                    ackCycleButton.setChecked(false);
                }
            }
        }
    }

}
