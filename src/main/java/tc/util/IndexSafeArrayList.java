/*
 * An ArrayList whose get returns null for an index outside 0..size-1 instead of throwing; a stored
 * null element looks the same to callers.
 */
package tc.util;

import java.util.ArrayList;

@SuppressWarnings({"unused", "Java8ListReplaceAll"})
public final class IndexSafeArrayList<T> extends ArrayList<T> {
    @Override
    public T get(int index) {
        return index >= 0 && index < size() ? super.get(index) : null;
    }
}
