/*
 * Lists trip bills requested with Service.LEAVE_NOT_APPROVAL, paged into a SuperRecyclerView
 * through SignInBaseFragment's refresh, nextPage, getTotal and getSuperRecyclerView hooks. isGet
 * picks GetApproveTripBill when true and GetTripBill otherwise. Every resume reloads from page 1.
 * Replies reach the UI thread through the static activity reference, and are applied only while
 * pageNumber still matches the requested page. A non-empty page is appended and advances
 * pageNumber, and tapping an item opens TravalDetailAct with the item and isGet.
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
import tc.agriculture.databinding.FragmentTravalApprovalBinding;

import unit.NetUnit;

public class TravalApprovalFragment extends SignInBaseFragment {
    /**
     * Static and shared by all instances. newInstance sets it, onDestroy nulls it, and it serves
     * as the Context for network checks, intents and posting replies to the UI thread.
     */
    private static Activity mActivity;

    private static String TAB = TravalApprovalFragment.class.getSimpleName();

    private static final String ARG_SECTION = "isGet";

    public static TravalApprovalFragment newInstance(Activity activity, boolean isGet) {
        mActivity = activity;
        TravalApprovalFragment fragment = new TravalApprovalFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SECTION, isGet);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentTravalApprovalBinding binding;
    /**
     * The next one-based page to fetch. refresh sets it back to 1, and only a reply with items
     * moves it forward.
     */
    private int pageNumber = 1;
    /**
     * Filled from the latest non-empty reply and exposed to the base class by getTotal.
     */
    private int total;
    private boolean isGet;
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_traval_layout, 7);

    public TravalApprovalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_traval_approval, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
        // The key string equals ARG_SECTION. It is read before onResume triggers the first
        // refresh.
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
            // The clicked item view must carry its ItemsBean as its tag; the detail screen
            // receives it as Traval, with isGet as result_type.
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
        // Continues from the current pageNumber, which already points one past the last page that
        // returned items.
        if (isGet) getGetData();
        else getSendData();
    }

    private void getSendData() {
        // Without a connection, this shows a toast and calls refreshComplete instead of making a
        // request.
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        // Remembers which page was asked for. A refresh during the call resets pageNumber, for
        // example from 2 to 1, so the stale reply fails the comparison below and is discarded.
        final int page = pageNumber;
        Call<Traval> call = Service.GetTripBill(Service.LEAVE_NOT_APPROVAL, pageNumber);
        call.enqueue(new Callback<Traval>() {
            @Override
            public void onResponse(Call<Traval> call, Response<Traval> response) {
                final Traval traval = response.body();
                // Uses the static activity rather than getActivity, so replies are dropped once
                // onDestroy has cleared it.
                if (mActivity == null) return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page != pageNumber) return;
                        if (traval != null) {
                            // Clearing happens only for page 1, so later pages append to the list.
                            if (pageNumber == 1)
                                adapter.clearAll();
                            // With no items, pageNumber and total stay as they were, and the same
                            // page is requested next time.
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
                // loadFailed is reported without touching pageNumber, so a retry asks for the same
                // page.
                loadFailed();
            }

        });
    }

    /**
     * The same flow as getSendData, but it calls GetApproveTripBill.
     */
    private void getGetData() {
        if (!NetUnit.isConnect(mActivity)) {
            Toast.makeText(getContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            refreshComplete();
            return;
        }
        final int page = pageNumber;
        Call<Traval> call = Service.GetApproveTripBill(Service.LEAVE_NOT_APPROVAL, pageNumber);
        call.enqueue(new Callback<Traval>() {
            @Override
            public void onResponse(Call<Traval> call, Response<Traval> response) {
                final Traval traval = response.body();
                if (mActivity == null) return;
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
