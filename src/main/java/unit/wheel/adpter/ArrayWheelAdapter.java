package unit.wheel.adpter;

import android.content.Context;

/**
 * Wheel of the given items, each shown by its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? null : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
