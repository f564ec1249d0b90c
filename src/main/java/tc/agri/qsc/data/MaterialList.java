/*
 * Holds an ordered, mutable list of StockDetail entries, built either from a fastjson "Items"
 * array or from a Parcel. Callers see the entries only through an unmodifiable view and a count,
 * and toString serializes whatever the list holds at that moment. category() and orgID() take
 * their answer from the stock of the entries. remove() and deleteAll() call remove() on stored
 * entries, except that remove() drops matching entries from the list outright when the given
 * item's id is not positive.
 */
package tc.agri.qsc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MaterialList implements Parcelable {
    public static final String NAME = "MaterialList";

    /**
     * Kept out of serialization directly; the annotated Items() and Total() produce the output
     * from this same list.
     */
    @JSONField(serialize = false)
    private final List<StockDetail> items;

    @JSONCreator
    public MaterialList(@JSONField(name = "Items") @NonNull JSONArray items) {
        // Each array element is converted to a StockDetail in array order, so a 3-element array
        // gives a list presized to 3.
        final int size = items.size();
        this.items = new ArrayList<>(size);
        for (int i = 0; i < size; i++)
            this.items.add(items.getObject(i, StockDetail.class));
    }

    // region "Parcelable" Protocol

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads this back with createTypedArrayList and
        // StockDetail.CREATOR, so both sides must keep this one typed-list format.
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<MaterialList> CREATOR = new Parcelable.Creator<MaterialList>() {
        @Override
        public MaterialList createFromParcel(Parcel source) {
            return new MaterialList(source);
        }

        @Override
        public MaterialList[] newArray(int size) {
            return new MaterialList[size];
        }
    };

    private MaterialList(Parcel in) {
        items = in.createTypedArrayList(StockDetail.CREATOR);
    }

    //endregion "Parcelable" Protocol

    public final int category() {
        // Only the first entry decides, and an empty list returns 0.
        int rt = 0;
        if (items.size() >= 1) {
            StockDetail item = items.get(0);
            rt = item.stock.CategoryID();
        }

        return rt;
    }

    @JSONField(name = "Total")
    public final int Total() {
        return items.size();
    }

    @JSONField(name = "Items")
    public final List<StockDetail> Items() {
        return Collections.unmodifiableList(items);
    }

    @JSONField(serialize = false)
    public final int orgID() {
        // Maps each entry to its stock's orgID, drops repeats and blocks for the first value, so
        // the first entry's org wins. An empty list makes blockingFirst throw
        // NoSuchElementException.
        return Flowable.fromIterable(items)
                .map(new Function<StockDetail, Integer>() {
                    @Override
                    public Integer apply(StockDetail stockDetail) throws Exception {
                        return stockDetail.stock.orgID;
                    }
                })
                .distinct()
                .blockingFirst();
    }

    public final void set(int index, @NonNull StockDetail item) {
        items.set(index, item);
    }

    public final void add(@NonNull StockDetail item) {
        items.add(item);
    }

    public final void remove(@NonNull StockDetail item) {
        // An item with a positive id is found through equals, and remove() is called on the stored
        // entry, which stays in the list. Otherwise every non-null entry whose stock and stock
        // amount both equal the item's is dropped through the iterator, which avoids a
        // ConcurrentModificationException during the loop.
        if (item.id > 0) {
            final int index = items.indexOf(item);
            if (index >= 0) {
                items.get(index).remove();
            }
        } else {
            final Iterator<StockDetail> it = items.iterator();
            while (it.hasNext()) {
                StockDetail old = it.next();
                if (old != null &&
                        old.stock.equals(item.stock)
                        && old.stock.amount.equals(item.stock.amount)) {
                    it.remove();
                }
            }
        }
    }

    public final String deleteAll() {
        // Entries stay in the list, so the returned JSON shows them after their remove() calls.
        for (StockDetail item : items) {
            item.remove();
        }

        return toString();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
