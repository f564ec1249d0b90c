/*
 * Two fertilizer categories, each carrying a display title. toString returns that title, and the
 * data-binding conversions turn a constant into its title and an array of constants into a List.
 */
package tc.agri.task.uar;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public enum FertilizeType {
    
    // 有机肥, 化肥
    YJ("有机肥"), HF("化肥");
    
    public final CharSequence title;
    
    private FertilizeType(final CharSequence title) {
        this.title = title;
    }
    
    @BindingConversion
    public static CharSequence convert(@NonNull final FertilizeType fertilizeType) {
        return String.valueOf(fertilizeType);
    }
    
    @BindingConversion
    public static List<FertilizeType> convert(@NonNull final FertilizeType[] array) {
        return Arrays.asList(array);
    }
    
    /**
     * Maps an index to a constant by declaration order and falls back to YJ when out of range: 1
     * gives HF, while -1 or 2 give YJ.
     */
    @NonNull
    public static FertilizeType valueOf(final int index) {
        return (index < 0) || (values().length <= index) ? YJ : values()[index];
    }
    
    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
