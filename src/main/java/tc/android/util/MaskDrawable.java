package tc.android.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.dalvenix.fruitfarm.R;

/**
 * make a drawable show with a mask
 */
public final @Deprecated class MaskDrawable extends Drawable {
    /**
     * Missing foreground or background resources become an empty ColorDrawable, whose intrinsic
     * size is -1, so draw() must handle negative sizes.
     */
    @NonNull
    private final Drawable fore, back;
    /**
     * Always holds a decoded bitmap. A zero or missing id falls back to
     * R.drawable.ic_section_default, never to an empty drawable.
     */
    private final @NonNull BitmapDrawable mask;
    /**
     * These names alone decide equals, hashCode and toString. The "" + prefix keeps them from
     * being null.
     */
    private final @NonNull String foreName, maskName, backName;

    public MaskDrawable(@NonNull Resources resources, @DrawableRes int maskBitmap, @DrawableRes int colorForeground) {
        this(resources, maskBitmap, colorForeground, 0);
    }

    /**
     * A resource id of 0 means "none". A missing id does not throw; its exception message is
     * stored as the name instead.
     */
    public MaskDrawable(@NonNull Resources resources, @DrawableRes int maskBitmap, @DrawableRes int foreground, @DrawableRes int background) {
        String _foreName;
        Drawable _fore;
        if (foreground == 0) {
            _foreName = "none";
            _fore = new ColorDrawable();
        } else {
            try {
                _foreName = "" + resources.getResourceName(foreground);
                _fore = resources.getDrawable(foreground);
            } catch (Resources.NotFoundException e) {
                _foreName = "" + e.getLocalizedMessage();
                _fore = new ColorDrawable();
            }
        }
        foreName = _foreName;
        fore = _fore;

        String _maskName;
        BitmapDrawable _mask;
        if (maskBitmap == 0) {
            _maskName = "none";
            _mask = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.ic_section_default));
        } else {
            try {
                _maskName = "" + resources.getResourceName(maskBitmap);
                _mask = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, maskBitmap));
            } catch (Resources.NotFoundException e) {
                _maskName = "" + e.getLocalizedMessage();
                _mask = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.ic_section_default));
            }
        }
        maskName = _maskName;
        mask = _mask;

        String _backName;
        Drawable _back;
        if (background == 0) {
            _backName = "none";
            _back = new ColorDrawable();
        } else {
            try {
                _backName = "" + resources.getResourceName(background);
                _back = resources.getDrawable(background);
            } catch (Resources.NotFoundException e) {
                _backName = "" + e.getLocalizedMessage();
                _back = new ColorDrawable();
            }
        }
        backName = _backName;
        back = _back;
    }

    @Override
    public void draw(Canvas canvas) {
        int foreWidth = fore.getIntrinsicWidth(),
                foreHeight = fore.getIntrinsicHeight(),
                maskWidth = mask.getIntrinsicWidth(),
                maskHeight = mask.getIntrinsicHeight();

        // The buffer takes the larger of foreground and mask on each axis, e.g. a 40x40 foreground
        // and a 48x48 mask give a 48x48 buffer.
        int width = Math.max(foreWidth, maskWidth);
        int height = Math.max(foreHeight, maskHeight);
        // Both sizes are -1 or 0 here, so nothing is drawn and only a log line is written.
        if (width <= 0 || height <= 0) {
            android.util.Log.e("mask", "error res " + toString());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bufferCanvas = new Canvas(bitmap);
            // A foreground without an intrinsic size is stretched to the mask size. In the 40x40
            // example its bounds are (4,4,44,44).
            int W = foreWidth < 0 ? maskWidth : foreWidth;
            int H = foreHeight < 0 ? maskHeight : foreHeight;
            fore.setBounds((width - W) / 2, (height - H) / 2,
                    (width + W) / 2, (height + H) / 2);
            fore.draw(bufferCanvas);

            // The paint is static and shared by every instance, so the xfermode is set and cleared
            // under its lock. Leaving DST_IN on would mask other draws.
            synchronized (maskingPaint) { // alpha
                // DST_IN keeps foreground pixels only where the mask is opaque, scaled by the mask
                // alpha.
                maskingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                bufferCanvas.drawBitmap(mask.getBitmap(), (width - maskWidth) / 2, (height - maskHeight) / 2, maskingPaint);
                maskingPaint.setXfermode(null);
            }

            int backWidth = back.getIntrinsicWidth(),
                    backHeight = back.getIntrinsicHeight();

            // A background without an intrinsic size fills the whole area, so a -1 background over
            // a 48x48 buffer covers (0,0,48,48).
            int allWidth = Math.max(backWidth, width);
            int allHeight = Math.max(backHeight, height);
            backWidth = backWidth < 0 ? allWidth : backWidth;
            backHeight = backHeight < 0 ? allHeight : backHeight;
            Rect r = new Rect((allWidth - backWidth) / 2, (allHeight - backHeight) / 2,
                    (allWidth + backWidth) / 2, (allHeight + backHeight) / 2);
            // Draw places everything from the canvas origin using intrinsic sizes, overriding any
            // bounds given through setBounds.
            back.setBounds(r);
            // The background goes straight onto the target canvas first, and the masked buffer is
            // then centred on top of it.
            back.draw(canvas);

            canvas.drawBitmap(bitmap, (allWidth - width) / 2, (allHeight - height) / 2, null);
            // The buffer is allocated on every draw and freed right after it is copied.
            bitmap.recycle();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mask.setAlpha(alpha);
        fore.setAlpha(alpha);
        back.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mask.setColorFilter(cf);
        fore.setColorFilter(cf);
        back.setColorFilter(cf);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        mask.setBounds(left, top, right, bottom);
        fore.setBounds(left, top, right, bottom);
        back.setBounds(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        mask.setBounds(bounds);
        fore.setBounds(bounds);
        back.setBounds(bounds);
        super.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        mask.setChangingConfigurations(configs);
        fore.setChangingConfigurations(configs);
        back.setChangingConfigurations(configs);
        super.setChangingConfigurations(configs);
    }

    @Override
    public void setDither(boolean dither) {
        mask.setDither(dither);
        fore.setDither(dither);
        back.setDither(dither);
        super.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        mask.setFilterBitmap(filter);
        fore.setFilterBitmap(filter);
        back.setFilterBitmap(filter);
        super.setFilterBitmap(filter);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        mask.setColorFilter(color, mode);
        fore.setColorFilter(color, mode);
        back.setColorFilter(color, mode);
        super.setColorFilter(color, mode);
    }

    @Override
    public void clearColorFilter() {
        mask.clearColorFilter();
        fore.clearColorFilter();
        back.clearColorFilter();
        super.clearColorFilter();
    }

    @Override
    public boolean isStateful() {
        return fore.isStateful() ||  back.isStateful() || mask.isStateful() ||super.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        // Uses | rather than || so every child receives the state, even after one reports a
        // change.
        boolean changed = fore.setState(stateSet);
        changed |= back.setState(stateSet);
        changed |= mask.setState(stateSet);
        return super.setState(stateSet) | changed;
    }

    @Override
    public int[] getState() {
        // Only the foreground or background state is reported; the mask is never consulted.
        return fore.isStateful() ? fore.getState() : back.getState();
    }

    @SuppressLint("Override")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        fore.jumpToCurrentState();
        mask.jumpToCurrentState();
        back.jumpToCurrentState();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Same non-short-circuit rule as setState, so all children are updated.
        boolean changed = super.setVisible(visible, restart);
        changed |= mask.setVisible(visible, restart);
        changed |= fore.setVisible(visible, restart);
        return changed | back.setVisible(visible, restart);
    }

    @Override
    public Region getTransparentRegion() {
        // The first non-null region wins, checked in the order mask, foreground, background.
        Region region = mask.getTransparentRegion();
        if (region == null) region = fore.getTransparentRegion();
        if (region == null) region = back.getTransparentRegion();
        if (region == null) region = super.getTransparentRegion();
        return region;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 only when none of the three has an intrinsic width.
        return Math.max(back.getIntrinsicWidth(), Math.max(fore.getIntrinsicWidth(), mask.getIntrinsicWidth()));
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(back.getIntrinsicHeight(), Math.max(fore.getIntrinsicHeight(), mask.getIntrinsicHeight()));
    }

    @Override
    public int getMinimumWidth() {
        return Math.max(back.getMinimumWidth(), Math.max(fore.getMinimumWidth(), mask.getMinimumWidth()));
    }

    @Override
    public int getMinimumHeight() {
        return Math.max(back.getMinimumHeight(), Math.max(fore.getMinimumHeight(), mask.getMinimumHeight()));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MaskDrawable) {
            MaskDrawable d = (MaskDrawable) o;
            // Two instances built from the same resource ids are equal, even though each holds its
            // own drawables.
            return maskName.equals(d.maskName) && foreName.equals(d.foreName) && backName.equals(d.backName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return maskName.hashCode() + foreName.hashCode() + backName.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + "{ maskBitmap:" + maskName + ", foreground:" + foreName + ", background:" + backName + " }";
    }

    @Override
    public int getOpacity() {
        // The mask can leave parts of the result transparent, so it is always translucent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Shared by all instances. Every use in draw is synchronized on it.
     */
    private static final @NonNull Paint maskingPaint = new Paint();

    static {
        maskingPaint.setAntiAlias(true);
    }
}
