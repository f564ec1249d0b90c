/*
 * Shows a paged list of harvest tasks for the status given to newInstance, loaded with
 * Service.GetPlantingPlanTaskList. refresh and nextPage both call getData, which fetches the
 * current pageNumber on an I/O thread and passes the result to setData on the main thread. A
 * requestGeneration counter, raised only by refresh, lets callbacks from requests made before the
 * latest refresh be ignored. Between onCreate and onDestroy the fragment listens on the default
 * EventBus and reloads from page 1 whenever a HarvestTaskDetailActivity.EventHarvestTask is
 * posted.
 */
package tc.agri.harvest;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.adapter.DataBindingAdapter;
import tc.agri.harvest.modes.HarvestTaskList;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentTaskFinishedBinding;
import tc.base.TCBaseSuperRecyclerViewFragment;
import tc.rxjava2.Disposables;

public class TaskFinishedFragment extends TCBaseSuperRecyclerViewFragment {
    /**
     * Argument key under which newInstance stores the status; onCreate reads it back, and status
     * stays 0 when no arguments were set.
     */
    private static final String ARG_STATUS = "param1";
    private FragmentTaskFinishedBinding binding;
    private DataBindingAdapter<HarvestTaskList.ItemsBean> adapter = new DataBindingAdapter<>(R.layout.item_harvest_task_layout, 7);
    private Disposables disposables = new Disposables();

    public static TaskFinishedFragment newInstance(int status) {
        TaskFinishedFragment fragment = new TaskFinishedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }
    private int status = 0;
    /**
     * Incremented by each refresh; every getData call captures its value so that a response is
     * handled only if no refresh has happened since the request was made.
     */
    private int requestGeneration;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_STATUS);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disposables.disposeAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_task_finished,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(onClickListener);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMsg(HarvestTaskDetailActivity.EventHarvestTask msg) {
        refresh();
    }

    private void getData() {
        // Captured before subscribing: if refresh runs while this request is in flight, the
        // counter moves on and both callbacks below return without calling refreshComplete or
        // setData. nextPage does not bump the counter, so a page load started after the last
        // refresh is still accepted.
        final int generation = requestGeneration;
        disposables.add(Service.GetPlantingPlanTaskList(pageNumber,status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HarvestTaskList>() {
                    @Override
                    public void accept(HarvestTaskList data) throws Exception {
                        if (generation != requestGeneration) return;
                        refreshComplete();
                        if (data != null){
                            setData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (generation != requestGeneration) return;
                        refreshComplete();
                    }
                }));
    }


    /**
     * Example: a page-1 response with Total "25" and 10 items clears the adapter, adds the 10
     * items, sets total to 25 and moves pageNumber to 2, so the next nextPage asks for page 2 and
     * appends. Total must be a plain integer string, or Integer.parseInt throws after the items
     * are added and before pageNumber advances.
     */
    private void setData(HarvestTaskList data) {
        if (pageNumber == 1){
            adapter.clearAll();
        }
        adapter.addAll(data.getItems());
        total = Integer.parseInt(data.getTotal());
        pageNumber++;
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views whose tag holds a HarvestTaskList.ItemsBean open the detail screen; the
            // bean is passed as a Serializable extra.
            Object o = v.getTag();
            if (o instanceof HarvestTaskList.ItemsBean){
                HarvestTaskList.ItemsBean bean = (HarvestTaskList.ItemsBean)o;
                startActivity(new Intent(v.getContext(),HarvestTaskDetailActivity.class).putExtra("",bean));
            }
        }
    };

    @Override
    protected void refresh() {
        // Bumping the generation before resetting to page 1 makes any response still pending for
        // the old list be dropped, so a stale page cannot be appended to the fresh one.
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
        getData();
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }
}
