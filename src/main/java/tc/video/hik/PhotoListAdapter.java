/*
 * Lists images in a RecyclerView. Each row loads its source image with Universal Image Loader, and
 * tapping a loaded image opens the Transferee viewer at that row. The adapter keeps the caller's
 * thumbnail, source and text lists by reference, and the same lists go into the viewer config, so
 * a change to them reaches both. A row becomes clickable only after its image has finished
 * loading.
 */
package tc.video.hik;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.BindingViewHolder> {
  /**
   * The defaults apply to the four-argument constructor: no captions and the item_image layout.
   */
  private List<String> thumbnailImageList = new ArrayList<>();
  private List<String> sourceImageList = new ArrayList<>();
  private List<String> textList = new ArrayList<>();
  private int layoutId = R.layout.item_image;
  private Context context;
  private Transferee transferee;
  private TransferConfig config;
  private RecyclerView recyclerView;
  private DisplayImageOptions options;

  public PhotoListAdapter(Context context, RecyclerView recyclerView, List<String> thumbnailImageList, List<String> sourceImageList) {
    this.context = context;
    this.recyclerView = recyclerView;
    // The references are stored, not copied, so clearAll empties the caller's lists.
    this.thumbnailImageList = thumbnailImageList;
    this.sourceImageList = sourceImageList;
    transferee = Transferee.getDefault(context);
    initTransferConfig();
    initDisplayImageOptions();
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
  }

  /**
   * Captions appear only when textList has as many entries as sourceImageList.
   */
  public PhotoListAdapter(Context context, RecyclerView recyclerView, List<String> thumbnailImageList, List<String> sourceImageList, List<String> textList, int layoutId) {
    this.context = context;
    this.recyclerView = recyclerView;
    this.thumbnailImageList = thumbnailImageList;
    this.sourceImageList = sourceImageList;
    this.textList = textList;
    this.layoutId = layoutId;
    transferee = Transferee.getDefault(context);
    initTransferConfig();
    initDisplayImageOptions();
    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
  }

  /**
   * The viewer gets the same list references and finds each thumbnail's view through the
   * RecyclerView by the image_view id.
   */
  private void initTransferConfig() {
    config = TransferConfig.build()
            .setThumbnailImageList(thumbnailImageList)
            .setSourceImageList(sourceImageList)
            .setMissPlaceHolder(android.R.color.transparent)
            .setErrorPlaceHolder(R.drawable.default_error)
            .setProgressIndicator(new ProgressBarIndicator())
            .setIndexIndicator(new NumberIndexIndicator())
            .setJustLoadHitImage(true)
            .setRecyclerView(recyclerView)
            .setImageId(R.id.image_view)
            .create();
  }


  /**
   * While an image loads, the row shows the error drawable. RGB_565 uses 2 bytes per pixel instead
   * of 4, and loaded images are cached in memory and on disk.
   */
  private void initDisplayImageOptions() {
    options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_error)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .build();
  }


  @Override
  public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BindingViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
  }

  /**
   * Row count and the source image both come from sourceImageList, so the thumbnail list must be
   * at least as long to avoid an index error.
   */
  @Override
  public void onBindViewHolder(final BindingViewHolder holder, final int position) {
    final String s = thumbnailImageList.get(position);
    String sourceImage = sourceImageList.get(position);
    final ImageView imageView = holder.imageView;
    // When the sizes differ, the caption view is left as it is.
    if (textList.size() == sourceImageList.size()) {
      holder.textView.setText(textList.get(position));
    }
    ImageLoader.getInstance().displayImage(sourceImage, imageView, options, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String imageUri, View view) {
        // Any click listener from earlier is removed while loading, on failure and on cancel, so
        // only a fully loaded image opens the viewer.
        imageView.setOnClickListener(null);
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setOnClickListener(null);
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bindTransferee(imageView, position);
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {
        imageView.setOnClickListener(null);

      }
    });
  }

  /**
   * A click sets the start index to this row and then shows the viewer with the shared config.
   */
  private void bindTransferee(ImageView imageView, final int position) {
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        config.setNowThumbnailIndex(position);
        transferee.apply(config).show();
      }
    });
  }


  @Override
  public int getItemCount() {
    return sourceImageList.size();
  }

  /**
   * Each position is its own view type, so a holder is only ever reused for the same row.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  /**
   * Clears the caller's lists, as noted above, and then redraws all rows.
   */
  public void clearAll() {
    thumbnailImageList.clear();
    sourceImageList.clear();
    textList.clear();
    notifyDataSetChanged();
  }


  /**
   * Looks up the image and caption views once per row view. textView is null if the layout has no
   * view with the text id.
   */
  public static class BindingViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView textView;

    public BindingViewHolder(View itemView) {
      super(itemView);

      imageView = (ImageView) itemView.findViewById(R.id.image_view);

      textView  = (TextView) itemView.findViewById(R.id.text);
    }
  }

}
