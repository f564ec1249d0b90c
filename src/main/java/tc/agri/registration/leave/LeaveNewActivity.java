/*
 * Form screen that creates a new leave request, or edits one when a leave item arrives in the
 * intent under the empty-string key. Leave types are fetched asynchronously into the static
 * parallel arrays types and typeVals, and the chosen enum is kept in type. Start and end times are
 * picked in WheelValAct, started for result with request code 0 and the tapped view's id as flag.
 * onActivityResult passes the result to valFinish, which sets the text, and checkDate then shows
 * or hides the error row. The submit listener runs isSubmit, then calls createLeaveBill or
 * updateLeaveBill, and both treat only Status 115 as success.
 */
package tc.agri.registration.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.wq.photo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.agri.registration.models.Leave;
import tc.agri.registration.service.Service;
import tc.agriculture.databinding.ActivityLeaveNewBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.rxjava2.Disposables;
import tc.util.ShowAlertDialog;

import unit.CustomDialog;
import unit.Date;
import unit.NetUnit;
import unit.WheelValAct;

/**请假*/
public class  LeaveNewActivity extends SingleFragmentActivity {

    private String TAG = getClass().toString();// 方法调用标识
    private TextView startTextView;// 开始时间
    private TextView endTextView;// 结束时间
    /**
     * Parallel to typeVals by index, filled by getCategoryCodes, and null until the first category
     * response has been parsed.
     */
    public static String[] types;
    /**
     * typeVals[i] is the Enum value for the name in types[i].
     */
    public static int[] typeVals;
    private TableRow timeErrorRow;// 时间不正确提示框
    private TextView timeTextView;// 时间不正确提示
    private EditText contentText;// 请假理由
    private Disposables disposables = new Disposables();
    /**
     * Selected leave type enum, where 0 means none chosen and isSubmit blocks submission.
     */
    int type=0;
    protected CustomDialog dialog;
    /**
     * checkDate skips its reference-date check when this equals 2.
     */
    protected int sendState = 0;
    private ActivityLeaveNewBinding binding;
    private Leave.ItemsBean leave;
    /**
     * Progress dialog shown when a submission starts and dismissed in every create and update
     * callback.
     */
    private final ShowAlertDialog submitting = new ShowAlertDialog(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) findViewById(R.id.fragment);
        binding = ActivityLeaveNewBinding.inflate(getLayoutInflater(), root, true);
        // Same empty-string key that updateLeaveBill uses to return the edited item.
        leave = (Leave.ItemsBean) getIntent().getSerializableExtra("");
        if (leave != null) {
            setTitle("编辑请假申请");
        } else {
            setTitle("请假申请");
        }
        submit.setVisibility(View.VISIBLE);
        initView();
        // The category request is asynchronous, so the type label and value are filled later,
        // after setData has already run.
        getCategoryCodes();
        // Runs after initView so edited values replace the default times set there.
        setData();
    }

    private void setData (){
        if (leave!=null){
            startTextView.setText(leave.getStartTime());
            endTextView.setText(leave.getEndTime());
            contentText.setText(leave.getApplyRemark());

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.disposeAll();
    }

    // 初始化view
    private void initView() {
        startTextView = (TextView) findViewById(tc.agriculture.R.id.TextViewStart);
        endTextView = (TextView) findViewById(tc.agriculture.R.id.TextViewEnd);
        timeErrorRow = (TableRow) findViewById(tc.agriculture.R.id.tableRowTimeError);
        timeTextView = (TextView) findViewById(tc.agriculture.R.id.textViewStartError);
        // Defaults for a new request run from today 08:00 to today 23:59, and setData overwrites
        // them when editing.
        startTextView.setText(Date.getDate() + " 08:00");
        endTextView.setText(Date.getDate() + " 23:59");
        contentText = (EditText) findViewById(tc.agriculture.R.id.editTextContent);
        findViewById(tc.agriculture.R.id.imageViewVoice).setVisibility(View.GONE);
        submit.setOnClickListener(listener);
    }

    private void getCategoryCodes() {

        Call<String> single = Service.getCategoryCodes();
        single.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or empty body skips parsing entirely, which leaves types and type
                // unchanged.
                final String s = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                JSONArray jsonArray = object.getJSONArray("Items");
                                // Arrays are reallocated on each response and sized to the Items
                                // count, so the indexes match the JSON order.
                                types = new String[jsonArray.length()];
                                typeVals = new int[jsonArray.length()];
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject itmes = jsonArray.getJSONObject(i);
                                    String name = itmes.getString("Name");
                                    types[i] = name;
                                    int anEnum = itmes.getInt("Enum");
                                    typeVals[i] = anEnum;
                                    // When editing, the item whose Enum equals the stored leave
                                    // type sets type and the label. If none matches, type stays 0
                                    // and isSubmit asks for a type.
                                    if (leave != null) {
                                        if (leave.getLeaveType() == anEnum) {
                                            type = anEnum;
                                            binding.textViewType.setText(name);
                                        }
                                    } else {
                                        // For a new request the first item is preselected. For
                                        // example, Items [{Name "A", Enum 3}, {Name "B", Enum 5}]
                                        // gives type 3 and label "A".
                                        if(i==0){
                                            type = anEnum;
                                            binding.textViewType.setText(name);
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LeaveNewActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    /**
     * Shows the type list, and the tapped index arg2 reads both parallel arrays. Tapping "B" in
     * the example above sets type 5.
     */
    public void LeaveType(View view){
        dialog = new CustomDialog(this);
        dialog.setTitle("选择请假类型");
        dialog.setItems(types);
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                type = typeVals[arg2];
                binding.textViewType.setText(types[arg2]);
                dialog.cancel();
            }
        });
        dialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // 显示时间不正确的提示
    private void showTimeError(String pErrorStr) {
        timeTextView.setText(pErrorStr);
        timeErrorRow.setVisibility(View.VISIBLE);
    }

    // 提交监听
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSubmit()) {
                submitting.showSubmiting();
                // No incoming item means a new request, otherwise the existing bill is updated by
                // its id.
                if (leave == null){
                    createLeaveBill();
                }else{
                    updateLeaveBill();
                }
            }
        }
    };

    private void createLeaveBill() {
        // Disabled while the create call is in flight, and re-enabled in both onResponse and
        // onFailure.
        submit.setEnabled(false);
        Call<String> single = Service.createLeaveBill(type,
                startTextView.getText().toString().trim(),
                endTextView.getText().toString().trim(),
                contentText.getText().toString().trim());
        single.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                final String s = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit.setEnabled(true);
                        submitting.dismissDialog();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // Only Status 115 counts as success: the server's StatusText is
                                // shown and the screen closes.
                                if (object.getInt("Status") == 115) {
                                    Toast.makeText(LeaveNewActivity.this, object.getString("StatusText"), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // Any other status keeps the screen open so the user can
                                    // retry.
                                    Toast.makeText(LeaveNewActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON and an empty body both show the same system-error
                                // toast.
                                Toast.makeText(LeaveNewActivity.this, "系统出错了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LeaveNewActivity.this, "系统出错了", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit.setEnabled(true);
                        submitting.dismissDialog();
                        Toast.makeText(LeaveNewActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void updateLeaveBill() {
        // The bill id comes from the item received in onCreate, so this path runs only when leave
        // is non-null.
        Call<String> single = Service.updateLeaveBill(leave.getLeaveBillID(),type,
                startTextView.getText().toString().trim(),
                endTextView.getText().toString().trim(),
                contentText.getText().toString().trim());
        single.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                final String s = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitting.dismissDialog();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("Status") == 115) {
                                    Toast.makeText(LeaveNewActivity.this, object.getString("StatusText"), Toast.LENGTH_SHORT).show();
                                    // Copies the submitted values into the received item so the
                                    // caller gets the edited state without refetching.
                                    leave.setLeaveType(type);
                                    leave.setStartTime(startTextView.getText().toString().trim());
                                    leave.setEndTime(endTextView.getText().toString().trim());
                                    leave.setApplyRemark(contentText.getText().toString().trim());
                                    Intent intent = new Intent();
                                    intent.putExtra("",leave);
                                    // Returns the item under the empty-string key with result code
                                    // RESULT_CANCELED.
                                    setResult(RESULT_CANCELED,intent);
                                    finish();
                                } else {
                                    Toast.makeText(LeaveNewActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LeaveNewActivity.this, "系统出错了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LeaveNewActivity.this, "系统出错了", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitting.dismissDialog();
                        Toast.makeText(LeaveNewActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    // 提交前验证
    private boolean isSubmit() {
        // Checks run in a fixed order, and the first failure shows its toast and returns false:
        // network, type, reason, end time, then the time-error row.
        boolean isOk = false;
        if (!NetUnit.isConnect(this)) // 网络是否断开
        {
            Toast.makeText(this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
        }else if (type == 0) {
            Toast.makeText(this, "请选择请假类型", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(contentText.getText().toString().trim())) {
            Toast.makeText(this, "请输入请假原因", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(endTextView.getText().toString().trim())) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else if (timeErrorRow.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "请重新选择开始时间", Toast.LENGTH_SHORT).show();
        }  else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in showValWheel. A flag of 0 means no target view,
        // so nothing is updated.
        if (data != null && requestCode == 0) {
            // 返回数值
            String WheelValStr = data.getStringExtra("WheelVal");
            // 是否显示
            boolean isShow = data.getBooleanExtra("show", false);
            int flag = data.getIntExtra("flag", 0);// 判断返回分类
            if (flag != 0) {
                valFinish(WheelValStr, isShow, flag);
            }
        }

    }

    // 开始时间.结束时间回调
    protected void valFinish(String val, boolean isShow, int flag) {
        // flag is the view id sent by showValWheelForWebCamera. Any other id skips the update but
        // still triggers checkDate.
        switch (flag) {
            case tc.agriculture.R.id.TextViewStart:
                startTextView.setText(val);
                break;
            case tc.agriculture.R.id.TextViewEnd:
                endTextView.setText(val);
                break;
        }

        checkDate();
    }

    // 判断开始时间与结束时间<本身时间>
    private void checkDate() {
        // Rechecked after every wheel result, using the texts of both fields.
        String sStr = startTextView.getText().toString();// 开始时间
        String eStr = endTextView.getText().toString(); // 结束时间
        // 判断开始时间大于结束时间
        if (Date.isDateAfter(sStr, eStr)) {
            showTimeError("开始时间不能大于结束时间");
        } else {
            timeErrorRow.setVisibility(View.GONE);
        }
        // 校验日期
        if (timeErrorRow.getVisibility() == View.GONE && sendState != 2) {
            // 当开始时间在参考日期之前
            if (Date.isDateAfter(Date.getReferenceDate(), sStr)) {
                showTimeError("开始时间不能早于2014年10月");
            } else {
                timeErrorRow.setVisibility(View.GONE);
            }
        }
    }

    // 开始时间
    public void StartTime(View v) {
        showValWheelForWebCamera(startTextView.getText().toString(),
                getString(tc.agriculture.R.string.startTime), startTextView);
    }

    // 结束时间
    public void EndTime(View v) {
        showValWheelForWebCamera(endTextView.getText().toString(),
                getString(tc.agriculture.R.string.endTime), endTextView);
    }

    // 开始时间.结束时间调用滚轮
    protected void showValWheelForWebCamera(String val, String titleStr, View v) {
        // Only the current value, title and target view id vary here. Every other wheel argument
        // is fixed, and the view id comes back as flag.
        showValWheel(val, "0", titleStr, true, false, "", v.getId(), -1, -1,
                4, "");
    }

    /**
     * Sent as the "none" extra and reset to false after each launch, so setting it true affects
     * only the next wheel.
     */
    protected boolean isWheelCallCancel;

    // Dialog(时间控件)
    protected void showValWheel(String val, String val1, String titleStr,
                                boolean isShow, boolean isStart, String typeStr, int flag,
                                int typeMore, int type, int typeIndex, String unitStr) {
        // 自定义的Dialog
        Intent intent = new Intent(this, WheelValAct.class);
        // The action carries this class's toString as the caller tag.
        intent.setAction(TAG);
        intent.putExtra("value", val);// 设置参考值
        intent.putExtra("value1", val1); // 设置参考值
        intent.putExtra("titile", titleStr); // 设置标题
        intent.putExtra("show", isShow);// 设置提交控件显示
        intent.putExtra("flag", flag); // 设置所选择的控件ID
        intent.putExtra("type", typeIndex); // 设置所选择的控件子类
        intent.putExtra("flag_start", isStart); // 设置所选择的控件,判断当前监听
        intent.putExtra("flag_type", typeStr); // 设置所选类型
        intent.putExtra("DeviceTypeMore", typeMore); // 设备控件类型
        intent.putExtra("DeviceType", type); // 设备类型
        intent.putExtra("flag_unit", unitStr); // 设置单位
        intent.putExtra("none", isWheelCallCancel);
        startActivityForResult(intent, 0);
        isWheelCallCancel = false;
    }
}
