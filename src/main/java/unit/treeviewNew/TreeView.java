/*
 * Shows a tree of TreeElement rows as a flat, indented ListView with per-row checkboxes, and keeps
 * the caller's id and name lists in step with what is ticked. initData hands over the full element
 * list and the selection lists. getFirstLevelElements then copies the elements into the displayed
 * list and builds a TreeViewAdapter whose check states start from the ids already selected. Row
 * and checkbox clicks set up in getView run through the adapter, which gathers descendants from
 * the full list, updates its check-state list and the shared selection lists, then refreshes the
 * all-select checkbox, the title text and the confirm button. List positions, each element's own
 * getIndex and the check-state list are used interchangeably, so they must line up.
 */
package unit.treeviewNew;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;

import unit.Data;
import unit.Trans;
import unit.img.download.ImageManager2;

/**
 * 尝试实现各种树,组织机构树,设备分组树
 */
public class TreeView extends ListView implements ListView.OnItemClickListener {
    /**
     * Row type treated as selectable: rows of this type are checkable and counted in
     * showCheckCount, other rows only when isFilterUser is false.
     */
    public static final int showFlag = 2;
    CheckBox checkBox;
    /**
     * The checkbox most recently bound at each list position, filled by getView; selOp and checkOp
     * index it by position.
     */
    ArrayList<CheckBox> checkBoxs;
    /**
     * Elements of the selected rows, added alongside orgIds in checkOp and allSel.
     */
    ArrayList<TreeElement> checkElements;
    /**
     * 最后一级选项点击事件
     */
    LastLevelItemClickListener itemClickCallBack;
    TextView titleTextView;
    /**
     * Loaded once in init; setFTitle puts it on the confirm button in statistics mode when more
     * than one item is selected.
     */
    String staCompareStr;
    Context mContext;
    /**
     * Ids of selected rows; this is the caller's list as passed to initData, so adding to or
     * clearing it here changes the caller's list.
     */
    ArrayList<Integer> orgIds;
    /**
     * Kept index-paired with orgIds: every add and remove touches both lists at the same position.
     */
    ArrayList<String> orgNames;
    /**
     * Extra entries that only add to the count shown in the title; never null after initData.
     */
    ArrayList<String> nums;
    /**
     * Full element list from initData; the descendant lookups scan this one.
     */
    ArrayList<TreeElement> treeElements;
    /**
     * List the adapter shows, rebuilt as an ordered copy of treeElements by getFirstLevelElements.
     */
    ArrayList<TreeElement> cureentElements;
    /**
     * Scratch list that getChildElementsFromCurrentById appends to; results from earlier calls
     * stay in it unless the field is nulled.
     */
    ArrayList<TreeElement> tmpElements;
    /**
     * True when the number of selected ids equals showCheckCount, as set by hasParentOp.
     */
    boolean isAllcheck;
    /**
     * Statistics mode: allSel skips the first row, level 0 rows are disabled, clicks select only
     * the row itself, and the confirm button may show staCompareStr.
     */
    boolean isFromSta;
    /**
     * When true, only showFlag rows can be selected; both constructors start it as true.
     */
    boolean isFilterUser;

    /**
     * 可勾选的行数;
     */
    int showCheckCount;
    String subTitle;
    /**
     * setFTitle writes to this whenever the selected count is above zero, so it must be set
     * through setSureButton before that happens.
     */
    TextView sureButton;
    final String TAG = this.getClass().getName();
    /**
     * Parent id that descendant lookups never match, and an id that checkOp never adds to orgIds.
     */
    final int EMPTY = -1;
    /**
     * Null until getFirstLevelElements creates it; a new one is built on each call.
     */
    TreeViewAdapter adapter;

    @Nullable
    public volatile SparseArray<String> checkedFriends;//被选中的好友列表，Value为名称

    /**
     * When false, row checkboxes are hidden and a row tap runs hideAllOp instead of selecting.
     */
    public volatile boolean isCheckable = true;//节点是否可选；

    @NonNull
    final SparseArray<ArrayList<TreeElement>> deleteMap = new SparseArray<>();

    public TreeView(Context context) {
        super(context);
        adapter = null;
        treeElements = null;
        // Until setFilterUser changes this, only showFlag rows are checkable.
        isFilterUser = true;
        init(context);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = null;
        treeElements = null;
        isFilterUser = true;
        init(context);
    }

