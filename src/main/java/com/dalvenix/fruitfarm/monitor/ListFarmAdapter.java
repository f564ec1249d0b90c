/*
 * Binds a list of Farm records to rows that show the name, an optional company, a sub-farm count,
 * a strip of running-device icons, a strip of per-device status icons and a background coloured by
 * overall state. On each bind, a farm that already has a cached state Device is redrawn from it.
 * Otherwise the device-status service is queried by OrgID through DataThread, and setDeviceData
 * parses the reply, fills both strips, sets the background and stores the result on the Farm so
 * later binds skip the request. Each row's layouts carry the bound Farm as their tag; the
 * stale-reply check and the click listener both read it.
 */
package com.dalvenix.fruitfarm.monitor;

import Static.Device;
import Static.Farm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.MainMenuAct;
import com.dalvenix.fruitfarm.R;
import com.lanroza.agriculture.farm.detail.FarmDetailPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.DataThread;
import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unit.NetUnit;
import unit.Trans;

public class ListFarmAdapter extends MainListAdapter {
    public ListFarmAdapter(Context context, ArrayList<Farm> data, boolean hasMsg, boolean hasTask) {
        super(context, data, R.layout.farm_item);
        isHasMsg = hasMsg;
        isHasTask = hasTask;
        // A null list is replaced by an empty one, so mDatas is never null.
        mDatas = data == null ? new ArrayList<Farm>(0) : data;
        // Every run icon shares this one params object: a width of Trans.GetPX(48, mContext) and
        // the full height of the run strip.
        imgParams = new LinearLayout.LayoutParams(Trans.GetPX(48, mContext), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams = new LinearLayout.LayoutParams(Trans.GetPX(1, mContext), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams.setMargins(10, 10, 10, 10);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    /**
     * Scratch values overwritten on every bind or reply; they carry nothing from one row to the
     * next.
     */
    Farm tmpFarm;
    String name = "";
    String place = "";
    JSONArray array ;
    JSONArray runArray;
    /**
     * Written by setBgState just before it is applied to a row's background.
     */
    int bgRes;
    boolean isHasMsg = false;
    boolean isHasTask = false;
    LinearLayout.LayoutParams imgParams;
    LinearLayout.LayoutParams dividerParams;

    @Override
    public View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        ExpandableListHolder holder;
        View view;
        // A new row is inflated and its children are looked up once; the holder is stored as the
        // view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);
            holder = new ExpandableListHolder();
            holder.tvFarmName = (TextView) view.findViewById(R.id.textViewFarmName);
            holder.CompanyTextView = (TextView) view.findViewById(R.id.textViewBelog);
            holder.runLayout = (LinearLayout) view.findViewById(R.id.runLinearLayout);
            // The strips are made non-focusable so the clickable layouts do not take focus from
            // the list row.
            holder.runLayout.setFocusable(false);
            holder.runLayout.setOnClickListener(intentClickListener);
            holder.connLayout = (LinearLayout) view.findViewById(R.id.monitorLinearLayout);
            holder.connLayout.setFocusable(false);
            holder.tvPlace = (TextView) view.findViewById(R.id.textViewCount);
            holder.bgLayout = (LinearLayout) view.findViewById(R.id.bgLinearLayout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExpandableListHolder) view.getTag();
        }
        tmpFarm = (Farm) getItem(position);
        if (tmpFarm != null) {
            holder.id = tmpFarm.getOrgId();
            name = tmpFarm.getName();
            place = String.valueOf(tmpFarm.getCount());
            // A count of 0 hides the count text; a count of 3 shows "3".
            if (place.equals("0")) {
                holder.tvPlace.setVisibility(View.GONE);
            } else {
                holder.tvPlace.setVisibility(View.VISIBLE);
            }
            // The Farm goes on all three clickable layouts because the click listener reads it
            // from whichever was tapped; setDeviceData reads the connLayout tag to tell whether
            // the row still shows this farm.
            holder.bgLayout.setTag(tmpFarm);
            holder.runLayout.setTag(tmpFarm);
            holder.connLayout.setTag(tmpFarm);
            holder.tvFarmName.setText(name);
            // An empty company name leaves the label blank; otherwise it is wrapped in
            // parentheses, e.g. "(X)".
            if(tmpFarm.getCompanyName().equals("")){
                holder.CompanyTextView.setText("");
            }else{
                holder.CompanyTextView.setText("("+ tmpFarm.getCompanyName() + ")");
            }
            holder.tvPlace.setText(place);
            holder.bgLayout.setOnClickListener(intentClickListener);
            holder.connLayout.setOnClickListener(intentClickListener);
            // A recycled row still holds the previous farm's icons, so both strips are emptied
            // before being refilled.
            if (holder.connLayout.getChildCount() > 0) {
                holder.connLayout.removeAllViews();
            }
            if (holder.runLayout.getChildCount() > 0) {
                holder.runLayout.removeAllViews();
            }
            // Farms with no cached state trigger a network request; farms already fetched are
            // redrawn from the cache with no request.
            if(tmpFarm.getStateDevice()==null){
                getDeviceState(tmpFarm,holder);
            }else{
                setDeviceState(tmpFarm,holder);
            }
        }
        return view;
    }
    /**
     * Redraws a row from the Device that setDeviceData cached on the farm, using the run and state
     * lists stored on it. Running devices become right-aligned icons, or a left-aligned grey "no"
     * label when there are none; each status device gets a styled icon; the background comes from
     * the summary flags.
     */
    private void setDeviceState(Farm farm ,ExpandableListHolder holder){
        Device tmpDevice = farm.getStateDevice();
        if(tmpDevice.getRunArrayList().size()>0){
            for(Device device :tmpDevice.getRunArrayList()){
                ImageView tmpImageView = setRunImgBg(device.getDeviceCategory(),device.getDeviceTypeMore());
                holder.runLayout.addView(tmpImageView);
            }
            holder.runLayout.setGravity(Gravity.RIGHT);
        }else{
            TextView tmpNoRunTextView = new TextView(mContext);
            tmpNoRunTextView.setText(R.string.no);
            tmpNoRunTextView.setTextColor(mResources.getColor(R.color.c999999));
            tmpNoRunTextView.setTextSize(12);
            holder.runLayout.setGravity(Gravity.LEFT);
            holder.runLayout.addView(tmpNoRunTextView);
        }


        for(Device device :tmpDevice.getStateArrayList()){
            View view = setImgBg(device);
            holder.connLayout.addView(view);
        }
        setBgState(tmpDevice,holder);


    }
    /**
     * Posts the farm's OrgID to the status service through DataThread. The callback hands the
     * reply to setDeviceData with the same holder and farm, so the reply is matched against
     * whatever farm the row shows by then.
     */
    void getDeviceState(Farm tmpFarm, final ExpandableListHolder holder){
        HashMap<String, Object> map = new HashMap<>();
        map.put("OrgID", tmpFarm.getOrgId());
            new DataThread(mContext, "http://203.0.113.10:8003/DeviceInfoService.svc/GetDevicesStatusByOrgID", map,
                    new DataThread.DataThreadCallBack() {
                        @Override
                        public void exe(JSONObject jsonObj)
                                throws JSONException {
                            setDeviceData(jsonObj, holder, tmpFarm);
                        }
                    }).start();
    }
    /**
     * Parses a status reply into one summary Device plus lists of running and status devices,
     * draws them into the holder, and caches the result on the farm. A missing required key makes
     * getInt or getString throw JSONException to the caller.
     */
    void setDeviceData(JSONObject jsonObj,ExpandableListHolder holder,Farm tmpFarm) throws JSONException {
        Farm currentFarm = (Farm)holder.connLayout.getTag();
        // Ignore the response if the row has since been bound to another farm
        if(currentFarm.getOrgId() == tmpFarm.getOrgId()) {
            Device device = new Device();
            ArrayList<Device> runDevices = new ArrayList<>();
            ArrayList<Device> connDevices = new ArrayList<>();
            // With no SensorContactStatus, both strips are cleared and no other key is read. The
            // summary Device keeps its constructor defaults, still sets the background and is
            // cached with empty lists, so this farm is not requested again.
            if (jsonObj.isNull("SensorContactStatus")) {
                holder.connLayout.removeAllViews();
                holder.runLayout.removeAllViews();
            } else {
                if (!jsonObj.isNull("SensorContactStatus")) {
                    device.setSensorContactStatus(jsonObj.getInt("SensorContactStatus"));
                } else {
                    device.setSensorContactStatus(1);
                }

                // Missing flags get defaults: run status 0, which setBgState treats as normal, and
                // controller contact 1, which counts as connected.
                if (!jsonObj.isNull("SensorRunStatus")) {
                    device.setSensorRunStatus(jsonObj.getInt("SensorRunStatus"));
                } else {
                    device.setSensorRunStatus(0);
                }

                if (!jsonObj.isNull("ControllerContactStatus")) {
                    device.setControllerContactStatus(jsonObj.getInt("ControllerContactStatus"));
                } else {
                    device.setControllerContactStatus(1);
                }
                // Cached here, then set again at the end once the run and state lists are
                // attached.
                tmpFarm.setStateDevice(device);
                // RunningControllers is optional; when absent, the run strip keeps whatever it
                // holds, which is empty after a bind. Each item needs DeviceType and
                // DeviceCategory.
                if (!jsonObj.isNull("RunningControllers")) {
                    JSONObject runningControllersJsonObject = jsonObj.getJSONObject("RunningControllers");
                    runArray = runningControllersJsonObject.getJSONArray("Items");

                    if (holder.runLayout.getChildCount() > 0) {
                        holder.runLayout.removeAllViews();
                    }
                    if (runArray.length() > 0) {
                        for (int k = 0; k < runArray.length(); k++) {
                            Device tmpDevice = new Device();
                            JSONObject runObject = runArray.getJSONObject(k);
                            tmpDevice.setDeviceType(runObject.getInt("DeviceType"));
                            // When DeviceTypeMore is absent, the Device keeps its default, and
                            // that value picks the icon in setRunImgBg.
                            if (!runObject.isNull("DeviceTypeMore"))
                                tmpDevice.setDeviceTypeMore(runObject.getInt("DeviceTypeMore"));
                            tmpDevice.setDeviceCategory(runObject.getInt("DeviceCategory"));
                            if (!runObject.isNull("ContactStatus")) {
                                tmpDevice.setContactStatus(runObject.getInt("ContactStatus"));
                            }
                            if (!runObject.isNull("RunStatus"))
                                tmpDevice.setRunStatus(runObject.getInt("RunStatus"));
                            runDevices.add(tmpDevice);
                            ImageView runImageView = setRunImgBg(tmpDevice.getDeviceCategory(), tmpDevice.getDeviceTypeMore());
                            holder.runLayout.addView(runImageView);
                        }

                        // Icons sit at the right; an empty Items array instead shows the grey "no"
                        // label at the left.
                        holder.runLayout.setGravity(Gravity.RIGHT);
                    } else {
                        TextView tmpNoRunTextView = new TextView(mContext);
                        tmpNoRunTextView.setText(R.string.no);
                        tmpNoRunTextView.setTextColor(mResources.getColor(R.color.c999999));
                        tmpNoRunTextView.setTextSize(12);
                        holder.runLayout.setGravity(Gravity.LEFT);
                        holder.runLayout.addView(tmpNoRunTextView);
                    }
                }
                // Each status item also needs TypeName. A missing DeviceTypeMore, ContactStatus or
                // RunStatus becomes 0, and contact 0 draws the offline style in setImgBgState.
                if (!jsonObj.isNull("AllDevicesStatus")) {
                    JSONObject jAllDevicesStatus = jsonObj.getJSONObject("AllDevicesStatus");
                    array = jAllDevicesStatus.getJSONArray("Items");

                    if (holder.connLayout.getChildCount() > 0) {
                        holder.connLayout.removeAllViews();
                    }
                    if (array.length() > 0) {
                        for (int j = 0; j < array.length(); j++) {
                            Device tmpDevice = new Device();
                            JSONObject aObject = array.getJSONObject(j);
                            tmpDevice.setDeviceType(aObject.getInt("DeviceType"));
                            if (!aObject.isNull("DeviceTypeMore")) {
                                tmpDevice.setDeviceTypeMore(aObject.getInt("DeviceTypeMore"));
                            } else {
                                tmpDevice.setDeviceTypeMore(0);
                            }
                            tmpDevice.setTypeName(aObject.getString("TypeName"));
                            tmpDevice.setDeviceCategory(aObject.getInt("DeviceCategory"));
                            if (!aObject.isNull("ContactStatus")) {
                                tmpDevice.setContactStatus(aObject.getInt("ContactStatus"));
                            } else {
                                tmpDevice.setContactStatus(0);
                            }

                            if (!aObject.isNull("RunStatus")) {
                                tmpDevice.setRunStatus(aObject.getInt("RunStatus"));
                            } else {
                                tmpDevice.setRunStatus(0);
                            }
                            connDevices.add(tmpDevice);
                            View connImageView = setImgBg(tmpDevice);
                            holder.connLayout.addView(connImageView);
                        }
                    } else {
                        holder.connLayout.removeAllViews();
                    }
                }
            }
            // The lists are attached before the final cache, so setDeviceState can rebuild both
            // strips later without the network.
            setBgState(device,holder);
            device.setRunArrayList(runDevices);
            device.setStateArrayList(connDevices);
            tmpFarm.setStateDevice(device);
        }
    }
    /**
     * Disconnection wins over alerts. Sensor contact 1, controller contact 1 and sensor run 6
     * gives the alert background. Controller contact 0 with sensor run 6 gives the disconnect
     * background. Any other run value with both contacts at 1 gives the normal background.
     */
    private void setBgState(Device device,ExpandableListHolder holder){
        if (device.getSensorContactStatus() == 0 || device.getControllerContactStatus() == 0) {
            bgRes = R.drawable.bg_section_disconnect_monitor;
        } else {
            if (device.getSensorRunStatus() == 6 || device.getSensorRunStatus() == 8) {
                bgRes = R.drawable.bg_section_alert_item;
            } else {
                bgRes = R.drawable.bg_section_normal_monitor_shape;
            }
        }
        holder.bgLayout.setBackgroundResource(bgRes);
    }
    @SuppressWarnings("RedundantCast")
    @SuppressLint("InflateParams")
    private View setImgBgState(Device tmpDevice, int conSusRes, int failRes) {
        View deviceView = mInflater.inflate(R.layout.monitor_list_device_item, null);
        ImageView deviceImageView =(ImageView) deviceView.findViewById(R.id.imageViewPho);
        if (tmpDevice.getContactStatus() == 1) {
            if(tmpDevice.getRunStatus()==6||tmpDevice.getRunStatus()==3||tmpDevice.getRunStatus()==8) {
                deviceImageView.setBackgroundResource(R.drawable.icbg_device_warning_actived);
                setTinted(deviceImageView,conSusRes,R.color.device_warning_actived);
            }else{
                deviceImageView.setBackgroundResource(R.drawable.icbg_device_connect_actived);
                setTinted(deviceImageView,conSusRes,R.color.colorPrimary);

            }
        }else{
            deviceImageView.setBackgroundResource(R.drawable.icbg_device_offline_actived);
            setTinted(deviceImageView,conSusRes,R.color.device_offline_actived);
        }
        return  deviceView;
    }
    /**
     * Bitmap icons are rebuilt as a RoundedBitmapDrawable, a new instance. Other drawables are
     * wrapped and mutated so the tint does not change other users of the same drawable resource.
     */
    private static void setTinted(@NonNull ImageView view, @DrawableRes int icon, @ColorRes int tint) {
        Resources res = view.getResources();
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), icon);
        if (drawable instanceof BitmapDrawable) {
            drawable = DrawableCompat.wrap(RoundedBitmapDrawableFactory.create(res,
                    ((BitmapDrawable)drawable).getBitmap()));
        } else {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        DrawableCompat.setTint(drawable, ContextCompat.getColor(view.getContext(), tint));
        view.setImageDrawable(drawable);
    }
    /**
     * The category picks the icon family, and typeMore is passed to Device.getIconRes with
     * ic_section_default as the third argument. Sensors and unknown categories fall through to the
     * default icon. Every run icon is tinted darker grey whatever its status.
     */
    private ImageView setRunImgBg(int category,int typeMore){
        ImageView typeImg = new ImageView(mContext);
        typeImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        typeImg.setLayoutParams(imgParams);
        int icon = R.drawable.ic_section_default;
        switch (category){
            case Device.Control.CONTROL_CATEGORY:
                icon = Device.getIconRes(Device.Control.TYPE,typeMore,R.drawable.ic_section_default);
                break;
            case Device.Control.CAMERE_CATEGORY:
                icon = Device.getIconRes(Device.Control.CAMERA,typeMore,R.drawable.ic_section_default);
                break;
            case Device.Sensor.CATEGORY:

            default:
                break;
        }
        DeviceTypeParams.setTintedRes(typeImg,icon,android.R.color.darker_gray);
        return typeImg;
    }

