/*
 * Lists trip bills that were passed, page by page, in a SuperRecyclerView. The isGet argument
 * selects GetApproveTripBill when true and GetTripBill when false, both with LEAVE_PASSED. Each
 * onResume triggers refresh, which restarts at page 1. nextPage continues from pageNumber, and
 * every non-empty response appends its rows and advances it. Tapping a row opens TravalDetailAct
 * with that item and the isGet flag.
 */
package tc.agri.registration.traval;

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
import tc.agri.registration.models.Traval;
import tc.agri.registration.service.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTravalPassedBinding;

import unit.NetUnit;

/**
 * 已通过
 */
public class TravalPassedFragment extends SignInBaseFragment {
    private static String TAB = TravalPassedFragment.class.getSimpleName();
    private static final String ARG_SECTION = "isGet";
    /**
     * Static, so one Activity reference is shared by all instances; newInstance assigns it, and
     * onDestroy of any instance sets it to null, which the callbacks test.
     */
    private static Activity mActivity;
    /**
     * Page to fetch next; refresh sets it to 1 and only a page with items increments it.
     */
    private int pageNumber = 1;
    /**
     * Total count taken from the most recent response with items and handed out by getTotal; it is
     * 0 before the first one arrives.
     */
    private int total;
    /**
     * Loaded from the arguments in onViewCreated; it chooses the endpoint and is forwarded as the
     * result_type extra.
     */
    private boolean isGet;
    private FragmentTravalPassedBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter<Traval.ItemsBean>(R.layout.item_traval_layout, 7);

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row view's tag must be its Traval.ItemsBean, or this cast throws
            // ClassCastException.
            Traval.ItemsBean traval = (Traval.ItemsBean) v.getTag();
            startActivity(new Intent(mActivity, TravalDetailAct.class)
                    .putExtra("result_type", isGet)
                    .putExtra("Traval", traval)
            );
        }
    };


    public TravalPassedFragment() {
    }


    /**
     * The flag is kept in the arguments Bundle, and onViewCreated reads it back from there.
     */
    public static TravalPassedFragment newInstance(Activity activity, boolean isGet) {
        mActivity = activity;
        TravalPassedFragment fragment = new TravalPassedFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isGet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_passed, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);

        // Set before onResume runs, so the first refresh already uses the right endpoint.
        isGet = getArguments().getBoolean(ARG_SECTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on each resume re-fetches the list after returning from the detail
        // screen.
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }


    @Override
    protected void refresh() {
        // Any later-page response still pending now mismatches its captured page and is ignored,
        // and the next response starts the list afresh.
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
        // Does not reset pageNumber, so this asks for the page after the last one that had items;
        // after an empty page, that same page is asked for again.
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    private void getSendData() {
        // With no network, nothing is requested and refreshComplete is still called.
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            // Remembers which page this request is for. Example: page 2 is pending and refresh
            // resets pageNumber to 1; when page 2 returns, 2 != 1, so it is skipped.
            final int page = pageNumber;
            Call<Traval> call = Service.GetTripBill(Service.LEAVE_PASSED, pageNumber);
            call.enqueue(new Callback<Traval>() {
                @Override
                public void onResponse(Call<Traval> call, Response<Traval> response) {
                    final Traval traval = response.body();
                    // The fragment may have been destroyed while the request was running
                    if (mActivity == null) {
                        return;
                    }
                    // All changes to the adapter and total happen on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) return;
                            if (traval != null) {
                                // A page-1 response replaces the existing rows instead of being
                                // appended.
                                if (pageNumber == 1)
                                    adapter.clearAll();
                                if (traval.getItems().size() > 0) {
                                    // Example: page 1 returns items with a total of 40; total
                                    // becomes 40, the rows are appended, and pageNumber becomes 2.
                                    total = Integer.valueOf(traval.getTotal());
                                    adapter.addAll(traval.getItems());
                                    pageNumber++;
                                }
                            }
                            // Reached for a null body and for an empty page alike; only a stale
                            // page returns before this call.
                            refreshComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Call<Traval> call, Throwable t) {
                    // The failure is reported only when it belongs to the page still being loaded.
                    if (page == pageNumber) loadFailed();
                }
            });
        }
    }

    /**
     * Same logic as getSendData, but it calls GetApproveTripBill and is used when isGet is true.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            final int page = pageNumber;
            Call<Traval> call = Service.GetApproveTripBill(Service.LEAVE_PASSED, pageNumber);
            call.enqueue(new Callback<Traval>() {
                @Override
                public void onResponse(Call<Traval> call, Response<Traval> response) {
                    final Traval traval = response.body();
                    // The fragment may have been destroyed while the request was running
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) return;
                            if (traval != null) {
                                if (pageNumber == 1)
                                    adapter.clearAll();
                                if (traval.getItems().size() > 0) {
                                    total = Integer.valueOf(traval.getTotal());
                                    adapter.addAll(traval.getItems());
                                    pageNumber++;
                                }
                            }
                            refreshComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Call<Traval> call, Throwable t) {
                    if (page == pageNumber) loadFailed();
                }
            });
        }
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        // Returns the list view bound in onCreateView, so it must not be called before then.
        return binding.recyclerView;
    }
}
