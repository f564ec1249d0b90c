/*
 * Runs a sign-in screen: a blinking clock, a paged pull-to-refresh list of the user's past sign-in
 * records from a GPS web service, and a one-shot location fix that leads to the next sign-in step.
 * At startup initView lays out the list, starts the clock and loads the first page;
 * otherStateFinish parses the reply through setData, which also sorts the records. Location comes
 * after permissions: onStart checks them on API 23 and up, and initLocation then creates mClient.
 * A tap on the sign-in button goes through setOnClickRegistration and onRegistration, which
 * request a fix and arm a three-minute timeout. The listener passes a usable fix to
 * sendLocationResult, which matches it to an address on the server and opens the mark or detail
 * screen. The list, adapter, client, isShowToast and the static flags of RegistrationMarkAct are
 * the state shared between these steps.
 */
package tc.agri.registration.signin;

import Static.User;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dalvenix.fruitfarm.MainAct;
import com.dalvenix.fruitfarm.MainListAdapter;
import com.dalvenix.fruitfarm.msg.FilterRec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import net.DataAsyn;
import net.DataThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tc.agri.registration.leave.LeaveActivity;
import tc.agri.registration.service.Service;
import tc.agri.registration.traval.TravalActivity;
import tc.agriculture.R;
import tc.rxjava2.Disposables;

import unit.LocationUnit;
import unit.NetUnit;
import unit.pullList.PullToGetDataTask;
import unit.pullList.PullToRefreshBase;
import unit.pullList.PullToRefreshListView;

/**
 * Hosts the sign-in screen and handles long presses on the record list, which offer to delete a
 * record.
 */
