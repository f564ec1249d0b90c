/*
 * Binds a time picker to an ObservableField<Date>. When the dialog opens, updateTime loads the
 * hour and minute from the field's current value, and when the user confirms, onTimeSet writes
 * them back. Both steps share one Calendar, so the date part read in updateTime is kept in the
 * stored value.
 */
package tc.util;

import android.app.TimePickerDialog;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public final class ObservableTimePickerHelper extends TimePickerHelper<ObservableField<Date>> {
    @NonNull
    private final Calendar calendar = Calendar.getInstance();

    public ObservableTimePickerHelper(@NonNull ObservableField<Date> tag) {
        super(tag);
    }

    public ObservableTimePickerHelper(@NonNull ObservableField<Date> tag, @StringRes int title) {
        super(tag, title);
    }

    public ObservableTimePickerHelper(@NonNull ObservableField<Date> tag, @NonNull CharSequence title) {
        super(tag, title);
    }

    @Override
    protected void updateTime(@NonNull TimePickerDialog picker) {
        // The field is read on every opening and must hold a Date, because Calendar.setTime fails
        // on null.
        calendar.setTime(this.tag.get());
        picker.updateTime(
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are replaced: a value at 08:15:40 on some day, set to 21:05,
        // becomes 21:05:40 on that same day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        this.tag.set(calendar.getTime());
    }
}
