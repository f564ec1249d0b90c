/*
 * Shows a paged list of trip bills in a SuperRecyclerView by filling the refresh, nextPage,
 * getTotal and getSuperRecyclerView hooks of SignInBaseFragment. The isGet argument picks the
 * call: GetApproveTripBill when true, GetTripBill otherwise, both with Service.LEAVE_ALL. Each
 * resume reloads from page 1. A reply is applied on the UI thread only if pageNumber still equals
 * the page it asked for; page 1 clears the adapter, and a non-empty page is appended and advances
 * pageNumber. Tapping an item opens TravalDetailAct.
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
import tc.agri.registration.models.Traval.ItemsBean;
import tc.agri.registration.service.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTravalAllBinding;

import unit.NetUnit;

public class TravalAllFragment extends SignInBaseFragment {
    /**
     * Static, so it is shared by every instance. newInstance sets it, it is the Context for the
     * network check and the detail Intent, and onDestroy clears it.
     */
    private static Activity mActivity;

    private static String TAB = TravalAllFragment.class.getSimpleName();

    private static final String ARG_SECTION = "isGet";

    public static TravalAllFragment newInstance(Activity activity, boolean isGet) {
        mActivity = activity;
        TravalAllFragment fragment = new TravalAllFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isGet);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentTravalAllBinding binding;
    /**
     * One-based number of the next page to request. refresh resets it to 1, and it advances only
     * when a page brings items.
     */
    private int pageNumber = 1;
    /**
     * The server's item count from the latest non-empty page, handed to the base class through
     * getTotal.
     */
    private int total;
    private boolean isGet;
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_traval_layout, 7);

    public TravalAllFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_all, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
        // Uses the same key as ARG_SECTION. This runs before onResume, so refresh already sees the
        // right source.
        isGet = getArguments().getBoolean("isGet");
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to be its ItemsBean; isGet is sent along as
            // result_type.
            ItemsBean bean = (ItemsBean) v.getTag();
            startActivity(new Intent(mActivity, TravalDetailAct.class).putExtra("result_type", isGet).putExtra("Traval", bean));
        }
    };

    @Override
    protected void refresh() {
        pageNumber = 1;
        if (isGet) getGetData();
        else getSendData();
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected void nextPage() {
        // No reset here, because pageNumber already points past the last page that returned items,
        // so this fetches the following page.
        if (isGet) getGetData();
        else getSendData();
    }

    private void getSendData() {
        // When offline, no request is made, but refreshComplete is still called, just as after a
        // reply.
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        // Captures the requested page. If refresh resets pageNumber to 1 while page 3 is in
        // flight, the check below sees 3 != 1 and drops the reply.
        final int page = pageNumber;
        Call<Traval> call = Service.GetTripBill(Service.LEAVE_ALL, pageNumber);
        call.enqueue(new Callback<Traval>() {
            @Override
            public void onResponse(Call<Traval> call, Response<Traval> response) {
                final Traval traval = response.body();
                final Activity activity = getActivity();
                // A reply that arrives after the fragment has left its activity is ignored.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageNumber) return;
                        if (traval != null) {
                            // Only the first page clears, so a refresh replaces the list while
                            // later pages append to it.
                            if (pageNumber == 1)
                                adapter.clearAll();
                            // An empty page leaves pageNumber and total unchanged, so the next
                            // nextPage asks for the same page again.
                            if (traval.getItems().size() > 0) {
                                total = Integer.valueOf(traval.getTotal());
                                adapter.addAll(traval.getItems());
                                pageNumber += 1;
                            }
                        }
                        refreshComplete();
                    }
                });
            }

            @Override
            public void onFailure(Call<Traval> call, Throwable t) {
                // On failure this reports loadFailed and leaves pageNumber as it was, so a retry
                // requests the same page.
                loadFailed();
            }

        });
    }

    /**
     * Follows the same flow as getSendData, but requests bills through GetApproveTripBill.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        final int page = pageNumber;
        Call<Traval> call = Service.GetApproveTripBill(Service.LEAVE_ALL, pageNumber);
        call.enqueue(new Callback<Traval>() {
            @Override
            public void onResponse(Call<Traval> call, Response<Traval> response) {
                final Traval traval = response.body();
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageNumber) return;
                        if (traval != null) {
                            if (pageNumber == 1)
                                adapter.clearAll();
                            if (traval.getItems().size() > 0) {
                                total = Integer.valueOf(traval.getTotal());
                                adapter.addAll(traval.getItems());
                                pageNumber += 1;
                            }
                        }
                        refreshComplete();
                    }
                });
            }

            @Override
            public void onFailure(Call<Traval> call, Throwable t) {
                loadFailed();
            }

        });
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }
}
