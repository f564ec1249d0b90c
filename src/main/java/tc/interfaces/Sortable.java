/*
 * Lets items expose a SortID and supplies a comparator that orders them from highest id to lowest.
 */
package tc.interfaces;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Comparator;

public interface Sortable<T extends Sortable<T>> {

    @JSONField(name = Sortable.SORT)
    int getSortID();

    static String SORT = "SortID";

    @NonNull
    public static final Comparator<Sortable> sorter = new Comparator<Sortable>() {

        @Override
        public final int compare(final Sortable lhs, final Sortable rhs) {
            // A null item counts as SortID 0, so 5 sorts before a null, and a null sorts before
            // -2.
            final int left = lhs == null ? 0 : lhs.getSortID();
            final int right = rhs == null ? 0 : rhs.getSortID();
            if (left != right) return left > right ? -1 : 1;
            return 0;
        }
    };
}
