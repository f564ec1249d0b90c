/*
 * Creates or edits an inventory record for a stored product. The launching intent decides the
 * mode: a record under the empty extra key switches to update mode and prefills date, operator,
 * quantity, unit label and attachments; otherwise a blank record is started. Three spinners
 * cascade: the farm spinner (spinner3) is filled first, a farm selection requests products for
 * spinner1, and a product selection requests batches for spinner2, with each refill clearing the
 * choices that depend on it and preselecting the entry that matches the edited record. Attachment
 * taps and deletions arrive through the default EventBus, and removed stored attachments are
 * collected as IDs for the update. Submit validates the inputs, sends a create or update request
 * with input disabled until it ends, and closes the screen on success.
 */
package tc.agri.qsc.layout;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wq.photo.widget.PickConfig;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.AttachmentEntity;
import tc.agri.qsc.data.InventoryRecordsList;
import tc.agri.qsc.data.ProductBatch;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.data.UnitType;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductStorageEditBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductStorageAttachmentBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.Disposables;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ShowAlertDialog;
import tc.util.ShowImageActivity;
import tc.util.UTCDateTimeFormat;

public class ProductStorageEditActivity extends AppCompatActivity implements AbstractBillEditorFragment.ShowAndFinish.ProvidesResultData
{
    private ActivityProductStorageEditBinding binding;
    private TraceabilityService request;
    /**
     * Subscriptions of the product and batch lookups, each disposed in onDestroy. Submit requests
     * are kept in disposables instead.
     */
    private final Collection<Disposable> disposable = new ArrayList<>();
    private final ShowAlertDialog dialog = new ShowAlertDialog(this);
    /**
     * spinner3 holds farms, spinner1 products and spinner2 batch levels. Each spinner's labels are
     * built from its loaded list in the same order, so a position maps straight back into that
     * list.
     */
    private Spinner spinner1,spinner2,spinner3;
    /**
     * orgNode comes from the intent. selectedFarm is set by the farm spinner and stays null until
     * a farm is selected.
     */
    private OrgNode orgNode,selectedFarm;
    /**
     * The record being edited, or null in create mode. Its org, product, level and unit IDs drive
     * the spinner preselection.
     */
    private InventoryRecordsList.ItemsBeanX mProduct;
    private ProductionInfo.ItemsBean selectedProduct;
    private ProductBatch.ItemsBean batch;
    private UnitType.ItemsBean unitType;
    private boolean isUpdate;

