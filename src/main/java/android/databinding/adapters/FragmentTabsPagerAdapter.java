/*
 * Binds an observable list of fragment-and-title pages to a ViewPager through the data-binding
 * "pages" attribute. setPages builds a new adapter over the list, or clears the pager's adapter
 * when the list is null. The adapter reads fragments, titles and the count straight from the list.
 * Registering a DataSetObserver also attaches a list callback that turns every list change into
 * notifyDataSetChanged. The FragmentManager comes from the activity found by unwrapping the
 * pager's context.
 */
package android.databinding.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DataSetObserver;
import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class FragmentTabsPagerAdapter extends FragmentPagerAdapter {

    @NonNull
    private final ObservableList<FragmentPage> pages;

    private FragmentTabsPagerAdapter(@NonNull ViewPager pager, @NonNull ObservableList<FragmentPage> pages) {
        // from can return null when no FragmentActivity is found behind the pager's context.
        super(from(pager));
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    /**
     * The id comes from the title's hash, so a page keeps its id when it moves in the list; for
     * example, "Home" gives "Home".hashCode() at any position. FragmentPagerAdapter uses this id
     * to tag and find its cached fragments.
     */
    @Override
    public long getItemId(int position) {
        //noinspection ConstantConditions
        return getPageTitle(position).hashCode();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * The fragment is looked up by identity with a linear scan. A moved fragment reports its new
     * index. A fragment no longer in the list returns POSITION_NONE, so the pager drops it.
     */
    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).page == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // List edits reach the pager only after it registers an observer, which happens once this
        // adapter is set on it.
        super.registerDataSetObserver(observer);
        pages.addOnListChangedCallback(callback);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        pages.removeOnListChangedCallback(callback);
    }

    /**
     * Each kind of change, whatever its range, triggers a full notifyDataSetChanged. The pager
     * then re-reads getCount and getItemPosition for its current fragments.
     */
    @NonNull
    private final ObservableList.OnListChangedCallback<ObservableList<FragmentPage>> callback = new ObservableList.OnListChangedCallback<ObservableList<FragmentPage>>() {
        @Override
        public void onChanged(ObservableList<FragmentPage> fragmentPages) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<FragmentPage> fragmentPages, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<FragmentPage> fragmentPages, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<FragmentPage> fragmentPages, int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<FragmentPage> fragmentPages, int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * Each binding call creates a fresh adapter, even when the same list is passed again.
     */
    @BindingAdapter("pages")
    public static final void setPages(@NonNull ViewPager pager, ObservableList<FragmentPage> pages) {
        if (pages == null) {
            pager.setAdapter(null);
        } else {
            pager.setAdapter(new FragmentTabsPagerAdapter(pager, pages));
        }
    }

    /**
     * An immutable page entry. The two-argument factory sets index to -1, and title is
     * package-private so that only the adapter reads it.
     */
    public static final class FragmentPage {
        public final int index;
        @NonNull
        public final Fragment page;
        @NonNull
        final CharSequence title;
        private FragmentPage(int index, @NonNull Fragment page, @NonNull CharSequence title) {
            this.index = index;
            this.page = page;
            this.title = title;
        }

        public static FragmentPage page(@NonNull Fragment page, @NonNull CharSequence title) {
            return new FragmentPage(-1, page, title);
        }

        public static FragmentPage page(int index, @NonNull Fragment page, @NonNull CharSequence title) {
            return new FragmentPage(index, page, title);
        }
    }

    /**
     * The view's own context and the base contexts it wraps, however deep, are checked until a
     * FragmentActivity is found. Otherwise this returns null and the adapter gets no FragmentManager.
     */
    private static FragmentManager from(View view) {
        FragmentManager manager = null;
        Context context = view.getContext();
        if (context instanceof FragmentActivity) {
            manager = ((FragmentActivity) context).getSupportFragmentManager();
        }else while (manager == null && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof FragmentActivity) {
                manager = ((FragmentActivity) context).getSupportFragmentManager();
            }
        }
        return manager;
    }
}
