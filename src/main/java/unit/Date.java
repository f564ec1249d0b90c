package unit;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tc.util.UTCDateTimeFormat;

/**
 * 日期、时间
 * <p>
 * 界面上的日期写作 yyyy/MM/dd（日期选择器按 "/" 拆分），时间写作 HH:mm；
 * 服务器返回的日期是 WCF 的 /Date(毫秒+0800)/ 文本，由 get...Millis、get...NoSec 等方法转成界面文本；
 * 统计接口的时段（RecordCategory、AddUpDateN、DateCategory）写作 yyyy-MM-dd HH:mm 一类，用 ...Sta 格式解析。
 */
public class Date
{
	public static final String DATE = "yyyy/MM/dd";
	public static final String DATE_NO_YEAR = "MM/dd";
	public static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";
	public static final String DATE_TIME_NO_SEC = "yyyy/MM/dd HH:mm";
	public static final String TIME_NO_SEC = "HH:mm";
	public static final String TIME_NO_YEAR_AND_SEC = "MM/dd HH:mm";
	public static final String STA_DATE_TIME_NO_SEC = "yyyy-MM-dd HH:mm";
	public static final String STA_DATE_HOUR = "yyyy-MM-dd HH";
	public static final String STA_DATE = "yyyy-MM-dd";
	public static final String STA_DATE_NO_YEAR = "MM-dd";

	/**
	 * 可选日期的下限（2014年10月）
	 */
	public static final String REFERENCE_DATE = "2014/10/01";

	/**
	 * 比较、计算时依次尝试的格式
	 */
	private static final String[] PATTERNS = { DATE_TIME, DATE_TIME_NO_SEC, DATE, "yyyy-MM-dd HH:mm:ss",
			STA_DATE_TIME_NO_SEC, STA_DATE, "HH:mm:ss", TIME_NO_SEC };

	private static SimpleDateFormat format(String pattern)
	{
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * 按 PATTERNS 里第一个能完整解析的格式解析；也接受 /Date(毫秒)/ 文本。不能解析时为 null
	 */
	private static java.util.Date parse(String str)
	{
		if (TextUtils.isEmpty(str))
			return null;
		String text = str.trim();
		java.util.Date date = UTCDateTimeFormat.parse(text, (java.util.Date) null);
		if (date != null)
			return date;
		for (String pattern : PATTERNS)
		{
			ParsePosition position = new ParsePosition(0);
			SimpleDateFormat format = format(pattern);
			format.setLenient(false);
			date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length())
				return date;
		}
		return null;
	}

