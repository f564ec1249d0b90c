/* Stand-in for transferee's NumberIndexIndicator: an "n/total" text at the top of the viewer. */
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class NumberIndexIndicator implements IIndexIndicator {
    private TextView text;

    @Override
    public void attach(ViewGroup parent) {
        text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = 48;
        parent.addView(text, params);
    }

    @Override
    public void onPageSelected(int position, int count) {
        if (text != null) text.setText((position + 1) + "/" + count);
    }
}
