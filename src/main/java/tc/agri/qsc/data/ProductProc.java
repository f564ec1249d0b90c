/*
 * Holds one processing record built from a flat JSON object. Product and batch keys are folded
 * into a Batch, the operator keys into a User, the time text into epoch milliseconds and the
 * attachment text into a list. Only id is written by JSON serialization, since every other field
 * is marked serialize=false. As a Parcelable, the record's write and read orders must stay
 * aligned. Equality and hashing depend on id alone.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

import tc.User;
import tc.util.UTCDateTimeFormat;

/**
 * 商品加工数据.
 *
 */
public final class ProductProc implements Parcelable {

    /**
     * These constants are also the JSON key names used in the annotations below, so editing one
     * changes the keys read and written.
     */
    public static final String TIME = "ProcessTime";

    public static final String CONTENT = "ProcessContent";

    public static final String OPERATOR_ID = "OperatorID";

    public static final String OPERATOR_NAME = "OperatorNickName";

    public static final String ATTACH_LIST = "AttachmentList";

    public static final String ID = "ProcessID";

    @JSONField(name = ID)
    public final int id;

    /**
     * Both public constructors take product from the Batch rather than building it separately.
     */
    @JSONField(serialize = false)
    public final Product product;

    @JSONField(serialize = false)
    public final Batch batch;

    /**
     * Milliseconds since the epoch of the parsed process time.
     */
    @JSONField(serialize = false)
    public final long time;

    /**
     * Always a String from the public constructors, because String.valueOf turns a null into the
     * text "null".
     */
    @JSONField(serialize = false)
    public final CharSequence content;

    @JSONField(serialize = false)
    public final User operator;

    @JSONField(serialize = false)
    public final List<Attachment> filePath;

    @JSONCreator
    public ProductProc(
            @JSONField(name = ID) int ProcessID,

            @JSONField(name = "ProductID") int ProductID,
            @JSONField(name = "ProductName") String ProductName,

            @JSONField(name = "BatchID") String BatchID,
            @JSONField(name = "BatchGuid") String BatchGuid,

            @JSONField(name = CONTENT) String ProcessContent,

            @JSONField(name = TIME) String ProcessTime,

            @JSONField(name = OPERATOR_ID) Integer OperatorID,
            @JSONField(name = OPERATOR_NAME) String OperatorNickName,

            @JSONField(name = "AttachmentFile") String AttachmentFile) {
        this.id = ProcessID;
        this.batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
        this.product = batch.product;
        // Unlike ProductDist, the second argument to parse here is the current moment, new Date(),
        // rather than a fixed reference date.
        this.time = UTCDateTimeFormat.parse(ProcessTime, new Date()).getTime();
        this.content = String.valueOf(ProcessContent);
        this.operator = new User(
                OperatorID, OperatorNickName,
                "", "");
        this.filePath = Attachment.parse(AttachmentFile);
    }

    /**
     * In this manual constructor the parameter order is ProductID, ProductName, ProcessID, so the
     * record id is the third argument, not the first.
     */
    public ProductProc(@NonNull int ProductID,
                       @NonNull String ProductName,
                       @NonNull int ProcessID,
                       // batch
                       @NonNull String BatchID,
                       @NonNull String BatchGuid,
                       @NonNull String ProcessContent,
                       @NonNull String ProcessTime,
                       // operator
                       @NonNull Integer OperatorID,
                       @NonNull String OperatorNickName,
                       // filePath
                       @NonNull List<Attachment> AttachmentFile) {
        this.id = ProcessID;
        this.batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
        this.product = batch.product;
        this.time = UTCDateTimeFormat.parse(ProcessTime, new Date()).getTime();
        this.content = String.valueOf(ProcessContent);
        this.operator = new User(
                OperatorID, OperatorNickName,
                "", "");
        // Keeps the caller's list reference as-is, with no copy.
        this.filePath = AttachmentFile;
    }

    /**
     * Records compare equal when their ids match, whatever their content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductProc that = (ProductProc) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Uses id so that hashCode agrees with the id-only equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, product, batch, time, content, operator, filePath, and the Parcel
        // constructor must read in exactly this order.
        dest.writeInt(this.id);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.batch, flags);
        dest.writeLong(this.time);
        dest.writeString(String.valueOf(this.content));
        dest.writeParcelable(this.operator, flags);
        // A null list is written as a -1 count and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.filePath);
    }

    /**
     * Mirrors writeToParcel field for field; a mismatch would misread every following value.
     */
    private ProductProc(Parcel in) {
        this.id = in.readInt();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.batch = in.readParcelable(Batch.class.getClassLoader());
        this.time = in.readLong();
        this.content = in.readString();
        this.operator = in.readParcelable(User.class.getClassLoader());
        this.filePath = in.createTypedArrayList(Attachment.CREATOR);
    }

    /**
     * The Parcelable contract requires a static field named CREATOR to rebuild instances.
     */
    public static final Creator<ProductProc> CREATOR = new Creator<ProductProc>() {
        @Override
        public ProductProc createFromParcel(Parcel source) {
            return new ProductProc(source);
        }

        @Override
        public ProductProc[] newArray(int size) {
            return new ProductProc[size];
        }
    };
}
