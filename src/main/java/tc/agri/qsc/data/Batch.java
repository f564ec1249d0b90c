/*
 * Models a product batch and its detailed quality record, built either by fastjson from server
 * JSON or rebuilt from an Android Parcel. Batch identity rests only on its GUID, and Detail wraps
 * a Batch and delegates equality, hashing and text to it. Each type writes its fields to a Parcel
 * in a fixed order that its private Parcel constructor reads back in the same order.
 * Detail.toBatch lets an RxJava stream of details be mapped to their batches, and convert lets
 * data binding show a batch as its id.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Function;

import java.util.UUID;

import tc.base.data.Create;
import tc.base.data.Crop;
import tc.util.UTCDateTimeFormat;

@SuppressWarnings("WeakerAccess")
public final class Batch implements Parcelable {

  /**
   * JSON keys kept at package level or wider so the annotations of both Batch and Detail can share
   * them.
   */
  static final String GUID = "BatchGuid";
  private static final String BATCH = "Batch";
  public static final String ID = "BatchID";

  @JSONField(name = ID)
  public final String id;
  @JSONField(name = GUID)
  public final String guid;
  /**
   * Not serialized, so a Batch written back to JSON carries only the id and GUID keys; the product
   * is rebuilt from ProductID and ProductName when parsing.
   */
  @JSONField(serialize = false)
  public final Product product;

  /**
   * Used by fastjson when parsing; Detail also calls it to build its own batch from the same four
   * JSON fields.
   */
  @JSONCreator
  public Batch(@JSONField(name = "ProductID") int ProductID,
               @JSONField(name = "ProductName") String ProductName,
               @JSONField(name = ID) String BatchID,
               @JSONField(name = GUID) String BatchGuid) {

    id = BatchID;
    // A missing GUID is replaced by a freshly generated one
    guid = (BatchGuid == null) ?
           String.valueOf(UUID.randomUUID()) :
           BatchGuid;
    product = new Product(ProductID, ProductName);
  }

  /**
   * Only the GUID is compared, so two batches with different ids but equal GUIDs are equal.
   * Batches parsed without a GUID each receive a different random one and so do not compare equal.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    Batch batch = (Batch) o;
    return guid.equals(batch.guid);
  }

  /**
   * Hashes the same field that equals compares, so equal batches land in the same hash bucket.
   */
  public int hashCode() { return guid.hashCode(); }

  /**
   * The id is the display text, which convert and Detail.toString both rely on.
   */
  public String toString() { return id; }

  public int describeContents() { return 0; }

  /**
   * The order id, GUID, product must match the reads in the Parcel constructor below.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(guid);
    dest.writeParcelable(product, flags);
  }

  /**
   * Reads fields back in exactly the order writeToParcel wrote them; no new GUID is generated
   * here.
   */
  private Batch(Parcel in) {
    id = in.readString();
    guid = in.readString();
    product = in.readParcelable(Product.class.getClassLoader());
  }

  /**
   * Full batch record from JSON: the batch identity plus grading values, codes, visibility,
   * creation info and crop. Several fields are not serialized because they are assembled from more
   * than one JSON key.
   */
  public static final class Detail implements Parcelable {

    /**
     * Keys for the JSON fields of a detail record; DESC and VISIBLE are only read by the
     * constructor, never written back.
     */
    static final String QR_CODE    = "QrCode";
    static final String BAR_CODE   = "BarCode";
    static final String VISIBLE    = "IsVisble";
    static final String STATUS     = "Status";
    static final String NUM        = "BatchNo";
    static final String DESC       = "BatchDesCribe";
    static final String Weight     = "Weight";
    static final String Sugar      = "SugarScale";
    static final String Color      = "Color";
    static final String Powder     = "Powder";
    static final String Harvest    = "HarvestTime";
    static final String Reserved   = "ReservedCol";
    @JSONField(name = NUM)
    public final int                 number;
    /**
     * Read from the DESC key but left out when serializing.
     */
    @JSONField(serialize = false)
    public final String              describe;
    @JSONField(name = Color)
    public final String              color;
    @JSONField(name = Powder)
    public final String              powder;
    @JSONField(name = Weight)
    public final double              weight;
    @JSONField(name = Sugar)
    public final int                 sugarScale;
    @JSONField(name = Harvest)
    public final long                harvestTime;
    @JSONField(name = Reserved)
    public final String              reservedColumn;
    @JSONField(name = "Remark")
    public final String              remark;
    @JSONField(name = STATUS)
    public final int                 status;
    @JSONField(name = BAR_CODE)
    public final String              BarCode;
    @JSONField(name = QR_CODE)
    public final String              QRCode;
    @JSONField(serialize = false)
    public final boolean             isVisible;
    @JSONField(serialize = false)
    public final Create              create;
    @JSONField(serialize = false)
    public final Crop                crop;
    @JSONField(serialize = false)
    public final Crop.Variety        cropVariety;
    @JSONField(serialize = false)
    public final Batch               batch;

    /**
     * Nullable wrapper parameters let absent JSON fields be replaced by defaults below.
     */
    @JSONCreator
    public Detail(@JSONField(name = ID) String BatchID,
                  @JSONField(name = GUID) String BatchGuid,
                  @JSONField(name = "ProductID") int ProductID,
                  @JSONField(name = "ProductName") String ProductName,
                  @JSONField(name = NUM) Integer BatchNo,
                  @JSONField(name = DESC) String BatchDescribe,
                  @JSONField(name = Color) String color,
                  @JSONField(name = Powder) String powder,
                  @JSONField(name = Weight) Number weight,
                  @JSONField(name = Sugar) Integer SugarScale,
                  @JSONField(name = Harvest) String HarvestTime,
                  @JSONField(name = Reserved) String ReservedColumn,
                  @JSONField(name = "Remark") String Remark,
                  @JSONField(name = STATUS) Integer Status,
                  @JSONField(name = BAR_CODE) String BarCode,
                  @JSONField(name = QR_CODE) String QRCode,
                  @JSONField(name = VISIBLE) Integer IsVisible,
                  @JSONField(name = "CreateUserID") Integer CreateUserID,
                  @JSONField(name = "CreateTime") String CreateTime,
                  @JSONField(name = "CropID") Integer CropID,
                  @JSONField(name = "CropName") String CropName,
                  @JSONField(name = "CropVarietyID") Integer CropVarietyID,
                  @JSONField(name = "CropVarietyName") String CropVarietyName) {

      // The batch is built from the same keys a plain Batch uses, so a missing GUID is also
      // replaced by a random one here.
      batch = new Batch(ProductID, ProductName, BatchID, BatchGuid);
      // A missing batch number defaults to 1; for example, JSON without BatchNo gives number 1.
      number = (BatchNo == null) ? 1 : BatchNo;
      // String.valueOf turns a null description into the text "null" rather than leaving it null.
      describe = String.valueOf(BatchDescribe);
      this.color = color;
      this.powder = powder;
      // Any numeric JSON value is accepted; an integer 12 becomes 12.0 and a missing weight
      // becomes 0.
      this.weight = (weight == null) ? 0 : weight.doubleValue();
      this.sugarScale = (SugarScale == null) ? 0 : SugarScale;
      // The harvest time is kept as the long returned by getTime on the parsed value, with
      // REFERENCE_DATE handed to the parser alongside the text.
      harvestTime = UTCDateTimeFormat.parse(HarvestTime, UTCDateTimeFormat.REFERENCE_DATE).getTime();
      reservedColumn = ReservedColumn;
      remark = Remark;
      status = Status;
      this.BarCode = BarCode;
      this.QRCode = QRCode;
      // Only the value 1 means visible; 0, 2 or a missing field all give false.
      isVisible = (IsVisible != null) && (IsVisible == 1);
      this.create = new Create(CreateUserID, CreateTime);
      this.crop = new Crop(CropID, CropName);
      this.cropVariety = new Crop.Variety(CropVarietyID, CropVarietyName);
    }

    /**
     * Two details are equal exactly when their batches share a GUID, whatever their other values.
     */
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if ((o == null) || (getClass() != o.getClass())) {
        return false;
      }

      Detail detail = (Detail) o;
      return batch.equals(detail.batch);

    }

    public int hashCode() { return batch.hashCode(); }

    public String toString() {
      return batch.toString();
    }

    public int describeContents() { return 0; }

    /**
     * The write order must match the private Parcel constructor; the visibility flag is packed as
     * one byte, 1 or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(batch, flags);
      dest.writeInt(number);
      dest.writeString(describe);
      dest.writeString(color);
      dest.writeString(powder);
      dest.writeDouble(weight);
      dest.writeInt(sugarScale);
      dest.writeLong(harvestTime);
      dest.writeString(reservedColumn);
      dest.writeString(remark);
      dest.writeInt(status);
      dest.writeString(BarCode);
      dest.writeString(QRCode);
      dest.writeByte((byte) (isVisible ? 1 : 0));
      dest.writeParcelable(create, flags);
      dest.writeParcelable(crop, flags);
      dest.writeParcelable(cropVariety, flags);
    }

    /**
     * Mirrors writeToParcel field for field; any byte other than 0 is read back as visible.
     */
    private Detail(Parcel in) {
      batch = in.readParcelable(Batch.class.getClassLoader());
      number = in.readInt();
      describe = in.readString();
      color = in.readString();
      powder = in.readString();
      weight = in.readDouble();
      sugarScale = in.readInt();
      harvestTime = in.readLong();
      reservedColumn = in.readString();
      remark = in.readString();
      status = in.readInt();
      BarCode = in.readString();
      QRCode = in.readString();
      isVisible = (in.readByte() != 0);
      create = in.readParcelable(Create.class.getClassLoader());
      crop = in.readParcelable(Crop.class.getClassLoader());
      cropVariety = in.readParcelable(Crop.Variety.class.getClassLoader());
    }

    public static final Creator<Detail> CREATOR = new Creator<Detail>() {
      public Detail createFromParcel(Parcel source) {return new Detail(source);}

      public Detail[] newArray(int size) {return new Detail[size];}
    };

    /**
     * RxJava mapping function that extracts the batch from each detail in a stream.
     */
    public static final Function<Detail, Batch> toBatch = new Function<Detail, Batch>() {
      public Batch apply(Detail detail) throws Exception {
        return detail.batch;
      }
    };
  }

  public static final Creator<Batch> CREATOR = new Creator<Batch>() {
    public Batch createFromParcel(Parcel source) {return new Batch(source);}

    public Batch[] newArray(int size) {return new Batch[size];}
  };

  /**
   * Data-binding conversion that shows a Batch wherever text is expected, giving its id through
   * toString.
   */
  @BindingConversion
  public static final CharSequence convert(@NonNull Batch batch) {
    return String.valueOf(batch);
  }
}
