/*
 * Declares one boolean query, isDelayedPreview, for implementers.
 */
package tc.interfaces;

public interface VideoActivity {
    public abstract boolean isDelayedPreview();
}
