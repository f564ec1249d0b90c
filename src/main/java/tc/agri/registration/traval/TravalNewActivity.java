/*
 * A form that creates or edits a trip or outing request with one or more destination rows, each
 * with start and end times and a location. initView takes the type from the intent (default 7) and
 * puts the remark editor below the rows; setVal either loads an existing Traval for editing or
 * adds one empty row. A time click records that row's views through initSelView, then valFinish
 * writes the picked value and checkDate stores any error on the row's Traval. Location opens
 * RegistrationDetailAct, and ReflashOp writes the chosen place back into the row. Sub checks every
 * row with isSub, builds the parameters and posts them; otherStateFinish turns the button back on
 * and, on success, closes the screen.
 */
package tc.agri.registration.traval;

import Static.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvenix.fruitfarm.MainAct;

import java.util.ArrayList;

import org.json.JSONObject;

import tc.agri.registration.signin.Location;
import tc.agri.registration.signin.RegistrationDetailAct;
import tc.agriculture.R;
import tc.android.util.Log;

import unit.Date;
import unit.NetUnit;

/**
 * 外出/出差信息创建/修改
 *
 */

public class TravalNewActivity extends MainAct {
    /** 外出 */
    public static final int TravelType9 = 9;
    /** 出差 */
    public static final int TravelType7 = 7;
    /**
     * Intent key for the type (7 or 9); the type is also forwarded under this key to the location
     * picker.
     */
    public static final String TravelType = "TravelType";
    /**
     * Kept when the intent carries no type extra.
     */
    private int travelType = TravelType7;
    protected ListView travalsListView;
    ArrayList<Traval> travals;
    TravalAdapter adapter;
    /**
     * True when an existing Traval was passed in; the submission then includes TripBillID, and the
     * result is sent back to TravalDetailAct.
     */
    boolean isUpdate;

    Traval traval;
    EditText remark;

