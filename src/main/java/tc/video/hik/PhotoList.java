package tc.video.hik;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the photo report: a day and every picture taken on it.
 */
public class PhotoList {

    private String date;
    private List<Pic> picList = new ArrayList<>();

    public PhotoList() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    /**
     * A picture by its server paths, full size and thumbnail.
     */
    public static class Pic {

        private String photoPath;
        private String thumbnailPath;

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }
    }
}
