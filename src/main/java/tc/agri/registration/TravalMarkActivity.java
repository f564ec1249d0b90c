/*
 * Approval screen for either a leave bill or a business-trip bill, picked by intent extras.
 * RESULT_TYPE_1 selects leave or trip, and RESULT_TYPE selects approve or reject. Approving shows
 * a sign-in choice and a precision field; rejecting shows a free-text field. Submit checks
 * connectivity, shows a progress dialog and sends the matching Service call with state 1 or -1. On
 * a non-empty successful reply it updates the passed-in item, returns it as the activity result
 * and finishes.
 */
package tc.agri.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.wq.photo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.agri.registration.leave.LeaveDetailActivity;
import tc.agri.registration.models.Leave;
import tc.agri.registration.service.Service;
import tc.agri.registration.traval.Traval;
import tc.agri.registration.traval.TravalDetailAct;
import tc.agriculture.databinding.ActivityTravalMarkBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.rxjava2.Disposables;
import tc.util.ShowAlertDialog;

import unit.NetUnit;

public class TravalMarkActivity extends SingleFragmentActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * True for a leave bill and false for a trip bill, read from RESULT_TYPE_1 with a default of
     * false.
     */
    boolean isLeave;
    /**
     * True to approve and false to reject, read from RESULT_TYPE with a default of true.
     */
    boolean isSure;

    private ActivityTravalMarkBinding binding;
    LinearLayout scaleLayout;
    LinearLayout sureLayout;
    EditText scale;
    EditText content;
    RadioGroup signGroup;
    boolean isNeedSign;
    /**
     * 1 means the trip needs sign-in and 0 means it does not; onCheckedChanged updates it, and it
     * is used only for trip approvals.
     */
    int signType = 1;
    /**
     * The sign-in precision sent as text; it keeps its last value when sign-in is not required,
     * which is "0" on first use.
     */
    String scaleVal = "0";
    /**
     * Kept as a field so the response callbacks apply the same value that was sent: 1 approves and
     * -1 rejects.
     */
    int state;
    private Disposables disposables = new Disposables();

    /**
     * 审核结果.
     */
    public final static String RESULT_TYPE = "result_type";
    /**
     * 审核是从哪里来.
     */
    public final static String RESULT_TYPE_1 = "result_type_1";
    /**
     * Only one of leave and traval is set, depending on isLeave; the other stays null.
     */
    Leave.ItemsBean leave;
    Traval traval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup vg = (ViewGroup) findViewById(R.id.fragment);
        binding = ActivityTravalMarkBinding.inflate(getLayoutInflater(), vg, true);
        setTitle("审批");
        Intent mIntent = getIntent();
        isLeave = mIntent.getBooleanExtra(RESULT_TYPE_1, false);//请假
        isSure = mIntent.getBooleanExtra(RESULT_TYPE, true);

        if (isLeave) {
            // The leave item comes from the same extra name that is used when the updated item is
            // returned as the result.
            leave = (Leave.ItemsBean) mIntent.getSerializableExtra("");
        } else {
            // 出差
            traval = (Traval) mIntent.getSerializableExtra("Traval");
        }


        // When approving, the radio group is listened to and the precision row shows for the
        // sign-in option. When rejecting, the comment field is shown instead, yet its text is sent
        // in both cases.
        if (isSure) {
            binding.linearLayoutSure.setVisibility(View.VISIBLE);
            binding.RadioGroupSign.setOnCheckedChangeListener(this);
        } else {
            binding.editTextContent.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        disposables.disposeAll();
    }


    public void Back(View v) {
        finish();
    }

    public void Submit(View v) {

        // Offline, only a toast is shown; no dialog opens and no request is sent.
        if (!NetUnit.isConnect(this)) {
            Toast.makeText(this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
            return;
        } else {
            final ShowAlertDialog submitting = new ShowAlertDialog(this);
            submitting.showSubmiting();
            if (isLeave) {
                // 请假的审批
                state = isSure ? 1 : -1;
                // The leave approval sends the bill id, the state and the trimmed comment text.
                Call<String> single = Service.approveLeaveBill(leave.getLeaveBillID(), state, binding.editTextContent.getText().toString().trim());
                single.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final Response<String> response) {

                        // The body is read on the callback thread; TextUtils.isEmpty also treats a
                        // null body as empty.
                        final String s = response.body();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submitting.dismissDialog();
                                // An empty or unsuccessful reply only closes the dialog, so the
                                // screen stays open with no message.
                                if (!TextUtils.isEmpty(s) && isSubSuccess(s)) {
                                    leave.setLeaveStatus(state);
                                    setResult(RESULT_OK, new Intent(TravalMarkActivity.this, LeaveDetailActivity.class).putExtra("", leave));
                                    finish();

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
                                Toast.makeText(TravalMarkActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                // 出差的审批

                isNeedSign = signType == 1 ? true : false;

                if (isNeedSign) {
                    // A blank precision field falls back to its hint text, so the hint must be a
                    // number for parseDouble to work.
                    scaleVal = !EditIsNull(binding.editTextScale) ? binding.editTextScale.getText().toString() : binding.editTextScale.getHint().toString();
                }

                final double val = Double.parseDouble(scaleVal);
                if (isNeedSign) {

                    // The precision must be above 0 and at most 100000: 250 passes, while 0 and
                    // 150000 are refused with a toast before any request is sent.
                    if (val <= 0) {
                        Toast.makeText(this, "签到精度的值必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (val > (100 * 1000)) {
                        Toast.makeText(this, "签到精度的值不能大于10km", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                state = isSure ? 1 : -1;

                // 1.代表是
                // 0.代表不是
                Call<String> single = Service.ApproveTripBill(traval.getTravalId(), state, signType, scaleVal, binding.editTextContent.getText().toString().trim());
                single.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final Response<String> response) {

                        final String s = response.body();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submitting.dismissDialog();
                                if (!TextUtils.isEmpty(s) && isSubSuccess(s)) {

                                    // The stored scale truncates the parsed value, e.g. 250.7
                                    // becomes 250.
                                    traval.setScale((int) val);
                                    traval.setAskSign(isNeedSign);
                                    traval.setState(state);
                                    // The updated trip goes back to the caller under the same
                                    // extra name as the leave result.
                                    setResult(RESULT_OK, new Intent(TravalMarkActivity.this, TravalDetailAct.class).putExtra("", traval));
                                    finish();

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
                                Toast.makeText(TravalMarkActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Checking RadioButtonNeed sets signType to 1 and shows the precision row; any other
        // choice sets 0 and hides it.
        boolean b = checkedId == tc.agriculture.R.id.RadioButtonNeed ? true : false;
        // 1.代表是 0.代表不是
        signType = b ? 1 : 0;
        binding.linearLayoutScale.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * 判断edit是否为空
     *
     * @param editText 传入的edit
     * @return
     */
    protected boolean EditIsNull(EditText editText) {
        boolean b = false;
        // Returns true for empty or whitespace-only text, e.g. "   " counts as empty.
        if (editText.getText().toString().trim().equals("") || editText.getText().length() == 0) {
            b = true;
        }
        return b;
    }


}
