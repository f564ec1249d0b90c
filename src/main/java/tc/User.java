/*
 * Models a user whose fields are filled from JSON by fastjson, passed between Android components
 * as a Parcelable, and compared by userID alone. A process-wide current user starts as GUEST.
 * updateCurrentUser replaces it and posts it as a sticky EventBus event, and the name, icon and
 * phone updaters each build a new User from the current one and go through updateCurrentUser. Each
 * instance stores a pinyin form of its name, computed once in the constructor and carried through
 * the parcel, which byPinyin uses to order users.
 */
package tc;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;

public final class User implements Parcelable {

    public static final String LastSignInAccount = "LastSignInAccount";
    public static final String LastSignInPassword = "LastSignInPassword";

    @NonNull
    public static final String TOKEN = "Token";

    // must be initialised before GUEST, whose constructor converts its name to pinyin
    private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    @NonNull
    public static final User GUEST = new User(0, "", "客人", "", "");

    @NonNull
    public static final String USER_ID = "UserID";

    @NonNull
    public static User currentUser() {
        // If currentUser has been set to null, GUEST is stored again and returned, so callers
        // never get null.
        if (currentUser == null) return currentUser = GUEST;

        return currentUser;
    }

    public static void updateCurrentUser(@NonNull final User user) {
        // The assignment runs before the post, so currentUser() already returns the new user
        // inside handlers. Because the event is sticky, subscribers that register later can still
        // receive the latest user.
        EventBus.getDefault().postSticky(currentUser = user);
    }

    public static void updateCurrentUserName(@NonNull final CharSequence name) {
        // equals compares only userID, so any current user with userID 0 counts as GUEST and is
        // left unchanged. Otherwise a new User copies the other fields, the token included, and
        // changes only the name.
        if (!GUEST.equals(currentUser))
            User.updateCurrentUser(new User(
                    currentUser.userID, currentUser.token, String.valueOf(name), currentUser.icon, currentUser.phone));
    }

    public static void updateCurrentUserIcon(@NonNull final String iconURLPath) {
        if (!GUEST.equals(currentUser))
            User.updateCurrentUser(new User(
                    currentUser.userID, currentUser.token, currentUser.name, iconURLPath, currentUser.phone));
    }

    public static void updateCurrentUserPhone(@NonNull final CharSequence phone) {
        if (!GUEST.equals(currentUser))
            User.updateCurrentUser(new User(
                    currentUser.userID, currentUser.token, currentUser.name, currentUser.icon, String.valueOf(phone)));
    }

    /**
     * Android rebuilds users from a Parcel through this creator, which calls the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @NonNull
    public static final String PHONE = "Mobile";

    private static transient User currentUser = GUEST;

    @NonNull
    public static final String ICON = "HeadUrl";

    @NonNull
    public static final String NAME = "NickName";

    @NonNull
    public static final Comparator<User> byPinyin = new Comparator<User>() {
        @Override
        public int compare(final User u1, final User u2) {
            // Null users sort before non-null ones: compare(null, u) is -1, compare(u, null) is 1
            // and two nulls give 0. Otherwise the pinyin strings are compared lexicographically.
            return u1 == null ? u2 == null ? 0 : -1 : u2 == null ? 1 : u1.pinyin.compareTo(u2.pinyin);
        }
    };
    @JSONField(name = PHONE)
    @NonNull
    public final String phone;
    @JSONField(name = TOKEN)
    @NonNull
    public final String token;
    @JSONField(name = USER_ID)
    public final int userID;
    @JSONField(name = NAME)
    @NonNull
    public final String name;
    @JSONField(name = ICON)
    @NonNull
    public final String icon;
    /**
     * Excluded from JSON output because it is derived from name. It is recomputed when a User is
     * built from JSON and copied as stored when read from a parcel.
     */
    @JSONField(serialize = false)
    private final String pinyin;

    private static String toPinyin(@NonNull String name) {
        String s = "";
        try {
            // Uses the shared format with an empty separator between syllables.
            s = PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination ignored) {
        }
        // If the format combination is rejected, the exception is swallowed and the empty initial
        // value is returned, so construction never fails here.
        return s;
    }

    public User(@JSONField(name = USER_ID) final Integer userID,
                @JSONField(name = NAME) final String name) {
        // The shorter constructors delegate with an empty token, so null handling and the pinyin
        // computation happen in one place.
        this(userID, "", name, "", "");
    }

    public User(@JSONField(name = USER_ID) final Integer userID,
                @JSONField(name = NAME) final String name,
                @JSONField(name = ICON) final String icon,
                @JSONField(name = PHONE) final String phone) {
        this(userID, "", name, icon, phone);
    }

    /**
     * fastjson matches keys to parameters by their JSONField names. userID is an Integer, so an
     * absent UserID arrives as null and becomes 0.
     */
    @JSONCreator
    public User(@JSONField(name = USER_ID) final Integer userID,
                @JSONField(name = TOKEN) final String token,
                @JSONField(name = NAME) final String name,
                @JSONField(name = ICON) final String icon,
                @JSONField(name = PHONE) final String phone) {
        this.userID = userID == null ? 0 : userID;
        // A missing field becomes "".
        this.token = token == null ? "" : token;
        this.name = name == null ? "" : name;
        this.icon = icon == null ? "" : icon;
        this.phone = phone == null ? "" : phone;
        pinyin = toPinyin(this.name);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity rests on userID alone, so two users with different names but the same userID
        // are equal. hashCode returns userID to stay consistent with this.
        return this == o || null != o && getClass() == o.getClass() && userID == ((User) o).userID;
    }

    @Override
    public int hashCode() {
        return userID;
    }

    @Override
    public String toString() {
        // Returns the name, which is an empty string when none was given.
        return name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. Changing one side without the other shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userID);
        dest.writeString(this.token);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.phone);
        dest.writeString(this.pinyin);
    }

    private User(final Parcel in) {
        this.userID = in.readInt();
        this.token = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.phone = in.readString();
        // Reading the stored pinyin skips calling toPinyin again.
        this.pinyin = in.readString();
    }
}
