/*
 * Collects Disposables so they can all be disposed at once. add prunes null or already disposed
 * entries, at most once every 3000 ms of elapsedRealtime, so finished subscriptions don't pile up;
 * disposeAll disposes the rest and empties the list. The class has no synchronization.
 */
package tc.rxjava2;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class Disposables {
    public Disposables() {
    }

    private final Collection<Disposable> disposables = new ArrayList<>();

    /**
     * 除非超过3秒，否则不会触发清理
     */
    private transient long lastCleared = SystemClock.elapsedRealtime();

    private void clearDisposed() {
        for (Iterator<Disposable> iterator = this.disposables.iterator(); iterator.hasNext();) {
            Disposable disposable = iterator.next();
            if (disposable == null || disposable.isDisposed()) {
                iterator.remove();
            }
        }
    }

    /**
     *
     * @param now 这里要手动传入当前时间，便于不同接口调用时可使用同一个时间，节省System调用开销。
     */
    private void clearDisposed(long now) {
        // For example, with lastCleared at 10000, a call at 12500 skips the sweep, and a call at
        // 13000 sweeps and sets lastCleared to 13000. elapsedRealtime is not affected by changes
        // to the wall clock.
        if (now - lastCleared >= 3000) {
            lastCleared = now;
            clearDisposed();
        }
    }

    public void add(@NonNull Disposable disposable) {
        //检查最后一次整体检查是否距离现在超过3秒，如超过则进入整体检查
        clearDisposed(SystemClock.elapsedRealtime());
        this.disposables.add(disposable);
    }

    /**
     * Afterwards the list is empty and the object can take new add calls.
     */
    public void disposeAll(){
        for (Disposable disposable : this.disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        this.disposables.clear();
    }
}
