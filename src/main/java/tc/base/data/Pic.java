/*
 * Holds a picture record read from JSON by fastjson: an id, a name, a full URL and a thumbnail
 * URL. Equality and hashing use the id only, and `toString` gives the name.
 */
package tc.base.data;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class Pic {

    public static final String ID = "PicID";

    public static final String NAME = "PicName";

    public static final String URL = "PicURL";

    public static final String THUMB = "ThumbnailURL";

    public static final String SORT = "PicSortID";

    public static final String CONTENT = "PicContent";

    public static final String UPLOAD = "UpLoadPath";

    @JSONField(name = ID)
    public final int id;

    @JSONField(name = NAME)
    public final String name;

    @JSONField(name = URL)
    public final String url;

    @JSONField(name = THUMB)
    public final String thumb;

    /**
     * Unlike the other data classes, values are stored exactly as given, so `name`, `url` and
     * `thumb` stay null when their keys are absent; `id` is a primitive and gets 0.
     */
    @JSONCreator
    public Pic(@JSONField(name = ID) int id,
               @JSONField(name = URL) String url,
               @JSONField(name = NAME) String name,
               @JSONField(name = THUMB) String thumb) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.thumb = thumb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pic pic = (Pic) o;
        // Two pictures with the same id are equal even if their URLs differ.
        return id == pic.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
