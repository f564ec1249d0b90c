/*
 * Shows a paged list of leave bills in the LEAVE_NOT_APPROVAL scope, either to approve or sent,
 * chosen by the isGet argument. It follows the same paging as the all-bills list:
 * SignInBaseFragment calls refresh and nextPage, and the fragment answers with refreshComplete or
 * loadFailed. Replies are ignored once the fragment has lost its activity. Both successes and
 * failures for a page that is no longer current are dropped. Tapping an item opens
 * LeaveDetailActivity.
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
import tc.agriculture.databinding.FragmentApprovalBinding;

import unit.NetUnit;

public class LeaveApprovalFragment extends SignInBaseFragment {
    private static final String ARG_SECTION = "isGet";

    /**
     * Static and shared across instances. It is set in newInstance and nulled in onDestroy; checks,
     * clicks and response callbacks use the fragment's own activity instead.
     */
    private static Activity mActivity;
    /**
     * Selects getApproveLeaveBill when true and getLeaveBill when false. It is read in
     * onCreateView, before onResume triggers the first load.
     */
    private boolean isGet;
    private FragmentApprovalBinding binding;

    private static String TAB = LeaveApprovalFragment.class.getSimpleName();

    /**
     * The next page to request. refresh resets it to 1, and each reply that holds items adds one.
     */
    private int pageNumber = 1;
    private DataBindingAdapter adapter = new DataBindingAdapter<Leave.ItemsBean>(R.layout.item_leave_layout, 7);
    /**
     * The last total from the server, as returned by getTotal.
     */
    private int total;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Leave.ItemsBean bean = (Leave.ItemsBean) v.getTag();
            // The detail screen gets isGet to pick its action row, and the bean under the key it
            // reads in onCreate.
            startActivity(new Intent(getActivity(), LeaveDetailActivity.class).putExtra(LeaveDetailActivity.ARG_SECTION, isGet).putExtra("", bean));
        }
    };

    /**
     * The flag travels in the arguments so it survives recreation of the fragment.
     */
    public static LeaveApprovalFragment newInstance(Activity activity, boolean isAllLeave) {
        mActivity = activity;
        LeaveApprovalFragment fragment = new LeaveApprovalFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isAllLeave);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_approval, container, false);
        isGet = getArguments().getBoolean(ARG_SECTION);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume so that approvals made elsewhere are reflected.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    protected void refresh() {
        // Page 1 makes the first reply clear the adapter, so refresh replaces the list instead of
        // appending to it.
        pageNumber = 1;
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected void nextPage() {
        // Continues from the current pageNumber without resetting it.
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    private void getSendData() {
        if (!NetUnit.isConnect(getActivity())) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        // If refresh moves pageNumber back to 1 before this reply arrives, the snapshot no longer
        // matches and the result is ignored.
        final int page = pageNumber;
        Call<Leave> call = Service.getLeaveBill(Service.LEAVE_NOT_APPROVAL, pageNumber);
        call.enqueue(new Callback<Leave>() {
            @Override
            public void onResponse(Call<Leave> call, Response<Leave> response) {
                final Leave leave = response.body();
                // The activity is looked up when the reply arrives; if the fragment has been
                // detached, the reply is dropped.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageNumber) return;
                        if (leave != null) {
                            // Only the first page clears the list; later pages append.
                            if (pageNumber == 1) {
                                adapter.clearAll();
                            }
                            // An empty page leaves total and pageNumber as they are, so the same
                            // page is asked for again next time.
                            if (leave.getItems().size() > 0) {
                                total = Integer.valueOf(leave.getTotal());
                                adapter.addAll(leave.getItems());
                                pageNumber++;
                            }
                        }
                        // Runs for null bodies and empty pages too, ending the loading state.
                        refreshComplete();
                    }
                });
            }

            @Override
            public void onFailure(Call<Leave> call, Throwable t) {
                // A failure for a page that is no longer current is ignored, so it cannot mark a
                // newer load as failed.
                if (page == pageNumber) loadFailed();
            }
        });
    }

    private void getGetData() {
        if (!NetUnit.isConnect(getActivity())) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        final int page = pageNumber;
        // Same as getSendData, but for bills waiting for this user's approval.
        Call<Leave> call = Service.getApproveLeaveBill(Service.LEAVE_NOT_APPROVAL, pageNumber);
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
                            if (pageNumber == 1) {
                                adapter.clearAll();
                            }
                            if (leave.getItems().size() > 0) {
                                total = Integer.valueOf(leave.getTotal());
                                adapter.addAll(leave.getItems());
                                pageNumber++;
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

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }
}
