/*
 * RecyclerView adapter bound through the "items" and "itemViewHolderCreator" attributes, with
 * optional paging through "pageSize" and "onLoadNextPage". Holders come from the supplied creator,
 * and each bind passes the item, its position and the item count; near the end of the list the
 * next-page listener fires once per list size. While the RecyclerView observes the adapter, a
 * ListChangedCallback forwards ObservableList changes as RecyclerView notifications, moving calls
 * from other threads onto the main looper and blocking the caller until they run. Binding
 * conversions turn collections, arrays and binding classes into the types these adapters accept.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;

@Keep
public class BindingViewAdapter<E, VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Distance from the end at which the next page is requested; values below 1 act as 1.
     */
    private final int pageSize;
    /**
     * Item count at which the next-page listener last fired; keeps it from firing again until the
     * count changes.
     */
    private int lastLoadedCount;

    @NonNull
    private final ObservableList<E> items;
    @Nullable
    private final OnLoadNextPageListener onLoadNextPage;
    @NonNull
    private final ViewHolder.Creator<VH> creator;

    @BindingAdapter({"items", "itemViewHolderCreator"})
    public static final <E, VH extends ViewHolder> void setAdapter(
            @NonNull RecyclerView view
            , @Nullable ObservableList<E> list
            , ViewHolder.Creator<VH> creator
    ) {
        // Delegates with paging off: pageSize 0 and no listener.
        setAdapter(
                view
                , list
                , creator
                , 0
                , null
        );
    }

    @BindingAdapter({"items", "itemViewHolderCreator", "pageSize", "onLoadNextPage"})
    public static final <E, VH extends ViewHolder> void setAdapter(
            @NonNull RecyclerView view
            , @Nullable ObservableList<E> list
            , ViewHolder.Creator<VH> creator
            , int pageSize
            , @Nullable OnLoadNextPageListener onLoadNextPage
    ) {
        // A null list clears the adapter. A null creator only logs a NullPointerException and
        // leaves the current adapter in place instead of throwing.
        if (list == null) {
            view.setAdapter(null);
        } else {
            if (creator == null) {
                Throwable t = new NullPointerException("itemViewHolderCreator不允许传null！");
                Log.e("RecyclerViewFragment", "view data binding缺少参数！", t);
            } else {
                view.setAdapter(new BindingViewAdapter<>(creator, list, pageSize, onLoadNextPage));
            }
        }
    }

    /**
     * Lets a binding class be written where a holder creator is expected; the creator is built
     * once per class and cached.
     */
    @BindingConversion
    @Keep
    @NonNull
    public static final <VDB extends ViewDataBinding> ViewHolder.Creator<BindingViewHolderImplement<VDB>> creator(@NonNull Class<VDB> cls) {
        return BindingViewHolderImplement.creator(cls);
    }

    @BindingConversion
    @Keep
    @NonNull
    public static final <E> ObservableList<E> toObservableList(@NonNull Collection<E> collection) {
        ObservableList<E> list;
        // An ObservableList is returned as is so its change events still reach the adapter; any
        // other collection is copied once, and null gives an empty list.
        if (collection instanceof ObservableList) {
            list = (ObservableList<E>) collection;
        } else {
            list = new ObservableArrayList<>();
            if (collection != null) {
                list.addAll(collection);
            }
        }
        return list;
    }

    @BindingConversion
    @Keep
    @NonNull
    public static final <E> ObservableList<E> newObservableList(@NonNull E[] array) {
        // Copies the array, so later writes to it are not seen; a null array gives an empty list.
        ObservableList<E> list = new ObservableArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }

    protected BindingViewAdapter(
            @NonNull ViewHolder.Creator<VH> creator
            , @NonNull ObservableList<E> items
            , int pageSize
            , @Nullable OnLoadNextPageListener onLoadNextPage
    ) {
        this.creator = creator;
        this.items = items;
        this.pageSize = pageSize;
        this.onLoadNextPage = onLoadNextPage;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return creator.create(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        final int count = getItemCount();
        holder.onBind(items.get(position), position, count);
        // Paging example: with pageSize 20 and 100 items the listener fires when position 80 is
        // bound, and lastLoadedCount becomes 100, so binding 81 to 99 does nothing until the count
        // changes. With pageSize 0 it fires only at position 99.
        if (onLoadNextPage != null && count != lastLoadedCount) {
            if (Math.max(pageSize, 1) + position >= count) {
                try {
                    // Recorded before the call, so a listener that throws is not retried at the
                    // same count; the error is only logged.
                    lastLoadedCount = count;
                    onLoadNextPage.onLoadNextPage();
                } catch (Throwable ignore) {
                    Log.e("adapter", onLoadNextPage + ".onLoadNextPage()", ignore);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Attaches one list callback for the first observer; later observers share it.
        if (listener == null) {
            items.addOnListChangedCallback(listener = new ListChangedCallback<>(this));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Detaches when any observer leaves and clears the field, so the next registration
        // attaches a fresh callback.
        items.removeOnListChangedCallback(listener);
        listener = null;
    }

    /**
     * Current list callback, non-null only while attached to items.
     */
    @Nullable
    private transient ObservableList.OnListChangedCallback<ObservableList<E>> listener;

    /**
     * Turns ObservableList events into RecyclerView notifications on the main thread. Each public
     * callback checks the sender is still the adapter's list, then either notifies directly on the
     * main thread or posts a message and waits on this object; the matching private method runs on
     * the main looper, notifies the adapter and calls notifyAll to release the waiting caller.
     */
    private static final class ListChangedCallback<E> extends ObservableList.OnListChangedCallback<ObservableList<E>> {
        private static final int onChanged = 0;
        private static final int onItemRangeChanged = 1;
        private static final int onItemRangeInserted = 2;
        private static final int onItemRangeMoved = 6;
        private static final int onItemRangeRemoved = 4;

        /**
         * Shared main-looper handler: msg.obj is the callback, arg1 and arg2 carry start and
         * count, and a move also carries its target position in the message data.
         */
        @NonNull
        private static final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                boolean result;
                final ListChangedCallback callback = (ListChangedCallback) msg.obj;
                switch (msg.what) {
                    case onChanged:
                        result = callback.onChanged();
                        break;
                    case onItemRangeChanged:
                        result = callback.onItemRangeChanged(msg.arg1, msg.arg2);
                        break;
                    case onItemRangeInserted:
                        result = callback.onItemRangeInserted(msg.arg1, msg.arg2);
                        break;
                    case onItemRangeMoved:
                        // Target position of a move, since arg1 and arg2 already hold start and
                        // count.
                        int start2 = msg.getData().getInt("");
                        result = callback.onItemRangeMoved(msg.arg1, start2, msg.arg2);
                        break;
                    case onItemRangeRemoved:
                        result = callback.onItemRangeRemoved(msg.arg1, msg.arg2);
                        break;
                    default:
                        result = false;
                }
                return result;
            }
        });

        /**
         * Compares looper objects, so this is true only on the thread running the main looper.
         */
        private static boolean isMainThread() {
            return Looper.getMainLooper().equals(Looper.myLooper());
        }

        private static String tag = "BVAC inner";
        /**
         * Held softly, so the callback does not keep the adapter strongly reachable; once cleared,
         * events are dropped and the private methods go straight to notifyAll.
         */
        @NonNull
        private final Reference<BindingViewAdapter<E, ?>> adapter;

        private ListChangedCallback(@NonNull BindingViewAdapter<E, ?> adapter) {
            this.adapter = new SoftReference<BindingViewAdapter<E, ?>>(adapter);
        }

        /**
         * True when the adapter is gone, the sender is null, or the sender is no longer the
         * adapter's list; the event is then dropped.
         */
        private boolean notMatch(ObservableList<E> sender) {
            boolean result;
            BindingViewAdapter<E, ?> ia = adapter.get();
            result = ia == null
                    || sender == null
                    || ia.items != sender
            ;
            return result;
        }

        @Override
        public synchronized void onChanged(ObservableList<E> sender) {
            if (!notMatch(sender)) {
                if (isMainThread()) {
                    onChanged();
                } else {
                    // wait releases this monitor, letting the synchronized onChanged() enter on
                    // the main thread; an interrupt ends the wait early and is swallowed.
                    try {
                        uiHandler.obtainMessage(onChanged, this).sendToTarget();
                        wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        @Override
        public synchronized void onItemRangeChanged(ObservableList<E> sender, int positionStart, int itemCount) {
            if (!notMatch(sender)) {
                if (isMainThread()) {
                    onItemRangeChanged(positionStart, itemCount);
                } else {
                    try {
                        uiHandler.obtainMessage(onItemRangeChanged, positionStart, itemCount, this).sendToTarget();
                        wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        @Override
        public synchronized void onItemRangeInserted(ObservableList<E> sender, int positionStart, int itemCount) {
            if (!notMatch(sender)) {
                if (isMainThread()) {
                    onItemRangeInserted(positionStart, itemCount);
                } else {
                    try {
                        uiHandler.obtainMessage(onItemRangeInserted, positionStart, itemCount, this).sendToTarget();
                        wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        @Override
        public synchronized void onItemRangeMoved(ObservableList<E> sender, int fromPosition, int toPosition, int itemCount) {
            if (!notMatch(sender)) {
                if (isMainThread()) {
                    onItemRangeMoved(fromPosition, toPosition, itemCount);
                } else {
                    try {
                        // Here arg2 holds itemCount, and toPosition travels in the message data.
                        Message msg = uiHandler.obtainMessage(onItemRangeMoved, fromPosition, itemCount, this);
                        msg.getData().putInt("", toPosition);
                        uiHandler.sendMessage(msg);
                        wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        @Override
        public synchronized void onItemRangeRemoved(ObservableList<E> sender, int positionStart, int itemCount) {
            if (!notMatch(sender)) {
                if (isMainThread()) {
                    onItemRangeRemoved(positionStart, itemCount);
                } else {
                    try {
                        uiHandler.obtainMessage(onItemRangeRemoved, positionStart, itemCount, this).sendToTarget();
                        wait();
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }

        /**
         * Runs on the main thread; notifyAll is reached whether or not the adapter is still there
         * and also after a logged exception, so the caller waiting in the public method is
         * released.
         */
        @MainThread
        private synchronized boolean onChanged() {
            BindingViewAdapter<E, ?> adapter = this.adapter.get();
            if (adapter != null) {
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(tag, "onChanged()", e);
                }
            }
            notifyAll();
            return true;
        }

        @MainThread
        private synchronized boolean onItemRangeChanged(int positionStart, int itemCount) {
            BindingViewAdapter<E, ?> adapter = this.adapter.get();
            if (adapter != null) {
                try {
                    adapter.notifyItemRangeChanged(positionStart, itemCount);
                } catch (Exception e) {
                    Log.e(tag, "onItemRangeChanged("
                            + positionStart + ", "
                            + itemCount + ")", e);
                }
            }
            notifyAll();
            return true;
        }

        @MainThread
        private synchronized boolean onItemRangeInserted(int positionStart, int itemCount) {
            BindingViewAdapter<E, ?> adapter = this.adapter.get();
            if (adapter != null) {
                try {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                } catch (Exception e) {
                    Log.e(tag, "onItemRangeInserted("
                            + positionStart + ", "
                            + itemCount + ")", e);
                }
            }
            notifyAll();
            return true;
        }

        @MainThread
        private synchronized boolean onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            BindingViewAdapter<E, ?> adapter = this.adapter.get();
            if (adapter != null) {
                try {
                    // A move is reported as removing itemCount items at fromPosition and inserting
                    // the same count at toPosition: moving 2 items from 5 to 1 removes positions 5
                    // and 6, then inserts 2 at position 1.
                    adapter.notifyItemRangeRemoved(fromPosition, itemCount);
                    adapter.notifyItemRangeInserted(toPosition, itemCount);
                } catch (Exception e) {
                    Log.e(tag, "onItemRangeMoved("
                            + fromPosition + ", "
                            + toPosition + ", "
                            + itemCount + ")", e);
                }
            }
            notifyAll();
            return true;
        }

        @MainThread
        private synchronized boolean onItemRangeRemoved(int positionStart, int itemCount) {
            BindingViewAdapter<E, ?> adapter = this.adapter.get();
            if (adapter != null) {
                try {
                    adapter.notifyItemRangeRemoved(positionStart, itemCount);
                } catch (Exception e) {
                    Log.e(tag, "onItemRangeRemoved("
                            + positionStart + ", "
                            + itemCount + ")", e);
                }
            }
            notifyAll();
            return true;
        }
    }

    /**
     * Called from onBindViewHolder when binding comes within pageSize of the end; exceptions it
     * throws are logged.
     */
    public interface OnLoadNextPageListener {
        void onLoadNextPage();
    }
}
