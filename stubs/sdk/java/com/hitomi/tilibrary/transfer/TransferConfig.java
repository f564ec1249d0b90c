/* Stand-in for transferee's TransferConfig: the images, placeholders, indicators and start index of one viewer. */
package com.hitomi.tilibrary.transfer;

import android.support.v7.widget.RecyclerView;

import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {
    List<String> thumbnailImageList = new ArrayList<>();
    List<String> sourceImageList = new ArrayList<>();
    int missPlaceHolder;
    int errorPlaceHolder;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    RecyclerView recyclerView;
    int imageId;
    int nowThumbnailIndex;

    public static Builder build() {
        return new Builder();
    }

    public void setNowThumbnailIndex(int index) {
        nowThumbnailIndex = index;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public List<String> getThumbnailImageList() {
        return thumbnailImageList;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        /** The list is kept by reference. */
        public Builder setThumbnailImageList(List<String> list) {
            config.thumbnailImageList = list;
            return this;
        }

        /** The list is kept by reference. */
        public Builder setSourceImageList(List<String> list) {
            config.sourceImageList = list;
            return this;
        }

        public Builder setMissPlaceHolder(int resId) {
            config.missPlaceHolder = resId;
            return this;
        }

        public Builder setErrorPlaceHolder(int resId) {
            config.errorPlaceHolder = resId;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        /** With true only the page on screen loads its source image. */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /** The list whose item views hold the thumbnails, shown until a source image is loaded. */
        public Builder setRecyclerView(RecyclerView recyclerView) {
            config.recyclerView = recyclerView;
            return this;
        }

        /** The id of the thumbnail ImageView inside each item view. */
        public Builder setImageId(int imageId) {
            config.imageId = imageId;
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
