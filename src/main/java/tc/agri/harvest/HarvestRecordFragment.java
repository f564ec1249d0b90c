/*
 * Shows a paged list of harvest records for the organization most recently posted on the EventBus,
 * and opens HarvestRecordActivity for a tapped record or for the selected org. An OrgNode event or
 * an UpdateHarvestRecordList event calls refresh, which resets to page 1 and bumps a generation
 * counter. getData then requests a page through Service, and setData clears or appends adapter
 * rows, updates the inherited total and advances the inherited pageNumber. Replies that arrive
 * after a newer refresh are dropped by comparing the captured generation, so a slow old request
 * cannot overwrite the new list.
 */
package tc.agri.harvest;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.adapter.DataBindingAdapter;
import tc.agri.harvest.modes.HarvestRecordEntity;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentHarvestRecordBinding;
import tc.base.TCBaseSuperRecyclerViewFragment;
import tc.data.OrgNode;
import tc.rxjava2.Disposables;

public class HarvestRecordFragment extends TCBaseSuperRecyclerViewFragment {
    private static final String TAG = HarvestRecordFragment.class.getSimpleName();
    private FragmentHarvestRecordBinding binding;
    private OrgNode orgNode;
    /**
     * Bumped on every refresh, and getData captures it so callbacks from a superseded request
     * return early. Example: a refresh at generation 1 starts a page-1 request, then a new OrgNode
     * bumps the counter to 2, and the late generation-1 reply is ignored instead of clearing the
     * new list.
     */
    private int requestGeneration;
    private DataBindingAdapter<HarvestRecordEntity.ItemsBean> adapter = new DataBindingAdapter<>(R.layout.item_harvest_record_layout, 7);
    private Disposables disposables = new Disposables();
    /**
     * Item views carry their ItemsBean as the view tag, and clicks on views with any other tag are
     * ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object o = view.getTag();
            if (o instanceof HarvestRecordEntity.ItemsBean) {
                HarvestRecordEntity.ItemsBean itemsBean = (HarvestRecordEntity.ItemsBean) o;
                startActivity(new Intent(view.getContext(), HarvestRecordActivity.class).putExtra("", itemsBean));
            }
        }
    };

    public static HarvestRecordFragment newInstance() {
        return new HarvestRecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so OrgNode events reach the fragment across that
        // whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any page request still in flight so that its callbacks do not run after destroy.
        disposables.disposeAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_harvest_record, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(onClickListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMsg(OrgNode orgNode) {
        this.orgNode = orgNode;
        // Changing org restarts paging from page 1 and invalidates requests made for the previous
        // org.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMsg(HarvestRecordActivity.UpdateHarvestRecordList msg) {
        // Reloads the current org's list from page 1. It loads nothing if no org has been selected
        // yet.
        refresh();
    }

    private void getData() {
        final int generation = requestGeneration;
        // With no org selected, nothing is requested and refreshComplete is not called.
        if (orgNode != null) {
            // Asks for pages of 20 records for the selected org, at the inherited pageNumber.
            disposables.add(Service.GetPlantingHarvestRecordList(orgNode.orgID, 10, 10, "", "", 20, pageNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        // This reply predates the latest refresh, so it is dropped without
                        // touching the list or pageNumber.
                        if (generation != requestGeneration) return;
                        refreshComplete();
                        if (entity != null) {
                            setData(entity);
                        }
                    }, throwable -> {
                        if (generation != requestGeneration) return;
                        refreshComplete();
                        Log.e(TAG, "GetPlantingHarvestRecordList failed", throwable);
                        Toast.makeText(getContext(), "获取采收记录失败", Toast.LENGTH_SHORT).show();
                    }));
        }
    }

    private void setData(HarvestRecordEntity entity) {
        // Page 1 replaces the list and later pages append to it.
        if (pageNumber == 1)
            adapter.clearAll();
        adapter.addAll(entity.getItems());
        // total arrives as a string. If it is not numeric, parseInt throws and RxJava routes that
        // to the error callback, so pageNumber is not advanced.
        total = Integer.parseInt(entity.getTotal());
        // Advanced only after a page is applied, so a failed request leaves the same page to be
        // asked for again by the next nextPage call.
        pageNumber++;
    }

    @Override
    protected void refresh() {
        requestGeneration++;
        pageNumber = 1;
        getData();
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected void nextPage() {
        // Unlike refresh, this keeps the generation, so this page's reply is accepted.
        getData();
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }

    public void setOnClickByAdd(View view) {
        // Without a selected org there is no ID to pass, so the action stops with a toast.
        if (orgNode == null) {
            Toast.makeText(getContext(), "不能创建采收记录", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(view.getContext(), HarvestRecordActivity.class).putExtra("OrgNode", orgNode.orgID));
    }
}
