package tc.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the local time zone.
 */
public final class TimeUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() { }

    /**
     * 当前时间按给定格式输出，如 "yyyy-MM-dd HH:mm"
     */
    @NonNull
    public static String getUserDate(@NonNull String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    @NonNull
    public static String getStringDate() {
        return getUserDate(DATETIME_FORMAT);
    }

    /**
     * 日期部分，格式 yyyy-MM-dd
     */
    @NonNull
    public static String dateToStrDate(@NonNull Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 给定时间往前推若干分钟，如 ("2024-05-08 10:00:00", "60") 得到 "2024-05-08 09:00:00"。
     * 时间无法解析时以当前时间为准。
     */
    @NonNull
    public static String getPreTimeByAgo(@NonNull String dateTime, @NonNull String minutesAgo) {
        final SimpleDateFormat format = new SimpleDateFormat(DATETIME_FORMAT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(dateTime));
        } catch (ParseException e) {
            calendar.setTime(new Date());
        }
        calendar.add(Calendar.MINUTE, -Integer.parseInt(minutesAgo.trim()));
        return format.format(calendar.getTime());
    }

    /**
     * 两个日期相差的天数（第一个减第二个），只比较 yyyy-MM-dd 部分；
     * 如 ("2024-05-10", "2024-05-08 13:00:00") 得 2。无法解析时返回 -1。
     */
    public static long getDays(String date1, String date2) {
        final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            final long day1 = dayNumber(format.parse(date1));
            final long day2 = dayNumber(format.parse(date2));
            return day1 - day2;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Days since the epoch in the local zone, so a daylight-saving change does not shift the count.
     */
    private static long dayNumber(@NonNull Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (date.getTime() + offset) / (24L * 60 * 60 * 1000);
    }
}
