/*
 * Holds one notification message, either parsed by fastjson from server JSON or restored from a
 * Parcel. The JSON constructor normalises a few fields and derives the optional organisation,
 * preferring an org id and name embedded in the Remark text over the plain fields. Two
 * notifications are equal when they share a uuid or a message id. Parcelling writes and reads
 * every field in one fixed order, with the org going through OrgNode's own Parcelable form.
 */
package tc.notif.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.data.OrgNode;
import tc.util.UTCDateTimeFormat;

public final class Notification implements Parcelable {
    public final int messageID;
    public final int typeID;
    public final int senderID;
    public final int readStatus;
    public final int senderType;
    public final int orderIndex;
    @Nullable
    public final OrgNode org;

    @NonNull
    public final CharSequence content;
    public final String senderIcon;
    public final CharSequence sendTime;
    public final CharSequence title;
    public final CharSequence senderName;
    public final String remark;
    public final String uuid;

    public static final String MESSAGE_ID = "MessageID";
    public static final String TYPE_ID = "TypeID";
    public static final String TITLE = "Title";
    public static final String CONTENT = "Content";
    public static final String SEND_TIME = "SendTime";
    public static final String READ_STATUS = "ReadStatus";
    public static final String SENDER_ID = "SenderID";
    public static final String SENDER_NAME = "NickName";
    public static final String SENDER_ICON = "HeadUrl";
    public static final String SENDER_TYPE = "SenderType";
    public static final String FINGER_PRINT = "FingerPrintGUID";

    @JSONCreator
    protected Notification(
            @JSONField(name = TITLE) final String title,
            @JSONField(name = SEND_TIME) final String sendTime,
            @JSONField(name = CONTENT) final String content,
            @JSONField(name = READ_STATUS) final int readStatus,
            @JSONField(name = "OrderIndex") final int orderIndex,
            @JSONField(name = SENDER_ID) final int senderID,
            @JSONField(name = SENDER_NAME) final String senderName,
            @JSONField(name = SENDER_ICON) final String senderIcon,
            @JSONField(name = SENDER_TYPE) final Integer senderType,
            @JSONField(name = MESSAGE_ID) final int messageID,
            @JSONField(name = TYPE_ID) final int typeID,
            @JSONField(name = FINGER_PRINT) final String uuid,
            @JSONField(name = OrgNode.OrgID) final Integer orgID,
            @JSONField(name = OrgNode.OrgName) final String orgName,
            @JSONField(name = "Remark") final String remark) {
        super();
        // The raw text goes through UTCDateTimeFormat.parse with a minute-level pattern; the
        // Parcel constructor later restores the stored result without parsing it again.
        this.sendTime = UTCDateTimeFormat.parse(sendTime, "yyyy/MM/dd HH:mm");
        this.title = title;
        // A null content becomes the text "null", keeping the field non-null.
        this.content = String.valueOf(content);
        this.readStatus = readStatus;
        this.orderIndex = orderIndex;
        this.messageID = messageID;
        this.senderID = senderID;
        this.senderName = senderName;
        this.senderIcon = senderIcon;
        this.senderType = senderType == null ? 0 : senderType;
        this.uuid = uuid;
        this.remark = remark;
        this.typeID = typeID;
        this.org = parseOrgNode(orgID, orgName, remark);
    }

    /**
     * The organisation given in the remark JSON takes precedence over the plain fields.
     */
    @Nullable
    private static OrgNode parseOrgNode(@Nullable final Integer orgID, @Nullable final String orgName, @Nullable final String remark) {
        // For example, remark {"OrgID":12,"name":"East"} with orgID 7 gives node 12 named East. A
        // remark without a positive OrgID falls back to 7, since getIntValue yields 0 for a
        // missing key. With orgID also null, the result is null even if the remark has a name.
        final JSONObject json = tryJSONObject(remark);
        int theID = json.getIntValue(OrgNode.OrgID);
        if (theID <= 0) {
            if (orgID == null) return null;
            theID = orgID;
        }
        final String name = json.getString(OrgNode.OrgName);
        final String theName = TextUtils.isEmpty(name) ? orgName : name;
        // The two-argument constructor makes a ROOT-type node with a one-level tree code and keeps
        // it out of OrgNode's company cache.
        return new OrgNode(theID, theName);
    }

    private static JSONObject tryJSONObject(@Nullable final String remark) {
        // A remark that is empty, fails to parse or parses to null yields a fresh empty object, so
        // the caller can read keys without null checks.
        if (TextUtils.isEmpty(remark)) return new JSONObject();
        try {
            final JSONObject json = JSON.parseObject(remark);
            return json == null ? new JSONObject() : json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Notification that = (Notification) o;
        // Matching uuids decide equality even when message ids differ; otherwise message ids alone
        // decide, so different uuids with the same id still count as equal.
        if (uuid != null && uuid.equals(that.uuid)) return true;
        return messageID == that.messageID;
    }

    @Override
    public final int hashCode() {
        // Equality may hold through either uuid or messageID, so only a constant hash agrees with it.
        return 0;
    }

    @Override
    public final String toString() {
        // fastjson serialises this object, and the org member, being JSONAware, appears only as
        // its id.
        return JSON.toJSONString(this);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor field for field; CharSequence fields pass through
     * String.valueOf, so a null title or sender name returns as "null", while icon, remark and
     * uuid keep null. A null org reads back as null, and an org with id 0 reads back as
     * OrgNode.NONE.
     */
    @Override
    public final void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(this.orderIndex);
        dest.writeInt(this.messageID);
        dest.writeString(String.valueOf(this.content));
        dest.writeInt(this.senderID);
        dest.writeString(String.valueOf(this.sendTime));
        dest.writeString(String.valueOf(this.senderName));
        dest.writeString(this.senderIcon);
        dest.writeInt(this.senderType);
        dest.writeString(String.valueOf(this.title));
        dest.writeInt(this.typeID);
        dest.writeInt(this.readStatus);
        dest.writeString(this.remark);
        dest.writeString(this.uuid);
        dest.writeParcelable(this.org, flags);
    }

    protected Notification(@NonNull final Parcel in) {
        this.orderIndex = in.readInt();
        this.messageID = in.readInt();
        this.content = in.readString();
        this.senderID = in.readInt();
        this.sendTime = in.readString();
        this.senderName = in.readString();
        this.senderIcon = in.readString();
        this.senderType = in.readInt();
        this.title = in.readString();
        this.typeID = in.readInt();
        this.readStatus = in.readInt();
        this.remark = in.readString();
        this.uuid = in.readString();
        this.org = in.readParcelable(OrgNode.class.getClassLoader());
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {

        @Override
        public final Notification createFromParcel(final Parcel source) {
            return new Notification(source);
        }

        @Override
        public final Notification[] newArray(final int size) {
            return new Notification[size];
        }
    };
}
