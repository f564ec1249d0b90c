/*
 * Describes the newest app version reported by the server, built by fastjson through the annotated
 * creator or from a Parcel, with missing fields given defaults. Each construction compares the
 * version string with the installed version to set hasNewerVersion. from and cacheTo store and
 * restore the info as JSON in the calling activity's private preferences. Because hasNewerVersion
 * is not written, every reload recomputes it against the version installed at that moment.
 */
package tc.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.app.Application;

public final class UpdateInfo implements Parcelable {
    private static final String APKPath = "APKPath";
    private static final String VersionNo = "VersionNo";
    private static final String IsMustUpdate = "IsMustUpdate";
    private static final String Description = "Description";
    private static final String VersionTimeLong = "VersionTimeLong";

    /**
     * Values of forceUpdate; a missing IsMustUpdate field yields MUTABLE_UPDATE.
     */
    public static final int MUTABLE_UPDATE = 0;
    public static final int NORMAL_UPDATE = 1;
    public static final int FORCE_UPDATE = 2;

    @JSONField(name = IsMustUpdate)
    public final int forceUpdate;
    @JSONField(name = VersionTimeLong, serialize = true)
    public final long date;
    @NonNull
    @JSONField(name = VersionNo)
    public final String version;
    @NonNull
    @JSONField(name = Description)
    public final String content;
    @NonNull
    @JSONField(name = APKPath)
    public final String path;
    /**
     * Derived on construction and left out of JSON and the Parcel.
     */
    @JSONField(serialize = false)
    public final boolean hasNewerVersion;

    @JSONCreator
    protected UpdateInfo(
            @JSONField(name = IsMustUpdate) Integer forceUpdate,
            @JSONField(name = VersionNo) @Nullable String version,
            @JSONField(name = Description) String content,
            @JSONField(name = APKPath) String path,
            @JSONField(name = VersionTimeLong) Long date) {
        // No version in the response means nothing to install: the placeholder text is stored and
        // hasNewerVersion is false.
        if (null == version) {
            this.version = "已是最新版本";
            this.hasNewerVersion = false;
        } else {
            this.version = version;
            this.hasNewerVersion = isNewer(version, Application.currentVersion());
        }
        this.forceUpdate = null == forceUpdate ? MUTABLE_UPDATE : forceUpdate;
        this.content = null == content ? "" : content;
        this.path = null == path ? "" : path;
        this.date = null == date ? 0 : date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.forceUpdate);
        dest.writeLong(this.date);
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.path);
    }

    private UpdateInfo(Parcel in) {
        this.forceUpdate = in.readInt();
        this.date = in.readLong();
        this.version = in.readString();
        this.content = in.readString();
        this.path = in.readString();
        // Recomputed instead of read. The placeholder version has no digits and compares as 0, so
        // against an installed "1.2" it yields false.
        this.hasNewerVersion = isNewer(version, Application.currentVersion());
    }

    /**
     * Whether version is above current, their dotted parts compared as numbers: 2.10.0 is above 2.9.39.
     */
    public static boolean isNewer(@NonNull String version, @NonNull String current) {
        final String[] parts = version.split("\\."), currentParts = current.split("\\.");
        // Runs to the longer length with missing parts as 0, so "2.1" and "2.1.0" compare equal
        // and give false.
        for (int i = 0; i < Math.max(parts.length, currentParts.length); i++) {
            final int difference = number(parts, i) - number(currentParts, i);
            if (difference != 0) return difference > 0;
        }
        return false;
    }

    private static int number(@NonNull String[] parts, int i) {
        // Drops non-digits and prefixes "0" so an empty part parses as 0: "3-beta" gives 3 and
        // "rc" gives 0. A part with more digits than an int holds makes parseInt throw.
        return i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D", "")) : 0;
    }

    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    public static final UpdateInfo from(@NonNull Activity activity) {
        // Activity preferences are per activity class, so from and cacheTo find the same entry
        // only when called from the same activity class.
        final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        final String cache = preferences.getString(UpdateInfo.class.getSimpleName(), "");
        // Returns null when nothing is cached; parsing goes through the JSON creator, so
        // hasNewerVersion is checked again.
        return TextUtils.isEmpty(cache) ? null : JSON.parseObject(cache, UpdateInfo.class);
    }

    public final void cacheTo(@NonNull Activity activity) {
        final SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // apply commits to memory at once and writes to disk in the background.
        preferences.edit().putString(UpdateInfo.class.getSimpleName(), JSON.toJSONString(this)).apply();
    }
}
