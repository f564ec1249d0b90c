/*
 * Shows a paged list of harvest items for the organisation node most recently posted on EventBus,
 * fetching 20 items per page. An OrgNode or an UpdateHarvestRecordList event, handled on the main
 * thread, calls refresh. refresh bumps requestGeneration, resets pageNumber to 1 and fetches,
 * while nextPage fetches the following page under the same generation. Responses arrive on the
 * main thread and are dropped if a newer refresh has started. Otherwise they call refreshComplete,
 * replace the adapter contents on page 1 or append on later pages, update total and advance
 * pageNumber.
 */
package tc.agri.harvest;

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
import tc.agri.harvest.modes.RequireHarvestList;
import tc.agriculture.R;
import tc.agriculture.databinding.FragmentHarvestListBinding;
import tc.base.TCBaseSuperRecyclerViewFragment;
import tc.data.OrgNode;
import tc.rxjava2.Disposables;

public class HarvestListFragment extends TCBaseSuperRecyclerViewFragment {

    private static final String TAG = HarvestListFragment.class.getSimpleName();
    // 7 is the generated binding variable id used by the item layout
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_harvest_list_layout, 7);
    private FragmentHarvestListBinding binding;
    private Disposables disposables = new Disposables();
    private OrgNode orgNode;
    private int requestGeneration;

    public static HarvestListFragment newInstance() {
        return new HarvestListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered until onDestroy, so node changes are received for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending requests are disposed so their callbacks no longer run once the fragment is
        // destroyed.
        disposables.disposeAll();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_harvest_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created with the fragment, so its items outlive a recreated view and are
        // attached again here.
        binding.recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMsg(OrgNode orgNode) {
        // The node is stored before refresh so that this request and later nextPage calls use it.
        this.orgNode = orgNode;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMsg(HarvestRecordActivity.UpdateHarvestRecordList msg) {
        refresh();
    }


    private void getData() {
        // The generation is captured at request time and checked in both callbacks, so a slow
        // response from before a refresh cannot mix into the new list. For example, a page-2
        // request made at generation 3 is ignored once a refresh moves the generation to 4.
        final int generation = requestGeneration;
        // Until a node has been received, no request is made.
        if (orgNode != null)
            disposables.add(Service
                    .GetRequireHarvestList(orgNode.orgID, 0, 0, "", "", 20, pageNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RequireHarvestList>() {
                                   @Override
                                   public void accept(RequireHarvestList requireHarvestList) throws Exception {
                                       if (generation != requestGeneration) return;
                                       refreshComplete();
                                       if (requireHarvestList != null) {
                                           setData(requireHarvestList);
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (generation != requestGeneration) return;
                                    refreshComplete();
                                }
                            }
                    )
            );
    }

    private void setData(final RequireHarvestList data) {
        // Page 1 means a fresh refresh, so old items are cleared first; later pages only append.
        if (pageNumber == 1) {
            adapter.clearAll();
        }

        adapter.addAll(data.getItems());
        // total arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        total = Integer.parseInt(data.getTotal());
        // pageNumber advances only on a successful response, so after a failure the next nextPage
        // asks for the same page again.
        pageNumber++;
    }

    @Override
    protected void refresh() {
        // Incrementing first invalidates every in-flight request, whose callbacks then return
        // early.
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
        // The generation and pageNumber stay unchanged, so the response is appended to the
        // existing items.
        getData();
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }
}
