/*
 * Edits one product-processing record: when the intent carries no record it creates a new one,
 * otherwise it fills the form and attachment list from the passed record and submits an update,
 * and the options menu can delete it. Three spinners are chained. The farm list (spinner3) comes
 * from the org node, picking a farm fetches that farm's products into spinner1, and picking a
 * product fetches its batches into spinner2; each pick clears the choices below it. Attachment
 * clicks from bound item views reach this instance through EventBus, and removing a stored
 * attachment queues its ID for the update. Every request subscription is kept in `disposable` for
 * disposal on destroy, and `canInput` is false while a request runs.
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
import tc.agri.qsc.data.ProductProcess;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductProcessDetailBinding;
import tc.agriculture.databinding.ItemTcAgriQscProductProcessAttachmentBinding;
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

public class ProductProcessDetailActivity extends AppCompatActivity {

    /**
     * Collects the spinner loads and the create, update and delete requests; onDestroy disposes
     * them all so their callbacks no longer run against a finished activity.
     */
    private final Collection<Disposable> disposable = new ArrayList<>();
    private final ShowAlertDialog dialog = new ShowAlertDialog(this);
    private TraceabilityService request;
    private OrgNode orgNode;
    /**
     * The record being edited, or null when creating. Its null-ness decides whether Delete is
     * shown, and its IDs pick the initial entry in each spinner.
     */
    private ProductProcess.ItemsBeanX mProduct;
    private OrgNode selectedFarm;
    private ProductionInfo.ItemsBean selectedProduct;
    private ProductBatch.ItemsBean batch;
    private Spinner spinner1, spinner2, spinner3;
    private ActivityProductProcessDetailBinding binding;
    /**
     * True when a record was passed in; setOnClickBySubmit uses it to choose update over create.
     */
    private boolean hashCode;


    /**
     * Set false by doOnSubscribe and back to true by doFinally around each request;
     * onCreateOptionsMenu reads it once to enable Delete.
     */
    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableField<String> processContent = new ObservableField<>();
    public final ObservableField<String> operatorNickName = new ObservableField<>();
    @Keep
    public final ObservableField<Date> date = new ObservableField<>(new Date());//加工日期:生产日期
    @Keep
    public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);

    @Keep
    public final ObservableList<AttachmentEntity> attaches = new ObservableArrayList<>();
    /**
     * The attachments that came with the edited record; only entries found here can add IDs to
     * removeAttachmentIDs.
     */
    private final ObservableList<AttachmentEntity> TempAttaches = new ObservableArrayList<>();

    /**
     * IDs of stored attachments the user removed, sent with the update.
     */
    private List<Integer> removeAttachmentIDs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the static willShowAttach and
        // willDeleteAttach reach this instance only through it.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_process_detail);
        request = Server.create(TraceabilityService.class);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        canInput.set(true);
        spinner1 = binding.spinner1;
        spinner2 = binding.spinner2;
        spinner3 = binding.spinner3;
        binding.editProcessContent.setSingleLine(true);
        binding.editOperatorNickName.setSingleLine(true);

        removeAttachmentIDs.clear();
        attaches.clear();

        // Without an org node no spinner is ever filled, so selectedProduct and batch stay null
        // and every submit stops at the first check.
        orgNode = getIntent().getParcelableExtra("orgNode");
        if (orgNode != null) {
            setTitle(orgNode.orgName);
            getOrgId();
        }
        // Null means a new record; otherwise its fields seed the form here and its IDs preselect
        // the spinners once their data arrives.
        mProduct = (ProductProcess.ItemsBeanX) getIntent().getSerializableExtra("");
        if (mProduct == null) {
            //新增
            hashCode = false;
            processContent.set("");
            operatorNickName.set("");
        } else {
            //更新

            hashCode = true;
            mProduct.getOrgID();
            processContent.set(mProduct.getProcessContent());
            operatorNickName.set(mProduct.getOperatorNickName());
            String s = mProduct.getProcessTime();      //加工日期
            Date data = UTCDateTimeFormat.parse(s, new Date());
            date.set(data);

            //加载已有图片
            if (mProduct.getAttachment() != null && mProduct.getAttachment().getItems().size() >= 1) {
                Thread wrap1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> strings = new ArrayList<>();
                                for (ProductProcess.ItemsBeanX.AttachmentBean.ItemsBean item : mProduct.getAttachment().getItems()) {
                                    strings.add(item.getFilePath());
                                    AttachmentEntity attachmentEntity = new AttachmentEntity(item.getAttachmentID(), item.getFileName(), item.getFilePath(), item.getFilePath(), item.getOwnerID());
                                    attaches.add(attachmentEntity);
                                    TempAttaches.add(attachmentEntity);

                                }
                            }
                        });
                    }
                });
                wrap1.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (Disposable d : disposable) {
            d.dispose();
        }
        disposable.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(tc.base.ui.R.menu.menu_delete_item, menu);
        final MenuItem menuItem = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (menuItem != null) {
            // Delete appears only for an existing record and is disabled if a request is running
            // when the menu is built.
            menuItem.setVisible(mProduct != null); // 如果有跟随当前记录，可以被删除的话
            menuItem.setEnabled(canInput.get());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == tc.base.ui.R.id.menu_delete) {
            deleteProductProc();
        }
        return true;
    }

    /**
     * Checks product, batch, content and operator in that order, showing a toast and returning at
     * the first failure. Example: with content filled but the operator blank, only the operator
     * toast shows and nothing is sent. After all checks pass, the trimmed texts are stored and the
     * submitting dialog is shown; response() dismisses it.
     */
    public void setOnClickBySubmit(View view) {

        String strProductContent = binding.editProcessContent.getText().toString().trim();
        String strOperatorNickName = binding.editOperatorNickName.getText().toString().trim();

        if (selectedProduct == null) {
            Toast.makeText(this, "没有产品可选", Toast.LENGTH_SHORT).show();
            return;
        }
        if (batch == null) {
            Toast.makeText(this, "没有产品批次可选", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strProductContent)) {
            Toast.makeText(this, "请填写加工内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strOperatorNickName)) {
            Toast.makeText(this, "请填写加工人", Toast.LENGTH_SHORT).show();
            return;
        }

        processContent.set(strProductContent);
        operatorNickName.set(strOperatorNickName);
        dialog.showSubmiting();
        if (!hashCode) {
            createProductProc();
        } else {
            updateProductProc();
        }
    }

    @Keep
    public final Class<ItemTcAgriQscProductProcessAttachmentBinding> bindingClass = ItemTcAgriQscProductProcessAttachmentBinding.class;

    @Subscribe
    public void willPickAttach(@NonNull View view) {
        // A tagged view carries an existing attachment and opens its thumbnail in the image
        // viewer; an untagged view opens the multi-picker with the current attachments' original
        // paths preselected, capped at 10.
        final AttachmentEntity tag = (AttachmentEntity) view.getTag();
        if (tag != null) {
            startActivityForResult(new Intent(this, ShowImageActivity.class).putExtra("imagePath", tag.getThumb()), -1);
        } else {
            Flowable.fromIterable(attaches).map(AttachmentEntity.toOriginalPath).toList().subscribe(pickAttach);
        }
    }

    @Keep
    public static void willShowAttach(@NonNull View view) {
        // Static so the layout can call it; the view travels over EventBus to willPickAttach on
        // the registered activity.
        view.setId(view.hashCode());
        EventBus.getDefault().post(view);
    }

    @Keep
    public static void willDeleteAttach(@NonNull View view) {
        // The posted tag is delivered to willUpdateAttach, which drops it from the list.
        final AttachmentEntity tag = (AttachmentEntity) view.getTag();
        EventBus.getDefault().post(tag);
    }

    private final Consumer<List<String>> pickAttach = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> selected) throws Exception {
            new PickConfig.Builder(ProductProcessDetailActivity.this)
                    .setPickMode(PickConfig.MODE_MULTIP_PICK).setMaxPickSize(10)
                    .setSelectedList(selected).build();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && PickConfig.isPickRequestCode(requestCode)) {
            // Each picked path becomes an AttachmentEntity and the results are written into
            // attaches; errors from the mapping are ignored. Stored attachments left out are
            // queued for removal as a delete would.
            final List<String> picked = PickConfig.getPickResult(getBaseContext(), data);
            // Iterates over a copy because willUpdateAttach removes entries from attaches inside
            // this loop.
            for (AttachmentEntity entity : new ArrayList<>(attaches)) if (!picked.contains(entity.getFilePath())) willUpdateAttach(entity);
            Flowable.fromIterable(picked)
                    .map(AttachmentEntity.toAttachment)
                    .subscribeWith(ListUtils.setTo(attaches, Utils.ignoreError));
        }
    }

    @Subscribe
    public void willUpdateAttach(@NonNull AttachmentEntity attachment) {
        for (AttachmentEntity attachmentEntity : TempAttaches) {
            if (attachment.getFilePath().contains(attachmentEntity.getFilePath())) {
                removeAttachmentIDs.add(attachmentEntity.getAttachmentID());
            }
        }
        attaches.remove(attachment);
        Log.i("", "");
    }

    @Keep
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

    private void getOrgId() {
        // A farm node becomes the only entry. For any other node the farms are loaded into
        // `farms`, and the spinner is built only on completion, so it sees the full list.
        if (orgNode.type != OrgType.FARM) {
            Service.listFarm(orgNode, 1925).doOnComplete(new Action() {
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
     * Lists the farm names and preselects the index whose orgID matches the edited record, or
     * index 0. Example: farms A (orgID 5) and B (orgID 9) with a record orgID of 9 selects index
     * 1. Both callers pass `farms`, so spinner positions index the same list as the loop.
     */
    private void initOrgId(final ObservableList<OrgNode> orgNodes) {
        ArrayList<String> strings = new ArrayList<>();             //厂地名称集合
        int orgId = 0;
        int ID = 0;                                                 //系统Id
        for (final OrgNode orgNode : farms) {                     //遍历取出系统Id
            strings.add(String.valueOf(orgNode.orgName));
            if (mProduct != null&&mProduct.getOrgID()==orgNode.orgID) {
                ID = orgId;
            }
            orgId++;
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(spinner3.getContext(), R.layout.spinner_item_d_layout, strings);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner3.setAdapter(adapter2);
        spinner3.setSelection(ID);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing product and batch keeps a submit from pairing the new farm with stale
                // choices; the next spinners set them again when they report a selection.
                ProductProcessDetailActivity.this.selectedFarm = orgNodes.get(position);
                selectedProduct = null;
                batch = null;

                GetProductionInfo(OrgType.FARM.value, selectedFarm.orgID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 生产产品下拉菜单（产品在批次前面），在组织系统详细下拉之下。
     */
    private void GetProductionInfo(int OrgType, int OrgID) {
        // Asks for page 1 with up to 1000 products and an empty search text. The result is applied
        // on the UI thread. Errors are ignored, so spinner1 keeps its old entries while
        // selectedProduct stays null and submit is refused.
        String keyText = "";
        int page = 1;
        int PageSize = 1000;
        JSONObject object = new JSONObject();
        object.put("OrgType", OrgType);
        object.put("OrgID", OrgID);
        object.put("SearchText", keyText);
        object.put("PageNumber", page);
        object.put("PageSize", PageSize);
        request = Server.create(TraceabilityService.class);
        Single<ProductionInfo> single = request.GetProductionInfo(object);
        disposable.add(single.subscribe(new Consumer<ProductionInfo>() {
            @Override
            public void accept(final ProductionInfo list) throws Exception {
                Log.i("", "" + list);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //异步加载生产信息
                        initProductionInfo(list.getItems());
                    }
                });
            }
        }, Utils.ignoreError));
    }

    /**
     * Same preselection as the farm spinner, here matching the edited record's productID; the
     * listener's selection starts the batch load.
     */
    private void initProductionInfo(final List<ProductionInfo.ItemsBean> productionInfos) {
        ArrayList<String> strings = new ArrayList<>();             //产品集合
        int OrgId = 0;
        int ID = 0;                                                 //系统Id
        for (ProductionInfo.ItemsBean product : productionInfos) {                     //遍历取出系统Id
            strings.add(String.valueOf(product.getProductName()));
            if (mProduct != null&&mProduct.getProductID()==product.getProductID()) {
                ID = OrgId;
            }
            OrgId++;
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(spinner1.getContext(), R.layout.spinner_item_d_layout, strings);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner1.setAdapter(adapter2);
        spinner1.setSelection(ID);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = productionInfos.get(position);
                // A new product invalidates any batch chosen for the previous one.
                batch = null;
                GetProductBatchByProductID(selectedProduct.getProductID());  //生产批次
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 生产批次下拉菜单（批次在产品后面）
     */
    private void GetProductBatchByProductID(int productID) {
        // Errors are ignored here too; batch then stays null and submit shows the batch toast.
        JSONObject object = new JSONObject();
        object.put("ProductID", productID);
        request = Server.create(TraceabilityService.class);
        Single<ProductBatch> single = request.GetProductBatchByProductID(object);
        disposable.add(single.subscribe(new Consumer<ProductBatch>() {
            @Override
            public void accept(final ProductBatch list) throws Exception {
                Log.i("", "" + list);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //异步加载生产信息
                        initProductBatchByProductID(list.getItems());

                    }
                });
            }
        }, Utils.ignoreError));
    }

    /**
     * Batches are listed by their string batchID and matched with equals. This is the last step of
     * the chain, and only its selection sets batch.
     */
    private void initProductBatchByProductID(final List<ProductBatch.ItemsBean> productBatchs) {
        ArrayList<String> strings = new ArrayList<>();             //批次集合
        int OrgId = 0;
        int ID = 0;                                                 //系统Id
        for (ProductBatch.ItemsBean productBatch : productBatchs) {                     //遍历取出系统Id
            productBatch.getLevel();
            strings.add(productBatch.getBatchID());
            if (mProduct != null&&mProduct.getBatchID().equals(productBatch.getBatchID()) ) {
                ID = OrgId;
            }
            OrgId++;
        }
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(spinner2.getContext(), R.layout.spinner_item_d_layout, strings);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        spinner2.setAdapter(adapter2);
        spinner2.setSelection(ID);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                batch = productBatchs.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 生产加工信息
     * 添加
     * 更新
     */

    private void createProductProc() {

        // Sends the selected product and batch IDs, the date and texts from the observables, and
        // every entry in attaches. Either outcome goes to response, where an error's null only
        // dismisses the dialog.
        Single<SimpleResponse> single = Service.createProductProc(selectedProduct.getProductID(), batch.getBatchID(), date.get(), processContent.get(), operatorNickName.get(), attaches);
        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false)).doFinally(BindingUtils.set(canInput, true)).subscribe(
                new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse o) throws Exception {
                        response(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        response(null);
                    }
                })
        );
    }

    private void updateProductProc() {
        // Entries whose thumb starts with "http" are left out, so the update carries only the
        // other attachments plus the queued removal IDs.
        final ObservableList<AttachmentEntity> attachmentList = new ObservableArrayList<>();
        for (AttachmentEntity attachmentEntity : attaches) {
            if (!attachmentEntity.getThumb().startsWith("http"))
                attachmentList.add(attachmentEntity);
        }
        Log.i("", "");
        // processID from the passed record identifies which record the server updates.
        Single<SimpleResponse> single = Service.updateProductProc(mProduct.getProcessID(), selectedProduct.getProductID(), batch.getBatchID(), date.get(), processContent.get(), operatorNickName.get(), attachmentList, removeAttachmentIDs);
        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false)).doFinally(BindingUtils.set(canInput, true)).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse o) throws Exception {
                response(o);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                response(null);
            }
        }));
    }

    /**
     * Reached only from the Delete item, which is visible only when mProduct is set. The dialog is
     * shown first because response dismisses it.
     */
    private void deleteProductProc() {
        dialog.showSubmiting();
        Single<SimpleResponse> single = Service.deleteProductProc(mProduct.getProcessID());

        disposable.add(single.doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true)).subscribe(
                        new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse o) throws Exception {
                                response(o);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                response(null);
                            }
                        })
        );
    }

    /**
     * Null, from a failed request, only dismisses the dialog. Otherwise the server's status text
     * is shown, and the activity closes only on success, leaving the form open to retry.
     */
    private void response(SimpleResponse o) {
        dialog.dismissDialog();
        if (o != null) {
            Log.i("", "");
            Toast.makeText(this, o.StatusText, Toast.LENGTH_LONG).show();
            if (o.isSucceed()) {
                finish();
            }
        }
    }
}
