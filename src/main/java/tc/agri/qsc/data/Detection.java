/*
 * Models a result value checked against a type's standard, plus the record and type objects around
 * it, for fastjson mapping and Android Parcel transfer. Detection holds a number that isOK
 * compares with its Type's condition and standard. Record groups a product, batch, type, date,
 * detections and attachments, and flattens them into scalar JSON fields through annotated getters.
 * Type.Data adds org, level and parent to a Type and offers RxJava predicates and a mapper for
 * filtering a type tree. Equality and hashing of Detection, Record and Type use only the id, and
 * Data uses its type; each writeToParcel must write in the exact order its Parcel constructor
 * reads.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.databinding.ObservableList;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import tc.base.data.Unit;
import tc.data.OrgNode;
import tc.rxjava2.JSONUtils;
import tc.util.UTCDateTimeFormat;

public final class Detection implements Parcelable {
    private static final String DETECTION = "Detection";
    public static final String ID = "ID";
    public static final String USER = "DetectionUser";
    /**
     * JSON key for the value. The constructor parameter and the field both use it, so the key is
     * the same in both directions.
     */
    private static final String VALUE = "DetectionValue";

    @JSONField(name = ID)
    public final int id;
    /**
     * The whole Type is not serialized; DetectionTypeId() emits only its id under the Type.ID key.
     */
    @JSONField(serialize = false)
    public final Type type;
    @JSONField(name = VALUE)
    public final Number value;
    @JSONField(name = USER)
    public final String user;

    /**
     * Stays NOOP for detections parsed from JSON or created by the JSON creator. The two
     * CharSequence constructors set APPEND or UPDATE. It leaves as op.value in JSON and as its
     * ordinal in a Parcel.
     */
    @NonNull
    private OperationType op = OperationType.NOOP;

    /**
     * The server sends type fields flat next to the value, so they are rebuilt here into a nested
     * Type.
     */
    @JSONCreator
    public Detection(@JSONField(name = ID) final int id, @JSONField(name = Type.ID) final int DetectionTypeId, @JSONField(name = Type.NAME) final String DetectionTypeName, @JSONField(name = Type.CONDITION) final String Condition, @JSONField(name = Type.STANDARD) final Number StandardValue, @JSONField(name = "Unit") final String unit, @JSONField(name = VALUE) final Number DetectionValue, @JSONField(name = USER) final String DetectionUser) {
        this.id = id;
        this.type = new Type(DetectionTypeId, DetectionTypeName, Condition, StandardValue, unit);
        // A BigDecimal value is normalized so that 2.50 and 2.5 end up as the same 2.5, which
        // isEqual relies on when it calls Number.equals.
        if (DetectionValue instanceof BigDecimal) {
            this.value = convert((BigDecimal)DetectionValue);
        } else
            this.value = DetectionValue;
        this.user = DetectionUser;
    }

    /**
     * Reads in the same order writeToParcel writes. The op is restored by indexing values() with
     * the stored ordinal, so the enum order must be the same on both sides.
     */
    private Detection(final Parcel in) {
        this.id = in.readInt();
        this.type = in.readParcelable(Type.class.getClassLoader());
        this.value = (Number) in.readSerializable();
        this.user = in.readString();
        final int tmpOp = in.readInt();
        this.op = OperationType.values()[tmpOp];
    }

    /**
     * A new entry typed by the user: id 0, empty user, op APPEND. The text goes through
     * Double.parseDouble, so "12.50" becomes 12.5. Non-numeric text throws NumberFormatException,
     * and so does a null value, because String.valueOf turns it into "null".
     */
    public Detection(@NonNull final Type type, final CharSequence value) {
        this.id = 0;
        this.type = type;
        this.value = Double.parseDouble(String.valueOf(value));
        this.user = "";
        this.op = OperationType.APPEND;
    }

    /**
     * An edit of an existing entry: keeps old.id and old.user, takes the new type and parsed
     * value, and marks op UPDATE.
     */
    public Detection(@NonNull final Detection old, @NonNull final Type type, final CharSequence value) {
        this.id = old.id;
        this.type = type;
        this.value = Double.parseDouble(String.valueOf(value));
        this.user = old.user;
        this.op = OperationType.UPDATE;
    }

    /**
     * stripTrailingZeros can produce a negative scale, as with 100.00 giving 1E+2 at scale -2.
     * setScale(0) turns that back into 100 at scale 0. ROUND_UNNECESSARY never throws here,
     * because raising the scale adds no digits. 2.500 simply becomes 2.5.
     */
    private static Number convert(@NonNull final BigDecimal value) {
        final BigDecimal decimal = value.stripTrailingZeros();
        if (decimal.scale() < 0)
            return decimal.setScale(0, BigDecimal.ROUND_UNNECESSARY);
        return decimal;
    }

    @JSONField(name = Type.ID)
    public int DetectionTypeId() {
        return type.id;
    }

    /**
     * Emits op.value, which is not the ordinal the Parcel form uses.
     */
    @JSONField(name = "OperationType")
    public int OperationType() {
        return op.value;
    }

    @JSONField(serialize = false)
    public boolean isOK() {
        // ">" needs the value strictly above the standard, "<" strictly below, and any other
        // condition, null included, needs equality. Example: condition "<", standard 10, value 9.5
        // gives true, and value 10 gives false.
        return ">".equals(type.condition) ? isOver() : "<".equals(type.condition) ? isUnder() : isEqual();
    }

    /**
     * A null value or standard throws inside the try, and the method then returns false.
     */
    private boolean isOver() {
        boolean result = false;
        try {
            double val = value.doubleValue();
            double std = type.standard.doubleValue();
            if (val > std)
                result = true;
        } catch (Exception ignore) {}
        return result;
    }

    private boolean isUnder() {
        boolean result = false;
        try {
            double val = value.doubleValue();
            double std = type.standard.doubleValue();
            if (val < std)
                result = true;
        } catch (Exception ignore) {}
        return result;
    }

    /**
     * Number.equals needs the same class and, for BigDecimal, the same scale. So it falls back to
     * comparing doubles, and Integer 3 against BigDecimal 3 gives true. A null standard fails
     * equals, then throws inside the try, so the result is false.
     */
    private boolean isEqual() {
        boolean result = true;
        if (!value.equals(this.type.standard))
            try {
                double val = value.doubleValue();
                double std = type.standard.doubleValue();
                if (!(val == std))
                    result = false;
            } catch (Exception ignore) {
                result = false;
            }
        return result;
    }

    /**
     * Only the id is compared. Two detections made by the append constructor both have id 0 and
     * are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            result = false;
            if (o != null && getClass() == o.getClass()) {
                Detection detection = (Detection) o;
                if (id == detection.id)
                    result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is id, type, value, user, op ordinal. The Parcel constructor reads back
     * in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.type, flags);
        dest.writeSerializable(this.value);
        dest.writeString(this.user);
        dest.writeInt(this.op.ordinal());
    }

    public static final Parcelable.Creator<Detection> CREATOR = new Parcelable.Creator<Detection>() {
        @Override
        public Detection createFromParcel(Parcel source) {
            return new Detection(source);
        }

        @Override
        public Detection[] newArray(int size) {
            return new Detection[size];
        }
    };

    public static final class Record implements Parcelable {
        static final String DETAIL = "DetectionRecordDtl";
        static final String IMAGE = "DetectionImg";

        public static final String DATE = "DetectionDate";
        public static final String DETAIL_LIST = "DetectionDtlList";
        public static final String IMAGE_LIST = "DetectionImgList";

        public static final String ID = "DetectionRecordId";
        public static final String ORG = "DetectionOrgName";

        @JSONField(name = ID)
        public final int id;
        @JSONField(serialize = false)
        public final Product product;
        @JSONField(serialize = false)
        public final Batch batch;
        @JSONField(serialize = false)
        public final Type type;
        @JSONField(serialize = false)
        public final long date;
        @JSONField(name = ORG)
        public final String institute;
        @JSONField(name = USER)
        public final String user;
        /**
         * fastjson skips these lists in both directions. The JSON creator builds them from
         * DetectionRecordDtl and DetectionImg, and detail goes out again through DetectionDtlList.
         */
        @JSONField(serialize = false, deserialize = false)
        public final List<Detection> detail;
        @JSONField(serialize = false, deserialize = false)
        public final List<Attachment> attach;
        /**
         * These two fields are mutable and keep their field defaults when a record comes from the
         * copy-style constructor, which does not assign them.
         */
        @JSONField(name = "OrgName")
        public String OrgName = "";
        @JSONField(name = "OrgID")
        public int OrgID = 0;
        /**
         * The order matches writeToParcel below, with OrgID before OrgName. The lists come back
         * from the typed lists through each element's CREATOR.
         */
        private Record(final Parcel in) {
            this.id = in.readInt();
            this.product = in.readParcelable(Product.class.getClassLoader());
            this.batch = in.readParcelable(Batch.class.getClassLoader());
            this.type = in.readParcelable(Type.class.getClassLoader());
            this.date = in.readLong();
            this.institute = in.readString();
            this.user = in.readString();
            this.OrgID = in.readInt();
            this.OrgName = in.readString();
            this.detail = in.createTypedArrayList(Detection.CREATOR);
            this.attach = in.createTypedArrayList(Attachment.CREATOR);
        }

        /**
         * Builds an edited record that keeps only other.id and takes everything else from the
         * arguments. The date is stored as epoch milliseconds. The observable lists are copied
         * into unmodifiable lists, so later changes in the UI lists do not reach this record.
         */
        public Record(@NonNull final Record other, @NonNull final Product product,@NonNull final Batch batch, @NonNull final Type type, @NonNull final CharSequence DetectionUser, @NonNull final CharSequence DetectionOrgName, @NonNull final Date date, @NonNull final ObservableList<Detection> detail, @NonNull final ObservableList<Attachment> attaches) {
            this.id = other.id;
            this.product = product;
            this.batch = batch;
            this.type = type;
            this.date = date.getTime();
            this.institute = String.valueOf(DetectionOrgName);
            this.user = String.valueOf(DetectionUser);
            this.detail = Collections.unmodifiableList(new ArrayList<>(detail));
            this.attach = Collections.unmodifiableList(new ArrayList<>(attaches));
        }

        /**
         * Rebuilds the nested objects from the flat server fields. Batch is built from the product
         * and batch fields, and product is taken from batch.product rather than built separately.
         */
        @JSONCreator
        public Record(@JSONField(name = ID) final int DetectionRecordID, @JSONField(name = "ProductID") final int ProductID, @JSONField(name = "ProductName") final String ProductName, @JSONField(name = "BatchID") final String BatchID, @JSONField(name = "BatchGuid") final String BatchGuid, @JSONField(name = Type.ID) final int DetectionTypeId, @JSONField(name = Type.NAME) final String DetectionTypeName, @JSONField(name = Type.CONDITION) final String Condition, @JSONField(name = Type.STANDARD) final Number StandardValue, @JSONField(name = "Unit") final String unit, @JSONField(name = DATE) final String DetectionDate, @JSONField(name = ORG) final String DetectionOrgName, @JSONField(name = USER) final String DetectionUser,@JSONField(name = "OrgName") final String OrgName,@JSONField(name = "OrgID") final int OrgID, @JSONField(name = DETAIL) final JSONObject DetectionRecordDtl, @JSONField(name = IMAGE) final String DetectionImg) {
            this.id = DetectionRecordID;
            this.batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
            this.product = batch.product;
            this.type = new Type(DetectionTypeId, DetectionTypeName, Condition, StandardValue, unit);
            this.date = UTCDateTimeFormat.parse(DetectionDate, UTCDateTimeFormat.REFERENCE_DATE).getTime();
            this.institute = DetectionOrgName;
            this.user = DetectionUser;
            this.OrgID = OrgID;
            this.OrgName = OrgName;
            // DetectionRecordDtl is an entity-collection object, parsed into Detection instances
            // through their own JSON creator.
            this.detail = JSONUtils.parseEntityCollection(DetectionRecordDtl, Detection.class);
            this.attach = Attachment.parse(DetectionImg);
        }

        @JSONField(name = "ProductID")
        public final int ProductID() {
            return product.id;
        }

        @JSONField(name = "BatchID")
        public final String BatchID() {
            return batch.id;
        }

        @JSONField(name = Type.ID)
        public final int DetectionTypeID() {
            return type.id;
        }

        /**
         * Output holds only "yyyy-MM-dd", so the time of day in date is not sent.
         */
        @JSONField(name = DATE)
        public final String DetectionDate() {
            return UTCDateTimeFormat.format(date, "yyyy-MM-dd");
        }

        @JSONField(name = DETAIL_LIST)
        public final String DetectionDtlList() {
            // The detail list is wrapped as {"Total": n, "Items": [...]} and returned as a JSON
            // string, not a nested object. Each item carries ID, DetectionValue, DetectionUser,
            // DetectionTypeId and OperationType. With two detections, Total is 2.
            final JSONObject entityCollection = new JSONObject(2);
            entityCollection.put("Total", detail.size());
            entityCollection.put("Items", detail);
            return entityCollection.toJSONString();
        }

        @SuppressWarnings("WeakerAccess")
        @JSONField(name = IMAGE_LIST)
        public final String DetectionImgList() {
            // Always serializes as an empty string, whatever attach holds.
            return "";
        }

        /**
         * Only the id is compared, as in Detection.equals.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = true;
            if (this != o) {
                result = false;
                if (o != null && getClass() == o.getClass()) {
                    Detection.Record record = (Detection.Record) o;
                    if (id == record.id)
                        result = true;
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The read order in the Parcel constructor above must stay in step with this one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeParcelable(this.product, flags);
            dest.writeParcelable(this.batch, flags);
            dest.writeParcelable(this.type, flags);
            dest.writeLong(this.date);
            dest.writeString(this.institute);
            dest.writeString(this.user);
            dest.writeInt(this.OrgID);
            dest.writeString(this.OrgName);
            dest.writeTypedList(this.detail);
            dest.writeTypedList(this.attach);
        }

        public static final Creator<Record> CREATOR = new Creator<Record>() {
            @Override
            public Record createFromParcel(Parcel source) {
                return new Record(source);
            }

            @Override
            public Record[] newArray(int size) {
                return new Record[size];
            }
        };
    }

    public static final class Type implements Parcelable {
        static final String TYPE = "DetectionType";
        static final String CONDITION = "Condition";
        static final String STANDARD = "StandardValue";

        public static final String ID = "DetectionTypeId";
        public static final String NAME = "DetectionTypeName";

        @JSONField(name = ID)
        public final int id;
        @JSONField(name = NAME)
        public final String name;
        @JSONField(name = CONDITION)
        public final String condition;
        @JSONField(name = STANDARD)
        public final Number standard;

        /**
         * Not serialized. The creator builds it from the unit name with id 0.
         */
        @JSONField(serialize = false)
        public final Unit unit;

        @Override
        public boolean equals(Object o) {
            boolean result = true;
            if (this != o) {
                result = false;
                if (o != null && getClass() == o.getClass()) {
                    Type type = (Type) o;
                    if (id == type.id)
                        result = true;
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @JSONCreator
        public Type(@JSONField(name = ID) final int DetectionTypeId, @JSONField(name = NAME) final String DetectionTypeName, @JSONField(name = CONDITION) final String Condition, @JSONField(name = STANDARD) final Number StandardValue, @JSONField(name = "Unit") final String unit) {
            this.id = DetectionTypeId;
            this.name = String.valueOf(DetectionTypeName);
            this.condition = Condition;
            if (StandardValue instanceof BigDecimal) {
                this.standard = Detection.convert((BigDecimal)StandardValue);
            } else
                this.standard = StandardValue;
            this.unit = new Unit(0, unit);
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, name, condition, standard, unit; the Parcel constructor below reads them in
         * this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.condition);
            dest.writeSerializable(this.standard);
            dest.writeParcelable(this.unit, flags);
        }

        protected Type(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.condition = in.readString();
            this.standard = (Number) in.readSerializable();
            this.unit = in.readParcelable(Unit.class.getClassLoader());
        }

        public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel source) {
                return new Type(source);
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };

        /**
         * Lets data binding put a Type wherever a CharSequence is expected, showing its name.
         */
        @BindingConversion
        public static final CharSequence convert(@NonNull final Type type) {
            return String.valueOf(type);
        }

        public static final class Data {
            static final String STATUS = "TypeStatus";
            static final String LEVEL = "Level";
            static final String PARENT = "ParentTypeID";

            @JSONField(serialize = false)
            public final Type type;
            @JSONField(name = "OrgID")
            public final int orgID;
            @JSONField(name = LEVEL)
            public final int level;
            @JSONField(name = PARENT)
            public final int parent;
            @JSONField(name = STATUS)
            public final int status;
            @JSONField(name = "Remark")
            public final String remark;

            /**
             * Optional numeric fields arrive as Integer and become 0 when absent, so level, parent
             * and orgID are never null.
             */
            @JSONCreator
            public Data(@JSONField(name = Type.ID) final int DetectionTypeId, @JSONField(name = Type.NAME) final String DetectionTypeName, @JSONField(name = Type.CONDITION) final String Condition, @JSONField(name = Type.STANDARD) final Number StandardValue, @JSONField(name = "Unit") final String unit,@JSONField(name = "OrgID") final Integer orgID,@JSONField(name = LEVEL) final Integer Level,@JSONField(name = PARENT) final Integer ParentTypeID, @JSONField(name = STATUS) final Integer TypeStatus, @JSONField(name = "Remark") final String Remark) {
                this.type = new Type(DetectionTypeId, DetectionTypeName, Condition, StandardValue, unit);
                this.orgID = orgID == null ? 0 : orgID;
                this.level = Level == null ? 0 : Level;
                this.parent = ParentTypeID == null ? 0 : ParentTypeID;
                this.status = TypeStatus == null ? 0 : TypeStatus;
                this.remark = Remark;
            }

            /**
             * Equality and hash follow the wrapped type, so they come down to the type id alone.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Detection.Type.Data data = (Detection.Type.Data) o;
                return type.equals(data.type);
            }

            @Override
            public int hashCode() {
                return type.hashCode();
            }

            @Override
            public String toString() {
                return type.toString();
            }

            @NonNull
            public static final Predicate<Data> topLevel = new Predicate<Data>() {
                @Override
                public boolean test(Data data) throws Exception {
                    return data.level == 1;
                }
            };

            @NonNull
            public static final Predicate<Data> childrenOf(@NonNull final Detection.Type.Data parent) {
                return new Predicate<Data>() {
                    @Override
                    public boolean test(Data data) throws Exception {
                        return data.parent == parent.type.id;
                    }
                };
            }

            @NonNull
            public static final Predicate<Data> byOrg(@NonNull final OrgNode org) {
                return new Predicate<Data>() {
                    @Override
                    public boolean test(Data data) throws Exception {
                        return data.orgID == 0 || org.treeCode().contains(data.orgID).blockingGet();
                    }
                };
            }

            @NonNull
            public static final Function<Data, Type> toType = new Function<Data, Type>() {
                @Override
                public Type apply(Data data) throws Exception {
                    return data.type;
                }
            };
        }
    }
}
