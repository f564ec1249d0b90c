/*
 * Editor for a usage (outbound stock) bill. Each row is an Item: a category, the stock list for
 * it, the selected index into that list and the typed amount. Rows come from the bill's details
 * when editing, or from categories picked in CategoryListBillActivity. The add/save listener sends
 * control to addUsageBillVoid or editUsageBillVoid, chosen by isAddUsageBill as set in
 * onActivityCreated. Both rebuild the material list, validate each row with checkItemOK and then
 * call the create or update request. The static canInput flag is cleared while a request is
 * pending and set again on failure.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import tc.User;
import tc.agri.qsc.Service;
import tc.agri.qsc.data.MaterialList;
import tc.agri.qsc.data.Stock;
import tc.agri.qsc.data.StockDetail;
import tc.agriculture.databinding.FragmentCreateUsageBillBinding;
import tc.agriculture.databinding.IncludeQscCreateUsageBinding;
import tc.agriculture.databinding.ItemQscCreateBillBinding;
import tc.agriculture.databinding.ItemTcAgriQscBillDetailBinding;
import tc.base.data.Category;
import tc.base.ui.R;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.UTCDateTimeFormat;

public final class CreateUsageBillFragment extends AbstractBillEditorFragment {

    /**
     * Static, so every instance of this fragment shares one flag. It is set true at the end of
     * onActivityCreated, false when a create or update request is subscribed, and true again when
     * that request fails.
     */
    @Keep
    public static final ObservableBoolean canInput = new ObservableBoolean();

    public static final Class<ItemQscCreateBillBinding> bindingClass = ItemQscCreateBillBinding.class;

    /**
     * Static, so it cannot reach the instance: it posts the clicked view to eventBus, and the
     * subscribed onItemRemove removes the row. The view's tag must be the row's Integer position.
     */
    @Keep
    public static final View.OnClickListener removeItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeItemVoid(v);
        }
    };

    /**
     * Candidate target farms. For a FARM org it holds only that farm. Otherwise it is filled
     * asynchronously from Service.listFarm.
     */
    @Keep
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

    /**
     * Index into farms, 0 by default. In edit mode it is set to farms.indexOf(bill.in), which is
     * -1 when the bill's farm is not listed; requestUpdate rejects that value.
     */
    @Keep
    public final ObservableInt selectedFarm = new ObservableInt();
    /**
     * Rows shown in the editor; the add and edit paths both read amounts and selected stocks from
     * these rows.
     */
    @Keep
    public final ObservableArrayList<Item> stockDetails = new ObservableArrayList<>();

    /**
     * One stock list per picked category. Later rows of the same category share the list, so that
     * category's materials are searched only once.
     */
    public Map<Category, ObservableList<Stock>> map = new HashMap<>();

    /*全部分类*/
    @NonNull
    final ArrayList<Category> Icategories = new ArrayList<>();

    private FragmentCreateUsageBillBinding fragmentCreateUsageBillBinding;
    /**
     * True when the fragment opened without a bill; it decides whether the add listener creates or
     * updates.
     */
    private boolean isAddUsageBill = false;

    @Keep
    public final View.OnClickListener selectCategory = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            selectCategoryVoid();
        }
    };

    @Keep
    public final View.OnClickListener addUsageBill = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            handelReturnBill();
        }
    };

    public CreateUsageBillFragment() {
        // The row binding class and the detail editor fragment class are passed to the base
        // editor.
        super(ItemTcAgriQscBillDetailBinding.class, CreateUsageDetailFragment.class);
    }


    /**
     * A non-FARM org needs an explicit target farm taken from farms at selectedFarm. If farms is
     * empty, the returned Single fails with an error.
     */
    @NonNull
    @Override
    protected Single<SimpleResponse> requestCreate() {
        Single<SimpleResponse> single;
        //defined by user
        if (farm.type != OrgType.FARM) {

            //error
            if (farms.isEmpty()) {
                // The toast shows at once, before anyone subscribes; the returned Single then
                // fails when subscribed, which sends the caller to its error branch.
                Toast.makeText(getActivity(), "该公司下没有地块", Toast.LENGTH_LONG)
                        .show();
                return Single.error(new RuntimeException(farm + "公司下没有地块"));
            }

            //get select Farm
            OrgNode orgNode = farms.get(selectedFarm.get());
            // The chosen farm is passed as an extra argument, because a non-FARM org is not itself
            // a farm.
            single = Service.createUsageBill(number,
                    dateTime, farm, orgNode, User.currentUser(), remark, list);

        } else {
            //defined by farm
            single = Service.createUsageBill(number,
                    dateTime, farm, User.currentUser(), remark, list);
        }
        return single;
    }

    @NonNull
    @Override
    protected Single<SimpleResponse> requestDelete() {
        return Service.deleteUsageBill(bill);
    }

    @NonNull
    @Override
    protected Single<SimpleResponse> requestUpdate() {
        // Guards against -1 from indexOf and against an empty farms list; either case makes the
        // Single fail with an error.
        int index = selectedFarm.get();
        if (index < 0 || index >= farms.size()) {
            return Single.error(new IllegalStateException("没有选中地块"));
        }
        OrgNode farm = farms.get(index);
        // A farm is passed even for FARM orgs, where farms holds just that org at index 0.
        return Service.updateUsageBill2(bill, dateTime, remark, list, farm);
    }

    private void gotoCategoryListBillActivity() {
        // Request code 1 is the one onActivityResult handles.
        Intent intent = new Intent(getActivity(), CategoryListBillActivity.class);
        intent.putParcelableArrayListExtra("CategoryList", Icategories);
        startActivityForResult(intent, 1);
    }


    @Subscribe
    public void onItemRemove(@NonNull View view) {
        // The Integer tag is unboxed into an int, so remove(int) runs and drops the row at that
        // position rather than looking up an equal object.
        int index = (Integer) view.getTag();
        stockDetails.remove(index);
    }

    private static void removeItemVoid(View v) {
        int index = (Integer) v.getTag();
        eventBus.post(v);
    }

    private void handelReturnBill() {
        // isAddUsageBill is fixed in onActivityCreated, so a fragment opened with a bill always
        // takes the update path.
        if (isAddUsageBill) {
            addUsageBillVoid();
        } else {
            editUsageBillVoid();
        }
    }

    /**
     * Reconciles the rows with the bill's existing details. Every row is validated first. Each
     * existing detail is then matched to a row by its selected stock. Matched rows leave a copy of
     * stockDetails, so the rows still in that copy afterwards are new additions.
     */
    private void editUsageBillVoid() {
        // stockDetails is final and initialised, so in practice this check only catches an empty
        // list.
        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        //check every item status . if find one of error. return void
        for (int i = 0; i < stockDetails.size(); i++) {
            Item item = stockDetails.get(i);
            int r = checkItemOK(item);
            // checkItemOK shows its own toast, so the first failing row just aborts the save.
            if (r != Return.OK) {
                return;
            }
        }


        /*修改billDetail list,修改原有的item*/
        Item found = null;
        ArrayList<StockDetail> removeStockDetailList = new ArrayList<>();
        // Rows are matched against a copy, so removing matched rows does not touch the displayed
        // list.
        ArrayList<Item> newItems = new ArrayList<>(stockDetails);
        List<StockDetail> stoDList = list.Items();
        for (int index = 0; index < stoDList.size(); index++) {
            StockDetail stockDetail = stoDList.get(index);

            //遍历 stockDetails， 找到与当前  stockDetail 相对应的  Item
            for (int i = 0; i < newItems.size(); i++) {
                Item item = newItems.get(i);
                // A row's current stock is the entry at its selected index.
                Stock stock = item.entries.get(item.selectedItem.get());
                if (stock.equals(stockDetail.stock)) {
                    found = item;
                    break;
                }
            }

            //找到了 与stockDetail对应的原有的物料详细
            if (found != null) {
                //数量值不相同
                //减去库存的数量与新加的 STOCK 数量不一致
                if (!found.value.get().equals(stockDetail.strAmount())) {
                    StockDetail detail = new StockDetail(stockDetail,
                            found.entries.get(found.selectedItem.get()), found.value
                            .get().toString());
                    list.set(index, detail);
                }
                // Removing the matched row stops a second detail from matching it, and keeps it
                // out of the new additions. Resetting found stops the next detail from reusing
                // this match.
                newItems.remove(found);
                found = null;
            } else {
                // A detail with no matching row has had its row removed or its stock changed, so
                // it is dropped.
                removeStockDetailList.add(stockDetail);
            }
        }

        // Removal waits until the index loop ends, so the indices used by list.set stay valid.
        for (StockDetail removeStockDetail : removeStockDetailList) {
            list.remove(removeStockDetail);
        }

        //把新增加的添加到 list里面
        for (Item itemT : newItems) {
            // Every row already passed the first validation loop, so this check normally succeeds.
            int r = checkItemOK(itemT);
            if (r == Return.OK) {
                Stock stockTemp = itemT.entries.get(itemT.selectedItem.get());
                String s = itemT.value.get().toString().trim();
                list.add(new StockDetail(null, stockTemp, s));
            } else {
                return;
            }
        }

        // Input is disabled when the request is subscribed. On success the activity finishes with
        // RESULT_OK; on a failed response or an error, input is enabled again so the user can
        // retry.
        requestUpdate().doOnSubscribe(BindingUtils.set(canInput, false))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.isSucceed()) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                            canInput.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                        canInput.set(true);
                    }
                });
    }

    /**
     * Validation result codes from checkItemOK; callers only compare the result against OK.
     */
    class Return {
        public static final int OK = 0;
        public static final int BAD = 1;
        public static final int BAD_AMOUNT_EMPTY = 2;
        public static final int BAD_AMOUNT_FAR = 3;
        public static final int BAD_AMOUNT_FORMAT = 4;

    }

    private int checkItemEmpty(Item item) {
        int sCode = Return.OK;
        if (item.value == null) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT)
                    .show();
            sCode = Return.BAD;
        }
        if (item.value.get() == null || item.value.get().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT)
                    .show();
            sCode = Return.BAD;
        }
        return sCode;
    }

    private void addUsageBillVoid() {
        // list is replaced on each attempt, so entries added before a failed validation do not
        // carry into the next tap.
        list = new MaterialList(new JSONArray(0));

        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Stops at the first invalid row; its toast has already been shown.
        for (Item item : stockDetails) {
            int r = checkItemOK(item);
            if (r == Return.OK) {
                Stock stockTemp = item.entries.get(item.selectedItem.get());
                // Unlike the edit path, the amount text is stored here without trimming.
                String s = item.value.get().toString();
                list.add(new StockDetail(null, stockTemp, s));
            } else {
                return;
            }
        }

        // Same flow as the update path, except that success finishes the activity without setting
        // a result.
        requestCreate().doOnSubscribe(BindingUtils.set(canInput, false))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.isSucceed()) {
                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                            canInput.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                        canInput.set(true);
                    }
                });
    }

    /**
     * Checks run in order and the first failure wins, with one toast each: missing or blank
     * amount, no stock entries, then the number. Example: "abc" gives BAD_AMOUNT_FORMAT, "0" gives
     * BAD_AMOUNT_EMPTY, and "12" against a stock amount of 10 gives BAD_AMOUNT_FAR.
     */
    private int checkItemOK(Item item) {
        int sCode = Return.OK;
        if (item.value == null) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode = Return.BAD;
        } else if (item.value.get() == null || item.value.get().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode = Return.BAD;
        } else if (item.entries == null || item.entries.size() <= 0) {
            Toast.makeText(getActivity(), "物料种类不能为空，请稍后选中重新添加！", Toast.LENGTH_SHORT).show();
            sCode = Return.BAD;
        } else {
            // This runs outside the try, so the catch only covers parsing the amount and comparing
            // it with the stock.
            Stock stock = item.entries.get(item.selectedItem.get());
            try {
                Float itemUCount = Float.valueOf(item.value.get()
                        .toString().trim());
                if (itemUCount <= 0f) {
                    //小于或者等于 0
                    sCode = Return.BAD_AMOUNT_EMPTY;
                    Toast.makeText(getActivity(), "物料的数量值不能小于或等于 0 ！", Toast
                            .LENGTH_SHORT).show();
                } else if (itemUCount > stock.amount.floatValue()) {
                    //大于 库存量
                    sCode = Return.BAD_AMOUNT_FAR;
                    Toast.makeText(getActivity(), stock.MaterialName()
                            + " - 的数量值不能大于库存量！", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                sCode = Return.BAD_AMOUNT_FORMAT;
                Toast.makeText(getActivity(), stock.MaterialName() + " - 输入非法数量值！",
                        Toast.LENGTH_SHORT).show();
            }
        }
        return sCode;
    }


    private void selectCategoryVoid() {


        //如果可选分类列表为空,则获取
        if (Icategories.size() == 0) {
            Service.listAllCategory()
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            gotoCategoryListBillActivity();
                        }
                    })
                    .subscribe(ListUtils.setTo(Icategories));
        } else {
            gotoCategoryListBillActivity();
        }

    }


    /**
     * Each existing detail becomes a row whose entry list holds only that detail's stock, so the
     * default selected index 0 points at it. The amount text is seeded from the stock's amount.
     */
    private void loadStockDetails() {
        List<StockDetail> items = bill.detail.Items();
        for (StockDetail stockDetail : items) {
            Stock stock = stockDetail.stock;
            Category cate = stock.category;
            ObservableList<Stock> stockObservableList = new ObservableArrayList<>();
            stockObservableList.add(stock);
            Item item = new Item(cate, stockObservableList);
            item.value.set(stock.amount.toString().trim());
            stockDetails.add(item);
        }
    }

    /**
     * For each row, searches the materials of its first entry's category and appends those whose
     * MaterialID is not already listed. Appending keeps the original stock at index 0, so the
     * selection is unchanged. Search errors are ignored.
     */
    private void addNewCateToEntries() {
        if (stockDetails.size() > 0) {
            for (final Item item : stockDetails) {
                Service.searchMaterial(farm, item.entries.get(0).category, null)
                        .subscribe(new Consumer<Stock>() {
                            @Override
                            public void accept(Stock stock) throws Exception {
                                //stock:从网络获得的,新数据
                                boolean isAdd = false; //记录本地有没有这条数据
                                for (Stock stockOfItem : item.entries) {
                                    int stockOfItemMaterialID = stockOfItem.MaterialID();
                                    int stockMaterialID = stock.MaterialID();
                                    if (stockOfItemMaterialID == stockMaterialID) {
                                        isAdd = true;
                                        break;
                                    }
                                }
                                if (!isAdd) {
                                    item.entries.add(stock);
                                }
                            }
                        }, Utils.ignoreError);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentCreateUsageBillBinding = FragmentCreateUsageBillBinding.inflate(inflater, container, false);

        fragmentCreateUsageBillBinding.setFragment(this);

        return fragmentCreateUsageBillBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-FARM org loads its farms asynchronously. When loading completes in edit mode, the
        // bill's farm is selected.
        if (farm.type != OrgType.FARM) {
            Service.listFarm(farm)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (bill != null) {
                                int index = farms.indexOf(bill.in);
                                selectedFarm.set(index);
                            }
                        }
                    }).subscribe(ListUtils.setTo(farms, Utils.ignoreError));//错误就忽略不管.
        } else {
            // A FARM org is its own only target, so selectedFarm stays 0.
            farms.add(farm);
        }


        final Activity activity = getActivity();
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.app_bar_layout);

        // The header binding is attached into the activity's app bar layout, not into this
        // fragment's own view.
        IncludeQscCreateUsageBinding binding = IncludeQscCreateUsageBinding.inflate(getLayoutInflater(savedInstanceState), layout, true);

        binding.setFragment(this);

        if (bill == null) {//添加
            isAddUsageBill = true;
            activity.setTitle("新增出库单");
            // The new bill number is "CKD" followed by a 14-digit yyyyMMddHHmmss timestamp of the
            // current time.
            number.set("CKD" + UTCDateTimeFormat.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            stockDetails.clear();
        } else {
            isAddUsageBill = false;
            activity.setTitle("修改出库单");
            // The options menu is only turned on when editing an existing bill.
            setHasOptionsMenu(true);
            number.set(bill.num);

            //加载物料详细
            loadStockDetails();

            /*根据网络加载的物料详细补全 所有编号的物料 存入到item的item集合里面去*/
            addNewCateToEntries();
        }
        // Input is enabled only after the mode and the rows are set up.
        canInput.set(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from gotoCategoryListBillActivity.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Category cate = data.getParcelableExtra("cate");
                    if (cate != null) {
                        // The first pick of a category creates its list and starts the search; the
                        // row is added at once and fills in when the search returns.
                        ObservableList<Stock> stock = map.get(cate);
                        if (stock == null) {
                            stock = new ObservableArrayList<>();
                            map.put(cate, stock);

                            Service.searchMaterial(farm, cate, null).subscribe(
                                    ListUtils.setTo(stock, Utils.ignoreError)
                            );
                        }

                        Item item = new Item(cate, stock);
                        stockDetails.add(item);

                    }
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Submitting is allowed only while input is enabled and no refresh is running.
        boolean canSubmit = canInput.get() && !isRefreshing.get();
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(com.wq.photo.R.id.menu_create_item);
        if (item != null) {
            item.setEnabled(canSubmit);
        }
        item.setVisible(isAddUsageBill);

        item = menu.findItem(R.id.menu_submit);
        if (item != null) {
            // Submit also needs an existing bill or a non-empty items list from the base editor.
            item.setEnabled(canSubmit && (bill != null || !items.isEmpty()));
        }

        item.setVisible(isAddUsageBill);

        item = menu.findItem(R.id.menu_delete);
        if (item != null) {
            item.setEnabled(canSubmit).setVisible(true);
        }
    }

    /**
     * Row model bound to the item layout. cate is the picked category, entries are its stocks,
     * selectedItem indexes into entries (0 by default) and value holds the typed amount text.
     */
    public static class Item {
        public final Category cate;
        public final ObservableList<Stock> entries;
        public final ObservableInt selectedItem = new ObservableInt();
        public final ObservableField<CharSequence> value = new ObservableField<>();

        Item(Category cate, ObservableList<Stock> entries) {
            this.cate = cate;
            this.entries = entries;
        }
    }
}
