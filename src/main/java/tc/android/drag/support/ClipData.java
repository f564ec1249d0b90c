package tc.android.drag.support;

import android.content.ClipDescription;
import android.support.annotation.NonNull;

/**
 * The data carried by a drag in a DraggableArea, after the platform's drag-and-drop ClipData.
 */
public class ClipData {

    @NonNull
    private final android.content.ClipData data;

    private ClipData(@NonNull android.content.ClipData data) {
        this.data = data;
    }

    /**
     * A plain-text clip: MIME type text/plain, the given label and one text item.
     */
    @NonNull
    public static ClipData newPlainText(CharSequence label, CharSequence text) {
        return new ClipData(android.content.ClipData.newPlainText(label, text));
    }

    @NonNull
    public ClipDescription getDescription() {
        return data.getDescription();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
