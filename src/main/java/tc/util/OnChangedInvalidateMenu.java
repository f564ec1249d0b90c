/*
 * Property-change callback that asks an activity to rebuild its options menu whenever an observed
 * property changes. Each constructor sets exactly one of the two fields: a fragment, whose
 * activity is looked up later, or an activity held directly.
 */
package tc.util;

import android.app.Activity;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public final class OnChangedInvalidateMenu extends Observable.OnPropertyChangedCallback {
    private final Activity activity;
    private final Fragment fragment;

    public OnChangedInvalidateMenu(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public OnChangedInvalidateMenu(@NonNull Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }
    
    @Override public void onPropertyChanged(Observable sender, int propertyId) {
        final Activity activity;
        // The fragment's activity is fetched at change time because it is null while the fragment
        // is detached, and a null activity makes the change a no-op.
        if (this.fragment != null) activity = this.fragment.getActivity();
        else activity = this.activity;
        if (activity != null) activity.invalidateOptionsMenu();
    }
}
