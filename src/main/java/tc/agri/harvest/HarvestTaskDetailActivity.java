/*
 * Shows one harvest task passed in the launching intent and lets the user mark it complete after a
 * confirmation dialog. Confirming calls submit, which sends the mission-status update through
 * Service on an io thread and handles the reply on the main thread. A successful reply sets
 * submitOk and finishes, and onDestroy then posts an EventHarvestTask on the default EventBus.
 * Failed, null or unsuccessful replies only show a toast and leave the screen open for another
 * try.
 */
package tc.agri.harvest;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import tc.agri.harvest.modes.HarvestTaskList;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityHarvestTaskDetailBinding;
import tc.android.util.Log;
import tc.rxjava2.Disposables;

public class HarvestTaskDetailActivity extends AppCompatActivity {
    private ActivityHarvestTaskDetailBinding binding;
    private HarvestTaskList.ItemsBean bean;
    private Disposables disposables = new Disposables();
    // set after a successful submit; an EventHarvestTask is posted on destroy
    private boolean submitOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_harvest_task_detail);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This is null when the extra is absent, and then the task is not bound and submitting is
        // refused. An extra of another Serializable type would make this cast throw.
        bean = (HarvestTaskList.ItemsBean) getIntent().getSerializableExtra("");
        if (bean != null) {
            binding.setTask(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.disposeAll();
        // Closing the screen without a successful submit posts nothing.
        if (submitOk)
            EventBus.getDefault().post(new EventHarvestTask());
    }

    public void onClickBySubmit(View view) {
        // submit dereferences bean, so without a task nothing is sent.
        if (bean == null) {
            Toast.makeText(this, "系统出错!", Toast.LENGTH_SHORT).show();
            return;
        }
        new MaterialDialog.Builder(this)
                .titleColor(Color.BLACK)
                .title("确认完成任务？")
                .negativeColor(Color.GRAY)
                .negativeText(getString(R.string.back))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveColor(Color.BLUE)
                .positiveText(getString(R.string.sure))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Only the positive button sends the update, while the negative one just
                        // closes the dialog.
                        submit();
                    }
                })
                .theme(Theme.LIGHT).show();
    }

    private void submit() {
        // Added to disposables so that leaving the screen cancels a pending request and its
        // callbacks never touch a destroyed activity.
        disposables.add(Service.UpdatePlantingPlanMissionStatusByID(bean.getMissionID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submit -> {
                    Log.i("", "");
                    if (submit != null) {
                        if (submit.isSuccess()) {
                            Toast.makeText(this, "成功。", Toast.LENGTH_SHORT).show();
                            submitOk = true;
                            finish();
                        } else {
                            // A reply with isSuccess false is handled the same way as a null reply
                            // or a transport error.
                            showError();
                        }
                    } else {
                        showError();
                    }
                }, throwable -> {
                    showError();
                }));
    }

    private void showError() {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Carries no data, so subscribers match it by type alone.
     */
    class EventHarvestTask {
        public EventHarvestTask() {
        }
    }
}
