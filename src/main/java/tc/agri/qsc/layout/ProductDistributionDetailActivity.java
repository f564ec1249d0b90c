/*
 * Edits one product distribution record: it creates a new one, or updates or deletes the record
 * passed in the launching intent. Farm, product and batch are picked through three chained
 * spinners; each selection fetches the next level from the server and clears the choices below it.
 * Attachment views reach the activity through EventBus: willShowAttach posts to willPickAttach,
 * and willDeleteAttach posts to willUpdateAttach. Stored attachments the user removes are
 * remembered by ID for the update call. Create, update and delete share the progress dialog, the
 * canInput toggle, submitError and response, which closes the screen on success.
 */
package tc.agri.qsc.layout;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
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
import tc.agri.qsc.data.ProductBatch;
import tc.agri.qsc.data.ProductDistribution;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductDistributionDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductDistributionAttachmentBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.BindingUtils;
import tc.rxjava2.ListUtils;
import tc.rxjava2.Utils;
import tc.service.Server;
import tc.service.SimpleResponse;
import tc.util.ObservableDatePickerHelper;
import tc.util.ShowAlertDialog;
import tc.util.ShowImageActivity;
import tc.util.UTCDateTimeFormat;

public class ProductDistributionDetailActivity extends AppCompatActivity {
    /**
     * Server client, created again before each product or batch fetch.
     */
    private TraceabilityService request;
    private ActivityProductDistributionDetailBinding binding;
    /**
     * Organisation from the launching intent; when present, the farm list is built from it.
     */
    private OrgNode orgNode;
    /**
     * Farm chosen in spinner3; it drives the product fetch.
     */
    private OrgNode selectedFarm;
    /**
     * Product chosen in spinner1; null until the product list arrives and a row is selected, and
     * submit refuses to run while it is null.
     */
    private ProductionInfo.ItemsBean selectedProduct;
    /**
     * Batch chosen in spinner2; it is cleared whenever the product or batch list is rebuilt, so it
     * never belongs to a product other than the current one.
     */
    private ProductBatch.ItemsBean batch;
    /**
     * Record being edited; null in create mode, and its farm, product and batch IDs decide which
     * spinner rows are preselected.
     */
    private ProductDistribution.ItemsBeanX mProduct;
    private Spinner spinner1, spinner2, spinner3;
    /**
     * Subscriptions from fetches and submits, disposed in onDestroy so late responses do not touch
     * a destroyed screen.
     */
    private final Collection<Disposable> disposable = new ArrayList<>();
    private final ShowAlertDialog dialog = new ShowAlertDialog(this);
    /*
         是否为更新界面
     */
    private boolean isUpdate;

    /**
     * Cleared while a create, update or delete request is running and set again when it ends,
     * success or error.
     */
    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableField<String> distributionAdress = new ObservableField<>();
    public final ObservableField<String> recipientNickName = new ObservableField<>();
    public final ObservableField<String> operatorNickName = new ObservableField<>();