	/**
	 * 把服务器返回的日期（/Date(毫秒+0800)/ 或 yyyy-MM-dd HH:mm:ss）按 pattern 输出；
	 * null、"null" 或空为 ""，其它不能解析的文本原样返回
	 */
	private static String formatServer(String str, String pattern)
	{
		if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str))
			return "";
		java.util.Date date = parse(str);
		return date == null ? str : format(pattern).format(date);
	}

	/**
	 * 今天，yyyy/MM/dd
	 */
	public static String getDate()
	{
		return getDateForMat().format(new java.util.Date());
	}

	/**
	 * 现在，yyyy/MM/dd HH:mm
	 */
	public static String getDateTimeNoSec()
	{
		return format(DATE_TIME_NO_SEC).format(new java.util.Date());
	}

	/**
	 * 可选日期的下限
	 */
	public static String getReferenceDate()
	{
		return REFERENCE_DATE;
	}

	/**
	 * 今天之后第 days 天，yyyy/MM/dd
	 */
	public static String getFutureDate(int days)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return getDateForMat().format(calendar.getTime());
	}

	/**
	 * 从今天起 days 天的范围：{今天, 今天之后第 days 天}，yyyy/MM/dd
	 */
	public static String[] setAfterStr(int days)
	{
		return new String[] { getDate(), getFutureDate(days) };
	}

	/**
	 * 最近 days 天的起点，即 d 之前 days 天：范围 [getDateAfter(d, days), d]（setAfterText 的开始日期）
	 */
	public static java.util.Date getDateAfter(java.util.Date d, int days)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.DATE, -days);
		return calendar.getTime();
	}

	/**
	 * d 之前 days 天；days 为负时是之后 -days 天
	 */
	public static java.util.Date getDateBefore(java.util.Date d, int days)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.DATE, -days);
		return calendar.getTime();
	}

	/**
	 * 小于 10 时前面补 0，如 7 为 "07"
	 */
	public static String formatTime(int val)
	{
		return String.format(Locale.US, "%02d", val);
	}

	public static SimpleDateFormat getDateForMat()
	{
		return format(DATE);
	}

	public static SimpleDateFormat getTimeForMat()
	{
		return format(DATE_TIME);
	}

	public static SimpleDateFormat getTimeForMatNoSec()
	{
		return format(DATE_TIME_NO_SEC);
	}

	public static SimpleDateFormat getTimeForNoYearAndSecMat()
	{
		return format(TIME_NO_YEAR_AND_SEC);
	}

	public static SimpleDateFormat getTimeForMatNoSecSta()
	{
		return format(STA_DATE_TIME_NO_SEC);
	}

	public static SimpleDateFormat getTimeForMatNoSecMinSta()
	{
		return format(STA_DATE_HOUR);
	}

	public static SimpleDateFormat getTimeForMatNoTimeSta()
	{
		return format(STA_DATE);
	}

	public static SimpleDateFormat getTimeForMatNoTimeNoYearSta()
	{
		return format(STA_DATE_NO_YEAR);
	}

	/**
	 * 服务器日期转成 yyyy/MM/dd
	 */
	public static String getDateFormatMillis(String str)
	{
		return formatServer(str, DATE);
	}

	/**
	 * 服务器日期转成 yyyy/MM/dd HH:mm:ss
	 */
	public static String getDateTimeFormatMillis(String str)
	{
		return formatServer(str, DATE_TIME);
	}

	/**
	 * 服务器日期转成 yyyy/MM/dd HH:mm
	 */
	public static String getDateTimeFormatNoSec(String str)
	{
		return formatServer(str, DATE_TIME_NO_SEC);
	}

	/**
	 * 服务器日期转成 HH:mm
	 */
	public static String getTimeFormatNoSec(String str)
	{
		return formatServer(str, TIME_NO_SEC);
	}

	/**
	 * 服务器日期转成 MM/dd
	 */
	public static String getDateForMatNoYear(String str)
	{
		return formatServer(str, DATE_NO_YEAR);
	}

	/**
	 * 是否为今天（界面日期或服务器日期）
	 */
	public static boolean isToday(String str)
	{
		java.util.Date date = parse(str);
		return date != null && getDateForMat().format(date).equals(getDate());
	}

	/**
	 * start 是否晚于 end（日期或日期时间）；任一不能解析（如为空）时为 false
	 */
	public static boolean isDateAfter(String start, String end)
	{
		java.util.Date startDate = parse(start);
		java.util.Date endDate = parse(end);
		return startDate != null && endDate != null && startDate.after(endDate);
	}

	/**
	 * 时间 start 是否晚于 end（HH:mm）；任一不能解析时为 false
	 */
	public static boolean isTimeAfter(String start, String end)
	{
		return isDateAfter(start, end);
	}

	/**
	 * 比较两个日期或时间：start 晚于 end 为正，相同为 0，早于为负；不能解析时按文本比较
	 */
	public static int getDateCompareToStr(String start, String end)
	{
		java.util.Date startDate = parse(start);
		java.util.Date endDate = parse(end);
		if (startDate == null || endDate == null)
			return String.valueOf(start).compareTo(String.valueOf(end));
		return startDate.compareTo(endDate);
	}

	/**
	 * 从 start 到 end 的天数（不足一天按一天算）；不能解析或 end 不晚于 start 时为 0
	 */
	public static int getDateScale(String start, String end)
	{
		java.util.Date startDate = parse(start);
		java.util.Date endDate = parse(end);
		if (startDate == null || endDate == null || !endDate.after(startDate))
			return 0;
		long dayMillis = 24L * 60 * 60 * 1000;
		return (int) ((endDate.getTime() - startDate.getTime() + dayMillis - 1) / dayMillis);
	}

	/**
	 * 从 start 到 end 是否不超过 days 天（查询范围不能太大）；不能解析时为 true
	 */
	public static boolean isAfterTheDay(String start, String end, int days)
	{
		java.util.Date startDate = parse(start);
		java.util.Date endDate = parse(end);
		if (startDate == null || endDate == null)
			return true;
		long dayMillis = 24L * 60 * 60 * 1000;
		return endDate.getTime() - startDate.getTime() <= days * dayMillis;
	}

	/**
	 * 今天的 time（HH:mm）加上 minutes 分钟
	 */
	private static Calendar addMinutes(String time, int minutes) throws ParseException
	{
		java.util.Date date = getTimeForMatNoSec().parse(getDate() + " " + time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MINUTE, minutes);
		return calendar;
	}

	/**
	 * time（HH:mm）之后 minutes 分钟的时间，HH:mm（过了午夜从 00:00 接着算）
	 */
	public static String getSpandTime(String time, int minutes) throws ParseException
	{
		return format(TIME_NO_SEC).format(addMinutes(time, minutes).getTime());
	}

	/**
	 * 今天 time（HH:mm）之后 minutes 分钟的日期时间，yyyy/MM/dd HH:mm
	 */
	public static String getSpandAllTime(String time, int minutes) throws ParseException
	{
		return getTimeForMatNoSec().format(addMinutes(time, minutes).getTime());
	}
}