    /**
     * Creates the working lists and a do-nothing last-level callback, so hideAllOp has something
     * to call even if no callback is set. It also registers this view as its own item click
     * listener.
     */
    private void init(Context context) {
        mContext = context;
        staCompareStr = context.getResources().getString(R.string.staCompare);
        treeElements = new ArrayList<>();
        cureentElements = new ArrayList<>();
        checkBoxs = new ArrayList<>();
        checkElements = new ArrayList<>();
        itemClickCallBack = new LastLevelItemClickListener() {
            @Override
            public void onLastLevelItemClick(int index, TreeViewAdapter treeViewAdapter) {
            }
        };
        this.setDivider(context.getResources().getDrawable(R.drawable.divide_ccc));
        this.setOnItemClickListener(this);
    }


    /**
     * Must run before any selection. It keeps the caller's lists by reference, uses a new TextView
     * when titleTextView is null and an empty list when nums is null, and builds the adapter,
     * whose check states are seeded from deviceIds. The all-select checkbox is stored last;
     * getView reads its visibility and checkOp sets its state. When it is null, a new unattached
     * CheckBox is used instead.
     */
    public void initData(Context context, ArrayList<TreeElement> treeElements,
                         ArrayList<Integer> deviceIds,
                         ArrayList<String> deviceNames, ArrayList<String> nums,
                         TextView titleTextView, String subTitle, CheckBox allSelectCheckBox) {

        this.treeElements = treeElements;
        this.orgIds = deviceIds;
        this.orgNames = deviceNames;
        if (titleTextView != null) {
            this.titleTextView = titleTextView;
        } else {
            this.titleTextView = new TextView(context);
        }
        if (nums != null) {
            this.nums = nums;
        } else {
            this.nums = new ArrayList<>();
        }
        this.subTitle = subTitle;
        this.getFirstLevelElements(context);
        adapter.notifyDataSetChanged();
        if (allSelectCheckBox != null) {
            checkBox = allSelectCheckBox;
        } else {
            checkBox = new CheckBox(context);
        }

    }

    public void setLastLevelItemClickCallBack(LastLevelItemClickListener itemClickListener) {
        this.itemClickCallBack = itemClickListener;
    }

    /**
     * Copies the full list into the displayed list and builds a new adapter. showCheckCount is
     * reset here and recounted on each call.
     */
    public void getFirstLevelElements(Context context) {
        int l = 0;
        if (treeElements != null) {
            l = treeElements.size();
        }
        cureentElements.clear();
        // Example: with filtering on and 3 of 10 elements of type showFlag, showCheckCount ends at
        // 3; with filtering off, all 10 count.
        showCheckCount = 0;
        cureentElements.ensureCapacity(l);
        for (int i = 0; i < l; i++) {
            cureentElements.add(treeElements.get(i));
            if (treeElements.get(i).getRowType() == showFlag ||
                    (treeElements.get(i).getRowType() != showFlag && !isFilterUser)) {
                showCheckCount++;
            }
        }
        // A new adapter rebuilds every check state from orgIds, so state held only in the previous
        // adapter is dropped.
        adapter = new TreeViewAdapter(context, cureentElements);
        this.setAdapter(adapter);
    }

    /**
     * Depth first: each matching child is added, followed by its own subtree. Each recursive call
     * builds its own local list, and the returned lists are what get combined.
     */
    public ArrayList<TreeElement> getChildElementsFromAllById(int id) {
        ArrayList<TreeElement> tmpElements = new ArrayList<>();
        for (int i = 0, l = treeElements.size(); i < l; i++) {
            TreeElement item = treeElements.get(i);
            int parentId = item.getParentId();
            // Because of the parentId != EMPTY test, asking for id -1 returns nothing, so rows
            // whose parent is -1 are never collected.
            if (parentId == id && parentId != EMPTY) {
                tmpElements.add(item);
                // Only rows flagged hasChild are descended into.
                if (item.hasChild) {
                    tmpElements.addAll(getChildElementsFromAllById(item.getId()));
                }
            }
        }
        return tmpElements;
    }

    /**
     * Appends the direct children of id to the list it is given, each followed by that child's
     * subtree. The subtree comes from the one-argument version, which builds its own list. Returns
     * the same list it received.
     */
    public ArrayList<TreeElement> getChildElementsFromAllById(ArrayList<TreeElement> tmpElements, int id) {
        for (int i = 0, l = treeElements.size(); i < l; i++) {
            TreeElement item = treeElements.get(i);
            int parentId = item.getParentId();
            if (parentId == id && parentId != EMPTY) {
                tmpElements.add(item);
                if (item.hasChild) {
                    tmpElements.addAll(getChildElementsFromAllById(item.getId()));
                }
            }
        }
        return tmpElements;

    }

