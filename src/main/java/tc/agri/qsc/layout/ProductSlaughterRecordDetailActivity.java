/*
 * Edits one butcher record: with no record extra it creates one, otherwise it fills the form from
 * the record and can update or delete it. The form walks a chain of spinners: the farm choice
 * (spinner3) loads products, the product choice (spinner1) loads batches, and the batch choice
 * (spinner2) ends the chain; each choice clears the selection below it before the next list loads.
 * Submit checks product, batch, content and operator, then creates or updates. Every server reply
 * goes through response, which shows the status text and closes the screen on success.
 */
package tc.agri.qsc.layout;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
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

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.agri.qsc.Service;
import tc.agri.qsc.data.ProductBatch;
import tc.agri.qsc.data.ProductButcher;
import tc.agri.qsc.data.ProductionInfo;
import tc.agri.qsc.service.TraceabilityService;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityProductSlaughterRecordDetailBinding;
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
import tc.util.UTCDateTimeFormat;

public class ProductSlaughterRecordDetailActivity extends AppCompatActivity {

    private ActivityProductSlaughterRecordDetailBinding binding;
    /**
     * Rx subscriptions started by this screen; onDestroy disposes each of them.
     */
    private final Collection<Disposable> disposable = new ArrayList<>();
    private TraceabilityService request;
    private Spinner spinner1, spinner2, spinner3;
    /**
     * orgNode comes from the list screen's intent; selectedFarm is the current choice in the farm
     * spinner.
     */
    private OrgNode orgNode, selectedFarm;
    /**
     * The record being edited, read from the same extra key the list screen writes; null means
     * create mode.
     */
    private ProductButcher.ItemsBean mProduct;
    /**
     * Current product and batch choices; each is reset to null when the spinner above it changes,
     * and submit refuses to send while either is null.
     */
    private ProductionInfo.ItemsBean selectedProduct;
    private ProductBatch.ItemsBean batch;

    /**
     * Set once in onCreate from whether a record was passed; submit uses it to choose between
     * create and update.
     */
    private boolean hasButcher;
    /**
     * Cleared while a delete request runs and set again when it ends; the options menu reads it
     * for the delete item's enabled state.
     */
    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean();
    public final ObservableField<String> taskContent = new ObservableField<>();
    public final ObservableField<String> operatorNickName = new ObservableField<>();
    @Keep
    public final ObservableField<Date> date = new ObservableField<>(new Date());
    /**
     * Declared after date so the helper receives the already-built field; a picked date is written
     * into date, which create and update then send.
     */
    @Keep
    public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(this.date);

