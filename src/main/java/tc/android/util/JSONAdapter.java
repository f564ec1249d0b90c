/*
 * Base for list adapters that show an array of fastjson objects, taking each row's id from the
 * field named by idKey. swap replaces the whole array in one volatile write and then notifies
 * observers; it invalidates them instead when the new data is empty. getItem never returns null:
 * positions outside the array and null slots both give the shared empty object, whose id reads as
 * 0.
 */
package tc.android.util;

import android.support.annotation.Nullable;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Collections;

public abstract class JSONAdapter extends BaseAdapter implements Filterable {
	/**
	 * Backed by an immutable empty map, so writing to it throws; callers must treat it as
	 * read-only.
	 */
	public static final JSONObject mEmpty = new JSONObject(Collections.<String, Object>emptyMap());
	
	protected final String idKey;
	protected JSONAdapter(final String idKey) {
		this.idKey = idKey;
	}
	
	private volatile JSONObject[] datas = new JSONObject[0];
	
	@Override
	public int getCount() {
		return datas.length;
	}
	@Override
	public JSONObject getItem(final int position) {
		JSONObject item;
		// A negative or too-large position throws ArrayIndexOutOfBoundsException, a subclass of
		// the caught type, so it is absorbed here.
		try {
			item = datas[position];
			if (item==null) {
				item = mEmpty;
			} 
		} catch (final IndexOutOfBoundsException outOfRange) {
			item = mEmpty;
		}
		return item;
	}
	@Override
	public long getItemId(final int position) {
		return getItem(position).getLongValue(idKey);
	}
	
	public final JSONObject[] getDataSnapshot() {
		// Reads the field once, so a concurrent swap cannot mix two arrays. The returned array is
		// new, but the JSONObjects in it are shared.
		final JSONObject[] src = datas;
		final JSONObject[] ds = new JSONObject[src.length];
		System.arraycopy(src, 0, ds, 0, src.length);
		return ds;
	}
	
	public final void swap(@Nullable final Collection<JSONObject> data) {
		// The collection is copied into a fresh array. The array overload below keeps the caller's
		// array itself, so later writes to that array show in the list.
		final JSONObject[] array = data!=null ? data.toArray(new JSONObject[data.size()]) : new JSONObject[0];
		final int newSize = array.length;
		datas = array;
		if (newSize>0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}
	public final void swap(@Nullable final JSONObject[] data) {
		final JSONObject[] array = data!=null ? data : new JSONObject[0];
		final int newSize = array.length;
		datas = array;
		if (newSize>0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(@Nullable final CharSequence constraint) {
				return new FilterResults();
			}
			@Override
			protected void publishResults(@Nullable final CharSequence constraint, @Nullable final FilterResults results) {
				
			}
		};
	}
}
