/*
 * Plain record of a flow structure with id, name, type and status, read from JSON by fastjson and
 * sent between components as a Parcelable.
 */
package tc.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class FlowStruct implements Parcelable {

    private static final String TAG = "FlowStruct";

    public static final String ID = "FlowStructID";
    public static final String NAME = "FlowStructName";
    public static final String STATUS = "FlowStructStatus";
    public static final String TYPE = "StructType";
    
    @JSONField(name = ID) public final int id;
    @JSONField(name = NAME) public final String name;
    @JSONField(name = TYPE) public final int type;
    @JSONField(name = STATUS) public final int status;

    /**
     * Missing numeric keys become 0, while a missing name stays null.
     */
    @JSONCreator
    public FlowStruct(@JSONField(name = FlowStruct.ID) Integer ID,
                      @JSONField(name = NAME) String Name,
                      @JSONField(name = TYPE) Integer Type,
                      @JSONField(name = STATUS) Integer Status) {
        id = ID == null ? 0 : ID;
        name = Name;
        type = Type == null ? 0 : Type;
        status = Status == null ? 0 : Status;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match FlowStruct(Parcel): id, name, type, status.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(status);
    }

    private FlowStruct(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        status = in.readInt();
    }

    public static final Creator<FlowStruct> CREATOR = new Creator<FlowStruct>() {
        @Override
        public FlowStruct createFromParcel(Parcel source) {
            return new FlowStruct(source);
        }

        @Override
        public FlowStruct[] newArray(int size) {
            return new FlowStruct[size];
        }
    };
}