    /**
     * These four point at the row last touched through initSelView; checkDate needs them set, so
     * they stay null until a time is first picked.
     */
    TextView startView;
    TextView endView;
    TextView errorTimeView;
    TableRow errorView;
    View itemView;
    private TextView TextViewSub;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_traval_new);

        travelType = mIntent.getIntExtra(TravelType, travelType);

        travalsListView = (ListView) findViewById(R.id.listViewTraval);
        View remarkView = mInflater.inflate(R.layout.traval_new_remark, null);
        remark = (EditText) remarkView.findViewById(R.id.editTexRemark);
        remark.setHint(getTypeName(travelType) + "说明");
        // Footer added before the adapter is set, so the remark editor sits below all rows.
        travalsListView.addFooterView(remarkView);
        setListSelector(travalsListView);
        travals = new ArrayList<Traval>();
        adapter = new TravalAdapter(this, travals);
        adapter.setListView(travalsListView);
        travalsListView.setAdapter(adapter);
        TextViewSub = (TextView) findViewById(R.id.TextViewSub);
    }

    @Override
    protected void setVal() {
        super.setVal();
        // In edit mode the Traval's own type overrides the intent extra, and its rows are copied
        // into the adapter's list.
        if (mIntent.getSerializableExtra("Traval") != null) {
            traval = (Traval) mIntent.getSerializableExtra("Traval");
            travelType = traval.getTravelType();
            titleTextView.setText("编辑" + getTypeName(travelType) + "申请");
            remark.setHint(getTypeName(travelType) + "说明");

            remark.setText(traval.getRemark());

            travals.addAll(traval.getTravals());

            adapter.notifyDataSetChanged();
            isUpdate = true;
        } else {
            titleTextView.setText(getTypeName(travelType) + "申请");
            // A new request starts with one empty row of the current type.
            adapter.add(travelType);
        }
    }

    @Override
    protected void valFinish(String res, boolean isShow, int flag) {
        // Only the start and end ids write a value, but checkDate runs for any flag.
        switch (flag) {
            case R.id.TextViewStart:
                startView.setText(res);
                break;
            case R.id.TextViewEnd:
                endView.setText(res);
                break;
        }
        checkDate();
    }

    private String getTypeName(int travelType) {
        return travelType == TravelType7 ? "出差" : "外出";
    }

    /**
     * 校验成功：error=null 校验失败error有值
     */
    private void checkDate() {
        String sStr = startView.getText().toString();
        String eStr = endView.getText().toString();
        // Relies on startView's tag holding the row's Traval; the picked times are saved into it
        // before they are checked.
        Traval tmpTraval = (Traval) startView.getTag();
        tmpTraval.setStartTime(sStr);
        tmpTraval.setEndTime(eStr);
        // Start later than end sets the error and shows it; otherwise the error row is hidden and
        // the error cleared.
        if (Date.isDateAfter(sStr, eStr)) {
            tmpTraval.error = "开始时间不能大于结束时间";
            showTimeError("开始时间不能大于结束时间");
        } else {
            errorView.setVisibility(View.GONE);
            tmpTraval.error = null;
        }
        // The reference-date check runs only when the first check passed, and only for rows with
        // isExis false, so existing rows keep earlier start dates.
        if (errorView.getVisibility() == View.GONE) {
            if (!tmpTraval.isExis()) {// 只限制新增的条目
                if (Date.isDateAfter(Date.getReferenceDate(), sStr)) {
                    tmpTraval.error = "开始时间不能早于2014年10月";
                    showTimeError("开始时间不能早于2014年10月");
                } else {
                    errorView.setVisibility(View.GONE);
                    tmpTraval.error = null;
                }
            }
        }
    }

    private void showTimeError(String pErrorStr) {
        errorTimeView.setText(pErrorStr);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void UnLine() {

    }

    void initSelView(View v) {
        // The tag holds the row's adapter position, and subtracting the first visible position
        // gives its index among the views on screen; position 5 with first visible 3 gives child
        // 2.
        itemView = travalsListView.getChildAt(Integer.parseInt(v
                .getTag()
                .toString()) - travalsListView.getFirstVisiblePosition());
        startView = (TextView) itemView.findViewById(R.id.TextViewStart);
        endView = (TextView) itemView.findViewById(R.id.TextViewEnd);
        errorView=(TableRow) itemView.findViewById(R.id.tableRowTimeError);
        errorTimeView=(TextView) itemView.findViewById(R.id.textViewStartError);
    }

    public void StartTime(View v) {
        initSelView(v);
        showValWheelForWebCamera(startView.getText().toString(),
                mResources.getString(R.string.startTime), startView);
    }

    public void EndTime(View v) {
        initSelView(v);
        showValWheelForWebCamera(endView.getText().toString(),
                mResources.getString(R.string.startTime), endView);
    }

    @Override
    protected void ReflashOp(Intent data) throws ClassNotFoundException {
        // The picker returns the Location and the row index, the index under the "Traval" key; a
        // missing index defaults to row 0.
        Location tmpLocation = (Location) data.getSerializableExtra("Location");
        int tmpIndex = data.getIntExtra("Traval", 0);
        adapter.update(tmpIndex, tmpLocation);
    }

    public void Location(View v) {
        Intent intent = new Intent(this, RegistrationDetailAct.class);
        intent.putExtra("result_type", true);
        intent.putExtra(TravelType, travelType);
        // result_type_1 carries the row index from the tag, and tag_first holds that row's Traval.
        intent.putExtra("result_type_1", Integer.parseInt(v
                .getTag()
                .toString()));
        intent.putExtra("Traval", (Traval) v.getTag(R.id.tag_first));
        startActivityForResultByFlagToReflash(intent);
    }

    public void Add(View v) {
        adapter.add(travelType);
    }

    /**
     * Returns false when offline or when there are no rows; otherwise it scans the rows in order
     * and stops at the first one whose address is still the placeholder or whose time has an
     * error, reporting its number counted from 1, so a missing address in the second row is
     * reported as row 2.
     */
    boolean isSub() {
        if (!NetUnit.isConnect(this))
            showToast(R.string.netError);
        else {
            int tmpIndex = 0;
            if (travals.size() == 0) {
                showToast("请添加" + getTypeName(travelType) + "地");
            } else {
                for (Traval item : travals) {
                    if (item
                            .getLocation()
                            .getAddress()
                            .equals("选择地址")) {
                        showToast("请输入" + getTypeName(travelType) + "地\t" + (tmpIndex + 1) + "\t的" + getTypeName(travelType) + "地址");
                        return false;
                    } else if (item.error != null) {
                        showToast(getTypeName(travelType) + "地\t" + (tmpIndex + 1) + "\t的时间有误，请重新选择");
                        return false;
                    }
                    tmpIndex++;
                }
                return true;
            }
        }
        return false;
    }

    public void Sub(View v) {
        if (isSub()) {
            urlString = "http://203.0.113.10:8003/TimeManageService.svc/CreateTripBill";
            // Edit mode adds the bill id and updates the Traval that is later sent back to the
            // detail screen.
            if (isUpdate) {
                urlHashMap.put("TripBillID", traval.getTravalId());
                traval.setTravals(travals);
                traval.setRemark(remark
                        .getText()
                        .toString());
            }
            urlHashMap.put("ApplyUserID", User.UserID);
            Traval.formatParams(urlHashMap, travals);
            // AskSign and ApproveUserID are always sent as 0 here.
            urlHashMap.put("AskSign", 0);// 0或1。 0：不需要打卡签到。1：需要打卡签到。
            urlHashMap.put("ApproveUserID", 0);
            urlHashMap.put("ApplyRemark", remark
                    .getText()
                    .toString());
            urlHashMap.put("TripType", travelType);
            // The button stays disabled until otherStateFinish turns it back on, so a second tap
            // cannot send a duplicate request.
            TextViewSub.setEnabled(false);
            subOtherState(urlString, urlHashMap);
        }
    }

    @Override
    protected void otherStateFinish(JSONObject jsonObject) {
        super.otherStateFinish(jsonObject);
        TextViewSub.setEnabled(true);// 结束防止重复操作
        Log.e(TAG, jsonObject.toString());
        if (isSubSuccss(jsonObject)) {
            // Only edit mode sends the updated Traval back to TravalDetailAct; after any success
            // the form closes.
            if (isUpdate) {
                Intent intent = new Intent(this, TravalDetailAct.class);
                intent.putExtra("Traval", traval);
                reflashIntent(intent);
            }
            finish();
        }
    }
}
