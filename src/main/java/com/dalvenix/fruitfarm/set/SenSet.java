/*
 * Screen for creating or editing one alarm-threshold setting on a sensor device, built on the
 * SetMain base. initView binds the views and scans the existing settings passed in the intent.
 * setVal then fills the form, using the device, deviceType and isAdd fields that
 * SetMain.initOtherView reads from the intent. Sub validates the times and the threshold value.
 * subOp builds a JSON setting with one comparison condition and sends it through sendDataOp; for a
 * pest forecast lamp it also posts the lamp parameters through Service. stateFinish raises refresh
 * flags and closes the screen when the server reports success.
 */
package com.dalvenix.fruitfarm.set;

import Static.Device;
import Static.Set;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.SocketCon;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tc.rxjava2.Disposables;

import unit.Data;
import unit.TextUtils;

public class SenSet extends SetMain implements View.OnClickListener {
 

	/**
	 * SettingID of the setting being edited, read in setVal and sent only on edit.
	 */
	int setId;
	/**
	 * True when the "less than" operator is selected; it picks both opStr and the operator word
	 * shown in the summary.
	 */
	boolean isSmall; 	// click small;
	/**
	 * Enable flag sent as EnableStatus: 1 while startButton is checked, 0 otherwise.
	 */
	int toggle = 1;

