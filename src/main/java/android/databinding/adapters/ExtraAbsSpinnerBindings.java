/*
 * Binds a list to an AbsSpinner through "android:entries" and "android:useDarkTheme", handing the
 * new list to an existing ObservableListAdapter or else installing a new one whose item layout
 * follows the dark flag; a null list clears the adapter.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import java.util.List;

import tc.base.ui.R;

@Keep
public final class ExtraAbsSpinnerBindings {
    private ExtraAbsSpinnerBindings() {
    }

    @BindingAdapter({"android:entries", "android:useDarkTheme"})
    public static <T> void setEntries(@NonNull final AbsSpinner view, final List<T> entries, boolean dark) {
        if (entries != null) {
            SpinnerAdapter adapter = view.getAdapter();
            // Only the list changes here; the dark flag takes effect only when a new adapter is
            // created.
            if (adapter instanceof ObservableListAdapter) {
                ((ObservableListAdapter) adapter).setList(entries);
            } else {

                //noinspection WrongConstant
                view.setAdapter(new ObservableListAdapter(view.getContext(), entries, dark ? R.layout.simple_spinner_item_dark : R.layout.simple_spinner_item_light, android.R.layout.simple_spinner_dropdown_item, 0));
            }
        } else {
            view.setAdapter(null);
        }
    }
}
