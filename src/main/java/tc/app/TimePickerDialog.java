package tc.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time dialog that carries a tag. The tag is put on the TimePicker handed to onTimeSet, so one
 * listener can tell which field the picked time belongs to.
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    @NonNull
    private final TaggingListener listener;

    public TimePickerDialog(@NonNull Context context, @Nullable OnTimeSetListener listener) {
        this(context, new TaggingListener(listener), Calendar.getInstance());
    }

    private TimePickerDialog(@NonNull Context context, @NonNull TaggingListener listener, @NonNull Calendar now) {
        // Starts at the current time; callers set the time they want with updateTime before show.
        super(context, listener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
        this.listener = listener;
    }

    /**
     * The tag is set on the picker when the time is confirmed, so the latest tag wins.
     */
    public void setTag(@Nullable Object tag) {
        listener.tag = tag;
    }

    private static final class TaggingListener implements OnTimeSetListener {
        @Nullable
        private final OnTimeSetListener listener;
        @Nullable
        private Object tag;

        TaggingListener(@Nullable OnTimeSetListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (view != null) view.setTag(tag);
            if (listener != null) listener.onTimeSet(view, hourOfDay, minute);
        }
    }
}
