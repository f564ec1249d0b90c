/*
 * Lists not-passed leave requests and pages through them via the SignInBaseFragment hooks refresh,
 * nextPage, getTotal and getSuperRecyclerView. The isGet argument picks the endpoint:
 * getApproveLeaveBill when true, getLeaveBill otherwise, both with LEAVE_NOT_PASS. Every onResume
 * reloads from page 1. Responses are posted to the UI thread and dropped if pageNumber has changed
 * since the request was sent. Tapping an item opens LeaveDetailActivity with that item and isGet.
 */
package tc.agri.registration.leave;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.adapter.DataBindingAdapter;
import tc.agri.registration.SignInBaseFragment;
import tc.agri.registration.models.Leave;
import tc.agri.registration.service.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentLeaveNotPassBinding;
import tc.rxjava2.Disposables;

import unit.NetUnit;

/**
 * 审批未通过的请假
 */
public class LeaveNotPassFragment extends SignInBaseFragment {

    private FragmentLeaveNotPassBinding binding;
    /**
     * Next page to request. It starts at 1, refresh resets it, and it advances only after a
     * non-empty page is added.
     */
    private int pageNumber  =  1;
    /**
     * Taken from the last non-empty response and reported to the base class through getTotal.
     */
    private int total;
    private static final String ARG_SECTION = "isGet";
    private static String TAB = LeaveNotPassFragment.class.getSimpleName();
    /**
     * Static and shared by all instances, and cleared by onDestroy of any instance.
     */
    private static Activity mActivity;
    private DataBindingAdapter adapter  =  new DataBindingAdapter<>(R.layout.item_leave_layout, 7);
    private boolean isGet;
    private final Disposables disposables = new Disposables();

    public LeaveNotPassFragment() {
    }

    public static LeaveNotPassFragment newInstance(Activity activity, boolean isGet) {
        mActivity = activity;
        LeaveNotPassFragment fragment = new LeaveNotPassFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isGet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_not_pass, container, false);
        // Requires arguments from newInstance, because a fragment built with the bare constructor
        // has none.
        isGet = getArguments().getBoolean(ARG_SECTION);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
    }

    private View.OnClickListener listener  =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //adapter 的holder中接收holder点击事件
            Leave.ItemsBean bean = (Leave.ItemsBean) v.getTag();
            startActivity(new Intent(getActivity(), LeaveDetailActivity.class).
                    putExtra(ARG_SECTION, isGet).putExtra("",bean));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the detail screen show up when returning.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    protected void refresh() {
        // The page-1 response clears the adapter before adding, so the refresh replaces the list
        // instead of appending.
        pageNumber = 1;
        if (isGet){
            getGetData();
        }else {
            getSendData();
        }
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected void nextPage() {
        // Unlike refresh, this keeps pageNumber, so the request is for the page after the last one
        // loaded.
        if (isGet){
            getGetData();
        }else {
            getSendData();
        }
    }

    /**
     * Same flow as getGetData, but uses the getLeaveBill endpoint.
     */
    private void getSendData() {
        if (!NetUnit.isConnect(getActivity())) { // 网络是否断开
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        }else {
            // Snapshot of the requested page. If page 2 is in flight and refresh resets pageNumber
            // to 1, the late page-2 response fails 2 != 1 and is ignored.
            final int page = pageNumber;
            Call<Leave> call = Service.getLeaveBill(Service.LEAVE_NOT_PASS,pageNumber);
            call.enqueue(new Callback<Leave>() {
                @Override
                public void onResponse(Call<Leave> call, Response<Leave> response) {
                    final Leave leave = response.body();
                    // The callback result is posted to the UI thread through the host activity
                    // before the adapter is touched.
                    Activity activity = getActivity();
                    // A detached fragment drops the response without calling refreshComplete.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) return;
                            if (leave != null) {
                                // Only page 1 clears, so later pages append to what is already
                                // shown.
                                if (pageNumber == 1) adapter.clearAll();
                                // An empty page leaves total and pageNumber unchanged, so the next
                                // nextPage asks for the same page again.
                                if(leave.getItems().size()>0) {
                                    total = Integer.valueOf(leave.getTotal());
                                    adapter.addAll(leave.getItems());
                                    pageNumber += 1;
                                }
                            }
                            // Called for a null body, an empty page and a filled page alike, which
                            // ends the loading indicator in every case.
                            refreshComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Call<Leave> call, Throwable t) {
                    // Failures for a stale page are ignored by the same check on the page
                    // snapshot.
                    if (page == pageNumber) loadFailed();
                }
            });
        }
    }

    /**
     * Same flow as getSendData, but uses the getApproveLeaveBill endpoint.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(getActivity())) { // 网络是否断开
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        }else {
            final int page = pageNumber;
            Call<Leave> call = Service.getApproveLeaveBill(Service.LEAVE_NOT_PASS,pageNumber);
            call.enqueue(new Callback<Leave>() {
                @Override
                public void onResponse(Call<Leave> call, Response<Leave> response) {
                    final Leave leave = response.body();
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) return;
                            if (leave != null) {
                                if (pageNumber == 1) adapter.clearAll();
                                if(leave.getItems().size()>0) {
                                    total = Integer.valueOf(leave.getTotal());
                                    adapter.addAll(leave.getItems());
                                    pageNumber += 1;
                                }
                            }
                            refreshComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Call<Leave> call, Throwable t) {
                    if (page == pageNumber) loadFailed();
                }
            });
        }
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.disposeAll();
    }
}
