/*
 * Models a push message that can be built from JSON, from chat text or from a Parcel, and written
 * back out as JSON or to a Parcel. The wire form uses integer codes. The JSON constructor maps
 * them to the MessageType, ContentType and MessageUserType enums through each enum's SparseArray
 * lookup, falling back to a default for unknown codes, and the int getters map them back for
 * serialization. Parcels store enum ordinals instead of codes. A static map keeps a count per
 * message type and group, which increaseAndGetCount raises and checkPushMessage resets.
 */
package tc.push;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

public final class PushMessage implements Parcelable {

    public static PushMessage fromJSON(final String json) {
        return JSON.parseObject(json, PushMessage.class);
    }

    public static final String MESSAGE_TYPE = "MsgType";
    /**
     * Excluded from JSON output as an enum; getMsgType below emits its integer code under the
     * MsgType key instead.
     */
    @JSONField(serialize = false)
    @NonNull
    public final MessageType msgType;
    @JSONField(name = MESSAGE_TYPE)
    public final int getMsgType() {
        return msgType.value;
    }

    public enum ContentType {
        CONTENT_TYPE_TEXT(0, "文本"),
        CONTENT_TYPE_PICTURE(1, "图片");

        /**
         * Maps each numeric code to its constant; the static block fills it after the constants
         * exist, so get works for every declared code.
         */
        @NonNull
        static final SparseArray<ContentType> valueMap = new SparseArray<>(values().length);

        static {
            for (ContentType type : values()) valueMap.append(type.value, type);
        }

        /**
         * Returns the constant whose code matches, or defaultValue for an unknown code: 1 gives
         * CONTENT_TYPE_PICTURE, 7 gives the default.
         */
        @NonNull
        static final ContentType get(final int contentType, @NonNull final ContentType defaultValue) {
            final ContentType type = valueMap.get(contentType);
            return type != null ? type : defaultValue;
        }

        private final String string;

        ContentType(final int value, @NonNull final String string) {
            this.value = value;
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }

        private final int value;
    }

    public static final String CONTENT_TYPE = "ContentType";
    @JSONField(serialize = false)
    @NonNull
    public final ContentType contentType;
    @JSONField(name = CONTENT_TYPE)
    public final int getContentType() {
        return contentType.value;
    }

    /**
     * Prefix that marks content as encoded image data in the CharSequence constructors.
     */
    public static final String base64Flag = "base64,";
    public static final String MESSAGE_CONTENT = "MsgContent";
    @JSONField(name = MESSAGE_CONTENT)
    @NonNull
    public final String msgContent;

    public static final String SENDER_ID = "SenderID";
    @JSONField(name = SENDER_ID)
    public final int senderID;

    public static final String SENDER_TYPE = "SenderType";
    @JSONField(serialize = false)
    @NonNull
    public final MessageUserType senderType;
    @JSONField(name = SENDER_TYPE)
    public final int getSenderType() {
        return senderType.value;
    }

    public static final String SENDER_NAME = "SenderName";
    @JSONField(name = SENDER_NAME)
    @NonNull
    public final String senderName;

    public static final String RECEIVER_ID = "ReceiverID";
    @JSONField(name = RECEIVER_ID)
    public final int receiverID;

    public static final String RECEIVER_TYPE = "ReceiverType";
    @JSONField(serialize = false)
    @NonNull
    public final MessageUserType receiverType;
    @JSONField(name = RECEIVER_TYPE)
    public final int getReceiverType() {
        return receiverType.value;
    }

    public static final String RECEIVER_NAME = "ReceiverName";
    @JSONField(name = RECEIVER_NAME)
    @NonNull
    public final String receiverName;

    public static final String IS_GROUP = "IsGroup";
    @JSONField(name = IS_GROUP)
    public final boolean isGroup;

    public static final String GROUP_ID = "GroupID";
    @JSONField(name = GROUP_ID)
    public final int groupID;

    public static final String GROUP_NAME = "GroupName";
    @JSONField(name = GROUP_NAME)
    @NonNull
    public final String groupName;

