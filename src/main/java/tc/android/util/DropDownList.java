/*
 * Shows a list adapter's items under an anchor view in one of two ways. If a menu-item listener is
 * set, each show builds a fresh PopupMenu from the adapter. Otherwise a deprecated PopupWindow
 * with an inflated ListView is built once and reused. Every show dismisses the previous popup
 * first. Setters push a new adapter or listener into whichever widget already exists, so changes
 * apply while it is open.
 */
package tc.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvenix.fruitfarm.R;

/**
 * 下拉列表
 */
public final class DropDownList {

    /**
     * 下拉列表
     */
    @Deprecated
    @Nullable
    private PopupWindow mPop;
    @Deprecated
    private ListView mList;
    private ListAdapter adapter;
    @Deprecated
    private OnItemClickListener mOnItemClickListener;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupMenu menu;

    public void showAsDropDown(@NonNull View anchor) {
        showAsDropDown(anchor, Gravity.TOP | Gravity.LEFT);
    }

    public void showAsDropDown(@NonNull View anchor, int gravity) {
        dismiss();

        // Mode is chosen on each call. Setting a menu listener later switches the next show to the
        // PopupMenu.
        if (null != mOnMenuItemClickListener) {
            setup(anchor, gravity);
            menu.show();
        } else {
            setup(anchor.getContext());
            float scale = anchor.getResources()
                    .getDisplayMetrics().scaledDensity;
            PopupWindow pop = mPop;
            if (null != pop) {
                pop.setWidth(anchor.getMeasuredWidth());
                // Width follows the anchor's measured width. The offsets are in scaled pixels, so
                // a scale of 2 shifts the popup 30 px left and 40 px up.
                pop.showAsDropDown(anchor, (int) (-15 * scale),
                        (int) (-20 * scale));
            }
        }
    }

    public void dismiss() {
        // Once a menu exists, only the menu is dismissed and an open PopupWindow is left as is.
        if (null != menu) {
            menu.dismiss();
        } else {
            PopupWindow pop = mPop;
            if (null != pop) {
                pop.dismiss();
            }
        }
    }

    private void setup(@NonNull View anchor, int gravity) {
        menu = new PopupMenu(anchor.getContext(), anchor, gravity);
        menu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        if (null != adapter) {
            setup(adapter);
        }
    }

    private void setup(@NonNull ListAdapter adapter) {
        Menu menu = this.menu.getMenu();
        menu.clear();
        // Every call clears and rebuilds the menu. Item order follows adapter position, and the
        // item id is the item's hashCode, so equal items share an id.
        for (int position = 0; position < adapter.getCount(); position++) {
            Object item = adapter.getItem(position);
            String readableItem = item.toString();
            int pos = readableItem.lastIndexOf(' ');
            String condensedItem;
            // The condensed title keeps the full text unless the last space is at index 10 or
            // later. For "Greenhouse block 17" the last space is at 16, and the result is "…" plus
            // the text from index 9, "…e block 17".
            if (pos < 10) {
                condensedItem = readableItem;
            } else {
                // … 1234567 …
                condensedItem = "\u2026"
                        + readableItem.substring(pos - 7);
            }
            MenuItem menuItem = menu
                    .add(Menu.NONE, item.hashCode(), position, readableItem);
            menuItem.setTitleCondensed(condensedItem);
        }
    }

    @SuppressLint("InflateParams")
    @Deprecated
    private void setup(Context context) {
        // Later calls reuse the list and popup, so setAdapter and setListener must update mList
        // directly.
        if (null == mList) { // 初始化一次
            View view = LayoutInflater.from(context).inflate(
                    R.layout.filter_task_type, null);
            mList = ((ListView) view.findViewById(R.id.listViewType));
            mList.setSelector(new ColorDrawable(
                    context.getResources().getColor(R.color.transparent)));
            mList.setAdapter(adapter);
            // An adapter that is itself an OnItemClickListener handles clicks, taking precedence
            // over the listener set through setListener.
            if (adapter instanceof OnItemClickListener) {
                mList.setOnItemClickListener((OnItemClickListener) adapter);
            } else {
                mList.setOnItemClickListener(mOnItemClickListener);
            }
            PopupWindow pop = mPop = new PopupWindow();
            pop.setContentView(view);
            pop.setHeight(LayoutParams.WRAP_CONTENT);
            pop.setWidth(LayoutParams.WRAP_CONTENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // The popup is focusable and outside-touchable. A background drawable lets outside
            // touches dismiss it on older platform versions.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setAnimationStyle(R.anim.roll_down);
        }
    }

    public final ListAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (null != mList) {
            mList.setAdapter(adapter);
        }
        // The menu is rebuilt only if it was already created. Otherwise the next show builds it
        // from this adapter.
        if (null != adapter && null != menu) {
            setup(adapter);
        }
    }

    @Deprecated
    public final void setListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (null != mList) {
            mList.setOnItemClickListener(listener);
        }
    }

    public final void setListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
        if (null != menu) {
            menu.setOnMenuItemClickListener(listener);
        }
    }
}
