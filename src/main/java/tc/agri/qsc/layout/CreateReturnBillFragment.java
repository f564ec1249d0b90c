/*
 * Edits a material return bill as a list of Item rows, each pairing a category with a list of
 * stock choices, a selected index and a typed amount. On start it picks add or edit mode from
 * whether the inherited bill is null, fills the farm list, and in edit mode turns the bill's saved
 * details into rows. Rows are added by picking a category in CategoryListBillActivity, whose
 * result starts an asynchronous material search into a per-category list cached in map. Rows are
 * removed through the event bus. Saving validates every row, rebuilds or reconciles the inherited
 * MaterialList, then sends a create or update request while the static canInput flag is held
 * false.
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
import tc.agriculture.databinding.FragmentCreateReturnBillBinding;
import tc.agriculture.databinding.IncludeTcAgriQscCreateReturnBinding;
import tc.agriculture.databinding.ItemQscCreateReturnBinding;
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

public final class CreateReturnBillFragment extends AbstractBillEditorFragment {
    /**
     * Static, so one flag is shared by every instance of this fragment; it is cleared while a
     * create or update request is subscribed, set back on failure, and read by
     * onPrepareOptionsMenu.
     */
    @Keep
    public static final ObservableBoolean canInput = new ObservableBoolean();
    public static final Class<ItemQscCreateReturnBinding> itemQscCreateReturnBindingClass = ItemQscCreateReturnBinding.class;

    /**
     * Static, so it cannot reach stockDetails; it posts the clicked view on the event bus, and
     * onItemRemove, subscribed on the instance, removes the row using the view's Integer tag as
     * the index.
     */
    @Keep
    public static final View.OnClickListener removeItemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeItem(v);
        }
    };
    /**
     * Farms the return can be booked to: just the current farm when the org is a farm, otherwise
     * the farms listed under the org. selectedFarm indexes into it.
     */
    @Keep
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();
    @Keep
    public final ObservableInt selectedFarm = new ObservableInt();
    @Keep
    public final ObservableArrayList<Item> stockDetails = new ObservableArrayList<>();
    /**
     * Caches one stock list per category, so a later row of the same category reuses and shares
     * the list already filled by the first search.
     */
    public Map<Category, ObservableList<Stock>> map = new HashMap<>();
    /**
     * Categories offered by the picker; fetched on the first selectCategory call and reused
     * afterwards.
     */
    @NonNull
    final ArrayList<Category> Icategories = new ArrayList<>();
    private FragmentCreateReturnBillBinding fragmentCreateReturnBillBinding;
    /**
     * Set in onActivityCreated: true when there is no bill to edit. It routes the save click and
     * controls menu visibility.
     */
    private boolean isAddReturnBill = false;
    @Keep
    public final View.OnClickListener tvSelectCategoryOnClick = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            selectCategory();
        }
    };
    @Keep
    public final View.OnClickListener tvAddUsageBillOnClick = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            handelReturnBill();
        }
    };

    public CreateReturnBillFragment() {
        super(ItemTcAgriQscBillDetailBinding.class, CreateReturnDetailFragment.class);
    }

    @NonNull
    @Override
    protected Single<SimpleResponse> requestDelete() {
        return Service.deleteReturnBill(bill);
    }

    /**
     * With a non-farm org, the farm chosen from farms is sent along with the org; with a farm org,
     * the farm itself is the only place sent. An empty farms list yields an error Single instead
     * of a request.
     */
    @NonNull
    @Override
    protected Single<SimpleResponse> requestCreate() {
        Single<SimpleResponse> single;
        if (farm.type != OrgType.FARM) {
            if (farms.isEmpty()) {
                Toast.makeText(getActivity(), "该公司下没有地块", Toast.LENGTH_LONG).show();
                // Returning an error here stops the request from being sent. The toast has already
                // told the user why.
                return Single.error(new RuntimeException(farm + "公司下没有地块"));
            } else {
                OrgNode farm = farms.get(selectedFarm.get());
                single = Service.createReturnBill(number, dateTime, farm, this.farm, User.currentUser(), remark, list);
            }
        } else {
            single = Service.createReturnBill(number, dateTime, this.farm, User.currentUser(), remark, list);
        }
        return single;
    }

    /**
     * Unlike requestCreate, this always reads farms, which onActivityCreated fills with the farm
     * itself when the org is a farm.
     */
    @NonNull
    @Override
    protected Single<SimpleResponse> requestUpdate() {
        if (farms.isEmpty()) {
            return Single.error(new IllegalStateException("没有选中地块"));
        }
        OrgNode farm = farms.get(selectedFarm.get());
        return Service.updateReturnBill2(bill, dateTime, remark, list, farm);
    }

    /**
     * Request code 1 is the one onActivityResult checks for the picked category.
     */
    private void gotoCategoryListBillActivity() {
        Intent intent = new Intent(getActivity(), CategoryListBillActivity.class);
        intent.putParcelableArrayListExtra("CategoryList", Icategories);
        startActivityForResult(intent, 1);
    }

    /**
     * The tag is unboxed to an int first, so remove(int) drops the row at that position rather
     * than searching for an equal object.
     */
    @Subscribe
    public void onItemRemove(@NonNull View view) {
        int index = (Integer) view.getTag();
        stockDetails.remove(index);
    }

    private static void removeItem(View v) {
        int position = (Integer) v.getTag();
        eventBus.post(v);
    }

    /**
     * doAfterTerminate opens the picker only once the category fetch has ended, after its results
     * have been passed to the list setter.
     */
    private void selectCategory() {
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

    private void addReturnBill() {
        // list is replaced with an empty one before rows are validated, so each save starts from
        // scratch; the first invalid row stops the save after checkItemOK has shown its toast.
        list = new MaterialList(new JSONArray(0));
        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Item item : stockDetails) {
            if (checkItemOK(item) == 0) {
                // Each row contributes its selected stock and its amount text as typed; null is
                // passed where editReturnBill passes the detail being replaced.
                list.add(new StockDetail(null, item.entries.get(item.selectedItem.get()), item.value.get().toString()));
            } else {
                return;
            }
        }

        // canInput goes false when the request is subscribed and returns to true only on a failed
        // response or an error; on success the activity closes.
        requestCreate()
                .doOnSubscribe(BindingUtils.set(canInput, false))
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
     * Returns 0 when the row can be saved; otherwise it shows a toast and returns a nonzero code:
     * 1 for a missing amount or an empty stock list, 2 for an amount of zero or below, and 4 for
     * text that is not a number. For example, "3.5" gives 0, "0" gives 2 and "abc" gives 4.
     */
    private int checkItemOK(Item item) {
        int sCode = 0;
        if (item.value == null) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode = 1;
        } else if (item.value.get() == null || item.value.get().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode = 1;
        } else {
            if (item.entries != null && item.entries.size() > 0) {
                // The stock is read before parsing so that the error toast can name the material.
                Stock stock = item.entries.get(item.selectedItem.get());
                try {
                    Float itemUCount = Float.valueOf(item.value.get().toString().trim());
                    if (itemUCount <= 0) {
                        Toast.makeText(getActivity(), "物料的数量值不能小于或等于 0 ！", Toast.LENGTH_SHORT).show();
                        sCode = 2;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), stock.MaterialName() + " - 输入非法数量值！", Toast.LENGTH_SHORT).show();
                    sCode = 4;
                }
            } else {
                Toast.makeText(getActivity(), "物料种类不能为空，请稍后选中重新添加！", Toast.LENGTH_SHORT).show();
                sCode = 1;
            }
        }
        return sCode;
    }

    /**
     * The row is added at once while the search fills its stock list asynchronously, so choices
     * appear as results arrive; search errors go to Utils.ignoreError.
     */
    private void addStockDetails(Category cate, ObservableList<Stock> stock) {
        // No cached list for this category yet: make one and cache it so later rows of the
        // category share it.
        if (stock == null) {
            stock = new ObservableArrayList<Stock>();
            map.put(cate, stock);
        }
        Service.searchMaterial(farm, cate, null)
                .subscribe(ListUtils.setTo(stock, Utils.ignoreError));
        Item item = new Item(cate, stock);
        stockDetails.add(item);
    }

    /**
     * Validates every row, then reconciles the inherited list with the rows instead of rebuilding
     * it. For example, details A(2) and B(5) against rows A "3" and C "1" end as A(3) and C(1): A
     * is replaced, B removed and C appended.
     */
    private void editReturnBill() {
        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < stockDetails.size(); i++) {
            Item item = stockDetails.get(i);
            if (checkItemOK(item) == 0) {
                continue;
            } else {
                return;
            }
        }

        Item found = null;
        ArrayList<StockDetail> removeStockDetailList = new ArrayList<>();
        ArrayList<Item> remainingItems = new ArrayList<>(stockDetails);
        List<StockDetail> stoDList = list.Items();
        // Each existing detail is matched against the first still-unmatched row whose selected
        // stock equals it, so two rows with the same stock pair with two details in order.
        for (int index = 0; index < stoDList.size(); index++) {
            StockDetail stockDetail = stoDList.get(index);
            for (int i = 0; i < remainingItems.size(); i++) {
                Item item = remainingItems.get(i);
                Stock stock = item.entries.get(item.selectedItem.get());
                if (stock.equals(stockDetail.stock)) {
                    found = item;
                    break;
                }
            }
            if (found == null) {
                // Details are only marked here; removing them inside the loop would shift the
                // indexes that list.set relies on.
                removeStockDetailList.add(stockDetail);
            } else {
                // A changed amount replaces the detail in place, passing the old detail along; an
                // equal amount leaves it untouched.
                if (!found.value.get().equals(stockDetail.strAmount())) {
                    list.set(index, new StockDetail(stockDetail, found.entries.get(found.selectedItem.get()), found.value.get().toString()));
                }
                // A matched row is taken out of remainingItems, so only new rows remain for the loop
                // below. The displayed list keeps it.
                remainingItems.remove(found);
                found = null;
            }
        }
        for (StockDetail removeStockDetail : removeStockDetailList) {
            list.remove(removeStockDetail);
        }

        // Rows left unmatched after the loop are appended as new details.
        for (Item itemT : remainingItems) {
            if (itemT.value == null) {
                Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else if (itemT.value.get() == null || itemT.value.get().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Stock s = itemT.entries.get(itemT.selectedItem.get());
                list.add(new StockDetail(null, s, itemT.value.get().toString()));
            }
        }

        requestUpdate()
                .doOnSubscribe(BindingUtils.set(canInput, false))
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

    private void handelReturnBill() {
        if (isAddReturnBill) {
            addReturnBill();
        } else {
            editReturnBill();
        }
    }

    /**
     * Each saved detail becomes a row whose stock list holds only that detail's stock, so
     * selectedItem 0 points at it, with its amount as the text; addNewCateToEntries then extends
     * these lists.
     */
    private void loadStockDetails() {
        for (StockDetail stockDetail : bill.detail.Items()) {
            Stock stockBase = stockDetail.stock;
            Category cate = stockBase.category;
            ObservableList<Stock> stockObservableList = new ObservableArrayList<>();
            stockObservableList.add(stockBase);
            Item item = new Item(cate, stockObservableList);
            item.value.set(stockBase.amount.toString().trim());
            stockDetails.add(item);
        }
    }

    /**
     * For each row, searches the category of its first stock and appends materials whose
     * MaterialID is not already listed. Appending keeps index 0, the saved stock, selected. Every
     * row runs its own search, even when rows share a category.
     */
    private void addNewCateToEntries() {
        if (stockDetails.size() > 0) {
            for (final Item item : stockDetails) {
                Service.searchMaterial(farm, item.entries.get(0).category, null).subscribe(new Consumer<Stock>() {
                    @Override
                    public void accept(Stock stock) throws Exception {
                        boolean isAdd = false;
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentCreateReturnBillBinding = FragmentCreateReturnBillBinding.inflate(inflater, container, false);
        fragmentCreateReturnBillBinding.setFragment(this);
        return fragmentCreateReturnBillBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For a non-farm org, the farms under it are loaded; once the list completes, an edited
        // bill's out farm is selected if it is in the list, else the selection stays at 0.
        if (farm.type != OrgType.FARM) {
            Service.listFarm(farm)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (bill != null) {
                                int index = CreateReturnBillFragment.this.farms.indexOf(bill.out);
                                if (index >= 0) {
                                    selectedFarm.set(index);
                                }
                            }
                        }
                    }).subscribe(ListUtils.setTo(farms, Utils.ignoreError));
        } else {
            farms.add(farm);
        }
        final Activity activity = getActivity();
        // A header bound to this fragment is inflated into the activity's app_bar_layout, so the
        // hosting activity must contain that view.
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.app_bar_layout);
        IncludeTcAgriQscCreateReturnBinding.inflate(getLayoutInflater(savedInstanceState), layout, true).setFragment(this);
        if (bill == null) {
            isAddReturnBill = true;
            activity.setTitle("新增退料单");
            // New bills get a number made of TLD followed by the current time as yyyyMMddHHmmss.
            number.set("TLD" + UTCDateTimeFormat.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            stockDetails.clear();
        } else {
            isAddReturnBill = false;
            activity.setTitle("修改退料单");
            // Only edit mode asks for the options menu here.
            setHasOptionsMenu(true);
            number.set(bill.num);
            loadStockDetails();
            addNewCateToEntries();
        }
        // Re-enabled on every start because the flag is static and stays false after an earlier
        // screen's successful save closed it.
        canInput.set(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the category picker's result is handled; a picked category reuses its cached stock
        // list, or addStockDetails creates one when map has none.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Category cate = data.getParcelableExtra("cate");
            if (cate != null) {
                ObservableList<Stock> stock = map.get(cate);
                addStockDetails(cate, stock);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Items are enabled only when input is open and no refresh is running; create and submit
        // are shown only when adding a bill, delete always.
        boolean b = canInput.get() && !isRefreshing.get();
        super.onPrepareOptionsMenu(menu);
        MenuItem create = menu.findItem(com.wq.photo.R.id.menu_create_item);
        if (create != null) {
            create.setEnabled(b);
            create.setVisible(isAddReturnBill);
        }

        MenuItem submit = menu.findItem(R.id.menu_submit);
        if (submit != null) {
            // Submit also needs an existing bill or a non-empty inherited items list.
            submit.setEnabled(b && (bill != null || !items.isEmpty()));
            submit.setVisible(isAddReturnBill);
        }

        MenuItem delete = menu.findItem(R.id.menu_delete);
        if (delete != null) {
            delete.setEnabled(b).setVisible(true);
        }
    }

    /**
     * One form row: entries are the stock choices, selectedItem indexes into them and value holds
     * the amount text as typed; checkItemOK decides whether it can be saved.
     */
    public static class Item {
        public final ObservableInt selectedItem = new ObservableInt();
        public final ObservableField<CharSequence> value = new ObservableField<>();
        public final Category cate;
        public final ObservableList<Stock> entries;

        Item(Category cate, ObservableList<Stock> stockOList) {
            this.cate = cate;
            this.entries = stockOList;
        }
    }


}
