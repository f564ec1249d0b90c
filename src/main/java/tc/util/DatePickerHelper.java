/*
 * Base for a click listener that opens a date picker for a value held in tag. onClick gets a new
 * dialog from DateTimePickerUtil, which first closes the previous picker, and sets its title
 * there. It limits choices to the range from DateTimePickerUtil.referenceTimeMillis up to now,
 * then lets the subclass preset the date through setupPicker before showing it. The picked date
 * comes back through onDateSet, because this object is passed in as the dialog's listener.
 */
package tc.util;

import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.DatePicker;

public abstract class DatePickerHelper<T> implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @NonNull
    protected final T tag;
    @StringRes
    private final int titleRes;
    @Nullable
    private final CharSequence title;

    DatePickerHelper(@NonNull T tag) {
        this(tag, 0, null);
    }

    DatePickerHelper(@NonNull T tag, @StringRes int title) {
        this(tag, title, null);
    }

    protected DatePickerHelper(@NonNull T tag, @NonNull CharSequence title) {
        this(tag, 0, title);
    }

    /**
     * Title text, when given, wins over the resource id in DateTimePickerUtil.setTitle, and a
     * resource id of 0 means none.
     */
    private DatePickerHelper(@NonNull T tag, @StringRes int title, @Nullable CharSequence titleText) {
        this.tag = tag;
        this.titleRes = title;
        this.title = titleText;
    }

    protected abstract void setupPicker(@NonNull DatePicker picker);

    @Override
    public final void onClick(@NonNull View v) {
        final DatePickerDialog dialog = DateTimePickerUtil.getDatePickerDialog(v.getContext(), this);
        DateTimePickerUtil.setTitle(dialog, titleRes, title, v);

        DatePicker picker = dialog.getDatePicker();
        // Both bounds are set before setupPicker runs, so the subclass presets its date inside a
        // picker that is already limited.
        picker.setMaxDate(System.currentTimeMillis());
        picker.setMinDate(DateTimePickerUtil.referenceTimeMillis);
        setupPicker(picker);

        dialog.show();
    }
}
