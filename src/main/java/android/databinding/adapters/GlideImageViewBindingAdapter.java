/*
 * Binds the "imageURL" attribute on an ImageView, with optional "placeholder" and "error"
 * drawables. The shorter overloads delegate down to the three-drawable form. An empty or null URL
 * just shows the placeholder. Otherwise a URI with a scheme is set directly first, and then Glide
 * loads the URL with the given placeholder and error drawables.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

@Keep
public final class GlideImageViewBindingAdapter extends ImageViewBindingAdapter {

    private GlideImageViewBindingAdapter() {
        super();
    }

    @BindingAdapter("imageURL")
    public static final void setImageURL(@NonNull ImageView view, String url) {
        // Using the current drawable as the placeholder keeps the image from going blank while the
        // new one loads.
        setImageURL(view, url, view.getDrawable());
    }

    @BindingAdapter({"imageURL", "placeholder"})
    public static final void setImageURL(@NonNull ImageView view, String url, Drawable placeholder) {
        setImageURL(view, url, placeholder, null);
    }

    @BindingAdapter({"imageURL", "placeholder", "error"})
    public static final void setImageURL(@NonNull ImageView view, String url, Drawable placeholder, Drawable error) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                    view.setImageURI(uri);
                }
            } catch (Exception e) {
                // Do Nothing.
            }
            Glide.with(view.getContext())
                    .load(url)
                    .placeholder(placeholder)
                    .error(error)
                    .into(view);
        }
    }
}
