package tc.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.alibaba.fastjson.util.TypeUtils;
import com.dalvenix.fruitfarm.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tc.android.annotations.ForOverride;

import unit.img.download.ImageManager2;

/**
 * An easy adapter to map static data to group and child views defined in XML files.
 * The data backing the list is a List of Pairs. Each Pair holds the Map of one
 * group and the array of Maps of its children.
 */
public class SimpleExpandableAdapter<Entity extends Map<String,Object>, Context extends Activity>
	extends BaseExpandableListAdapter implements Filterable, SimpleAdapter.ViewBinder {
	/**
	 * Maps a group view id to the entity key bound into that view. It is filled once, by build()
	 * on the first inflation, and then shared by every group view inflated after it.
	 */
	protected final SparseArrayCompat<String> mGroupViewMap = new SparseArrayCompat<>();
	/**
	 * Same mapping for child views, shared by every child layout.
	 */
	protected final SparseArrayCompat<String> mChildViewMap = new SparseArrayCompat<>();
	public @Nullable final Context mContext;
	public final Fragment _Context;
	public final Entity mEmptyEntity;
	public final Integer mGroupLayout;
	public final Integer mExpandedGroupLayout;
	public final String mGroupID;
	public final Integer mChildLayout;
	public final Integer mLastChildLayout;
	public final String mChildID;

	private @Nullable Filter filter;

	/**
	 * The list last given to swap(). Filtering always starts from this list.
	 */
	List<Pair<Entity, Entity[]>> unfilteredDatas;
	/**
	 * The list the view shows: either the same list as unfilteredDatas, or a filter result.
	 */
	List<Pair<Entity, Entity[]>> datas;

	/**
	 * Constructor
	 *
	 * @param context The context where the View associated with this SimpleAdapter is running
	 * @param empty Data dictionary used in place of missing groups or children
	 * @param layout_group Resource identifier of a view layout that defines the group views
	 * @param layout_expanded_group Resource identifier of a view layout that defines the expanded group views
	 * @param group_id_key The String of key value used to extract the id from the groups list
	 * @param layout_child Resource identifier of a view layout that defines the child views
	 * @param layout_last_child Resource identifier of a view layout that defines the last child views
	 * @param child_id_key The String of key value used to extract the id from the children list
	 */
	public SimpleExpandableAdapter(Context context, Entity empty,
			int layout_group, int layout_expanded_group, String group_id_key,
			int layout_child, int layout_last_child, String child_id_key) {
		super();
		mContext = context;
		_Context = new Fragment();
		mEmptyEntity = empty;
		mGroupLayout = layout_group;
		mExpandedGroupLayout = layout_expanded_group;
		mGroupID = group_id_key;
		mChildLayout = layout_child;
		mLastChildLayout = layout_last_child;
		mChildID = child_id_key;
		datas = unfilteredDatas = new ArrayList<>();
	}

	/**
	 * Constructor
	 *
	 * @param context The fragment associated with this SimpleAdapter is running
	 * @param empty Data dictionary used in place of missing groups or children
	 * @param layout_group Resource identifier of a view layout that defines the group views
	 * @param layout_expanded_group Resource identifier of a view layout that defines the expanded group views
	 * @param group_id_key The String of key value used to extract the id from the groups list
	 * @param layout_child Resource identifier of a view layout that defines the child views
	 * @param layout_last_child Resource identifier of a view layout that defines the last child views
	 * @param child_id_key The String of key value used to extract the id from the children list
	 */
	public SimpleExpandableAdapter(Fragment context, Entity empty,
			int layout_group, int layout_expanded_group, String group_id_key,
			int layout_child, int layout_last_child, String child_id_key) {
		super();
		mContext = null;
		_Context = context;
		mEmptyEntity = empty;
		mGroupLayout = layout_group;
		mExpandedGroupLayout = layout_expanded_group;
		mGroupID = group_id_key;
		mChildLayout = layout_child;
		mLastChildLayout = layout_last_child;
		mChildID = child_id_key;
		datas = unfilteredDatas = new ArrayList<>();
	}

	/**
	 * Constructor
	 *
	 * @param context The context where the View associated with this SimpleAdapter is running
	 * @param empty Data dictionary used in place of missing groups or children
	 * @param layout_group Resource identifier of a view layout that defines the group views
	 * @param group_id_key The String of key value used to extract the id from the groups list
	 * @param layout_child Resource identifier of a view layout that defines the child views
	 * @param child_id_key The String of key value used to extract the id from the children list
	 */
	public SimpleExpandableAdapter(Context context, Entity empty,
			int layout_group, String group_id_key,
			int layout_child, String child_id_key) {
		// Expanded groups and last children reuse the plain layouts.
		this(context, empty, layout_group, layout_group, group_id_key,
				layout_child, layout_child, child_id_key);
	}

	/**
	 * Constructor
	 *
	 * @param context The fragment associated with this SimpleAdapter is running
	 * @param empty Data dictionary used in place of missing groups or children
	 * @param layout_group Resource identifier of a view layout that defines the group views
	 * @param group_id_key The String of key value used to extract the id from the groups list
	 * @param layout_child Resource identifier of a view layout that defines the child views
	 * @param child_id_key The String of key value used to extract the id from the children list
	 */
	public SimpleExpandableAdapter(Fragment context, Entity empty,
			int layout_group, String group_id_key,
			int layout_child, String child_id_key) {
		this(context, empty, layout_group, layout_group, group_id_key,
				layout_child, layout_child, child_id_key);
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every Pair must carry a children array, empty when there are no children; a null array
		// throws here.
		Entity[] children = datas.get(groupPosition).second;
		return children.length;
	}

	@Override
	public Entity getGroup(int groupPosition) {
		Entity group;
		// An out-of-range position, a null Pair or a null group all give mEmptyEntity, so callers
		// always get a map to read.
		try {
			group = datas.get(groupPosition).first;
			if (group == null) {
				group = mEmptyEntity;
			}
		} catch (Exception e) {
			Log.d("adapter", "getGroup("+groupPosition+")", e);
			group = mEmptyEntity;
		}
		return group;
	}

	@Override
	public Entity getChild(int groupPosition, int childPosition) {
		Entity child;
		try {
			Entity[] children = datas.get(groupPosition).second;
			child = children[childPosition];
			if (child == null) {
				child = mEmptyEntity;
			}
		} catch (Exception e) {
			Log.d("adapter", "getChild("+groupPosition+","+childPosition+")", e);
			child = mEmptyEntity;
		}
		return child;
	}

	@Override
	public long getGroupId(int groupPosition) {
		Object id_value = getGroup(groupPosition).get(mGroupID);
		// A missing id becomes 0. Otherwise fastjson converts numbers and numeric strings, e.g.
		// "42" becomes 42L.
		return id_value == null ? 0L : TypeUtils.castToLong(id_value);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		Object id_value = getChild(groupPosition, childPosition).get(mChildID);
		return id_value == null ? 0L : TypeUtils.castToLong(id_value);
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from data values that may repeat or be 0.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView,
			@Nullable ViewGroup parent) {
		Integer resource = isExpanded ? mExpandedGroupLayout : mGroupLayout;
		LayoutInflater inflater;
		final View v;
		if (convertView == null || !resource.equals(convertView.getTag(mGroupLayout))) {
			if (mContext != null) {
				inflater = mContext.getLayoutInflater();
			} else {
				inflater = _Context.getLayoutInflater(null);
			}
			v = inflater.inflate(resource, parent, false);
			// Both group layouts record their source layout under the same key, mGroupLayout.
			v.setTag(mGroupLayout, resource);
			// Each mapped subview is stored as a tag on the root under its own id, which is what
			// bindView reads back.
			setViewHolder(v, mGroupViewMap);
		}
		else {
			v = convertView;
		}
		bindView(v, groupPosition);
		return v;
	}

	/**
	 * With a filled map, only the known ids are looked up, so every layout using this map must
	 * contain them. On the first inflation the map is empty and the tree walk fills it instead.
	 */
	protected void setViewHolder(View rootView, SparseArrayCompat<String> map) {
		final int size = map.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				final int k = map.keyAt(i);
				final View view = rootView.findViewById(k);
				assert view != null;
				rootView.setTag(k, view);
			}
		} else {
			Resources R;
			if (mContext != null) {
				R = mContext.getResources();
			} else {
				R = _Context.getResources();
			}
			if (R != null) {
				build(rootView, map, R, rootView);
			}
		}
	}

	/**
	 * Walks the view tree recursively. Every view with a real id (at least 1, since View.NO_ID is
	 * -1) gets its resource entry name recorded as the data key, so a view with id "name" shows
	 * the entity's "name" value. An id already in the map is skipped, so the first view with that
	 * id wins.
	 */
	protected final void build(View rootView, SparseArrayCompat<String> map, Resources R, View theView) {
		int id = theView.getId();
		if (id >= 1) {
			if (map.indexOfKey(id) >= 0) {
				Object tag = rootView.getTag(id);
				assert tag instanceof View;
			} else {
				try {
					// Ids without a resource entry name throw here; such views are logged and left
					// unbound.
					String name = R.getResourceEntryName(id);
					assert name != null && name.length() > 0;
					map.append(id, name);
					rootView.setTag(id, theView);
				} catch (Exception e) {
					Log.d(getClass().getSimpleName(),
							e.getStackTrace()[1].getMethodName() +" "+ theView, e);
				}
			}
		}
		if (theView instanceof ViewGroup) {
			ViewGroup vs = (ViewGroup) theView;
			final int n = vs.getChildCount();
			for (int i = 0; i < n; i++) {
				View child = vs.getChildAt(i);
				if (child != null) {
					build(rootView, map, R, child);
				}
			}
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			@Nullable View convertView, @Nullable ViewGroup parent) {
		// The last child of each group may use its own layout.
		Integer resource = isLastChild ? mLastChildLayout : mChildLayout;
		LayoutInflater inflater;
		final View v;
		if (convertView == null || !resource.equals(convertView.getTag(mChildLayout))) {
			if (mContext != null) {
				inflater = mContext.getLayoutInflater();
			} else {
				inflater = _Context.getLayoutInflater(null);
			}
			v = inflater.inflate(resource, parent, false);
			// Both child layouts record their source layout under the same key, mChildLayout.
			v.setTag(mChildLayout, resource);
			setViewHolder(v, mChildViewMap);
		}
		else {
			v = convertView;
		}
		bindView(v, groupPosition, childPosition);
		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Filter getFilter() {
		// Created once on first request and reused afterwards.
		if (filter != null) {
			return filter;
		}
		filter = new SimpleFilter();
		return filter;
	}

	@ForOverride
	protected void onFilteringFinished(@Nullable CharSequence constraint) {
	}

	/**
	 * A group is kept with only its matching children. If none match, it is kept with an empty
	 * children array when one of its mapped fields matches, and dropped otherwise. The maps are
	 * cloned because this runs on the filter's worker thread while build() may add entries on the
	 * UI thread.
	 */
	protected Pair<Entity,Entity[]> [] filtering(
			Pair<Entity,Entity[]> [] unfiltered,
			String prefix, @Nullable Locale locale) {
		final int count = unfiltered.length;
		final ArrayList<Pair<Entity,Entity[]>> filtered = new ArrayList<>(count);
		final SparseArrayCompat<String> childMap = mChildViewMap.clone();
		final SparseArrayCompat<String> groupMap = mGroupViewMap.clone();
		for (int i = 0; i < count; i++) {
			boolean flag = false;
			Entity[] datum = unfiltered[i].second;
			List<Entity> children = new ArrayList<>(datum.length);
			for (Entity entity : datum) {
				if (entity == null) continue;
				if (childMap.size() > 0) {
					for (int j=0; j<childMap.size(); j++) {
						// A missing value concatenates to "null", and the prefix is tested against
						// that text too.
						String value = entity.get(childMap.valueAt(j))+"";
						if (match(value, prefix, locale)) {
							// Matches!
							children.add(entity);
							flag = true;
							break;
						}
					}// all filters
				} else { // No specified view
					for (Object value : entity.values()) {
						if (match(value+"", prefix, locale)) {
							// Matches!
							children.add(entity);
							flag = true;
							break;
						}
					}// values to match
				} // filters
			}// children
			@SuppressWarnings("unchecked")
			Class<Entity> clazz = (Class<Entity>) mEmptyEntity.getClass();
			Entity group = unfiltered[i].first;
			if (flag) {
				@SuppressWarnings("unchecked")
				Entity[] array = (Entity []) Array.newInstance(clazz, children.size());
				filtered.add(Pair.create(group, children.toArray(array)));
			} else {
				// Groups are only tested through the group map; while it is empty, a group without
				// matching children is dropped.
				for (int j=0; j<groupMap.size(); j++) {
					String value = group.get(groupMap.valueAt(j))+"";
					if (match(value, prefix, locale)) {
						// Matches!
						@SuppressWarnings("unchecked")
						Entity[] array = (Entity []) Array.newInstance(clazz, 0);
						filtered.add(Pair.create(group, array));
						break;
					}
				}// all filters
			}// flag
		}// groups
		@SuppressWarnings("unchecked")
		Pair<Entity,Entity[]> [] result = new Pair[filtered.size()];
		filtered.toArray(result);
		return result;
	}

	/**
	 * Matches by word prefix: the value is split on single spaces, and each word is lower-cased
	 * with the locale and compared to a prefix the caller has already lower-cased. For example,
	 * "Red Fuji Apple" matches "fu" and "app" but not "uji".
	 */
	protected final static boolean match(String value, String prefix, @Nullable Locale locale) {
		boolean flag = false;
		String[] words = value.split(" ");
		for (String word : words) {
			word = word.toLowerCase(locale);
			if (word.startsWith(prefix)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@SuppressWarnings("ConstantConditions")
	protected void bindView(View view, int groupPosition) {
		// Reads the list directly, without going through getGroup. A null group returns early and
		// leaves the view's current contents as they are.
		Entity data = datas.get(groupPosition).first;
		if (data == null) {
			return;
		}

		ViewBinder binder = mGroupViewBinder;
		SparseArrayCompat<String> map = mGroupViewMap;
		final int size = map.size();
		for (int i=0; i<size; i++) {
			Object tag = view.getTag(map.keyAt(i));
			if (tag instanceof View) {
				View v = (View) tag;
				String key = map.valueAt(i);
				// An absent key hides the view; a key that is present with a null value shows it
				// with empty text.
				if (!data.containsKey(key)) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
					final Object value = data.get(key);
					String text = value == null ? "" : value.toString();
					if (text == null) {
						text = "";
					}

					boolean bound = false;
					// The binders default to this adapter. setViewValue here runs a second time
					// only when a replacement binder returns false.
					if (binder != null) {
						bound = binder.setViewValue(v, value, text);
					}

					if (!bound) {
						setViewValue(v, value, text);
					}
				}
			}
		}
	}

	@SuppressWarnings("ConstantConditions")
	protected void bindView(View view, int groupPosition, int childPosition) {
		Entity data = datas.get(groupPosition).second[childPosition];
		if (data == null) {
			return;
		}

		ViewBinder binder = mChildViewBinder;
		SparseArrayCompat<String> map = mChildViewMap;
		final int size = map.size();
		for (int i=0; i<size; i++) {
			Object tag = view.getTag(map.keyAt(i));
			if (tag instanceof View) {
				View v = (View) tag;
				String key = map.valueAt(i);
				if (!data.containsKey(key)) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
					final Object value = data.get(key);
					String text = value == null ? "" : value.toString();
					if (text == null) {
						text = "";
					}

					boolean bound = false;
					if (binder != null) {
						bound = binder.setViewValue(v, value, text);
					}

					if (!bound) {
						setViewValue(v, value, text);
					}
				}
			}
		}
	}

	/**
	 * Assign another ViewBinder to take over group or child binding. Returning false from it falls
	 * back to setViewValue.
	 */
	public ViewBinder mGroupViewBinder = this;
	public ViewBinder mChildViewBinder = this;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean setViewValue(View view, @Nullable Object data, String textRepresentation) {
		// Checks run ImageView, then Checkable, then TextView, since a CheckBox is both Checkable
		// and a TextView.
		if (view instanceof ImageView) {
			if (data instanceof Integer) {
				setViewImage((ImageView) view, (Integer) data);
			} else {
				setViewImage((ImageView) view, textRepresentation);
			}
		} else if (view instanceof Checkable) {
			if (data instanceof Boolean) {
				((Checkable) view).setChecked((Boolean) data);
			} else if ("true".equalsIgnoreCase(textRepresentation) || "1".equalsIgnoreCase(textRepresentation)) {
				((Checkable) view).setChecked(true);
			} else if ("false".equalsIgnoreCase(textRepresentation) || "0".equalsIgnoreCase(textRepresentation)) {
				((Checkable) view).setChecked(false);
			} else if (view instanceof TextView) {
				// Note: keep the instanceof TextView check at the bottom of these
				// ifs since a lot of views are TextViews (e.g. CheckBoxes).
				setViewText((TextView) view, textRepresentation);
			} else {
				throw new IllegalStateException(view.getClass().getName() +
						" should be bound to a Boolean, not a " + 
						(data == null ? "<unknown type>" : data.getClass()));
			}
		} else if (view instanceof TextView) {
			// Note: keep the instanceof TextView check at the bottom of these
			// ifs since a lot of views are TextViews (e.g. CheckBoxes).
			setViewText((TextView) view, textRepresentation);
		} else {
			throw new IllegalStateException(view.getClass().getName() +
					" is not a  view that can be bounds by this SimpleAdapter");
		}
		return true;
	}

	/**
	 * Called by bindView() to set the image for an ImageView but only if
	 * there is no existing ViewBinder or if the existing ViewBinder cannot
	 * handle binding to an ImageView.
	 *
	 * This method is called instead of {@link #setViewImage(ImageView, String)}
	 * if the supplied data is an int or Integer.
	 *
	 * @param v ImageView to receive an image
	 * @param value the value retrieved from the data set
	 *
	 * @see #setViewImage(ImageView, String)
	 */
	@ForOverride
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	/**
	 * Called by bindView() to set the image for an ImageView but only if
	 * there is no existing ViewBinder or if the existing ViewBinder cannot
	 * handle binding to an ImageView.
	 *
	 * An empty value shows the default avatar. Otherwise the value is
	 * treated as an image resource; if it cannot be used as one, an
	 * "http://" or "https://" value is loaded from the network and any other value is
	 * used as an image Uri.
	 *
	 * This method is called instead of {@link #setViewImage(ImageView, int)}
	 * if the supplied data is not an int or Integer.
	 *
	 * @param v ImageView to receive an image
	 * @param value the value retrieved from the data set
	 *
	 * @see #setViewImage(ImageView, int)
	 */
	@ForOverride
	public void setViewImage(ImageView v, @Nullable String value) {
		if (TextUtils.isEmpty(value)) {
			v.setImageResource(R.drawable.bg_contact_avatar_48);
		}
		else try {
			// A numeric string is used as a drawable resource id.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			if (value.startsWith("http://") || value.startsWith("https://")) {
				ImageManager2.from(v.getContext()).displayImage(v, value, R.drawable.bg_contact_avatar_48);
			} else {
				v.setImageURI(Uri.parse(value));
			}
		}
	}

	/**
	 * Called by bindView() to set the text for a TextView but only if
	 * there is no existing ViewBinder or if the existing ViewBinder cannot
	 * handle binding to an TextView.
	 *
	 * @param v TextView to receive text
	 * @param text the text to be set for the TextView
	 */
	@ForOverride
	public void setViewText(TextView v, @Nullable String text) {
		v.setText(text);
	}

	/**
	 * Replaces both lists, which drops any active filter result, and returns the previous
	 * unfiltered list. An empty list invalidates the view; otherwise it is only notified of a
	 * change.
	 */
	public List<Pair<Entity, Entity[]>> swap(List<Pair<Entity, Entity[]>> datas) {
		final List<Pair<Entity, Entity[]>> old = unfilteredDatas;
		this.unfilteredDatas = datas;
		this.datas = datas;
		if (unfilteredDatas.isEmpty())
			notifyDataSetInvalidated();
		else
			notifyDataSetChanged();
		return old;
	}

	private final class SimpleFilter extends Filter {
		/**
		 * A null constraint falls back to this value. It is never reassigned, so a null constraint
		 * resets the filter.
		 */
		private CharSequence lastConstraint = "";

		SimpleFilter() {
		}

		@Override
		@SuppressWarnings("ConstantConditions")
		protected FilterResults performFiltering(@Nullable CharSequence constraint) {
			FilterResults result = new FilterResults();
			@SuppressWarnings("unchecked")
			Pair<Entity, Entity[]>[] unfiltered = new Pair[unfilteredDatas.size()];
			unfilteredDatas.toArray(unfiltered);

			if (constraint == null) {
				constraint = lastConstraint;
			}
			if (constraint.length() > 0) {
				final Locale locale;
				if (mContext != null) {
					// Uses the host's configured locale, the same one match() uses to lower-case
					// words.
					locale = mContext.getResources().getConfiguration().locale;
				} else {
					locale = _Context.getResources().getConfiguration().locale;
				}
				String prefixString = (constraint == null ? lastConstraint : constraint).toString();
				prefixString = prefixString.toLowerCase(locale);
				prefixString = ""+prefixString;

				Pair<Entity,Entity[]>[] filteredData = filtering(unfiltered, prefixString, locale);
				result.count = filteredData.length;
				result.values = filteredData;
			} else {
				// The filter was reset, restore the original results
				result.count = unfiltered.length;
				result.values = unfiltered;
			}

			return result;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(@Nullable CharSequence constraint, FilterResults results) {
			if (results == null || results.values == null) {
				return;
			}

			// datas becomes a fixed-size list backed by the result array.
			List<Pair<Entity,Entity[]>> list = Arrays.asList((Pair<Entity, Entity[]>[]) results.values);
			if (list == null) {
				return;
			}
			final int count = list.size();
			assert count == results.count;
			datas = list;
			// An empty result invalidates the view. onFilteringFinished only runs when at least
			// one group remains.
			if (count > 0) {
				notifyDataSetChanged();
				onFilteringFinished(constraint);
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
