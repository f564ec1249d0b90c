/*
 * Represents one immutable, parcelable attachment with a raw path, a display name cut from that
 * path and a thumbnail URL made absolute. Instances come from fastjson, from the pipe-and-colon
 * string read by parse, from toAttachment or from a Parcel; equality and hash use the path alone,
 * so two attachments with the same path and different thumbnails are equal.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tc.app.Application;

public final class Attachment implements Parcelable {
    private static final String NAME = "name";
    private static final String PATH = "path";
    private static final String THUMB = "thumb";

    @JSONField(name = NAME)
    public final String name;

    
    @JSONField(name = PATH)
    public final String path;

    
    @JSONField(name = THUMB)
    public final String thumb;

    /**
     * fastjson feeds the "name" key into path and the "path" key into thumb. String.valueOf turns
     * a null path into "null", so path is never null and equals and hashCode cannot throw.
     */
    @JSONCreator
    Attachment(@JSONField(name = NAME) String path,
               @JSONField(name = PATH) String thumb) {
        this.thumb = Application.toAbsoluteWebfileURL(thumb);
        this.path = String.valueOf(path);
        // name keeps the slash, so "a/b/c.jpg" gives "/c.jpg". A path without '/' is used whole
        // as name.
        name = this.path.substring(Math.max(0, this.path.lastIndexOf('/')));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && path.equals(((Attachment) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.thumb);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, name, path, thumb, and keeps them as
     * stored without re-resolving the thumbnail or re-deriving the name; changing either order
     * corrupts unparceled attachments.
     */
    protected Attachment(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.thumb = in.readString();
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    /**
     * Returns the raw path, not the name or resolved thumbnail.
     */
    public static final Function<Attachment, String> toOriginalPath = new Function<Attachment, String>() {

        @Override
        public String apply(@NonNull Attachment attachment) throws Exception {
            return attachment.path;
        }
    };

    /**
     * Uses the same string as path and thumbnail, so the thumbnail is that string resolved to an
     * absolute URL.
     */
    public static final Function<String, Attachment> toAttachment = new Function<String, Attachment>() {

        @Override
        public Attachment apply(@NonNull String s) throws Exception {
            return new Attachment(s, s);
        }
    };

    /**
     * Entries are separated by '|' and each holds path:thumb; "a.jpg:t.jpg|b.png" gives (a.jpg,
     * t.jpg) and (b.png, b.png), since a part without a colon serves as both, and text after a
     * second colon is ignored. Null, empty or "null" in any case gives an empty list; every result
     * is unmodifiable.
     */
    public static final List<Attachment> parse(@NonNull String nonJSON) {
        final List<Attachment> attachments;
        if (TextUtils.isEmpty(nonJSON) || "null".equalsIgnoreCase(nonJSON)) {
            attachments = Collections.emptyList();
        } else {
            final List<Attachment> items = new ArrayList<>(3);
            for (String json : nonJSON.split("\\|")) {
                final String[] result = json.split(":");

                if (result.length < 2) {
                    items.add(new Attachment(result[0], result[0]));
                } else {
                    items.add(new Attachment(result[0], result[1]));
                }
            }
            attachments = Collections.unmodifiableList(items);
        }
        return attachments;
    }
}
