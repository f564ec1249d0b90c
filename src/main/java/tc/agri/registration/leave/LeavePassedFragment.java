/*
 * Shows one list of leave bills, loaded page by page through Service and bound into a
 * DataBindingAdapter on the binding's SuperRecyclerView. The isGet argument picks the source once
 * in onCreateView: true calls getApproveLeaveBill and false calls getLeaveBill, both with
 * Service.LEAVE_PASSED. refresh resets to page 1 and nextPage asks for the current pageNumber.
 * Each response is posted to the activity's UI thread and dropped if pageNumber has moved on since
 * the request was sent; otherwise it ends the loading state through refreshComplete. The static
 * mActivity is shared with the callbacks, which return early once onDestroy has cleared it.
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
import tc.agriculture.databinding.FragmentLeavePassedBinding;
import tc.rxjava2.Disposables;

import unit.NetUnit;

public class LeavePassedFragment extends SignInBaseFragment {

    /**
     * Static, so every instance shares it. newInstance and onCreateView set it and onDestroy
     * clears it. The response callbacks check it for null before touching the UI.
     */
    private static Activity mActivity;
    private static String TAB = LeavePassedFragment.class.getSimpleName();
    /**
     * The same key names the boolean in the fragment arguments and in the Intent extra sent to
     * LeaveDetailActivity.
     */
    private static final String ARG_SECTION = "isGet";
    /**
     * Next page to ask for, starting at 1. It only grows after a response for that page brings at
     * least one item, so an empty or failed page is asked for again on the next nextPage.
     */
    private int pageNumber = 1;

    private FragmentLeavePassedBinding binding;

    private DataBindingAdapter<Leave.ItemsBean> adapter = new DataBindingAdapter<>(R.layout.item_leave_layout, 7);

    /**
     * Stores the activity in the static field and puts isGet into the arguments Bundle, which
     * onCreateView reads back.
     */
    public static LeavePassedFragment newInstance(Activity activity,boolean isGet) {
        mActivity = activity;
        LeavePassedFragment fragment = new LeavePassedFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION,isGet);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isGet;

    public LeavePassedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave_passed, container, false);
        mActivity = getActivity();
        // The arguments must have been set, as newInstance does; for a fragment made with the bare
        // constructor getArguments() returns null and this line throws.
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
        // Every resume reloads from page 1, so the list is rebuilt whenever the fragment comes
        // back to the front.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }


    @Override
    protected void refresh() {
        pageNumber = 1;
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    /**
     * Item count sent by the server, parsed from the latest non-empty page; it stays 0 until such
     * a page arrives.
     */
    private int total ;

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected void nextPage() {
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    /**
     * Reads the bean from the clicked view's tag, so each item view must carry its Leave.ItemsBean
     * as tag; the bean goes into the Intent as a Serializable extra.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Leave.ItemsBean bean = (Leave.ItemsBean) v.getTag();
            startActivity(new Intent(mActivity, LeaveDetailActivity.class)
                    .putExtra(ARG_SECTION, isGet).putExtra("", bean));
        }
    };

    /** Ends the refresh after a failed page, unless a later request has taken its place. */
    private void pageFailed(final int page) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // page is the number captured when the request went out. If refresh or a newer
                // load has changed pageNumber since then, this stale failure leaves the loading
                // state to that request.
                if (page == pageNumber) {
                    refreshComplete();
                }
            }
        });
    }

    private void getSendData() {
        // When offline, only a toast is shown and no request is made. The loading state is
        // ended right away on this path.
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            // Captured before enqueue so the callback can tell whether pageNumber changed while
            // the request ran. Example: a request for page 2 goes out, the user refreshes and
            // pageNumber becomes 1; when the page 2 reply arrives, 2 != 1 and the reply is
            // ignored.
            final int page = pageNumber;
            Call<Leave> call = Service.getLeaveBill(Service.LEAVE_PASSED, pageNumber);
            call.enqueue(new Callback<Leave>() {
                @Override
                public void onResponse(Call<Leave> call, Response<Leave> response) {
                    Leave leave = response.body();
                    // The fragment may have been destroyed while the request was running
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) {
                                return;
                            }
                            if (leave != null) {
                                // A first page replaces the list instead of adding to it. This
                                // clear runs even when the page has no items, so an empty first
                                // page empties the list.
                                if (pageNumber == 1) {
                                    adapter.clearAll();
                                }
                                if (leave.getItems().size() > 0) {
                                    // Total must be a decimal integer string; Integer.valueOf
                                    // throws NumberFormatException on anything else.
                                    total = Integer.valueOf(leave.getTotal());
                                    adapter.addAll(leave.getItems());
                                    // Advancing only after items were added keeps pageNumber on
                                    // the first page not yet loaded: after page 1 arrives with
                                    // items, nextPage asks for page 2.
                                    pageNumber++;
                                }
                            }
                            // This also runs when the body is null, so the loading state ends once
                            // any current response arrives.
                            refreshComplete();
                        }
                    });
                }
                @Override
                public void onFailure(Call<Leave> call, Throwable t) {
                    pageFailed(page);
                }
            });
        }
    }

    /**
     * Follows getSendData step for step but takes the page from getApproveLeaveBill, so a change
     * to one flow usually belongs in the other too.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            final int page = pageNumber;
            Call<Leave> call = Service.getApproveLeaveBill(Service.LEAVE_PASSED, pageNumber);
            call.enqueue(new Callback<Leave>() {
                @Override
                public void onResponse(Call<Leave> call, Response<Leave> response) {
                    Leave leave = response.body();
                    // The fragment may have been destroyed while the request was running
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) {
                                return;
                            }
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
                    pageFailed(page);
                }
            });
        }
    }


    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        // binding is null until onCreateView has run, so this returns a usable view only after
        // that.
        return binding.recyclerView;
    }

    private final Disposables disposables = new Disposables();

    @Override
    public void onStop() {
        super.onStop();
        // Disposes whatever is held in disposables each time the fragment stops.
        disposables.disposeAll();
    }
}