	/**
	 * comStr holds the operator label, typeStr the device type name from DeviceTypeParams, and
	 * opStr the "<" or ">" symbol that is sent.
	 */
	String comStr, typeStr, opStr;
	/**
	 * Accepted range for the threshold value, inclusive at both ends, checked in Sub.
	 */
	float max, mix;
	ToggleButton startButton;
	RadioGroup comGroup;
	RadioButton smallButton, bigButton;
	TextView valTextView, comTextView, valScaleTextView, unitTextView,compTextView;;
	TextUtils tu;
	EditText warnValTextView;
	EditText ed_collectInterval, ed_alarmNumber;
	public static String CONTEN = "conten";
	DeviceTypeParams typeParams;
	TableRow trMagnitude,trWarning;//震级	预警动作
	/**
	 * Existing settings passed in the intent; handleTime only reads them, to find the overall time
	 * window.
	 */
	ArrayList<Set> sets = new ArrayList<>();
	private Disposables disposables = new Disposables();
 
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.sen_set);

		// The intent must carry "SetList"; handleTime iterates over it without a null check.
		sets = (ArrayList<Set>) mIntent.getSerializableExtra("SetList");
		handleTime(sets);
		comStr = getString(R.string.setMore);
		typeParams = new DeviceTypeParams(mContext);
		compTextView = (TextView) findViewById(R.id.textViewComp );
		comTextView = (TextView) findViewById(R.id.textViewCombo);
		tu = new TextUtils(comTextView);
		smallButton = (RadioButton) findViewById(R.id.radioSmall);
		bigButton = (RadioButton) findViewById(R.id.radioBig);
		comGroup = (RadioGroup) findViewById(R.id.radioGroupCombo);
		// Keeps comStr, opStr and isSmall in step with the selected radio button.
		comGroup.setOnCheckedChangeListener(filterChangeListener);
		valTextView = (TextView) findViewById(R.id.TextViewVal);
		valScaleTextView = (TextView) findViewById(R.id.textViewValScale);
		startTextView = (TextView) findViewById(R.id.TextViewStart );
		endTextView = (TextView) findViewById(R.id.TextViewEnd);
 
		unitTextView = (TextView) findViewById(R.id.textViewUnit);
		trMagnitude = (TableRow) findViewById(R.id.trMagnitude);
		trWarning = (TableRow) findViewById(R.id.trWarning);
		wormLayout = (LinearLayout) findViewById(R.id.wormLayout);
		autoRollOverTime = (TextView) findViewById(R.id.ed_autoRollOverTime);
		ed_collectInterval = (EditText) findViewById(R.id.ed_collectInterval);
		ed_alarmNumber = (EditText) findViewById(R.id.ed_alarmNumber);
		startButton = (ToggleButton) findViewById(R.id.toggleButtonSet);
		// Tracks the toggle state in the toggle field and shows the matching status text under the
		// button.
		startButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					toggle = 1;
					compTextView.setText(R.string.sensorSetStartState);// 开启报警！
				} else {
					toggle = 0;
					compTextView.setText(getString(R.string.sensorSetStopState) + "\n");// 不开启该信息报警！
				}
			}
		});
		warnValTextView = (EditText) findViewById(R.id.textViewVa2);
	}

	@Override
	protected void setVal() {
		super.setVal();

		// A pest lamp shows the pest fields, hides the magnitude row and the range label, and
		// restyles the warning row with dp padding converted to pixels.
		if (device.getDeviceType()==Device.Sensor.PEST_FORECAST_LAMP){
			// 害虫设备显示害虫有关视图
			wormLayout.setVisibility(View.VISIBLE);
			trMagnitude.setVisibility(View.GONE);
			trWarning.setPadding(dip2px(this,16),dip2px(this,12),dip2px(this,16),dip2px(this,12));
			trWarning.setBackgroundResource(R.drawable.bg_radius10);
			valScaleTextView.setVisibility(View.GONE);//隐藏量程
		}


		String unit1 = deviceTypeParams.getUnit(device.getDeviceType(), false);
		unitTextView.setText(unit1);
		// 量程范围
		mix = device.getMinVal();
		max = device.getMaxVal();
		// Wind always uses 45 as its upper bound, whatever maxVal the device reports.
		if (deviceType == Device.Sensor.WIND) {
			max = 45;
		}
		// Floats concatenate with a decimal point, so min 0 and max 100 display as "(0.0~100.0)".
		String range = "(" + mix + "~" + max + ")";
		// 量程值转成整数
		if (deviceType == Device.Sensor.FLOW) {
			// Flow drops the fractional part of the maximum only for display: max 100.5 shows
			// "(0.0~100)", while the range check still uses 100.5.
			long maxInt = (long) max;
			range = "(" + mix + "~" + maxInt + ")";
		}
		valScaleTextView.setText(range);
		// Round-trips the maximum through BigDecimal's plain-string form, which has no exponent
		// notation, and parses it back to a float.
		BigDecimal b = new BigDecimal(max);
		max = Float.parseFloat(b.toPlainString());
		// Caps the threshold input at Data.getLength(max) plus 4 characters.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(Data.getLength(max) + 4);
		warnValTextView.setFilters(filters);
		// Edit mode fills the form from the "Set" intent extra, so that extra must be present
		// whenever isAdd is false.
		if (!isAdd) {
			Set set = (Set) mIntent.getSerializableExtra("Set");
			setId = set.getSettingID();
			autoRollOverTime.setText(set.getAutoRollOverTime());
			ed_collectInterval.setText(set.getCollectInterval());
			ed_alarmNumber.setText(set.getAlarmNumber());
			warnValTextView.setText(set.getPropertyValue());
			comStr = set.getOperatorName();
			toggle = set.getEnableStatus();
			startTextView.setText(set.getBeginTime());
			endTextView.setText(set.getEndTime());
			if (toggle == 1) {
				startButton.setChecked(true);
			} else {
				startButton.setChecked(false);
			}
		} else {
			// New settings start with an 08:00–18:00 window, a collection interval of 2 and a
			// roll-over time of 08:00.
			startTextView.setText("08:00");
			endTextView.setText("18:00");
			ed_collectInterval.setText("2");
			autoRollOverTime.setText("08:00");
		}
		typeParams.setType(deviceType);
		typeStr = typeParams.getDeviceTypeUnitName();

		// A pest lamp gets a fixed label; other types append typeStr to the label text that is
		// already there.
		if (device.getDeviceType()==Device.Sensor.PEST_FORECAST_LAMP) {
			valTextView.setText("害虫限值");
		} else {
			valTextView.setText(valTextView.getText().toString() + typeStr);
		}
		// Only an operator name equal to the small button's label selects "<"; any other name,
		// including the default setMore string, selects ">".
		if (comStr.equals(smallButton.getText().toString())) {
			opStr = "<";
			isSmall = true;
			comGroup.check(R.id.radioSmall);
		} else {
			opStr = ">";
			isSmall = false;
			comGroup.check(R.id.radioBig);
		}
		setComText();
	}

	@Override
	protected void UnLine() {

	}

	/**
	 * getCom must run before the highlight, because it rewrites comStr to the operator word that
	 * then gets highlighted.
	 */
	void setComText() {
		comTextView.setText(getCom());
		tu.setHighlight_TEXT(comStr, mResources.getColor(R.color.titleColor));
	}

	/**
	 * IDs other than the two radio buttons leave the fields as they are but still refresh the
	 * summary.
	 */
	RadioGroup.OnCheckedChangeListener filterChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.radioSmall) {
				comStr = smallButton.getText().toString();
				opStr = "<";
				isSmall = true;
			} else if (checkedId == R.id.radioBig) {
				comStr = bigButton.getText().toString();
				opStr = ">";
				isSmall = false;
			}
			setComText();
		}
	};

	/**
	 * Replaces comStr with the opLess or opMore string and formats msg_sensor_summary with
	 * typeStr, the operator word and typeStr again.
	 */
	private String getCom() {
		comStr = getString(isSmall ? R.string.opLess : R.string.opMore);

		String tmpComStr = getString(R.string.msg_sensor_summary, typeStr,
				comStr, typeStr);
		return tmpComStr;

	}

	public void Back(View v) {
		finish();
		overridePendingTransition(0, R.anim.roll_down);
	}

	/**
	 * val is the threshold already formatted by Sub. Add mode posts to the create endpoint; edit
	 * mode posts to the edit endpoint and includes SettingID.
	 */
	private void subOp(String val) {
		JSONArray array = new JSONArray();
		JSONObject senJsonObject = new JSONObject();
		JSONObject obj = new JSONObject();

		try {
 
			if (isAdd) {
				urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/CreateDeviceSetting";
			} else {
				urlString = "http://203.0.113.10:8003/DeviceSettingService.svc/EditDeviceSetting";
				obj.put("SettingID", setId);
			}
			// A batch (group) operation sends 1, a single device sends 0.
			obj.put("IsGroup", isFromGroup ? 1 : 0);
			obj.put("SettingName", "");
			obj.put("DeviceID", deviceId);
			obj.put("EnableStatus", String.valueOf(toggle));
			obj.put("SettingType", 10);
			obj.put("StartTime", startTextView.getText().toString());
			obj.put("EndTime", endTextView.getText().toString());
			// Only pest lamps carry the roll-over time, collection interval, alarm number and pest
			// maximum in the setting body.
			if (device.getDeviceType()==Device.Sensor.PEST_FORECAST_LAMP) {
				obj.put("autoRollOverTime",  autoRollOverTime.getText().toString());
				obj.put("collectInterval", ed_collectInterval.getText().toString().trim());
				obj.put("alarmnumber",ed_alarmNumber.getText().toString().trim());
				obj.put("bugMax",val);
			}
			// The single Detail entry compares the device's LastValue property with val, using
			// opStr.
			senJsonObject.put("RelatedDeviceID", deviceId);
			senJsonObject.put("RelatedProperty", "LastValue");
			senJsonObject.put("Operator", opStr);
			senJsonObject.put("PropertyValue", val);
			senJsonObject.put("OperateType", 20);
			senJsonObject.put("MsgFormat", "");
			array.put(senJsonObject);
			obj.put("Detail", array);
			// The JSON object goes through SocketCon.formatStr, and its result is the body passed
			// to sendDataOp.
			String url = SocketCon.formatStr(obj);
			// The lamp request is enqueued separately through Service, and its result does not
			// affect the main submission.
			if (device.getDeviceType()==Device.Sensor.PEST_FORECAST_LAMP) {
				sendTrapLampSetting(endTextView.getText().toString(),
						startTextView.getText().toString(),
						ed_alarmNumber.getText().toString().trim(),
						autoRollOverTime.getText().toString(),
						ed_collectInterval.getText().toString().trim(),
						ed_collectInterval.getText().toString().trim());
			}
			sendDataOp(urlString, url, SUB_STATE_FINISH);
		} catch (Exception e) {
			Log.e(TAG, "edit Sensor Setting", e);
		}
		// Set whether or not building the request threw, so later Sub calls do nothing.
		isSubing = true;
	}

	/**
	 * Click handler for the submit button. Checks run in order: pest-lamp fields, the time error
	 * row, an empty value, then the range; the first failure shows a toast and returns.
	 */
	public void Sub(View v) {
		if (!isSubing) {

			// Start and end text must have the "H:MM" form; otherwise the split or the integer
			// parse throws.
			if (device.getDeviceType()==Device.Sensor.PEST_FORECAST_LAMP) {
				String startTime = startTextView.getText().toString();
				String endTime = endTextView.getText().toString();
				String[] startTimes = startTime.split(":");
				String[] endTimes = endTime.split(":");
				int startTimeH = Integer.valueOf(startTimes[0]);
				int startTimeM = Integer.valueOf(startTimes[1]);
				int endTimeH = Integer.valueOf(endTimes[0]);
				int endTimeM = Integer.valueOf(endTimes[1]);
				if(startTimeH > beginHour && beginHour >= endTimeH){

				}
				// Both pest-lamp fields must be non-blank after trimming before anything is sent.
				if (android.text.TextUtils.isEmpty(ed_collectInterval.getText().toString().trim())){
					showToast("请填写采集间隔时间");
					return;
				}
				if (android.text.TextUtils.isEmpty(ed_alarmNumber.getText().toString().trim())){
					showToast("请填写报警号码");
					return;
				}
			}


			// The row is shown by SetMain.valFinish when the start time comes after the end time.
			if (timeErrorRow.getVisibility() == View.VISIBLE) {
				showToast(R.string.errorTimeStarMoreEnd);
			} else if (EditIsNull(warnValTextView)) {
				showToast(
						getString(R.string.setTipsEnter)
								+ valTextView.getText().toString(), isSubing);
			} else {
				// Double.parseDouble throws on text that is not numeric.
				double val = Double.parseDouble(warnValTextView.getText()
						.toString());
				// Both bounds are inclusive: with mix 0 and max 50, 50 is accepted and 50.1 is
				// rejected.
				if (val >= mix && val <= max) {

					// Formats val with a pattern chosen by the digit length of max, so the server
					// receives a normalized string.
					DecimalFormat df = Data.getValFormat(Data.getLength(max));
					subOp(df.format(val));
				} else {
					showToast(
							valTextView.getText().toString()
									+ mResources
											.getString(R.string.sensorMoreScale),
							isSubing);
				}

			}
		}
	}

	/**
	 * super.stateFinish runs SetMain's group refresh first; the screen closes and the refresh
	 * flags are set only if isSubSuccss accepts the response.
	 */
	@Override
	protected void stateFinish(JSONObject jsonObject) {
		super.stateFinish(jsonObject);
		if (isSubSuccss(jsonObject)) {
			SetAct.isInterResume = true;
			FarmDetailed.isRefrashDevice = true;
			finish();
		}
	}

	/**
	 * SetMain handles the time fields; this adds the threshold field under its view id.
	 */
	@Override
	protected void valFinish(String res, boolean isShow, int flag) {
		super.valFinish(res, isShow, flag);
		if (flag == R.id.textViewVa2) {
			warnValTextView.setText(res);
		}
	}

	/**
	 * Start, end and roll-over clicks open the hour picker; valFinish handles the same view ids as
	 * flags.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.TextViewStart) {
			showValWheelForHour(startTextView.getText().toString(), title,
					mResources.getString(R.string.startTime), v,
					deviceTypeMore,deviceType);

		} else if (i == R.id.TextViewEnd) {
			showValWheelForHour(endTextView.getText().toString(), title,
					mResources.getString(R.string.endTime), v,
					deviceTypeMore,deviceType);

		} else if (i == R.id.ed_autoRollOverTime) {
			showValWheelForHour(autoRollOverTime.getText().toString(), title,
					mResources.getString(R.string.autoRollOverTime), autoRollOverTime,
					deviceTypeMore,deviceType);

		}
	}
	/**
	 * After SetMain's back handling, only add mode plays the roll-down exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isAdd) {

			overridePendingTransition(0, R.anim.roll_down);
		}
	}

	/**
	 * The boolean is ignored; the call just shows the message.
	 */
	protected void showToast(String pStr, boolean val) {
		showToast(pStr);
	}

	/**
	 * 诱虫灯设置
	 */
	private void sendTrapLampSetting(String EndTime, String StartTime,
									 String alarmnumber, String autoRollOverTime, String collectInterval,
									 String uploadInterval) {
		// The alarm number is sent as a JSON array string, so "123" becomes ["123"].
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(alarmnumber);
		String alarm = jsonArray.toString();
		// The call is enqueued asynchronously; its callbacks only log the body.
		Call<String> single = Service.sendTrapLampSetting(deviceId, EndTime, StartTime, alarm, autoRollOverTime,
				collectInterval, uploadInterval);
		single.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				String body = response.body();
				Log.i("", "" + body);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	/**
	 * Earliest begin and latest end time across the settings passed in, filled by handleTime; all
	 * stay 0 when the list is empty.
	 */
	int beginHour = 0;
	int beginMinute = 0;
	int endHour = 0;
	int endMinute = 0;

	// 求所有设置中最早的开始时间和最晚的结束时间
	private void handleTime(ArrayList<Set> sets) {
		// Each setting's times must be in "H:MM" form. For 09:30–17:00 and 08:45–18:15 the result
		// is begin 08:45 and end 18:15.
		int index = 0;
		for (Set set : sets) {
			String[] begins = set.getBeginTime().split(":");
			int beginH = Integer.valueOf(begins[0]);
			int beginM = Integer.valueOf(begins[1]);

			String[] ends = set.getEndTime().split(":");
			int endH = Integer.valueOf(ends[0]);
			int endM = Integer.valueOf(ends[1]);

			// The first setting seeds all four values so the comparisons start from real data.
			if(index==0){ // 以第一条设置为初始值
				beginHour = beginH;
				beginMinute = beginM;
				endHour = endH;
				endMinute = endM;
			}

			// Compares hour first, then minute on equal hours, to find an earlier begin.
			if(beginHour>beginH || (beginHour==beginH && beginMinute>beginM)){
				beginHour = beginH;
				beginMinute = beginM;

				if(beginHour==beginH && beginMinute>beginM){
					beginMinute = beginM;
				}
			}

			// Same comparison in reverse to find a later end.
			if(endHour<endH || (endHour==endH && endMinute<endM)){
				endHour = endH;
				endMinute = endM;

				if(endHour==endH && endMinute<endM){
					endMinute = endM;
				}
			}
			index++;
		}
	}



	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// density is pixels per dp; adding 0.5 before the int cast rounds to nearest, so 16 dp at
		// density 1.5 gives 24.5, which becomes 24.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
