/*
 * Draws a bitmap as a single-colour silhouette. draw() sets a SRC_IN PorterDuff filter of the
 * stored tint, which keeps the bitmap's alpha shape and replaces its colours, and it applies the
 * tint's own alpha to the paint. Both setters clear the paint's filter so that the next draw
 * rebuilds it from the new tint.
 */
package tc.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;

@Deprecated
public final class TintedBitmapDrawable extends BitmapDrawable {
	private int tint;
	private int alpha;

	public TintedBitmapDrawable(Resources res, Bitmap bitmap, @ColorInt int tint) {
		super(res, bitmap);
		this.tint = tint;
		this.alpha = Color.alpha(this.tint);
	}

	public TintedBitmapDrawable(Resources res,
			@DrawableRes final int resId, @ColorRes int tint) {
		super(res, BitmapFactory.decodeResource(res, resId));
		// Here tint is a colour resource id, resolved to an ARGB value, so 0x80FF0000 gives alpha
		// 128.
		this.tint = res.getColor(tint);
		this.alpha = Color.alpha(this.tint);
	}
	
	public void setSupportTint(@ColorInt int tint) {
		this.tint = tint;
		DrawableCompat.setTint(this, tint);
		getPaint().setColorFilter(null);
		this.alpha = Color.alpha(tint);
	}

	public void setTint(Resources res, @ColorRes int tint) {
		this.tint = res.getColor(tint);
		DrawableCompat.setTint(this, this.tint);
		getPaint().setColorFilter(null);
		this.alpha = Color.alpha(this.tint);
	}

	@Override
	public void draw (final Canvas canvas) {
		Paint paint = getPaint();
		// The filter is built only when none is set, so any colour filter already on the paint is
		// kept as it is.
		if (paint.getColorFilter() == null) {
			paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
			paint.setAlpha(this.alpha);
		}
		super.draw(canvas);
	}
}
