/*
 * Edits one webcam alarm schedule: a time window, the weekdays it runs on, the alarm type (motion
 * detection or hide alarm) with its sensitivity, the alarm outputs and an on/off switch.
 * setContentView in initView makes the inner listener bind every view, and setVal then fills the
 * views with defaults or from a Set passed in the intent. checkedWeekdays is the shared state: the
 * weekday dialog reads and writes it, and makeText turns it into the label. Sub validates the
 * form, and stateFinish closes the screen once the server reply counts as a success.
 */
package com.dalvenix.fruitfarm.set;

import Static.Set;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvenix.fruitfarm.R;
import com.dalvenix.fruitfarm.monitor.FarmDetailed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unit.CustomDialog;
import unit.Date;
import unit.img.download.MyApplication;

public class WebcamSet extends SetMain {
		
	/**
	 * Weekday arrays are indexed 0 to 6 and makeText scans exactly this many flags, so any weekday
	 * index parsed from a setting must be below seven.
	 */
	private static final int MAX_WEEKDAY = 7;
	
	@NonNull
	
	private String[] weekdayStrings = new String[MAX_WEEKDAY];
	
	@NonNull
	final boolean[] checkedWeekdays = new boolean[MAX_WEEKDAY];
	
	/**
	 * One object serves the type radio group, seek bar, toggle and dialog buttons, and its inject
	 * method binds the view fields.
	 */
	final Utillity listener = new Utillity();
	
	TextView valWeekdays;
	
	RadioGroup selSettingType;
	TextView comTextView;
	
	View rowHideSensitivity;
	RadioGroup selHideSensitivity;
	
	View rowMotionSensitivity;
	SeekBar selMotionSensitivity;
	TextView valMotionSensitivity;
	
	CheckBox chkAlarmMonitor;
	CheckBox chkAlarmServer;
	CheckBox chkAlarmSound;
	
	ToggleButton tglEnabled;
	TextView descEnabled;
	
	/**
	 * True when the intent marks the screen as adding a setting; it selects the defaults in setVal
	 * and the closing animation in onBackPressed.
	 */
	boolean isNewSetting;
	
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		
		// 内容列表
		setContentView(R.layout.activity_webcam_set);
		this.setTitle(title);

		// The view fields are already bound at this point, because setContentView fires
		// onContentChanged and so listener.inject.
		weekdayStrings = mResources.getStringArray(R.array.datesItem);
		
