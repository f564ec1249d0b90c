/*
 * Immutable version-update record whose constructor turns null inputs into defaults, with a static
 * slot for sharing one instance.
 */
package unit;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * <p>
 * 類型：版本更新<br>
 * </p>
 */
public class UpdateInfo implements Serializable {
    public final int forceUpdate;
    @NonNull
    public final String version;
    @NonNull
    public final String content;
    @NonNull
    public final String path;
    public final long date;
    public static UpdateInfo updateInfo;
    public static final int MUTABLE_UPDATE = 0;
    public static final int NORMAL_UPDATE = 1;
    public static final  int FORCE_UPDATE= 2;

    public UpdateInfo(Integer forceUpdate, String version, String content, String path, long date) {
        // A null forceUpdate becomes 0, which matches MUTABLE_UPDATE.
        this.forceUpdate =  forceUpdate==null?0:forceUpdate;
        this.version = version==null?"":version;
        // String.valueOf turns a null content or path into the text "null", not an empty string.
        this.content = String.valueOf(content);
        this.path = String.valueOf(path);
        this.date = date;
    }
}
