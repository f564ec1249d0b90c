/* Stand-in for transferee's Transferee: shows the configured images full screen in a dialog, one page per image; a tap closes it. */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;
    private ViewPager pager;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /** Opens the viewer at the config's current index. */
    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        final TransferConfig config = this.config;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagePagerAdapter(config));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.indexIndicator != null) config.indexIndicator.attach(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onPageSelected(position, config.sourceImageList.size());
                }
                config.nowThumbnailIndex = position;
                if (config.justLoadHitImage) {
                    View page = pager.findViewWithTag(position);
                    if (page != null) loadSource(position, (ImageView) ((ViewGroup) page).getChildAt(0));
                }
            }
        });
        int start = Math.max(0, Math.min(config.nowThumbnailIndex, config.sourceImageList.size() - 1));
        pager.setCurrentItem(start, false);
        if (config.indexIndicator != null) config.indexIndicator.onPageSelected(start, config.sourceImageList.size());

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        private final TransferConfig config;

        ImagePagerAdapter(TransferConfig config) {
            this.config = config;
        }

        @Override
        public int getCount() {
            return config.sourceImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            page.setTag(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (config.progressIndicator != null) config.progressIndicator.attach(position, page);
            showThumbnail(position, image);
            container.addView(page);
            if (!config.justLoadHitImage || position == pager.getCurrentItem()) loadSource(position, image);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The thumbnail already on screen in the list, else the miss placeholder. */
    private void showThumbnail(int position, ImageView image) {
        RecyclerView list = config.recyclerView;
        if (list != null && config.imageId != 0) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                View thumb = holder.itemView.findViewById(config.imageId);
                if (thumb instanceof ImageView) {
                    Drawable drawable = ((ImageView) thumb).getDrawable();
                    if (drawable != null) {
                        image.setImageDrawable(drawable);
                        return;
                    }
                }
            }
        }
        if (config.missPlaceHolder != 0) image.setImageResource(config.missPlaceHolder);
    }

    private void loadSource(final int position, final ImageView image) {
        if (image.getTag() != null) return; // already loaded or loading
        image.setTag(Boolean.TRUE);
        String source = config.sourceImageList.get(position);
        if (config.progressIndicator != null) config.progressIndicator.onStart(position);
        String uri = source == null ? "" : source;
        if (Uri.parse(uri).getScheme() == null) uri = "file://" + uri;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(uri, image, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    showError(position, image);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
                }
            });
            return;
        }
        Bitmap bitmap = "file".equals(Uri.parse(uri).getScheme())
                ? BitmapFactory.decodeFile(Uri.parse(uri).getPath()) : null;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
        } else {
            showError(position, image);
        }
    }

    private void showError(int position, ImageView image) {
        if (config.errorPlaceHolder != 0) image.setImageResource(config.errorPlaceHolder);
        if (config.progressIndicator != null) config.progressIndicator.onFinish(position);
    }
}
