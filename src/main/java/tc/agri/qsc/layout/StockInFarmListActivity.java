/*
 * Pager activity that lets the user pick a company from a spinner and then shows lists for it.
 * onCreate shows the inherited spinner and loads the org tree. The filter keeps only CORP nodes
 * and also copies each one into validItems, and on completion the spinner is filled from
 * validItems. Selecting a company stores it in the activity's own intent under the empty key and
 * rebuilds four page groups: four storage category pages, one stock page, one usage page and one
 * return page. The navigation-item handler then swaps the inherited pages collection to the chosen
 * group.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.adapters.FragmentTabsPagerAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tc.agri.qsc.Service;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityStockInFarmListLayoutBinding;
import tc.base.data.Category;
import tc.base.ui.FragmentPagerActivity;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;

public class StockInFarmListActivity extends FragmentPagerActivity {

    private  ActivityStockInFarmListLayoutBinding binding;
    /**
     * Receives the CORP nodes through ListUtils.setTo. The spinner is built from validItems
     * instead, which the filter fills with the same nodes.
     */
    public final ObservableList<tc.data.OrgNode> orgNodes = new ObservableArrayList<>();
    /**
     * Filled as a side effect of ByOrgType, in the order nodes pass the filter, and never cleared.
     */
    private final List<tc.data.OrgNode> validItems = new ArrayList<>();
    private final Disposables disposables = new Disposables();
    /**
     * Page groups rebuilt by initPager on each company selection. Their initial capacities match
     * the page counts added there: 1, 1, 1 and 4.
     */
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> stock_pages = new ArrayList<>(1);
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> usage_pages = new ArrayList<>(1);
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> return_pages = new ArrayList<>(1);
    private final Collection<FragmentTabsPagerAdapter.FragmentPage> storage_pages = new ArrayList<>(4);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The spinner made visible here is inherited from FragmentPagerActivity.
        super.onCreate(savedInstanceState);
        /* 公司下拉选择 */
        spinner.setVisibility(View.VISIBLE);
        getOrgTreeByUser();
        Log.i("","");
    }

    @Override
    protected void onDestroy() {
        // Cancels the org-tree load and anything else registered, so the completion callback
        // cannot reach the spinner after destruction.
        disposables.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onNavigationClick(final View view)
    {
        // Navigating back is handled the same way as the Back key.
        onBackPressed();
    }


    /* 公司选择*/
    private void initOrgNode(Spinner farm_spinner, final List<tc.data.OrgNode> list){
        ArrayList<String> list_name = new ArrayList<String>();
        for (final tc.data.OrgNode node : list) {
            list_name.add(String.valueOf(node.orgName));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(farm_spinner.getContext(), R.layout.spinner_item_layout, list_name);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);//第二个就是单条的资源文件
        farm_spinner.setAdapter(adapter);
        farm_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                list.get(pos);
                Intent intent = new Intent(StockInFarmListActivity.this,StockInFarmListActivity.class);
                intent.putExtra("",(Parcelable) list.get(pos));
                OrgNode orgNode=getIntent().getParcelableExtra("");
                Log.i("","");
                // Builds every page group for the company at this position of the list.
                initPager(list.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @BindingAdapter("dataListView")
    public static  final void setDataByListView(@NonNull Spinner spinner,
                                                ObservableList<tc.data.OrgNode> orgNodes) {

    }


    private void initListView(){
    }

    /* 获取分公司名称 */
    private void getOrgTreeByUser() {
        // Errors are ignored. On failure the completion action does not run and the spinner gets
        // no adapter.
        disposables.add(Service.getOrgTree(null, 1905)
                .filter(new ByOrgType())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(  new Action() {
                    @Override
                    public void run() throws Exception {
                        // validItems, not orgNodes, feeds the spinner, so positions in the
                        // selection listener index validItems.
                        initOrgNode(spinner, validItems);
                    }
                })
                .subscribeWith(ListUtils.setTo(orgNodes,
                        Utils.ignoreError)));
    }



    /**
     * Keeps only CORP nodes. Returning true also appends the node to validItems, so this predicate
     * has a side effect. It runs upstream of observeOn, on whatever thread the tree emits on.
     */
    private final class ByOrgType implements Predicate<tc.data.OrgNode>
    {
        @Override
        public boolean test(final tc.data.OrgNode orgNode) throws Exception {
            if (!orgNode.type.equals(OrgType.CORP)) {
                return false;
            } else {
                validItems.add(orgNode);
                return true;
            }
        }
    }


    /**
     * Each recognized item replaces the contents of pages with its prepared group and returns the
     * result of addAll. For example, before any company is selected the group is empty, addAll
     * changes nothing and the method returns false. Other items fall back to
     * onOptionsItemSelected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item)
    {

        final boolean chk;
        if (item.getItemId() == R.id.menu_tc_agri_qsc_stock_list) {
            pages.clear();
            chk = pages.addAll(stock_pages);
            return chk;
        }
        else if (item.getItemId() == R.id.menu_tc_agri_qsc_usage_list) {
            pages.clear();
            chk = pages.addAll(usage_pages);
            return chk;
        }
        else if (item.getItemId() == R.id.menu_tc_agri_qsc_return_list) {
            pages.clear();
            chk = pages.addAll(return_pages);
            return chk;
        }
        else if (item.getItemId() == R.id.menu_tc_agri_qsc_input_storage) {
            pages.clear();
            chk = pages.addAll(storage_pages);
            return chk;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Writes the company into the activity's intent under the empty key, so fragments that read
     * getIntent(), such as StockListFragment, see it. Then builds fresh fragments for every group
     * and shows the storage group.
     */
    private void initPager(final OrgNode corp){

        final Intent intent = getIntent();
        intent.putExtra("", corp);


        /* 仓库 */
        storage_pages.clear();

        final StorageSeedListFragment StorageSeedListFragment = new StorageSeedListFragment();
        // getArguments() is non-null on the next line because the intent was just given the
        // company extra, so getExtras() has content. Each storage page then adds its own Category
        // under the key type.
        StorageSeedListFragment.setArguments(intent.getExtras());
        StorageSeedListFragment.getArguments().putParcelable("type",Category.SEED );
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StorageSeedListFragment, getString(R.string.title_seed_storage)));


        final StorageFertilizeListFragment storageFertilizeListFragment = new StorageFertilizeListFragment();
        storageFertilizeListFragment.setArguments(intent.getExtras());
        storageFertilizeListFragment.getArguments().putParcelable("type",Category.FERTILIZE);
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(storageFertilizeListFragment, getString(R.string.title_fertilize_storage)));


        final StoragePesticideListFragment storagePesticideListFragment = new StoragePesticideListFragment();
        storagePesticideListFragment.setArguments(intent.getExtras());
        storagePesticideListFragment.getArguments().putParcelable("type",Category.PESTICIDE);
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(storagePesticideListFragment, getString(R.string.title_pesticide_storage)));

        final StorageOtherListFragment storageOtherListFragment = new StorageOtherListFragment();
        storageOtherListFragment.setArguments(intent.getExtras());
        storageOtherListFragment.getArguments().putParcelable("type",Category.OTHER);
        storage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(storageOtherListFragment, getString(R.string.title_other_storage)));





        /* 库存 */
        final StockListFragment StockListFragment = new StockListFragment();

        // The stock, usage and return fragments get no arguments. StockListFragment reads the
        // company from the activity's intent instead.
        stock_pages.clear();
        stock_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(StockListFragment, getString(R.string.title_stock_list)));

        /* 领料 */
        final UsageBillListFragment usageListFragment = new UsageBillListFragment();
        usage_pages.clear();
        usage_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(usageListFragment , getString(R.string.title_usage_list)));

        /* 退料*/
        final ReturnBillListFragment returnBillListFragment = new ReturnBillListFragment();
        return_pages.clear();
        return_pages.add(FragmentTabsPagerAdapter.FragmentPage.page(returnBillListFragment , getString(R.string.title_return_list)));


        // pages starts on the storage group whichever navigation item was chosen before.
        pages.clear();
        pages.addAll(storage_pages);
    }

}
