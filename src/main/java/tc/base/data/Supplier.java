package tc.base.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供应商: its name and the certificate it supplied, both as given and possibly null.
 */
public final class Supplier implements Parcelable {

    @SuppressWarnings("unused")
    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            return new Supplier(in.readString(), in.readString());
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };

    public final String name;

    public final String cert;

    public Supplier(String name, String cert) {
        this.name = name;
        this.cert = cert;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by CREATOR.
        dest.writeString(name);
        dest.writeString(cert);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
