/*
 * Lists the kinds of organisation node, each with a display name and the numeric code used in JSON
 * and Parcels. valueOf(int) maps a code back through a reverse table and falls back to ROOT, so an
 * unlisted code such as 15 reads back as ROOT.
 */
package tc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONAware;

public enum OrgType implements JSONAware, Parcelable {
    ROOT("根节点", 0),
    GROUP("集团", 10),
    CORP("公司", 20),
    AREA("区域", 30),
    ORGS("分公司", 40),
    FARM("园区", 50),
    BUILDING("楼栋", 55),
    SURVEILLANCE("监控区域", 57),
    PLOT("地块", 90),
    ROOM("蚕室", 95);

    public final int value;
    @NonNull
    public final CharSequence name;

    OrgType(@NonNull final CharSequence name, final int value) {
        this.value = value;
        this.name = name;
    }

    @Override
    public final String toString() {
        return String.valueOf(name);
    }

    @Override
    public final String toJSONString() {
        return String.valueOf(value);
    }

    @NonNull
    public static final OrgType valueOf(final int value) {
        return reverseMap.get(value, ROOT);
    }

    /**
     * This declaration must stay above the static block, because static initialisers run in
     * textual order after the constants exist.
     */
    @NonNull
    private static final SparseArray<OrgType> reverseMap = new SparseArray<>(OrgType.values().length);

    static {
        for (OrgType type : OrgType.values()) reverseMap.append(type.value, type);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Only the numeric code is written, so the creator below resolves it through valueOf.
        parcel.writeInt(value);
    }

    @NonNull
    public static final Parcelable.Creator<OrgType> CREATOR = new Parcelable.Creator<OrgType>() {
        @Override
        public final OrgType createFromParcel(final Parcel source) {
            return valueOf(source.readInt());
        }

        @Override
        public final OrgType[] newArray(final int size) {
            return new OrgType[size];
        }
    };
}
