/*
 * Binds a date picker to an ObservableField<Date>. When the dialog opens, setupPicker loads the
 * field's current date into the picker, and when the user confirms, onDateSet writes the chosen
 * day back into the field. Both steps share one Calendar, so the time of day read in setupPicker
 * carries into the new value.
 */
package tc.util;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public final class ObservableDatePickerHelper extends DatePickerHelper<ObservableField<Date>> {
    @NonNull
    private final Calendar calendar = Calendar.getInstance();

    public ObservableDatePickerHelper(@NonNull ObservableField<Date> tag) {
        super(tag);
    }

    public ObservableDatePickerHelper(@NonNull ObservableField<Date> tag, @StringRes int title) {
        super(tag, title);
    }

    public ObservableDatePickerHelper(@NonNull ObservableField<Date> tag, @NonNull CharSequence title) {
        super(tag, title);
    }

    @Override
    protected void setupPicker(@NonNull DatePicker picker) {
        // The field is read each time the dialog opens and must hold a Date, since
        // Calendar.setTime fails on null.
        calendar.setTime(this.tag.get());
        picker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day change; a field holding 14:30 keeps 14:30 on the newly chosen
        // day, because the time came from setupPicker.
        calendar.set(year, month, dayOfMonth);
        this.tag.set(calendar.getTime());
    }
}
