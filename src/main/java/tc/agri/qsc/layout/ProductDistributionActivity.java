/*
 * Shows a paged list of product distribution records for one organisation chosen from a spinner.
 * On create it loads the user's org tree, keeps nodes of the CORP, ORGS, FARM and PLOT types
 * sorted by tree code, and fills the spinner from them. Picking an entry stores it in orgNode and
 * reloads page 1. Pull-to-refresh and returning to the screen also reload page 1, and scrolling to
 * the end requests further pages until the adapter holds the server's reported total. Every
 * subscription goes into disposables and is cancelled in onDestroy.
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
import tc.agri.qsc.data.ProductDistribution;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductDistributionBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public class ProductDistributionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private ActivityProductDistributionBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter(R.layout.item_qsc_product_distribution, 7);
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Filled asynchronously in tree-code order; spinner position i maps to orgNodes.get(i), so
     * both must keep the same order.
     */
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    private TraceabilityService request;
    /**
     * Sent as PageSize with every list request, including refreshes.
     */
    private int PageSize = 20;
    /**
     * Page number of the next page to fetch: onRefresh sets it to 1 and the request immediately
     * advances it to 2, so the next nextPage asks for page 2.
     */
    private int pageNumber = 1;
    /**
     * Item count reported by the last successful response; onMoreAsked compares the adapter size
     * against it.
     */
    private int total;
    /**
     * Currently selected organisation, null until the spinner reports a selection; while null,
     * list requests and the add button do nothing.
     */
    private OrgNode orgNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_distribution);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.initRecyclerView();
        request = Server.create(TraceabilityService.class);
        getOrgTreeByUser();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any restart, including coming back from the detail screen, re-fetches the list from page
        // 1.
        onRefresh();
    }

    private android.view.View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            ProductDistribution.ItemsBeanX item = (ProductDistribution.ItemsBeanX) v.getTag();
            // A negative request code means no result is delivered back; the list is reloaded
            // through onRestart instead.
            startActivityForResult(new Intent(ProductDistributionActivity.this, ProductDistributionDetailActivity.class)
                    .putExtra("", item).putExtra("orgNode", orgNode), -1);
        }
    };

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // More-loading is requested once the last visible item is within 1 position of the end.
        binding.recyclerView.setupMoreListener(this, 1);
        binding.recyclerView.getSwipeToRefresh().setDistanceToTriggerSync(220);
        binding.recyclerView.setRefreshListener(this);

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
    }

    public void setOnClickByAdd(View view) {
        // Opens the detail screen without an item, only for the selected organisation.
        if (orgNode != null) {
            startActivityForResult(new Intent(this, ProductDistributionDetailActivity.class).putExtra("orgNode", orgNode), -1);
        }
    }

    //根据用户id获取组织树
    private void getOrgTreeByUser() {
        // Nodes are filtered and inserted into orgNodes sorted by tree code on the main thread.
        // The spinner is built only when the stream completes, so on an error it stays empty and
        // no list is loaded.
        disposables.add(Service.getOrgTree(null, 1930)
                .filter(new ByOrgType()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(orgNodes);
                    }
                }).subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode), Utils.ignoreError));
    }

    //初始化组织名称栏
    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {

        ArrayList<String> orgNames = new ArrayList<>();
        for (final OrgNode orgNode : orgNodes) {
            // String.valueOf turns a null name into the text "null" instead of throwing.
            orgNames.add(String.valueOf(orgNode.orgName));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(binding.spinner.getContext(), R.layout.spinner_item_layout, orgNames);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinner.setAdapter(arrayAdapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching organisation clears the old rows at once, then loads page 1 for the
                // new one.
                orgNode = orgNodes.get(i);
                adapter.clearAll();
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * The pageNumber parameter shadows the field, so it is the page being requested, while the
     * field is advanced for the following call.
     */
    private void GetProductDistributionList(int pageSize, int pageNumber) {
        if (orgNode != null) {
            // the field points at the page to load next
            ++this.pageNumber;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageSize", pageSize);
            jsonObject.put("PageNumber", pageNumber);
            jsonObject.put("OrgID", orgNode.orgID);
            jsonObject.put("OrgType", orgNode.type.value);
            // The callbacks switch to the UI thread with runOnUiThread before touching views,
            // because no observeOn is applied to this Single.
            Single<ProductDistribution> single = request.GetProductDistributionList(jsonObject);
            disposables.add(single.subscribe(new Consumer<ProductDistribution>() {
                @Override
                public void accept(final ProductDistribution list) throws Exception {

                    Log.i("", "" + list);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a first-page response replaces the rows; later pages are
                            // appended. For example, page 2 with 20 items makes the adapter hold
                            // 40.
                            if (pageNumber == 1) {
                                adapter.clearAll();
                            }
                            // Stored after every success so paging stops at the latest total.
                            total = Integer.valueOf(list.getTotal());
                            adapter.addAll(list.getItems());
                            refreshComplete();
                        }
                    });

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request still stops the refresh and progress indicators.
                            refreshComplete();
                        }
                    });
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending org-tree and list requests so their callbacks no longer reach this
        // activity.
        disposables.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting the field before the call keeps the next-page counter consistent with a
        // first-page load.
        pageNumber = 1;
        GetProductDistributionList(PageSize, 1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // With total 45 and page size 20, loading continues at 20 and 40 items and stops at 45,
        // hiding the more-progress indicator.
        if (overallItemsCount < total) {
            nextPage();
        } else {
            binding.recyclerView.hideMoreProgress();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    private void nextPage() {
        GetProductDistributionList(PageSize, pageNumber);
    }

    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            // Only these four org types reach the spinner; nodes of any other type are dropped.
            return orgNode.type.equals(OrgType.CORP) || orgNode.type.equals(OrgType.ORGS) || orgNode.type.equals(OrgType.FARM) || orgNode.type.equals(OrgType.PLOT);
        }
    }

    private void refreshComplete() {
        // Stops both the swipe spinner and the list's progress view after a request finishes or
        // fails.
        if (binding.recyclerView != null) {
            binding.recyclerView.getSwipeToRefresh().setRefreshing(false);
            binding.recyclerView.hideProgress();
        }
    }
}
