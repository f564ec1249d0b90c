/*
 * Holds a forbid record: a status, the user it concerns and a time. fastjson builds it from flat
 * JSON keys and writes it back under the same keys. It also travels between Android components as
 * a Parcelable. The JSON constructor folds the user id and nickname into a `User` and parses the
 * time string into epoch milliseconds, and `utcTime` formats those milliseconds back for output.
 */
package tc.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.User;
import tc.util.UTCDateTimeFormat;

public final class Forbid implements Parcelable {
    public static final String STATUS = "ForbidStatus";

    public static final String USER = "ForbidUserID";

    public static final String TIME = "ForbidTime";

    private static final String FORBID = "Forbid";

    @JSONField(name = STATUS)
    public final int status;

    @JSONField(serialize = false)
    public final long time;

    @JSONField(name = USER)
    public final User user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(user, flags);
        dest.writeLong(time);
    }

    @JSONCreator
    public Forbid(@JSONField(name = STATUS) Integer status,
                  @JSONField(name = USER) Integer userId,
                  @JSONField(name = TIME) String time,
                  @JSONField(name = "NickName") String userName) {
        // A missing status in the JSON becomes 0.
        this.status = status == null ? 0 : status;
        user = new User(userId == null ? 0 : userId, userName, "", "");
        // Stored as epoch milliseconds of the parsed `Date`. The field itself is excluded from
        // JSON output, so `utcTime` emits it under the `TIME` key instead.
        this.time = UTCDateTimeFormat.parse(time, UTCDateTimeFormat.REFERENCE_DATE).getTime();
    }

    @JSONField(name = TIME)
    public final String utcTime() {
        return UTCDateTimeFormat.toUTCTimeString(time);
    }

    public static final Creator<Forbid> CREATOR = new Creator<Forbid>() {
        @Override
        public Forbid createFromParcel(Parcel source) {
            return new Forbid(source);
        }

        @Override
        public Forbid[] newArray(int size) {
            return new Forbid[size];
        }
    };

    /**
     * Reads int, parcelable, long in exactly the order `writeToParcel` writes them; changing
     * either side alone corrupts every field read after the change.
     */
    private Forbid(Parcel in) {
        status = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        time = in.readLong();
    }
}
