/*
 * Shows scroll wheels for picking a value, shaped by the launching Intent: a number of up to three
 * digits, an hour:minute time, a year/month/day date, a two-digit day count, or a date plus a time
 * on two ViewPager pages. onCreate reads the extras and builds the pager pages and views. initType
 * then sets the mode flags and adapters, initWheeViewAdapter binds adapters and change listeners,
 * and initVal positions the wheels from the incoming value. Wheels keep their current value in
 * their view tags; wheel changes run valWheelOp or updateDays, which refresh those tags and call
 * setCurrentVal to rebuild the shown text and store it in val or val1. Sure builds the result
 * string from the tags and returns it under WHEEL.
 */
package unit;

import Static.Device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.DeviceTypeParams;
import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;

import java.util.ArrayList;
import java.util.Calendar;

import unit.wheel.OnWheelChangedListener;
import unit.wheel.WheelView;
import unit.wheel.adpter.AbstractWheelTextAdapter;
import unit.wheel.adpter.ArrayWheelAdapter;
import unit.wheel.adpter.NumericWheelAdapter;

public class WheelValAct extends Activity {

	/**
	 * Extra key under which Sure returns the picked value string.
	 */
	public static final String WHEEL = "WheelVal";
	public static final String TYPE = "type";
	public static final String TITILE = "titile";
	public static final String VAL_NONE = "none";
	public static final String SHOW = "show";
	public static final String FLAG_TYPE = "flag_type";
	public static final String FLAG_SPAND = "flag_spand";
	public static final String FLAG_UNIT = "flag_unit";
	public static final String FLAG_START = "flag_start";
	public static final String FLAG = "flag";
	public static final String VALUE = "value";
	public static final String DEFAULT_VAL1 = "0";
	public static final String VALUE1 = "value1";
	/**
	 * Values of the TYPE extra that initType switches on; any other value leaves every mode flag
	 * false, so wheels are read as a date.
	 */
	public static final int NUMBER = 0;
	public static final int TIME = 1;
	public static final int DATE = 2;
	public static final int DAYS = 3;
	public static final int WEB_CAMERA = 4;

	/**
	 * Sentinel for the device type extras when the Intent lacks them.
	 */
	public static final int DEFAULT = -1;

	/**
	 * Mode flags read by the listeners, setCurrentVal and Sure; setNumType and setTimeType flip
	 * isNum and isTime against each other, while isDate and isWebCamera are set only in initType.
	 */
	boolean isTime;
	boolean isDate;
	boolean isNum;
	boolean isWebCamera;

	int type;
	/**
	 * Year wheel bounds set by initDateParam; year dateMin + i sits at index i.
	 */
	int dateMin;
	int dateMax;
	String unitStr;
	TextView titleTextView;
	Intent mIntent;
	String action;
	int flag;
	int deviceType = DEFAULT;
	int deviceTypeMore = DEFAULT;
	boolean isShow;
	LayoutInflater mInflater;
	LinearLayout.LayoutParams params;
	boolean isStart;

	/**
	 * val is the main value text and val1 the count value; setCurrentVal writes the rebuilt text
	 * into one of them, chosen by isCheckTimeCount.
	 */
	String val;
	String val1;
	TextView timeTextView;
	TextView typeTextView;
	TextView unitTextView;
	TextView dayTextView;
	TextView moonTextView;
	TextView yearTextView;
	WheelView va0WheelView;
	NumericWheelAdapter va0Adapter;
	WheelView va1WheelView;
	WheelView va2WheelView;
	AbstractWheelTextAdapter va1Adapter;
	NumericWheelAdapter va2Adapter;
	NumericWheelAdapter va3Adapter;
	NumericWheelAdapter va4Adapter;
	WheelView va3WheelView;
	WheelView va4WheelView;
	LinearLayout wheelLayout;
	ImageView typeImageView;
	Button sureButton;

	LinearLayout typeLayout;
	TextView valTypeView;
	ToggleButton valTypeButton;
	RadioGroup setTimeGroup;
	RadioButton setTimeCountButton;
	RadioButton setTimeValButton;
	boolean isCheckTimeCount;
	View dateView;
	View timeView;

