/*
 * Shows a flat list of tree nodes as Android list rows, indented and styled by level, and expands
 * or collapses a branch when a row's arrow icon is tapped. The full node list is never changed; a
 * second list holds the rows actually shown, and getCount, getItem and getView all read that
 * second list. A tap on the icon goes through onClick to hideChid. hideChid either splices a
 * node's direct children in after it or removes all of its shown descendants, then flips the
 * node's fold flag and refreshes the list. A tap on a node without children goes instead to a
 * replaceable callback.
 */
package unit.treeviewNew;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.fruitfarm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is also the click listener for every row's arrow icon, so one instance handles taps
 * for all rows.
 */
@SuppressWarnings("rawtypes")
public class TreeViewAdapter extends BaseAdapter implements View.OnClickListener {
    private String TAG = getClass().getName();

    Context context;
    Resources mResources;
    ViewHolder holder;
    LinearLayout.LayoutParams params;
    LayoutInflater inflater;
    /**
     * The complete tree in flat form; children are found by scanning it for a matching parent id.
     */
    final ArrayList<TreeElement> treeElements;// all elements
    /**
     * Rows on screen, in display order; it starts as a copy of the full list, so every node is
     * listed until a branch is collapsed.
     */
    ArrayList<TreeElement> cureentElements = null;// current items to be displayed
    /**
     * Scratch list shared by both child lookups; the lookup over the shown rows clears and refills
     * it, so its contents last only until the next lookup.
     */
    ArrayList<TreeElement> tmpElements = null;// help to remove
    /**
     * Per parent id, the expanded children saved before recursing, so the recursion can clear the
     * shared scratch list without disturbing a loop that is still running.
     */
    HashMap<Integer, ArrayList<TreeElement>> deleteMap = new HashMap<Integer, ArrayList<TreeElement>>();// help to remove
    LastLevelItemClickListener itemClickCallBack;
    /**
     * Scratch values for the row being bound in getView, overwritten on every call.
     */
    TreeElement element;
    int level;
    Drawable le1Drawable, le2Drawable;
    ColorStateList parColorStateList;
    ColorStateList childColorStateList;
    ArrayList<Integer> deviceIds;
    ArrayList<String> deviceNames;


    public TreeViewAdapter(Context context, ArrayList<TreeElement> treeElements) {
        super();
        this.context = context;
        mResources = context.getResources();
        this.treeElements = treeElements;
        // A new list over the same element objects, so fold flags changed through it are seen in
        // the full list too.
        this.cureentElements = new ArrayList<TreeElement>(treeElements);

        le1Drawable = mResources.getDrawable(R.drawable.ic_treelist_arrow_up1);
        le2Drawable = mResources.getDrawable(R.drawable.ic_treelist_arrow_up2);

        parColorStateList = mResources
                .getColorStateList(R.color.txt_33_seletor);
        childColorStateList = mResources
                .getColorStateList(R.color.txt_77_seletor);

        // set default item click listener
        itemClickCallBack = new LastLevelItemClickListener() {


            @Override
            public void onLastLevelItemClick(int position, TreeViewAdapter adapter) {
                // Until setLastLevelItemClickCallBack replaces this listener, a tap on a leaf row
                // only logs that row's title.
                Log.e(TAG, "last level element "
                        + cureentElements.get(position).getTitle()
                        + " is clicked");
            }
        };
    }

    @Override
    public int getCount() {
        return cureentElements.size();
    }

