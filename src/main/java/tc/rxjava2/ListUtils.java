/*
 * Helpers for filling lists from RxJava streams. setTo writes items by position from an index,
 * either as a deprecated plain Consumer or as a ListSubscriber with error handling. sortInto
 * inserts items at their binary-search position in a sorted list, notIn filters out items already
 * present, and subscribe is a binding conversion that fills an ObservableArrayList from a
 * Flowable.
 */
package tc.rxjava2;

import android.databinding.BindingConversion;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    @Deprecated
    public static final <E> Consumer<E> setTo(@NonNull List<E> list){
        return setTo(list, 0);
    }

    /**
     * Same position rule as ListSubscriber, but with no lock and no disposal. An empty stream
     * leaves the list unchanged. The index lives in the consumer, so reusing it continues from
     * where it stopped.
     */
    @Deprecated
    public static final <E> Consumer<E> setTo(@NonNull final List<E> list, final int startIndex){
        return new Consumer<E>() {
            private int index = startIndex;

            @Override
            public void accept(E e) {
                if (index == 0 && startIndex == 0) {
                    list.clear();
                }
                if (index >= list.size()) {
                    list.add(e);
                } else {
                    list.set(index, e);
                }
                index += 1;
            }
        };
    }

    @NonNull
    public static final <E> DisposableSubscriber<E> setTo(@NonNull List<E> list, @NonNull Consumer<Throwable> onError){
        return setTo(list, 0, onError);
    }

    @NonNull
    public static final <E> DisposableSubscriber<E> setTo(@NonNull List<E> list, int startIndex, @NonNull Consumer<Throwable> onError){
        return new ListSubscriber<>(list, startIndex, onError);
    }

    /**
     * Uses equals through contains, which is a linear scan for each item.
     */
    @NonNull
    public static final <E> Predicate<E> notIn(@NonNull final List<E> list){
        return new Predicate<E>() {
            @Override
            public boolean test(E e) throws Exception {
                return !list.contains(e);
            }
        };
    }

    @NonNull
    public static final <E extends Comparable<E>> Consumer<E> sortInto(@NonNull List<E> list){
        return new BinarySearchConsumer<E>(list){
            @Override
            int binarySearch(E e) {
                return Collections.binarySearch(this.list, e);
            }
        };
    }

    @NonNull
    public static final <E> Consumer<E> sortInto(@NonNull List<E> list, @NonNull final Comparator<E> comparator){
        return new BinarySearchConsumer<E>(list){
            @Override
            int binarySearch(E e) {
                return Collections.binarySearch(this.list, e, comparator);
            }
        };
    }

    /**
     * Requires a list already sorted in the same order. A miss returns minus the insertion point
     * minus one; for example, in [1,3,5], item 4 gives -3, index 2 and [1,3,4,5]. An item that
     * compares equal replaces the one found.
     */
    private abstract static class BinarySearchConsumer<E> implements Consumer<E> {
        final List<E> list;

        BinarySearchConsumer(@NonNull List<E> list) {
            this.list = list;
        }

        abstract int binarySearch(E e);

        @Override
        public final void accept(E e) throws Exception {
            int index = binarySearch(e);
            if (index < 0) {
                index = -index - 1;
                list.add(index, e);
            } else {
                list.set(index, e);
            }
        }
    }

    @NonNull
    private static final Consumer<Throwable> logOutError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Log.e("base.ui.ListUtils", "error while binding converting subscribe", throwable);
        }
    };

    /**
     * Data binding applies this where a Flowable is bound to an ObservableList. It subscribes at
     * once and returns an empty list that fills as items arrive, on whatever thread the Flowable
     * emits. The subscription is not kept, and a null request gives a null list.
     */
    @BindingConversion
    public static final <E> ObservableList<E> subscribe(@NonNull Flowable<E> request){
        final ObservableList<E> observableList;
        if(request == null){
            observableList = null;
        }else{
            observableList = new ObservableArrayList<>();
            request.subscribe(setTo(observableList, logOutError));
        }
        return observableList;
    }
}
