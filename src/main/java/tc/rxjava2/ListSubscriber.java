/*
 * Subscriber that writes items into a list from startIndex on, overwriting existing positions and
 * appending past the end, so reloading a page replaces it in place. startIndex 0 means a fresh
 * load: the first item clears the list, and completing with no items also clears it. Writes lock
 * on the list, and once disposed, items are ignored.
 */
package tc.rxjava2;

import android.support.annotation.NonNull;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

final class ListSubscriber<E> extends DisposableSubscriber<E> {
    private final List<E> list;
    private int currentIndex;
    private final int startIndex;
    private final Consumer<? super Throwable> onError;

    ListSubscriber(@NonNull List<E> list, int startIndex, @NonNull Consumer<? super Throwable> onError) {
        this.list = list;
        this.currentIndex = startIndex;
        this.startIndex = startIndex;
        this.onError = onError;
    }

    @Override
    public void onNext(E e) {
        if (!isDisposed()) {
            synchronized (list) {
                // For example, with [a,b,c] and start 0, items x and y give [x] and then [x,y].
                // With start 2, they give [a,b,x] and then [a,b,x,y].
                if (currentIndex == 0 && startIndex == 0) {
                    list.clear();
                    list.add(e);
                } else {
                    if (currentIndex >= list.size()) {
                        list.add(e);
                    } else {
                        list.set(currentIndex, e);
                    }
                }
                currentIndex += 1;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // After disposal, errors go to the RxJavaPlugins global handler. If the onError consumer
        // throws, fatal errors are rethrown, and others are reported together with t as a
        // CompositeException.
        if (isDisposed()) {
            RxJavaPlugins.onError(t);
        } else {
            dispose();
            try {
                onError.accept(t);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                RxJavaPlugins.onError(new CompositeException(t, throwable));
            }
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            dispose();
            // Items past the last written index stay; only an empty load from 0 clears the list.
            if (currentIndex == 0 && startIndex == 0) {
                synchronized (list) {
                    list.clear();
                }
            }
        }
    }
}
