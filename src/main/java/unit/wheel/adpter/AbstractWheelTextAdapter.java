package unit.wheel.adpter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts. Each item is a TextView: either created in code or, after
 * setItemResource, inflated from that layout (with setItemTextResource naming the TextView in it).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Text size of items created in code, in sp. */
	private static final int DEFAULT_TEXT_SIZE = 20;

	protected Context context;
	protected LayoutInflater inflater;

	/** Layout of an item; 0 makes a plain TextView in code. */
	protected int itemResourceId;
	/** Id of the TextView inside the item layout; 0 when the layout itself is the TextView. */
	protected int itemTextResourceId;

	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The text of the item at index, or null outside the items.
	 */
	public abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = newItemView(parent);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
			configureTextView(textView);
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newItemView(parent);
		}
		TextView textView = getTextView(convertView);
		if (textView != null) {
			textView.setText("");
		}
		return convertView;
	}

	/**
	 * Default look of an item text: one centred line, dark grey.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
		if (itemResourceId == 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		}
	}

	private View newItemView(ViewGroup parent) {
		if (itemResourceId == 0) {
			TextView textView = new TextView(context);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(0, padding, 0, padding);
			return textView;
		}
		return inflater.inflate(itemResourceId, parent, false);
	}

	private TextView getTextView(View view) {
		if (itemTextResourceId != 0) {
			View text = view.findViewById(itemTextResourceId);
			if (text instanceof TextView) {
				return (TextView) text;
			}
		}
		return view instanceof TextView ? (TextView) view : null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
