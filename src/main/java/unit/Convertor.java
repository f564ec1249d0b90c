package unit;

/**
 * 类型转换
 */
public class Convertor {

	/**
	 * 转成整数：数字取整数部分；文本去掉首尾空白和引号后按整数（或小数取整）解析；null 或不能解析时为 0
	 */
	public static int tryInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		String str = obj.toString().trim();
		if (str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) {
			str = str.substring(1, str.length() - 1).trim();
		}
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(str);
			} catch (NumberFormatException e1) {
				return 0;
			}
		}
	}
}
