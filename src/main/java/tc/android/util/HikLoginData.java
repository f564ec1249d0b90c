/*
 * Holds login settings for a networked video device. It is built either from a JSON object whose
 * "Items" array lists ID/Value pairs, or restored from a Parcel. Every setting starts at a
 * built-in default, so a null object, a missing array or an unknown ID leaves the defaults in
 * place. userID is never taken from JSON: it starts at -1 and only travels through the Parcel.
 */
package tc.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class HikLoginData implements Parcelable {
	public static final Creator<HikLoginData> CREATOR = new Creator<HikLoginData>() {
		@Override
		public HikLoginData createFromParcel(final Parcel in) {
			return new HikLoginData(in);
		}
		@Override
		public HikLoginData[] newArray(final int size) {
			return new HikLoginData[size];
		}
	};
	
	
	
	private static final String Value = "Value";
	
	public final String ip, pass, user;
	public final int channel, PTZchan;
	public final int port;
	public int userID = -1;
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
	 * would misread every later field.
	 */
	private HikLoginData(final Parcel in) {
		ip = in.readString();
		port = in.readInt();
		user = in.readString();
		pass = in.readString();
		channel = in.readInt();
		PTZchan = in.readInt();
		userID = in.readInt();
	}
	
	public HikLoginData(final JSONObject obj) {
		final JSONArray items;
		items = obj==null ? null : obj.optJSONArray("Items");
		
		// 152: IP
		// 153: Port
		// 103: Channel
		// 201: User
		// 202: Passwd
		// 200: PTZ Channel
		
		String ip = "172.16.202.135";
		int port = 8000;
		String user = "admin";
		String pass = "12345";
		int channel = 1, ptzChan = 1;
		
		if (items!=null) {
			for (int index = 0, cnt = items.length(); index<cnt; ++index) {
				final JSONObject item = items.optJSONObject(index);
				if (item!=null) {
					// An item without "ID" gives 0 and matches no case. A later item with the same
					// ID overrides an earlier one, and a missing Value keeps the current setting.
					switch (item.optInt("ID")) {
						case 152: ip = item.optString(Value, ip); break;
						case 153: port = item.optInt(Value, port); break;
						case 202: pass = item.optString(Value, pass); break;
						case 201: user = item.optString(Value, user); break;
						case 103: channel = item.optInt(Value, channel); break;
						
						case 200: ptzChan = item.optInt(Value, ptzChan); break;
					}
				}
			}
		}
		
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.pass = pass;
		this.channel = channel;
		this.PTZchan = ptzChan;
	}
	
	@Override
	public String toString() {
		// Leaves out the user name and password.
		return "HikLoginData [ip="+ip+", channel="+channel+", userID="+userID+"]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(ip);
		dest.writeInt(port);
		dest.writeString(user);
		dest.writeString(pass);
		dest.writeInt(channel);
		dest.writeInt(PTZchan);
		dest.writeInt(userID);
	}
}
