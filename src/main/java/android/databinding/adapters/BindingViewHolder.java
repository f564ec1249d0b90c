/*
 * Base holder that keeps a data binding and passes its root view to the superclass as the item
 * view.
 */
package android.databinding.adapters;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

public abstract class BindingViewHolder<B extends ViewDataBinding> extends ViewHolder {
    @NonNull
    protected final B binding;

    protected BindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
