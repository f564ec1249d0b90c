/*
 * Holds one sign-in place or record (coordinates, name, address, time, ids and type), serialisable
 * so it can travel in an Intent extra. Its static helpers build the form-parameter map for a
 * sign-in submission, loading the current user's data first when the user id still has its default
 * value, and create a Baidu map marker for a point.
 */
package tc.agri.registration.signin;

import Static.User;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;

import tc.agriculture.R;
import tc.util.IMEIUnit;

public class Location implements Serializable {

    double lat, lng;
    /**
     * Empty-string defaults keep the getters from returning null to views that call setText on
     * them.
     */
    String location = "", address = "", time = "";
    int signInSettingsID, signInType, signInRecordID, settingType;

    /**
     * Key names used in the submission map; longitude is sent as CoordinateX and latitude as
     * CoordinateY.
     */
    public static final String LNG = "CoordinateX", LAT = "CoordinateY", Location = "Location", SignInSettingsID = "SignInSettingsID",
            SignInType = "SignInType", SignInRecordID = "SignInRecordID", SettingType = "SettingType";

    /**
     * Builds parameters straight from a Baidu fix: type 0, settings id 0, setting type 0 and an
     * empty remark, with the fix's address string as the address.
     */
    public static final HashMap<String, Object> getLocationPara(Context context, BDLocation location) {
        return getLocationPara(context, 0, 0, location.getAddrStr(), location.getLongitude(), location.getLatitude(), "", 0);
    }

    /**
     * Sends the stored location name when the caller came from the registration list, otherwise
     * the street address; the coordinates, settings id and setting type come from the stored
     * record.
     */
    public static final HashMap<String, Object> getLocationPara(Context context, int type, boolean isFromRegistrationAct, Location location, String remark) {
        return getLocationPara(context, type, location.getSignInSettingsID(), isFromRegistrationAct ? location.getLocation() : location.getAddress(), location.getLng(), location.getLat(), remark, location.getSettingType());
    }

    /**
     * Loads user data only while UserID still equals the default, so the lookup happens at most
     * until a real id is set.
     */
    public static final void getCurrentUserId(Context context) {
        if (User.UserID == User.DEFAULT_USER_ID) User.getCurrtentUserData(context);
    }

    /**
     * Calls getCurrentUserId first so the UserID put at the end is the loaded one rather than the
     * default.
     */
    public static final HashMap<String, Object> getLocationPara(Context context, int type, int signInSettingsID, String address, double lng, double lat, String remark, int pSettingType) {
        getCurrentUserId(context);
        HashMap<String, Object> urlHashMap = new HashMap<>();
        urlHashMap.put(SettingType, pSettingType);
        urlHashMap.put(SignInType, type);
        urlHashMap.put(SignInSettingsID, signInSettingsID);
        urlHashMap.put("Address", address);
        urlHashMap.put(LNG, lng);
        urlHashMap.put(LAT, lat);
        // The Mobile entry is filled from IMEIUnit.getSystemImsi rather than from a phone-number
        // field.
        urlHashMap.put("Mobile", IMEIUnit.getSystemImsi(context));
        urlHashMap.put("Remark", remark);
        urlHashMap.put("UserID", User.UserID);
        return urlHashMap;
    }

    /**
     * Places the ic_position drawable as a marker icon at the given point.
     */
    public static final OverlayOptions getOverlayOptions(LatLng latLng) {
        return new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_position));
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSignInSettingsID() {
        return signInSettingsID;
    }

    public void setSignInSettingsID(int signInSettingsID) {
        this.signInSettingsID = signInSettingsID;
    }

    public int getSignInType() {
        return signInType;
    }

    public void setSignInType(int signInType) {
        this.signInType = signInType;
    }

    public int getSignInRecordID() {
        return signInRecordID;
    }

    public void setSignInRecordID(int signInRecordID) {
        this.signInRecordID = signInRecordID;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }
}
