package com.dalvenix.fruitfarm;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 搜索条件：关键字加时间（今天或自定义起止日期）。Sub returns result code 1 with "type" (1 today,
 * 2 custom), "SearchText" and, for a custom range, START and END as yyyy/MM/dd.
 */
public class FilterAct extends MainAct implements RadioGroup.OnCheckedChangeListener {

	public static final String START = "START";
	public static final String END = "END";

	static final int TYPE_TODAY = 1;
	static final int TYPE_CUSTOM = 2;

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private int type = TYPE_TODAY;

	private EditText keyEditText;
	private TextView startTextView;
	private TextView endTextView;
	private View dateLayout;

	@Override
	protected void UnLine() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.filter_act);
		setTitle("搜索");

		keyEditText = (EditText) findViewById(R.id.editTextKey);
		startTextView = (TextView) findViewById(R.id.textViewStart);
		endTextView = (TextView) findViewById(R.id.textViewEnd);
		dateLayout = findViewById(R.id.LinearLayoutDate);
		((RadioGroup) findViewById(R.id.RadioGroupSearch)).setOnCheckedChangeListener(this);
		findViewById(R.id.buttonSub).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sub(v);
			}
		});
		startTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(start, startTextView);
			}
		});
		endTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(end, endTextView);
			}
		});

		// A custom range starts as the last seven days.
		start.add(Calendar.DAY_OF_MONTH, -7);
		startTextView.setText(format.format(start.getTime()));
		endTextView.setText(format.format(end.getTime()));
		dateLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		type = checkedId == R.id.RadioButtonCustom ? TYPE_CUSTOM : TYPE_TODAY;
		dateLayout.setVisibility(type == TYPE_CUSTOM ? View.VISIBLE : View.GONE);
	}

	private void pickDate(final Calendar date, final TextView view) {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
				date.set(year, month, dayOfMonth);
				view.setText(format.format(date.getTime()));
			}
		}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Sub(View v) {
		final Date startDate = start.getTime();
		final Date endDate = end.getTime();
		// Days are compared by their text, which sorts like the dates it names.
		if (type == TYPE_CUSTOM && format.format(startDate).compareTo(format.format(endDate)) > 0) {
			showToast("开始时间不能晚于结束时间");
			return;
		}
		final Intent data = new Intent()
				.putExtra("type", type)
				.putExtra("SearchText", keyEditText.getText().toString().trim());
		if (type == TYPE_CUSTOM) {
			data.putExtra(START, format.format(startDate));
			data.putExtra(END, format.format(endDate));
		}
		setResult(1, data);
		finish();
	}
}
