/*
 * Lists inventory records for a farm organisation picked from a spinner, a page at a time, with
 * pull-to-refresh and load-more. onCreate sets up the list and fetches the organisation tree. When
 * that tree completes, the spinner is filled, and each selection stores orgNode and reloads page
 * one. GetInventoryRecordsList first gathers the node's tree codes, then posts a paged query and
 * appends the reply to the adapter, while pageNumber and total drive onMoreAsked. Tapping a record
 * or the add button opens ProductStorageEditActivity for orgNode, and onRestart reloads page one
 * when the user comes back to this screen.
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
import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductStorageBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;

public class ProductStorageActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private ActivityProductStorageBinding binding;
    private DataBindingAdapter adapter = new DataBindingAdapter<>(R.layout.item_tc_agri_qsc_product_storage_list, 7);
    /**
     * Filled by ByOrgType with each node whose type equals FARM as the organisation tree streams
     * in.
     */
    private final List<OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Organisations behind the spinner; a spinner position indexes straight into this list, so the
     * spinner labels must be built in the same order.
     */
    public final ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
    public final ObservableList<InventoryRecordsList> inventoryRecordsLists = new ObservableArrayList<>();
    private int PageSize = 20;
    /**
     * Record count from the latest successful reply; onMoreAsked stops paging once the list holds
     * this many rows.
     */
    private int total;
    /**
     * Next page to ask for; it is advanced only when a request succeeds.
     */
    private int pageNumber = 1;
    /**
     * Organisation whose records are shown; it is null until the spinner first selects one, and
     * while it is null no list request or add screen is started.
     */
    private OrgNode orgNode;
    private TraceabilityService request;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row's tag carries its record, so a click opens the edit screen for that record
            // along with the current organisation. Per Android, a negative request code means no
            // result comes back here, so the list is refreshed by onRestart instead.
            InventoryRecordsList.ItemsBeanX itemsBeanX = (InventoryRecordsList.ItemsBeanX) view.getTag();
            startActivityForResult(new Intent(ProductStorageActivity.this, ProductStorageEditActivity.class)
                    .putExtra("", itemsBeanX)
                    .putExtra("orgID", orgNode), -1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_storage);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
        // The service has to exist before a spinner selection can trigger the first load.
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
        // Coming back to this screen, for example from the edit screen, reloads page one so that
        // added or changed records show.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        disposables.disposeAll();
        super.onDestroy();
    }

    //下拉刷新
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setupMoreListener(this, 1);
        // Pull distance, in pixels, needed before a refresh fires.
        binding.recyclerView.getSwipeToRefresh().setDistanceToTriggerSync(220);
        binding.recyclerView.setRefreshListener(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(listener);// item点击事件
    }

    //添加入库记录
    public void setOnClickByAdd(View view) {
        if (orgNode != null)
            startActivityForResult(new Intent(this, ProductStorageEditActivity.class).putExtra("orgID", orgNode), -1);
    }

    private void getOrgTreeByUser() {
        // The tree is filtered by ByOrgType and copied into orgNodes on the main thread. On an
        // error the completion action does not run, so the spinner stays empty.
        disposables.add(Service.getOrgTree(null)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        initOrgNode(orgNodes);
                    }
                })
                .subscribeWith(ListUtils.setTo(orgNodes, Utils.ignoreError)));
    }

    private void initOrgNode(final ObservableList<OrgNode> orgNodes) {
        List<String> strings = new ArrayList<>();
        // String.valueOf turns a null name into the text "null" instead of throwing.
        for (OrgNode orgNode : orgNodes) {
            strings.add(String.valueOf(orgNode.orgName));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(binding.spinner.getContext(), R.layout.spinner_item_layout, strings);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the initial selection after the adapter is set, so the
                // first organisation loads without any user action.
                orgNode = orgNodes.get(position);
                // Empties the previous organisation's rows right away while the new request is
                // running.
                ProductStorageActivity.this.adapter.clearAll();
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The pageNumber parameter shadows the field: the query uses the parameter, and the success
     * handler writes the parameter plus one into the field.
     */
    private void GetInventoryRecordsList(final int pageSize, final int pageNumber) {
        if (orgNode != null) {
            final List<Integer> treeCodes = new ArrayList<>();

            // The node's tree codes arrive as a stream and are collected into treeCodes; the query
            // is sent only once that stream completes.
            final Flowable<Integer> treeCode = orgNode.treeCode();
            treeCode.observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            String s = "";
                            for (Integer integer : treeCodes) {
                                s += integer + ".";
                            }
                            // Joins the codes with dots, drops the trailing dot and adds a prefix.
                            // For example, codes 3 and 7 give "3.7.", then "3.7", then "100.3.7".
                            s = 100 + "." + s.substring(0, s.length() - 1);
                            Log.i("", "" + s);

                            JSONObject object = new JSONObject();
                            object.put("PageSize", pageSize);
                            object.put("PageNumber", pageNumber);
                            object.put("Status", 1);
                            object.put("TreeCode", s);
                            Single<InventoryRecordsList> single = request.GetInventoryRecordsList(object);
                            disposables.add(single.subscribe(new Consumer<InventoryRecordsList>() {
                                @Override
                                public void accept(final InventoryRecordsList list) throws Exception {
                                    Log.i("", "" + list);
                                    // The reply may arrive off the main thread, so adapter and
                                    // view changes are posted with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only a reply for the first page replaces the list;
                                            // replies for later pages append to it.
                                            if (pageNumber == 1)
                                                adapter.clearAll();
                                            // After page one succeeds the field becomes 2, so the
                                            // first nextPage asks for page 2.
                                            ProductStorageActivity.this.pageNumber = pageNumber + 1;
                                            // The total is taken from every reply, so later
                                            // onMoreAsked checks use the latest count.
                                            total = Integer.valueOf(list.getTotal());
                                            adapter.addAll(list.getItems());
                                            refreshComplete();
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.i("", "" + throwable);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // pageNumber is left unchanged, so the next load-more
                                            // asks for the same page again; both the refresh and
                                            // load-more indicators are cleared.
                                            refreshComplete();
                                            binding.recyclerView.hideMoreProgress();
                                            binding.recyclerView.setLoadingMore(false);
                                        }
                                    });
                                }
                            }));
                        }
                    })
                    .subscribeWith(ListUtils.setTo(treeCodes, Utils.ignoreError));

        }
    }

    @Override
    public void onRefresh() {
        // The field is reset as well, so it matches the request until the reply sets it to 2.
        pageNumber = 1;
        GetInventoryRecordsList(PageSize, 1);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Example with a total of 45 and 20 rows per page: replies for pages 1 to 3 bring the
        // count to 20, 40 and 45. At 45 no further page is asked for, and the load-more indicator
        // is hidden.
        if (overallItemsCount < total) {
            nextPage();
        } else {
            binding.recyclerView.hideMoreProgress();
            binding.recyclerView.setLoadingMore(false);
        }
    }

    //下一页
    private void nextPage() {
        GetInventoryRecordsList(PageSize, pageNumber);
    }

    private void refreshComplete() {
        // Guards against the view being absent when a late reply arrives.
        if (binding.recyclerView != null) {
            binding.recyclerView.getSwipeToRefresh().setRefreshing(false);
            binding.recyclerView.hideProgress();
        }
    }

    /**
     * Used as the tree filter: a node whose type equals FARM is added to validItems and passes.
     * The node's type must not be null, because equals is called on it.
     */
    private final class ByOrgType implements Predicate<OrgNode> {

        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            boolean valid;
            if (orgNode.type.equals(OrgType.FARM)) {
                validItems.add(orgNode);
                valid = true;
            } else
                valid = OrgType.FARM.equals(OrgType.FARM);

            return valid;
        }
    }

}
