package com.lanroza.agriculture.farm.detail;

import Static.Device;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;
import com.dalvenix.fruitfarm.monitor.WarningAct;
import com.lanroza.agriculture.farm.detail.cntrols.FarmDetailCtrlerLogActivity;
import com.lanroza.agriculture.farm.detail.cntrols.IRControlActivity;
import com.lanroza.agriculture.farm.detail.models.GetDevicesByOrgID;
import com.lanroza.agriculture.user.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 农场详情（列表形式）：农场的全部设备及其最新状态，并通往设备监控（图形、分组、设置、统计）与
 * 设备报警。Extras: OrgID, place (the farm's name), and what the farm list passes besides
 * (CompanyName, ParentOrgID, CompanyID, Message, Task), all handed on to FarmDetailed.
 * A tap on an air conditioner opens its remote, on another controller its control log, and on
 * any other device the monitor.
 */
public class FarmDetailPagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, Callback<GetDevicesByOrgID> {

    private int orgID;
    private String place;
    private DeviceAdapter adapter;
    private TextView emptyView;
    private Call<GetDevicesByOrgID> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgID = mExtras.getInt("OrgID");
        place = mExtras.getString(FarmDetailed.place);
        setContentView(R.layout.activity_farm_detail_pager);
        setTitle(place);
    }

    @Override
    public void onContentChanged() {
        adapter = new DeviceAdapter();
        final ListView list = (ListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(android.R.id.empty);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (request != null) request.cancel();
    }

    /**
     * 刷新设备列表
     */
    public void refresh(View v) {
        if (request != null) request.cancel();
        emptyView.setText("正在加载");
        request = Service.getDevicesByOrgID(orgID);
        request.enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<GetDevicesByOrgID> call, @NonNull Response<GetDevicesByOrgID> response) {
        final GetDevicesByOrgID devices = response.body();
        if (devices == null || devices.getItems() == null) {
            emptyView.setText("加载失败");
            return;
        }
        emptyView.setText("暂无设备");
        adapter.clear();
        adapter.addAll(devices.getItems());
    }

    @Override
    public void onFailure(@NonNull Call<GetDevicesByOrgID> call, @NonNull Throwable t) {
        // A cancelled request was replaced or the screen stopped; nothing to report.
        if (!call.isCanceled()) {
            emptyView.setText("加载失败");
            toast(R.string.netError);
        }
    }

    /**
     * 设备监控：传感器、控制器、摄像头及分组（图形形式）
     */
    public void showMonitor(View v) {
        startActivity(new Intent(getIntent()).setClass(this, FarmDetailed.class));
        // FarmDetailed comes back to this list the same way, so the two replace each other.
        finish();
    }

    /**
     * 设备报警
     */
    public void showWarnings(View v) {
        startActivity(new Intent(this, WarningAct.class)
                .putExtra("OrgID", orgID)
                .putExtra("TITLE", place));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GetDevicesByOrgID.ItemsBean item = adapter.getItem(position);
        if (item == null) return;
        if (isAirConditioner(item)) {
            startActivity(new Intent(this, IRControlActivity.class).putExtra("Device", toDevice(item)));
        } else if (item.getDeviceCategory() == Device.Control.CONTROL_CATEGORY) {
            startActivity(new Intent(this, FarmDetailCtrlerLogActivity.class)
                    .putExtra("DeviceID", item.getDeviceID())
                    .putExtra("DeviceName", item.getDeviceName()));
        } else {
            showMonitor(view);
        }
    }

    private static boolean isAirConditioner(@NonNull GetDevicesByOrgID.ItemsBean item) {
        return item.getDeviceCategory() == Device.Control.CONTROL_CATEGORY
                && (item.getDeviceType() == Device.Control.AIR_CONDITIONER
                || item.getDeviceTypeMore() == Device.Control.AIR_CONDITIONER_MORE);
    }

    @NonNull
    private static Device toDevice(@NonNull GetDevicesByOrgID.ItemsBean bean) {
        final Device device = new Device();
        device.setOrgID(bean.getOrgID());
        device.setDeviceID(bean.getDeviceID());
        device.setDeviceNo(bean.getDeviceNo());
        device.setDeviceName(bean.getDeviceName());
        device.setDeviceType(bean.getDeviceType());
        device.setDeviceTypeMore(bean.getDeviceTypeMore());
        device.setDeviceCategory(bean.getDeviceCategory());
        device.setDeviceStatus(bean.getDeviceStatus());
        device.setContactStatus(bean.getContactStatus());
        device.setRunStatus(bean.getRunStatus());
        device.setIsGroup(bean.getIsGroup());
        device.setLastValue(bean.getLastValue());
        device.setTypeName(bean.getTypeName());
        device.setRouteNo(bean.getRouteNo());
        device.setProtocolVersion(bean.getProtocolVersion());
        device.setMinVal(bean.getMinValue());
        device.setMaxVal(bean.getMaxValue());
        return device;
    }

    /**
     * One row per device: its name, then type, latest value and whether it is online.
     */
    private final class DeviceAdapter extends ArrayAdapter<GetDevicesByOrgID.ItemsBean> {
        DeviceAdapter() {
            super(FarmDetailPagerActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            final GetDevicesByOrgID.ItemsBean item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.getDeviceName());
            final StringBuilder detail = new StringBuilder();
            if (!TextUtils.isEmpty(item.getTypeName())) detail.append(item.getTypeName()).append("  ");
            if (!TextUtils.isEmpty(item.getLastValue())) detail.append(item.getLastValue()).append("  ");
            // 1 and 100 are the online states, as in Static.Device.isOffline.
            final boolean online = item.getContactStatus() == 1 || item.getContactStatus() == 100;
            detail.append(online ? "在线" : "离线");
            ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
            return view;
        }
    }
}
