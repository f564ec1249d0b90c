/*
 * Report categories with their display titles. Declaration order is the report-type position that
 * valueOf(int) converts, and the binding conversions let a type show as text.
 */
package tc.agri.task.uar;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public enum ReportType {
    OTHER("农事"), PHOTO("拍照"), FERTILIZE("施肥"), PESTICIDE("施药");

    public final CharSequence title;

    ReportType(CharSequence title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }

    @BindingConversion
    public static CharSequence convert(@NonNull ReportType type) {
        return type.title;
    }

    @BindingConversion
    public static List<ReportType> convert(@NonNull ReportType[] list) {
        return Arrays.asList(list);
    }

    /**
     * Index 3 gives PESTICIDE; -1 or 4 falls back to OTHER.
     */
    @NonNull
    public static ReportType valueOf(int index) {
        return index >= 0 && index < values().length ? values()[index] : OTHER;
    }
}
