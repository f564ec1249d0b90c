/*
 * Holds a unit together with its `Type`. The JSON creator takes the type's id and name as flat
 * keys beside the unit's own and nests them in a `Type`. `UnitTypeID` and `UnitTypeName` write
 * them back out flat, while the `type` field itself is not serialized. The public two-argument
 * constructor attaches the shared `Type.DEFAULT`. In a `Parcel` the type is nested as its own
 * Parcelable. `Type` keeps a lookup table that `valueOf` reads and falls back to `DEFAULT` on a
 * miss.
 */
package tc.base.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class Unit implements Parcelable {

    public static final String ID = "UnitID";

    public static final String NAME = "UnitName";

    public static final String UNIT = "Unit";

    @JSONField(name = ID)
    public final int id;

    @JSONField(serialize = false)
    public final Type type;


    @JSONField(name = NAME)
    public final String name;

    /**
     * Flattens the nested type's id into the unit's JSON under `UnitTypeID`, mirroring the
     * creator's parameters so a round trip rebuilds the same `Type`.
     */
    @JSONField(name = Type.ID)
    public final int UnitTypeID() {
        return type.id;
    }

    @JSONField(name = Type.NAME)
    public final String UnitTypeName() {
        return type.name;
    }

    /**
     * Package-private creator used by fastjson; `typeId` is a primitive, so an absent key yields a
     * `Type` with id 0 and, through `Type`'s constructor, the name "null" when `UnitTypeName` is
     * absent.
     */
    @JSONCreator
    Unit(@JSONField(name = ID) int id,
                @JSONField(name = NAME) String name,
                @JSONField(name = Type.ID) int typeId,
                @JSONField(name = Type.NAME) String typeName) {
        this.id = id;
        this.name = String.valueOf(name);
        this.type = new Type(typeId, typeName);
    }

    public Unit(int id, String name) {
        this.id = id;
        this.name = String.valueOf(name);
        // Shares the single `DEFAULT` instance (id 0, empty name) instead of allocating a new
        // `Type`.
        this.type = Type.DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Unit unit = (Unit) o;
        // The type is ignored, so units with the same id but different types compare equal.
        return id == unit.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }

    @BindingConversion
    public static final CharSequence convert(@NonNull Unit unit) {
        // A null unit shows as an empty string here, whereas `Material.convert` would show "null".
        return unit == null ? "" : unit.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Order is id, name, type; the private constructor below must read the same sequence.
        dest.writeParcelable(this.type, flags);
    }

    private Unit(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readParcelable(Type.class.getClassLoader());
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel source) {
            return new Unit(source);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };


    public static final class Type implements Parcelable {

        public static final String ID = "UnitTypeID";

        public static final String NAME = "UnitTypeName";

        static final String TYPE = "UnitType";

        @JSONField(name = ID)
        public final int id;

        @JSONField(name = NAME)
        public final String name;


        /**
         * Declared before the static block because static initializers run in text order; the
         * block reads `DEFAULT` and would see null if this line came after it.
         */
        static final Type DEFAULT = new Type(0, "");

        private static final SparseArray<Type> map;

        static {
            Type[] values = new Type[]{
                    DEFAULT,
            };
            int capacity;
            // Fills the table back to front: `capacity-- > 0` tests before decrementing, so with
            // the single entry, capacity goes 1 → 0 and index 0 is stored once before the loop
            // ends.
            for (map = new SparseArray<>(capacity = values.length); capacity-- > 0; ) {
                Type type = values[capacity];
                map.put(type.id, type);
            }
        }

        @NonNull
        public static final Type valueOf(int id) {
            Type type = map.get(id);
            if (type == null) {
                type = DEFAULT;
            }
            return type;
        }

        @JSONCreator
        public Type(@JSONField(name = ID) Integer id,
                    @JSONField(name = NAME) String name) {
            // A null id becomes 0 and a null name becomes the text "null".
            this.id = id == null ? 0 : id;
            this.name = String.valueOf(name);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Type type = (Type) o;
            return id == type.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return name;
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
         * Reads id then name, matching `writeToParcel`.
         */
        private Type(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<Type> CREATOR = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel source) {
                return new Type(source);
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };
    }
}
