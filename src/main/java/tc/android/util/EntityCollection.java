/*
 * Holds one page of a paged query as mapped from JSON under the keys Items, Info and Total. The
 * getters never return null or a negative total.
 */
package tc.android.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

// 分页查询时的结构设计
public final class EntityCollection<Entity> {

    @Nullable
    @JSONField(name = "Items")
    private List<Entity> items;
    @Nullable
    @JSONField(name = "Info")
    private String info;
    @JSONField(name = "Total")
    private int total;

    public
    @NonNull
    final List<Entity> getItems() {
        // A missing list is replaced by a stored empty ArrayList, so items added through the
        // returned list are kept.
        return null != items
                ? items
                : (items = new ArrayList<Entity>(0));
    }

    public
    @NonNull
    final String getInfo() {
        return null != info
                ? info
                : "";
    }

    public
    final int getTotal() {
        // A negative total from the JSON reads as 0.
        return Math.max(total, 0);
    }
}
