package tc.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that shows HTML content with its images, through tc.android.util.RichText.
 */
public class RichText extends AppCompatTextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Images load in the background and the text is parsed again when one arrives. Empty content
     * leaves the text as it was.
     */
    public void setRichText(String content) {
        tc.android.util.RichText.setRichText(this, content);
    }
}