    /**
     * The icon comes from Device.getIconRes(device); the status colouring is then applied by
     * setImgBgState.
     */
    private View setImgBg(Device device) {
        final int imgSusRes = Device.getIconRes(device);
        return setImgBgState(device, imgSusRes, 0);

    }

    /**
     * An AsyncTask form of the same request. doInBackground fetches the reply with
     * SocketCon.getData on a background thread, and onPostExecute parses it and calls
     * setDeviceData on the UI thread. A null reply is ignored; bad JSON or a missing field is
     * logged.
     */
    class DeviceView extends AsyncTask<Integer, Void, String> {
        ExpandableListHolder holder;
        Farm tmpFarm;

        public DeviceView(ExpandableListHolder holder, Farm tmpFarm) {
            this.holder = holder;
            this.tmpFarm = tmpFarm;
        }

        @Override
        protected String doInBackground(Integer... orgIds) {
            String urlString = "http://203.0.113.10:8003/DeviceInfoService.svc/GetDevicesStatusByOrgID";
            HashMap<String, Object> map = new HashMap<>();
            // Expects the OrgID as the first execute argument.
            map.put("OrgID", orgIds[0]);
            new SocketCon();
            String res = SocketCon.getData(urlString, map);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    setDeviceData(jsonObject, holder, tmpFarm);
                } catch (JSONException e) {
                    Log.e("DeviceView", "post exec result:" + result, e);
                }
            }
        }
    }

    public class ExpandableListHolder {
        /**
         * Set to the farm's OrgId on each bind.
         */
        public int id;
        public TextView tvFarmName;
        public TextView tvPlace;
        public TextView CompanyTextView;
        public LinearLayout bgLayout ;
        public LinearLayout connLayout;
        public LinearLayout runLayout;
        public LinearLayout taskLayout;

    }

    /**
     * Needs a network connection; offline, it only shows a toast. A farm with sub-farms (count
     * above 0) opens SubFarmActivity and appends its name to MainMenuAct.navigationList. A leaf
     * farm opens FarmDetailPagerActivity with company, parent, message and task extras. Both get
     * OrgID and the farm name under "place".
     */
    View.OnClickListener intentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetUnit.isConnect(mContext)) {
                Farm tmpFarm = (Farm) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("OrgID", tmpFarm.getOrgId());
                intent.putExtra("place", tmpFarm.getName());
                if (tmpFarm.getCount() > 0) {
                    intent.setClass(mContext, SubFarmActivity.class);
                    MainMenuAct.navigationList.add(tmpFarm.getName());
                } else {
                    intent.putExtra("CompanyName", tmpFarm.getCompanyName());
                    intent.putExtra("ParentOrgID", tmpFarm.getParentOrgID());
                    intent.putExtra("CompanyID", tmpFarm.getCompanyID());
                    intent.setClass(mContext, FarmDetailPagerActivity.class);
                    intent.putExtra("Message", tmpFarm.getMsg());
                    intent.putExtra("Task", tmpFarm.getTask());

                }

                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext,mResources.getString(R.string.netDisConnet), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
