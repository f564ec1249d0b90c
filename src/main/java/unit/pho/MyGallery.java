package unit.pho;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Thumbnail strip of the photo viewer (new_big_pho.xml); a plain Gallery the layout can name.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
