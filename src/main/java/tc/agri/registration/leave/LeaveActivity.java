/*
 * Shows the user's leave requests in two tabs, one of sent requests and one of requests to
 * approve, and keeps at most one tab visible at a time. onCreate builds the fragment list, shows
 * the fragment at currentIndex and starts a request for the approval list. onCheckedChanged swaps
 * the visible fragment whenever the radio selection changes. getGetData uses that request's total
 * only to show or hide the tab bar. The floating button opens LeaveNewActivity to create a
 * request.
 */
package tc.agri.registration.leave;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import tc.agri.registration.models.Leave;
import tc.agri.registration.service.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityLeaveBinding;
import tc.android.util.Log;

import unit.NetUnit;

public class LeaveActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private ActivityLeaveBinding binding;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Index into fragmentArrayList of the tab in view: 0 is the send list and 1 is the approval
     * list. It is always updated together with mCurrentFragment.
     */
    private int currentIndex = 0;
    /**
     * The fragment shown now; onCheckedChanged hides it before showing the newly chosen one.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leave);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(this);
        setTitle("");
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LeaveActivity.this, LeaveNewActivity.class));
            }
        });
        fragmentArrayList = new ArrayList<>(2);
        // Fragments are added with their class name as tag (see ft.add below). After the activity
        // is recreated, the instances the fragment manager restored are found here and reused, so
        // no duplicates are stacked in R.id.content.
        Fragment sendFragment = getSupportFragmentManager().findFragmentByTag(LeaveSendFragment.class.getName());
        Fragment getFragment = getSupportFragmentManager().findFragmentByTag(LeaveGetFragment.class.getName());
        fragmentArrayList.add(sendFragment != null ? sendFragment : LeaveSendFragment.newInstance(this));
        fragmentArrayList.add(getFragment != null ? getFragment : LeaveGetFragment.newInstance(this));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentArrayList.get(currentIndex);
        mCurrentFragment = fragment;
        // A restored state may already hold both fragments; every added fragment except the one at
        // currentIndex is hidden so that only one list is visible.
        for (Fragment other : fragmentArrayList) {
            if (other != fragment && other.isAdded()) {
                ft.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            // The tag must stay the class name, or the lookups above will miss the restored
            // fragment.
            ft.add(R.id.content, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
        // Runs after the fragments are set up; its result only decides whether the radio group is
        // visible.
        getGetData();
    }

    public void setOnClickByBack(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The hide is recorded before the switch, but it takes effect only through the commit
        // inside a matching case. For any other id the transaction is dropped and the current
        // fragment stays visible.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // For example, choosing radioButton2 sets currentIndex to 1 and hides the send list. It
        // adds the approval fragment the first time and only shows it on later selections.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radioButton1:
                currentIndex = 0;
                Fragment fragment = fragmentArrayList.get(currentIndex);
                mCurrentFragment = fragment;
                if (!fragment.isAdded()) {
                    ft.add(R.id.content, fragment, fragment.getClass().getName());
                } else {
                    ft.show(fragment);
                }
                ft.commit();
                break;
            case R.id.radioButton2:
                currentIndex = 1;
                fragment = fragmentArrayList.get(currentIndex);
                mCurrentFragment = fragment;
                if (!fragment.isAdded()) {
                    ft.add(R.id.content, fragment, fragment.getClass().getName());

                } else {
                    ft.show(fragment);
                }
                ft.commit();
                break;
            default:
                break;
        }
    }

    private void getGetData() {
        // With no connection a toast is shown, and the radio group keeps the visibility set by the
        // layout.
        if (!NetUnit.isConnect(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for page 1 of leave bills to approve, in the LEAVE_ALL scope; only the total of the
        // reply is used.
        Call<Leave> call = Service.getApproveLeaveBill(Service.LEAVE_ALL, 1);
        call.enqueue(new retrofit2.Callback<Leave>() {
            @Override
            public void onResponse(Call<Leave> call, Response<Leave> response) {
                final Leave leave = response.body();
                // The view change is posted through runOnUiThread so that it runs on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (leave != null) {
                            // The total arrives as a string and is parsed: "3" makes the tabs
                            // visible, "0" hides them. A null body, such as from a failed HTTP
                            // status, leaves the visibility unchanged.
                            if (Integer.valueOf(leave.getTotal()) > 0) {
                                binding.radioGroup.setVisibility(View.VISIBLE);
                            } else {
                                binding.radioGroup.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Leave> call, Throwable t) {
                // A failed request is only logged, so the radio group keeps its current
                // visibility.
                Log.i("", t.getMessage());
            }
        });
    }

}