public class RegistrationAct extends MainAct implements
		AdapterView.OnItemLongClickListener {
	ListView regListView;
	PullToRefreshListView regRefreshListView;
	TextView timeTextView,dateTextView;
	TextView dialogTextView;
	/**
	 * The two formats differ only in the colon, so switching between them every tick makes the
	 * clock's separator blink.
	 */
	SimpleDateFormat tempTimeShow, tempTimeHide;
	/**
	 * Drives getTimeRunnable once a second; stopTime removes its pending callback.
	 */
	Handler timeHandler;
	/**
	 * Assigned only in initLocation, so it stays null until every requested permission is granted,
	 * or until onStart runs below API 23; onRegistration checks for null.
	 */
	public LocationClient mClient;
	/**
	 * True only during a sign-in the user started, so listener failures appear as toasts instead
	 * of only being logged; the listener clears it after each non-null result.
	 */
	public boolean isShowToast = false;
	ListRegistrationAdapter adapter;
	/**
	 * Records currently shown, newest first; the adapter, the refresh task and the delete handler
	 * all use it, and the delete handler indexes it by list position.
	 */
	ArrayList<Location> locations;
	private ImageView imageViewFlagLeave,imageViewFlagTraval;
	/**
	 * Setup runs in this order: layout, list and refresh listener, clock, then the first page of
	 * records and the unread badges.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.registration);
		setTitle(mResources.getString(R.string.sigin));
		dialogTextView = (TextView) findViewById(R.id.TextViewDialog);
		// pull 控件
		regRefreshListView = (PullToRefreshListView) findViewById(R.id.listViewReg);
		regListView = regRefreshListView.getRefreshableView();
		regListView.setDivider(null);
		setListSelector(regListView);
		// Only a pull up does work; it hands the current list and adapter to GetDataTask, which
		// fetches the next page.
		regRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefreshUpToRefresh() {// 刷新动作
				 new GetDataTask(mContext, regRefreshListView,
						adapter, regListView,locations).execute();

			}

			@Override
			public void onRefreshDownToRefresh() {
			}
		});
		regListView.setOnItemLongClickListener(this);

		timeTextView = (TextView) findViewById(R.id.textViewTime);
		dateTextView = (TextView) findViewById(R.id.textViewDate);
		imageViewFlagLeave = (ImageView) findViewById(R.id.imageViewFlagLeave);
		imageViewFlagTraval = (ImageView) findViewById(R.id.imageViewFlagTraval);

		tempTimeShow = new SimpleDateFormat("HH:mm");
		tempTimeHide = new SimpleDateFormat("HH mm");
		timeHandler = new Handler();
		// A zero delay draws the clock at once; after that the runnable reposts itself every
		// second.
		timeHandler.postDelayed(getTimeRunnable, 0);
		getData();
		getState();
	}
	/**
	 * The map SDK is initialized before super.onStart; from API 23 the location client is built
	 * only once the permission check passes.
	 */
	@Override
	protected void onStart() {
		SDKInitializer.initialize(getApplicationContext());
		super.onStart();
		if (Build.VERSION.SDK_INT >= 23) {
			showContacts(timeTextView);
		} else {
			initLocation();
		}
	}
	/**
	 * Request code matched in onRequestPermissionsResult to tell this request apart from others.
	 */
	private static final int REQUEST_CONTACTS = 1001;
	/**
	 * All four are requested together, and the location client is built only when every one of
	 * them is granted.
	 */
	private String[] permissions= new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};
	/**
	 * If any of the four permissions is missing, it asks for all four again; otherwise it creates
	 * the location client straight away.
	 */
	public void showContacts(View v) {
		Log.i(TAG, "Show contacts button pressed. Checking permissions.");
		// Verify that all required permissions have been granted.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				||
				ActivityCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED
				||
				ActivityCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED
				||
				ActivityCompat.checkSelfPermission(this,
						Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED
				) {
			Log.i(TAG, "Contact permissions has NOT been granted. Requesting permissions.");
			requestContactsPermissions(v);
		} else {
			// Permissions have been granted. Set up the location client.
			Log.i(TAG, "Contact permissions have already been granted. Displaying contact details.");
			initLocation();
		}
	}

	private void requestContactsPermissions(View v) {
		ActivityCompat.requestPermissions(this, permissions,REQUEST_CONTACTS);
	}

	/**
	 * Results for other request codes go to the superclass. If any permission is denied, nothing
	 * is created, and onRegistration will ask again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_CONTACTS) {
			// Request for location permissions.
			if (PermissionUtil.verifyPermissions(grantResults)) {
				initLocation();
			}
		} else {
			super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	}

	/**
	 * Holds one helper that turns a grant-result array into a single yes or no.
	 */
	public static class PermissionUtil{
		/**
		 * Check that all given permissions have been granted by verifying that each entry in the
		 * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
		 *
		 * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
		 */
		public  static boolean verifyPermissions(int[] grantResults) {
			// At least one result must be checked.
			if(grantResults.length < 1){
				// An empty array counts as not granted, so a cancelled request never builds the
				// location client.
				return false;
			}

			// Verify that each required permission has been granted, otherwise return false.
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		}
	}
	/**
	 * 判断WIfi
	 * @param context
	 * @return
	 */
	public static boolean isWiFiActive(Context context) {
		// Wi-Fi counts as active only when it is enabled and has a non-zero IP address, so enabled
		// but unconnected Wi-Fi returns false; missing connection info is treated as address 0.
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mWifiManager.getConnectionInfo();
		int ipAddress = info == null ? 0 : info.getIpAddress();
		return mWifiManager.isWifiEnabled() && ipAddress != 0;

	}

	/**
	 * Above API 23 it reads the location mode and treats a missing setting as off; at API 23 and
	 * below, any non-empty list of allowed providers means on.
	 */
	public boolean isLocationEnabled() {
		boolean isOpen = true;
		if (Build.VERSION.SDK_INT > 23) {
			try {
				int location = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
				isOpen = location != Settings.Secure.LOCATION_MODE_OFF;
			} catch (Settings.SettingNotFoundException e) {
				isOpen = false;
				e.printStackTrace();
			}
		} else {
			//6.0及以下，通过获取可用位置的提供者，判断是否开启了位置
			String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			isOpen = !TextUtils.isEmpty(locationProviders);
		}
		return isOpen;
	}
	@Override
	protected void getData() {
		super.getData();
		// Always requests page 1 with ten records for the current user. Without a connection only
		// the error text is shown, and the list stays as it was.
		if (NetUnit.isConnect(RegistrationAct.this)) {
			urlString = "http://203.0.113.10:8003/GpsService.svc/GetSignInRecordByDate";
			urlHashMap = getParam(1);
			exGetHandleData(urlString, urlHashMap, OTHER_STATE_FINISH_NO_SHOW_DIALOG);
		}else{
			dialogTextView.setText(R.string.netError);
		}
	}

	@Override
	protected void otherStateFinish(JSONObject pDataObject) {
		super.otherStateFinish(pDataObject);
		JSONArray items;
		try {
			items = pDataObject.getJSONArray("Items");
			int total = 0;
			if (!pDataObject.get("Total").equals(null)) {// 设置总数据量
				total = Integer.parseInt(pDataObject.getString("Total"));
			}
			regRefreshListView.setCount(total);
			locations = setData(items);
			if (locations.size() > 0) {
				dialogTextView.setVisibility(View.GONE);
				adapter = new ListRegistrationAdapter(RegistrationAct.this, locations);
				regListView.setAdapter(adapter);
			} else {
				dialogTextView.setText("无签到记录");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dialogTextView.setText("签到记录加载失败!");
		}
	}
	/**
	 * Paging task for pulls: parsing reuses the activity's setData, and the parameters take the
	 * list's current page index with a page size of ten.
	 */
	public class GetDataTask extends PullToGetDataTask {
		public GetDataTask(Context mContext,
				PullToRefreshListView refreshListView,
				MainListAdapter pAdapter, ListView pListView,ArrayList<Location> locations){
			super(mContext, refreshListView, pAdapter, pListView, locations);
		}
		@Override
		public ArrayList loadData(JSONArray pDataArray) throws JSONException {
			return RegistrationAct.this.setData(pDataArray);
		}
		@Override
		public void setUrlParam(Object... pValues) throws JSONException {
			url = "http://203.0.113.10:8003/GpsService.svc/GetSignInRecordByDate";
			urlHashMap = RegistrationAct.getParam(mRefreshListView.getPageIndex());
		}
	}
	/**
	 * Builds one Location per item. As a side effect it sets RegistrationMarkAct.isTodaySigned as
	 * soon as any item is a SignOn record from today; it never sets the flag back to false.
	 */
	ArrayList<Location> setData(JSONArray dataItems) throws JSONException {
		JSONObject tmpObject;
		Location tmpLocation;
		ArrayList<Location> tmpLocations = new ArrayList<Location>();
		for (int i = 0; i < dataItems.length(); i++) {
			tmpObject = dataItems.getJSONObject(i);
			tmpLocation = new Location();
			tmpLocation.setTime(unit.Date.getDateTimeFormatNoSec(tmpObject.getString("SignInTime")));
			tmpLocation.setAddress(tmpObject.getString("SignInAddress"));
			tmpLocation.setSignInType(tmpObject.getInt("SignInType"));
			tmpLocation.setSignInRecordID(tmpObject.getInt("SignInRecordID"));
			tmpLocations.add(tmpLocation);
			if (!RegistrationMarkAct.isTodaySigned&&unit.Date.isToday(tmpLocation.getTime())&&tmpLocation.getSignInType()==RegistrationMarkAct.SignOn) {
				RegistrationMarkAct.isTodaySigned = true;
			}
		}
		// Compares the formatted time strings in reverse, so the string that sorts later comes
		// first; only the records of this one response are sorted.
		Collections.sort(tmpLocations, new Comparator<Location>() {
			@Override
			public int compare(Location location1, Location location2) {
				String time1 = location1.getTime(), time2 = location2.getTime();//按照签到时间排序
				return time2.compareTo(time1);
			}
		});
		return tmpLocations;
	}
	/**
	 * For example, getParam(2) yields UserID of the current user, empty BeginDate and EndDate,
	 * PageNumber 2, PageSize 10 and IsTrajectory "false".
	 */
	public static final HashMap<String, Object> getParam(int pPageIndex) {
		return getParam(User.UserID, false, "", "", pPageIndex, 10);
	}

	public static final HashMap<String, Object> getParam(int uId,
			boolean isTrajectory, String start, String end, int pPageIndex,
			int pSize) {
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		tmp.put("UserID", uId);// 综合信息
		tmp.put("BeginDate", start);
		tmp.put("EndDate", end);
		tmp.put("PageNumber", pPageIndex);
		tmp.put("PageSize", pSize);
		// The flag is sent as the text "true" or "false", not as a boolean.
		tmp.put("IsTrajectory", isTrajectory ? "true" : "false");
		return tmp;
	}

	void startHideDialogOnTime() {// 定位超时后隐藏对话框
		// 1000 * 60 * 3 = 180000 ms; if no fix cancels it first, runnable closes the dialog and
		// shows the retry message.
		reHandler.postDelayed(runnable, 1000 * 60 * 3);
	}

	private static final int ACTION_LOCATION_SOURCE_SETTINGS = 1002;

	/**
	 * Above API 23 with no active Wi-Fi, a disabled location setting blocks the sign-in and offers
	 * the system location settings instead, and the user must tap again after coming back. With
	 * active Wi-Fi the location setting is not checked.
	 */
	public void setOnClickRegistration(View view) {
		boolean isCan=true;
		if (NetUnit.isConnect(RegistrationAct.this)) {
			if (Build.VERSION.SDK_INT > 23 && !isWiFiActive(RegistrationAct.this)) {//7.0以上，增加是否开启WiFi和GPS
				if (!isLocationEnabled()) {
					isCan = false;
					new MaterialDialog.Builder(RegistrationAct.this)
							.title("温馨提示")
							.content("打开GPS和WIFI开关，获取精准定位")
							.negativeText("取消").negativeColor(Color.GRAY)
							.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
								}
							})
							.positiveText("去开启").positiveColor(Color.BLUE)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivityForResult(settingsIntent, ACTION_LOCATION_SOURCE_SETTINGS);
								}
							})
							.theme(Theme.LIGHT)
							.show();
				}

			}
			if (isCan) {
				onRegistration();
			}
		}else {
			Toast.makeText(RegistrationAct.this,
					mResources.getString(R.string.locationNetError),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void onRegistration() {
		if (mClient == null) {// 未授权时定位客户端尚未创建，重新请求权限
			showContacts(timeTextView);
			return;
		}
		// The dialog is shown before the request, so hide() on any later path closes it.
		showDialog(LOCATION_STATE);
		isShowToast = true;
		if (!mClient.isStarted()) {// 检测连接设置参数
			mClient.start();
		}
		// A result of 6 ends the attempt at once with a toast; for other results the listener
		// delivers the outcome.
		int requestResult = mClient.requestLocation();
		if (requestResult == 6) {
			showToast("定位的间隔时间过短，请稍后再试");
			hide();
		}
		startHideDialogOnTime();
	}

	/**
	 * 筛选功能
	 * @param view
	 */
	public void Show(View view) {
		// Opens the record filter set to filter by employee, with an empty typeRe, and expects no
		// result back.
		Intent intent = new Intent(mContext, FilterRec.class);
		intent.putExtra("type", FilterRec.FilterType.Employees.ordinal());// 包含该参数说明，按员工筛选
		intent.putExtra("typeRe", "");
		startActivity(intent);

	}
	@Override
	protected void ReflashOp(Intent data) throws ClassNotFoundException {
		super.ReflashOp(data);
		if (data != null && (data.getBooleanExtra("Location", false))) {
			getData();
		}
	}
	void stopTime() {
		timeHandler.removeCallbacks(getTimeRunnable);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the clock after the back navigation has been handed to the superclass.
		stopTime();
	}
	Handler reHandler = new Handler();
	/**
	 * Timeout task scheduled by startHideDialogOnTime and cancelled by sendLocationResult; it
	 * closes the location dialog and shows the retry message.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			hide();
			reHandler.removeCallbacks(runnable);
			showToast(R.string.locationAgainError);
		}
	};

	/**
	 * Asks the user to confirm deletion of the record at position, showing its time and address.
	 * On confirm it sends the record's ID to the delete service. StatusText is always shown, but
	 * the same index is removed from locations and the adapter refreshed only when Status is
	 * positive.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		showMyDialog("删除该记录", locations.get(position).getTime() + "-"
				+ locations.get(position).getAddress(),
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
						urlHashMap.put("SignInRecordID", locations.get(position).getSignInRecordID());
						new DataAsyn(mContext) {
							@Override
							public void setData(JSONObject pDataObject)
									throws JSONException {
								int status = pDataObject.getInt("Status");
								showToast(pDataObject.getString("StatusText"));
								if (status > 0) {
									locations.remove(position);
									adapter.notifyDataSetChanged();
								}
							}
						}.execute(urlHashMap,
								"http://203.0.113.10:8003/GpsService.svc/DeleteSignInRecordByID");
						dialog.dismiss();
					}
				});
		return false;
	}

	/**
	 * Switches format on each tick, so the colon shows one second and is blank the next; it also
	 * rewrites the date line. Reposting itself keeps the one-second rhythm.
	 */
	Runnable getTimeRunnable = new Runnable() {
		@Override
		public void run() {
			Date tmpDate = new Date();
			String timeStr;
			if (isShowHide) {
				timeStr = tempTimeHide.format(tmpDate).toString();
			} else {
				timeStr = tempTimeShow.format(tmpDate).toString();
			}
			isShowHide = !isShowHide;
			timeTextView.setText(timeStr);
			timeHandler.postDelayed(this, 1000);
			dateTextView.setText(unit.Date.getDateForMat().format(tmpDate));
		}
	};
	/**
	 * Starts false, so the first tick shows the colon.
	 */
	boolean isShowHide;

	@Override
	public void onBack(View view) {
		super.onBack(view);
		if (mClient != null && mClient.isStarted()) {
			mClient.stop();
		}
	}

	
	/**
	 * 接收定位结果
	 */
	public void sendLocationResult(final BDLocation location) {
		reHandler.removeCallbacks(runnable);
		if (mClient.isStarted()) {// 拿到定位的值取消连接，防止取值太多次
			mClient.stop();
		}
		if (location!=null) {
			HashMap<String, Object> urlHashMap = new HashMap<String, Object>();
			urlHashMap.put("UserID", User.UserID);// 综合信息
			// Longitude goes in CoordinateX and latitude in CoordinateY.
			urlHashMap.put("CoordinateX", location.getLongitude());
			urlHashMap.put("CoordinateY", location.getLatitude());
			new DataThread(mContext, "http://203.0.113.10:8003/GpsService.svc/GetMatchAddress", urlHashMap,
					new DataThread.DataThreadCallBack() {
						@Override
						public void exe(JSONObject pDataObject)
								throws JSONException {
							final String sigName = pDataObject.getString("SignInAddress");// 返回的地址中的签到位置
							Location tmpLocation = new Location();
							tmpLocation.setLat(location.getLatitude());
							tmpLocation.setLng(location.getLongitude());
							tmpLocation.setAddress(location.getAddrStr());
							// The setting ID and type are copied only when the reply names a
							// matched setting; otherwise the Location keeps its defaults for them.
							if (!pDataObject.isNull("SignInSettingsID")) {
								tmpLocation.setSignInSettingsID(pDataObject.getInt("SignInSettingsID"));// 匹配签到配置的编号
								tmpLocation.setSettingType(pDataObject.getInt("SettingType"));// 签到类型
							}
							tmpLocation.setLocation(sigName);
							Intent intent = new Intent();
							intent.putExtra("Location", tmpLocation);
							hide();
							// A fix at 0,0 with an empty address counts as no fix: it only shows
							// the retry message and opens no screen.
							if (tmpLocation.getLat() == 0
									&& tmpLocation.getLng() == 0
									&& tmpLocation.getAddress().length() == 0) {
								// 点击定位时返回的结果，给定时器作用
								showToast(mResources.getString(R.string.locationAgainError));

							} else {
								if (sigName.equals("")) {
									RegistrationMarkAct.isFineSigned = false;
									intent.setClass(RegistrationAct.this.mContext,
											RegistrationDetailAct.class);
								} else {
									RegistrationMarkAct.isFineSigned = true;
									intent.setClass(RegistrationAct.this.mContext,
											RegistrationMarkAct.class);
									MainAct.isShowEnter = false;
								}
								startActivityForResultByFlagToReflash(intent);
							}
						}
					}).start();
		}else {
			hide();
		}
	}

	/**
	 * Builds a new client with GPS on, bd09ll coordinates and full address details. A scan span of
	 * 0 gives one fix per request, so onRegistration starts the client and requests a fix each
	 * time.
	 */
	void initLocation() {
		LocationClientOption mOption = new LocationClientOption();
		mOption.setOpenGps(true);
		mOption.setCoorType("bd09ll"); // 设置坐标类型
		mOption.setAddrType("all");// 设置地址信息，仅限高音支持无gps的时候支持国测局经纬度
		mOption.setScanSpan(0); // 设置定位模式，小于1秒则一次定位,大于等于1秒则定时定位
		mClient = new LocationClient(this, mOption);
		mClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on every callback keeps each request to a single result.
				mClient.stop();
				if (location == null) {
					// When the user has not started an attempt, a null result is only logged.
					if (!isShowToast) {
						LocationUnit.print("location null,try again", true);
						return;
					}
					Toast.makeText(getApplicationContext(),
							R.string.locationAgainError, Toast.LENGTH_SHORT)
							.show();
					isShowToast = false;
					return;
				}
				int errorCode = location.getLocType();
				// Only GPS and network fixes go on to sendLocationResult. An offline network
				// failure during a user attempt shows a toast and passes null to close the dialog;
				// every other type is only logged.
				if (!(errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation)) {
					if (errorCode == BDLocation.TypeOffLineLocationNetworkFail) {
						if (isShowToast) {
							Toast.makeText(getApplicationContext(), "定位失败，请将网络关闭再重新打开试试！",
									Toast.LENGTH_SHORT).show();
							sendLocationResult(null);
						} else {
							mClient.stop();
							LocationUnit.print("location failure,网络连接失败时，查找本地离线定位时对应的返回结果", true);
						}
					} else {
						mClient.stop();
						String errorString = "";
						// Codes 162 to 167 share one label, and codes not listed below leave the
						// label empty.
						if (errorCode >= 162 && errorCode <= 167) {
							errorString = "服务端定位失败";
						} else if (errorCode == BDLocation.TypeOffLineLocationFail) {
							errorString = "离线定位失败。通过requestOfflineLocaiton调用时对应的返回结果";
						} else if (errorCode == BDLocation.TypeOffLineLocation) {
							errorString = "离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果";
						} else if (errorCode == BDLocation.TypeCacheLocation) {
							errorString = "定位缓存的结果";
						} else if (errorCode == BDLocation.TypeNetWorkException) {
							errorString = "网络异常，没有成功向服务器发起请求。此时定位结果无效";
						} else if (errorCode == BDLocation.TypeCriteriaException) {
							errorString = "扫描整合定位依据失败。此时定位结果无效";
						}
						LocationUnit.print("location failure," + errorString,true);
					}
				} else {
					sendLocationResult(location);
				}
				// Reached after every non-null result, so later callbacks stay silent until the
				// user taps again.
				isShowToast = false;
			}
		});
	}


	/**
	 * Opens the leave screen; its badge on this screen is set by getState.
	 */
	public void Leave(View view) {
		startActivity(new Intent(RegistrationAct.this,LeaveActivity.class));
	}
	/**
	 * Opens the travel screen; its badge on this screen is set by getState.
	 */
	public void Traval(View view) {
		startActivity(new Intent(RegistrationAct.this,TravalActivity.class));
	}

	@Override
	protected void UnLine() {
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Disposes everything held in disposables once the activity is no longer visible.
		disposables.disposeAll();
	}

	/**
	 * Sends two separate asynchronous count requests, one for leave and one for travel. Each reply
	 * shows its badge when Total is non-zero and hides it when Total is zero, touching the views
	 * only inside runOnUiThread. An empty body leaves the badge unchanged, and failures are only
	 * logged.
	 */
	private void getState() {
		Call<String> call = Service.getIsReadCount(Service.TYPE_LEAVE);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, final Response<String> response) {
				Log.i("", String.valueOf(response.body()));

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(response.body())) {
							com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
							imageViewFlagLeave.setVisibility(object.getIntValue("Total") == 0 ? View.INVISIBLE : View.VISIBLE);
						}
					}
				});

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.i("", String.valueOf(t.getMessage()));
			}
		});
		Call<String> call2 = Service.getIsReadCount(Service.TYPE_Travel);
		call2.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, final Response<String> response) {
				Log.i("", String.valueOf(response.body()));

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(response.body())) {
							com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
							imageViewFlagTraval.setVisibility(object.getIntValue("Total") == 0 ? View.INVISIBLE : View.VISIBLE);
						}
					}
				});

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.i("", String.valueOf(t.getMessage()));
			}
		});


	}
	private Disposables disposables = new Disposables();
}
