/*
 * A base RecyclerView holder whose subclasses bind items in onBind. The positional onBind forwards
 * to the one-argument form unless overridden, and Creator builds holders for each view type.
 */
package android.databinding.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBind(Object item);

    protected void onViewRecycled() {
        // Do nothing
    }

    protected void onBind(Object item, int position, int itemCount) {
        onBind(item);
    }

    public static interface Creator<VH extends ViewHolder> {
        @NonNull
        VH create(ViewGroup parent, int viewType);
    }
}