    /**
     * Used by fastjson when parsing; boxed parameters let absent keys arrive as null, which are
     * replaced by 0 or false. Unknown codes fall back to chat message, text and Organization.
     */
    @JSONCreator
    PushMessage(@JSONField(name = MESSAGE_TYPE) final int msgType,
                @JSONField(name = CONTENT_TYPE) final int contentType,
                @JSONField(name = MESSAGE_CONTENT) final String msgContent,
                @JSONField(name = SENDER_ID) final int senderID,
                @JSONField(name = SENDER_TYPE) final int senderType,
                @JSONField(name = SENDER_NAME) final String senderName,
                @JSONField(name = RECEIVER_ID) final Integer receiverID,
                @JSONField(name = RECEIVER_TYPE) final Integer receiverType,
                @JSONField(name = RECEIVER_NAME) final String receiverName,
                @JSONField(name = IS_GROUP) final Boolean isGroup,
                @JSONField(name = GROUP_ID) final Integer groupID,
                @JSONField(name = GROUP_NAME) final String groupName) {

        this.msgType = MessageType.get(msgType, MessageType.MSG_TYPE_CHAT_MESSAGE);
        this.contentType = ContentType.get(contentType, ContentType.CONTENT_TYPE_TEXT);
        // Concatenating with an empty string turns a null into the text "null" instead of leaving
        // the field null.
        this.msgContent = msgContent + "";
        this.senderID = senderID;
        this.senderType = MessageUserType.get(senderType, MessageUserType.Organization);
        this.senderName = senderName + "";
        this.receiverID = receiverID == null ? 0 : receiverID;
        // A missing ReceiverType becomes 0, which is Organization's code, so both absent and
        // unknown values yield Organization.
        this.receiverType = MessageUserType.get(receiverType == null ? 0 : receiverType, MessageUserType.Organization);
        this.receiverName = receiverName + "";
        this.isGroup = isGroup != null && isGroup;
        this.groupID = groupID != null ? groupID : 0;
        this.groupName = groupName + "";
    }

    public PushMessage(final CharSequence content) {
        msgType = MessageType.MSG_TYPE_CHAT_MESSAGE;
        msgContent = "" + content;
        // Picture only when the text starts with the base64 prefix and is longer than 20
        // characters; a null content becomes "null", fails the prefix test, and the short-circuit
        // keeps content.length() from being called on null.
        if (msgContent.startsWith(base64Flag) && content.length() > 20)
            contentType = ContentType.CONTENT_TYPE_PICTURE;
        else
            contentType = ContentType.CONTENT_TYPE_TEXT;
        senderID = 0;
        senderType = MessageUserType.User;
        senderName = "";
        receiverID = 0;
        receiverType = MessageUserType.User;
        receiverName = "";
        isGroup = false;
        groupID = 0;
        groupName = "";
    }

    /**
     * Builds a group chat message: the group ID and name fill both the receiver and group fields,
     * and the receiver type is Organization.
     */
    public PushMessage(final CharSequence content, final int groupID, final String groupName) {
        msgType = MessageType.MSG_TYPE_CHAT_MESSAGE;
        msgContent = String.valueOf(content);
        // As above, a null content becomes "null" through String.valueOf and never reaches
        // content.length().
        if (msgContent.startsWith(base64Flag) && content.length() > 20)
            contentType = ContentType.CONTENT_TYPE_PICTURE;
        else
            contentType = ContentType.CONTENT_TYPE_TEXT;
        senderID = 0;
        senderType = MessageUserType.User;
        senderName = "";
        this.receiverID = groupID;
        receiverType = MessageUserType.Organization;
        receiverName = String.valueOf(groupName);
        isGroup = true;
        this.groupID = groupID;
        this.groupName = String.valueOf(groupName);
    }

