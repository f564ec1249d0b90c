/*
 * Lists product picking records for an organisation node chosen from a spinner, in pages of 20
 * that load on swipe-refresh and on scroll-to-end. The org tree is fetched once, filtered, sorted
 * into orgNodes and turned into spinner labels. Picking a node sets orgNode and reloads page one.
 * GetInventoryRecordsList turns the node's tree codes into a query and adds the returned items to
 * the adapter, while pageNumber and total, shared with onMoreAsked, decide whether more pages are
 * fetched. Tapping a row or the add button opens the edit screen, and coming back to this screen
 * reloads from page one.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import tc.adapter.DataBindingAdapter;
import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProPickingList;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductPickManageBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public class ProductPickManageActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private ActivityProductPickManageBinding binding;
    /**
     * Row adapter for picking items; a page-one load or a spinner change clears it, and later
     * pages append to it.
     */
    private DataBindingAdapter adapter = new DataBindingAdapter<ProPickingList.ItemsBeanX>(R.layout.item_qsc_product_pick, 7);
    private TraceabilityService request;
    /**
     * Filled by ByOrgType with each farm-type node it tests.
     */
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Kept sorted by tree code as nodes arrive, and spinner positions index straight into it, so
     * its order must match the labels built in initOrgNode.
     */
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    /**
     * Item count the server reports for the current query; onMoreAsked compares the loaded row
     * count against it.
     */
    private int total;
    private int PageSize = 20;
    /**
     * Next page to request; GetInventoryRecordsList advances it before each request, so after a
     * refresh it is 2 and the next scroll-to-end asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Node picked in the spinner; it is null until the first selection, and while it is null no
     * list request or add is made.
     */
    private OrgNode orgNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_pick_manage);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
        request = Server.create(TraceabilityService.class);
        getOrgTreeByUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the edit screen, which is started with a negative request code and so
        // returns no result, reloads page one so that edits show up.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Disposes the org tree and list subscriptions so their callbacks no longer reach the
        // views after the screen is gone.
        disposables.disposeAll();
        super.onDestroy();
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Scroll-to-end callbacks arrive in onMoreAsked.
        binding.recyclerView.setupMoreListener(this, 1);
        binding.recyclerView.getSwipeToRefresh().setDistanceToTriggerSync(220);//设置手指在屏幕下拉多少距离会触发下拉刷新
        binding.recyclerView.setRefreshListener(this);
        binding.recyclerView.setAdapter(adapter);
        // Rows pass their clicks to listener, which reads the item from the view tag.
        adapter.setOnClickListener(listener);
    }

    /**
     * Bound to the layout's add button; it does nothing until a node is selected, and passes that
     * node to the edit screen.
     */
    public void setOnClickByAdd(View view) {
        if (this.orgNode != null) {
            startActivityForResult(new Intent(this, ProductPickManageEditActivity.class)
                    .putExtra("orgNode", orgNode),-1);
        }
    }

    private void getOrgTreeByUser() {
        // Each node that passes ByOrgType is inserted into orgNodes in tree code order on the main
        // thread. The spinner is built only after the stream completes, and errors are ignored, so
        // a failed fetch leaves the spinner without entries.
        disposables.add(Service.getOrgTree(null)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(orgNodes);
                    }
                })
                .subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode), Utils.ignoreError));
    }

    /**
     * Labels are built in the same order as orgNodes, so a selected position maps straight to its
     * node; String.valueOf turns a null name into the text "null".
     */
    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {
        ArrayList<String> strings = new ArrayList<>();
        for (OrgNode orgNode : orgNodes) {
            strings.add(String.valueOf(orgNode.orgName));
        }
        final ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(binding.spinner.getContext(), R.layout.spinner_item_layout, strings);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinner.setAdapter(spinnerAdapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first keeps the previous node's rows from staying on screen while the
                // new node loads.
                orgNode = orgNodes.get(position);
                adapter.clearAll();
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The pageNumber parameter is the page to request; the field is advanced at once, so the next
     * call asks for the following page even if this request fails.
     */
    private void GetInventoryRecordsList(final int PageSize, final int pageNumber) {
        if (orgNode != null) {
            this.pageNumber++;
            final List<Integer> treeCodes = new ArrayList<>();
            Flowable<Integer> treeCode = orgNode.treeCode();
            // ListUtils.setTo gathers the node's emitted tree codes into treeCodes, and the query
            // is built only when that stream completes.
            treeCode.observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Joins the codes with dots and adds the 100 prefix: codes 3 and 7
                            // give "3.7.", then "100.3.7".
                            String s = "";
                            for (Integer treeCode : treeCodes) {
                                s += treeCode + ".";
                            }
                            s = "100." + s.substring(0, s.length() - 1);
                            tc.android.util.Log.i("", "" + s);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("PageSize", PageSize);
                            jsonObject.put("PageNumber", pageNumber);
                            jsonObject.put("Status", 1);
                            jsonObject.put("TreeCode", s);
                            Single<ProPickingList> single = request.GetProPickingList(jsonObject);
                            // The reply is not moved to the main thread here, so both callbacks
                            // post their view work through runOnUiThread.
                            disposables.add(single.subscribe(new Consumer<ProPickingList>() {
                                @Override
                                public void accept(final ProPickingList propickingList) throws Exception {
                                    tc.android.util.Log.i("", "" + propickingList);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checks the requested page, not the field, so only a
                                            // page-one load replaces the rows.
                                            if (pageNumber == 1) {
                                                adapter.clearAll();
                                            }
                                            // The server count arrives as text and is parsed here;
                                            // onMoreAsked uses it to stop paging.
                                            total = Integer.valueOf(propickingList.getTotal());
                                            adapter.addAll(propickingList.getItems());
                                            refreshComplete();
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure only the progress indicators are stopped, and
                                    // rows already shown stay.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshComplete();
                                        }
                                    });
                                }
                            }));
                        }
                    }).subscribeWith(ListUtils.setTo(treeCodes, Utils.ignoreError));
        } else {
            // With no node selected, the pull-to-refresh spinner is stopped here, since no request
            // will end it.
            refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the field before the call, which then advances it to 2.
        pageNumber = 1;
        GetInventoryRecordsList(PageSize, 1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With 20 rows loaded and total 45, the page held in pageNumber is fetched; once all 45
        // are loaded, the load-more indicator is hidden instead.
        if (overallItemsCount < total) {
            nextPage();
        } else {
            binding.recyclerView.hideMoreProgress();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    private void nextPage() {
        GetInventoryRecordsList(PageSize, pageNumber);
    }

    private void refreshComplete() {
        // Stops both the swipe spinner and the progress view, for refresh and paging alike.
        if (binding.recyclerView != null) {
            binding.recyclerView.getSwipeToRefresh().setRefreshing(false);
            binding.recyclerView.hideProgress();
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on each row view's tag holding its picking item; the cast fails for any other
            // tag.
            ProPickingList.ItemsBeanX item = (ProPickingList.ItemsBeanX) v.getTag();
            startActivityForResult(new Intent(ProductPickManageActivity.this, ProductPickManageEditActivity.class)
                    .putExtra("", item)
                    .putExtra("orgNode", orgNode), -1);
        }
    };

    /**
     * Predicate for the org tree stream; farm nodes are also recorded in validItems as they are
     * tested.
     */
    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            if (orgNode.type.equals(OrgType.FARM)) {
                validItems.add(orgNode);
                return true;
            } else {
                return OrgType.FARM.equals(OrgType.FARM);
            }
        }
    }
}
