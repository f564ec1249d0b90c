/*
 * Creation stamp of a record: the id of the creating user and the creation time. fastjson reads
 * both from JSON and keeps the time as milliseconds from the parsed Date's getTime, and utcTime
 * writes it back out as a UTC string. As a Parcelable it writes the id and the millisecond value.
 */
package tc.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.util.UTCDateTimeFormat;

public final class Create implements Parcelable {

    private static final String TAG = "Create";

    public static final String TIME = "CreateTime";
    public static final String UserID = "CreateUserID";

    @JSONField(name = UserID) public final int userID;
    @JSONField(serialize = false) public final long time;

    @JSONCreator
    public Create(@JSONField(name = UserID) Integer ID,
                  @JSONField(name = TIME) String Time) {
        // A missing user id becomes 0.
        userID = ID == null ? 0 : ID;
        time = UTCDateTimeFormat.parse(Time, UTCDateTimeFormat.REFERENCE_DATE).getTime();
    }

    /**
     * Serialized under the CreateTime key in place of the excluded time field.
     */
    @JSONField(name = TIME)
    public final String utcTime() { return UTCDateTimeFormat.toUTCTimeString(time); }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in Create(Parcel).
        dest.writeInt(userID);
        dest.writeLong(time);
    }

    private Create(Parcel in) {
        userID = in.readInt();
        time = in.readLong();
    }

    public static final Creator<Create> CREATOR = new Creator<Create>() {
        @Override
        public Create createFromParcel(Parcel source) {
            return new Create(source);
        }

        @Override
        public Create[] newArray(int size) {
            return new Create[size];
        }
    };
}
