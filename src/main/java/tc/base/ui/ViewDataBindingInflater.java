/*
 * Declares one hook that inflates and returns a non-null data binding.
 */
package tc.base.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

interface ViewDataBindingInflater {

    @NonNull ViewDataBinding inflateBinding();
}
