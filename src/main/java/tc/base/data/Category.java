/*
 * Value types for categories, read from JSON by fastjson and passed between Android components as
 * Parcelables. Category holds an id and a name, and its identity depends on the id alone; four
 * preset instances cover fixed ids. Category.Detail wraps a Category with the other fields of a
 * category record and is ordered through Sortable by sortID. It offers an RxJava predicate and a
 * mapper, so a stream of details can be filtered to those in use and then turned into plain
 * categories.
 */
package tc.base.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import tc.interfaces.Sortable;

public final class Category implements Parcelable {

    @Keep
    public static final String CATEGORY = "Category";
    public static final String ID = "CategoryID";
    public static final String NAME = "CategoryName";

    /**
     * Presets with fixed ids. Because equals compares ids only, a Category parsed with id 100
     * equals PESTICIDE whatever its name.
     */
    public static final @NonNull Category PESTICIDE = new Category(100, "农药");
    public static final @NonNull Category FERTILIZE = new Category(200, "化肥");
    public static final @NonNull Category SEED = new Category(300, "种子");
    public static final @NonNull Category OTHER = new Category(950, "其它");

    @JSONField(name = ID) public final int id;
    @JSONField(name = NAME) public final String name;

    /**
     * Creator used by fastjson; the JSON keys are the ID and NAME constants.
     */
    @JSONCreator
    public Category(@JSONField(name = Category.ID) int ID, @JSONField(name = NAME) String Name) {
        id = ID;
        name = Name;
    }

    @Override
    public boolean equals(Object o) {
        // The name is ignored, so two categories with the same id act as the same set member or
        // map key; hashCode returns that id to match.
        return this == o ||
                o != null &&
                getClass() == o.getClass() &&
                id == ((Category) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Returns null when the JSON had no name.
        return name;
    }

    public static final class Detail implements Sortable<Detail> {

        private static final String STATUS = "DataStatus";
        private static final String CODE = "CategoryCode";
        private static final String PARENT = "ParentID";
        private static final String TREE = "TreeCode";

        /**
         * Keeps details whose status is 6 and whose category id is not 10.
         */
        @NonNull
        public static final Predicate<Detail> inUsing = new Predicate<Detail>() {
            @Override
            public boolean test(Detail detail) throws Exception {
                return detail.status == 6 && detail.category.id != 10;
            }
        };

        @NonNull
        public static final Function<Detail, Category> toCategory = new Function<Detail, Category>() {
            @Override
            public Category apply(Detail detail) throws Exception {
                return detail.category;
            }
        };

        /**
         * Left out of serialization; the constructor builds it from the CategoryID and
         * CategoryName keys.
         */
        @JSONField(serialize = false) public final Category category;
        @JSONField(name = CODE) public final String code;
        @JSONField(name = PARENT) public final int parent;
        @JSONField(name = TREE) public final String treeCode;
        @JSONField(name = "SortID") public final int sortID;
        @JSONField(name = STATUS) public final int status;
        @JSONField(name = "Remark") public final String remark;
        @JSONField(serialize = false) public final Forbid forbid;

        /**
         * Package-private creator for fastjson. Missing Integer fields become 0 and strings stay
         * null; forbid is built even when all four forbid values are absent.
         */
        @JSONCreator
        Detail(@JSONField(name = Category.ID) int ID,
               @JSONField(name = NAME) String Name,
               @JSONField(name = CODE) String Code,
               @JSONField(name = PARENT) Integer Parent,
               @JSONField(name = TREE) String TreeCode,
               @JSONField(name = "SortID") Integer SortID,
               @JSONField(name = STATUS) Integer Status,
               @JSONField(name = "Remark") String Remark,
               @JSONField(name = "ForbidStatus") Integer ForbidStatus,
               @JSONField(name = "ForbidUserID") Integer ForbidUserID,
               @JSONField(name = "ForbidTime") String ForbidTime,
               @JSONField(name = "NickName") String ForbidNickname) {
            category = new Category(ID, Name);
            code = Code;
            parent = Parent == null ? 0 : Parent;
            treeCode = TreeCode;
            sortID = SortID == null ? 0 : SortID;
            status = Status == null ? 0 : Status;
            remark = Remark;
            forbid = new Forbid(ForbidStatus, ForbidUserID, ForbidTime, ForbidNickname);
        }

        @Override
        public int getSortID() {
            return sortID;
        }

        @Override
        public boolean equals(Object o) {
            // Details compare by category and therefore by category id alone; sortID and the other
            // fields play no part.
            return this == o ||
                    o != null &&
                    getClass() == o.getClass() &&
                    category.equals(((Detail) o).category);
        }

        @Override
        public int hashCode() {
            return category.hashCode();
        }

        @Override
        public String toString() {
            return category.toString();
        }
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Category(Parcel): id, then name.
        dest.writeInt(id);
        dest.writeString(name);
    }

    private Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
