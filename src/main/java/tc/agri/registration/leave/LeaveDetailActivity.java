/*
 * Shows one leave bill passed in the intent and offers actions on it. The bill is bound to the
 * layout through field, and binding.setActivity lets the layout call Sure, NoSure, Delete and
 * Update. A bill that is still waiting shows linearLayoutSend when isGet is true and
 * linearLayoutGet otherwise. Sure and Delete call the service and close the screen when the reply
 * is accepted. NoSure and Update start other screens, and onActivityResult either reloads the
 * edited bean or closes the screen.
 */
package tc.agri.registration.leave;

import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.wq.photo.R;

import retrofit2.Call;
import retrofit2.Response;

import tc.agri.registration.TravalMarkActivity;
import tc.agri.registration.models.Leave;
import tc.agri.registration.service.Service;
import tc.agriculture.databinding.ActivityLeaveDetailBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.rxjava2.Disposables;

public class LeaveDetailActivity extends SingleFragmentActivity {
    public static final String ARG_SECTION = "isGet";

    private ActivityLeaveDetailBinding binding;
    private Leave.ItemsBean leave;
    boolean isGet;
    /**
     * Observable, so setting a new bean in onActivityResult rebinds the views without any manual
     * updates.
     */
    public ObservableField<Leave.ItemsBean> field = new ObservableField<>();
    private Disposables disposables = new Disposables();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) findViewById(R.id.fragment);
        // The binding is inflated into the R.id.fragment container provided by
        // SingleFragmentActivity and attached to it at once.
        binding = ActivityLeaveDetailBinding.inflate(getLayoutInflater(), root, true);
        binding.setActivity(this);

        // The bean must be in the intent, because getLeaveStatus is called on it below without a
        // null check.
        leave = (Leave.ItemsBean) getIntent().getSerializableExtra("");
        field.set(leave);
        isGet = getIntent().getBooleanExtra(ARG_SECTION, false);
        setTitle(isGet ? "请假申请" : "请假详情");
        // Bills in any other status show neither action row and keep the layout's default
        // visibility.
        if (leave.getLeaveStatus() == Leave.LeaveWaiting) {
            if (isGet) {
                binding.linearLayoutSend.setVisibility(View.VISIBLE);
            } else {
                binding.linearLayoutGet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposes anything registered in disposables when the screen stops.
        disposables.disposeAll();
    }

    /**
     * Sends the fixed arguments shown. The screen closes only when the body is non-empty and
     * isSubSuccess accepts it. Otherwise it stays open; a network failure shows netError.
     */
    public void Sure(View v) {
        Call<String> single = Service.approveLeaveBill(leave.getLeaveBillID(), 1, "允许请假");
        single.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is read in the callback, and the check and finish run on the main
                // thread.
                final String s = response.body();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s) && isSubSuccess(s)) {
                            finish();
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(LeaveDetailActivity.this, getString(tc.agriculture.R.string.netError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void NoSure(View v) {
        // Sends the bean and two fixed boolean flags under request code 1. onActivityResult closes
        // this screen whenever that screen returns any data.
        Intent intent = new Intent(this, TravalMarkActivity.class);
        intent.putExtra("", leave);
        intent.putExtra("result_type", false);
        intent.putExtra("result_type_1", true);
        startActivityForResult(intent, 1);
    }

    public void Delete(View v) {
        // The dialog title repeats the date text currently shown on screen.
        String msg = "申请时间：" + binding.textViewDate.getText().toString();
        new MaterialDialog.Builder(this)
                .title(msg)
                .titleColor(Color.BLACK)
                .content("您确定要删除该请假申请吗？")
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is dismissed before the request. On failure nothing happens
                        // and the screen stays open.
                        dialog.dismiss();
                        Call<String> single = Service.deleteLeaveBill(leave.getLeaveBillID());
                        single.enqueue(new retrofit2.Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                final String s = response.body();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(s) && isSubSuccess(s)) {
                                            finish();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .theme(Theme.LIGHT)
                .show();
    }

    public void Update(View v) {
        // Starts the edit screen with the current bean under request code 0; the edited bean comes
        // back through onActivityResult.
        Intent intent = new Intent(this, LeaveNewActivity.class);
        intent.putExtra("", leave);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 0 the bean is reloaded only when the result is RESULT_CANCELED and carries
        // data. A null bean in that data leaves the displayed one unchanged.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            if (data != null) {
                leave = (Leave.ItemsBean) data.getSerializableExtra("");
                if (leave != null) {
                    field.set(leave);
                }

            }
        } else if (requestCode == 1 && data != null) {
            finish();
        }
    }
}
