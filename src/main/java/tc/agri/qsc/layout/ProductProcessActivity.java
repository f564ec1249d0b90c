/*
 * Shows a paged, pull-to-refresh list of product process records for an organisation node picked
 * from a spinner. On creation it sets up the recycler view, builds the TraceabilityService client
 * and loads the org tree, keeping only nodes that pass ByOrgType and collecting them into orgNodes
 * with ListUtils.sortInto by OrgNode.ByTreeCode. When that load completes, the spinner is filled
 * from those nodes, and each selection stores orgNode, clears the rows and refreshes. Refresh and
 * load-more both call GetProductProcessList, which uses the pageNumber field as the next page to
 * request and stores the server's total so onMoreAsked can decide when to stop. Tapping a row or
 * the add button opens ProductProcessDetailActivity with the selected node.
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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import tc.adapter.DataBindingAdapter;
import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductProcess;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductProcessBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public class ProductProcessActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private ActivityProductProcessBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter(R.layout.item_qsc_product_process, 7);
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    /**
     * Rows requested per page, used for refresh and load-more.
     */
    private int PageSize = 20;
    /**
     * Next page to request: onRefresh sets it to 1 and each request adds one, so after a refresh
     * it is 2 and after the first load-more it is 3.
     */
    private int pageNumber = 1;
    //创建请求对象
    private TraceabilityService request;
    /**
     * Null until the spinner reports a selection; while null, the list cannot load and the add
     * button does nothing.
     */
    private OrgNode orgNode;
    /**
     * Server-reported record count from the latest response; it starts at 0, so load-more stops
     * until a page has arrived.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_process);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();
        request = tc.service.Server.create(TraceabilityService.class);
        getOrgTreeByUser();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 each time the activity returns from being stopped, for example after the
        // detail screen closes.
        onRefresh();
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setupMoreListener(this, 1);
        // Pull distance in pixels before the swipe triggers a refresh.
        binding.recyclerView.getSwipeToRefresh().setDistanceToTriggerSync(220);
        binding.recyclerView.setRefreshListener(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on each row's tag being a ProductProcess.ItemsBeanX; any other tag throws
            // ClassCastException.
            ProductProcess.ItemsBeanX item = (ProductProcess.ItemsBeanX) v.getTag();
            // A negative request code means no result is delivered back, so onRestart's refresh is
            // what picks up changes.
            startActivityForResult(new Intent(ProductProcessActivity.this, ProductProcessDetailActivity.class).putExtra("", item).putExtra("orgNode", orgNode), -1);
        }
    };

    public void setOnClickByAdd(View view) {
        if (orgNode != null)
            startActivityForResult(new Intent(this, ProductProcessDetailActivity.class).putExtra("orgNode", orgNode), -1);

    }


    private void getOrgTreeByUser() {
        disposables.add(Service.getOrgTree(null, 1925)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread because observeOn comes before doOnComplete, so
                        // the spinner can be built here; on an error, completion never fires and
                        // the spinner stays empty.
                        initOrgNode(orgNodes);
                    }
                })
                .subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode), Utils.ignoreError));
    }

    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {
        ArrayList<String> strings = new ArrayList<>();
        for (OrgNode orgNode : orgNodes) {
            // String.valueOf turns a null name into the text "null"; spinner positions match
            // orgNodes indexes, which onItemSelected depends on.
            strings.add(String.valueOf(orgNode.orgName));
        }


        ArrayAdapter adapter = new ArrayAdapter(binding.spinner.getContext(), R.layout.spinner_item_layout, strings);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection, so the first node's list loads
                // without a tap.
                orgNode = orgNodes.get(position);
                // Drops the previous node's rows at once so they are not shown while the new first
                // page loads.
                ProductProcessActivity.this.adapter.clearAll();
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    private void GetProductProcessList(int pageSize, final int pageNumber) {
        if (orgNode != null) {
            // the field holds the page to request next
            this.pageNumber++;
            JSONObject object = new JSONObject();
            object.put("PageSize", pageSize);
            object.put("PageNumber", pageNumber);
            object.put("OrgID", orgNode.orgID);
            object.put("OrgType", orgNode.type.value);

            Single<ProductProcess> single = request.GetProductProcessList(object);
            disposables.add(
                    single.subscribe(new Consumer<ProductProcess>() {
                        @Override
                        public void accept(final ProductProcess list) throws Exception {
                            Log.i("", "" + list);
                            // subscribe sets no scheduler, so the callback thread depends on the
                            // service; adapter changes are moved onto the UI thread.
                            ProductProcessActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the captured page number, not the field: page 1
                                    // replaces the rows, later pages append.
                                    if (pageNumber == 1) {
                                        adapter.clearAll();
                                    }
                                    total = Integer.valueOf(list.getTotal());
                                    adapter.addAll(list.getItems());
                                    refreshComplete();
                                }
                            });

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            ProductProcessActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure only the progress indicators are stopped; the
                                    // rows already shown are kept.
                                    refreshComplete();
                                }
                            });
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so pending callbacks no longer reach views being torn
        // down.
        disposables.disposeAll();
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        pageNumber = 1;
        GetProductProcessList(PageSize, 1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Example: total 45 with two pages of 20 loaded gives 40 < 45, so page 3 is requested; at
        // 45 items the more-progress is hidden instead.
        if (overallItemsCount < total)
            nextPage();
        else {
            binding.recyclerView.hideMoreProgress();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    private void nextPage() {
        GetProductProcessList(PageSize, pageNumber);
    }


    private void refreshComplete() {
        // Guards the case where the view field is not set when a late callback arrives.
        if (binding.recyclerView != null) {
            binding.recyclerView.getSwipeToRefresh().setRefreshing(false);
            binding.recyclerView.hideProgress();
        }
    }


    // keeps only corporation, organisation, farm and plot nodes
    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(OrgNode item) throws Exception {
            return item.type.equals(OrgType.CORP) ||
                    item.type.equals(OrgType.ORGS) ||
                    item.type.equals(OrgType.FARM) ||
                    item.type.equals(OrgType.PLOT);
        }
    }
}
