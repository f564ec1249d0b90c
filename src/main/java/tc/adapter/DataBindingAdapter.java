package tc.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tc.agriculture.BR;

/**
 * Shows a list through one data-binding row layout. Each row gets its item under the given
 * variable id and the click listener under onClickListener; the row layout decides which view
 * carries the item as its tag and takes the click.
 */
public class DataBindingAdapter<T> extends RecyclerView.Adapter<DataBindingAdapter.BindingViewHolder> {

    private final int variableId;
    @LayoutRes
    private final int layoutId;
    private final List<T> list = new ArrayList<>();
    private View.OnClickListener onClickListener = null;

    public DataBindingAdapter(@LayoutRes int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.binding.setVariable(variableId, list.get(position));
        holder.binding.setVariable(BR.onClickListener, onClickListener);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends and announces only the new range. Passing null throws.
     */
    public void addAll(List<T> collection) {
        int oldSize = list.size();
        list.addAll(collection);
        notifyItemRangeInserted(oldSize, collection.size());
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds the shown rows, so every row takes the new listener.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        notifyDataSetChanged();
    }

    static class BindingViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
