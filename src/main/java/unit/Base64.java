package unit;

/**
 * Base64 编码（标准字母表，带 "=" 补齐，不换行），用于登录名、密码和图片数据。
 */
public class Base64 {

	/**
	 * 编码
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * 解码；不是 Base64 文本时抛出 IllegalArgumentException
	 */
	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}

	/**
	 * 是否为 Base64 字母表（含补齐符 "="）中的字符
	 */
	public static boolean isBase64(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
				|| c == '+' || c == '/' || c == '=';
	}
}
