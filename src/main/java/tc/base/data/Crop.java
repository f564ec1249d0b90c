/*
 * Crop and its nested Variety are id-and-name values that fastjson reads from JSON; they travel as
 * Parcelables and appear in data-bound views. Both follow the same pattern: a null id becomes 0,
 * equality and hash use the id only, and a @BindingConversion turns an instance into its name text
 * wherever a binding expects a CharSequence.
 */
package tc.base.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class Crop implements Parcelable {

    @SuppressWarnings("unused")
    private static final String CROP = "Crop";
    public static final String ID = "CropID", NAME = "CropName";

    @JSONField(name = ID) public final int id;
    @JSONField(name = NAME) public final CharSequence name;

    @JSONCreator
    public Crop(@JSONField(name = Crop.ID) Integer ID, @JSONField(name = NAME) String Name) {
        id = ID == null ? 0 : ID;
        // String.valueOf turns a missing name into the text "null" rather than null, so name
        // always holds text after this constructor.
        name = String.valueOf(Name);
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only; the name plays no part.
        return this == o
                || (o != null
                && getClass() == o.getClass()
                && id == ((Crop) o).id);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }

    @BindingConversion
    public static final CharSequence convert(@NonNull Crop crop) {
        return String.valueOf(crop);
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Written as a String because name is a CharSequence; Crop(Parcel) reads it back with
        // readString.
        dest.writeString(String.valueOf(name));
    }

    private Crop(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel source) {
            return new Crop(source);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };

    /**
     * Same layout as Crop, but under the CropVariety key names; equality is by variety id only and
     * involves no Crop.
     */
    public static final class Variety implements Parcelable {

        @SuppressWarnings("unused")
        private static final String VARIETY = "CropVariety";

        public static final String ID = "CropVarietyID", NAME = "CropVarietyName";

        @JSONField(name = ID) public final int id;
        @JSONField(name = NAME) public final CharSequence name;

        @JSONCreator
        public Variety(@JSONField(name = Variety.ID) Integer ID, @JSONField(name = NAME) String Name) {
            id = ID == null ? 0 : ID;
            // A missing name becomes the text "null", as in Crop.
            name = String.valueOf(Name);
        }

        @Override
        public boolean equals(Object o) {
            return this == o
                    || (o != null
                    && getClass() == o.getClass()
                    && id == ((Variety) o).id);
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return String.valueOf(name);
        }

        @BindingConversion
        public static final CharSequence convert(@NonNull Variety variety) {
            return String.valueOf(variety);
        }

        @Override public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(String.valueOf(name));
        }

        private Variety(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public static final Creator<Variety> CREATOR = new Creator<Variety>() {
            @Override
            public Variety createFromParcel(Parcel source) {
                return new Variety(source);
            }

            @Override
            public Variety[] newArray(int size) {
                return new Variety[size];
            }
        };
    }
}
