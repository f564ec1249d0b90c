/*
 * ProductCert models a product certificate that fastjson builds from a flat record. The record's
 * product, type and creator keys are grouped into Product, Type and Create objects, the issue and
 * expiry dates become epoch milliseconds, and Attachment.parse turns the attachment text into a
 * list. A second constructor makes an edited copy that keeps the parent's id, orgID and creator
 * and takes every other field from its arguments. Equality and hashing use the certificate id
 * only, and the Parcel methods write and read the fields in one fixed order. The nested Type pairs
 * an int code with a display name and compares by code.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

import tc.base.data.Create;
import tc.util.UTCDateTimeFormat;

@SuppressWarnings("unused")
public final class ProductCert implements Parcelable {
    public static final String ID = "CertifiedID";
    public static final String NUMBER = "CertifiedNo";

    public static final String ISSUE_DATE = "CertifiedDate";
    public static final String INSTITUTE = "CertifiedOrg";
    public static final String VALID_UNTIL = "ValidDate";

    public static final String ATTACH_LIST = "AttachmentList";

    @JSONField(name = ID)
    public final int id;

    @JSONField(name = "OrgID")
    public final int orgID;

    /**
     * The one non-final field of the certificate, and one of only three marked for JSON output.
     */
    @JSONField(name = "OrgName")
    public String orgName;

    @JSONField(serialize = false)
    public final Type type;

    @JSONField(serialize = false)
    public final Product product;

    @JSONField(serialize = false)
    public final Create create;

    @JSONField(serialize = false)
    public final CharSequence number;

    @JSONField(serialize = false)
    public final long issuedDate;

    @JSONField(serialize = false)
    public final CharSequence institute;

    @JSONField(serialize = false)
    public final long validUntil;

    /**
     * Skipped by fastjson in both directions; the creator fills it from the raw AttachmentFile
     * text instead.
     */
    @JSONField(serialize = false, deserialize = false)
    public final List<Attachment> filePath;

    @JSONCreator
    public ProductCert(@JSONField(name = ID) int CertifiedID,
                       @JSONField(name = "OrgID") int orgID,
                       @JSONField(name = "OrgName") String orgName,

                       @JSONField(name = Product.ID) int ProductID,
                       @JSONField(name = Product.NAME) String ProductName,

                       @JSONField(name = Type.TYPE) int CertifiedType,
                       @JSONField(name = Type.NAME) String CertifiedTypeName,

                       @JSONField(name = "CreateUserID") Integer CreateUserID,
                       @JSONField(name = "CreateTime") String CreateTime,

                       @JSONField(name = NUMBER) String CertifiedNo,

                       @JSONField(name = ISSUE_DATE) String CertifiedDate,
                       @JSONField(name = INSTITUTE) String CertifiedOrg,

                       @JSONField(name = VALID_UNTIL) String ValidDate,
                       @JSONField(name = "AttachmentFile") String AttachmentFile) {
        this.id = CertifiedID;
        this.orgID = orgID;
        this.orgName = orgName;

        this.product = new Product(ProductID, ProductName);
        this.type = new Type(CertifiedType, CertifiedTypeName);
        this.create = new Create(CreateUserID, CreateTime);

        // String.valueOf turns a null number or institute into the text "null", so neither field
        // holds a null reference.
        this.number = String.valueOf(CertifiedNo);

        // Parsed by UTCDateTimeFormat with REFERENCE_DATE passed alongside and kept as epoch
        // milliseconds; validUntil is handled the same way.
        this.issuedDate = UTCDateTimeFormat.parse(CertifiedDate, UTCDateTimeFormat.REFERENCE_DATE).getTime();
        this.institute = String.valueOf(CertifiedOrg);

        this.validUntil = UTCDateTimeFormat.parse(ValidDate, UTCDateTimeFormat.REFERENCE_DATE).getTime();
        this.filePath = Attachment.parse(AttachmentFile);
    }

    public ProductCert(@NonNull ProductCert parent,
                       @NonNull Type type,
                       @NonNull Product product,
                       @NonNull CharSequence CertifiedNo,
                       @NonNull Date CertifiedDate,
                       @NonNull CharSequence CertifiedOrg,
                       @NonNull Date ValidDate,
                       @NonNull List<Attachment> AttachmentFile) {
        // The parent's id carries over, so the edited copy equals its parent under equals and
        // hashes to the same value.
        this.id = parent.id;
        this.orgID = parent.orgID;

        this.type = type;
        this.product = product;
        this.create = parent.create;

        this.number = String.valueOf(CertifiedNo);

        this.issuedDate = CertifiedDate.getTime();
        this.institute = String.valueOf(CertifiedOrg);

        this.validUntil = ValidDate.getTime();
        this.filePath = AttachmentFile;
    }

    // region "Object" Protocol

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductCert that = (ProductCert) o;

        // Only the certificate id counts; two records with id 5 are equal even when their dates or
        // attachments differ.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    // endregion "Object" Protocol

    // region "Parcelable" Protocol

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the protected Parcel constructor field for field: ints,
        // orgName, the three parcelables, then number, the dates and the attachment list.
        dest.writeInt(this.id);
        dest.writeInt(this.orgID);
        dest.writeString(this.orgName);

        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.create, flags);

        // Written as String.valueOf, so what the Parcel holds here is never null.
        dest.writeString(String.valueOf(this.number));

        dest.writeLong(this.issuedDate);
        dest.writeString(String.valueOf(this.institute));

        dest.writeLong(this.validUntil);
        // Read back with createTypedArrayList and Attachment.CREATOR.
        dest.writeTypedList(this.filePath);
    }

    protected ProductCert(Parcel in) {
        this.id = in.readInt();
        this.orgID = in.readInt();
        this.orgName = in.readString();

        this.type = in.readParcelable(Type.class.getClassLoader());
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.create = in.readParcelable(Create.class.getClassLoader());

        this.number = in.readString();

        this.issuedDate = in.readLong();
        this.institute = in.readString();

        this.validUntil = in.readLong();
        this.filePath = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Creator<ProductCert> CREATOR = new Creator<ProductCert>() {
        @Override
        public ProductCert createFromParcel(Parcel source) {
            return new ProductCert(source);
        }

        @Override
        public ProductCert[] newArray(int size) {
            return new ProductCert[size];
        }
    };

    // endregion "Parcelable" Protocol

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final class Type implements Parcelable {
        public static final String TYPE = "CertifiedType";
        public static final String NAME = "CertifiedTypeName";

        // String.valueOf calls toString, which returns the type's name.
        @BindingConversion
        public static final CharSequence convert(@NonNull Type type) {
            return String.valueOf(type);
        }

        @JSONField(name = TYPE)
        public final int type;

        @JSONField(name = NAME)
        public final String name;

        @JSONCreator
        public Type(@JSONField(name = TYPE) int CertifiedType,
                    @JSONField(name = NAME) String CertifiedTypeName) {
            this.type = CertifiedType;
            // String.valueOf makes a missing name the text "null", so toString never returns a
            // null reference.
            this.name = String.valueOf(CertifiedTypeName);
        }

        // region "Object" Protocol

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Type that = (Type) o;

            // Compared by code only, so type 2 matches type 2 whatever its name.
            return type == that.type;

        }

        @Override
        public int hashCode() {
            return type;
        }

        @Override
        public String toString() {
            return name;
        }

        // endregion "Object" Protocol

        // region "Parcelable" Protocol

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back by the private Parcel constructor in the same order, int then string.
            dest.writeInt(type);
            dest.writeString(name);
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

        private Type(Parcel in) {
            this.type = in.readInt();
            this.name = in.readString();
        }

        // endregion "Parcelable" Protocol
    }
}
