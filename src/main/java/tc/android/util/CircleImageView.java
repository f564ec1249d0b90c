package tc.android.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view. It draws a bitmap copy of its drawable, so image loaders set drawables on it
 * directly instead of through a cross-fade.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