    //农场ID
    @Keep
    public final ObservableList<OrgNode> farms = new ObservableArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_slaughter_record_detail);
        request = Server.getService(TraceabilityService.class);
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
        binding.editContent.setSingleLine(true);
        binding.editOperatorNickName.setSingleLine(true);

        // Without an organisation the farm spinner is never filled, so no product or batch can be
        // chosen and submit stays blocked by its checks.
        orgNode = getIntent().getParcelableExtra("orgNode");
        if (orgNode != null) {
            setTitle(orgNode.orgName);
            getOrgId();
        }
        mProduct = (ProductButcher.ItemsBean) getIntent().getSerializableExtra("");
        if (mProduct == null) {
            hasButcher = false;
            taskContent.set("");
            operatorNickName.set("");
        } else {
            // Prefills the form and parses the stored time into date; the spinners later preselect
            // this record's farm, product and batch when their lists arrive.
            hasButcher = true;
            mProduct.getOrgID();
            operatorNickName.set(mProduct.getOperatorNickName());
            taskContent.set(mProduct.getButcherDetail());
            String timeText = mProduct.getButcherTime();
            Date parsedDate = UTCDateTimeFormat.parse(timeText, new Date());
            date.set(parsedDate);
        }
    }

    @Override
    protected void onDestroy() {
        for (Disposable d : disposable) {
            // Disposing stops pending Rx callbacks from rebuilding spinners or showing toasts
            // after the activity is gone.
            d.dispose();
        }
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(tc.base.ui.R.menu.menu_delete_item, menu);
        MenuItem delete = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (delete != null) {
            // Delete is shown only in edit mode, and its enabled state follows canInput at the
            // time the menu is built.
            delete.setVisible(mProduct != null);
            delete.setEnabled(canInput.get());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == tc.base.ui.R.id.menu_delete) {
            deleteProductButcher();
        }
        return true;
    }

    public void setOnClickBySubmit(View view) {
        // The checks run in order and the first failure shows its toast; only when all pass are
        // the trimmed texts copied into the observable fields that the create and update calls
        // read.
        String Content = binding.editContent.getText().toString().trim();
        String OperatorNickName = binding.editOperatorNickName.getText().toString().trim();
        if (selectedProduct == null) {
            Toast.makeText(this, "没有产品可选", Toast.LENGTH_SHORT).show();
        } else if (batch == null) {
            Toast.makeText(this, "没有产品批次可选", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(Content)){
            Toast.makeText(this, "请填写作业内容", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(OperatorNickName)) {
            Toast.makeText(this, "请填写屠宰员", Toast.LENGTH_SHORT).show();
        } else {
            taskContent.set(Content);
            operatorNickName.set(OperatorNickName);
            if (!hasButcher) {
                createProductButcher();
            } else {
                updateProductButcher();
            }
        }
    }

    private void getOrgId() {
        // A non-farm organisation loads its farms into farms and builds the spinner when that list
        // completes; a farm organisation is itself the single option.
        if (orgNode.type != OrgType.FARM) {
            Service.listFarm(orgNode, 1930)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            initOrgId(farms);
                        }
                    })
                    .subscribe(ListUtils.setTo(farms, Utils.ignoreError));
        } else {
            farms.add(orgNode);
            initOrgId(farms);
        }
    }

    private void initOrgId(final ObservableList<OrgNode> orgNodes) {
        // position ends as the index of the farm whose ID matches the record's organisation, or 0
        // in create mode or when none matches. Example: farms with IDs 3 and 7 and a record for 7
        // give position 1.
        int position = 0, index = 0;
        ArrayList<String> spinnerList = new ArrayList<>();
        for (OrgNode org : farms) {
            spinnerList.add(String.valueOf(org.orgName));
            if (mProduct != null && mProduct.getOrgID() == org.orgID) {
                position = index;
            }
            index++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner3.getContext(), R.layout.spinner_item_d_layout, spinnerList);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        // Apply the adapter to the spinner
        spinner3.setAdapter(adapter);
        // The listener set below receives this selection once the spinner reports it, which starts
        // the product load for the preselected farm.
        spinner3.setSelection(position);

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The product choice is cleared before this farm's product list arrives, so submit
                // cannot send a product listed under another farm.
                selectedFarm = orgNodes.get(position);
                selectedProduct = null;
                GetProductionInfo(OrgType.FARM.value, selectedFarm.orgID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A single page of size 1000 with empty search text is taken as the whole product list for the
     * farm.
     */
    private void GetProductionInfo(int OrgType, int OrgID) {

        JSONObject object = new JSONObject();
        object.put("OrgType", OrgType);
        object.put("OrgID", OrgID);
        object.put("SearchText", "");
        object.put("PageNumber", 1);
        object.put("PageSize", 1000);

        request = Server.getService(TraceabilityService.class);
        Single<ProductionInfo> single = request.GetProductionInfo(object);
        disposable.add(single
                .subscribe(new Consumer<ProductionInfo>() {
                    @Override
                    public void accept(final ProductionInfo info) throws Exception {
                        Log.i("", "" + info);
                        // runOnUiThread moves the spinner rebuild onto the main thread, whichever
                        // thread the Single emits on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initProductionInfo(info.getItems());
                            }
                        });
                    }
                }, Utils.ignoreError));
    }

    private void initProductionInfo(final List<ProductionInfo.ItemsBean> productionInfos) {
        int position = 0, index = 0;
        ArrayList<String> spinnerList = new ArrayList<>();
        // Only products of type 2 are listed; keep them so spinner positions match
        final List<ProductionInfo.ItemsBean> products = new ArrayList<>();
        // Example: items X (type 1), Y (type 2) and Z (type 2) give products [Y, Z], so spinner
        // position 1 is Z while productionInfos.get(1) would be Y. index counts only kept
        // products, so a record for Z preselects position 1.
        for (ProductionInfo.ItemsBean product : productionInfos) {
            if (product.getProductType() == 2) {
                spinnerList.add(String.valueOf(product.getProductName()));
                products.add(product);
                if (mProduct != null && mProduct.getProductID() == product.getProductID()) {
                    position = index;
                }
                index++;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner1.getContext(), R.layout.spinner_item_d_layout, spinnerList);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        // Apply the adapter to the spinner
        spinner1.setAdapter(adapter);
        spinner1.setSelection(position);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The batch is cleared before the new batch list loads; if that list comes back
                // empty it stays null and submit reports that no batch is available.
                batch = null;
                selectedProduct = products.get(position);
                GetProductBatchByProductID(selectedProduct.getProductID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void GetProductBatchByProductID(int ProductID) {

        JSONObject object = new JSONObject();
        object.put("ProductID", ProductID);
        request = Server.getService(TraceabilityService.class);
        Single<ProductBatch> single = request.GetProductBatchByProductID(object);
        disposable.add(single
                .subscribe(new Consumer<ProductBatch>() {
                    @Override
                    public void accept(final ProductBatch info) throws Exception {
                        Log.i("", "" + info);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initProductBatchByProductID(info.getItems());
                            }
                        });
                    }
                }, Utils.ignoreError));
    }

    private void initProductBatchByProductID(final List<ProductBatch.ItemsBean> productBatchs) {
        int position = 0, index = 0;
        ArrayList<String> spinnerList = new ArrayList<>();
        // Batch IDs serve as the labels; in edit mode the record's batch ID picks the preselected
        // index, otherwise the first batch is selected.
        for (ProductBatch.ItemsBean productBatch : productBatchs) {
            productBatch.getLevel();
            spinnerList.add(productBatch.getBatchID());
            if (mProduct != null && mProduct.getBatchID().equals(productBatch.getBatchID())) {
                position = index;
            }
            index++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner1.getContext(), R.layout.spinner_item_d_layout, spinnerList);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        // Apply the adapter to the spinner
        spinner2.setAdapter(adapter);
        spinner2.setSelection(position);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every batch is listed, so a spinner position maps straight to productBatchs.
                batch = productBatchs.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void createProductButcher() {
        final ShowAlertDialog dialog = new ShowAlertDialog(this);
        dialog.showSubmiting();
        // Submit reaches this only after its checks, so selectedProduct and batch are non-null here.
        Call<SimpleResponse> single = Service.createProductButcher(selectedProduct.getProductID(), batch.getBatchID(), date.get(), taskContent.get(), operatorNickName.get());
        single.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dialog.dismissDialog();
                // A null body, as with an HTTP error, shows nothing further and leaves the screen
                // open for another try.
                response(response.body());
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                Log.i("", "");
                dialog.dismissDialog();
                Toast.makeText(ProductSlaughterRecordDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateProductButcher() {
        final ShowAlertDialog dialog = new ShowAlertDialog(this);
        dialog.showSubmiting();
        // Reached only in edit mode, so mProduct is set and its butcher ID names the record to
        // change.
        Call<SimpleResponse> single = Service.updateProductButcher(mProduct.getButcherID(), selectedProduct.getProductID(), batch.getBatchID(), date.get(), taskContent.get(), operatorNickName.get());
        single.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dialog.dismissDialog();
                response(response.body());
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                Log.i("", "");
                dialog.dismissDialog();
                Toast.makeText(ProductSlaughterRecordDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteProductButcher() {
        final ShowAlertDialog dialog = new ShowAlertDialog(this);
        dialog.showSubmiting();
        // Only reachable from the delete item, which is visible only when mProduct is set.
        Single<SimpleResponse> single = Service.deleteProductButcher(mProduct.getButcherID());
        // canInput stays false from subscription until the request ends, whether it succeeds or
        // fails, and is then set back to true.
        disposable.add(single
                .doOnSubscribe(BindingUtils.set(canInput, false))
                .doFinally(BindingUtils.set(canInput, true))
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        dialog.dismissDialog();
                        response(simpleResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("", "" + throwable);
                        dialog.dismissDialog();
                        Toast.makeText(ProductSlaughterRecordDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void response(SimpleResponse simpleResponse) {
        // A null reply is ignored. Otherwise the server's status text is shown, and on success the
        // screen closes, returning to the list screen, whose onRestart reloads page one.
        if (simpleResponse != null) {
            Log.i("", "");
            ShowAlertDialog dialog = new ShowAlertDialog(this);
            dialog.dismissDialog();
            Toast.makeText(this, simpleResponse.StatusText, Toast.LENGTH_LONG).show();
            if (simpleResponse.isSucceed()) {
                finish();
            }
        }
    }
}
