/*
 * Base list adapter over an untyped ArrayList. Subclasses build rows in createViewFromResource,
 * which getView calls with the layout resource given to the constructor. addNewsItem merges
 * incoming items by equals, and update(Object, int) replaces by position. None of these methods
 * call notifyDataSetChanged, so callers must.
 */
package com.dalvenix.fruitfarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * MainListAdapter
 */
public abstract class MainListAdapter extends BaseAdapter {

    protected String TAG = getClass().getName();

    protected ArrayList mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutResource;
    protected Context mContext;
    protected Resources mResources;
    private final String noData;

    public MainListAdapter(Context context, ArrayList mDatas,
                           int layoutResource) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.mDatas = (mDatas == null ? new ArrayList<Object>() : mDatas);
        mLayoutResource = layoutResource;
        mContext = context;
        mResources = mContext.getResources();
        noData = mResources.getString(R.string.no_data);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract View createViewFromResource(int position,
                                                View convertView, ViewGroup parent, int resource);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,
                mLayoutResource);
    }

    /**
     * Appends items not yet present and replaces equal items that are distinct instances. For
     * example, with [A] and incoming [A2, B] where A2.equals(A), A2 takes index 0 and B is
     * appended.
     */
    public void addNewsItem(ArrayList object) {
        for (Object item : object) {
            int index = mDatas.indexOf(item);
            if (index < 0) {
                mDatas.add(item);
            } else if (mDatas.get(index) != item)
                mDatas.set(index, item);
        }
    }

    public void update(Object object) {
        for (Object data : mDatas) {
            if (data.equals(object)) {
                break;
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the current list.
     */
    public void update(Object object, int position) {
        mDatas.set(position, object);
    }
}