		// Missing extras default to hasUpd true and isNewSetting false, so an intent without
		// IS_ADD opens the screen in edit mode.
		hasUpd = mIntent.getBooleanExtra(SetAct.UPD_PER, true);
		isNewSetting = mIntent.getBooleanExtra(SetAct.IS_ADD, false);
		
	}
	
	@Override
	protected void setVal() {
		
		super.setVal();
		
		// A new setting starts with an 08:00 to 18:00 window, motion detection, only the server
		// alarm, and no weekdays.
		if(isNewSetting) {
			
			startTextView.setText("08:00");
			endTextView.setText("18:00");
			
			selSettingType.check(R.id.radioSmall);
			chkAlarmServer.setChecked(true);
			
			valWeekdays.setText(makeText(checkedWeekdays, weekdayStrings));
			
			
		} else {

			// Edit mode expects a Set under the "Set" extra; its param fields hold the three alarm
			// outputs as text, and Boolean.parseBoolean reads anything but "true" (ignoring case),
			// null included, as false.
			Set set = (Set) mIntent.getSerializableExtra("Set");
			
		
			startTextView.setText(set.getBeginTime());
			endTextView.setText(set.getEndTime());
			
			Integer.valueOf(Integer.parseInt(set.getPropertyValue()));
			
			set.getSettingType();
					
			boolean p3 = Boolean.parseBoolean(set.getParam3());
			boolean p2 = Boolean.parseBoolean(set.getParam2());;
			boolean p1 = Boolean.parseBoolean(set.getParam1());;
			
			chkAlarmMonitor.setChecked(p3);
			chkAlarmServer.setChecked(p2);
			chkAlarmSound.setChecked(p1);
			
			
			// Fills the shared array in place from the setting's weekday list before the label is
			// built from it; flags already true stay true.
			getCheckedWeekdays(set, checkedWeekdays);
			valWeekdays.setText(makeText(checkedWeekdays, weekdayStrings));
			
			// Any positive enable status counts as enabled; when this changes the toggle's state,
			// its listener also updates the description and the sensitivity controls.
			tglEnabled.setChecked(set.getEnableStatus() > 0);
			
		}
		
	}
	
	public void Back(View v) {
		
		finish();
		overridePendingTransition(0, R.anim.roll_down);
	}
	
	/**
	 * Validates in this order: at least one weekday, at least one alarm output, then a start time
	 * different from the end time, each failure with its own toast. isSubing blocks re-entry and
	 * is reset in the finally block on every path, the early return included.
	 */
	public void Sub(View v) {
		
		if (isSubing) {
			showToast(getString(R.string.now_submitting));
        }
        else
        {
        	isSubing = true;
        	
            try {
            	
            	boolean has = false;
        		for(boolean aChecked : checkedWeekdays) {
        			if(aChecked) {
        				
        				has = true;
        				
        				break;
        				
        			}
        		}
        		
        		if(has) {
        			
        			boolean p3 = chkAlarmMonitor.isChecked();
        			boolean p2 = chkAlarmServer.isChecked();
        			boolean p1 = chkAlarmSound.isChecked();
                	
            		if(p3 || p2 || p1) {
            			
            			Pair<Integer, Integer> pairStart = splitTime(startTextView.getText());
                    	Pair<Integer, Integer> pairStop = splitTime(endTextView.getText());
                    	
                    	// Times are compared as hour and minute numbers, so "8:00" and "08:00"
                    	// count as equal; if both fail to parse, both become 0:0 and are also
                    	// equal.
                    	if( (pairStart.first == pairStop.first) && (pairStart.second == pairStop.second)) {
                    		
                    		showToast(getString(R.string.errorTimeStarMoreEnd));
                    		
                    	} else {
                    		
                    		return;
                    		
                    	}
            			
            			
            		} else {
            			
            			showToast(getString(R.string.error_must_check_alarm));
            			
            		}
        			
        			
        		} else {
            		
            		showToast(getString(R.string.error_must_check_weekdays));
            		
            	}
            	
			} finally {
				
				isSubing = false;
				
			}
        }
		
	}
	
	/**
	 * Splits "HH:mm" on the colon, so "18:30" gives (18, 30); any failure, such as no colon or
	 * non-digit text, is logged and yields (0, 0) instead of throwing.
	 */
	private Pair<Integer, Integer> splitTime(CharSequence text) {
		
		Pair<Integer, Integer> pair;
		
		try {
			
			String[] arr = TextUtils.split(text.toString(), ":");
			
			int h = Integer.parseInt(arr[0]);
			int m = Integer.parseInt(arr[1]);
			
			pair = Pair.create(h, m);
			
		} catch(Exception ex) {
			
			Log.e(TAG, "time format error:" + text, ex);
			
			pair = Pair.create(0, 0);
			
		}
		
		return pair;
		
	}

	/**
	 * Only a reply accepted by isSubSuccss closes the screen; the two static flags ask the setting
	 * list and the farm detail screen to refresh.
	 */
	@Override
	public void stateFinish(JSONObject result)
	{
		if(isSubSuccss(result)){
			SetAct.isInterResume=true;
			FarmDetailed.isRefrashDevice = true;
			finish();
		}
	
	}
	
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		
		// Runs after each setContentView, so the view fields always point at the current layout.
		listener.inject();
	}

	/**
	 * Writes the picked time into the start or end field, then swaps the two if Date.isTimeAfter
	 * reports start after end; picking end 08:00 while start is 18:00 leaves start 08:00 and end
	 * 18:00.
	 */
	@Override
	protected void valFinish(String time, boolean isSet, int valId)
	{
		String startTime = startTextView.getText().toString();
		String endTime = endTextView.getText().toString();
		
		if(valId == R.id.TextViewStart)
		{
			startTextView.setText(time);
			startTime = time;
		}
		else if(valId == R.id.TextViewEnd)
		{
			endTextView.setText(time);
			endTime = time;       				
		}
		
		if(Date.isTimeAfter(startTime, endTime))
		{
			startTextView.setText(endTime);
			endTextView.setText(startTime);
		}
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		// Only new settings slide down on back, the same animation Back uses.
		if(isNewSetting) {
			overridePendingTransition(0, R.anim.roll_down);
		}
		
	}
	
	/**
	 * showDialog builds the dialog through onCreateDialog the first time and reuses it for this id
	 * afterward, as the platform's managed dialogs do.
	 */
	public void selWeekday(View v) {
		
		showDialog(R.id.selWeekday);
		
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args)
	{
		return (R.id.selWeekday == id) ? onCreateSelWeekdayDialog() : super.onCreateDialog(id, args);
	}
	
	/**
	 * The dialog gets checkedWeekdays itself as its check values; its sure button goes to
	 * listener.onClick(View), which copies the grid states back, while its back button only
	 * dismisses.
	 */
	Dialog onCreateSelWeekdayDialog() {
		
		dialog = new CustomDialog(this);
		
		dialog.setTitle(R.string.weekly_select);
	    dialog.setCheckVals(checkedWeekdays);
	    dialog.setShowDateGrid(true);
	    dialog.setSureClickListener(listener);
	    dialog.setBackClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				dismissDialog(R.id.selWeekday);
			}
		});
		
		return dialog;
		
	}
	
	/**
	 * which is the weekday index 0 to 6; a larger value throws ArrayIndexOutOfBoundsException.
	 */
	void onWeekdayCheckChanged(int which, boolean isChecked) {
		
		checkedWeekdays[which] = isChecked;
		
	}
	
	/**
	 * Rebuilds the label from the shared array; the dialog argument is not read.
	 */
	void onSelWeekdayDialogPositiveButtonClicked(final DialogInterface dialog) {
		
		valWeekdays.setText(makeText(checkedWeekdays, weekdayStrings));
		
	}
	
	/**
	 * Switching type swaps which sensitivity row is visible and rewrites the hint and the enable
	 * description to match the toggle.
	 */
	void onSettingTypeChangedToMotionDetect() {
		
		comTextView.setText(R.string.hint_type_motion);
		descEnabled.setText(tglEnabled.isChecked() ? R.string.enable_type_motion : R.string.disable_type_motion);
		
		rowHideSensitivity.setVisibility(View.GONE);
		rowMotionSensitivity.setVisibility(View.VISIBLE);
		
	}
	
	void onSettingTypeChangedToHideAlarm() {
		
		comTextView.setText(R.string.hint_type_hide);
		descEnabled.setText(tglEnabled.isChecked() ? R.string.enable_type_hide : R.string.disable_type_hide);
		
		rowMotionSensitivity.setVisibility(View.GONE);
		rowHideSensitivity.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Seek bar steps 1 to 5 map to low through high; 0 or any other value reads as none.
	 */
	void onMotionSesitivityChanged(int progress) {
		
		valMotionSensitivity.setText(
				
				progress == 1 ? R.string.sensitivity_low :
				
				progress == 2 ? R.string.sensitivity_midlow :
					
				progress == 3 ? R.string.sensitivity_mid :
				
				progress == 4 ? R.string.sensitivity_midhi :
					
				progress == 5 ? R.string.sensitivity_hi :

				R.string.sensitivity_none
				
				
				
				);
		
	}
	
	/**
	 * Runs when the toggle turns on: describes the current type and picks the middle level for any
	 * sensitivity left unset. The label is set here by hand because a programmatic setProgress is
	 * not from the user, so onProgressChanged ignores it.
	 */
	void onSettingEnabled() {
		
		final int id = selSettingType.getCheckedRadioButtonId();
		
		if(id == R.id.radioBig) { // 隐藏预设
			
			descEnabled.setText(R.string.enable_type_hide);
			
		} else if(id == R.id.radioSmall) { // 移动监测
			
			descEnabled.setText(R.string.enable_type_motion);
			
		}
		
		// Default to medium sensitivity when none is set
		if(selMotionSensitivity.getProgress() <= 0) {
			
			selMotionSensitivity.setProgress(3);
			valMotionSensitivity.setText(R.string.sensitivity_mid);
			
		}
		
		// getCheckedRadioButtonId returns -1 when no button is checked.
		if(selHideSensitivity.getCheckedRadioButtonId() < 0) {
			selHideSensitivity.check(R.id.selHideSensitivity_mid);
		}
		
	}
	
	void onSettingDisabled() {
		
		final int id = selSettingType.getCheckedRadioButtonId();
		
		if(id == R.id.radioBig) { // 隐藏预设
			
			descEnabled.setText(R.string.disable_type_hide);
			
		} else if(id == R.id.radioSmall) { // 移动监测
			
			descEnabled.setText(R.string.disable_type_motion);
			
		}
		
		// Turning off clears both sensitivities, leaving progress 0 so the label reads none and a
		// later enable restores the middle level.
		selHideSensitivity.clearCheck();
		
		selMotionSensitivity.setProgress(0);
		valMotionSensitivity.setText(R.string.sensitivity_none);
		
	}
	
	// Marks every weekday index from the comma-separated list as checked
	@NonNull
	static boolean[] getCheckedWeekdays(@NonNull Set set, @NonNull boolean[] outArr) {
		
		// For "1,3" the first pass parses "1" and keeps "3", the second finds no comma and parses
		// 3, so outArr[1] and outArr[3] become true. An empty string, trailing comma or
		// non-numeric part makes parseInt throw; the finally block still advances tmp, but the
		// exception leaves the method. An index of 7 or more throws out of bounds.
		final String s = set.getExecWeekDates();
				    					
		String tmp = s;
		
		while(true) {
			
			final int pos = tmp.indexOf(',');
			
			if(pos == -1) {

				final int i = Integer.parseInt(tmp);
				outArr[i] = true;
				
				break;
				
			} else try {
				
				final int i = Integer.parseInt(tmp.substring(0, pos));
				outArr[i] = true;
				
			} finally {
				
				tmp = tmp.substring(pos + 1);
				
			}
			
		}
		
		return outArr;
		
	}
	
	// Groups consecutive checked weekdays into ranges for display
	@NonNull
	static CharSequence makeText(@NonNull final boolean[] checkedWeekday, @NonNull final String[] dateStrings) {
		
		// Each run of consecutive checked days becomes one segment; flags at 0, 1, 2 and 4 give
		// [0,1,2] and [4]. Runs never wrap from index 6 to 0.
		List<List<Integer>> segments = new ArrayList<List<Integer>>(4);
		List<Integer> segment = null;
		
		for(int index = 0; index < MAX_WEEKDAY; index ++) {
			
			final boolean aChecked = checkedWeekday[index];
			
			if(aChecked) {
				
				if(segment == null) {
					
					segment = new ArrayList<Integer>(7);
					segments.add(segment);
					
				}
				
				segment.add(index);
				
			} else {
				
				segment = null;
				
			}
			
		}
		
		StringBuilder cs = new StringBuilder();
		
		// No segment means no day is checked, so the "none" text is returned without the set
		// prefix.
		if(segments.size() < 1) {
			
			cs = cs.append(MyApplication.getStringRes(R.string.weekly_none));
			
		} else {
			
			cs.append(MyApplication.getStringRes(R.string.weekly_set));
			// A comma goes before every segment but the first, found by the text having grown past
			// this prefix length.
			final int prefixLength = cs.length();
			
			for(List<Integer> arli : segments) {
				
				final int size = arli.size();
				
				if(size < 1) {
					
					Log.e("selWeekday", "empty segment");
					
					continue;
					
				} else if(size > 1) {
					
					if(cs.length() > prefixLength) {
						cs.append(',');
					}
					
					int from = arli.get(0);
					int to = arli.get(arli.size() - 1);
					
					// Three or more days print as first~last and two as first,last; [0,1,2] and
					// [4] give the prefix, the entries for 0 and 2 joined by '~', a comma, and the
					// entry for 4.
					cs.append(dateStrings[from])
					.append(size > 2 ? '~' : ',')
					.append(dateStrings[to]);
					
				} else{
					
					if(cs.length() > prefixLength) {
						cs.append(',');
					}
					
					int val = arli.get(0);
					
					cs.append(dateStrings[val]);
					
				}
				
			}

		}
		
		return cs;
		
	}
	
	private final class Utillity implements SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {

		Utillity() {
			super();
		}
		
		/**
		 * Looks up each view field and registers this listener on the type group, seek bar and
		 * toggle; setVal depends on it having run.
		 */
		void inject() {
			
	    	valWeekdays = (TextView) findViewById(R.id.valWeekday);

	    	startTextView = (TextView) findViewById(R.id.TextViewStart);
	    	endTextView = (TextView) findViewById(R.id.TextViewEnd);

	    	selSettingType = (RadioGroup) findViewById(R.id.radioGroupCombo);
	    	selSettingType.setOnCheckedChangeListener(WebcamSet.this.listener);
	    	
	    	comTextView=(TextView) findViewById(R.id.textViewCombo);
	    	
	    	rowHideSensitivity = findViewById(R.id.rowHideSensitivity);
	    	selHideSensitivity = (RadioGroup) findViewById(R.id.selHideSensitivity);
	    	
	    	rowMotionSensitivity = findViewById(R.id.rowMotionSensitivity);
	    	selMotionSensitivity = (SeekBar) findViewById(R.id.selMotionSensitivity);
	    	selMotionSensitivity.setOnSeekBarChangeListener(WebcamSet.this.listener);
	    	valMotionSensitivity = (TextView) findViewById(R.id.valMotionSensitivity);

	    	chkAlarmMonitor = (CheckBox) findViewById(R.id.chkAlarmOut_monitor);
	    	chkAlarmServer = (CheckBox) findViewById(R.id.chkAlarmOut_server);
	    	chkAlarmSound = (CheckBox) findViewById(R.id.chkAlarmOut_sound);
	    	
	    	tglEnabled = (ToggleButton) findViewById(R.id.toggleButtonSet);
	    	tglEnabled.setOnCheckedChangeListener(listener);
	    	
	    	descEnabled = (TextView) findViewById(R.id.textViewComp);
	    	
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			// Only user drags update the label; callers of setProgress set the text themselves.
			if(seekBar == selMotionSensitivity && fromUser) {
				
				onMotionSesitivityChanged(progress);
				
			}
			
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
				// Other ids, including -1 after clearCheck, change nothing.
				if(checkedId == R.id.radioSmall) {
					
					onSettingTypeChangedToMotionDetect();
					
				} else if(checkedId == R.id.radioBig) {
					
					onSettingTypeChangedToHideAlarm();
					
				}
			
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			
			onWeekdayCheckChanged(which, isChecked);
			
		}
		
		/**
		 * Dismisses for any button, but only the positive one refreshes the weekday label.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
		
			dialog.dismiss();
			
			switch(which) {
			
			case DialogInterface.BUTTON_POSITIVE:
				
				onSelWeekdayDialogPositiveButtonClicked(dialog);
				
				break;
				
			}
			
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			if(isChecked) {
				
				onSettingEnabled();
				
			} else {
				
				onSettingDisabled();
				
			}
			
		}

		@Override
		@Deprecated
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Each grid row must hold a Checkable with id checkBoxOrg; its new state is stored
			// with the row position as the weekday index.
			final Checkable cb = ((Checkable)view.findViewById(R.id.checkBoxOrg));
			
			cb.toggle();
			onWeekdayCheckChanged(position, cb.isChecked());
			
		}
		
		/**
		 * Copies the adapter's check states over checkedWeekdays index by index, so a list longer
		 * than seven throws, then refreshes the label.
		 */
		@Override
		public void onClick(View view) {
			
			dismissDialog(R.id.selWeekday);

			final List<Boolean> list = dialog.getrDateAdapter().getCheckStateList();
			
			final int size = list.size();
			
			for(int index = 0; index < size; index ++) {
				
				checkedWeekdays[index] = list.get(index);
				
			}
			
			onSelWeekdayDialogPositiveButtonClicked(dialog);
			
		}
			
	}
	
}
