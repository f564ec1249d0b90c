package tc.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.net.URL;

import unit.Base64;
import unit.img.download.ImageManager2;

public class RichText {
	private RichText() {
	}

	// must not release this bitmap.
	static final Drawable holder = Resources.getSystem().getDrawable(android.R.drawable.ic_menu_gallery),
            report = Resources.getSystem().getDrawable(android.R.drawable.ic_menu_report_image);

	static {
		// Html needs bounds on each returned drawable. Both placeholders are 32x32 and shared by
		// every image, so they must never be recycled.
		holder.setBounds(0, 0, 32, 32);
		report.setBounds(holder.getBounds());
	}

	private static final Html.ImageGetter ImagePlaceHolder = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			return holder;
		}
	};

	private static final Html.ImageGetter Base64ImageGetter = new Html.ImageGetter() {
		private static final String tag = "base64,";

		@SuppressWarnings("deprecation")
		@Override
		public Drawable getDrawable(String source) {
			Drawable d ;
			try {
				// Everything up to and including "base64," is dropped, so both data URIs and bare
				// Base64 strings decode.
				int pos = source.indexOf(tag);
				String base64 = pos < 0 ? source : source.substring(pos + tag.length());
				ByteArrayInputStream is = new ByteArrayInputStream(Base64.decode(base64));
				final Bitmap bmp = BitmapFactory.decodeStream(is);
				// A null bitmap is turned into an exception, so every decoding failure ends in the
				// shared report drawable.
				if (bmp == null) throw new NullPointerException("failed to decode bmp");
				d = new BitmapDrawable(bmp) {
					@Override
					protected void finalize() throws Throwable {
						if (bmp == null || bmp.isRecycled()) {
							Log.w(tag, this + ".finalize()");
						} else {
							bmp.recycle();
							Log.w(tag, bmp + " recycled in " + this + ".finalize()");
						}
						super.finalize();
					}
				};
				d.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
			} catch (Exception e) {
				Log.w(tag, "failed to convert Base64 String to image", e);
				d = report;
			}
			return d;
		}
	};

	public static final void setText(TextView view, String content) {
		// A null view or empty content leaves the view unchanged.
		if (view == null || TextUtils.isEmpty(content)) return;
		CharSequence richText = Html.fromHtml(content, ImagePlaceHolder, null);
		view.setText(richText);
	}

	public static final void setRichText(TextView view, String content) {
		if ( view == null || TextUtils.isEmpty(content)) return;
		// Each call gets a new getter that keeps the original content, so the same text can be
		// parsed again later.
		CharSequence richText = Html.fromHtml(content, new AsyncNetimgGetter(view, content), null);
		view.setText(richText);
	}

	@SuppressWarnings("deprecation")
	private static final class AsyncNetimgGetter implements Html.ImageGetter {
		private static final String tag = "base64,";
		private final String content;
		private final TextView view;

		AsyncNetimgGetter(@NonNull TextView view, String content) {
			this.content = content;
			this.view = view;
		}

		@SuppressWarnings("deprecation")
		@Override
		public Drawable getDrawable(String source) {
			Drawable d ;
			// Base64 sources are decoded inline. Anything else is treated as an absolute URL, or
			// as a relative path when URL parsing fails.
			if (source.indexOf(tag) >= 0) {
				d = Base64ImageGetter.getDrawable(source);
			} else {
				String url;
				try {
					url = new URL(source).toString();
				} catch (Exception e) {
					// relative path: resolve against the image server
					url = "http://203.0.113.10:8002" + source;
				}
				ImageManager2 caches = ImageManager2.from(view.getContext());
				Bitmap bitmap = caches.mMemoryCache.get(url);
				if (bitmap == null) {
					// On a cache miss, a throwaway ImageView is handed to ImageManager2 as the
					// target, and the placeholder is returned meanwhile.
					caches.displayImage(new ImageView(view.getContext()) {
						@Override
						public void setImageDrawable(Drawable drawable) {
							// A TransitionDrawable triggers re-parsing the whole content with this
							// getter and resetting the text. Other drawables are only set on the
							// throwaway view.
							if (drawable instanceof TransitionDrawable) {
								CharSequence richText = Html.fromHtml(content, AsyncNetimgGetter.this, null);
								view.setText(richText);
							} else {
								super.setImageDrawable(drawable);
							}
						}
					}, url, android.R.drawable.ic_menu_gallery);
					d = holder;
				} else {
					d = new BitmapDrawable(bitmap);
					d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				}
			}
			return d;
		}
	};
}