    /**
     * Collects every descendant of id, depth first, into a new list. Example: rows 2 and 3 have
     * parent 1, row 4 has parent 2, and row 2 is flagged hasChild, so checkSel(1) gives 2, 4, 3.
     */
    public ArrayList<TreeElement> checkSel(int id) {
        ArrayList<TreeElement> tmpElements = new ArrayList<>();
        getChildElementsFromAllById(tmpElements, id);
        return tmpElements;
    }

    /**
     * Appends every element of the full list that descends from parentElemint to the shared
     * tmpElements field, depth first, and creates that list when it is null. A parent of type
     * showFlag adds no children, and every match is recursed into whether or not it is flagged
     * hasChild.
     */
    ArrayList<TreeElement> getChildElementsFromCurrentById(TreeElement parentElemint) {
        if (tmpElements == null) {
            tmpElements = new ArrayList<>();
        }
        int num = treeElements.size();
        if (num > 0) {
            for (TreeElement item : treeElements) {
                if (parentElemint.getId() == item.getParentId() &&
                        parentElemint.getRowType() != showFlag) {
                    tmpElements.add(item);
                    getChildElementsFromCurrentById(item);
                }
            }
        }
        return tmpElements;
    }

    /**
     * 根据设备的id 返回在列表中的下标,如果没有找到返回-1;
     */
    private int getElementIndexById(int eId) {
        // Linear scan of the displayed list only; checkOp uses the result as a position in
        // checkBoxs.
        int l = cureentElements.size();
        for (int i = 0; i < l; i++) {
            if (cureentElements.get(i).getId() == eId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据设备的id 返回TreeElement;
     */
    private TreeElement getElementById(int eId) {
        // Scans the displayed list, not the full one, and returns the first element with this id.
        int l = cureentElements.size();
        if (l > 0) {
            for (int i = 0; i < l; i++) {
                if (cureentElements.get(i).getId() == eId) {
                    return cureentElements.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // An item click reported by the ListView toggles the checkbox at that position.
        selOp(i);
    }

    /**
     * 全选操作
     */
    public void allSel(boolean pFlag) {
        // These are the caller's lists from initData, so they are emptied in place.
        orgIds.clear();
        orgNames.clear();
        checkElements.clear();
        int sel = 0;
        if (isFromSta) {
            sel = 1;//跳过选比较行
        }
        if (pFlag) {
            // The same i indexes treeElements and the check-state list; this works because the
            // adapter's list is an ordered copy of treeElements.
            for (int i = sel, l = treeElements.size(); i < l; i++) {
                TreeElement item = treeElements.get(i);
                if (item.getRowType() == showFlag ||
                        (item.getRowType() != showFlag && !isFilterUser)) {
                    orgIds.add(item.getId());
                    orgNames.add(item.getTitle());
                    checkElements.add(item);
                    adapter.getCheckStateList().set(i, pFlag);
                }

            }
        } else {
            orgIds.clear();
            orgNames.clear();
            checkElements.clear();
            for (int i = sel, l = treeElements.size(); i < l; i++) {
                TreeElement item = treeElements.get(i);
                if (item.getRowType() == showFlag ||
                        (item.getRowType() != showFlag && !isFilterUser)) {
                    adapter.getCheckStateList().set(i, pFlag);
                }
            }

        }
        // Only the rows are redrawn here; the title text and isAllcheck keep their values.
        adapter.notifyDataSetChanged();

    }

    /**
     * Flips the checkbox at pIndex and passes the new state to checkOp. setChecked is not a click,
     * so the OnClickListener set in getView does not run. Only the checkbox widgets change here,
     * not the adapter's check states or the selection lists.
     */
    private void selOp(int pIndex) {
        // checkBoxs holds the checkbox last bound at each position, so pIndex picks the row's box.
        CheckBox mBox = checkBoxs.get(pIndex);
        if (mBox.isChecked()) {
            mBox.setChecked(false);
        } else {
            mBox.setChecked(true);
        }
        checkOp(pIndex, mBox.isChecked());
    }

    /**
     * 根据点击位置和是否被选中去对行做相应的处理
     */

    public void checkOp(int pIndex, boolean isChecked) {
        if (pIndex == 0) {//点击的是全选按钮
            for (CheckBox item : checkBoxs) {
                item.setChecked(isChecked);
            }
        } else {
            // getView sets each checkbox tag to its row's element.
            int tmpId = ((TreeElement) checkBoxs.get(pIndex).getTag()).getId();
            // Descendants from the full list are mapped to displayed positions; those not shown
            // (index -1) or beyond the bound checkboxes are skipped.
            ArrayList<TreeElement> tmpArrayList = checkSel(tmpId);
            for (TreeElement item : tmpArrayList) {
                int index = getElementIndexById(item.getId());
                if (index >= 0 && index < checkBoxs.size()) {
                    checkBoxs.get(index).setChecked(isChecked);
                }
            }
        }
    }

    /**
     * 这个方法调用的时候已经是点击了孩子或设备的checkBox
     */
    public void allCheckOp(CheckBox pCheckBox) {
        // Copies isAllcheck, as last set by hasParentOp, onto the given checkbox.
        boolean isChecked = isAllcheck();
        pCheckBox.setChecked(isChecked);
    }


    public ArrayList<Integer> getOrgIds() {
        // Returns the live list, not a copy.
        return orgIds;
    }

    public void setOrgIds(ArrayList<Integer> orgIds) {
        this.orgIds = orgIds;
    }

    public boolean isAllcheck() {
        return isAllcheck;
    }

    public void setAllcheck(boolean isAllcheck) {
        this.isAllcheck = isAllcheck;
    }

    public boolean isFilterUser() {
        return isFilterUser;
    }

    public void setFilterUser(boolean filterUser) {
        isFilterUser = filterUser;
    }

    /**
     * Binds the displayed elements to rows and owns the per-position check states. Its selection
     * handlers write through to the outer view's orgIds, orgNames and checkElements. Inside this
     * class, treeElements means the adapter's own field, which is the displayed list, while the
     * outer descendant lookups scan the full list.
     */
    public class TreeViewAdapter extends BaseAdapter implements View.OnClickListener {

        Context context;
        Resources mResources;
        /**
         * The same list object as the outer cureentElements when getFirstLevelElements builds the
         * adapter.
         */
        ArrayList<TreeElement> treeElements;
        LayoutInflater inflater;
        /**
         * holder, element and level are overwritten on every getView call and only hold the row
         * being bound.
         */
        ViewHolder holder;
        TreeElement element;
        int level;
        ArrayList<ImageView> upImageViews;
        ColorStateList parColorStateList, childColorStateList;
        /**
         * Indent step in pixels, from Trans.GetPX for 14; getView multiplies it by level + 1.
         */
        int paddingLeft;
        /**
         * One flag per displayed position, true when that row is ticked; getView reads it, and
         * checkOp and allSel write it.
         */
        ArrayList<Boolean> checkStateList;
        /**
         * The outer all-select checkbox is appended on every getView call, so this list grows with
         * each bind.
         */
        ArrayList<CheckBox> checkList;

        @NonNull
        private final Integer isHideTag = 1;

        public ArrayList<CheckBox> getCheckList() {
            return checkList;
        }

        public void setCheckList(ArrayList<CheckBox> checkList) {
            this.checkList = checkList;
        }

        /**
         * Starts every row unticked, then ticks each position whose element id appears in orgIds.
         * Ids that match no row are ignored, and an id matching several rows ticks each of them.
         * Example: orgIds [7] with element ids 5, 7, 9 gives false, true, false.
         */
        public TreeViewAdapter(Context context, ArrayList<TreeElement> pArrayList) {
            this.context = context;
            mResources = context.getResources();
            treeElements = pArrayList;
            upImageViews = new ArrayList<>();
            parColorStateList = mResources.getColorStateList(R.color.txt_33_seletor);
            childColorStateList = mResources.getColorStateList(R.color.txt_77_seletor);
            paddingLeft = Trans.GetPX(14, context);//2层的缩进计算
            // init already sets a callback; this only applies when it has since been set to null.
            if (itemClickCallBack == null) {
                itemClickCallBack = new LastLevelItemClickListener() {
                    @Override
                    public void onLastLevelItemClick(int index, TreeViewAdapter treeViewAdapter) {
                    }
                };
            }
            checkStateList = new ArrayList<>();
            checkList = new ArrayList<>();
            for (int i = 0; i < pArrayList.size(); i++) {
                checkStateList.add(false);
            }
            if (orgIds != null) {
                for (int item : orgIds) {
                    for (int i = 0; i < pArrayList.size(); i++) {
                        if (pArrayList.get(i).getId() == item) {
                            if (!checkStateList.get(i)) {
                                checkStateList.set(i, true);
                            }
                        }
                    }
                }
            }
        }

        public ArrayList<Boolean> getCheckStateList() {
            return checkStateList;
        }

        public void setCheckStateList(ArrayList<Boolean> checkStateList) {
            this.checkStateList = checkStateList;
        }

        @Override
        public int getCount() {
            return treeElements.size();
        }

        @Override
        public TreeElement getItem(int i) {
            return treeElements.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id.
            return i;
        }

        @Override
        public View getView(int pIndex, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused; the holder caches their child views on the
            // row's tag.
            if (convertView == null) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(context);
                }
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.tree_view_item, null);
                holder.item = (LinearLayout) convertView.findViewById(R.id.LinearLayoutItem);
                holder.check = (CheckBox) convertView.findViewById(R.id.checkBoxOrg);
                holder.content = (LinearLayout) convertView.findViewById(R.id.linearLayoutContent);
                holder.icon = (ImageView) convertView.findViewById(R.id.tree_view_item_icon);
                holder.title = (TextView) convertView.findViewById(R.id.tree_view_item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            element = cureentElements.get(pIndex);
            // Tree depth; it drives indentation, text style, background and, in statistics mode,
            // the disabling of level 0 rows.
            level = element.getTreeCodeSize();
            // A parent shows arrow_down when fold is true and arrow_right otherwise; checkAllOp
            // acts on a parent only while fold is true.
            if (element.isHasChild()) {
                if (element.isFold()) {
                    holder.icon.setImageResource(R.drawable.arrow_down);
                } else {
                    holder.icon.setImageResource(R.drawable.arrow_right);
                }

                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setTag(R.id.tag_first, null);
            } else if (element.rowType == showFlag) {
                holder.icon.setImageResource(R.drawable.bg_contact_avatar_48);
                holder.icon.setVisibility(View.VISIBLE);
                String url = element.getIcon();
                if (url != null)
                    ImageManager2.from(context).displayImage(holder.icon, url, R.drawable.bg_contact_avatar_48);

            } else {
                // INVISIBLE keeps the icon's space in the layout for other leaves.
                holder.icon.setImageResource(0);
                holder.icon.setVisibility(View.INVISIBLE);
                holder.icon.setTag(R.id.tag_first, null);
            }
            // Same checkability test as getFirstLevelElements; the branches below can still hide
            // the box.
            if (element.getRowType() == showFlag ||
                    (element.getRowType() != showFlag && !isFilterUser)) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }

            // Enabled is reset first because the row view may be reused from a disabled level 0
            // row.
            holder.item.setEnabled(true);
            if (isFromSta && level == 0) {
                holder.item.setEnabled(false);
                holder.check.setVisibility(View.INVISIBLE);

            }
            // With selection off, the box is removed. Otherwise, if the all-select checkbox is not
            // visible, rows use the single-choice button drawable, matching checkAllOp's one-row
            // mode. In both cases nested rows get a background drawable and level 0 rows get none.
            if(!isCheckable){
                holder.check.setVisibility(View.GONE);
                if (level > 0) {
                    holder.item.setBackgroundResource(R.drawable.bg_contact_item_vl);
                } else {
                    holder.item.setBackgroundResource(0);
                }
            }else if(checkBox.getVisibility() !=View.VISIBLE){
                holder.check.setButtonDrawable(R.drawable.check_single_org_selector);
                if (level > 0) {
                    holder.item.setBackgroundResource(R.drawable.bg_contact_item_vl);
                } else {
                    holder.item.setBackgroundResource(0);
                }
            }
            // An element whose id and parent id are both -1 is collapsed out of view.
            if(element.getId()==-1&&element.getParentId()==-1){
                holder.item.setVisibility(View.GONE);
            }  else{
                holder.item.setVisibility(View.VISIBLE);
            }
            // Position and element are stored on the row and the checkbox; checkOp and the click
            // handlers read the element back from the tag.
            holder.item.setId(pIndex);
            holder.item.setTag(element);
            holder.check.setId(pIndex);
            holder.check.setTag(element);

            // The checked state always comes from checkStateList, overriding whatever a reused
            // checkbox still showed.
            holder.check.setChecked(checkStateList.get(pIndex));
            checkList.add(TreeView.this.checkBox);
            holder.icon.setTag(element);

            // The icon's tag_first keyed tag is reset to 0 on every bind.
            holder.icon.setTag(R.id.tag_first, 0);
            /**
             * item 点击事件
             */
            holder.item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isCheckable){
                        checkAllOp(view);
                    }else {
                        hideAllOp(view);
                    }

                }
            });
            holder.check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkAllOp(view);
                }
            });

            // Example: level 0 gets 16sp text and no padding; a level 2 row with a paddingLeft of
            // 42 px gets 14sp text and 126 px of left padding.
            if (level == 0) {
                holder.title.setTextSize(16);
                holder.title.setTextColor(mResources.getColor(R.color.c333333));
                holder.item.setPadding(0, 0, 0, 0);
            } else {
                if (level == 1) {

                } else if (level == 2) {

                }
                holder.title.setTextSize(14);
                holder.title.setTextColor(mResources.getColor(R.color.c777777));
                holder.item.setPadding(paddingLeft * (level + 1), 0, 0, 0);
            }

            holder.title.setText(element.getTitle());
            // Grows checkBoxs until it reaches pIndex before the set. For example, size 3 and
            // pIndex 5 adds entries 3, 4 and 5, then sets 5. The filler entries point to this
            // checkbox until their own positions are bound.
            while (checkBoxs.size() <= pIndex) {
                checkBoxs.add(holder.check);
            }
            checkBoxs.set(pIndex, holder.check);

            return convertView;
        }

        void checkAllOp(View pView) {
            /**全选和单选设备，部门时操作*/
            TreeElement par = (TreeElement) pView.getTag();
            // tmpElements is nulled before the descendant list is taken, because the lookup
            // appends to that shared field.
            tmpElements = null;
            ArrayList<TreeElement> tmpArrayList = getChildElementsFromCurrentById(par);
            // The new state is the opposite of the row's current entry in checkStateList, looked
            // up by the element's own index.
            boolean isChecked;
            if (!checkStateList.get(par.getIndex())) {
                isChecked = true;
            } else {
                isChecked = false;//本来有的状态改为false；

            }


            if (isFromSta) {//统计页面不加载子孙的多选
                checkOp(par, isChecked);
            } else {
                if (par.fold) {
                    /** 部门是展开状态才能做操作*/
                    tmpElements = null;
                    if (checkBox.getVisibility() != View.VISIBLE) {
                        //全选框不可见，只保留当前行的选中状态
                        for (TreeElement item : treeElements) {
                            // Single-choice mode: each displayed element is set, par to isChecked
                            // and every other row to false, so at most one row stays ticked. Only
                            // rows that pass checkOp's type test change the selection lists.
                            checkOp(item, item == par && isChecked);
                        }
                    } else {
                        //全选框可见，连同子孙一起选中
                        checkOp(par, isChecked);
                        // checkOp indexes checkStateList by each descendant's getIndex, so those
                        // indexes must fall within the displayed list.
                        for (TreeElement item : tmpArrayList) {
                            checkOp(item, isChecked);
                        }
                    }
                }
            }
        }


        /**
         * 这里的隐藏的函数包含了对集合的操作
         */
        void hideAllOp(View pView) {
            //点击部门的行,隐藏或展开行
            TreeElement par = (TreeElement) pView.getTag();

            tmpElements = null;
            tmpElements = getChildElementsFromCurrentById(par);
            boolean hasCheck = false;
            //如果里面有子孙被选中了，则此操作无效
            for (TreeElement item : tmpElements) {
                if (checkStateList.get(item.getIndex())) {
                    hasCheck = true;
                    break;
                }
            }
            if (!hasCheck) {

                int resId;
                resId = R.id.tag_first;


                boolean isHideFlag;
                // A row or icon bound in getView carries its TreeElement as its plain tag, so for
                // those views this is false and 1 is written under tag_first.
                isHideFlag = isHideTag.equals(pView.getTag());


                if (isHideFlag)
                    pView.setTag(resId, 0);
                else {
                    pView.setTag(resId, 1);// 加入1作为之后隐藏的标记
                }
                // A row without children reports its element index and this adapter to the
                // last-level callback; this only happens when no descendant is ticked.
                if (!par.isHasChild()) {
                    itemClickCallBack.onLastLevelItemClick(par.getIndex(), this);
                }

            }
        }


        /**
         * Stores the state at par's index. For selectable rows (type showFlag, filtering off, or
         * statistics mode) it then adds or removes par in the selection lists and refreshes, in
         * order, the all-check flag, the all-select checkbox, the title and the rows. allCheckOp
         * reads the flag that hasParentOp has just set. For other rows the state is stored but
         * nothing is redrawn.
         */
        private void checkOp(TreeElement par, boolean isChecked) {
            int indexState = par.getIndex();
            int id = par.getId();
            String name = par.getTitle();
            checkStateList.set(indexState, isChecked);
            if (par.getRowType() == showFlag || !isFilterUser || isFromSta) {
                //只允许设备的被选中,根据情况对字段的集合进行操作
                if (checkStateList.get(indexState)) {

                    // Ids stay unique, and -1 is never added.
                    if (!orgIds.contains(id) && id != EMPTY) {
                        orgIds.add(id);
                        orgNames.add(name);
                        checkElements.add(par);
                    }
                } else {
                    if (orgIds.contains(id)) {
                        int i = Data.getIntIndex(orgIds, id);
                        // i is an int, so remove takes it as a position, not as the value; the
                        // same position is then removed from orgNames to keep the two lists
                        // paired.
                        orgIds.remove(i);
                        orgNames.remove(i);
                        // checkElements can be shorter than orgIds, for example when ids came in
                        // through initData, so the element itself is removed rather than by index.
                        if (checkElements.contains(par)) {
                            checkElements.remove(par);
                        }

                    }
                }
                hasParentOp();
                allCheckOp(checkBox);
                setFTitle();
                notifyDataSetChanged();
            }
        }

        /**
         * 对有父亲的全选的操作
         */
        private void hasParentOp() {
            // All-checked holds only when the selected id count equals the number of checkable
            // rows.
            if (orgIds.size() == showCheckCount) {
                // Example: 4 checkable rows with 4 selected ids sets this true; with 3 selected,
                // it becomes false.
                setAllcheck(true);

            } else {

                setAllcheck(false);
            }
        }

        /**
         * The total is selected ids + nums + checked friends; for example, 2 ids, 1 num and 3
         * friends give 6, and the title gets that count followed by subTitle. In statistics mode a
         * total above 1 puts staCompareStr on the confirm button. A total of 0 leaves the button
         * text as it was and sets the title back to the prompt form.
         */
        private void setFTitle() {
            int i = orgIds.size();
            int num = i
                    + nums.size()
                    + (checkedFriends != null ? checkedFriends.size() : 0);//再加上好友
            if (num > 0) {
                if (isFromSta && num > 1) {
                    sureButton.setText(staCompareStr);
                } else {
                    sureButton.setText(context.getResources().getString(R.string.sure));
                }
                titleTextView.setText("已选中" + num + "个" + subTitle);

            } else {
                titleTextView.setText("选择" + subTitle);
            }
        }

        /**
         * Only a view whose id is tree_view_item_icon is handled, by passing it to hideAllOp.
         */
        @Override
        public void onClick(View v) {
            int iId = v.getId();
            switch (iId) {
                case R.id.tree_view_item_icon:
                    hideAllOp(v);
                    break;
                default:
                    break;
            }

        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            CheckBox check;
            LinearLayout item;
            LinearLayout content;
        }
    }

    /**
     * Called from hideAllOp for rows without children, with the element's index and the adapter.
     */
    public interface LastLevelItemClickListener {
        public void onLastLevelItemClick(int index, TreeViewAdapter treeViewAdapter);
    }

    public TreeViewAdapter getTreeAdapter() {
        // Null until getFirstLevelElements has run.
        return adapter;
    }

    public int getShowCheckCount() {
        return showCheckCount;
    }


    public boolean isFromSta() {
        return isFromSta;
    }

    public void setFromSta(boolean fromSta) {
        // getView and the click handlers read this directly, so a change takes effect on the next
        // redraw or click.
        isFromSta = fromSta;
    }

    public TextView getSureButton() {
        return sureButton;
    }

    public void setSureButton(TextView sureButton) {
        this.sureButton = sureButton;
    }

    public ArrayList<TreeElement> getCheckElements() {
        // Returns the live list that checkOp and allSel add to and remove from.
        return checkElements;
    }

    public void setCheckElements(ArrayList<TreeElement> checkElements) {
        this.checkElements = checkElements;
    }
}
