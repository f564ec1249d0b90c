/*
 * Adapts a list of Device objects to rows that show an organisation name, a number and a progress
 * bar. Each row's child views are looked up once when the row is inflated and kept in an
 * ExpandableListHolder set as the view's tag, so recycled rows skip the lookups. isShowText picks
 * the mode. In one mode a row shows the total message count, with the bar at read over total. In
 * the other it shows the read ratio as a percentage out of 100.
 */
package com.dalvenix.fruitfarm.sta;

import Static.Device;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

public class MsgAchartAdapter extends BaseAdapter {
    private ArrayList<Device> mData;
    private int mResource;
    private LayoutInflater mInflater;
    private Context mContext;
    private Resources mResources;
    private String noData;
    String name = "";
    String[] types;

    /**
     * Scratch values that every getView call overwrites; they hold only the last row bound.
     */
    int pro;
    int proMax;
    int content;
    String contentStr;
    int typeColor;
    boolean isShowText;//是否显示消息数目

    Device device;

    /**
     * @param data      数据源
     * @param resource  模板
     * @param isContent 是否显示数值
     */
    public MsgAchartAdapter(Context context, ArrayList<Device> data, int resource, boolean isContent) {
        super();
        mData = data;
        mResource = resource;
        mContext = context;

        isShowText = isContent;
        mResources = mContext.getResources();
        noData = mResources.getString(R.string.no_data);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        types = mResources.getStringArray(R.array.msg_state);

        typeColor = mResources.getColor(R.color.otherSubTextColor);
    }

    /**
     * Leaves isShowText at its default of false, so rows show the read ratio percentage unless
     * setShowText changes it.
     */
    public MsgAchartAdapter(Context context, ArrayList<Device> data, int resource) {
        super();
        mData = data;
        mResource = resource;
        mContext = context;

        mResources = mContext.getResources();
        noData = mResources.getString(R.string.no_data);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        types = mResources.getStringArray(R.array.msg_state);

        typeColor = mResources.getColor(R.color.otherSubTextColor);
    }

    /**
     * How many items are in the data set represented by this Adapter.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     */
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     */
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data
     * set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        View view;
        ExpandableListHolder holder;

        // Only a new row is inflated and has its three child views looked up; a recycled
        // convertView already carries its holder as the tag.
        if (convertView == null) {
            view = mInflater.inflate(resource, parent, false);

            holder = new ExpandableListHolder();
            holder.title = (TextView) view.findViewById(R.id.textViewOrg);
            holder.progress = (ProgressBar) view.findViewById(R.id.progressBarContent);
            holder.content = (TextView) view.findViewById(R.id.textViewContent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExpandableListHolder) view.getTag();
        }
        if (mData != null) {
            device = mData.get(position);
            holder.title.setText(device.getOrgName());
            // Count mode example: a total of 20 with 5 read shows "20", with the bar at 5 of 20. A
            // total of 0 gives a bar maximum of 0.
            if (isShowText()) {
                content = device.getTotalMessageCount();
                contentStr = "";
                pro = device.getReadMessageCount();
                proMax = content;
            } else {
                content = device.getReadRatio();
                pro = content;
                contentStr = "%";
                proMax = 100;
            }
            // An int joined to a String, so count mode shows the bare number because contentStr is
            // empty.
            holder.content.setText(content + contentStr);
            holder.progress.setMax(proMax);
            holder.progress.setProgress(pro);
        }

        return view;
    }

    /**
     * Holds one row's child views so they are found by id only once per inflated row.
     */
    public class ExpandableListHolder {
        public String id = "";
        public TextView title;//组织名称
        public ProgressBar progress;//消息条
        public TextView content;//显示总消息数或已读比例

    }

    public boolean isShowText() {
        return isShowText;
    }

    /**
     * Only rows bound after the change use the new mode; rows already on screen keep the old one
     * until they are bound again.
     */
    public void setShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }
}
