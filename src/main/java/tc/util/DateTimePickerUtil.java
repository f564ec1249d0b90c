/*
 * Shared helper for the date and time picker helpers. It creates each new picker dialog and keeps
 * one reference to the most recent one. That earlier dialog is closed before the next is created,
 * so opening a picker closes the previous one if the reference still holds it. It also fixes the
 * earliest selectable date as a static reference time.
 */
package tc.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import tc.app.TimePickerDialog;

final class DateTimePickerUtil {
    /**
     * Midnight at the start of the first day of 2010 in the default time zone, computed once when
     * the class loads; Calendar months are zero-based, so 0 is January.
     */
    final static long referenceTimeMillis;
    static {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(2010, 0, 1, 0, 0, 0);
        referenceTimeMillis = calendar.getTimeInMillis();
    }

    @NonNull
    private static Reference<Dialog> dialogReference = new WeakReference<>(null);

    private DateTimePickerUtil() { }

    /**
     * Closes the last dialog created here only while the reference still holds it; otherwise it
     * does nothing.
     */
    static void dismiss() {
        final Dialog dialog = dialogReference.get();
        if (dialog != null) dialog.dismiss();
    }

    @NonNull
    static TimePickerDialog getTimePickerDialog(@NonNull Context activity, @NonNull android.app.TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        Dialog dialog = dialogReference.get();
        // Any remembered dialog is closed before the new one replaces it, so the new one gets the
        // current context and listener.
        if (dialog != null) dialog.dismiss();

        final TimePickerDialog timePickerDialog = new TimePickerDialog(activity, onTimeSetListener);
        dialogReference = new SoftReference<>(timePickerDialog);

        return timePickerDialog;
    }

    @NonNull
    static DatePickerDialog getDatePickerDialog(@NonNull Context activity, @NonNull DatePickerDialog.OnDateSetListener onDateSetListener) {
        dismiss();
        // DatePickerHelper overwrites this initial date through setupPicker before the dialog is
        // shown.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, onDateSetListener, 2010, 1, 1);
        dialogReference = new SoftReference<>(datePickerDialog);
        return datePickerDialog;
    }

    /**
     * Chooses the title in order: explicit text, then a nonzero string resource, then the hint of
     * a TextView with a non-empty hint. Otherwise the dialog keeps its default title. Example: a
     * TextView hinted Birthday, clicked with no title arguments, gives a dialog titled Birthday.
     */
    static void setTitle(@NonNull AlertDialog dialog, @StringRes int title, @Nullable CharSequence titleText, @NonNull View v) {
        if (titleText != null) dialog.setTitle(titleText);
        else if (title != 0) dialog.setTitle(title);
        else if (v instanceof TextView) {
            titleText = ((TextView) v).getHint();
            if (!TextUtils.isEmpty(titleText)) dialog.setTitle(titleText);
        }
    }
}