	RadioGroup mGroup;
	RadioButton dateButton;
	RadioButton timeButton;
	ViewPagerAdapter mAdapter;
	ViewPager mPager;
	ArrayList<View> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.val_wheel);
		mIntent = getIntent();
		mInflater = getLayoutInflater();

		action = mIntent.getAction();
		typeStr = mIntent.getStringExtra(FLAG_TYPE);
		type = mIntent.getIntExtra(TYPE, NUMBER);
		unitStr = mIntent.getStringExtra(FLAG_UNIT);
		isStart = mIntent.getBooleanExtra(FLAG_START, false);
		flag = mIntent.getIntExtra(FLAG, 0);
		deviceType = mIntent.getIntExtra("DeviceType", DEFAULT);
		deviceTypeMore = mIntent.getIntExtra("DeviceTypeMore", DEFAULT);
		val = mIntent.getStringExtra(VALUE);
		val1 = mIntent.getStringExtra(VALUE1);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// initViewPage must run before initType, because it inflates the pages holding every va
		// wheel and reads type, already set above, to decide whether the second page exists.
		initViewPage();
		initViews();
		// isShow is read before initType because initVal uses it to hide the wheel row and reset
		// the second wheel.
		isShow = mIntent.getBooleanExtra(SHOW, true);
		initType(val);
		titleTextView.setText(mIntent.getStringExtra(TITILE));
		if (isShow) {
			// The start label is used only when isStart is set and no unit text was applied;
			// otherwise the confirm label.
			if (isStart && unitTextView.getText().toString().equals(""))
				sureButton.setText(getResources().getString(R.string.opStart));
			else
				sureButton.setText(getResources().getString(R.string.sure));
		} else {
			// When not shown, only the stop button stays useful, so the type row and the pager are
			// hidden.
			sureButton.setText(getResources().getString(R.string.opStop));
			typeLayout.setVisibility(View.GONE);
			mPager.setVisibility(View.GONE);
		}
		// Runs after initType because for device type 100 it may switch the picker into count mode
		// and re-run the adapter and value setup.
		setControlBg(deviceTypeMore, deviceType);
		setCurrentVal();
	}

	void initViews() {
		setTimeGroup = (RadioGroup) findViewById(R.id.RadioGroupSetTime);
		setTimeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Count mode rebinds the shared digit adapter and restores val1; time mode
						// rebinds hour and minute adapters and restores val, so each choice keeps
						// its own last value.
						if (checkedId == R.id.RadioButtonSetCount) {
							setNumType();
							isCheckTimeCount = true;
						} else if (checkedId == R.id.RadioButtonSetTime) {
							setTimeType();
							isCheckTimeCount = false;
						}
						initWheeViewAdapter();
						if (isCheckTimeCount)
							initVal(String.valueOf(val1));
						else
							initVal(val);
					}
				});

		setTimeCountButton = (RadioButton) findViewById(R.id.RadioButtonSetCount);
		setTimeValButton = (RadioButton) findViewById(R.id.RadioButtonSetTime);
		valTypeView = (TextView) findViewById(R.id.textViewValType);
		valTypeButton = (ToggleButton) findViewById(R.id.ToggleButtonType);
		valTypeButton.setOnCheckedChangeListener(valTypeChangeListener);
		typeLayout = (LinearLayout) findViewById(R.id.linearLayoutType);
		sureButton = (Button) findViewById(R.id.buttonSure);
		timeTextView = (TextView) findViewById(R.id.textViewTime);
		typeTextView = (TextView) findViewById(R.id.textViewType);
		unitTextView = (TextView) findViewById(R.id.textViewUnit);
		typeImageView = (ImageView) findViewById(R.id.imageViewType);
		titleTextView = (TextView) findViewById(R.id.textViewTitle);
	}

	/**
	 * The visibility of valTypeView acts as the sign flag: Sure prefixes a minus while it is
	 * visible, so a checked toggle means a positive value.
	 */
	CompoundButton.OnCheckedChangeListener valTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked)
				valTypeView.setVisibility(View.INVISIBLE);
			else
				valTypeView.setVisibility(View.VISIBLE);
		}
	};

	void initDateView() {
		// The first page holds wheels va0 to va2, which number, time and date modes all share.
		dateView = mInflater.inflate(R.layout.val_wheel_default, null);
		va0WheelView = (WheelView) dateView.findViewById(R.id.va0);
		va1WheelView = (WheelView) dateView.findViewById(R.id.va1);
		va2WheelView = (WheelView) dateView.findViewById(R.id.va2);
		wheelLayout = (LinearLayout) dateView
				.findViewById(R.id.LinearLayoutWheel);
		yearTextView = (TextView) dateView.findViewById(R.id.textViewYear);
		moonTextView = (TextView) dateView.findViewById(R.id.textViewMoon);
		dayTextView = (TextView) dateView.findViewById(R.id.textViewDay);
		mList.add(dateView);
	}

	void initTimeView() {
		// The second page, with hour and minute wheels, exists only in WEB_CAMERA mode.
		timeView = mInflater.inflate(R.layout.val_wheel_1, null);
		va3WheelView = (WheelView) timeView.findViewById(R.id.va01);
		va4WheelView = (WheelView) timeView.findViewById(R.id.va02);
		mList.add(timeView);
	}

	void initViewPage() {
		mList = new ArrayList<View>();
		mGroup = (RadioGroup) findViewById(R.id.RadioGroupFilter);
		dateButton = (RadioButton) findViewById(R.id.RadioButtonDate);
		timeButton = (RadioButton) findViewById(R.id.RadioButtonTime);
		// Radio choice drives the pager page; the listener below syncs the radio back once a swipe
		// settles.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.RadioButtonDate) {
					mPager.setCurrentItem(0);
				} else if (checkedId == R.id.RadioButtonTime) {
					mPager.setCurrentItem(1);
				}
			}
		});

		mPager = (ViewPager) findViewById(R.id.Timepager);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE)
					switch (mPager.getCurrentItem()) {
					case 0:
						dateButton.setChecked(true);
						break;
					case 1:
						timeButton.setChecked(true);
						break;

					default:
						break;
					}
			}
		});
		initDateView();
		if (type == WEB_CAMERA)
			initTimeView();
		mAdapter = new ViewPagerAdapter(mList);
		mPager.setAdapter(mAdapter);
	}

	private void initVal(String val) {
		// Wheels are reset before parsing; when hidden, the second wheel goes to index 0,
		// otherwise to index 2.
		initWheel(va1WheelView, 0);
		if (!isShow) {
			wheelLayout.setVisibility(View.GONE);
			initWheel(va2WheelView, 0);
		} else {
			initWheel(va2WheelView, 2);
		}
		// An empty value in camera mode defaults to today's date from Date.getDateForMat with
		// 23:59 appended.
		if (val.equals("") && isWebCamera) {
			String tmpDate = Date.getDateForMat().format(new java.util.Date());
			val = tmpDate + " 23:59";
		}
		if (!val.equals("")) {
			if (isTime) {
				// A value like "08:30" splits into hour and minute parts, converted by Data.forInt
				// into indices of the 0-based hour and minute wheels.
				String[] time = val.split(":");
				if (time.length > 1) {
					initWheel(va1WheelView, Data.forInt(time[0]));
					initWheel(va2WheelView, Data.forInt(time[1]));
				}
			} else if (isNum) {
				int val0 = 0, val1 = 0, val2 = 0;
				int tmpLength = val.length();
				// Digits fill the wheels right-aligned: "42" gives va0 0, va1 4, va2 2; "7" sets
				// only va2; lengths over three leave all at 0, and a non-digit makes
				// Integer.parseInt throw.
				switch (tmpLength) {
				case 1:
					val2 = Integer.parseInt(val.substring(0));
					break;
				case 2:
					val1 = Integer.parseInt(val.substring(0, 1));
					val2 = Integer.parseInt(val.substring(1, 2));
					break;
				case 3:
					val0 = Integer.parseInt(val.substring(0, 1));
					val1 = Integer.parseInt(val.substring(1, 2));
					val2 = Integer.parseInt(val.substring(2, 3));
					break;
				default:
					break;
				}
				initWheel(va0WheelView, val0);
				initWheel(va1WheelView, val1);
				initWheel(va2WheelView, val2);
			} else if (isWebCamera) {
				// The date part before the space goes to setDate and the time part to the hour and
				// minute wheels; an empty hour or minute field becomes "00".
				String[] vals = val.split(" ");
				if (vals.length > 1) {
					String dateStr = vals[0];
					String timeStr = vals[1];
					setDate(dateStr);
					String[] time = timeStr.split(":");
					if (time.length > 1) {
						String time0 = time[0], time1 = time[1];
						if (time[0].equals(""))
							time0 = "00";
						if (time[1].equals(""))
							time1 = "00";
						initWheel(va3WheelView, Data.forInt(time0));
						initWheel(va4WheelView, Data.forInt(time1));
					}
					dateButton.setText(dateStr);
					dateButton.setTag(dateStr);
					timeButton.setText(timeStr);
					// The time tag carries an appended ":00" seconds field, unlike the button
					// text.
					timeButton.setTag(timeStr + ":00");
				}
			} else {
				setDate(val);
			}
		} else {
			// An empty value in date mode falls back to the date from Date.getDate.
			if (isDate)
				setDate(Date.getDate());
		}
	}

	/**
	 * Year must be in [dateMin, dateMax) to be found; a year outside it leaves yearIndex at
	 * dateMax - dateMin. Month and day strings are 1-based, the wheels 0-based, so "/03/07"
	 * selects month index 2 and day index 6.
	 */
	private void setDate(String pDateStr) {
		String[] pDate = pDateStr.split("/");
		int year = Integer.parseInt(pDate[0]);
		int yearIndex = 0;
		for (int i = dateMin; i < dateMax; i++) {
			if (year == i) {
				initWheel(va0WheelView, yearIndex);
				break;
			}
			yearIndex++;
		}
		va0WheelView.setCurrentItem(yearIndex);
		va1WheelView.setCurrentItem(Data.forInt(pDate[1]) - 1);
		// Day adapter is rebuilt for the chosen month before the day is selected, so day 31 is
		// available only in months that have it.
		updateDays();
		va2WheelView.setCurrentItem(Data.forInt(pDate[2]) - 1);
	}

	private void initType(String val) {
		Log.e("SetAct", "type:" + type);
		switch (type) {
		case NUMBER:
			setNumType();
			if (!unitStr.equals(""))
				unitTextView.setText(unitStr);
			typeTextView.setVisibility(View.VISIBLE);
			unitTextView.setVisibility(View.VISIBLE);
			va0WheelView.setVisibility(View.VISIBLE);
			wheelLayout.setBackgroundResource(R.drawable.bg_timepicker_col3);
			break;
		case TIME:
			setTimeType();
			break;
		case DATE:
			isDate = true;
			initDateParam();
			typeTextView.setVisibility(View.GONE);
			unitTextView.setVisibility(View.GONE);
			break;
		case DAYS:
			isNum = true;
			// Two digit wheels from 0 to 9 with the leading wheel hidden, so at most two digits.
			va2Adapter = new NumAdapter(this, 9, 1);
			va1Adapter = va2Adapter;
			typeTextView.setVisibility(View.VISIBLE);
			// Fixed unit label for day counts.
			unitTextView.setText("天");
			unitTextView.setVisibility(View.VISIBLE);
			va0WheelView.setVisibility(View.GONE);
			break;
		case WEB_CAMERA:
			isWebCamera = true;
			mGroup.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.GONE);
			// Hour wheel 0 to 23 and minute wheel 0 to 59 on the second page.
			va3Adapter = new NumAdapter(this, 23, 1);
			va4Adapter = new NumAdapter(this, 59, 1);
			initDateParam();
			break;
		default:
			break;
		}
		// Adapters are bound before initVal positions the wheels.
		initWheeViewAdapter();
		initVal(val);
	}

	/**
	 * One digit adapter, 0 to 9, is shared by all three wheels.
	 */
	void setNumType() {
		isNum = true;
		isTime = false;
		va2Adapter = new NumAdapter(this, 9, 1);
		va1Adapter = va2Adapter;
		va0Adapter = va2Adapter;
	}

	/**
	 * Leading wheel and unit are hidden; va1 becomes hours 0 to 23 and va2 minutes 0 to 59.
	 */
	void setTimeType() {
		isNum = false;
		isTime = true;
		unitTextView.setVisibility(View.GONE);
		va0WheelView.setVisibility(View.GONE);
		va1Adapter = new NumAdapter(this, 23, 1);
		va2Adapter = new NumAdapter(this, 59, 1);
	}

	/**
	 * Year wheel covers 2013 to ten years past the current year; updateDays assumes the same 2013
	 * base.
	 */
	private void initDateParam() {
		yearTextView.setVisibility(View.VISIBLE);
		moonTextView.setVisibility(View.VISIBLE);
		dayTextView.setVisibility(View.VISIBLE);
		wheelLayout.setBackgroundResource(R.drawable.bg_timepicker_col3);
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		dateMin = 2013;
		dateMax = curYear + 10;
		va0Adapter = new DateNumericAdapter(this, dateMin, dateMax, 0);
		params.width = Trans.GetPX(61, this);

		String months[] = new String[] { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12" };
		// Months are zero-padded, and index = month - 1 matches the 0-based Calendar.MONTH used in
		// updateDays.
		va1Adapter = new DateArrayAdapter(this, months, 0);
		updateDays();
	}

	String typeStr;

	/**
	 * In date and camera modes, a year or month change recomputes the day range; otherwise the
	 * selected item text is copied into the tag.
	 */
	private void initWheeViewAdapter() {
		va0WheelView.setViewAdapter(va0Adapter);
		va0WheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!isDate && !isWebCamera) {
					valWheelOp(va0WheelView, va0Adapter);
				} else {
					updateDays();
				}
			}
		});

		va1WheelView.setViewAdapter(va1Adapter);
		va1WheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!isDate && !isWebCamera) {
					valWheelOp(va1WheelView, va1Adapter);
				} else {
					updateDays();
				}
			}
		});

		// Date mode skips va2 here because updateDays installs the day adapter and its listener.
		if (!isDate) {
			va2WheelView.setViewAdapter(va2Adapter);
			va2WheelView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					valWheelOp(va2WheelView, va2Adapter);
				}
			});
		}

		if (isWebCamera) {
			va3WheelView.setViewAdapter(va3Adapter);
			va3WheelView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					valWheelOp(va3WheelView, va3Adapter);
				}
			});

			va4WheelView.setViewAdapter(va4Adapter);
			va4WheelView.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					valWheelOp(va4WheelView, va4Adapter);
				}
			});
		}
	}

	/**
	 * Icon comes from Device.getIconRes with a default resource; type 300 swaps in the camera
	 * title icon.
	 */
	private void setControlBg(int typeMore, int type) {
		int tmpRes = Device.getIconRes(type, typeMore,
				R.drawable.ic_dialog_time_start);
		switch (type) {
		case 100:
			// For type 100, the end-time flag in time mode shows the count/time radio; a positive
			// val1 starts in count mode.
			if (flag == R.id.TextViewEnd && isTime) {
				setTimeGroup.setVisibility(View.VISIBLE);
				typeLayout.setVisibility(View.GONE);
				if (Integer.parseInt(val1) > 0) {
					setTimeGroup.check(R.id.RadioButtonSetCount);
					isCheckTimeCount = true;
					setNumType();
					initWheeViewAdapter();
					initVal(String.valueOf(val1));
					setCurrentVal();
					// Set after setCurrentVal has stored the count into val1, so switching back to
					// time mode starts from 18:00.
					val = "18:00";
					setTimeValButton.setText(val);
				} else {
					setTimeGroup.check(R.id.RadioButtonSetTime);
					isCheckTimeCount = false;
				}
			}
			break;
		case 300:
			tmpRes = R.drawable.ic_dialog_title_camera;
			break;
		default:
			break;
		}
		DeviceTypeParams.setTintedRes(typeImageView, tmpRes, R.color.DarkGreen);
		typeTextView.setText(typeStr + ":");
	}

	/**
	 * Tag starts as the Integer index; for the 0-based digit and hour adapters the index equals
	 * the value.
	 */
	private void initWheel(WheelView pWheelView, int pVal) {
		pWheelView.setTag(pVal);
		pWheelView.setCurrentItem(pVal);
	}

	/**
	 * Copies the selected item text into the tag, redraws, and rebuilds the value; null text from
	 * an out-of-range index leaves the tag as it was.
	 */
	private void valWheelOp(WheelView wheel, AbstractWheelTextAdapter speedAdapter) {
		if (speedAdapter.getItemText(wheel.getCurrentItem()) != null) {
			wheel.setTag(speedAdapter.getItemText(wheel.getCurrentItem())
					.toString());
			wheel.invalidateWheel(false);
			setCurrentVal();
		}
	}

	private void setCurrentVal() {
		// Nothing is built until both main wheels carry a tag.
		if (va1WheelView.getTag() == null || va2WheelView.getTag() == null)
			return;
		String valTmp = "";
		if (isTime) {
			String hour = Data.forStr(va1WheelView.getTag().toString());
			String minute = Data.forStr(va2WheelView.getTag().toString());
			valTmp = hour + ":" + minute;
			if (setTimeGroup.getVisibility() == View.VISIBLE)
				setTimeValButton.setText("在\t" + valTmp);
		} else if (isNum) {
			// Tags are joined as digits, and a leading va0 of "" or "0" is dropped: tags 0, 4, 2
			// give "42", and 1, 0, 5 give "105".
			valTmp = va1WheelView.getTag().toString()
					+ va2WheelView.getTag().toString();
			if (va0WheelView.getTag() != null
					&& !va0WheelView.getTag().toString().equals("")
					&& !va0WheelView.getTag().toString().equals("0"))
				valTmp = va0WheelView.getTag().toString() + valTmp;

			if (setTimeGroup.getVisibility() == View.VISIBLE) {
				setTimeCountButton.setText("在发生\t" + valTmp + "\t次后");
			}
		} else if (isWebCamera) {
			// Only the page in view is rebuilt, so the date and time buttons update independently.
			if (mPager.getCurrentItem() == 0) {
				String dateTmp = va0WheelView.getTag().toString() + "/"
						+ va1WheelView.getTag().toString() + "/"
						+ va2WheelView.getTag().toString();
				dateButton.setText(dateTmp);
				dateButton.setTag(dateTmp);
			} else {
				String timeTmp = va3WheelView.getTag().toString() + ":"
						+ va4WheelView.getTag().toString();
				timeButton.setText(timeTmp);
				timeButton.setTag(timeTmp + ":00");
			}
		} else {
			if (va0WheelView.getTag() != null) {
				valTmp = va0WheelView.getTag().toString() + "/"
						+ va1WheelView.getTag().toString() + "/"
						+ va2WheelView.getTag().toString();
			}
		}
		timeTextView.setText(valTmp);
		// Count mode stores into val1, all other cases into val.
		if (isCheckTimeCount)
			val1 = timeTextView.getText().toString();
		else
			val = timeTextView.getText().toString();
	}

	/**
	 * Items run from 0 to maxValue/step, each showing step*index; isNum is read when the text is
	 * built, so the same adapter prints plain integers in number mode and Data.forStr output
	 * otherwise.
	 */
	private class NumAdapter extends NumericWheelAdapter {
		private final int step;
		int value;
		int currentItem;

		public NumAdapter(Context context, int minValue, int maxValue, int step) {
			super(context, minValue, maxValue / step);
			this.step = step;
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}

		public NumAdapter(Context context, int maxValue, int step) {
			super(context, 0, maxValue / step);
			this.step = step;
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}

		public void setUnits(String units) {
		}

		@Override
		public CharSequence getItemText(int index) {
			String item = null;
			if (index >= 0 && index < getItemsCount()) {
				value = step * index;
				if (isNum)
					item = Integer.toString(value);
				else
					item = Data.forStr(value);
			}
			return item;
		}
	}

	/**
	 * configureTextView compares currentItem, the index last passed to getItem, with currentValue
	 * to pick the highlight; updateDays passes today - 1, so the index of today's day is styled.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentValue;
		int currentItem;

		// Constructors
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Month labels drawn with the shared wheel item layout.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentValue;
		int currentItem;

		// Constructors
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	public void Sure(View v) {
		Intent intent = new Intent();
		// Only the "FarmDetailed" action gets an explicit target class.
		if (action.equals("FarmDetailed")) {
			intent.setClass(this, FarmDetailed.class);
		}
		// A leading zero in va1 is blanked when no hundreds digit is used or the minus is shown:
		// tags 0, 0, 5 give "5", or "-5" with the sign.
		if (va1WheelView.getTag().toString().equals("0")
				&& (valTypeView.getVisibility() == View.VISIBLE
						|| va0WheelView.getTag() == null
						|| va0WheelView.getTag().toString().equals("")
						|| va0WheelView.getTag().toString().equals("0"))) {
			va1WheelView.setTag("");
		}
		intent.putExtra(FLAG, flag);
		intent.putExtra(SHOW, isShow);
		String res = null;
		// Time and date return the shown text; the number result is rebuilt from tags, and the
		// hundreds digit is dropped when the minus is shown.
		if (isTime || isDate) {
			res = timeTextView.getText().toString();
		} else if (isNum) {
			if (valTypeView.getVisibility() == View.VISIBLE) {
				res = "-" + va1WheelView.getTag().toString()
						+ va2WheelView.getTag().toString();
			} else {
				res = va1WheelView.getTag().toString()
						+ va2WheelView.getTag().toString();
				if (va0WheelView.getTag() != null
						&& !va0WheelView.getTag().toString().equals("")
						&& !va0WheelView.getTag().toString().equals("0"))
					res = va0WheelView.getTag().toString() + res;
			}
		} else if (isWebCamera) {
			res = dateButton.getText().toString() + " "
					+ timeButton.getText().toString();
		}
		intent.putExtra(WHEEL, res);
		// Result goes back with RESULT_CANCELED, so callers must read the WHEEL extra regardless
		// of the result code.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Closes without setting any result.
	 */
	public void Back(View v) {
		finish();
	}

	public void updateDays() {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// start at day 1 so a shorter month does not roll over into the next one
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Year is the year wheel index plus 2013 and month is the month wheel index, matching
		// initDateParam.
		calendar.set(Calendar.YEAR, va0WheelView.getCurrentItem() + 2013);
		calendar.set(Calendar.MONTH, va1WheelView.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		va2Adapter = new DateNumericAdapter(this, 1, maxDays,
				today - 1);
		// Keeps the chosen day within the new month: day 31 selected, then a 30-day month gives
		// curDay 30, index 29.
		int curDay = Math.min(maxDays, va2WheelView.getCurrentItem() + 1);
		va2WheelView.setViewAdapter(va2Adapter);
		va2WheelView.addChangingListener(dayChangedListener);
		va2WheelView.setCurrentItem(curDay - 1, true);
		// Year and month tags are refreshed from adapter text so setCurrentVal joins labels, not
		// indices.
		va0WheelView.setTag(va0Adapter.getItemText(va0WheelView.getCurrentItem())
				.toString());
		va1WheelView.setTag(va1Adapter.getItemText(va1WheelView.getCurrentItem())
				.toString());
		setCurrentVal();
	}

	/**
	 * Day wheel changes copy the day text into va2's tag and rebuild the value.
	 */
	OnWheelChangedListener dayChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			valWheelOp(va2WheelView, va2Adapter);
		}
	};
}
