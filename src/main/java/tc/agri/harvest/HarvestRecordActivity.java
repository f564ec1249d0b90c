/*
 * Runs the screen for creating or editing one harvest record: choose a farm, crop and variety,
 * enter a date, weights, area and distribution details, then submit or delete the record through
 * Service. onCreate chooses the mode from the intent, then fills three spinners: farms from
 * HarvestActivity.orgNodeList, crops from a static cache or Service, and, once a crop is chosen,
 * that crop's varieties. The spinner listeners are the only writers of orgNode, crop and
 * cropVariety, which isOk and the submit calls read. Text watchers on the harvest and lost weight
 * fields keep the net weight field current. Each network call is added to disposables and cleared
 * in onDestroy, and every successful call posts UpdateHarvestRecordList on EventBus and finishes
 * the activity.
 */
package tc.agri.harvest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanroza.agriculture.webcam.Submit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tc.agri.harvest.modes.CropList;
import tc.agri.harvest.modes.CropVarietyList;
import tc.agri.harvest.modes.HarvestRecordEntity;
import tc.agriculture.R;
import tc.agriculture.databinding.ActivityHarvestRecordBinding;
import tc.android.util.Log;
import tc.data.OrgNode;
import tc.data.OrgType;
import tc.rxjava2.Disposables;
import tc.util.ObservableDatePickerHelper;
import tc.util.TimeUtil;
import tc.util.UTCDateTimeFormat;

/**
 * Acts as the data-binding variable for its layout, so its public fields and public click handlers
 * are what the layout's bindings can reach.
 */
public class HarvestRecordActivity extends AppCompatActivity {
    /**
     * Set once in onCreate. Every other method reaches the views through it, so none may run
     * before setContentView.
     */
    private ActivityHarvestRecordBinding binding;

    /**
     * Set to true in onCreate and read to enable the delete menu item.
     */
    @Keep
    public final ObservableBoolean canInput = new ObservableBoolean();

    private Disposables disposables = new Disposables();

    /**
     * Intent key for an int farm ID, read with getIntExtra. A value of 0 or below means no farm
     * was requested.
     */
    public static final String ORG_NODE = "OrgNode";

