package tc.android.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentExtension {
	private static final String hasExtras = "(has extras)";
	private IntentExtension() {}

	/**
	 * Replaces the "(has extras)" marker in Intent.toString with the bundle's contents. A null
	 * intent gives "null".
	 */
	public static final String format(final Intent data) {
		String result = String.valueOf(data);
		if (result.contains(hasExtras)) {
			final Bundle extras = data.getExtras();
			// forces the bundle to unparcel so that toString shows its contents
			extras.containsKey("");
			result = result.replace(hasExtras, extras.toString().replace("Bundle", "(extras")+")");
		}
		return result;
	}
}