    /**
     * Distribution time, now by default or the loaded record's time; the date picker listener
     * below writes the user's choice into it.
     */
    @Keep
    public final ObservableField<Date> date = new ObservableField<>(new Date());
    @Keep
    public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);

    /**
     * Attachments shown in the list; it holds both stored server pictures and newly picked local
     * files.
     */
    @Keep
    public final ObservableList<AttachmentEntity> attaches = new ObservableArrayList<>();
    /**
     * Snapshot of the attachments the loaded record already had, filled once in onCreate and used
     * only to map a removed entity back to its server attachment ID.
     */
    private final ObservableList<AttachmentEntity> TempAttaches = new ObservableArrayList<>();
    /**
     * Item binding class handed to the layout so each attachment row is inflated with its own
     * binding.
     */
    @Keep
    public final Class<ItemTcAgriQscProductDistributionAttachmentBinding> bindingClass
            = ItemTcAgriQscProductDistributionAttachmentBinding.class;

    /**
     * Server IDs of stored attachments the user removed; update sends them so the server drops
     * them.
     */
    private List<Integer> removeAttachmentIDs = new ArrayList<>();

    /**
     * Closes the progress dialog and tells the user that a create, update or delete failed.
     */
    private final Consumer<Throwable> submitError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Log.i("", "" + throwable);
            dialog.dismissDialog();
            Toast.makeText(ProductDistributionDetailActivity.this, "提交失败", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Opens the multi-pick picker with up to 10 pictures, preselecting the given paths so current
     * attachments appear already chosen; the result comes back in onActivityResult.
     */
    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> path) throws Exception {
            new PickConfig.Builder(ProductDistributionDetailActivity.this)
                    .setPickMode(PickConfig.MODE_MULTIP_PICK)
                    .setMaxPickSize(10)
                    .setSelectedList(path)
                    .build();
        }
    };

    /**
     * Farms offered in spinner3; filled either from the server listing or with the single farm
     * node itself.
     */
    @Keep
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

    /**
     * Registers for EventBus first so attachment clicks posted from the list reach this instance,
     * then binds the layout and decides between create and edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_distribution_detail);
        request = Server.create(TraceabilityService.class);
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Input starts enabled; only the submit and delete requests turn it off.
        canInput.set(true);
        spinner1 = binding.spinner1;
        spinner2 = binding.spinner2;
        spinner3 = binding.spinner3;

        binding.editDistributionAdress.setSingleLine(true);
        binding.editRecipientNickName.setSingleLine(true);
        binding.editOperatorNickName.setSingleLine(true);

        // The farm cascade starts only when an organisation was passed; without it no spinner is
        // filled and submit stops at the product check.
        orgNode = getIntent().getParcelableExtra("orgNode");
        if (orgNode != null) {
            setTitle(orgNode.orgName);
            getOrgId();
        }

        // A present record switches to update mode and prefills the text fields, time and
        // attachments; otherwise the fields start empty.
        mProduct = (ProductDistribution.ItemsBeanX) getIntent().getSerializableExtra("");
        if (mProduct == null) {
            isUpdate = false;
            distributionAdress.set("");
            recipientNickName.set("");
            operatorNickName.set("");
        } else {
            isUpdate = true;
            mProduct.getOrgID();
            operatorNickName.set(mProduct.getOperatorNickName());
            distributionAdress.set(mProduct.getDistributionAdress());
            recipientNickName.set(mProduct.getRecipientNickName());

            String s = mProduct.getDistributionTime();
            final Date distributionTime = UTCDateTimeFormat.parse(s, new Date());
            date.set(distributionTime);


            // The loop is posted to the UI thread, so both lists are filled after onCreate
            // returns. Each entity is added to attaches and TempAttaches as the same instance, and
            // its file path serves as both thumbnail and original.
            if (mProduct.getAttachment()!=null){
                if (mProduct.getAttachment().getItems().size() >= 1) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            ProductDistributionDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    final List<String> selected = new ArrayList<>();
                                    for (ProductDistribution.ItemsBeanX.AttachmentBean.ItemsBean item : mProduct
                                            .getAttachment().getItems()) {
                                        selected.add(item.getFilePath());
                                        AttachmentEntity entity = new AttachmentEntity(item.getAttachmentID(), item.getFileName(), item.getFilePath(), item.getFilePath(), item.getOwnerID());
                                        attaches.add(entity);
                                        TempAttaches.add(entity);
                                    }

                                }
                            });
                        }
                    }).start();


                }
            }

        }

    }

    /**
     * Unregisters from EventBus and disposes every tracked subscription, so no posted view or late
     * server reply reaches the finished activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        for (Disposable d : disposable) {
            d.dispose();
        }
        disposable.clear();
        super.onDestroy();
    }

    /**
     * Delete is visible only when an existing record is loaded. Its enabled state is read from
     * canInput at the moment the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(tc.base.ui.R.menu.menu_delete_item, menu);
        final MenuItem delete = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (delete != null) {
            delete.setVisible(mProduct != null);
            delete.setEnabled(canInput.get());
        }
        return true;
    }

    /**
     * Returns true for every item, so none is passed on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == tc.base.ui.R.id.menu_delete) {
            deleteProductDist();
        }
        return true;
    }

    /**
     * Reads the trimmed text straight from the edit views and checks product, batch, address,
     * recipient and operator in that order, stopping at the first failure with a toast. For
     * example, an address of "   " trims to "" and fails the address check before the recipient is
     * looked at.
     */
    public void setOnClickBySubmit(View view) {
        String distributionAdress = binding.editDistributionAdress.getText().toString().trim();
        String recipientNickName = binding.editRecipientNickName.getText().toString().trim();
        String operatorNickName = binding.editOperatorNickName.getText().toString().trim();

        if (selectedProduct == null) {
            Toast.makeText(this, "没有产品可选", Toast.LENGTH_SHORT).show();
            return;
        }
        if (batch == null) {
            Toast.makeText(this, "没有产品批次可选", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(distributionAdress)) {
            Toast.makeText(this, "请填写目的地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(recipientNickName)) {
            Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(operatorNickName)) {
            Toast.makeText(this, "请填写配送员", Toast.LENGTH_SHORT).show();
            return;
        }

        // The trimmed values go back into the observable fields because create and update read
        // their arguments from those fields.
        this.distributionAdress.set(distributionAdress);
        this.recipientNickName.set(recipientNickName);
        this.operatorNickName.set(operatorNickName);

        if (!isUpdate) {
            createProductDist();
        } else {
            updateProductDist();
        }
    }

    /**
     * Receives the view posted by willShowAttach. A tagged view is an existing attachment and
     * opens the image viewer; an untagged one opens the picker.
     */
    @Subscribe
    public void willPickAttach(@NonNull final View view) {
        final AttachmentEntity tag = (AttachmentEntity) view.getTag();
        if (tag != null) {
            // The negative request code means no result is delivered back to onActivityResult.
            startActivityForResult(new Intent(this, ShowImageActivity.class).putExtra("imagePath", tag.getThumb()), -1);
        } else {
            // Converts the current attachments to their original paths, synchronously, so the
            // picker opens with them preselected.
            Flowable.fromIterable(attaches)
                    .map(AttachmentEntity.toOriginalPath)
                    .toList()
                    .subscribe(pickAttach);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful picker results are handled. Picked paths are mapped to entities and set
        // into attaches, and errors are ignored. Stored attachments left out are queued for
        // removal as a delete would.
        if (resultCode == Activity.RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            final List<String> picked = PickConfig.getPickResult(getBaseContext(), data);
            // Iterates over a copy because willUpdateAttach removes entries from attaches during
            // the loop.
            for (AttachmentEntity entity : new ArrayList<>(attaches)) if (!picked.contains(entity.getFilePath())) willUpdateAttach(entity);
            Flowable.fromIterable(picked)
                    .map(AttachmentEntity.toAttachment)
                    .subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
        }
    }

    /**
     * Static so the layout can call it without an instance; the view is posted to the default bus,
     * where the registered activity's willPickAttach receives it.
     */
    @Keep
    public static void willShowAttach(@NonNull final View v) {
        v.setId(v.hashCode());
        EventBus.getDefault().post(v);
    }

    /**
     * Posts the row's tagged entity; because it is an AttachmentEntity, the bus delivers it to
     * willUpdateAttach.
     */
    @Keep
    public static void willDeleteAttach(@NonNull final View v) {
        final AttachmentEntity tag = (AttachmentEntity) v.getTag();
        EventBus.getDefault().post(tag);
    }

    /**
     * Called for delete clicks and for attachments left out of a new pick. Every stored attachment
     * whose path is a substring of the entity's path has its ID queued. For example, an entity at
     * "img/12.jpg" matches the stored "img/12.jpg" and queues that stored ID, while a freshly
     * picked local file normally matches nothing and is only removed from the list.
     */
    @Subscribe
    public void willUpdateAttach(@NonNull final AttachmentEntity entity) {
        for (AttachmentEntity attachmentEntity : TempAttaches) {
            if (entity.getFilePath().contains(attachmentEntity.getFilePath())) {
                removeAttachmentIDs.add(attachmentEntity.getAttachmentID());
            }
        }
        attaches.remove(entity);
    }


    /**
     * A non-farm organisation lists its farms from the server and builds the spinner once the
     * listing completes; a farm node is used on its own as the only choice.
     */
    private void getOrgId() {
        if (orgNode.type != OrgType.FARM) {
            Service.listFarm(orgNode, 1930)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            initOrgId(farms);
                        }
                    }).subscribe(ListUtils.setTo(farms, Utils.ignoreError));
        } else {
            farms.add(orgNode);
            initOrgId(farms);
        }
    }


    /**
     * Builds the farm spinner and preselects the record's farm, or the first farm when none
     * matches. The loop walks the farms field while the listener indexes orgNodes; both callers
     * pass farms, so the positions agree. The initial selection still reaches the listener once
     * the spinner lays out, which starts the cascade. With an empty list nothing is selected, so
     * selectedProduct stays null and submit stops at its first check.
     */
    private void initOrgId(final ObservableList<OrgNode> orgNodes) {
        final ArrayList<String> guideInfoString3 = new ArrayList<>();
        int i = 0;
        int position3 = 0;
        //寻找当前选项
        for (OrgNode orgNode : farms) {
            guideInfoString3.add(String.valueOf(orgNode.orgName));
            if (mProduct != null && mProduct.getOrgID() == orgNode.orgID) {
                position3 = i;
            }
            i++;
        }
        final ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(spinner3.getContext(), R.layout.spinner_item_d_layout, guideInfoString3);
        spinnerAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner3.setAdapter(spinnerAdapter3);
        spinner3.setSelection(position3);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                ProductDistributionDetailActivity.this.selectedFarm = orgNodes.get(position);
                GetProductionInfo(OrgType.FARM.value, ProductDistributionDetailActivity.this.selectedFarm.orgID);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }


    //获得组织下的产品
    private void GetProductionInfo(int orgType, int orgID) {

        // Requests page 1 with room for 1000 products and an empty search text, so a farm's
        // products arrive in one response and anything past 1000 is not listed.
        final JSONObject json = new JSONObject();
        json.put("OrgType", orgType);
        json.put("OrgID", orgID);
        json.put("SearchText", "");
        json.put("PageNumber", 1);
        json.put("PageSize", 1000);

        request = Server.create(TraceabilityService.class);
        final Single<ProductionInfo> single = request.GetProductionInfo(json);
        // The callback moves the spinner rebuild onto the UI thread whatever thread the response
        // arrives on.
        disposable.add(single
                .subscribe(new Consumer<ProductionInfo>() {
                    @Override
                    public void accept(final ProductionInfo list) throws Exception {
                        Log.i("", "" + list);
                        ProductDistributionDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initProductionInfo(list.getItems());
                            }
                        });

                    }
                }, Utils.ignoreError)
        );
    }

    /**
     * Fills spinner1 with product names and preselects the loaded record's product by ID, or row
     * 0. For example, with products of IDs 5 and 9 and a record holding 9, row 1 is selected. That
     * selection fires the listener, which fetches the batches.
     */
    private void initProductionInfo(final List<ProductionInfo.ItemsBean> productionInfos) {
//  spinner  产品
        selectedProduct = null;
        batch = null;

        final ArrayList<String> guideInfoString1 = new ArrayList<>();
        int i = 0;
        int position1 = 0;

        for (final ProductionInfo.ItemsBean productionInfo : productionInfos) {
            guideInfoString1.add(String.valueOf(productionInfo.getProductName()));
            if (mProduct != null && mProduct.getProductID() == productionInfo.getProductID()) {
                position1 = i;
            }
            i++;
        }

        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(spinner1.getContext(), R.layout.spinner_item_d_layout, guideInfoString1);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner1.setAdapter(spinnerAdapter);
        spinner1.setSelection(position1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

                // The listener indexes the same list used to build the labels, so row positions
                // and products agree.
                ProductDistributionDetailActivity.this.selectedProduct = productionInfos.get(position);
                GetProductBatchByProductID(ProductDistributionDetailActivity.this.selectedProduct.getProductID());

            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }


    //获得产品下的批次
    private void GetProductBatchByProductID(int productID) {

        // Batches are requested by product ID alone; the reply rebuilds spinner2 on the UI thread.
        final JSONObject json = new JSONObject();
        json.put("ProductID", productID);

        request = Server.create(TraceabilityService.class);
        final Single<ProductBatch> single = request.GetProductBatchByProductID(json);
        disposable.add(single
                .subscribe(new Consumer<ProductBatch>() {
                    @Override
                    public void accept(final ProductBatch list) throws Exception {
                        Log.i("", "" + list);
                        ProductDistributionDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initProductBatchByProductID(list.getItems());
                            }
                        });

                    }
                }, Utils.ignoreError)
        );
    }


    /**
     * Labels are the batch IDs themselves, and the loaded record's batch is matched by string
     * equality, falling back to row 0. Only the selection listener sets batch again, so until a
     * row is selected batch stays null and submit refuses.
     */
    private void initProductBatchByProductID(final List<ProductBatch.ItemsBean> productBatchs) {

        batch = null;
        final ArrayList<String> guideInfoString2 = new ArrayList<>();
        int i = 0;
        int position2 = 0;

        for (final ProductBatch.ItemsBean itemsBean : productBatchs) {
            itemsBean.getLevel();
            guideInfoString2.add(itemsBean.getBatchID());
            if (mProduct != null && mProduct.getBatchID().equals(itemsBean.getBatchID())) {
                position2 = i;
            }
            i++;
        }

        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(spinner1.getContext(), R.layout.spinner_item_d_layout, guideInfoString2);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner2.setAdapter(spinnerAdapter);
        spinner2.setSelection(position2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                ProductDistributionDetailActivity.this.batch = productBatchs.get(position);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }


    //创建一条产品分发记录
    private void createProductDist() {
        // Sends every entry in attaches with the chosen product, batch, time and text fields.
        // canInput is off from subscription until the request finishes, and the reply goes to
        // response or submitError.
        dialog.showSubmiting();
        final Single<SimpleResponse> single = Service
                .createProductDist(selectedProduct.getProductID(), batch.getBatchID(), date.get(),
                        distributionAdress.get(), recipientNickName.get(), operatorNickName.get(), attaches);
        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(final SimpleResponse simpleResponse) throws Exception {
                                   response(simpleResponse);
                               }
                           }, submitError
                ));
    }

    //更新产品分发记录
    private void updateProductDist() {
        dialog.showSubmiting();
        // Only pictures picked since loading are uploaded; an "http" thumbnail is on the server already.
        final List<AttachmentEntity> attachmentList = new ArrayList<>();
        for (AttachmentEntity attachmentEntity : attaches)
            if (!attachmentEntity.getThumb().startsWith("http")) attachmentList.add(attachmentEntity);
        // Sends the loaded record's distribution ID along with the new values and the stored
        // attachment IDs collected by willUpdateAttach.
        final Single<SimpleResponse> single = Service
                .updateProductDist(mProduct.getDistributionID(), selectedProduct.getProductID(),
                        batch.getBatchID(), date.get(),
                        distributionAdress.get(), recipientNickName.get(), operatorNickName.get(), attachmentList, removeAttachmentIDs);
        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(final SimpleResponse simpleResponse) throws Exception {
                                   response(simpleResponse);
                               }
                           }, submitError
                ));
    }

    //删除产品分发记录
    private void deleteProductDist() {
        // Reachable only through the delete menu item, which is shown only when a record is
        // loaded, so mProduct is set here.
        dialog.showSubmiting();
        final Single<SimpleResponse> single = Service
                .deleteProductDist(mProduct.getDistributionID());

        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(final SimpleResponse simpleResponse) throws Exception {
                                   response(simpleResponse);
                               }
                           }, submitError
                ));
    }

    /**
     * Closes the progress dialog and shows the server's status text. The screen finishes only on
     * success, so a refused request leaves the form filled in for another try.
     */
    private void response(SimpleResponse simpleResponse) {
        if (simpleResponse != null) {
            Log.i("", "");
            dialog.dismissDialog();
            Toast.makeText(this, simpleResponse.StatusText, Toast.LENGTH_LONG).show();
            if (simpleResponse.isSucceed()) {
                finish();
            }
        }
    }
}
