/*
 * Adds no behaviour to WheelView and passes each of its three view constructors straight to the
 * superclass.
 */
package tc.android.util;

import android.content.Context;
import android.util.AttributeSet;

import unit.wheel.WheelView;

public final class TextedNumberPicker extends WheelView {
	public TextedNumberPicker(Context context) {
		super(context);
	}

	public TextedNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextedNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
