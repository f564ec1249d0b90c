/*
 * Shows device photos as one row per day, using a data-binding layout passed in by the caller, and
 * each row holds its own nested RecyclerView of that day's pictures. addAll appends rows and
 * clearAll drops them. onBindViewHolder binds the day object to the layout variable and then
 * rebuilds the nested adapter from the day's picture paths.
 */
package tc.video.hik;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tc.app.Application;

public class PhotoRecordListAdapter extends RecyclerView.Adapter<PhotoRecordListAdapter.BindingViewHolder> {

    /**
     * Data-binding variable id that receives each PhotoList. The layout named by layoutId must
     * declare this variable and contain a RecyclerView with id recyclerView, because setPhotos
     * looks that view up and casts it.
     */
    private int variableId;
    private int layoutId;
    private Context context;
    private List<PhotoList> photoList = new ArrayList<>();
    private View.OnClickListener onClickListener = null;

    public PhotoRecordListAdapter(Context context, int layoutId, int variableId) {
        this.context = context;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false because the RecyclerView attaches row views itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        PhotoList pic = photoList.get(position);
        holder.binding.setVariable(variableId, pic);
        setPhotos(holder, pic);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    public void addAll(List<PhotoList> collection) {
        // Insertion starts at the old end. With 3 rows and 2 added, rows 3 and 4 are announced as
        // inserted.
        int oldSize = photoList.size();
        photoList.addAll(collection);
        notifyItemRangeInserted(oldSize, collection.size());
    }

    public void clearAll() {
        photoList.clear();
        notifyDataSetChanged();
    }

    public List<PhotoList> getList() {
        // Returns the adapter's own list, not a copy, so changes made through it are not announced
        // to the RecyclerView.
        return photoList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    static class BindingViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Fills the nested picture RecyclerView of an item.
     */
    private void setPhotos(BindingViewHolder holder, PhotoList pic) {
        // A day with no pictures empties the nested list.
        if (pic.getPicList().size() == 0) {
            ((RecyclerView)holder.binding.getRoot().findViewById(R.id.recyclerView)).setAdapter(null);
            return;
        }
        // Both lists are filled in the same loop, so index i of each refers to the same picture:
        // its thumbnail and its full image.
        List<String> thumbnailImageList = new ArrayList<>();
        List<String> sourceImageList = new ArrayList<>();
        for (PhotoList.Pic picture : pic.getPicList()) {
            thumbnailImageList.add(Application.toAbsoluteWebfileURL(picture.getThumbnailPath()));
            sourceImageList.add(Application.toAbsoluteWebfileURL(picture.getPhotoPath()));
        }

        RecyclerView recyclerView = (RecyclerView)holder.binding.getRoot().findViewById(R.id.recyclerView);
        // Keeps the inner list from taking focus and from joining nested scrolling with the outer
        // list.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // A new adapter is built on every bind, so a reused row never keeps the previous day's
        // pictures.
        PhotoListAdapter adapter = new PhotoListAdapter(context, recyclerView, thumbnailImageList, sourceImageList);
        recyclerView.setAdapter(adapter);
    }

}
