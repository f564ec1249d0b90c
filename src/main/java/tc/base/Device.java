/*
 * Holds one immutable device record built from a JSON object through the annotated creator, with
 * absent fields filled from the matching DeviceType or fixed placeholders. setValue copies a
 * record with a new reading and keeps everything else, including the creation time. getDeviceValue
 * and getValueTextColor turn the online flag, state code and reading into display text and colour
 * with one priority: surveillance, then offline, then alert or exception, then the plain reading.
 * Identity is the device id alone, in equals, hashCode and toJSONString. Parcel writing and
 * reading must keep one field order.
 */
package tc.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import tc.app.Application;

public final class Device implements Parcelable, JSONAware {

    public final int deviceID;
    public final int type;
    /**
     * State code: 6 means alerting, anything above 6 an exception, and 1 or 2 working, per the
     * predicates below.
     */
    public final int state;
    /**
     * Only 1 counts as online; every other value, including 0, makes isOffline true.
     */
    public final int online;
    @NonNull
    public final String name;
    @NonNull
    public final String stateName;
    @NonNull
    public final String value;
    @NonNull
    public final String unit;
    public final double x;
    public final double y;
    /**
     * Milliseconds of elapsedRealtime taken when the JSON creator ran; setValue and parcelling
     * carry it unchanged.
     */
    public final long timestamp;
    public final int subType;

    @JSONCreator
    public Device(
            @JSONField(name = DEVICE_ID) int deviceID,
            @JSONField(name = DEVICE_TYPE_ID) int typeID,
            @JSONField(name = DEVICE_STATE) int state,
            @JSONField(name = DEVICE_ONLINE) int online,
            @JSONField(name = DEVICE_NAME) String name,
            @JSONField(name = DEVICE_STATE_NAME) String stateName,
            @JSONField(name = SENSOR_CURRENT_VALUE) String value,
            @JSONField(name = SENSOR_VALUE_UNIT) String unit,
            @JSONField(name = "CoordinateX") @Nullable Double x,
            @JSONField(name = "CoordinateY") @Nullable Double y,
            @JSONField(name = DEVICE_SUB_TYPE) Integer subType) {
        // Unknown type ids resolve to DeviceType.Unknown, so the defaults below still work: a
        // record with typeID 1 and no name gets "空温设备" and unit "°C".
        final DeviceType type = DeviceType.valueOf(typeID);
        this.deviceID = deviceID;
        this.type = typeID;
        this.state = state;
        this.online = online;
        this.name = null == name ? type.shortName + "设备" : name;
        this.stateName = null == stateName ? "" : stateName;
        // A missing reading becomes "--", which hasException then reports as an error.
        this.value = null == value ? SENSOR_ERROR_VALUE : value;
        this.unit = null == unit ? type.defaultUnit : unit;
        // Absent coordinates default to 0 rather than staying null, so the double fields are
        // always set.
        this.x = null == x ? 0 : x;
        this.y = null == y ? 0 : y;
        this.timestamp = SystemClock.elapsedRealtime();
        this.subType = null == subType ? 0 : subType;
    }

    /**
     * Copies every field except the reading; the timestamp is kept, so it marks when the record
     * was first built, not when its value last changed.
     */
    private Device(Device from, String value) {
        this.timestamp = from.timestamp;
        this.deviceID = from.deviceID;
        this.type = from.type;
        this.subType = from.subType;

        this.state = from.state;
        this.online = from.online;

        this.x = from.x;
        this.y = from.y;

        this.name = from.name;
        this.stateName = from.stateName;

        this.value = (null == value ? SENSOR_ERROR_VALUE : value);
        this.unit = from.unit;
    }

    /**
     * Leaves this record unchanged and returns a new one; a null value is stored as "--".
     */
    public Device setValue(String value) {
        return new Device(this, value);
    }

    public static final String DEVICE_ID = "DeviceID";
    public static final String DEVICE_NAME = "DeviceName";
    public static final String DEVICE_TYPE_ID = "DeviceTypeID";
    public static final String DEVICE_SUB_TYPE = "DeviceTypeMore";
    public static final String DEVICE_STATE = "RunStatus";
    public static final String DEVICE_STATE_NAME = "DeviceStateName";
    public static final String DEVICE_ONLINE = "ContactStatus";
    public static final String SENSOR_CURRENT_VALUE = "LastValue";
    public static final String SENSOR_VALUE_UNIT = "Unit";
    public static final String SENSOR_ERROR_VALUE = "--";

    @NonNull
    public String getDeviceValue() {
        // The checks run in order, so offline wins over an exception: an offline device with state
        // 7 shows stateName, or "不在线" if that is empty, never "--". An online device in state 1
        // with value "23.5" and unit "°C" shows "23.5°C"; surveillance devices always show an
        // empty string.
        return isSurveillance() ? "" :
                isOffline() ? TextUtils.isEmpty(stateName) ? "不在线" : stateName :
                        hasException() ? TextUtils.isEmpty(stateName) ? SENSOR_ERROR_VALUE : stateName :
                                value + unit;
    }

    @ColorRes
    private int valueTextColor() {
        // Offline gets the accent colour; alerting (state 6) or an exception gets orange; any
        // other case gets the primary text colour.
        return isOffline() ? tc.base.chart.R.color.colorAccent : isAlerting() || hasException() ? android.R.color.holo_orange_light : android.R.color.primary_text_light;
    }

    @ColorInt
    public int getValueTextColor() {
        // Resolves the colour resource id to an ARGB int through the app-wide Resources.
        return Application.appResources().getColor(valueTextColor());
    }

    public boolean isSurveillance() {
        return type == DeviceType.Surveillance.typeID;
    }

    public boolean isOffline() {
        return online != 1;
    }

    public boolean isAlerting() {
        return state == 6;
    }

    public boolean hasException() {
        // State 6 alone is an alert, not an exception; a reading of "--" counts as an exception
        // whatever the state.
        return state > 6 || SENSOR_ERROR_VALUE.equals(value);
    }

    public boolean isWorking() {
        return state == 1 || state == 2;
    }

    @Override
    public boolean equals(Object object) {
        // Two records are equal when their device ids match, even if reading or state differ, so
        // sets and maps keep one entry per device.
        return object == this || !(null == object || !(object instanceof Device)) && ((Device) object).deviceID == deviceID;
    }

    @Override
    public int hashCode() {
        return deviceID;
    }

    @Override
    public String toString() {
        return "Device{" +
                "id=" + deviceID +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", unit='" + unit + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", online=" + online +
                '}';
    }

    @Override
    public String toJSONString() {
        // Serialises a device to its bare id, e.g. deviceID 12 becomes the JSON number 12, so a
        // list of devices serialises to a list of ids.
        return String.valueOf(deviceID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the reads in the Parcel constructor exactly.
        dest.writeInt(this.deviceID);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeInt(this.online);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeString(this.name);
        dest.writeString(this.stateName);
        dest.writeString(this.value);
        dest.writeString(this.unit);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.subType);
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected Device(Parcel in) {
        this.deviceID = in.readInt();
        this.type = in.readInt();
        this.state = in.readInt();
        this.online = in.readInt();
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.name = in.readString();
        this.stateName = in.readString();
        this.value = in.readString();
        this.unit = in.readString();
        this.timestamp = in.readLong();
        this.subType = in.readInt();
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
