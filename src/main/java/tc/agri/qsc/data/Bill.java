/*
 * Models a stock bill with its number, date, source and target organisations, creator, status and
 * material detail list, built by fastjson from JSON or restored from a Parcel. The constructor
 * maps absent or zero organisation ids to OrgNode.NONE and lets a pick organisation stand in for
 * the inbound one. writeToParcel and the private Parcel constructor must keep the same field
 * order.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.User;
import tc.base.data.Create;
import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public final class Bill implements Parcelable {

  private static final String OrgName     = "OrgName";
  public static final String ID          = "BillID";
  public static final String NUMBER      = "BillNo";
  public static final String DATE        = "BillDate";
  public static final String STATUS      = "DataStatus";
  public static final String CATEGORY    = "MaterialCategory";
  public static final String FORMAT      = "yyyyMMddHHmmss";
  public static final String OUT         = "Out";
  public static final String IN          = "In";
  public static final String PICK        = "Pick";
  public static final String PICKER      = "PickerID";

  public static final String RKD = "RKD", CKD = "CKD", TLD = "TLD";

  @JSONField(name = ID)
  public final int          id;
  @JSONField(name = NUMBER)
  public final String       num;
  @JSONField(name = DATE)
  public final long         date;
  /**
   * Records whether the inbound organisation came from the pick fields; it is kept only through
   * the Parcel round trip.
   */
  @JSONField(serialize = false)
  private final boolean          isPick;
  @JSONField(serialize = false)
  public final OrgNode      in;
  @JSONField(serialize = false)
  public final OrgNode      out;
  @JSONField(serialize = false)
  public final User creator;
  @JSONField(serialize = false)
  public final Create create;
  @JSONField(name = STATUS)
  public final int status;
  @JSONField(name = "Remark")
  public final String              remark;
  @JSONField(serialize = false)
  public final MaterialList detail;

  /**
   * Called by fastjson; CreateUserID and DataStatus are primitives while the organisation ids are
   * nullable so their absence can be detected.
   */
  @JSONCreator
  public Bill(@JSONField(name = ID) int BillID,
              @JSONField(name = NUMBER) String BillNo,
              @JSONField(name = DATE) String BillDate,
              @JSONField(name = "InOrgID") Integer InOrgID,
              @JSONField(name = "InOrgName") String InOrgName,
              @JSONField(name = "OutOrgID") Integer OutOrgID,
              @JSONField(name = "OutOrgName") String OutOrgName,
              @JSONField(name = "PickOrgID") Integer PickOrgID,
              @JSONField(name = "PickOrgName") String PickOrgName,
              @JSONField(name = "CreateUserID") int CreateUserID,
              @JSONField(name = "CreateTime") String CreateTime,
              @JSONField(name = "NickName") String NickName,
              @JSONField(name = STATUS) int DataStatus,
              @JSONField(name = "Remark") String Remark,
              @JSONField(name = "StockDtl") JSONObject detail) {

    id = BillID;
    num = BillNo;
    // The bill date is stored as the long returned by getTime on the parsed value, with
    // REFERENCE_DATE handed to the parser alongside the text.
    date = UTCDateTimeFormat.parse(BillDate, UTCDateTimeFormat.REFERENCE_DATE).getTime();
    // A pick organisation takes the place of the inbound organisation
    isPick = PickOrgID != null;
    // Example: PickOrgID 5 gives in as node 5 with PickOrgName, whatever InOrgID holds; with no
    // PickOrgID, an InOrgID of null or 0 gives OrgNode.NONE.
    if (isPick) {
      in = new OrgNode(PickOrgID, PickOrgName);
    } else if ((InOrgID == null) || (InOrgID == 0)) {
      in = OrgNode.NONE;
    } else { in = new OrgNode(InOrgID, InOrgName); }

    // Like the inbound side, an outbound id of null or 0 becomes OrgNode.NONE.
    if ((OutOrgID == null) || (OutOrgID == 0)) {
      out = OrgNode.NONE;
    } else { out = new OrgNode(OutOrgID, OutOrgName); }

    // The creator user is built from the creator id and nickname alone, with the other two fields
    // passed as empty strings.
    creator = new User(CreateUserID, NickName, "", "");
    create = new Create(CreateUserID, CreateTime);
    status = DataStatus;
    remark = Remark;
    // The StockDtl JSON object is converted into a MaterialList by fastjson.
    this.detail = detail.toJavaObject(MaterialList.class);
  }

  public int describeContents() { return 0; }

  /**
   * The pick flag is written as an int, 1 or 0, and the order must match the Parcel constructor.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(num);
    dest.writeLong(date);
    dest.writeInt(isPick ? 1 : 0);
    dest.writeParcelable(in, flags);
    dest.writeParcelable(out, flags);
    dest.writeParcelable(creator, flags);
    dest.writeParcelable(create, flags);
    dest.writeInt(status);
    dest.writeString(remark);
    dest.writeParcelable(detail, flags);
  }

  /**
   * Reads fields in write order; only an int of exactly 1 restores the pick flag.
   */
  private Bill(Parcel in) {
    id = in.readInt();
    num = in.readString();
    date = in.readLong();
    isPick = in.readInt() == 1;
    this.in = in.readParcelable(OrgNode.class.getClassLoader());
    out = in.readParcelable(OrgNode.class.getClassLoader());
    creator = in.readParcelable(User.class.getClassLoader());
    create = in.readParcelable(Create.class.getClassLoader());
    status = in.readInt();
    remark = in.readString();
    detail = in.readParcelable(MaterialList.class.getClassLoader());
  }

  public static final Creator<Bill> CREATOR = new Creator<Bill>() {
    public Bill createFromParcel(Parcel source) {return new Bill(source);}

    public Bill[] newArray(int size) {return new Bill[size];}
  };
}
