/*
 * Holds the stock quantity of one material within one org. The JSON constructor builds Category,
 * Material and Unit objects from the flat keys. The annotated accessor methods expose those nested
 * values again under the same flat key names, while the object fields themselves are marked
 * serialize=false. Equality, hashing and display text all come from Material, ordering follows the
 * material id from high to low, and the object also travels as a Parcelable.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.base.data.Category;
import tc.base.data.Material;
import tc.base.data.Unit;

/**
 * 商品库存量.
 *
 */
public final class Stock implements Parcelable, Comparable<Stock> {

    /**
     * JSON key shared by the constructor parameter and the strStock accessor, so both sides use
     * the same quantity key.
     */
    private static final String STOCK = "StockQty";

    @JSONField(name = "OrgID")
    public final int orgID;

    @JSONField(serialize = false)
    public final Category category;

    @JSONField(serialize = false)
    public final Material material;

    /**
     * Never null from the JSON constructor, which substitutes 0; the copy constructor stores
     * whatever it is given.
     */
    @JSONField(serialize = false)
    public final Number amount;

    @JSONField(serialize = false)
    public final Unit unit;

    @JSONCreator
    Stock(@JSONField(name = "OrgID") int orgID,
          @JSONField(name = "MaterialID") int MaterialID,
          @JSONField(name = "MaterialName") String MaterialName,
          @JSONField(name = STOCK) Number amount,
          @JSONField(name = "UnitID") int UnitID,
          @JSONField(name = "UnitName") String UnitName,
          @JSONField(name = "CategoryID") int CategoryID,
          @JSONField(name = "CategoryName") String CategoryName) {
        this.orgID = orgID;
        this.category = new Category(CategoryID, CategoryName);
        this.material = new Material(MaterialID, MaterialName);
        // A missing or null StockQty becomes the Integer 0, so strStock later yields "0" instead
        // of failing on null.
        this.amount = null == amount ? 0 : amount;
        this.unit = new Unit(UnitID, UnitName);
    }

    @JSONField(name = "MaterialID")
    public final int MaterialID() {
        return material.id;
    }

    @JSONField(name = "MaterialName")
    public final String MaterialName() {
        return material.name;
    }

    /**
     * Writes the quantity under the StockQty key as text via toString, so a Double of 2.5 appears
     * as "2.5".
     */
    @JSONField(name = STOCK)
    public final String strStock() {
        return amount.toString();
    }

    @JSONField(name = "UnitID")
    public final int UnitID() {
        return unit.id;
    }

    @JSONField(name = "UnitName")
    public final String UnitName() {
        return unit.name;
    }

    @JSONField(name = "CategoryID")
    public final int CategoryID() {
        return category.id;
    }

    @JSONField(name = "CategoryName")
    public final String CategoryName() {
        return category.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Stock stock = (Stock) o;

        // Delegates to Material.equals, so two stocks count as equal when their materials do,
        // whatever their org, unit or amount.
        return material.equals(stock.material);

    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        // The display text is the material's own text, which convert also uses.
        return material.toString();
    }

    /**
     * 用于TextView显示时的处理.
     */
    @BindingConversion
    public static final CharSequence convert(@NonNull Stock stock) {
        return String.valueOf(stock);
    }

    /**
     * 复制其他库存并使用新的数量
     */
    Stock(@NonNull Stock other, @NonNull Number amount) {
        this.orgID = other.orgID;
        this.category = other.category;
        this.material = other.material;
        this.amount = amount;
        this.unit = other.unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as orgID, amount, material, unit, category, which differs from the field
        // declaration order; the Parcel constructor must follow this exact sequence.
        dest.writeInt(this.orgID);
        // Number implements Serializable, so any Number subtype can be written this way and read
        // back as itself.
        dest.writeSerializable(this.amount);
        dest.writeParcelable(this.material, flags);
        dest.writeParcelable(this.unit, flags);
        dest.writeParcelable(this.category, flags);
    }

    /**
     * Reads in the same sequence writeToParcel wrote; the amount comes back through
     * readSerializable and is cast to Number.
     */
    protected Stock(Parcel in) {
        this.orgID = in.readInt();
        this.amount = (Number) in.readSerializable();
        this.material = in.readParcelable(Material.class.getClassLoader());
        this.unit = in.readParcelable(Unit.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
    }

    public static final Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(Parcel source) {
            return new Stock(source);
        }

        @Override
        public Stock[] newArray(int size) {
            return new Stock[size];
        }
    };

    @Override
    public int compareTo(@NonNull Stock o) {
        return this.material.id == o.material.id ? 0
                : this.material.id < o.material.id ? 1 : -1;
    }
}
