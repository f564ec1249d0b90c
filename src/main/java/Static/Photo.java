/*
 * Holds one photo record: the paths of the full image and the thumbnail, capture point, status,
 * formatted date and time, device, point name and an optional Bitmap. The string constants name
 * the JSON keys, and newPhoto reads a record from a JSON object using them.
 */
package Static;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import unit.Date;

public class Photo {

	int PicPoint;
	int PicStatus;
	/**
	 * The date and time default to empty strings, while the other reference fields default to
	 * null.
	 */
	String CreateDate= "";
	String CreateTime = "";

	/**
	 * newPhoto never sets this, so it stays null until setBitmap is called.
	 */
	Bitmap bitmap;

	public final static String PHOTOPATH = "PhotoPath";//大图路径
	public final static String PHOTOID= "PhotoID";

	public final static String THUMBNAILPATHFORPHONEMID = "ThumbnailPathForPhoneMid";//小图路径
	public final static String CREATEDATE = "CreateDate";
	public final static String CREATETIME = "CreateTime";
	public final static String DeviceID = "DeviceID";
	public final static String DeviceName = "DeviceName";
	public final static String POINTNAME = "PointName";
	public final static String PICPOINT = "PicPoint";
	public final static String PICSTATUS = "PicStatus";


	private int PhotoID;
	private int deviceID;
	private String deviceName;

	String pho;
	String bigPho;
	String PointName;

	public int getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}
	public int getPicPoint() {
		return PicPoint;
	}
	public void setPicPoint(int picPoint) {
		PicPoint = picPoint;
	}
	public int getPicStatus() {
		return PicStatus;
	}
	public void setPicStatus(int picStatus) {
		PicStatus = picStatus;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getPhotoID() {
		return PhotoID;
	}
	public void setPhotoID(int photoID) {
		PhotoID = photoID;
	}
	public String getPho() {
		return pho;
	}
	public void setPho(String pho) {
		this.pho = pho;
	}
	public String getBigPho() {
		return bigPho;
	}
	public void setBigPho(String bigPho) {
		this.bigPho = bigPho;
	}
	public String getPointName() {
		return PointName;
	}
	public void setPointName(String pointName) {
		PointName = pointName;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	/**
	 * Formats the date and time through unit.Date and reads the other four keys with getString and
	 * getInt, which throw JSONException if any key is missing. The point name comes from the
	 * caller, not the JSON. PhotoID, device id, device name and bitmap stay at their defaults of 0
	 * or null.
	 */
	@NonNull
	public static final Photo newPhoto(JSONObject js, String pointName) throws JSONException, NullPointerException {
		Photo photo = new Photo();
		photo.setCreateDate(Date.getDateFormatMillis(js.getString(Photo.CREATEDATE)));
		photo.setCreateTime(Date.getTimeFormatNoSec(js.getString(Photo.CREATETIME)));
		photo.setBigPho(js.getString(Photo.PHOTOPATH));
		photo.setPho(js.getString(Photo.THUMBNAILPATHFORPHONEMID));
		photo.setPicPoint(js.getInt(Photo.PICPOINT));
		photo.setPointName(pointName);
		photo.setPicStatus(js.getInt(Photo.PICSTATUS));
		return photo;
	}
}
