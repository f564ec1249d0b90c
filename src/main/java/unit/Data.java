/*
 * Static helpers for sorting sets into iterators, formatting numbers for display and for an
 * EditText, URL-encoding text, padding to two digits, joining ids into a comma list, finding list
 * indexes, and checking phone numbers and email addresses with regular expressions. The methods
 * keep no state of their own except the shared FloatFormat pattern that showFloatVal reads.
 * getValFormatForEditView chains getLength into getValFormat to size its output pattern.
 */
package unit;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装
 * 
 * */
public class Data
{
	/**
	 * value值显示类型
	 */
	public static DecimalFormat FloatFormat = new DecimalFormat("#0.00");

	/***
	 * 字符串集合排序
	 */
	public static Iterator<String> sortIteStr(HashSet<String> set,boolean isReverse)
	{
		// The set is copied into a list because a HashSet has no order; the returned iterator
		// walks that list, so later changes to the set do not show up in it.
		Object[] items = set.toArray();
		ArrayList<String> sortDateList = new ArrayList<String>();
		for (int i = 0; i < items.length; i++)
		{
			sortDateList.add(items[i].toString());
		}
		if (isReverse)
		{
			// reverseOrder gives descending natural order, so {b, a, c} is iterated as c, b, a.
			Comparator comp = Collections.reverseOrder();
			Collections.sort(sortDateList, comp);
		}
		else
		{
			Collections.sort(sortDateList);
		}

		return sortDateList.iterator();
	}
	
	/***
	 * 数据集合排序
	 */
	public static Iterator<Integer> sortIteInt(HashSet<Integer> set, boolean isReverse)
	{
		Object[] items = set.toArray();
		ArrayList<Integer> sortDateList = new ArrayList<Integer>();
		for (int i = 0; i < items.length; i++)
		{
			// Each element is turned into an int through its string form before sorting.
			sortDateList.add(Integer.parseInt(items[i].toString()));
		}
		if (isReverse)
		{
			Comparator comp = Collections.reverseOrder();
			Collections.sort(sortDateList, comp);
		}
		else
		{
			Collections.sort(sortDateList);
		}

		return sortDateList.iterator();
	}

	/***
	 * 显示value值
	 */
	public static String showFloatVal(double val)
	{
		String valStr = FloatFormat.format(val);
		// Trims trailing zeros from the two-place format: 2.0 gives "2.00" and then "2", 1.5 gives
		// "1.50" and then "1.5", and 1.25 stays "1.25".
		if (valStr.endsWith(".00"))
		{
			valStr = valStr.replace(".00", "");
		}
		else if (valStr.endsWith("0"))
		{
			valStr = valStr.substring(0, valStr.length() - 1);
		}
		return valStr;
	}

	/***
	 * 构造TreeSet后仍返回原集合
	 */
	public static HashSet sortHashInt(HashSet set)
	{
		HashSet tmpSet = set;
		TreeSet ts = new TreeSet(tmpSet);
		ts.comparator();
		return tmpSet;
	}
	
