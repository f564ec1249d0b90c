/*
 * Feeds an AutoCompleteTextView from CharSequence entries bound through the "entries" attribute;
 * arrays and plain collections are first wrapped in a new ObservableList. The adapter shows
 * filteredItems, which starts as the source list itself. While the view has observers registered,
 * a list-change callback copies the source into snapshot and re-runs the filter with the last
 * typed constraint. The Filter reads only snapshot, then publishResults swaps filteredItems and
 * notifies the view. An empty constraint restores the full live source list.
 */
package android.databinding.adapters;

import android.database.DataSetObserver;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Keep
public final class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * A null array clears the adapter; otherwise the entries are copied into a fresh observable
     * list, so later writes to the array are not seen.
     */
    @BindingAdapter({"entries"})
    public static final void setEntries(@NonNull AutoCompleteTextView view, CharSequence[] list) {
        if (list == null) {
            view.setAdapter(null);
        } else {
            ObservableList<CharSequence> observableList = new ObservableArrayList<>();
            observableList.addAll(Arrays.asList(list));
            view.setAdapter(new AutoCompleteAdapter(observableList));
        }
    }

    /**
     * Copies the collection once, so later changes to it do not reach the adapter; the
     * ObservableList overload keeps live updates.
     */
    @BindingAdapter({"entries"})
    public static final void setEntries(@NonNull AutoCompleteTextView view, Collection<CharSequence> list) {
        if (list == null) {
            view.setAdapter(null);
        } else {
            ObservableList<CharSequence> observableList = new ObservableArrayList<>();
            observableList.addAll(list);
            view.setAdapter(new AutoCompleteAdapter(observableList));
        }
    }

    /**
     * Uses the given list directly, so its change events drive refiltering while the view is
     * observing.
     */
    @BindingAdapter({"entries"})
    public static final void setEntries(@NonNull AutoCompleteTextView view, ObservableList<CharSequence> list) {
        if (list == null) {
            view.setAdapter(null);
        } else {
            view.setAdapter(new AutoCompleteAdapter(list));
        }
    }

    @NonNull
    private final ObservableList<CharSequence> originalItems;
    /**
     * What the dropdown shows: either originalItems itself or a fixed-size list over the last
     * filter result array.
     */
    @NonNull
    private List<CharSequence> filteredItems;

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public CharSequence getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final TextView textView;
        if (view != null && view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = (TextView) LayoutInflater
                    .from(parent.getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        textView.setText(getItem(position));
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Only the first observer takes a fresh snapshot and attaches the change callback; later
        // registrations just raise the count.
        if (observerCount++ == 0) {
            snapshot = new ArrayList<>(originalItems);
            originalItems.addOnListChangedCallback(callback);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The callback is detached when the last observer leaves, so list changes stop refreshing
        // snapshot until an observer registers again.
        if (--observerCount == 0) {
            originalItems.removeOnListChangedCallback(callback);
        }
    }

    @NonNull
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Stores the constraint so a later list change can re-apply it. Matching is a plain
            // substring test over snapshot: with constraint "ab", "cab" is kept and "xyz" is not.
            // A null or empty constraint leaves values null.
            last = constraint;
            FilterResults results = new FilterResults();
            if (!TextUtils.isEmpty(constraint)) {
                final List<CharSequence> items = snapshot;
                final List<CharSequence> list = new ArrayList<>(items.size());
                for (final CharSequence seq : items) {
                    if (TextUtils.indexOf(seq, constraint) >= 0) {
                        list.add(seq);
                    }
                }
                results.count = list.size();
                results.values = list.toArray(new CharSequence[results.count]);
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A non-null array replaces filteredItems; null means no constraint, so the whole
            // source list is shown again.
            if (results.values != null) {
                if (results.values instanceof CharSequence[]) {
                    filteredItems = Arrays.asList((CharSequence[]) results.values);
                }
            } else {
                filteredItems = originalItems;
            }
            notifyDataSetChanged();
        }
    };
    /**
     * Number of registered DataSetObservers; decides when callback is attached and detached.
     */
    private int observerCount;
    /**
     * Copy of originalItems read by the filter, replaced whole on each change so a running filter
     * keeps a consistent list.
     */
    @NonNull
    private volatile List<CharSequence> snapshot;
    /**
     * Last constraint passed to the filter, or null before any filtering.
     */
    @Nullable
    private transient volatile CharSequence last;

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Each kind of change is handled the same way: if it comes from originalItems, snapshot is
     * copied again and the filter re-runs with last.
     */
    @NonNull
    private final ObservableList.OnListChangedCallback<ObservableList<CharSequence>> callback = new ObservableList.OnListChangedCallback<ObservableList<CharSequence>>() {
        @Override
        public void onChanged(ObservableList<CharSequence> sender) {
            if (sender == originalItems) {
                snapshot = new ArrayList<>(originalItems);
                filter.filter(last);
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList<CharSequence> sender, int positionStart, int itemCount) {
            if (sender == originalItems) {
                snapshot = new ArrayList<>(originalItems);
                filter.filter(last);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList<CharSequence> sender, int positionStart, int itemCount) {
            if (sender == originalItems) {
                snapshot = new ArrayList<>(originalItems);
                filter.filter(last);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList<CharSequence> sender, int fromPosition, int toPosition, int itemCount) {
            if (sender == originalItems) {
                snapshot = new ArrayList<>(originalItems);
                filter.filter(last);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<CharSequence> sender, int positionStart, int itemCount) {
            if (sender == originalItems) {
                snapshot = new ArrayList<>(originalItems);
                filter.filter(last);
            }
        }
    };
    /**
     * Starts unfiltered, showing the source list, with an initial snapshot so filtering works
     * before any observer registers.
     */
    private AutoCompleteAdapter(@NonNull ObservableList<CharSequence> items) {
        originalItems = items;
        filteredItems = items;
        snapshot = new ArrayList<>(items);
    }
}
