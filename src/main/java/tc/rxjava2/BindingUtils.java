/*
 * Factories that connect RxJava callbacks to data binding fields and UI feedback. setTo and set
 * write emitted values or fixed flags into observable fields, and showError and toastError report
 * failures on a Fragment. Each returned object captures its target, so it can be passed straight
 * to subscribe or to any operator that takes an Action or a Consumer.
 */
package tc.rxjava2;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class BindingUtils {
    private BindingUtils() {
    }

    /**
     * Stores every emitted value, so the field holds the last one.
     */
    @NonNull
    public static final <T> Consumer<T> setTo(@NonNull final ObservableField<T> field) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                field.set(t);
            }
        };
    }

    /**
     * The result works as an Action and as a Consumer, so one flag can be set to true from
     * doOnSubscribe and a second instance can set it to false from doFinally.
     */
    @NonNull
    public static final <T> SetObservableBoolean<T> set(@NonNull final ObservableBoolean isRefreshing, final boolean toValue) {
        return new SetObservableBoolean<>(isRefreshing, toValue);
    }

    /**
     * Whichever interface is called, target gets toValue and any emitted item is ignored.
     */
    public static final class SetObservableBoolean<T> implements Action, Consumer<T> {
        private final boolean toValue;
        @NonNull
        private final ObservableBoolean target;

        private SetObservableBoolean(@NonNull ObservableBoolean target, boolean toValue) {
            this.toValue = toValue;
            this.target = target;
        }

        @Override
        public void run() throws Exception {
            this.target.set(toValue);
        }

        @Override
        public void accept(T t) throws Exception {
            this.target.set(toValue);
        }
    }

    /**
     * Nothing here switches threads, so the consumer must run on the main thread before it shows a
     * Snackbar or a Toast.
     */
    @NonNull
    public static final Consumer<Throwable> showError(@NonNull final Fragment fragment) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                final CharSequence error = throwable.getLocalizedMessage();
                final View view = fragment.getView();
                // The fragment has no view before its view is created or after it is destroyed, so
                // the message falls back to a Toast on its activity.
                if (view == null) {
                    Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_LONG).show();
                } else {
                    view.requestFocus();
                    Snackbar.make(view, error, Snackbar.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Shows text as a Toast on the UI thread, since a request's errors arrive on its own thread.
     */
    @NonNull
    public static final Consumer<Throwable> toastError(@NonNull final Fragment fragment, @NonNull final String text) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                final Activity activity = fragment.getActivity();
                // The activity is null when the fragment is detached, and then nothing is shown.
                // The throwable itself is never displayed; only text is.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
    }
}