	/**
	 * url编码
	 */
	public static String UrlEncode(String code, String charset)
	{
		// If the charset name is not supported, the stack trace is printed and an empty string is
		// returned.
		String rs = "";
		try
		{
			rs = URLEncoder.encode(code, charset);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * url编码
	 */
	public static String UrlEncodeUTF8(String code)
	{
		String rs = "";
		try
		{
			rs = URLEncoder.encode(code, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * double转String
	 */
	public static String forDec(double pRes)
	{
		// The pattern "0" keeps no fraction digits, so 2.6 is rounded to "3".
		DecimalFormat format = new DecimalFormat("0");
		return format.format(pRes);
	}

	/**
	 * 0-9格式化小于10在前面加一个0
	 */
	public static String forStr(int pRes)
	{
		String tmpVal;
		// Pads single digits to two characters, so 7 becomes "07"; values of 10 or more are
		// returned in plain decimal form.
		if (pRes < 10)
		{
			tmpVal = "0" + pRes;
		}
		else
		{
			tmpVal = String.valueOf(pRes);
		}
		return tmpVal;
	}

	/**
	 * 0-9格式化小于10在前面加一个0
	 */
	public static String forStr(String pRes)
	{
		// Throws NumberFormatException if the text is not an integer.
		int tmpi = Integer.parseInt(pRes);
		return forStr(tmpi);
	}

	/**
	 * 0-9格式化小于10变整数
	 */
	public static int forInt(String pRes)
	{
		String tmpS = pRes;
		if (tmpS.length() > 1)
		{
			if (tmpS.substring(0).equals("0"))
			{
				tmpS = tmpS.substring(1, 2);
			}
		}
		int tmp = Integer.parseInt(tmpS);
		return tmp;
	}

	/**
	 * 查询字符串
	 */
	public static String getStringForVals(ArrayList<Integer> pIds)
	{
		String tmpStr = "";
		if (pIds.size() > 0)
		{
			for (int id : pIds)
			{
				tmpStr += id + ",";
			}
			// Drops the trailing comma, so [3, 7] gives "3,7"; an empty list skips the loop and
			// returns "".
			tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
		}
		return tmpStr;
	}

	/**
	 * 查询列表中的索引
	 */
	public static int getIntIndex(ArrayList<Integer> mDeviceIds, int deviceId)
	{
		int index = -1;
		int num = mDeviceIds.size();
		for (int i = 0; i < num; i++)
		{
			// The list element is unboxed, so the comparison is by value; the first match wins,
			// and -1 means none.
			if (mDeviceIds.get(i) == deviceId)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 查询列表中的索引
	 */
	public static int getStringIndex(ArrayList<String> mDeviceIds, String deviceId)
	{
		int index = -1;
		int num = mDeviceIds.size();
		for (int i = 0; i < num; i++)
		{
			// The match ignores case; the first matching position wins, and -1 means none.
			if (mDeviceIds.get(i).equalsIgnoreCase(deviceId))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 取得整数位数
	 */
	public static int getLength(double pVal)
	{
		// Counts integer digits with log10, so 42.7 gives (int)(1.63 + 1) = 2.
		int count = (int) (Math.log10(pVal) + 1);
		return count;
	}

	/**
	 * 取得小数位数
	 */
	public static int getLength2(double pVal)
	{
		String str = String.valueOf(pVal);
		// Uses the length of the decimal string minus two, never below 3, so 1.5 gives "1.5", then
		// 1, which is raised to 3.
		int count = str.length() - 2;
		if (count < 3)
		{
			count = 3;
		}
		return count;
	}

	/**
	 * 取得格式固定位数的数据
	 */
	public static DecimalFormat getValFormat(int pLength)
	{
		String formatStr = "";
		// Puts pLength - 1 '#' signs before "0.0", so 3 gives "##0.0": at least one integer digit
		// and one decimal place.
		for (int i = 0; i < pLength - 1; i++)
		{
			formatStr += "#";
		}
		formatStr += "0.0";

		DecimalFormat df = new DecimalFormat(formatStr);

		return df;
	}

	/**
	 * Reformats the EditText text to one decimal place, sizing the pattern by its integer digits,
	 * so 42.7 gets "#0.0" and prints "42.7". Empty text and "0" are returned as they are, and
	 * non-numeric text throws NumberFormatException.
	 */
	public static String getValFormatForEditView(EditText pEditText)
	{
		String valStr = pEditText.getText().toString();
		if (valStr.equals(""))
		{
			return "";
		}
		else
		{
			if (valStr.equals("0"))
			{
				return "0";
			}
			else
			{
				double val = Double.parseDouble(valStr);
				DecimalFormat df = getValFormat(getLength(val));
				return df.format(val);
			}
		}
	}

	/**
	 * 取得固定位数的小数
	 */
	public static double getDoubleVal(double pVal)
	{
		// "#.0" keeps one decimal place, so 3.14159 becomes "3.1" and then 3.1; zero and negative
		// inputs skip the parse and come back unchanged.
		DecimalFormat df = new DecimalFormat("#.0");
		String valStr = df.format(pVal);
		double val;
		if (pVal > 0)
		{
			val = Double.parseDouble(valStr);
		}
		else
		{
			val = pVal;
		}

		return val;

	}

	/**
	 * Accepts exactly 11 digits whose first three are 13x, 15x other than 154, or 18x.
	 */
	public static boolean IsMobileNum(String mobiles)
	{
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 邮箱
	public static boolean IsEmail(String email)
	{
		String format = "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?";

		// String.matches requires the whole string to match, so the pattern needs no end anchor.
		return email.matches(format);
	}

	/**
	 * 返回指定字符在字符串中出现的次数
	 */
	public static int CharMethod(String str, char i)
	{
		int count = 0;
		// Counts exact, case-sensitive char matches; an empty string gives 0.
		for (int j = 0; j < str.length(); j++)
		{
			if (str.charAt(j) == i)
			{
				count++;
			}
		}
		return count;
	}
}
