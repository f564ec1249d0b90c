/*
 * Base for a click listener that opens a time picker for a value held in tag. onClick gets a new
 * dialog from DateTimePickerUtil, which closes the previous picker, and applies the title rules
 * there. It then lets the subclass preset the time through updateTime and shows the dialog. The
 * chosen time comes back through onTimeSet, because this object is passed in as the dialog's
 * listener.
 */
package tc.util;

import android.app.TimePickerDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

public abstract class TimePickerHelper<T> implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    @NonNull
    protected final T tag;
    @StringRes
    private final int titleRes;
    @Nullable
    private final CharSequence title;
    
    public TimePickerHelper(@NonNull T tag) {
        this(tag, 0, null);
    }

    public TimePickerHelper(@NonNull T tag, @StringRes int title) {
        this(tag, title, null);
    }

    public TimePickerHelper(@NonNull T tag, @NonNull CharSequence title) {
        this(tag, 0, title);
    }

    /**
     * Title text, when given, wins over the resource id in DateTimePickerUtil.setTitle; an id of 0
     * means no resource.
     */
    private TimePickerHelper(@NonNull T tag, @StringRes int title, @Nullable CharSequence titleText) {
        this.tag = tag;
        this.titleRes = title;
        this.title = titleText;
    }
    
    protected abstract void updateTime(@NonNull TimePickerDialog picker);

    @Override
    public final void onClick(@NonNull View v) {
        // updateTime runs after the title is set and before show, so the dialog opens already at
        // the subclass's time.
        final TimePickerDialog dialog = DateTimePickerUtil.getTimePickerDialog(v.getContext(), this);
        DateTimePickerUtil.setTitle(dialog, this.titleRes, this.title, v);
        updateTime(dialog);
        dialog.show();
    }
}
