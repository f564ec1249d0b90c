/*
 * Models one stock-entry line of a storage bill that fastjson reads from and writes to JSON, and
 * that Android passes between components as a Parcelable. The JSON-creator constructor turns the
 * flat incoming fields into a Stock, a Supplier and an epoch-millisecond time, and marks the line
 * NOOP. The JSONField getters write those values back out under the same keys, plus an
 * OperationType code. The parsed objects themselves are excluded from serialization. The editing
 * constructors derive a new line from an existing one, keeping its id and choosing the operation
 * type. Equality and hashing use only the id.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

import tc.base.data.Supplier;
import tc.util.UTCDateTimeFormat;

public final class StockDetail implements Parcelable {
    public static final String NAME = "StockDtl";

    /**
     * Shared by the field annotation and the creator parameter, so the key read and the key
     * written stay the same.
     */
    public static final String ID = "EntryID";
    /**
     * AMOUNT and STOCK_IN_TIME are used for both the constructor parameters and the output
     * getters, keeping input and output keys identical.
     */
    private static final String AMOUNT = "RealQty";
    private static final String STOCK_IN_TIME = "StockInTime";

    @SuppressWarnings("unused")
    public static final Creator<StockDetail> CREATOR = new Creator<StockDetail>() {
        @Override
        public StockDetail createFromParcel(Parcel in) {
            return new StockDetail(in);
        }

        @Override
        public StockDetail[] newArray(int size) {
            return new StockDetail[size];
        }
    };

    /**
     * Written out as EntryID; lines built by the editing constructors without an existing detail
     * get 0.
     */
    @JSONField(name = ID)
    public final int id;
    @JSONField(serialize = false)
    public final Stock stock;
    @JSONField(serialize = false)
    public final long stockInTime;
    @JSONField(serialize = false)
    public final Supplier supplier;
    /**
     * Mutable, unlike the other fields, because remove() changes it in place; it reaches JSON only
     * as the numeric code from OperationType().
     */
    @JSONField(serialize = false)
    @NonNull
    private OperationType type;

    /**
     * Null CategoryID or UnitID becomes 0 in the Stock. StockInTime is parsed by UTCDateTimeFormat
     * and kept as milliseconds.
     */
    @SuppressWarnings("SameParameterValue")
    @JSONCreator
    StockDetail(@JSONField(name = ID) int EntryID,
                @JSONField(name = "CategoryID") Integer CategoryID,
                @JSONField(name = "CategoryName") String CategoryName,
                @JSONField(name = "MaterialID") int MaterialID,
                @JSONField(name = "MaterialName") String MaterialName,
                @JSONField(name = AMOUNT) Number RealQty,
                @JSONField(name = "UnitID") Integer UnitID,
                @JSONField(name = "UnitName") String UnitName,
                @JSONField(name = STOCK_IN_TIME) String StockInTime,
                @JSONField(name = "Supplier") String SupplierName,
                @JSONField(name = "SupplierCertificate") String SupplierCert) {
        this.id = EntryID;
        this.stock = new Stock(0, MaterialID, MaterialName, RealQty,
                UnitID == null ? 0 : UnitID,
                UnitName,
                CategoryID == null ? 0 : CategoryID,
                CategoryName);
        this.stockInTime = UTCDateTimeFormat.parse(StockInTime, UTCDateTimeFormat.REFERENCE_DATE).getTime();
        this.supplier = new Supplier(SupplierName, SupplierCert);
        this.type = OperationType.NOOP;
    }

    /**
     * The read order must match writeToParcel exactly: id, stock, time, supplier, type ordinal.
     */
    protected StockDetail(Parcel in) {
        this.id = in.readInt();
        this.stock = in.readParcelable(Stock.class.getClassLoader());
        this.stockInTime = in.readLong();
        this.supplier = in.readParcelable(Supplier.class.getClassLoader());
        // The type travels as its enum ordinal, so writer and reader must see the enum constants
        // in the same order.
        this.type = OperationType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.stock, flags);
        dest.writeLong(this.stockInTime);
        dest.writeParcelable(this.supplier, flags);
        // This writes the ordinal, while the JSON output uses type.value; the two numbers are
        // independent.
        dest.writeInt(this.type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @JSONField(name = "MaterialID")
    public final int MaterialID() {
        return stock.MaterialID();
    }

    /**
     * The amount is sent as text taken from the stock's amount via toString.
     */
    @JSONField(name = AMOUNT)
    public final String strAmount() {
        return stock.amount.toString();
    }

    @JSONField(name = "OperationType")
    public final int OperationType() {
        // Reports the operation's value code, not its ordinal; this tells the receiver whether the
        // line is appended, updated or removed.
        return this.type.value;
    }

    @JSONField(name = STOCK_IN_TIME)
    public final String strStockInTime() {
        // Formats the stored milliseconds back with the pattern "yyyy-MM-dd HH:mm:ss" for the
        // StockInTime key.
        return UTCDateTimeFormat.format(stockInTime, "yyyy-MM-dd HH:mm:ss");
    }

    @JSONField(name = "Supplier")
    public final String getSupplier() {
        return supplier.name;
    }

    @JSONField(name = "SupplierCertificate")
    public final String getExtraCert() {
        return supplier.cert;
    }

    /**
     * Only id is compared, so two lines that both have id 0 count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StockDetail that = (StockDetail) o;

        return id == that.id;
    }

    @Override
    public final int hashCode() {
        return id;
    }

    /**
     * Flags this same instance as REMOVE and returns it cast to whatever StockDetail type the
     * caller expects.
     */
    @NonNull
    final <T extends StockDetail> T remove() {
        this.type = OperationType.REMOVE;
        //noinspection unchecked
        return (T) this;
    }

    /**
     * new BigDecimal(amount) throws NumberFormatException for text that is not a decimal number,
     * such as "".
     */
    public StockDetail(@Nullable StockDetail detail,
                       @NonNull Stock material,
                       @NonNull String amount,
                       @NonNull Supplier supplier,
                       long stockInTime) {
        this.id = detail == null ? 0 : detail.id;
        BigDecimal bigDecimalAmount = new BigDecimal(amount);
        this.stock = new Stock(material, bigDecimalAmount);

        // With no prior detail the type is APPEND. A NOOP line becomes UPDATE. APPEND, UPDATE or
        // REMOVE are carried over, so an unsaved line edited twice stays APPEND.
        this.type = detail == null ?
                OperationType.APPEND :
                (detail.type == OperationType.NOOP ? OperationType.UPDATE : detail.type);
        this.stockInTime = stockInTime;
        this.supplier = supplier;
    }

    /**
     * Reuses the prior detail's supplier and stock-in time; without one it uses an empty supplier
     * and the current clock time.
     */
    public StockDetail(@Nullable StockDetail detail, @NonNull Stock material, @NonNull String amount) {
        this(detail, material, amount,
                detail == null ? new Supplier("", "") : detail.supplier,
                detail == null ? System.currentTimeMillis() : detail.stockInTime);
    }
}
