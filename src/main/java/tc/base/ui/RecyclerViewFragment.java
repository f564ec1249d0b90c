/*
 * Serves as a generic list fragment that holds an observable list of items, a view-holder creator
 * for the list, a refresh flag and paging counters. The constructor uses reflection to see whether
 * a subclass declares `willCreateItem(View)` or `willCreateItem(MenuItem)`. It then exposes either
 * a click listener or an options-menu entry whose state follows the refresh flag. Item clicks go
 * through one static `EventBus`: the static `onItemClicked` listener posts the tagged view, and
 * every fragment registered between `onResume` and `onPause` receives it and maps the tag to an
 * index in its own `items`. `onStart` attaches the menu callback and refreshes; `onStop` detaches
 * it.
 */
package tc.base.ui;

import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.BindingViewAdapter;
import android.databinding.adapters.ViewHolder;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import tc.base.ui.databinding.FragmentRecyclerViewBinding;
import tc.util.OnChangedInvalidateMenu;

public abstract class RecyclerViewFragment<E>
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, BindingViewAdapter.OnLoadNextPageListener {
    /**
     * The constructors without a page size pass 0, not this value.
     */
    public static final int DEFAULT_PAGE_SIZE = 5;

    @NonNull
    public static final String PageSize = "PageSize";

    @NonNull
    public static final String PageNumber = "PageNumber";

    @NonNull
    public final ViewHolder.Creator<? extends ViewHolder> holderCreator;

    @Nullable
    protected final Observable.OnPropertyChangedCallback invalidateMenu;

    @NonNull
    public final ObservableList<E> items = new ObservableArrayList<>();

    @NonNull
    public final ObservableBoolean isRefreshing = new ObservableBoolean();

    @NonNull
    public final ObservableField<CharSequence> emptyText = new ObservableField<>("没有内容");

    /**
     * Zero for fragments built with the shorter constructors.
     */
    @Keep
    public final int pageSize;

    /**
     * Subclasses advance this as they request pages; `pageFailed` moves it back.
     */
    protected int pageNumber = 0;

    /** A next page that fails gives its number back, so the next call asks for it again. */
    @NonNull
    protected final Consumer<Throwable> pageFailed(final int page) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // Rolls back only if no later page was requested meanwhile: when page 3 fails
                // while `pageNumber` is 3 it becomes 2, but if it is already 4 it stays 4.
                if (pageNumber == page) pageNumber = page - 1;
            }
        };
    }

    /**
     * Non-null only when a subclass declares `willCreateItem(View)`; layouts can bind it to a
     * create button.
     */
    @Nullable
    public final View.OnClickListener willCreateItem;

    /**
     * Hook run by the `willCreateItem` listener; this no-op body does not count as an override for
     * the reflection check.
     */
    protected void willCreateItem(View view) {

    }

    /**
     * Hook for the create menu entry; its return value is what `onOptionsItemSelected` reports.
     */
    protected boolean willCreateItem(@NonNull MenuItem item) {
        return false;
    }

    // Checks whether a subclass declares willCreateItem with the given parameter type
    private boolean willCreateItem(@NonNull Class param) {
        boolean will = true;
        Class clazz = getClass();
        // Walks from the runtime class upward. `getDeclaredMethod` throws when the current class
        // does not declare the method, and the catch moves to the superclass. Once the class
        // reaches `RecyclerViewFragment` the loop stops, so the base's own no-op declarations
        // never count. For a direct subclass without an override, the first lookup throws, `clazz`
        // becomes `RecyclerViewFragment`, and the method returns false.
        do {
            try {
                Method method = clazz.getDeclaredMethod("willCreateItem", param);
                if (method == null) {
                    will = false;
                }
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
                continue;
            }
            return will;
        } while (!RecyclerViewFragment.class.equals(clazz));
        return false;
    }

    protected <VDB extends ViewDataBinding> RecyclerViewFragment(@NonNull Class<VDB> modelClass) {
        this(modelClass, 0);
    }

    protected <VH extends ViewHolder, C extends ViewHolder.Creator<VH>> RecyclerViewFragment(
            @NonNull C creator) {
        this(creator, 0);
    }

    protected <VDB extends ViewDataBinding> RecyclerViewFragment(@NonNull Class<VDB> modelClass,
                                                                 int pageSize) {
        this(BindingViewAdapter.creator(modelClass), pageSize);
    }

    protected <VH extends ViewHolder, C extends ViewHolder.Creator<VH>> RecyclerViewFragment(
            @NonNull C creator,
            int pageSize) {
        holderCreator = creator;
        this.pageSize = pageSize;
        // The View form is checked first, so a subclass declaring both forms gets only the click
        // listener and no menu entry.
        if (willCreateItem(View.class)) {
            willCreateItem = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    willCreateItem(v);
                }
            };
            invalidateMenu = null;
        } else if (willCreateItem(MenuItem.class)) {
            willCreateItem = null;
            // Attached to `isRefreshing` in `onStart`, so refresh changes reach the options menu.
            invalidateMenu = new OnChangedInvalidateMenu(this);
        } else {
            willCreateItem = null;
            invalidateMenu = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FragmentRecyclerViewBinding binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The options menu is requested only for subclasses using the MenuItem form of
        // `willCreateItem`.
        if (invalidateMenu != null) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_item, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_create_item);
        if (item != null) {
            // The entry is disabled while a refresh is running and visible only when the MenuItem
            // form is in use.
            item.setEnabled(!isRefreshing.get())
                    .setVisible(invalidateMenu != null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the create entry is routed to the hook; all other items fall through to the default
        // handling.
        return item.getItemId() == R.id.menu_create_item ?
                willCreateItem(item) :
                super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Attached before `onRefresh` below so the refresh's own state changes already update the
        // menu.
        if (invalidateMenu != null) {
            isRefreshing.addOnPropertyChangedCallback(invalidateMenu);
        }
        super.onStart();
        // Every start reloads the list, including a return from the background.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The base version only toggles the flag on and off, which notifies observers twice;
        // subclasses override it to load real data.
        isRefreshing.set(true);
        isRefreshing.set(false);
    }

    @Override
    public void onLoadNextPage() {

    }

    protected void onItemClicked(@NonNull E item, int index) {

    }

    protected void onImageViewItemClicked(@NonNull View view) {

    }

    /**
     * Receives every view posted on the shared bus, including clicks from other fragments' lists,
     * so each branch first checks the tag against this fragment's own `items`.
     */
    @Subscribe
    public void onItemClicked(@NonNull View view) {

        if (view instanceof ImageView) {
            // Image views go to the hook whatever their tag, with no lookup in `items`.
            onImageViewItemClicked(view);
        }

        if (view instanceof TextView) {
            // Returns -1, and so skips the callback, when the tag is absent from `items`, the list
            // is empty, or the fragment is hidden.
            final int index = getClickedIndex2(view);
            if (index >= 0) {
                final E item = items.get(index);
                onItemClicked(item, index);
            }
        }
        if (view instanceof CardView) {
            final Object tag = view.getTag();
            // Only cards whose tag is among this fragment's items count as item clicks.
            if (items.contains(tag)) {
                final int index = getClickedIndex2(view);
                if (index >= 0) {
                    final E item = items.get(index);
                    onItemClicked(item, index);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so paused or stopped fragments receive no clicks;
        // `onPause` must unregister to match.
        localBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        localBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (invalidateMenu != null) {
            isRefreshing.removeOnPropertyChangedCallback(invalidateMenu);
        }
    }

    private int getClickedIndex(@NonNull View view) {
        int index = -1;
        if (!items.isEmpty() && getUserVisibleHint()) {
            final View root = getView();
            if (root != null) {
                final Object tag = view.getTag();
                final View actuallyView = root.findViewWithTag(tag);
                if (actuallyView == view) {
                    index = items.indexOf(tag);
                }
            }
        }
        return index;
    }

    /**
     * Returns -1 if the list is empty, the fragment is not visible to the user, it has no view, or
     * the tag is null or absent. `indexOf` uses `equals`, so with id-based equality the first item
     * sharing the tag's id wins.
     */
    private int getClickedIndex2(View view) {
        int index = -1;
        if (!items.isEmpty() && getUserVisibleHint()) {
            final View root = getView();
            if (root != null) {
                final Object tag = view.getTag();
                if (tag != null) {
                    index = items.indexOf(tag);
                }
            }
        }
        return index;
    }

    /**
     * Shared by all instances; views without a tag are not posted, so nothing downstream sees a
     * null tag.
     */
    @Keep
    public static final View.OnClickListener onItemClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Object tag = v.getTag();
            if (tag != null) {
                // `localBus` is declared further down, but it is read only when a click happens,
                // after all static fields are initialized.
                localBus.post(v);
            }
        }
    };

    /**
     * Event inheritance lets a posted `CardView` or `TextView` reach the `onItemClicked(View)`
     * subscriber. Subscriber exceptions are neither thrown nor logged; instead they are posted as
     * exception events. No no-subscriber event is sent when nothing is registered.
     */
    private static final EventBus localBus = EventBus.builder()
            .eventInheritance(true)
            .logNoSubscriberMessages(true)
            .sendNoSubscriberEvent(false)
            .logSubscriberExceptions(false)
            .sendSubscriberExceptionEvent(true)
            .throwSubscriberException(false)
            .strictMethodVerification(true)
            .build();
}