    @Override
    public String toString() {
        // JSON output uses the int getters and named fields, so it has the same keys the JSON
        // constructor reads.
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinals, not wire codes, so the field order must match the Parcel
        // constructor, and reordering enum constants changes what a written ordinal reads back as.
        dest.writeInt(this.msgType.ordinal());
        dest.writeInt(this.contentType.ordinal());
        dest.writeString(this.msgContent);
        dest.writeInt(this.senderID);
        dest.writeInt(this.senderType.ordinal());
        dest.writeString(this.senderName);
        dest.writeInt(this.receiverID);
        dest.writeInt(this.receiverType.ordinal());
        dest.writeString(this.receiverName);
        dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.groupID);
        dest.writeString(this.groupName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; an ordinal outside an enum's
     * range throws ArrayIndexOutOfBoundsException.
     */
    protected PushMessage(Parcel in) {
        int tmpMsgType = in.readInt();
        this.msgType = MessageType.values()[tmpMsgType];
        int tmpContentType = in.readInt();
        this.contentType = ContentType.values()[tmpContentType];
        this.msgContent = in.readString();
        this.senderID = in.readInt();
        int tmpSenderType = in.readInt();
        this.senderType = MessageUserType.values()[tmpSenderType];
        this.senderName = in.readString();
        this.receiverID = in.readInt();
        int tmpReceiverType = in.readInt();
        this.receiverType = MessageUserType.values()[tmpReceiverType];
        this.receiverName = in.readString();
        this.isGroup = in.readByte() != 0;
        this.groupID = in.readInt();
        this.groupName = in.readString();
    }

    public enum MessageType {
        MSG_TYPE_SENSOR_WARNING(10, "设备报警"),
        MSG_TYPE_STOCK_WARNING(18, "库存提醒"),
        MSG_TYPE_BUSINESS_NOTICE(20, "业务提醒"),
        MSG_TYPE_SYSTEM_NOTICE(40, "平台公告"),
        MSG_TYPE_TASK(100, "任务"),
        MSG_TYPE_CHAT_MESSAGE(120, "交流咨询"),
        MSG_TYPE_TENDERING(200, "招标信息");

        /**
         * Same code-to-constant table as in ContentType; here 20 maps to MSG_TYPE_BUSINESS_NOTICE,
         * while an unlisted code such as 30 returns null, so get uses the default.
         */
        @NonNull
        private static final SparseArray<MessageType> valueMap = new SparseArray<>(values().length);

        static {
            for (MessageType type : values()) valueMap.append(type.value, type);
        }

        @NonNull
        static final MessageType get(final int msgType, @NonNull final MessageType defaultValue) {
            final MessageType type = valueMap.get(msgType);
            return type != null ? type : defaultValue;
        }

        private final String string;

        MessageType(final int value, @NonNull final String string) {
            this.value = value;
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }

        private final int value;
    }

    public enum MessageUserType {
        Organization(0, "组织"),
        User(1, "用户"),
        Device(2, "设备"),
        Platform(9, "平台"),
        CustomerService(20, "客服");

        @NonNull
        static final SparseArray<MessageUserType> valueMap = new SparseArray<>(values().length);

        static {
            for (MessageUserType type : values()) valueMap.append(type.value, type);
        }

        /**
         * Looks up by user-type code: 9 gives Platform, and any unlisted code such as 5 gives
         * defaultValue.
         */
        @NonNull
        static final MessageUserType get(final int contentType, @NonNull final MessageUserType defaultValue) {
            final MessageUserType type = valueMap.get(contentType);
            return type != null ? type : defaultValue;
        }

        private final String string;

        MessageUserType(final int value, @NonNull final String string) {
            this.value = value;
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }

        private final int value;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, as Parcelable requires
     * of a public static CREATOR field.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    /**
     * Process-wide counts shared by every instance, keyed by the message type's display text
     * followed by the group ID.
     */
    private static final Map<String, Integer> counts = new HashMap<>();

    public static void checkPushMessage(@NonNull final Context context, @NonNull final Intent intent) {
        // The extra is looked up under this class's fully qualified name; when present, its key's
        // count is reset to 0, so the next increaseAndGetCount returns 1.
        final PushMessage pushMessage = intent.getParcelableExtra(PushMessage.class.getName());
        if (pushMessage != null) {
            counts.put(pushMessage.msgType.string + pushMessage.groupID, 0);
            final int orgID = pushMessage.groupID;
        }
    }

    /**
     * Raises this message's count and returns the new value: a key seen for the first time returns
     * 1, then 2, 3 and so on until checkPushMessage resets it.
     */
    public int increaseAndGetCount() {
        final String key = msgType.string + groupID;
        Integer count = counts.get(key);
        if (count == null)
            count = 1;
        else
            count = count + 1;
        counts.put(key, count);
        return count;
    }
}
