/*
 * Screen for creating or editing a picking record: an intent that carries a record fills the
 * fields and attachment list and turns on edit mode, otherwise a blank record is started. Setup
 * runs as a chain: the org node from the intent yields the farms for spinner2, choosing a farm
 * loads that farm's products into spinner1, and the chosen farm and product are held for submit.
 * Attachments live in the bindable attaches list. Item views post themselves or their
 * AttachmentEntity on the default EventBus, which this activity handles while it is registered
 * between onCreate and onDestroy. Submit validates the inputs and then sends a create or an
 * update, and canInput is cleared while any request runs.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import tc.agri.qsc.data.ProPickingList;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductPickManageEditBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductPicAttachmentBinding;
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

public class ProductPickManageEditActivity extends AppCompatActivity {

    /**
     * Holds the product-loading and delete subscriptions; each is disposed and the list cleared in
     * onDestroy.
     */
    private final Collection<Disposable> disposable = new ArrayList<>();
    /**
     * Progress dialog shown by submit and delete, and dismissed in each request's success and
     * error handlers.
     */
    private final ShowAlertDialog dialog = new ShowAlertDialog(this);

    private Spinner spinner1;
    private Spinner spinner2;

    /**
     * Set by initProductionInfo and by spinner1's listener; it stays null until a product list
     * with entries arrives, and submit is refused while it is null.
     */
    private ProductionInfo.ItemsBean selectedProduct;
    /**
     * Set only by spinner2's listener, so submit is refused until that spinner reports a
     * selection.
     */
    private OrgNode selectedFarm;


    /**
     * Cleared while a create, update or delete request is in flight and set again when it ends, so
     * bound inputs and the delete menu can be disabled meanwhile.
     */
    @Keep public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableField<String> operatorNickName = new ObservableField<>();
    public final ObservableField<String> pickingContent = new ObservableField<>();

    /**
     * Starts at the current time; edit mode replaces it with the record's parsed picking time, and
     * the bound date picker writes back into it.
     */
    @Keep public final ObservableField<Date> date = new ObservableField<>(new Date());
    @Keep public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);

    /**
     * Attachments currently shown; entries loaded from the record and newly picked ones share this
     * list.
     */
    @Keep public final ObservableList<AttachmentEntity> attaches = new ObservableArrayList<>();
    /**
     * Stored attachments of the record as loaded; willUpdateAttach matches against it to find the
     * server IDs to remove.
     */
    private final ObservableList<AttachmentEntity> TempAttaches = new ObservableArrayList<>();

    /**
     * IDs of stored attachments that are sent with an update for removal; only willUpdateAttach
     * adds to it.
     */
    private List<Integer> removeAttachmentIDs = new ArrayList<>();
    @Keep public final Class<ItemTcAgriQscProductPicAttachmentBinding> bindingClass = ItemTcAgriQscProductPicAttachmentBinding.class;
    /**
     * Builds a multi-pick configuration with at most 10 items and the given paths preselected; the
     * picked result is handled in onActivityResult by checking PickConfig's request code.
     */
    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> selectedList) throws Exception {
            new PickConfig.Builder(ProductPickManageEditActivity.this)
                    .setPickMode(PickConfig.MODE_MULTIP_PICK)
                    .setMaxPickSize(10)
                    .setSelectedList(selectedList)
                    .build();
        }
    };

    /**
     * Farms under the intent's org node, or only that node when it is itself a farm; spinner2
     * shows them in this order.
     */
    @Keep public final ObservableList<OrgNode> farms = new ObservableArrayList<>();


    /**
     * Holds the create and update subscriptions.
     */
    protected final Disposables disposables = new Disposables();
    //服务器请求数据
    private TraceabilityService request;

    private OrgNode orgNode=null;
    private ProPickingList.ItemsBeanX mProduct=null;
    /**
     * True when the intent carried a record; submit then sends an update instead of a create.
     */
    private boolean isEdit;
    private ActivityProductPickManageEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so that EventBus posts from item views reach willPickAttach and
        // willUpdateAttach.
        EventBus.getDefault().register(this);

        // Binding the activity exposes its public observable fields and click handlers to the
        // layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_pick_manage_edit);
        request = Server.create(TraceabilityService.class);
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        canInput.set(true);

        spinner1 = binding.spinner1;
        spinner2 = binding.spinner2;

        binding.editPickingContent.setSingleLine(true);
        binding.editOperatorNickName.setSingleLine(true);
        // Without an org node no farms load, selectedFarm stays null, and submit is refused.
        orgNode= getIntent().getParcelableExtra("orgNode");
        if (orgNode!=null){
            this.setTitle(orgNode.orgName);
            getOrgId();
        }
        mProduct= (ProPickingList.ItemsBeanX) getIntent().getSerializableExtra("");
        // No record means a new one: the text fields start empty and date keeps the current time.
        if (mProduct==null){
            isEdit=false;
            pickingContent.set("");
            operatorNickName.set("");
        }else {
            isEdit=true;
            mProduct.getOrgID();
            operatorNickName.set(mProduct.getOperatorNickName());
            pickingContent.set(mProduct.getPickingContent());
            String pickingDate=mProduct.getPickingTime();
            Date mdate= UTCDateTimeFormat.parse(pickingDate, new Date());
            date.set(mdate);
            // Only when the record has stored attachments: each one becomes an AttachmentEntity
            // built with the stored file path in both path arguments, and it is added to both
            // attaches and TempAttaches on the UI thread.
            if (mProduct.getAttachment().getItems().size() >= 1){
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> attachmentPaths = new ArrayList<>();
                                for (ProPickingList.ItemsBeanX.AttachmentBean.ItemsBean attachment: mProduct.getAttachment().getItems()) {
                                    attachmentPaths.add(attachment.getFilePath());
                                    AttachmentEntity tempEntity = new AttachmentEntity(attachment.getAttachmentID(),
                                            attachment.getFileName(),
                                            attachment.getFilePath(),
                                            attachment.getFilePath(),
                                            attachment.getOwnerID());
                                    attaches.add(tempEntity);
                                    TempAttaches.add(tempEntity);
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then disposes every subscription collected in disposable.
        EventBus.getDefault().unregister(this);
        for (Disposable d : disposable) {
            d.dispose();
        }
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(tc.base.ui.R.menu.menu_delete_item, menu);
        final MenuItem delete = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (delete != null) {
            // Delete is shown only for an existing record; its enabled state reflects canInput at
            // the moment the menu is built.
            delete.setVisible(mProduct != null);
            delete.setEnabled(canInput.get());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == tc.base.ui.R.id.menu_delete)
            DeleteProPickingByID();
        return true;
    }

    /**
     * Loads one farm's products as a single page of up to 1000 entries with an empty search text.
     * Errors are dropped by Utils.ignoreError, so a failed load leaves the previous product list
     * and selection in place.
     */
    private void GetProductionInfo(int orgType, int orgID) {
        final JSONObject params = new JSONObject();
        params.put("OrgType", orgType);
        params.put("OrgID", orgID);
        params.put("SearchText", "");
        params.put("PageNumber", 1);
        params.put("PageSize", 1000);

        request = Server.create(TraceabilityService.class);
        final Single<ProductionInfo> single = request.GetProductionInfo(params);
        disposable.add(single.subscribe(new Consumer<ProductionInfo>() {
            @Override
            public void accept(final ProductionInfo info) throws Exception {
                Log.i("", "" + info);
                // The result is handed to the UI thread because it replaces spinner1's adapter.
                ProductPickManageEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initProductionInfo(info.getItems());
                    }
                });
            }
        }, Utils.ignoreError));
    }

    /**
     * Selects the product of the record being edited. If none matches, or for a new record, the
     * first entry is selected. With an empty list nothing is selected, selectedProduct stays null, and
     * submit is refused.
     */
    private void initProductionInfo(final List<ProductionInfo.ItemsBean> productionInfos) {
        List<String> data_list = new ArrayList<>();
        int SelectedID = 0;
        int index = 0;
        for (ProductionInfo.ItemsBean productionInfo : productionInfos) {
            data_list.add(String.valueOf(productionInfo.getProductName()));
            // The last product whose ID matches the record wins. Example: products A(ID 5) and
            // B(ID 7) with the record's product ID 7 give SelectedID 1.
            if (mProduct!=null&&mProduct.getProductID()==productionInfo.getProductID()){
                SelectedID =index;
            }
            index++;
        }
        ArrayAdapter<String> arr_adapter= new ArrayAdapter<>(spinner1.getContext(),
                R.layout.spinner_item_d_layout, data_list);
        arr_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner1.setAdapter(arr_adapter);
        selectedProduct = productionInfos.isEmpty() ? null : productionInfos.get(SelectedID);
        spinner1.setSelection(SelectedID);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i lines up with productionInfos because data_list was built from it in the
                // same order.
                selectedProduct =productionInfos.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills farms and builds spinner2 from it; a farm node is used as the only entry, and any
     * other node type has its farms fetched first.
     */
    private void getOrgId() {
        if (orgNode.type != OrgType.FARM) {
            // ListUtils.setTo fills farms as results arrive, and the spinner is built only on
            // completion, so it sees the whole list. On an error doOnComplete does not run, so no
            // spinner is built.
            Service.listFarm(orgNode).doOnComplete(new Action() {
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

    private void initOrgId(final ObservableList<OrgNode> orgNodes) {
        List<String> data_list = new ArrayList<>();
        int SelectedID = 0;
        int index = 0;
        // Reads the farms field rather than orgNodes; both callers pass farms, so the labels and
        // the listener's lookups use one list. Example: farms X(orgID 3) and Y(orgID 9) with the
        // record's orgID 9 give SelectedID 1.
        for (OrgNode farm : farms) {
            data_list.add(String.valueOf(farm.orgName));
            if (mProduct!=null&&mProduct.getOrgID()==farm.orgID){
                SelectedID =index;
            }
            index++;
        }
        ArrayAdapter<String> arr_adapter1= new ArrayAdapter<>(spinner1.getContext(),
                R.layout.spinner_item_d_layout, data_list);
        arr_adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner2.setAdapter(arr_adapter1);
        // Once the spinner is laid out it reports this selection to the listener, which sets
        // selectedFarm and loads that farm's products; each later choice reloads spinner1.
        spinner2.setSelection(SelectedID);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedFarm =orgNodes.get(i);
                GetProductionInfo(OrgType.FARM.value,selectedFarm.orgID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Subscribe
    public void willUpdateAttach(@NonNull final AttachmentEntity attachment) {
        // Any loaded entry whose path is contained in this attachment's path has its ID queued.
        // Example: removing an entity whose path equals a stored entry's path queues that entry's
        // ID.
        for (AttachmentEntity tempEntity:TempAttaches) {
            if (attachment.getFilePath().contains(tempEntity.getFilePath())){
                removeAttachmentIDs.add(tempEntity.getAttachmentID());
            }
        }
        attaches.remove(attachment);
    }

    @Subscribe
    public void willPickAttach(@NonNull View view) {
        // A tagged view shows that attachment's image full screen; a view without a tag opens the
        // picker with the original paths of the current attachments preselected.
        final AttachmentEntity tag = (AttachmentEntity) view.getTag();
        if (tag != null) {
            // A negative request code means Android delivers no result for this launch.
            this.startActivityForResult(
                    new Intent(this, ShowImageActivity.class)
                            .putExtra("imagePath", tag.getThumb()), -1);
        } else {
            Flowable.fromIterable(attaches)
                    .map(AttachmentEntity.toOriginalPath)
                    .toList()
                    .subscribe(pickAttach);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the photo picker are handled. The picked paths are converted to
        // attachment entities and written into attaches. Stored attachments left out are queued
        // for removal as a delete would.
        if (resultCode == RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            final List<String> picked = PickConfig.getPickResult(getBaseContext(), data);
            // Iterates over a copy because willUpdateAttach removes from attaches. Example:
            // attaches with paths a and b and picked [b, c]: a is removed and, if stored, queued
            // for removal; then b and c are mapped and written into attaches.
            for (AttachmentEntity entity : new ArrayList<>(attaches)) if (!picked.contains(entity.getFilePath())) willUpdateAttach(entity);
            Flowable.fromIterable(picked)
                    .map(AttachmentEntity.toAttachment)
                    .subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
        }
    }

    @Keep
    public static void willShowAttach(@NonNull View view) {
        // The view's id is set to its hash code before posting; willPickAttach receives the view
        // because it subscribes to the View type.
        view.setId(view.hashCode());
        EventBus.getDefault().post(view);
    }

    @Keep
    public static void willDeleteAttach(@NonNull View view) {
        // Posts the view's tag, which willUpdateAttach receives as an AttachmentEntity.
        AttachmentEntity tag = (AttachmentEntity) view.getTag();
        EventBus.getDefault().post(tag);
    }

    //region 农场服务
    private void CreateProPicking() {
        // Sends product ID, operator, date, content, product name and every entry of attaches; no
        // picking ID is involved.
        final Single<SimpleResponse> request = Service.CreateProPicking(selectedProduct.getProductID(),
                operatorNickName.get(),
                date.get(),
                pickingContent.get(),
                selectedProduct.getProductName(),
                attaches);
        // canInput goes false on subscribe and back to true when the request ends, whether it
        // succeeds or fails.
        disposables.add(request.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        dialog.dismissDialog();
                        if (response != null) {
                            Log.i("", "");
                            Toast.makeText(ProductPickManageEditActivity.this, response.StatusText, Toast.LENGTH_LONG).show();
                            // Only a succeeded response closes the screen; otherwise the status
                            // text is shown and the inputs become usable again.
                            if (response.isSucceed()) {
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dialog.dismissDialog();
                        Toast.makeText(ProductPickManageEditActivity.this, String.valueOf(throwable.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private void UpdateProPicking() {
        // Entries whose thumb starts with http are left out, so only entries with other thumbs are
        // sent as new attachments; stored ones that were removed are sent through
        // removeAttachmentIDs.
        ObservableList<AttachmentEntity> Attach=new ObservableArrayList<AttachmentEntity>();
        for (AttachmentEntity entity:attaches) {
            if (!(entity.getThumb().startsWith("http"))){
                Attach.add(entity);
            }
        }
        // mProduct is non-null here because isEdit is true only when the intent carried a record.
        final Single<SimpleResponse> request = Service.UpdateProPicking(mProduct.getPickingID(),
                selectedProduct.getProductID(),
                operatorNickName.get(),
                date.get(),
                pickingContent.get(),
                selectedProduct.getProductName(),
                Attach,
                removeAttachmentIDs);
        disposables.add(request.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        dialog.dismissDialog();
                        if (response != null) {
                            Log.i("", "");
                            Toast.makeText(ProductPickManageEditActivity.this, response.StatusText, Toast.LENGTH_LONG).show();
                            if (response.isSucceed()) {
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dialog.dismissDialog();
                        Toast.makeText(ProductPickManageEditActivity.this, String.valueOf(throwable.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Does nothing without a loaded record, matching the menu item that is hidden in that case.
     */
    private void DeleteProPickingByID() {
        if (mProduct!=null){
            dialog.showSubmiting();
            final JSONObject params = new JSONObject();
            params.put("PickingID", mProduct.getPickingID());

            request = Server.create(TraceabilityService.class);
            final Single<String> single = request.DeleteProPickingByID(params);
            disposable.add(single
                    .doOnSubscribe(BindingUtils.set(canInput, false))//订阅前改为false，按钮不可用
                    .doFinally(BindingUtils.set(canInput, true))//请求完成也改为true，按钮可用
                    .subscribe(new Consumer<String>() {
                @Override
                public void accept(final String response) throws Exception {
                    Log.i("", "" + response);
                    ProductPickManageEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The reply is a JSON string whose StatusText is shown; only a Status
                            // of 115 sets RESULT_OK and closes the screen.
                            JSONObject object = JSON.parseObject(response);
                            dialog.dismissDialog();
                            Toast.makeText(ProductPickManageEditActivity.this,object.getString("StatusText"),Toast.LENGTH_SHORT).show();

                            if (object.getIntValue("Status")==115){
                                ProductPickManageEditActivity.this.setResult(RESULT_OK);
                                ProductPickManageEditActivity.this.finish();
                            }
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable throwable) throws Exception {
                    ProductPickManageEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismissDialog();
                            Toast.makeText(ProductPickManageEditActivity.this, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }));
        }
    }
    //endregion

    public void setOnClickBySubmit(View view) {
        // Reads the text views directly and trims them, then checks operator, content, product and
        // farm in that order; the first failure shows a toast and stops.
        String cout=binding.editPickingContent.getText().toString().trim();
        String name=binding.editOperatorNickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(ProductPickManageEditActivity.this, "请填写采摘员", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cout)){
            Toast.makeText(ProductPickManageEditActivity.this, "请填写采摘内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedProduct==null){
            Toast.makeText(ProductPickManageEditActivity.this, "没有产品可选", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedFarm==null){
            Toast.makeText(ProductPickManageEditActivity.this, "没有地块可选", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed values are written back so that the request uses them.
        pickingContent.set(cout);
        operatorNickName.set(name);

        dialog.showSubmiting();

        // isEdit, fixed in onCreate, chooses between create and update.
        if (!isEdit){
            CreateProPicking();
        }else {
            UpdateProPicking();
        }
    }
}
