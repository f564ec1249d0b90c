/*
 * Full-screen host for CombinedChartFragment that lets the user choose the chart's date range,
 * either with a preset radio button (7, 15 or 30 days back to now) or with date pickers for the
 * start and the end. In onCreate it swaps its own startDate and endAtDate for the fragment's
 * fields, so every change made here reaches the fragment's listeners, which then fetch data. The
 * activity also serves as the fragment's x axis formatter, turning chart x values back into dates.
 * In onStart it lists the supported value types of the fragment's line-chart implementation and
 * hands that implementation to the layout as the item-selected handler.
 */
package tc.base.chart.layout;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tc.base.Device;
import tc.base.chart.R;
import tc.base.chart.databinding.ActivityFullscreenChartBinding;
import tc.base.chart.impl.ChartDataBaseImplementation;
import tc.base.chart.impl.LineChartDataImplementation;

public final class FullscreenChartActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, IAxisValueFormatter, RadioGroup.OnCheckedChangeListener {

    /**
     * Placeholder values only; onCreate points this field and endAtDate at the fragment's fields,
     * which is why neither is final.
     */
    @Keep @NonNull public ObservableField<Date> startDate = new ObservableField<>(new Date());
    @Keep @NonNull public ObservableField<Date> endAtDate = new ObservableField<>(new Date());
    @Keep @NonNull public final ObservableList<String> valueTypes = new ObservableArrayList<>();
    @Keep @NonNull public final ObservableInt selectedValueType = new ObservableInt();

    /**
     * Starts on the 7-day preset, matching the start date set in onCreate; -1 means no preset is
     * checked.
     */
    @Keep @NonNull public final ObservableInt checkedButtonID = new ObservableInt(R.id.radio_last_7_days);

    private transient ActivityFullscreenChartBinding binding;
    private transient CombinedChartFragment fragment;
    /**
     * The single picker dialog kept by this activity, reused for both start and end picks; see
     * getDatePickerDialog.
     */
    private transient Dialog currentPickerDialog;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Pattern for x axis labels: two-digit month and day, then the hour of day followed by a
     * literal suffix.
     */
    private final DateFormat format = new SimpleDateFormat("MM-dd HH时", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Device device = getIntent().getParcelableExtra("");
        setContentView((binding = ActivityFullscreenChartBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        // Must be found here, because the next two lines share its date fields.
        fragment = (CombinedChartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        startDate = fragment.startDate;
        endAtDate = fragment.endAtDate;
        //获取当前时间前7天
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The start becomes the same time of day seven calendar days ago, matching the checked
        // 7-day preset; the end keeps the fragment's default of now.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        startDate.set(calendar.getTime());
        // The fragment keeps this formatter for its x axis.
        fragment.setXValueFormatter(this);
        binding.setActivity(this);
        setTitle(device.name);

    }

    @Override
    protected void onStart() {
        super.onStart();
        final LineChartDataImplementation Impl = fragment.getImpl();
        // Filled only when empty, so repeated onStart calls don't add the types twice; Impl is
        // null unless the fragment holds a line-chart implementation.
        if (Impl != null && valueTypes.isEmpty()) {
            valueTypes.addAll(Impl.supportedValueTypes);
        }
        binding.setOnItemSelected(Impl);
    }

    @Keep
    public void onBackPressed(@NonNull View view) {
        onBackPressed();
    }

    @Keep
    public void willPickStartDate(@NonNull View view) {
        willPickDate(startDate);
    }

    @Keep
    public void willPickEndedDate(@NonNull View view) {
        willPickDate(endAtDate);
    }

    /**
     * Reuses the open DatePickerDialog when there is one, and otherwise dismisses whatever other
     * dialog is stored before creating a new one. The 0, 0, 0 date is only a starting value;
     * willPickDate overwrites it with updateDate before showing the dialog.
     */
    private DatePickerDialog getDatePickerDialog() {
        final DatePickerDialog picker;
        if (currentPickerDialog instanceof DatePickerDialog) {
            picker = (DatePickerDialog) currentPickerDialog;
        } else {
            if (currentPickerDialog != null) {
                currentPickerDialog.dismiss();
            }
            picker = new DatePickerDialog(this, this, 0, 0, 0);
            currentPickerDialog = picker;
        }
        return picker;
    }

    private void willPickDate(@NonNull ObservableField<Date> date) {
        final DatePickerDialog picker = getDatePickerDialog();
        // The tag records which field this pick is for, and onDateSet reads it back.
        picker.getDatePicker().setTag(date);
        // Preselects the field's current date in the picker.
        calendar.setTime(date.get());
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    @Override
    public void onDateSet(@NonNull DatePicker view, int year, int month, int day) {
        // A manual pick unchecks every preset, so checkedButtonID no longer names one.
        checkedButtonID.set(-1);
        @SuppressWarnings("unchecked") final ObservableField<Date> field = (ObservableField<Date>) view.getTag();
        // Starts from the field's current time, so fields not set below, such as milliseconds,
        // carry over.
        calendar.setTime(field.get());
        // The identity check works because startDate is the same object stored as the tag. A start
        // pick becomes the first second of the day and an end pick its last second: picking the
        // 5th as the end gives 23:59:59 on the 5th.
        if (field == startDate) {
            calendar.set(year, month, day, 0, 0, 0);
        } else {
            calendar.set(year, month, day, 23, 59, 59);
        }
        // Setting the field notifies the fragment, which fetches data if the start is not after
        // the end.
        field.set(calendar.getTime());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the three presets, including -1 after a manual pick, returns without
        // changes. So does the preset that a manual pick unchecks (RadioGroup reports it once more).
        final int ID = group.getCheckedRadioButtonId();
        if (ID != -1 && !((CompoundButton) group.findViewById(ID)).isChecked()) return;
        final int days;
        if (ID == R.id.radio_last_7_days) {         //获取7天数据
            days = -7;
        } else if (ID == R.id.radio_last_15_days) { //获取15天数据
            days = -15;
        } else if (ID == R.id.radio_last_30_days) { //获取30天数据
            days = -30;
        } else {
            return;
        }
        // For example, the 15-day preset sets the start to now minus 15 calendar days and the end
        // to now; each set notifies the fragment's listeners.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, days);
        startDate.set(calendar.getTime());
        endAtDate.set(new Date());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Maps the x value back to a Date with the implementation's conversion and formats it with
        // format.
        return format.format(ChartDataBaseImplementation.fromXValue(value));
    }
}
