/*
 * Holds a material as an id and a name. It is read from JSON by fastjson, passed through a
 * `Parcel`, and shown in data-bound views as its name. Identity rests on the id alone, so lists
 * and sets treat two materials with the same id as one, whatever their names.
 */
package tc.base.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class Material implements Parcelable {

    public static final String ID = "MaterialID";

    public static final String NAME = "MaterialName";

    private static final String MATERIAL = "Material";

    @JSONField(name = ID)
    public final int id;

    @JSONField(name = NAME)
    public final String name;

    @JSONCreator
    public Material(@JSONField(name = ID) Integer id,
                    @JSONField(name = NAME) String name) {
        // The boxed id is unboxed here, so JSON without a `MaterialID` throws
        // `NullPointerException` rather than defaulting to 0.
        this.id = id;
        // `String.valueOf` turns a null name into the text "null", so `name` is never null after
        // this constructor.
        this.name = String.valueOf(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Material material = (Material) o;
        // The name is ignored: `Material(3, "a")` equals `Material(3, "b")`, and `hashCode`
        // returns the id to match.
        return id == material.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Lets layouts bind a `Material` where text is expected; goes through `toString`, so the view
     * shows the name.
     */
    @BindingConversion
    public static final CharSequence convert(@NonNull Material material) {
        return String.valueOf(material);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the same order `writeToParcel` writes: id, then name.
     */
    private Material(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public final static Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel source) {
            return new Material(source);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };
}
