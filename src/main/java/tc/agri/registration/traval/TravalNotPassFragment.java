/*
 * Lists trip bills that were not passed in a SuperRecyclerView, one page at a time. The isGet
 * argument picks the source: true queries GetApproveTripBill and false queries GetTripBill, both
 * with LEAVE_NOT_PASS. onResume calls refresh, which resets pageNumber to 1. nextPage asks for the
 * current pageNumber, and each non-empty response appends rows and advances it. Tapping a row
 * opens TravalDetailAct with that row and the isGet flag.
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
import tc.agriculture.databinding.FragmentTravalNotPassBinding;

import unit.NetUnit;

/**
 * 未通过
 */
public class TravalNotPassFragment extends SignInBaseFragment {
    private static String TAB = TravalApprovalFragment.class.getSimpleName();
    private static final String ARG_SECTION = "isGet";
    /**
     * Static, so every instance of this class shares one Activity reference; newInstance sets it,
     * onDestroy of any instance clears it, and the response callbacks check it for null.
     */
    private static Activity mActivity;
    /**
     * Next page to request, starting at 1; refresh resets it and only a non-empty page advances
     * it.
     */
    private int pageNumber = 1;
    /**
     * Total count from the latest non-empty response, returned through getTotal; it stays 0 until
     * such a response arrives.
     */
    private int total;
    /**
     * Read from the arguments in onViewCreated; it picks the endpoint in refresh and nextPage and
     * is passed on to the detail screen.
     */
    private boolean isGet;
    private FragmentTravalNotPassBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter<Traval.ItemsBean>(R.layout.item_traval_layout, 7);

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on the clicked view's tag holding that row's Traval.ItemsBean; any other tag
            // makes this cast throw ClassCastException.
            Traval.ItemsBean traval = (Traval.ItemsBean) v.getTag();
            startActivity(new Intent(mActivity, TravalDetailAct.class)
                    .putExtra("result_type", isGet)
                    .putExtra("Traval", traval)
            );
        }
    };


    public TravalNotPassFragment() {
    }


    /**
     * The flag goes into the arguments Bundle rather than a field, so onViewCreated can read it
     * back from the fragment itself.
     */
    public static TravalNotPassFragment newInstance(Activity activity, boolean isGet) {
        mActivity = activity;
        TravalNotPassFragment fragment = new TravalNotPassFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isGet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_not_pass, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);

        // onResume runs after this, so the refresh it starts already sees the flag.
        isGet = getArguments().getBoolean(ARG_SECTION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so the list is re-fetched after returning from the
        // detail screen.
        refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }


    @Override
    protected void refresh() {
        // After this reset, a response still in flight for a later page fails its page check and
        // is dropped, and the next response clears the list before adding rows.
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
        // Leaves pageNumber as it is, so this requests the page after the last one that returned
        // items; after an empty page, the same page is requested again.
        if (isGet) {
            getGetData();
        } else {
            getSendData();
        }
    }

    private void getSendData() {
        // When offline no request is sent, but refreshComplete is still called, as on the response
        // path.
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            // Captures which page this request is for. Example: page 3 is in flight, refresh sets
            // pageNumber to 1, page 3 then arrives, 3 != 1, and the stale rows are not added.
            final int page = pageNumber;
            Call<Traval> call = Service.GetTripBill(Service.LEAVE_NOT_PASS, pageNumber);
            call.enqueue(new Callback<Traval>() {
                @Override
                public void onResponse(Call<Traval> call, Response<Traval> response) {
                    final Traval traval = response.body();
                    // The fragment may have been destroyed while the request was running
                    if (mActivity == null) {
                        return;
                    }
                    // The adapter and total are changed only inside this Runnable on the UI
                    // thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (page != pageNumber) return;
                            if (traval != null) {
                                // A first-page response replaces the list instead of extending it.
                                if (pageNumber == 1)
                                    adapter.clearAll();
                                if (traval.getItems().size() > 0) {
                                    // Example: page 1 comes back with items and a total of 25;
                                    // total becomes 25, the rows are added, and pageNumber moves
                                    // from 1 to 2.
                                    total = Integer.valueOf(traval.getTotal());
                                    adapter.addAll(traval.getItems());
                                    pageNumber++;
                                }
                            }
                            // Called even for a null body or an empty page, but not when the page
                            // check dropped the response.
                            refreshComplete();
                        }
                    });
                }

                @Override
                public void onFailure(Call<Traval> call, Throwable t) {
                    // A failure is reported only if its page is still the current one.
                    if (page == pageNumber) loadFailed();
                }
            });
        }
    }

    /**
     * Same paging as getSendData, but it calls GetApproveTripBill and is used when isGet is true.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
        } else {
            final int page = pageNumber;
            Call<Traval> call = Service.GetApproveTripBill(Service.LEAVE_NOT_PASS, pageNumber);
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
        // Usable only after onCreateView has set binding.
        return binding.recyclerView;
    }
}