    /**
     * Starts at the current time and is replaced by the stored harvest time in edit mode. Submit
     * formats it as yyyy-MM-dd.
     */
    @Keep
    public final ObservableField<Date> date = new ObservableField<>(new Date());
    /**
     * Click listener built on the same date field, so it and the submit code share one value.
     */
    @Keep
    public final View.OnClickListener willPickDate = new ObservableDatePickerHelper(date);
    /**
     * The record being edited. It is null in create mode, and that null decides the title,
     * isCreate, whether the delete item shows and which preselections are made.
     */
    private HarvestRecordEntity.ItemsBean itemsBean;
    /**
     * Chosen variety. It is reset to null whenever a crop is chosen, so isOk rejects a submit
     * until the new variety list reports a selection.
     */
    private CropVarietyList.ItemsBean cropVariety;
    private CropList.ItemsBean crop;
    /**
     * Static, so the crop list outlives this activity and later instances skip the request. An
     * empty list counts as not loaded and is fetched again.
     */
    private static List<CropList.ItemsBean> cropList;
    /**
     * Static cache of variety lists keyed by crop ID, filled one crop at a time by
     * getCropVarietyList.
     */
    private static Map<Integer, java.util.List<CropVarietyList.ItemsBean>> cropVarietyList;
    private int orgID;
    /**
     * Chosen farm. Only the farm spinner listener sets it, and isOk refuses to submit while it is
     * null.
     */
    private OrgNode orgNode;
    /**
     * Fixed in onCreate from whether a record was passed in. It picks create or update in
     * setOnClickBySubmit and the crop 120 default in setCropList.
     */
    private boolean isCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the activity into the layout must come before any view access below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_harvest_record);

        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);

        // Qualified super call because this runs inside an anonymous class. It goes straight to
        // the framework back handling.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HarvestRecordActivity.super.onBackPressed();
            }
        });

        Intent intent = getIntent();
        // A null result here means create mode. Anything else must deserialize as
        // HarvestRecordEntity.ItemsBean or the cast fails.
        itemsBean = (HarvestRecordEntity.ItemsBean) intent.getSerializableExtra("");
        orgID = intent.getIntExtra(ORG_NODE, 0);
        setTitle(itemsBean == null ? "新增采收记录" : "编辑采收记录");
        canInput.set(true);
        isCreate = itemsBean == null;
        // Watchers are attached before setData writes the weights, so filling an existing record
        // also computes the net weight.
        initView();

        // The spinners load in the order farm, crop, data. The crop list may arrive later from the
        // network, but setCropList reads only itemsBean and isCreate, which are already set.
        initOrgNode(HarvestActivity.orgNodeList);
        getCrop();
        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item shows only when an existing record is open, so
        // deletePlantingHarvestRecord always has itemsBean to read.
        getMenuInflater().inflate(tc.base.ui.R.menu.menu_delete_item, menu);
        final MenuItem delete = menu.findItem(tc.base.ui.R.id.menu_delete);
        if (delete != null) {
            delete.setVisible(itemsBean != null);
            delete.setEnabled(canInput.get());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion waits for the positive button of the confirm dialog. The negative button only
        // dismisses it.
        if (item.getItemId() == tc.base.ui.R.id.menu_delete) {
            new MaterialDialog.Builder(this)
                    .titleColor(Color.BLACK)
                    .title(getString(R.string.prompt))
                    .content("删除该条记录?")
                    .negativeColor(Color.GRAY)
                    .negativeText(getString(R.string.back))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveColor(Color.BLUE)
                    .positiveText(getString(R.string.sure))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            deletePlantingHarvestRecord();
                        }
                    })
                    .theme(Theme.LIGHT)

                    .show();
        }
        // Returns true for every item, not just delete.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks do not toast or finish after the
        // activity is gone.
        disposables.disposeAll();
    }

    /**
     * Builds the farm spinner from FARM nodes only. newOrgNodes and items are filled in step, so a
     * spinner position indexes both lists alike.
     */
    private void initOrgNode(ObservableList<OrgNode> orgNodeList) {

        final ObservableList<OrgNode> newOrgNodes = new ObservableArrayList<>();
        OrgNode selectedNode = null;
        final ArrayList<String> items = new ArrayList<>();
        for (OrgNode orgNode : orgNodeList) {
            if (orgNode.type.equals(OrgType.FARM)) {
                newOrgNodes.add(orgNode);
                items.add(String.valueOf(orgNode.orgName));

                // Both checks run for each farm, so if the record's farm and the intent's orgID
                // match different farms, the later one in list order wins.
                if (itemsBean != null && orgNode.orgID == itemsBean.getOrgID()) {
                    selectedNode = orgNode;
                }
                if (orgID > 0 && orgNode.orgID == orgID) {
                    selectedNode = orgNode;
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(HarvestRecordActivity.this, com.wq.photo.R.layout.simple_spinner_item_light, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinnerFarm.setAdapter(adapter);

        if (selectedNode != null) {
            // The index comes from the filtered list, which matches the adapter's positions, not
            // from orgNodeList.
            binding.spinnerFarm.setSelection(newOrgNodes.indexOf(selectedNode));
        }

        // orgNode is never set anywhere else. Android spinners report their current position to
        // this listener after layout, so the preselected or first farm reaches orgNode without a
        // tap.
        binding.spinnerFarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                orgNode = newOrgNodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Uses the static cache when it holds items. Otherwise it creates an empty list if needed and
     * asks Service for crops on an io thread, handling the reply on the main thread.
     */
    private void getCrop() {

        if (cropList == null) {
            cropList = new ArrayList<>();
        } else if (cropList.size() > 0) {
            setCropList(cropList);
            return;
        }
        disposables.add(Service.GetCropList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CropList>() {
                               @Override
                               public void accept(CropList cropList) throws Exception {
                                   if (cropList != null) {
                                       // The lambda parameter shadows the static field, hence the
                                       // class-qualified name. The field now points at the
                                       // server's list and the empty placeholder is dropped.
                                       HarvestRecordActivity.cropList = cropList.getItems();
                                       setCropList(cropList.getItems());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the cache stays empty, so the next getCrop call
                                // requests again.
                                Log.i("", "");
                            }
                        }));
    }

    /**
     * Builds the crop spinner. Edit mode preselects the record's crop, and create mode preselects
     * the crop with ID 120. Only one of these can apply, because isCreate and itemsBean != null
     * exclude each other.
     */
    private void setCropList(final List<CropList.ItemsBean> list) {

        CropList.ItemsBean selectedNode = null;
        final ArrayList<String> items = new ArrayList<>();
        for (CropList.ItemsBean cropItem : list) {
            items.add(cropItem.getCropName());

            if (itemsBean != null && cropItem.getCropID() == itemsBean.getCropID()) {
                selectedNode = cropItem;
            }

            if (isCreate && cropItem.getCropID() == 120) {
                selectedNode = cropItem;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(HarvestRecordActivity.this, com.wq.photo.R.layout.simple_spinner_item_light, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinnerCrop.setAdapter(adapter);

        if (selectedNode != null) {
            // indexOf works on the same list the adapter was built from, so the index is the
            // spinner position.
            binding.spinnerCrop.setSelection(list.indexOf(selectedNode));
        }

        binding.spinnerCrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a crop replaces the variety spinner. cropVariety is cleared until the
                // new list reports a selection.
                crop = list.get(position);
                cropVariety = null;
                getCropVarietyList(crop.getCropID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same cache-then-request pattern as getCrop, keyed by crop ID. A missing or empty cached list
     * triggers a request.
     */
    private void getCropVarietyList(final int cropID) {

        if (cropVarietyList == null) {
            cropVarietyList = new HashMap<>();
        } else {
            java.util.List<CropVarietyList.ItemsBean> list = cropVarietyList.get(cropID);
            if (list != null && list.size() > 0) {
                setCropVarietyList(list);
                return;
            }
        }
        disposables.add(Service.GetCropVarietyList(cropID)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CropVarietyList>() {
                               @Override
                               public void accept(CropVarietyList varietyList) throws Exception {
                                   if (varietyList != null) {
                                       // Cached before the spinner is built, so choosing this crop
                                       // again is served from the map.
                                       cropVarietyList.put(cropID, varietyList.getItems());
                                       setCropVarietyList(varietyList.getItems());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.i("", "");
                            }
                        }));
    }

    /**
     * Builds the variety spinner for one crop. Only edit mode preselects, matching the record's
     * variety ID.
     */
    private void setCropVarietyList(final List<CropVarietyList.ItemsBean> list) {

        CropVarietyList.ItemsBean selectedNode = null;
        final ArrayList<String> items = new ArrayList<>();
        for (CropVarietyList.ItemsBean varietyItem : list) {
            items.add(varietyItem.getCropVarietyName());

            if (itemsBean != null && varietyItem.getCropVarietyID() == itemsBean.getCropVarietyID()) {
                selectedNode = varietyItem;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(HarvestRecordActivity.this, com.wq.photo.R.layout.simple_spinner_item_light, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_layout);
        binding.spinnerVariety.setAdapter(adapter);

        if (selectedNode != null) {
            binding.spinnerVariety.setSelection(list.indexOf(selectedNode));
        }

        binding.spinnerVariety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The only writer of cropVariety apart from the reset in the crop listener.
                cropVariety = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        if (itemsBean != null) {
            // The current time is passed as the second argument alongside the stored harvest time
            // string.
            Date data = UTCDateTimeFormat.parse(itemsBean.getHarvestTime(), new Date());
            date.set(data);
            // setText fires the weight watchers from initView. Harvest weight is set before lost
            // weight, so the last watcher call sees both and leaves the net weight correct.
            binding.etHarvestWeight.setText(itemsBean.getHarvestWeight() + "");
            binding.etLostWeight.setText(itemsBean.getLostWeight() + "");

            binding.etArea.setText(itemsBean.getAcreage() + "");
            binding.etAddress.setText(itemsBean.getDistributionArea());
            binding.etDistributionMode.setText(itemsBean.getDistributionMethod());
            binding.etDistributionMan.setText(itemsBean.getDistributor());
            binding.etRemark.setText(itemsBean.getComments());
        }
    }

    public void setOnClickByTime(View view) {
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast. A farm and
     * a variety must be chosen, then harvest weight, lost weight and area must be filled in, and
     * the net weight must not be negative.
     */
    private boolean isOk() {

        if (orgNode == null) {
            Toast.makeText(HarvestRecordActivity.this, "请选择农场", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (cropVariety == null) {
            Toast.makeText(HarvestRecordActivity.this, "请选择采收品种", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(binding.etHarvestWeight.getText().toString())) {
            Toast.makeText(HarvestRecordActivity.this, "请填写采收重量", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(binding.etLostWeight.getText().toString())) {
            Toast.makeText(HarvestRecordActivity.this, "请填写折损重量", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Worked case: harvest 3 and lost 5 give -2, which is rejected. Equal values give 0 and
        // pass.
        if (Float.parseFloat(binding.etHarvestWeight.getText().toString())
                - Float.parseFloat(binding.etLostWeight.getText().toString()) < 0) {
            Toast.makeText(HarvestRecordActivity.this, "采收重量要大于折损重量", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(binding.etArea.getText().toString())) {
            Toast.makeText(HarvestRecordActivity.this, "请填写采收面积", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }


    /**
     * Public with a View parameter so the layout can bind it as a click handler. Once isOk passes,
     * orgNode and cropVariety are non-null, and crop is too, because a variety can only be listed
     * after a crop is chosen.
     */
    public void setOnClickBySubmit(View view) {
        if (!isOk()) {
            return;
        }

        if (isCreate) {
            // Create sends 0 in the first position, where update sends the record ID. Weights and
            // area are trimmed and parsed as doubles, and the optional text fields are sent
            // trimmed, even when empty.
            disposables.add(Service.CreatePlantingHarvestRecord(0,
                    orgNode.orgID,
                    crop.getCropID(),
                    cropVariety.getCropVarietyID(),
                    UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"),
                    Double.parseDouble(binding.etHarvestWeight.getText().toString().trim()),
                    Double.parseDouble(binding.etLostWeight.getText().toString().trim()),
                    Double.parseDouble(binding.etArea.getText().toString().trim()),

                    binding.etAddress.getText().toString().trim(),
                    binding.etDistributionMode.getText().toString().trim(),
                    binding.etDistributionMan.getText().toString().trim(),
                    binding.etRemark.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Submit>() {
                        @Override
                        public void accept(Submit submit) throws Exception {
                            if (submit != null) {
                                if (submit.isSuccess()) {
                                    Toast.makeText(HarvestRecordActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                    // The event tells listeners to reload the record list before
                                    // this screen closes. A null reply or an error is shown with
                                    // the same failure toast as an unsuccessful reply.
                                    EventBus.getDefault().post(new UpdateHarvestRecordList());
                                    finish();
                                } else {
                                    Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            // Update sends the record's own ID and archive ID with the edited values. The reply is
            // handled the same way as in the create branch.
            disposables.add(Service.UpdatePlantingHarvestRecord(itemsBean.getRecordID(),
                    itemsBean.getArchiveID(), orgNode.orgID, crop.getCropID(),
                    cropVariety.getCropVarietyID(),
                    UTCDateTimeFormat.format(date.get(), "yyyy-MM-dd"),
                    Double.parseDouble(binding.etHarvestWeight.getText().toString().trim()),
                    Double.parseDouble(binding.etLostWeight.getText().toString().trim()),
                    Double.parseDouble(binding.etArea.getText().toString().trim()),

                    binding.etAddress.getText().toString().trim(),
                    binding.etDistributionMode.getText().toString().trim(),
                    binding.etDistributionMan.getText().toString().trim(),
                    binding.etRemark.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Submit>() {
                        @Override
                        public void accept(Submit submit) throws Exception {
                            if (submit != null) {
                                if (submit.isSuccess()) {
                                    Toast.makeText(HarvestRecordActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new UpdateHarvestRecordList());
                                    finish();
                                } else {
                                    Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    /**
     * Called only from the confirm dialog, which is reachable only when itemsBean is set.
     */
    private void deletePlantingHarvestRecord() {

        // Success posts the same refresh event and closes the screen. Any failure only toasts and
        // keeps the screen open.
        disposables.add(Service.DeletePlantingHarvestRecordByID(itemsBean.getRecordID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Submit>() {
                    @Override
                    public void accept(Submit submit) throws Exception {
                        if (submit != null) {
                            if (submit.isSuccess()) {
                                Toast.makeText(HarvestRecordActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new UpdateHarvestRecordList());
                                finish();
                            } else {
                                Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(HarvestRecordActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Builds a picker that shows year, month and day only, per the six flags for year, month, day,
     * hour, minute and second. It starts at the given calendar and writes the picked date into the
     * view it was shown from.
     */
    private void ShowTimePicker(View v, String title, Calendar calendar) {
        Resources res = getResources();
        TimePickerView pvTime = new TimePickerBuilder(v.getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This v is the callback's own parameter, shadowing the method's v. It is cast to
                // TextView, so the picker must be shown from a text view.
                TextView tv = (TextView) v;
                tv.setText(TimeUtil.dateToStrDate(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleColor(tc.push.baidu.R.color.black)
                .setTitleSize(18)
                .setTitleText(title)
                .setSubmitColor(res.getColor(R.color.item_green))
                .setSubmitText("确定")
                .setCancelColor(res.getColor(R.color.c333333))
                .setCancelText("取消")
                .setDate(calendar)
                .build();

        pvTime.show(v);
    }

    private void initView() {

        // Harvest weight watcher. It normalises a leading dot or zero, then sets the net weight to
        // harvest minus lost, treating an empty lost field as 0. Example: 12.5 and 2 give 10.5. An
        // emptied field leaves the net weight unchanged.
        binding.etHarvestWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // substring(0) is the whole string, so this matches exactly ".". It becomes
                    // "0." with the cursor after the dot. That setText re-enters the watcher, and
                    // this call then falls through to the else branch below, which parses the
                    // field's new text "0." rather than str.
                    if (str.substring(0).equals(".")) {
                        binding.etHarvestWeight.setText("0" + str);
                        binding.etHarvestWeight.setSelection(2);
                    }

                    //判断首字符以0开，长度大于1
                    if (str.startsWith("0") && str.length() > 1) {
                        //判断第二字符是不是点
                        if (!str.substring(1, 2).equals(".")) {
                            //为0直接替换
                            binding.etHarvestWeight.setText(str.subSequence(0, 1));
                            // Any digit typed after a leading 0 was cut off above, for example 05
                            // becomes 0. The cursor is placed after the remaining 0, and the
                            // re-entered watcher computes the net weight for "0".
                            binding.etHarvestWeight.setSelection(1);
                        } else {
                            // Text such as 0.5 is a valid number, so the net weight is computed as
                            // usual.
                            String lostWeight = binding.etLostWeight.getText().toString();
                            float harvestWeight = Float.parseFloat(binding.etHarvestWeight.getText()
                                    .toString());
                            float weight = harvestWeight - Float.parseFloat(TextUtils.isEmpty(lostWeight) ? "0" : lostWeight);
                            binding.etWeight.setText(weight + "");
                        }
                    } else {
                        // Covers every other non-empty text. It parses the field's current
                        // contents, which can differ from str after the dot handling above.
                        String lostWeight = binding.etLostWeight.getText().toString();
                        float harvestWeight = Float.parseFloat(binding.etHarvestWeight.getText()
                                .toString());
                        float weight = harvestWeight - Float.parseFloat(TextUtils.isEmpty(lostWeight) ? "0" : lostWeight);
                        binding.etWeight.setText(weight + "");
                    }
                }

            }
        });

        // Mirrors the harvest watcher for the lost weight field, with the subtraction reversed.
        // Here the variable named lostWeight holds the net weight, and an empty harvest field
        // counts as 0. Example: harvest empty and lost 2 give -2.0.
        binding.etLostWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.substring(0).equals(".")) {
                        binding.etLostWeight.setText("0" + str);
                        binding.etLostWeight.setSelection(2);
                    }

                    //判断首字符以0开，长度大于1
                    if (str.startsWith("0") && str.length() > 1) {
                        //判断第二字符是不是点
                        if (!str.substring(1, 2).equals(".")) {
                            //为0直接替换
                            binding.etLostWeight.setText(str.subSequence(0, 1));
                            binding.etLostWeight.setSelection(1);
                        } else {
                            String harvestWeight = binding.etHarvestWeight.getText().toString();
                            float lostWeight = Float.parseFloat(TextUtils.isEmpty(harvestWeight) ? "0" : harvestWeight)
                                    - Float.parseFloat(binding.etLostWeight.getText().toString());
                            binding.etWeight.setText(lostWeight + "");
                        }
                    } else {
                        String harvestWeight = binding.etHarvestWeight.getText().toString();
                        // Same computation as in the 0. branch above, for lost weights that do not
                        // start with a zero.
                        float lostWeight = Float.parseFloat(TextUtils.isEmpty(harvestWeight) ? "0" : harvestWeight)
                                - Float.parseFloat(binding.etLostWeight.getText().toString());
                        binding.etWeight.setText(lostWeight + "");
                    }
                }
            }
        });
    }

    /**
     * Carries no data. Its type alone is the EventBus signal posted after a successful create,
     * update or delete.
     */
    class UpdateHarvestRecordList {
        public UpdateHarvestRecordList() {
        }
    }
}
