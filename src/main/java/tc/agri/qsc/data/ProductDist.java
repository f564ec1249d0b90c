/*
 * Holds one distribution record built from a flat JSON object. The annotated constructor folds the
 * product and batch keys into a Batch, and the operator and recipient keys into two Users. It also
 * parses the time text into epoch milliseconds and turns the attachment text into a list. JSON
 * serialization writes only id and status, because every other field is marked serialize=false.
 * The record also moves between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import tc.User;
import tc.util.UTCDateTimeFormat;

/**
 * 商品配送数据.
 *
 */
public final class ProductDist implements Parcelable {

    /**
     * These constants double as the JSON keys in the annotations below, so changing one changes
     * which input key is read or which output key is written.
     */
    public static final String TIME = "DistributionTime";

    public static final String ADDRESS = "DistributionAdress";

    public static final String ID = "DistributionID";

    public static final String ATTACH_LIST = "AttachmentList";

    public static final String RECEIVER_NAME = "RecipientNickName";

    public static final String RECEIVER_ID = "RecipientID";

    public static final String STATUS = "DataStatus";

    /**
     * id is the only value used by equals and hashCode.
     */
    @JSONField(name = ID)
    public final int id;

    /**
     * Both public constructors set product from batch.product rather than building it from
     * separate keys.
     */
    @JSONField(serialize = false)
    public final Product product;

    @JSONField(serialize = false)
    public final Batch batch;

    /**
     * Both public constructors store a String here, made by String.valueOf on the raw text.
     */
    @JSONField(serialize = false)
    public final CharSequence address;

    /**
     * Milliseconds since the epoch, from the parsed time text.
     */
    @JSONField(serialize = false)
    public final long time;

    @JSONField(serialize = false)
    public final User operator;

    @JSONField(serialize = false)
    public final User receiver;

    /**
     * Holds 0 when the status key is missing or null.
     */
    @JSONField(name = STATUS)
    public final int status;

    /**
     * Filled by Attachment.parse on the JSON path, or by the caller's list on the manual path.
     */
    @JSONField(serialize = false)
    public final List<Attachment> filePath;

    @JSONCreator
    public ProductDist(
            @JSONField(name = ID) int DistributionID,

            @JSONField(name = "ProductID") int ProductID,
            @JSONField(name = "ProductName") String ProductName,

            @JSONField(name = "BatchID") String BatchID,
            @JSONField(name = "BatchGuid") String BatchGuid,

            @JSONField(name = ADDRESS) String address,
            @JSONField(name = TIME) String time,

            @JSONField(name = "OperatorID") Integer OperatorID,
            @JSONField(name = "OperatorNickName") String OperatorNickName,
            @JSONField(name = RECEIVER_ID) Integer RecipientID,
            @JSONField(name = RECEIVER_NAME) String RecipientNickName,

            @JSONField(name = STATUS) Integer DataStatus,

            @JSONField(name = "AttachmentFile") String AttachmentFile) {
        this.id = DistributionID;
        this.batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
        this.product = batch.product;
        // The parsed Date is turned into epoch milliseconds with getTime(); REFERENCE_DATE is
        // passed as the second argument.
        this.time = UTCDateTimeFormat.parse(time, UTCDateTimeFormat.REFERENCE_DATE).getTime();
        // String.valueOf on a null String yields the four-character text "null", so address itself
        // is never null.
        this.address = String.valueOf(address);
        this.operator = new User(OperatorID, OperatorNickName, "", "");
        this.receiver = new User(RecipientID, RecipientNickName, "", "");
        // A null DataStatus maps to 0; for example, {"DataStatus":null} gives status 0 and
        // {"DataStatus":2} gives 2.
        this.status = null == DataStatus ? 0 : DataStatus;
        this.filePath = Attachment.parse(AttachmentFile);
    }

    /**
     * In this manual constructor ProductName comes before ProductID, the opposite of the JSON
     * constructor, so callers must pass them in this order.
     */
    public ProductDist(@NonNull int DistributionID,
                       // product
                       @NonNull String ProductName,
                       @NonNull int ProductID,
                       // batch
                       @NonNull String BatchID,
                       @NonNull String BatchGuid,
                       // address
                       @NonNull String address,
                       @NonNull String time,
                       // operator
                       @NonNull Integer OperatorID,
                       @NonNull String OperatorNickName,
                       // receiver
                       @NonNull Integer RecipientID,
                       @NonNull String RecipientNickName,
                       @NonNull Integer DataStatus,
                       // filePath
                       @NonNull List<Attachment> AttachmentFile) {
        this.id = DistributionID;
        this.batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
        this.product = batch.product;
        this.time = UTCDateTimeFormat.parse(time, UTCDateTimeFormat.REFERENCE_DATE).getTime();
        this.address = String.valueOf(address);
        this.operator = new User(OperatorID, OperatorNickName, "", "");
        this.receiver = new User(RecipientID, RecipientNickName, "", "");
        // @NonNull is only an annotation, so a null Integer can still arrive here, and it is
        // stored as 0.
        this.status = null == DataStatus ? 0 : DataStatus;
        // The caller's list reference is stored without copying, so later changes to that list
        // show through this record.
        this.filePath = AttachmentFile;
    }

    /**
     * Two records with the same id are equal even if every other field differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductDist that = (ProductDist) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with the id-only equals.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, product, batch, time, address, operator, receiver, status,
        // filePath) must match the read order in the Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.batch, flags);
        dest.writeLong(this.time);
        dest.writeString(String.valueOf(this.address));
        dest.writeParcelable(this.operator, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeInt(this.status);
        // writeTypedList writes a null list as a -1 count, and createTypedArrayList reads that
        // back as null.
        dest.writeTypedList(this.filePath);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them; reordering either side would
     * shift every later value.
     */
    private ProductDist(Parcel in) {
        this.id = in.readInt();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.batch = in.readParcelable(Batch.class.getClassLoader());
        this.time = in.readLong();
        this.address = in.readString();
        this.operator = in.readParcelable(User.class.getClassLoader());
        this.receiver = in.readParcelable(User.class.getClassLoader());
        this.status = in.readInt();
        this.filePath = in.createTypedArrayList(Attachment.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ProductDist> CREATOR = new Creator<ProductDist>() {
        @Override
        public ProductDist createFromParcel(Parcel source) {
            return new ProductDist(source);
        }

        @Override
        public ProductDist[] newArray(int size) {
            return new ProductDist[size];
        }
    };
}
