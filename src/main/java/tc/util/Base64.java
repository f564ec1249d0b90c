package tc.util;

import android.support.annotation.NonNull;

/**
 * Base64 text for request bodies: the standard alphabet with padding and no line breaks.
 */
final class Base64 {

    private Base64() { }

    @NonNull
    static String encode(@NonNull byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