    @Override
    public Object getItem(int position) {
        return cureentElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it changes when rows are inserted or removed above it.
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its child views looked up once; a recycled row supplies them
        // from its tag instead.
        if (null == convertView) {
            if (inflater == null)
                inflater = LayoutInflater.from(context);
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.tree_view_item, null);
            holder.ck = (CheckBox) convertView.findViewById(R.id.checkBoxOrg);
            holder.content = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutContent);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.tree_view_item_icon);
            // Only the icon gets this adapter as its click listener, so taps elsewhere on the row
            // do not fold or unfold.
            holder.icon.setOnClickListener(this);
            holder.up = (ImageView) convertView.findViewById(R.id.tree_view_item_up);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tree_view_item_title);
            // The title's layout padding is saved at inflation, so a recycled row can get it back
            // at level 1 after a deeper row overrode it.
            holder.titlePadding = new int[]{holder.title.getPaddingLeft(),
                    holder.title.getPaddingTop(), holder.title.getPaddingRight(),
                    holder.title.getPaddingBottom()};
            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        element = cureentElements.get(position);
        level = element.getLevel();

        // Parent rows show an arrow whose image follows fold, which is true while the children are
        // listed below the parent.
        if (element.isHasChild()) {
            if (element.isFold()) {
                holder.icon.setImageResource(R.drawable.arrow_ex_select);
            } else if (!element.isFold()) {
                holder.icon.setImageResource(R.drawable.arrow_co_select);
            }
            if (level == 1) {
                holder.up.setImageResource(R.drawable.ic_treelist_arrow_up1);
			} else if(level == 2){
				holder.up.setImageResource(R.drawable.ic_treelist_arrow_up2);
			}
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.arrow_ex_select);
            // INVISIBLE rather than GONE keeps the icon's space, so leaf titles stay aligned with
            // parent titles at the same level.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.up.setVisibility(View.GONE);
        }

        // onClick reads this row index back; it stays current because every change to the rows
        // ends with notifyDataSetChanged, which rebinds the rows.
        holder.icon.setTag(position);


        // Level 1 rows get the saved padding, 16 sp text and the parent colors; deeper rows get 14
        // sp text and the child colors.
        if (level == 1) {
            holder.content.setBackgroundResource(R.drawable.f0_select);
            holder.title.setPadding(holder.titlePadding[0], holder.titlePadding[1],
                    holder.titlePadding[2], holder.titlePadding[3]);
            holder.title.setTextSize(16);
            holder.title.setTextColor(parColorStateList);
        } else {
            if (level == 2) {
                holder.content.setBackgroundResource(R.drawable.e5_select);
            } else if (level == 3) {
                holder.content.setBackgroundResource(R.drawable.da_select);
            }
            holder.title.setTextSize(14);
            holder.title.setTextColor(childColorStateList);
            // Left padding grows with depth, in pixels: level 2 gives 24 and level 3 gives 36,
            // with the other sides set to zero.
            holder.title.setPadding(level * 12, 0, 0, 0);
        }
        holder.title.setText(element.getTitle());

        return convertView;
    }

    /**
     * Child views of one inflated row, kept in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        CheckBox ck;
        LinearLayout content;
        ImageView icon;
        TextView title;
        ImageView up;
        int[] titlePadding;
    }

    /**
     * set item click listener
     *
     * @param itemClickListener
     */
    public void setLastLevelItemClickCallBack(
            LastLevelItemClickListener itemClickListener) {
        this.itemClickCallBack = itemClickListener;
    }

    /**
     * Returns a new list of the direct children of parentId, in full-list order, and makes it the
     * scratch list. A parent id of -1 never matches. Only one level is returned, which fits the
     * children's state, because collapsing resets their fold flag to false.
     */
    public List<TreeElement> getChildElementsFromAllById(int parentId) {
        tmpElements = new ArrayList<TreeElement>();
        int size = treeElements.size();
        Log.e("gg","===");
        Log.e("gg","parentId:"+parentId);
        Log.e("gg","treeElements:"+treeElements.size());
        for (int i = 0; i < size; i++) {
            int tmpParntId = treeElements.get(i).getParentId();
            Log.e("gg","tmpParntId:"+tmpParntId);
            Log.e("gg","ok:"+(tmpParntId == parentId && tmpParntId != -1));
            Log.e("gg","=");
            if (tmpParntId == parentId && tmpParntId != -1) {
                tmpElements.add(treeElements.get(i));
                Log.d(TAG, "find a child element： "+ treeElements.get(i));
            }
        }
        Log.e("gg","===");
        return tmpElements;
    }

    /**
     * collect the direct children of parentId from the current elements
     *
     * @param parentId
     */
    private ArrayList<TreeElement> getChildElementsFromCurrentById(int parentId) {
        Log.d(TAG, "getChildElementsFromCurrentById    parentId： "
                + parentId);
        // Because the list is reused, a list returned earlier by this method is emptied by the
        // next call.
        if (tmpElements == null) {
            tmpElements = new ArrayList<TreeElement>();
        } else {
            tmpElements.clear();
        }

        int size = cureentElements.size();
        if (size > 0) {
            for (TreeElement treeElement : cureentElements) {
                int tmpParntId = treeElement.getParentId();
                if (tmpParntId == parentId && tmpParntId != -1) {
                    tmpElements.add(treeElement);
                    Log.d(TAG, "find a child element to delete： "+ treeElement);
                }
            }
        }
        return tmpElements;
    }

    /**
     * delete all child elements by parentid
     *
     * @param parentId
     */
    private synchronized boolean delAllChildElementsByParentId(int parentId) {
        Log.e(TAG, "delAllChildElementsByParentId: " + parentId);
        boolean success = true;
        // childElements is the shared scratch list, which the recursive calls below clear, so the
        // expanded children are first copied into this parent's own entry in deleteMap.
        ArrayList<TreeElement> childElements = getChildElementsFromCurrentById(parentId);
        ArrayList<TreeElement> treeElementsToDel = deleteMap.get(parentId);
        if (treeElementsToDel == null) {
            treeElementsToDel = new ArrayList<TreeElement>();
            deleteMap.put(parentId, treeElementsToDel);
        } else {
            treeElementsToDel.clear();
        }

        int size = childElements.size();
        Log.e(TAG, "childElments size : " + size);
        for (int i = 0; i < size; i++) {
            TreeElement childElement = childElements.get(i);
            // Only children that are themselves expanded have descendants on screen, so only they
            // need a recursive pass.
            if (childElement.hasChild && childElement.fold) {
                treeElementsToDel.add(childElement);
            }
        }

        int size1 = treeElements.size();
        Log.e(TAG, "treeElementsToDel size : " + size1);
        if (size1 > 0) {
            ArrayList<TreeElement> deleteElements = treeElementsToDel;
            for (TreeElement treeElement : deleteElements) {
                // Descendants go first, depth first. Example: collapsing node 1 with expanded
                // child 5, whose children are 8 and 9, removes 8 and 9, then 5 and its siblings.
                delAllChildElementsByParentId(treeElement.getId());
            }
        }

        delDirectChildElementsByParentId(parentId);

        return success;
    }

    private synchronized boolean delDirectChildElementsByParentId(int parentId) {
        Log.d(TAG, "delDirectChildElementsByParentId(): " + parentId);
        boolean success = false;
        // Returns false only when no rows are shown.
        if (cureentElements != null && cureentElements.size() != 0) {
            synchronized (cureentElements) {
                int size = cureentElements.size();
                Log.d(TAG, "begin delete");
                // Walking backwards keeps the indices still to visit from shifting: if rows 3 and
                // 4 both match, 4 is removed before 3.
                for (int i = size - 1; i >= 0; i--) {
                    int tmpParntId = cureentElements.get(i).getParentId();
                    if (tmpParntId == parentId && tmpParntId != -1) {
                        // A removed child gets fold false, so it appears collapsed when its parent
                        // is expanded again, matching the single level that is then inserted.
                        cureentElements.get(i).fold = false;
                        cureentElements.remove(i);
                    }
                }
                success = true;
            }
        } else {
            Log.d(TAG, "delChildElementsById() failed,currentElements is null or it's size is 0");
        }
        return success;
    }

    /**
     * Linear search of the shown rows; returns -1 if no shown row has the id.
     */
    private int getElementIndexById(int id) {
        int num = cureentElements.size();
        for (int i = 0; i < num; i++) {
            if (cureentElements.get(i).getId() == id)
                return i;
        }
        return -1;
    }

    /**
     * Same search as getElementIndexById, but returns the element itself, or null if no shown row
     * has the id.
     */
    private TreeElement getElementById(int id) {
        int num = cureentElements.size();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                if (cureentElements.get(i).getId() == id)
                    return cureentElements.get(i);
            }
        }
        return null;
    }

    /**
     * fold or unfold the element at the given position
     *
     * @param position
     */
    @SuppressWarnings("unchecked")
    private void hideChid(int position) {
        // position indexes the shown rows as bound at the last refresh.
        TreeElement element = cureentElements.get(position);
        Log.e("gg","isHasChild:"+element.isHasChild());
        if (element.isHasChild()) {
            Log.e("gg","isFold:"+element.isFold());

            if (!element.isFold()) {
                // The direct children are inserted right after the parent, so they appear beneath
                // it.
                cureentElements.addAll(position + 1,
                        getChildElementsFromAllById(element.getId()));
            } else if (element.fold) {
                boolean success = delAllChildElementsByParentId(element.getId());
                Log.d(TAG, "delete child state: "+ success);
                // Returning here leaves the fold flag unchanged and skips the refresh.
                if (!success) {// delete fail
                    return;
                }
            }
            // The flag flips only after the rows have changed; the refresh then rebinds every view
            // and renews the icon tags.
            element.setFold(!element.isFold());

            notifyDataSetChanged();

        } else {
            // handle last level item click
            itemClickCallBack.onLastLevelItemClick(position, this);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tree_view_item_icon) {
            // The tag set in getView is an Integer; it is turned back into the row index through
            // its text.
            hideChid(Integer.parseInt(v.getTag().toString()));

        }
    }

    /**
     * Callback for handle the click event of last level element
     *
     */
    public interface LastLevelItemClickListener {
        /**
         * position indexes the shown rows, so adapter.getItem(position) gives the tapped leaf.
         */
        public void onLastLevelItemClick(int position, TreeViewAdapter adapter);
    }
}
