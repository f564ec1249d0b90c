/*
 * Shows a checkable list of tree elements, such as search results, and mirrors every check or
 * uncheck into the caller's id and name lists and into the checked elements of the attached tree
 * view. The position of a row travels as the view id and its element as the tag, so one shared
 * click listener can find both. After each toggle, the caller's title view shows how many are
 * selected, and the confirm button's text depends on that count and on isFromSta. The tree view
 * must be set before the first click, and the confirm button before any click leaves at least one
 * selection.
 */
package com.dalvenix.fruitfarm.msg;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashSet;

import unit.Data;
import unit.treeviewNew.TreeElement;
import unit.treeviewNew.TreeView;

public class FilterSearchAdpter extends BaseAdapter {
    String subTitle = "接收者";

    private Context mContext;
    private LayoutInflater mInflater;
    TextView titleTextView;
    ArrayList<TreeElement> mData;
    ArrayList<Integer> orgIds;
    ArrayList<String> orgNames;
    HashSet<String> deleteList;
    ArrayList<String> tmpDeleteList;

    ArrayList<Boolean> checkStateList;
    int deviceId;
    TreeElement element;
    String mTitle;
    String mContent;
    int mType;
    ViewHolder holder = null;
    String alphaStr = "";
    String previewStr = "";
    Resources mResources;
    String staCompareStr;

    public FilterSearchAdpter(Context context, ArrayList<TreeElement> allTreeData, ArrayList<Integer> ids, ArrayList<String> names, TextView titleView) {
        mContext = context;
        mResources = mContext.getResources();
        orgIds = ids;
        orgNames = names;
        checkStateList = new ArrayList<Boolean>();
        mInflater = LayoutInflater.from(context);
        staCompareStr = mResources.getString(R.string.staCompare);
        titleTextView = titleView;
        mData = allTreeData;
        // One false per row, so every row starts unchecked whatever ids already holds. The list is
        // sized only here, while getView and checkOp index it by position.
        for (int i = 0; i < mData.size(); i++) {
            checkStateList.add(false);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TreeElement getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // isCheckable is only read when a row is first inflated, so changing it later leaves
            // recycled rows in their old layout.
            convertView = mInflater.inflate(isCheckable ? R.layout.filter_search_rec_item : R.layout.filter_search_rec_item_uncheckable, null);
            holder.title = (TextView) convertView.findViewById(R.id.textViewOrg);
            holder.sel = (CheckBox) convertView.findViewById(R.id.checkBoxSel);
            holder.sel.setFocusable(false);
            holder.itemLinearLayout = (LinearLayout) convertView.findViewById(R.id.itemLinearLayout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        element = getItem(position);
        mTitle = element.getTitle();
        holder.title.setText(mTitle);
        // checkOp reads this id back as the row index into checkStateList.
        holder.sel.setId(position);
        holder.sel.setTag(R.id.tag_first, element);
        holder.itemLinearLayout.setId(position);
        holder.itemLinearLayout.setTag(R.id.tag_first, element);
        // The state is reapplied from the list on every bind, so a recycled checkbox never shows
        // the state of the row it last held.
        holder.sel.setChecked(checkStateList.get(position));
        holder.itemLinearLayout.setOnClickListener(checkListener);
        holder.sel.setOnClickListener(checkListener);
        return convertView;
    }

    public volatile boolean isCheckable = true;


    private final View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkOp(v);
        }
    };

    void checkOp(View v) {
        // This is the position stored in getView, which is valid for both the checkbox and the row
        // layout because both got the same id.
        int indexState = v.getId();
        boolean isCheck = checkStateList.get(indexState);

        TreeElement tmpElement = (TreeElement) v.getTag(R.id.tag_first);
        int tmpId = tmpElement.getId();
        String tmpNumName = tmpElement.getTitle();
        // The state flips first, and the branch below tests the new value.
        checkStateList.set(indexState, !isCheck);
        if (checkStateList.get(indexState)) {
            // Guards against duplicates: if id 5 is already in orgIds, checking its row marks it
            // but adds nothing, and the count stays the same.
            if (!orgIds.contains(tmpElement.getId())) {
                orgIds.add(tmpId);
                orgNames.add(tmpNumName);
                orgTreeView.getCheckElements().add(tmpElement);
            }
        } else {
            if (orgIds.contains(tmpId)) {
                // orgIds and orgNames are kept parallel by index. The tree's checked elements can be
                // shorter, so the element itself is removed from them rather than by index.
                int index = Data.getIntIndex(orgIds, tmpId);
                orgIds.remove(index);
                orgNames.remove(index);
                orgTreeView.getCheckElements().remove(tmpElement);
            }
        }
        // The title is refreshed before redrawing, and notifyDataSetChanged makes getView reapply
        // the flipped check state.
        setFTitle();
        notifyDataSetChanged();
    }

    private void setFTitle() {
        // With two selected and isFromSta set, the button shows the compare text; with one it
        // shows the confirm text; with zero only the title changes and the button keeps its last
        // text.
        int count = orgIds.size();
        if (count > 0) {
            titleTextView.setText("已选中" + count + "个"+subTitle);
            if(isFromSta&&count>1)
                sureButton.setText(staCompareStr);
            else
                sureButton.setText(mResources.getString(R.string.sure));
        } else
            titleTextView.setText("选择"+subTitle);
    }

    /**
     * Must be set through setSureButton before any toggle that leaves at least one selection,
     * because setFTitle writes to it then.
     */
    TextView sureButton;

    public TreeView getOrgTreeView() {
        return orgTreeView;
    }

    public void setOrgTreeView(TreeView orgTreeView) {
        this.orgTreeView = orgTreeView;
    }

    /**
     * checkOp adds and removes elements in its checked-element collection on every toggle that
     * changes orgIds.
     */
    TreeView orgTreeView;


    public TextView getSureButton() {
        return sureButton;
    }

    public void setSureButton(TextView sureButton) {
        this.sureButton = sureButton;
    }

    boolean isFromSta;

    public boolean isFromSta() {
        return isFromSta;
    }

    public void setFromSta(boolean isFromSta) {
        this.isFromSta = isFromSta;
    }


    /**
     * Caches the row's views in the row's tag, so findViewById runs only when a row is inflated.
     */
    public final class ViewHolder {
        public TextView title;
        public LinearLayout itemLinearLayout;
        public CheckBox sel;

    }
}
