/*
 * Documented marker annotation with no members; it tags protected callback hooks.
 */
package tc.android.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface ForOverride {
}
