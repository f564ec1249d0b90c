package unit.img;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns an image URL into a file name for the image caches: the MD5 of the URL in hex, so any URL
 * gives a short name that is safe on every file system.
 */
public class FileNameGenerator {

	public static String generator(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				name.append(Character.forDigit((b >> 4) & 0xF, 16));
				name.append(Character.forDigit(b & 0xF, 16));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		} catch (java.io.UnsupportedEncodingException e) {
			return String.valueOf(key.hashCode());
		}
	}
}
