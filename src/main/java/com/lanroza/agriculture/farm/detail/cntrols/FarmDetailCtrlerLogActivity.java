package com.lanroza.agriculture.farm.detail.cntrols;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.databinding.ActivityFarmDetailCtrlerLogBinding;
import com.lanroza.agriculture.farm.detail.Service;
import com.lanroza.agriculture.farm.detail.models.OperateRecord;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tc.adapter.DataBindingAdapter;
import tc.agriculture.BR;
import tc.base.TCBaseSuperRecycleViewActivity;
import tc.rxjava2.Disposables;
import tc.util.UTCDateTimeFormat;

/**
 * 控制日志：一个控制器最近 30 天的操作记录，分页加载，下拉刷新。Extras DeviceID and DeviceName.
 */
public class FarmDetailCtrlerLogActivity extends TCBaseSuperRecycleViewActivity {

    private static final int DAYS = 30;

    private ActivityFarmDetailCtrlerLogBinding binding;
    private final DataBindingAdapter<OperateRecord.RecordBean.ItemsBeanX> adapter =
            new DataBindingAdapter<>(R.layout.item_device_control_record, BR.item);
    private final Disposables disposables = new Disposables();

    private int deviceID;
    private int loaded;
    private String startDateTime;
    private String endDateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, which looks up the list view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_farm_detail_ctrler_log);
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.setActivity(this);
        deviceID = getIntent().getIntExtra("DeviceID", 0);
        final String deviceName = getIntent().getStringExtra("DeviceName");
        setTitle(TextUtils.isEmpty(deviceName) ? "控制日志" : deviceName + " 控制日志");
        binding.recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.disposeAll();
    }

    /**
     * Starts again from page 1, with the 30 days up to now.
     */
    @Override
    protected void refresh() {
        pageNumber = 1;
        final Calendar calendar = Calendar.getInstance();
        endDateTime = UTCDateTimeFormat.format(calendar, UTCDateTimeFormat.DEFAULT_DATETIME_FORMAT);
        calendar.add(Calendar.DAY_OF_MONTH, -DAYS);
        startDateTime = UTCDateTimeFormat.format(calendar, UTCDateTimeFormat.DEFAULT_DATETIME_FORMAT);
        getData();
    }

    @Override
    protected void nextPage() {
        getData();
    }

    private void getData() {
        final int page = pageNumber;
        disposables.add(Service.GetOperateRecordByDate(deviceID, startDateTime, endDateTime, page, PageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OperateRecord>() {
                    @Override
                    public void accept(OperateRecord record) throws Exception {
                        // A response for a page the list has moved past is ignored.
                        if (page != pageNumber) {
                            return;
                        }
                        // Runs on success and on error, so the refresh indicator always stops.
                        refreshComplete();
                        setData(record);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshComplete();
                    }
                }));
    }

    private void setData(OperateRecord record) {
        final List<OperateRecord.RecordBean.ItemsBeanX> items =
                record.getRecord() == null || record.getRecord().getItems() == null
                        ? Collections.<OperateRecord.RecordBean.ItemsBeanX>emptyList()
                        : record.getRecord().getItems();
        // Page 1 replaces the list; later pages append to it.
        if (pageNumber == 1) {
            adapter.clearAll();
            loaded = 0;
        }
        adapter.addAll(items);
        loaded += items.size();
        // A full page means there may be more; a short one was the last.
        total = items.size() >= PageSize ? loaded + 1 : loaded;
        pageNumber++;
    }

    @Override
    protected int getTotal() {
        return total;
    }

    @Override
    protected SuperRecyclerView getSuperRecyclerView() {
        return binding.recyclerView;
    }
}