    /**
     * Cleared when a submit request is subscribed and set again when that request finishes,
     * whether it succeeded or failed.
     */
    @Keep public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableField<String> operatorNickName = new ObservableField<>();
    /**
     * Starts at 0 in create mode or at the record's quantity in update mode. Submit overwrites it
     * with the parsed quantity text.
     */
    public final ObservableField<Integer> inventoryNumber = new ObservableField<>();
    @Keep public final ObservableField<Date> date = new ObservableField<>(new Date());
    /**
     * Date picker listener that writes the chosen date into date.
     */
    @Keep public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);

    //缩略图
    @Keep public final ObservableList<AttachmentEntity> attaches = new ObservableArrayList<>();

    /**
     * Stored attachments loaded with the record and filled only in onCreate. willUpdateAttach
     * matches removed entries against this list to find their server IDs.
     */
    private final ObservableList<AttachmentEntity> TempAttaches = new ObservableArrayList<>();
    /**
     * Server IDs of stored attachments the user dropped. They are sent with the update request.
     */
    private List<Integer> removeAttachmentIDs = new ArrayList<>();


    /**
     * Item binding class for the attachment list, read by the layout.
     */
    @Keep public final Class<ItemTcAgriQscProductStorageAttachmentBinding> bindingClass = ItemTcAgriQscProductStorageAttachmentBinding.class;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering lets willPickAttach and willUpdateAttach receive what the static handlers
        // post. onDestroy undoes it.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_storage_edit);
        request = Server.create(TraceabilityService.class);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        //_home按键响应
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Input starts enabled. Only a running submit request disables it.
        canInput.set(true);
        spinner1 = binding.spinner1;
        spinner2 = binding.spinner2;
        spinner3 = binding.spinner3;

        binding.editInventoryNumber.setSingleLine(true);
        binding.editOperatorNickName.setSingleLine(true);

        Intent intent = getIntent();
        // "orgID" carries an OrgNode, not a number. When it is absent the farm spinner is never
        // filled, so selectedFarm stays null and submit stops at the plot check.
        orgNode = intent.getParcelableExtra("orgID");
        // The edited record is read from the extra with the empty key. A null result means create
        // mode.
        mProduct = (InventoryRecordsList.ItemsBeanX) intent.getSerializableExtra("");

        if (orgNode != null)
        {
            setTitle(orgNode.orgName);
            // Starts the farm, product and batch cascade. Without an org node, none of the
            // spinners is filled.
            getOrgId();
        }

        if(mProduct == null){
            isUpdate = false;
            // Create mode starts from quantity 0 and an empty operator name.
            inventoryNumber.set(0);
            operatorNickName.set("");
        }else{
            isUpdate = true;
            mProduct.getOrgID();
            String inventoryTime = mProduct.getInventoryTime();
            // The current time is passed as the fallback date for UTCDateTimeFormat.parse.
            Date date1 = UTCDateTimeFormat.parse(inventoryTime,new Date());
            date.set(date1);
            operatorNickName.set(mProduct.getOperatorNickName());
            inventoryNumber.set(mProduct.getInventoryNumber());
            binding.tvUnitName.setText(mProduct.getUnitName());

            // The record's attachment list must be non-null here. An empty list adds nothing.
            if((mProduct.getAttachment().getItems()).size() >= 1){
                // The worker thread only posts back to the UI thread, so the observable lists are
                // changed on the main thread, where the bound views read them.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ArrayList<String> paths = new ArrayList<>();
                                for(InventoryRecordsList.ItemsBeanX.AttachmentBean.ItemsBean itemsBean:mProduct.getAttachment().getItems()){
                                    paths.add(itemsBean.getFilePath());
                                    // The server file path is passed for both path arguments. The
                                    // same instance goes into attaches and TempAttaches, so later
                                    // path matches can find it in both lists.
                                    AttachmentEntity en = new AttachmentEntity(itemsBean.getAttachmentID(),itemsBean.getFileName(),itemsBean.getFilePath(),itemsBean.getFilePath(),itemsBean.getOwnerID());
                                    ProductStorageEditActivity.this.attaches.add(en);
                                    ProductStorageEditActivity.this.TempAttaches.add(en);
                                }

                            }
                        });

                    }
                }
                ).start();
            }

        }

    }

    /**
     * Receives views posted by willShowAttach. A tagged view opens the image viewer on that
     * attachment's thumb. An untagged view opens the picker through pickAttach, seeded with the
     * original paths of the current attachments.
     */
    @Subscribe public void willPickAttach(@NonNull View view) {
        final AttachmentEntity entity = (AttachmentEntity)view.getTag();
        if (entity != null) {
            // A negative request code means the viewer returns no result to onActivityResult.
            startActivityForResult(new Intent(this, ShowImageActivity.class).putExtra("imagePath", entity.getThumb()), -1);
        } else {
            Flowable.fromIterable(attaches).map(AttachmentEntity.toOriginalPath).toList().subscribe(pickAttach);
        }
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops further callbacks from the lookup requests once the screen is destroyed.
        for (Disposable d : disposable) d.dispose();
        super.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled. Since the picker was seeded with the current selection,
        // its result stands for the whole new list and is written into attaches. Stored attachments
        // left out are queued for removal as a delete would. Errors are ignored.
        if (resultCode == RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            final List<String> picked = PickConfig.getPickResult(getBaseContext(), data);
            // Iterates over a copy because willUpdateAttach removes items from attaches during the
            // loop.
            for (AttachmentEntity entity : new ArrayList<>(attaches)) if (!picked.contains(entity.getFilePath())) willUpdateAttach(entity);
            Flowable.fromIterable(picked).map(AttachmentEntity.toAttachment)
                    .subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
        }
    }

    /**
     * Static handlers for the layout, which reach this screen only through the default EventBus.
     * The tapped view is posted to willPickAttach, and the tag of a delete view is posted to
     * willUpdateAttach.
     */
    @Keep public static void willShowAttach(@NonNull View v) { v.setId(v.hashCode()); EventBus.getDefault().post(v); }
    @Keep public static void willDeleteAttach(@NonNull View v) { final AttachmentEntity tag = (AttachmentEntity)v.getTag(); EventBus.getDefault().post(tag); }
    /**
     * Drops an attachment from the list. Each stored attachment whose path is contained in the
     * entity's path has its ID queued for the update. A newly picked local file whose path
     * contains no stored path queues nothing and is only removed from the list.
     */
    @Subscribe public void willUpdateAttach(@NonNull AttachmentEntity entity) {
        for (AttachmentEntity item : TempAttaches) {
            if (entity.getFilePath().contains(item.getFilePath())) {
                removeAttachmentIDs.add(item.getAttachmentID());
            }
        }
        attaches.remove(entity);
    }

    private void getOrgId(){
        // A non-farm node lists its farms into farms and calls initOrgId once the listing
        // completes. Errors are ignored, so after a failed listing the farm spinner is never
        // filled.
        if(orgNode.type != OrgType.FARM){
            Service.listFarm(orgNode).doOnComplete(new Action()
            {
                @Override
                public void run() throws Exception
                {
                    initOrgId(farms);
                }
            }).subscribe(ListUtils.setTo(farms, Utils.ignoreError));
        }
        else
        {
            // A farm node is the only choice.
            farms.add(orgNode);
            initOrgId(farms);

        }
    }


    /**
     * Farm choices in spinner order, so a spinner position indexes straight into this list.
     */
    @Keep public final ObservableList<OrgNode> farms = new ObservableArrayList<>();


    /**
     * Preselects the farm whose ID matches the edited record. Without a match, or in create mode,
     * index 0 is used, and if several farms match, the last one wins. The Spinner also reports its
     * initial selection, which starts the product load without user input. An empty list selects
     * nothing, so selectedFarm stays null.
     */
    private void initOrgId(final ObservableList<OrgNode> farms){
        List<String> OrgNodelists = new ArrayList<>();
        int i = 0, j = 0;
        for(OrgNode orgNode : farms){
            // String.valueOf turns a null name into the label "null" instead of failing.
            OrgNodelists.add(String.valueOf(orgNode.orgName));
            if(mProduct != null)
            if (mProduct.getOrgID() == orgNode.orgID)
            {
                j = i;
            }
            i++;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner3.getContext(), R.layout.spinner_item_d_layout, OrgNodelists);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner3.setAdapter(adapter);
        spinner3.setSelection(j);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selectedFarm = farms.get(position);
                // The farm type is sent as the request's OrgType.
                GetProductionInfo(OrgType.FARM.value, selectedFarm.orgID);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Asks for the farm's products: the first page of up to 1000 entries. A failed request is
     * ignored and leaves the product spinner as it was.
     */
    private void GetProductionInfo(int orgtype,int orgID){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OrgType",orgtype);
        jsonObject.put("OrgID",orgID);
        jsonObject.put("SearchText","");
        jsonObject.put("PageNumber",1);
        jsonObject.put("PageSize",1000);
        request = Server.create(TraceabilityService.class);


        Single<ProductionInfo> infoSingle = request.GetProductionInfo(jsonObject);
        disposable.add(infoSingle.subscribe(new Consumer<ProductionInfo>()
        {
            @Override
            public void accept(final ProductionInfo info) throws Exception
            {

                Log.i("", "" + info);
                // runOnUiThread keeps the spinner update on the main thread, whatever thread
                // delivers the response.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        initProductionInfo(info.getItems());
                    }
                });
            }
        }, Utils.ignoreError));

    }

    /**
     * Rebuilds the product spinner. selectedProduct and batch are cleared first, so a submit stops
     * at its checks until the new lists produce selections. Preselection works as for farms: the
     * last product with the record's product ID wins, otherwise index 0 is used. An empty list
     * leaves selectedProduct null.
     */
    private void initProductionInfo(final List<ProductionInfo.ItemsBean> lists){
        List<String> ProductName = new ArrayList<>();
        selectedProduct = null;
        batch = null;
        int i = 0 ,j = 0;
        for(ProductionInfo.ItemsBean itemsBean : lists){
            ProductName.add(String.valueOf(itemsBean.getProductName()));
            if(mProduct != null)
            if (mProduct.getProductID() == itemsBean.getProductID())
            {
                j = i;
            }
            i++;
        }

        ArrayAdapter<String> adapter_1 = new ArrayAdapter<String>(spinner1.getContext(), R.layout.spinner_item_d_layout, ProductName);
        adapter_1.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner1.setAdapter(adapter_1);
        spinner1.setSelection(j);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                ProductionInfo.ItemsBean itemsBean = lists.get(position);
                selectedProduct = itemsBean;
                // Each product selection, including the initial one the spinner reports, loads
                // that product's batches.
                GetProductBatchByProductID(itemsBean.getProductID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }


    private void GetProductBatchByProductID(int productID){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ProductID",productID);
        request = Server.create(TraceabilityService.class);


        Single<ProductBatch> infoSingle = request.GetProductBatchByProductID(jsonObject);
        disposable.add(infoSingle.subscribe(new Consumer<ProductBatch>()
        {
            @Override
            public void accept(final ProductBatch info) throws Exception
            {

                Log.i("", "" + info);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        initProductBatchByProductID(info.getItems());
                    }
                });
            }
        }, Utils.ignoreError));

    }

    /**
     * Rebuilds the batch spinner, labelling each batch by its level. Level 99 gets its own label,
     * and any other level n reads "n 级", so level 2 shows "2 级". The batch with the record's level
     * is preselected, the last one if several match. An empty list leaves batch null.
     */
    private void initProductBatchByProductID(final List<ProductBatch.ItemsBean> lists){
        List<String> levelNames = new ArrayList<>();
        batch = null;
        int i = 0;int j = 0;
        for(ProductBatch.ItemsBean itemsBean : lists){
            int level = itemsBean.getLevel();
            if(level == 99){
                levelNames.add("特级");
            }else {
                levelNames.add(String.valueOf(level) + " 级");
            }
            if(mProduct != null)
            if (mProduct.getLevel() == itemsBean.getLevel())
            {
                j = i;
            }
            i++;

        }



        ArrayAdapter<String> adapter_2 = new ArrayAdapter<String>(spinner2.getContext(), R.layout.spinner_item_d_layout, levelNames);
        adapter_2.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner2.setAdapter(adapter_2);
        spinner2.setSelection(j);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // batch is the last selection that submit checks.
                batch = lists.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }

    private void GetUnitByType(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UnitTypeID",30);
        Single<UnitType> infoSingle = request.GetUnitByType(jsonObject);
        disposable.add(infoSingle.subscribe(new Consumer<UnitType>()
        {
            @Override
            public void accept(final UnitType info) throws Exception
            {

                Log.i("", "" + info);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        initUnitByType(info.getItems());
                    }
                });
            }
        }));

    }

    /**
     * The unit whose ID matches the edited record is preselected, the last one if several match;
     * otherwise index 0 is used.
     */
    private void initUnitByType(final List<UnitType.ItemsBean> lists){
        List<String> listString = new ArrayList<>();
        int i = 0;
        int j = 0;
        for(UnitType.ItemsBean itemsBean:lists){
            listString.add(String.valueOf(itemsBean.getUnitName()));
            if(mProduct != null)
            if (mProduct.getUnitID() == itemsBean.getUnitID())
            {
                j = i;
            }
            i++;
        }


        ArrayAdapter<String> adapter_2 = new ArrayAdapter<String>(spinner1.getContext(), R.layout.spinner_item_d_layout, listString);
        adapter_2.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner3.setAdapter(adapter_2);
        spinner3.setSelection(j);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                unitType = lists.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }


    /**
     *  新入库
     */
    private void CreateInventoryRecords(){
        //date 日期
        //InventoryNumber 采摘重量
        Single<SimpleResponse> request = Service.CreateInventoryRecords(date,inventoryNumber,selectedProduct.getProductID(),operatorNickName.get(),
                attaches,""+batch.getBatchNo(),310,batch.getBatchID());

        // The request gets the date and quantity observables, the selected product's ID, the
        // operator name, the attachments, and the selected batch's number and ID. Submit has
        // already checked that product and batch are set. Input stays disabled from subscription
        // until the request ends.
        disposables.add(request.doOnSubscribe(BindingUtils.set(canInput, false)).doFinally(BindingUtils.set(canInput, true)).subscribe(new Consumer<SimpleResponse>()
        {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception
            {
                // The progress dialog shown by submit is closed on both outcomes. Any response
                // shows its status text, but only a succeeded one closes the screen, so a rejected
                // record stays editable.
                dialog.dismissDialog();
                if(simpleResponse != null){
                        Log.i("","");
                        Toast.makeText(ProductStorageEditActivity.this,simpleResponse.StatusText,Toast.LENGTH_LONG).show();
                        if(simpleResponse.isSucceed()){
                            finish();
                        }

                }

            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // An error only closes the dialog and is logged, leaving the form as it was.
                dialog.dismissDialog();
                Log.i("", "" + throwable);
            }
        }));

    }

    /**
     * 更新入库单
     */
    private void UpdateInventoryRecords(){

        // Entries whose thumb starts with "http" are left out, so only the other entries are sent
        // as attachments. Dropped stored attachments go separately through removeAttachmentIDs.
        ObservableList<AttachmentEntity> localAttaches = new ObservableArrayList<>();

        for(AttachmentEntity p : attaches){
            if(p.getThumb().startsWith("http")){

            }else{
                localAttaches.add(p);
            }
        }

        // The unit ID is the edited record's own, while batch and product come from the spinners.
        Single<SimpleResponse> request = Service.UpdateInventoryRecords(mProduct.getInventoryID(),date,inventoryNumber,selectedProduct.getProductID(),
                operatorNickName.get(),localAttaches,removeAttachmentIDs,""+batch.getBatchNo(),mProduct.getUnitID(),batch.getBatchID());
        disposables.add(request.doOnSubscribe(BindingUtils.set(canInput, false)).doFinally(BindingUtils.set(canInput, true)).subscribe(new Consumer<SimpleResponse>()
        {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception
            {
                dialog.dismissDialog();
                if(simpleResponse != null){
                    Log.i("","");
                    Toast.makeText(ProductStorageEditActivity.this,simpleResponse.StatusText,Toast.LENGTH_LONG).show();
                    if(simpleResponse.isSucceed()){
                            finish();
                    }
                }

            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                dialog.dismissDialog();
                Log.i("", "" + throwable);
            }
        }));
    }


    @Override public @NonNull Intent data() {
        return null;
    }

    /**
     * Holds the submit requests.
     */
    protected final Disposables disposables = new Disposables();

    /**
     * Opens the multi-pick picker for up to 10 images, with the current paths preselected. Its
     * result comes back to onActivityResult, which recognizes it through
     * PickConfig.isPickRequestCode.
     */
    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>()
    {
        @Override
        public void accept(List<String> strings) throws Exception
        {
                new PickConfig.Builder(ProductStorageEditActivity.this).setPickMode(PickConfig.MODE_MULTIP_PICK).setMaxPickSize(10).setSelectedList(strings).build();
        }
    };

    /**
     * Submit handler. Checks run in this order, and the first failure shows a message and returns:
     * operator name, quantity text, farm, product, batch, then the integer parse. Both texts are
     * trimmed, so text of only spaces counts as empty.
     */
    public void setOnClickBySubmit(View view){
        String number = binding.editInventoryNumber.getText().toString().trim();
        String nickName = binding.editOperatorNickName.getText().toString().trim();
        if(TextUtils.isEmpty(nickName)){
            Toast.makeText(this,"请填写采摘员",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(number)){
            Toast.makeText(this,"请填写采摘内容",Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectedFarm == null){
            Toast.makeText(this,"没有地块可选",Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectedProduct == null){
            Toast.makeText(this,"没有产品可选",Toast.LENGTH_SHORT).show();
            return;
        }
        if(batch == null){
            Toast.makeText(this,"没有产品等级可选",Toast.LENGTH_SHORT).show();
            return;
        }

        // The quantity text must be a whole int such as "12". Text like "12.5" is refused.
        try {
            inventoryNumber.set(Integer.parseInt(number));
        } catch (NumberFormatException e) {
            Toast.makeText(this,"请填写整数",Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed name replaces the bound value, so the request sends it without surrounding
        // spaces.
        operatorNickName.set(nickName);
        // The progress dialog is closed by the request callbacks.
        dialog.showSubmiting();
        // isUpdate was fixed in onCreate by whether a record came with the intent.
        if(!isUpdate){
            CreateInventoryRecords();
        }else{
            UpdateInventoryRecords();
        }

    }
}
