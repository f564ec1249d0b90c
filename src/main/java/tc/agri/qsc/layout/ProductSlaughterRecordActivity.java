/*
 * Lists butcher records for an organisation chosen from a spinner, with pull-to-refresh and paged
 * load-more. On create it loads the user's organisation tree, keeps only corporation,
 * organisation, farm and plot nodes sorted by tree code, and fills the spinner. Choosing an entry
 * stores it in orgNode and refreshes. onRefresh and nextPage both go through
 * GetProductButcherList, which shares pageNumber, total and requestGeneration with its callbacks,
 * so page one replaces the rows and later pages append. Tapping a row or the add button opens the
 * detail screen, and coming back through onRestart reloads page one.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.adapter.DataBindingAdapter;
import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductButcher;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductSlaughterRecordBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public class ProductSlaughterRecordActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private ActivityProductSlaughterRecordBinding binding;
    private DataBindingAdapter<ProductButcher.ItemsBean> adapter = new DataBindingAdapter<>(R.layout.item_qsc_product_slaughter_record, 7);
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    /**
     * Rows requested per page; onMoreAsked decides whether to load more by comparing the loaded
     * row count with total, not with this size.
     */
    private int PageSize = 20;
    /**
     * Next page to ask for on load-more. GetProductButcherList advances it before sending, so
     * after a refresh that fetched page 1 it holds 2.
     */
    private int pageNumber = 1;
    /**
     * Bumped on every refresh so responses to requests sent before it are ignored.
     */
    private int requestGeneration;
    /**
     * Row count reported by the server in the latest accepted response; load-more stops once the
     * adapter holds this many rows.
     */
    private int total;
    /**
     * Organisation chosen in the spinner; while it is null no list request is sent and the add
     * button does nothing.
     */
    private OrgNode orgNode;
    private TraceabilityService request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_slaughter_record);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();
        request = Server.getService(TraceabilityService.class);
        getOrgTreeByUser();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the detail screen lands here, so the list is reloaded from page one to
        // show records that were created, edited or deleted there.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        disposables.disposeAll();
        super.onDestroy();
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setupMoreListener(this, 1);
        binding.recyclerView.getSwipeToRefresh().setDistanceToTriggerSync(220);
        binding.recyclerView.setRefreshListener(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);
    }

    public void setOnClickByAdd(View view) {
        // Opens the detail screen without a record extra, which puts it in create mode for the
        // chosen organisation.
        if (orgNode != null) {
            startActivityForResult(new Intent(this, ProductSlaughterRecordDetailActivity.class).putExtra("orgNode", orgNode), -1);
        }
    }

    /**
     * Keeps only corporation, organisation, farm and plot nodes; nodes of any other type never
     * reach the spinner.
     */
    private final class ByOrgType implements Predicate<OrgNode> {
        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            return orgNode.type.equals(OrgType.CORP) || orgNode.type.equals(OrgType.ORGS) || orgNode.type.equals(OrgType.FARM) || orgNode.type.equals(OrgType.PLOT);
        }
    }

    private void getOrgTreeByUser() {
        // Nodes are sorted into orgNodes by tree code as they arrive, and the spinner is built
        // only once the stream completes; an error skips doOnComplete, so the spinner then stays
        // empty.
        disposables.add(Service.getOrgTree(null, 1935)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(orgNodes);
                    }
                })
                .subscribe(ListUtils.sortInto(orgNodes, OrgNode.ByTreeCode), Utils.ignoreError)
        );
    }

    /**
     * Spinner labels are added in list order, so a spinner position maps directly to
     * orgNodes.get(position).
     */
    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {
        ArrayList<String> spinnerList = new ArrayList<>();
        for (OrgNode org : orgNodes) {
            spinnerList.add(String.valueOf(org.orgName));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(binding.spinner.getContext(), R.layout.spinner_item_layout, spinnerList);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        // Apply the adapter to the spinner
        binding.spinner.setAdapter(adapter);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first selection after the adapter is set, so this
                // triggers the first list load for the top organisation; rows are cleared first so
                // the old organisation's rows vanish while loading.
                orgNode = orgNodes.get(position);
                ProductSlaughterRecordActivity.this.adapter.clearAll();
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag carries its record; it is sent under the same extra key the detail
            // screen reads, which opens that screen in edit mode.
            ProductButcher.ItemsBean bean = (ProductButcher.ItemsBean) v.getTag();
            startActivityForResult(new Intent(ProductSlaughterRecordActivity.this, ProductSlaughterRecordDetailActivity.class).putExtra("", bean).putExtra("orgNode", orgNode), -1);
        }
    };

    /**
     * The parameter pageNumber is the page fetched; the field of the same name is the next page
     * for load-more. Example: onRefresh sets the field to 1 and asks for page 1, and the field
     * becomes 2; a load-more asks for 2 and the field becomes 3; if that request fails the
     * callback puts it back to 2.
     */
    private void GetProductButcherList(int PageSize, final int pageNumber) {
        if (orgNode != null) {
            // Advance the page counter used by the next load-more request
            this.pageNumber++;
            // Captured so each callback can tell whether a refresh happened after this request was
            // sent; load-more requests share the generation of the refresh before them.
            final int generation = requestGeneration;

            JSONObject object = new JSONObject();
            object.put("PageSize", PageSize);
            object.put("PageNumber", pageNumber);
            object.put("OrgID", orgNode.orgID);
            object.put("OrgType", orgNode.type.value);

            Call<ProductButcher> single = request.GetProductButcherList(object);
            single.enqueue(new Callback<ProductButcher>() {
                @Override
                public void onResponse(Call<ProductButcher> call, Response<ProductButcher> response) {
                    Log.i("", "");
                    final ProductButcher butcher = response.body();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != requestGeneration) {
                                return;
                            }
                            refreshComplete();
                            // Page one replaces the rows and later pages append. A null body, as
                            // with an HTTP error, still ends the refresh indicator but leaves rows
                            // and total unchanged.
                            if (pageNumber == 1) {
                                adapter.clearAll();
                            }
                            if (butcher != null) {
                                total = Integer.valueOf(butcher.getTotal());
                                adapter.addAll(butcher.getItems());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ProductButcher> call, Throwable t) {
                    Log.i("", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != requestGeneration) {
                                return;
                            }
                            refreshComplete();
                            binding.recyclerView.hideMoreProgress();
                            binding.recyclerView.setLoadingMore(false);
                            // Ask for the failed page again on the next load-more.
                            ProductSlaughterRecordActivity.this.pageNumber = pageNumber;
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onRefresh() {
        // Bumping the generation first makes any response still in flight drop itself, so a late
        // page from the previous organisation cannot land in the new list.
        requestGeneration++;
        pageNumber = 1;
        GetProductButcherList(PageSize, 1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Example: with total 45 and 40 rows loaded the next page is requested; with 45 rows the
        // load-more footer is hidden and loading stops.
        if (overallItemsCount < total) {
            nextPage();
        } else {
            binding.recyclerView.hideMoreProgress();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    private void nextPage() {
        GetProductButcherList(PageSize, pageNumber);
    }

    /**
     * Stops both the swipe indicator and the list's own progress view; both request callbacks call
     * it before touching the rows.
     */
    private void refreshComplete() {
        if (binding.recyclerView != null) {
            binding.recyclerView.getSwipeToRefresh().setRefreshing(false);
            binding.recyclerView.hideProgress();
        }
    }
}
