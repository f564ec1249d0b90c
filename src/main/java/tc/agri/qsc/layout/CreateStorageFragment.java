/*
 * Builds and submits an inbound storage bill as a list of rows, each pairing a material category
 * with a choosable stock and a typed quantity. onActivityCreated loads the farm list and inflates
 * the header. It then either starts an empty bill with a generated number, or fills rows from the
 * existing bill's details and widens each row's choices through a material search. Rows are added
 * from a chosen category through getStockDetailsByCategory and removed by posting the clicked view
 * on the event bus. On submit, rows are checked by checkItemOk, copied into the MaterialList
 * `list` and sent by requestCreate or requestUpdate, with the static canInput flag cleared while a
 * request runs and set again on failure.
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
import tc.agriculture.databinding.FragmentCreateStorageBillBinding;
import tc.agriculture.databinding.IncludeTcAgriQscCreateStorageBinding;
import tc.agriculture.databinding.ItemQscCreateStorageBinding;
import tc.agriculture.databinding.ItemTcAgriQscStorageDetailBinding;
import tc.base.data.Category;
import tc.base.ui.R;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.SimpleResponse;
import tc.util.ShowAlertDialog;
import tc.util.UTCDateTimeFormat;

public final class CreateStorageFragment extends AbstractBillEditorFragment {
    private FragmentCreateStorageBillBinding fragmentCreateStorageBillBinding;
    /**
     * Orgs offered for the bill: loaded from the service for a non-farm org, or just `farm` itself
     * when it is a farm; farmSelectedIndex is a position in this list.
     */
    @Keep public final ObservableList<OrgNode> farms = new ObservableArrayList<>();
    @Keep public final ObservableInt farmSelectedIndex = new ObservableInt();
    /**
     * Static category read by the selectCategory listener; if it is still null when clicked,
     * getStockDetailsByCategory adds no row.
     */
    public static Category categoryType;
    /**
     * Static, so one flag is shared by every instance; it is cleared when a request is subscribed,
     * set at the end of onActivityCreated and after a failed request, and read by
     * onPrepareOptionsMenu.
     */
    @Keep    public final static ObservableBoolean canInput = new ObservableBoolean();

    /**
     * Editable rows shown in the form; onItemRemove treats a view tag as a position in this list.
     */
    @Keep public final ObservableArrayList<Item> stockDetails = new ObservableArrayList<>();
    public static final Class<ItemQscCreateStorageBinding> itemQscCreateStorageBindingClass = ItemQscCreateStorageBinding.class;
    /**
     * One stock list per category, so rows created for the same category share the same
     * ObservableList, and each new row subscribes a fresh search into it.
     */
    public Map<Category, ObservableList<Stock>> map = new HashMap<>();
    @Keep
    public final static View.OnClickListener removeItem =new View.OnClickListener() {
        @Override public void onClick(View v) {
            removeItemVoid(v);
        }
    };
    @NonNull
    final ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * True when there is no bill; chooses create versus update on submit and the visibility of the
     * create and submit menu items.
     */
    private boolean isAddUsageBill = false;
    @Keep
    public final View.OnClickListener selectCategory =new View.OnClickListener() {
        @Override public void onClick(@NonNull View v) {

            CreateStorageFragment.this.getStockDetailsByCategory(categoryType);
        }
    };

    @Keep
    public final View.OnClickListener addStorageBill = new View.OnClickListener() {
        @Override public void onClick(@NonNull View v) {
            CreateStorageFragment.this.handelStorageBill();
        }
    };
    /**
     * Hands the detail row binding and the detail fragment class to the base editor.
     */
    public CreateStorageFragment() {
        super(ItemTcAgriQscStorageDetailBinding.class, CreateStorageDetailFragment.class);
    }

    @NonNull
    @Override protected Single<SimpleResponse> requestCreate() {
        // A non-farm org must have at least one farm loaded; otherwise the toast is shown and the
        // returned Single fails with an exception.
        if (farm.type != OrgType.FARM) {
            if (farms.isEmpty()) {
                Toast.makeText(getActivity(), "该公司下没有地块", Toast.LENGTH_LONG).show();
                return Single.<SimpleResponse>error(new RuntimeException(farm + "公司下没有地块"));
            }
            OrgNode node = farms.get(farmSelectedIndex.get());
            return Service.createStorageBill(number, dateTime, farm, User.currentUser(), remark, list);
        } else {
            return Service.createStorageBill(number, dateTime, farm, User.currentUser(), remark, list);
        }
    }

    @NonNull
    @Override protected Single<SimpleResponse> requestDelete() {
        // Deletes the bill being edited, so bill must be non-null here.
        return Service.deleteStorageBill(bill);
    }

    @NonNull
    @Override protected Single<SimpleResponse> requestUpdate() {
        // Sends the MaterialList `list` as rebuilt by editStorageBillVoid, together with the
        // current date and remark.
        return Service.updateStorageBill(bill, dateTime,remark, list);
    }

    private void gotoCategoryListBillActivity() {
        Intent intent = new Intent(getActivity(), CategoryListBillActivity.class);
        intent.putParcelableArrayListExtra("CategoryList", categoryList);
        // Request code 1 is the one onActivityResult accepts before reading the chosen category.
        startActivityForResult(intent, 1);
    }

    /**
     * Receives the views posted by removeItemVoid; the cast yields a primitive int, so remove
     * drops the row at that position, and a tag outside the list throws IndexOutOfBoundsException.
     */
    @Subscribe public void onItemRemove(@NonNull View view) {
        int index = (Integer)view.getTag();
        stockDetails.remove(index);
    }

    private static void removeItemVoid(View v){
        int index=(Integer) v.getTag();
        // Delivery to onItemRemove only happens while this fragment is registered with eventBus.
        eventBus.post(v);
    }

    private void handelStorageBill(){
        // The dialog is opened just before the create or update request and dismissed in its
        // response consumers.
        if (isAddUsageBill)
            addStorageBillVoid();
        else
            editStorageBillVoid();
    }

    /**
     * Runs the four steps below; steps two and three rewrite `list` in place before requestUpdate
     * sends it.
     */
    private void editStorageBillVoid(){
        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 第一步检测所有物料的值是否正确
        int i;
        for (i = 0; i < stockDetails.size(); i++) {
            Item item=stockDetails.get(i);
            // checkItemOk shows its own toast, so an invalid row just ends the submit before
            // `list` is touched.
            if(checkItemOk(item)!=0) return;
        }

        // 第二步更新已有的数据，移除已删除的数据
        Item found =null;
        ArrayList<StockDetail> removeStockDetailList = new ArrayList<>();
        ArrayList<Item> matchedItems = new ArrayList<>();
        List<StockDetail> stoDList=list.Items();
        // Each existing detail takes the first not-yet-matched row whose selected stock equals its
        // stock. Example: details A and B with rows B and C; A finds no row and is removed, B is
        // matched and checked for a new amount, and C is added in step three.
        for (int index = 0; index < stoDList.size(); index++) {
            StockDetail stockDetail= stoDList.get(index);
            for (i = 0; i < stockDetails.size(); i++) {
                Item item = stockDetails.get(i);
                Stock stock = item.entries.get(item.selectedItem.get());
                if (stock.equals(stockDetail.stock) && !matchedItems.contains(item)) {
                    found =item;
                    break;
                }
            }
            if (found!=null) {
                // Compares the row's text with the stored amount text, and replaces the detail
                // only when they differ.
                if (!found.value.get().equals(stockDetail.strAmount())) {
                    // Replacing at the same index keeps the list order; the new detail is built
                    // from the old one plus the row's stock and text.
                    list.set(index, new StockDetail(stockDetail, found.entries.get(found.selectedItem.get()), found.value.get().toString()));
                }
                // Matched rows are recorded in matchedItems, so step three only adds rows with no
                // existing detail.
                matchedItems.add(found);
                found=null;
            }else{
                removeStockDetailList.add(stockDetail);
            }
        }
        // Removals wait until after the loop so the indexes used by list.set above stay valid
        // while iterating.
        for(StockDetail removeStockDetail:removeStockDetailList){
            list.remove(removeStockDetail);
        }
        // 第三步，在库存表 list . 里增加新增加的 在 StockDetails
        for(Item item1:stockDetails){
                if (matchedItems.contains(item1)) continue;
                if(checkItemOk(item1)==0){
                    Stock stockTemp = item1.entries.get(item1.selectedItem.get());
                    list.add(new StockDetail(null, stockTemp, item1.value.get().toString()));
                }else{
                    return;
                }
            }
        // 第四步网络请求更新
        final ShowAlertDialog submitting = new ShowAlertDialog(getActivity());
        submitting.showSubmiting();
        // The returned Single disables input on subscribe; success sets RESULT_OK and finishes the
        // activity, while a failure keeps the form open and enables input again.
        requestUpdate()
                .doOnSubscribe(BindingUtils.set(canInput, false))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override public void accept(SimpleResponse simpleResponse) throws Exception {
                        submitting.dismissDialog();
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
                    @Override public void accept(Throwable throwable) throws Exception {
                        submitting.dismissDialog();
                        Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                        canInput.set(true);
                    }
                });
    }

    private void addStorageBillVoid(){
        // Each attempt starts from an empty list, so rows left by an attempt that stopped midway
        // are not added twice.
        list = new MaterialList(new JSONArray(0));
        if (stockDetails == null || stockDetails.size() == 0) {
            Toast.makeText(getActivity(), "物料列表不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        for(Item item:stockDetails){
            // The first invalid row stops the submit, leaving `list` only partly filled until the
            // next attempt resets it.
            if(checkItemOk(item)==0){
                list.add(new StockDetail(null, item.entries.get(item.selectedItem.get()), item.value.get().toString()));
            }else{
               return;
            }
        }
        final ShowAlertDialog submitting = new ShowAlertDialog(getActivity());
        submitting.showSubmiting();
        // Same flow as the update request, except that success finishes without setting a result.
        requestCreate()
                .doOnSubscribe(BindingUtils.set(canInput, false))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override public void accept(SimpleResponse simpleResponse) throws Exception {
                        submitting.dismissDialog();
                        if (simpleResponse.isSucceed()) {
                            Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                            canInput.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        submitting.dismissDialog();
                        Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
                        canInput.set(true);
                    }
                });
    }

    /**
     * Returns 0 when the row is valid, 1 for a missing value or no entries, 2 for a quantity at or
     * below zero and 4 for text that does not parse; every nonzero code comes with a toast.
     * Example: " 3 " trims to 3.0 and returns 0, "0" returns 2, and "abc" returns 4.
     */
    private int checkItemOk(Item item){
        int sCode=0;
        if ( item.value==null) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode=1;
        }else if(item.value.get() == null || item.value.get().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "物料列表的数量值不能为空！", Toast.LENGTH_SHORT).show();
            sCode=1;
        }else if(item.entries != null && item.entries.size()>0) {
            // The stock is fetched before parsing so the parse-error toast can name its material;
            // selectedItem must be a valid position in entries.
            Stock stock =item.entries.get(item.selectedItem.get());
            try{

                Float itemUCount=Float.valueOf(item.value.get().toString().trim());
                if(itemUCount<=0) {
                    Toast.makeText(getActivity(), "物料的数量值不能小于或等于 0 ！", Toast.LENGTH_SHORT).show();
                    sCode=2;
                }
            }catch (Exception e){
                Toast.makeText(getActivity(), stock.MaterialName()+" - 输入非法数量值！", Toast.LENGTH_SHORT).show();
                sCode=4;
            }
        }else{
            Toast.makeText(getActivity(), "物料种类不能为空，请稍后选中重新添加！", Toast.LENGTH_SHORT).show();
            sCode=1;
        }
        return sCode;
    }

    private void selectCategoryVoid(){
        // Categories are fetched only while the cached list is empty; doAfterTerminate opens the
        // picker after the fetch ends, on success or error.
        if(categoryList.size()==0){
            Service.listAllCategory()
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            gotoCategoryListBillActivity();
                        }
                    })
                    .subscribe(ListUtils.setTo(categoryList));
        }else{
            gotoCategoryListBillActivity();
        }
    }

    /**
     * Each saved detail becomes a row whose entries hold just its own stock, so selectedItem's
     * default of 0 points at that stock and unchanged rows match their detail in
     * editStorageBillVoid.
     */
    private void loadStockDetails(){
        for (StockDetail stockDetail:bill.detail.Items()) {
            Stock stock = stockDetail.stock;
            Category cate=stock.category;
            ObservableList<Stock> stocks = new ObservableArrayList<>();
            stocks.add(stock);
            Item item = new Item(cate, stocks);
            item.value.set(stock.amount.toString().trim());
            stockDetails.add(item);
        }
    }

    private void getStockDetailsByCategory(Category cate){
        if(cate!=null){
            ObservableList<Stock> stocks = map.get(cate);
            if (stocks == null) {
                stocks = new ObservableArrayList<>();
                map.put(cate, stocks);
            }
            // The row is added at once while the search fills `stocks` later, so its entries can
            // still be empty on submit, which checkItemOk reports with code 1; errors are ignored.
            Service.searchMaterial(farm, cate,null)
                    .subscribe(ListUtils.setTo(stocks, Utils.ignoreError));
            Item item = new Item(cate, stocks);
            stockDetails.add(item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentCreateStorageBillBinding = FragmentCreateStorageBillBinding.inflate(inflater, container, false);
        // Binding the fragment lets the layout reach its public observable fields and listeners.
        fragmentCreateStorageBillBinding.setFragment(this);
        return fragmentCreateStorageBillBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(farm.type!= OrgType.FARM) {
            // Farms arrive asynchronously; on completion the bill's `in` org is selected, and
            // indexOf gives -1 if it is not in the list.
            Service.listFarm(farm)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (bill != null) {
                                int index = farms.indexOf(bill.in);
                                farmSelectedIndex.set(index);
                            }
                        }
                    })
                    .subscribe(ListUtils.setTo(farms, Utils.ignoreError));
        }else {
            farms.add(farm);
        }

        Activity activity=getActivity();
        ViewGroup layout=(ViewGroup) activity.findViewById(R.id.app_bar_layout);
        // The header binding is attached to the hosting activity's app bar rather than to this
        // fragment's own view.
        IncludeTcAgriQscCreateStorageBinding.inflate(getLayoutInflater(savedInstanceState),layout,true).setFragment(this);
        if(bill==null) {
            isAddUsageBill = true;
            activity.setTitle("新增入库单");
            // A new bill number is "RKD" followed by the current time formatted as a 14-digit
            // yyyyMMddHHmmss stamp.
            number.set("RKD" + UTCDateTimeFormat.format(System.currentTimeMillis(), "yyyyMMddHHmmss"));
            stockDetails.clear();
        }else{
            isAddUsageBill=false;
            activity.setTitle("修改入库单");
            // Only an existing bill gets the options menu.
            setHasOptionsMenu(true);
            number.set(bill.num);
            loadStockDetails();
            // Must follow loadStockDetails, since it iterates the rows that call creates.
            addNewCateToEntries();
        }
        // Input is enabled only once the form has been set up.
        canInput.set(true);
    }

    private void addNewCateToEntries(){
        if(stockDetails.size()>0){
            // A stock found for a row's category is appended to that row's entries only when no
            // entry there has the same MaterialID.
            for (final Item item : stockDetails) {
            // One search is run per row; each row's entries list here is the single-stock list
            // made in loadStockDetails, so additions widen only that row's choices.
            Service.searchMaterial(farm, item.cate,null)
                    .subscribe(new Consumer<Stock>() {
                @Override
                public void accept(Stock stock) throws Exception {
                    {
                        boolean isAdd=false;
                        for(Stock stockOfItem:item.entries){
                            if(stockOfItem.MaterialID()==stock.MaterialID()){
                                isAdd=true;
                                break;
                            }
                        }
                        if(!isAdd)
                            item.entries.add(stock);
                    }
                }
            }, Utils.ignoreError);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen category under "cate"; a null category adds no row.
            Category cate = data.getParcelableExtra("cate");
            getStockDetailsByCategory(cate);
        }
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // canNotRefresh is true only when input is allowed and no refresh is running.
        boolean canNotRefresh = canInput.get() && !isRefreshing.get();
        super.onPrepareOptionsMenu(menu);

        MenuItem item=menu.findItem(com.wq.photo.R.id.menu_create_item);
        if (item != null) {
            item.setEnabled(canNotRefresh);
            item.setVisible(isAddUsageBill);
        }

        item=menu.findItem(R.id.menu_submit);
        if (item != null) {
            // Submit also needs either an existing bill or a non-empty base `items` list, which is
            // a different list from stockDetails.
            item.setEnabled(canNotRefresh && (bill != null || !items.isEmpty()));
            item.setVisible(isAddUsageBill);
        }

        item=menu.findItem(R.id.menu_delete);
        if (item != null)
            item.setEnabled(canNotRefresh).setVisible(true);
    }

    /**
     * One form row: cate is its category, entries are the stocks it can choose from, selectedItem
     * is the chosen position in entries, and value is the quantity text typed by the user.
     */
    public static class Item {
        @Keep public final ObservableInt selectedItem = new ObservableInt();

        public final Category cate;
        public final ObservableList<Stock> entries;
        public final ObservableField<CharSequence> value=new ObservableField<>();

        Item(Category cate, ObservableList<Stock> entries) {
            this.cate = cate;
            this.entries = entries;
        }
    }
}
