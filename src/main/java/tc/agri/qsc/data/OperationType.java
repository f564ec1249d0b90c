/*
 * Enumerates operation kinds with integer codes 0, 1, 5 and 9 and a display title. A lookup from
 * code to constant is built once at class load, and a data-binding conversion shows the title.
 */
package tc.agri.qsc.data;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;
import android.util.SparseArray;

enum OperationType {
    NOOP(0, "无操作"),
    APPEND(1, "增加"),
    REMOVE(5, "删除"),
    UPDATE(9, "修改");

    public static final String NAME = "OperationType";

    public final int value;
    public final CharSequence title;

    @BindingConversion
    public static final CharSequence convert(@NonNull OperationType type) {
        return type.title;
    }

    private static final SparseArray<OperationType> map;

    static {
        // Filled in the static block once all constants exist. valueOf(int) falls back to NOOP for
        // any code not listed, such as 3.
        map = new SparseArray<>(OperationType.values().length);

        for (OperationType type : OperationType.values()) {
            map.put(type.value, type);
        }
    }

    @NonNull
    public static final OperationType valueOf(int type) {
        final OperationType value = map.get(type);
        return (value == null) ? NOOP : value;
    }

    OperationType(int value, CharSequence title) {
        this.value = value;
        this.title = title;
    }
}
