/*
 * Product is an id-and-name value that fastjson builds from the "ProductID" and "ProductName"
 * keys. It compares and hashes by id alone, travels through a Parcel as an int and a string, and
 * displays as its name. The nested Detail is a read-only view that fastjson builds from a flat
 * product record. Its constructor groups the flat keys into Product, Create, Crop, Crop.Variety,
 * OrgNode and FlowStruct objects, fills defaults for missing numbers and logo, and parses the
 * start and end times. Only status is marked for output, under the ReleaseStatus key.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.app.Application;
import tc.base.data.Create;
import tc.base.data.Crop;
import tc.base.data.FlowStruct;
import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public final class Product implements Parcelable {
    public static final String ID = "ProductID";
    public static final String NAME = "ProductName";
    private static final String TAG = "Product";

    @JSONField(name = ID)
    public final int id;

    /**
     * Only the id is written out as JSON; the name is read in but never serialized.
     */
    @JSONField(serialize = false)
    public final CharSequence name;

    @JSONCreator
    public Product(@JSONField(name = ID) int id,
                   @JSONField(name = NAME) String name) {
        this.id = id;
        // String.valueOf turns a missing name into the text "null", so name is never a null
        // reference here.
        this.name = String.valueOf(name);
    }

    // region "Object" Protocol

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // Identity is the id alone, so Products with id 7 named differently are still equal;
        // hashCode returns the id to stay consistent with this.
        return id == product.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }

    // endregion "Object" Protocol

    // region "Parcelable" Protocol

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order, int first then string.
        // Writing String.valueOf keeps the stored string non-null.
        dest.writeInt(id);
        dest.writeString(String.valueOf(name));
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    protected Product(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    // endregion "Parcelable" Protocol

    @BindingConversion
    public static final CharSequence convert(@NonNull Product product) {
        // String.valueOf on a non-null product calls toString, which yields its name.
        return String.valueOf(product);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final class Detail {
        @JSONField(serialize = false)
        public final Product product;

        @JSONField(serialize = false)
        public final String logo;

        @JSONField(serialize = false)
        public final Create create;

        @JSONField(serialize = false)
        public final Crop crop;

        @JSONField(serialize = false)
        public final Crop.Variety variety;

        @JSONField(serialize = false)
        public final int batch;

        @JSONField(serialize = false)
        public final int recordType;

        @JSONField(serialize = false)
        public final long startTime;

        @JSONField(serialize = false)
        public final long endedTime;

        @JSONField(serialize = false)
        public final CharSequence createTime;

        @JSONField(serialize = false)
        public final CharSequence remark;

        // The one field written back to JSON, under the same ReleaseStatus key it is read from.
        @JSONField(name = STATUS)
        public final int status;

        @JSONField(serialize = false)
        public final OrgNode org;

        @JSONField(serialize = false)
        public final FlowStruct flow;

        // Parameter names repeat the JSON keys. The boxed Integer parameters let absent keys
        // arrive as null, and most of them get a default below.
        @JSONCreator
        Detail(@JSONField(name = ID) int ProductID,
               @JSONField(name = NAME) String ProductName,

               @JSONField(name = "CropID") Integer CropID,
               @JSONField(name = "CropName") String CropName,

               @JSONField(name = "CropVarietyID") Integer CropVarietyID,
               @JSONField(name = "CropVarietyName") String CropVarietyName,

               @JSONField(name = LOGO) String LogoIcon,
               @JSONField(name = "BatchCount") Integer BatchCount,
               @JSONField(name = "RecordType") Integer RecordType,
               @JSONField(name = "StartTime") String StartTime,
               @JSONField(name = "EndTime") String EndTime,
               @JSONField(name = STATUS) Integer ReleaseStatus,
               @JSONField(name = "Remark") String Remark,

               @JSONField(name = "OrgID") Integer OrgID,
               @JSONField(name = "ChildOrgID") Integer ChildOrgID,
               @JSONField(name = "Address") String Address,
               @JSONField(name = ORG_ADDR) String OrgAddress,

               @JSONField(name = "CreateUserID") Integer CreateUserID,
               @JSONField(name = "CreateTime") String CreateTime,

               @JSONField(name = "FlowStructID") Integer FlowStructID,
               @JSONField(name = "FlowStructName") String FlowStructName,
               @JSONField(name = "StructType") Integer StructType,
               @JSONField(name = "FlowStructStatus") Integer FlowStructStatus) {

            this.product = new Product(ProductID, ProductName);

            // A missing logo becomes an empty string; any other value goes through
            // Application.toAbsoluteWebfileURL.
            this.logo = (LogoIcon == null)
                    ? ""
                    : Application.toAbsoluteWebfileURL(LogoIcon);

            this.create = new Create(CreateUserID, CreateTime);

            this.crop = new Crop(CropID, CropName);

            this.variety = new Crop.Variety(CropVarietyID, CropVarietyName);

            // Absent counts default to 0, so a record without BatchCount gets batch 0.
            this.batch = (BatchCount == null) ? 0 : BatchCount;
            this.recordType = (RecordType == null) ? 0 : RecordType;

            // Each time string is parsed by UTCDateTimeFormat with REFERENCE_DATE passed alongside
            // it, then stored as epoch milliseconds from Date.getTime().
            this.startTime = UTCDateTimeFormat.parse(StartTime, UTCDateTimeFormat.REFERENCE_DATE).getTime();
            this.endedTime = UTCDateTimeFormat.parse(EndTime, UTCDateTimeFormat.REFERENCE_DATE).getTime();
            this.createTime = CreateTime;

            this.remark = Remark;
            // ReleaseStatus is unboxed into an int here, so the record must carry it; a null
            // Integer would throw NullPointerException.
            this.status = ReleaseStatus;

            // The dotted string joins both ids, so OrgID 12 and ChildOrgID 34 give "12.34", and a
            // null id shows up as "null" in that text.
            this.org = new OrgNode(ChildOrgID, Address, "", OrgID,
                    OrgID + "." + ChildOrgID,
                    0, 0);

            this.flow = new FlowStruct(FlowStructID,
                    FlowStructName,
                    StructType,
                    FlowStructStatus);
        }

        @JSONField(serialize = false)
        public final CharSequence getPeriod() {
            return createTime;
        }

        private static final String ADDRESS = "Address";
        private static final String ORG_ADDR = "OrgAddress";

        // Compile-time constants used by the @JSONField annotations above, which may refer to them
        // before their declaration.
        private static final String LOGO = "LogoIcon";
        private static final String REMARK = "Remark";
        private static final String STATUS = "ReleaseStatus";

        private static final String StartTime = "StartTime";
        private static final String ChildOrgID = "ChildOrgID";
        private static final String EndTime = "EndTime";
        private static final String BatchCount = "BatchCount";
        private static final String RecordType = "RecordType";
    }
}
