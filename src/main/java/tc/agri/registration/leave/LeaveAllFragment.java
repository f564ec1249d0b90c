/*
 * Shows a paged list of leave bills in the LEAVE_ALL scope, either bills to approve or bills the
 * user sent, chosen by the isGet argument. SignInBaseFragment drives loading through refresh,
 * nextPage and getTotal, and the fragment reports back through refreshComplete and loadFailed.
 * Every resume reloads from page 1. Each reply that holds items is appended to the adapter and
 * moves pageNumber forward. Replies for a page that is no longer current are dropped. Tapping an
 * item opens LeaveDetailActivity for that bill.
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
import tc.agriculture.databinding.FragmentLeaveAllBinding;
import tc.rxjava2.Disposables;

import unit.NetUnit;

public class LeaveAllFragment extends SignInBaseFragment {
    private static final String ARG_SECTION = "isGet";

    /**
     * This field is static and shared by every instance. newInstance sets it and onDestroy clears
     * it; requests and clicks use the fragment's own activity instead.
     */
    private static Activity mActivity;
    /**
     * True selects getApproveLeaveBill and false selects getLeaveBill. It is read from the
     * arguments in both onCreateView and onViewCreated, so it is set before onResume calls
     * refresh.
     */
    private boolean isGet;
    private FragmentLeaveAllBinding binding;

    private static String TAB = LeaveAllFragment.class.getSimpleName();

    /**
     * The next page to request, starting at 1. refresh resets it, and it grows only after a reply
     * that holds items.
     */
    private int pageNumber = 1;
    private DataBindingAdapter adapter = new DataBindingAdapter<Leave.ItemsBean>(R.layout.item_leave_layout, 7);
    /**
     * The item count last reported by the server, handed to the base class through getTotal.
     */
    private int total;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Leave.ItemsBean bean = (Leave.ItemsBean) v.getTag();
            // isGet is forwarded so the detail screen can choose which action row to show. The
            // bean goes under the extra key that LeaveDetailActivity reads in onCreate.
            startActivity(new Intent(getActivity(), LeaveDetailActivity.class).putExtra(LeaveDetailActivity.ARG_SECTION, isGet).putExtra("", bean));
        }
    };
    private final Disposables disposables = new Disposables();

    /**
     * The flag goes into the arguments Bundle, so it is still there when the system recreates the
     * fragment, which plain fields would not be.
     */
    public static LeaveAllFragment newInstance(Activity activity, boolean isAllLeave) {
        mActivity = activity;
        LeaveAllFragment fragment = new LeaveAllFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isAllLeave);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_all, container, false);
        isGet = getArguments().getBoolean(ARG_SECTION);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
        isGet = getArguments().getBoolean(ARG_SECTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made on the detail screen appear on return.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    protected void refresh() {
        // Starting again at page 1 makes the first reply clear the adapter before adding, so the
        // list is replaced rather than extended.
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
        // Unlike refresh, pageNumber is not reset. After pages 1 and 2 have loaded it is 3, so
        // page 3 is requested.
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    private void getSendData() {
        // The activity is captured now and used later in the callback to get onto the main thread.
        final Activity activity = getActivity();
        if (!NetUnit.isConnect(activity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        // A snapshot of the requested page. If refresh resets pageNumber to 1 while page 3 is
        // pending, the late reply finds 3 != 1 and is ignored.
        final int page = pageNumber;
        Call<Leave> call = Service.getLeaveBill(Service.LEAVE_ALL, pageNumber);
        call.enqueue(new Callback<Leave>() {
            @Override
            public void onResponse(Call<Leave> call, Response<Leave> response) {
                final Leave leave = response.body();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageNumber) return;
                        if (leave != null) {
                            if (pageNumber == 1) {
                                adapter.clearAll();
                            }
                            // An empty page changes neither total nor pageNumber, so the next
                            // nextPage asks for the same page again.
                            if (leave.getItems().size() > 0) {
                                total = Integer.valueOf(leave.getTotal());
                                adapter.addAll(leave.getItems());
                                pageNumber++;
                            }
                        }
                        // Called for null bodies and empty pages too, so the base class always
                        // leaves its loading state.
                        refreshComplete();
                    }
                });
            }

            // On failure the refresh state is completed and a message is shown.
            @Override
            public void onFailure(Call<Leave> call, Throwable t) {
                loadFailed();
            }
        });
    }

    private void getGetData() {
        final Activity activity = getActivity();
        if (!NetUnit.isConnect(activity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        final int page = pageNumber;
        // The same flow as getSendData, but it lists bills to approve.
        Call<Leave> call = Service.getApproveLeaveBill(Service.LEAVE_ALL, pageNumber);
        call.enqueue(new Callback<Leave>() {
            @Override
            public void onResponse(Call<Leave> call, Response<Leave> response) {
                final Leave leave = response.body();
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
                // Unlike the success path, this runs whatever pageNumber has become since the
                // request started.
                loadFailed();
            }
        });
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes anything held in disposables each time the fragment stops.
        disposables.disposeAll();
    }
}
