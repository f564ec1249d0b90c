/*
 * Date formatting and parsing that handles the /Date(milliseconds±hhmm)/ text form in both
 * directions. The instance parse tries that form first and falls back to the normal
 * SimpleDateFormat pattern. The static parse variants share one private parser, which signals
 * failure through the ParsePosition error index and returns a caller-supplied fallback.
 * toUTCTimeString writes the form using the device's zone offset, and the static format methods
 * reuse one shared formatter whose pattern is reset on every call.
 */
package tc.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区转换类
 *
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class UTCDateTimeFormat extends SimpleDateFormat {
    @NonNull
    public static final String DEFAULT_TIME_FORMAT = "HH:mm";
    @NonNull
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    @NonNull
    public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    @NonNull
    public static final String DEFAULT_SHORT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm";
    @NonNull
    public static final String SHORT_DATETIME_FORMAT = "MM/dd HH:mm";

    @NonNull
    public static final String SHORT_DATE_FORMAT = "yy-MM-dd";

    // Delimiters of the /Date(...)/ form; the private parse searches for them and toUTCTimeString
    // writes them.
    @NonNull
    private static final String UTC_START = "/Date(";
    @NonNull
    private static final String UTC_ENDED = ")/";
    // Shared by every static format call; its pattern is replaced each time, so only its
    // Locale.CHINA setting persists between calls.
    @NonNull
    private static final SimpleDateFormat default_formatter = new UTCDateTimeFormat(DEFAULT_TIME_FORMAT, Locale.CHINA);

    /**
     * 不可修改的参考日期
     */
    @NonNull
    public static final Date REFERENCE_DATE;

    static {
        final Calendar calendar = Calendar.getInstance();
        // Captures the moment the class loads. The anonymous subclass turns each listed setter
        // into a no-op, so REFERENCE_DATE.setTime(0), for example, leaves it unchanged.
        REFERENCE_DATE = new Date(calendar.getTimeInMillis()) {
            @Override
            public void setYear(int year) {}

            @Override
            public void setMonth(int month) {}

            @Override
            public void setDate(int date) {}

            @Override
            public void setHours(int hours) {}

            @Override
            public void setMinutes(int minutes) {}

            @Override
            public void setSeconds(int seconds) {}

            @Override
            public void setTime(long time) {}
        };
    }
    
    public UTCDateTimeFormat() {
        super();
    }
    
    public UTCDateTimeFormat(@NonNull String pattern) {
        super(pattern);
    }

    public UTCDateTimeFormat(@NonNull String template, @NonNull Locale locale) {
        super(template, locale);
    }

    /**
     * 解析/Date(毫秒+0800)/ 格式文本为java日期；不是该格式时按本对象的模式解析
     */
    @Override
    public Date parse(@NonNull String string, @NonNull ParsePosition position) {
        // The private parser leaves the index untouched on failure, so after the error index is
        // cleared, the pattern parse starts from the same position, and its result and errors are
        // what the caller sees.
        Date date = parse(string, null, position);
        if (position.getErrorIndex() != -1) {
            position.setErrorIndex(-1);
            date = super.parse(string, position);
        }
        return date;
    }

    /**
     * @see #parse(String, Date, ParsePosition)
     */
    public static final String parse(@NonNull String UTCTimeStamp, String formatString) {
        // The current time is the fallback, so text not in the /Date form is formatted as now
        // instead of failing.
        return format(parse(UTCTimeStamp, new Date(), new ParsePosition(0)), formatString);
    }

    /**
     * @param fallOver     当解析出错时使用的默认值。
     * @return 解析出错时返回fallOver;否则返回Date对象。
     * @see #parse(String, Date, ParsePosition)
     */
    public static final Date parse(@NonNull String UTCTimeStamp, Date fallOver) {
        return parse(UTCTimeStamp, fallOver, new ParsePosition(0));
    }

    /**
     * parse/Date(毫秒+0800)/
     *
     * @param UTCTimeStamp, 比如：/Date(1468295256000-0000)/ ，时间戳，毫秒；
     *                      时区，比如：-0000
     * @param fallOver      当解析出错时使用的默认值。
     * @param position      解析起始位置；出错时设置错误位置，成功时更新为结束位置。
     * @return 解析出错时返回fallOver;否则返回Date对象。
     */
    private static Date parse(@NonNull String UTCTimeStamp, Date fallOver, @NonNull ParsePosition position) {
        int index = position.getIndex();
        // Empty text or a start index outside 0..length fails at that start index.
        if (TextUtils.isEmpty(UTCTimeStamp) || index < 0 || index > UTCTimeStamp.length()) {
            position.setErrorIndex(index);
            return fallOver;
        }

        // Every later index is relative to this substring, not to the whole string.
        final String subString = UTCTimeStamp.substring(index);
        int start = subString.indexOf(UTC_START);
        if (start < 0) {
            position.setErrorIndex(index);
            return fallOver;
        }
        start += UTC_START.length();

        // The closing )/ is searched only after the opening delimiter; if it is missing, the error
        // is placed where the number should begin.
        int ended = subString.indexOf(UTC_ENDED, start);
        if (ended < 0) {
            position.setErrorIndex(start);
            return fallOver;
        }

        index = start;
        char c;
        // Only the leading digits form the millisecond count, and the first non-digit ends it.
        // Example: /Date(1468295256000-0000)/ gives 1468295256000 and leaves -0000 as the zone
        // text.
        for (; index < ended; index++) {
            c = subString.charAt(index);
            if (!Character.isDigit(c)) {
                break;
            }
        }

        final long milliseconds;
        try {
            // An empty digit run, or one too long for a long, throws here and becomes a failure at
            // the index where the digits stopped.
            milliseconds = Long.valueOf(subString.substring(start, index));
        } catch (Exception e) {
            position.setErrorIndex(index);
            return fallOver;
        }

        // 由时区偏移构造 GMT 时区ID（GMT-...）,后面由该偏移换成具体的时区
        final String zoneID = "GMT" + subString.substring(index, ended);

        final TimeZone timezone;
        try {
            // The offset text after GMT forms the ID: -0000 gives GMT-0000, and no offset gives
            // plain GMT. That zone's raw offset is then swapped for the first zone ID registered
            // with the same offset, when there is one.
            TimeZone timeZone = TimeZone.getTimeZone(zoneID);
            final int offset = timeZone.getRawOffset();
            final String[] ids = TimeZone.getAvailableIDs(offset);
            if (ids.length > 0) {
                timezone = TimeZone.getTimeZone(ids[0]);
            } else {
                timezone = timeZone;
            }
        } catch (Exception e) {
            position.setErrorIndex(index);
            return fallOver;
        }

        // ended is relative to the substring, so the start index is added back. Example: parsing
        // /Date(5)/ from index 0 gives ended 7 and a new index of 9, just past the closing
        // delimiter.
        position.setIndex(position.getIndex() + ended + UTC_ENDED.length());

        // 1.先拿到Calendar实例
        final Calendar cal = Calendar.getInstance(timezone);
        // 2.将毫秒时间戳加入cal(cal中已经包含时区信息)
        cal.setTimeInMillis(milliseconds);
        // 3.获得时间
        return cal.getTime();
    }

    @NonNull
    public static final String toUTCTimeString(long millisecond) {
        return toUTCTimeString(new Date(millisecond));
    }

    /**
     * 将java日期转成文本格式：/Date(毫秒+0800)/
     *
     * @return 文本格式 /Date(2000000+0700)/
     */
    @NonNull
    public static final String toUTCTimeString(@NonNull Date date) {
        // getTime gives milliseconds, which become the leading number of the text.
        final long seconds = date.getTime();
        final StringBuilder sb = new StringBuilder(UTC_START);
        sb.append(seconds);
        // 时区信息 客户端时区hh+mm
        final Calendar cal = Calendar.getInstance();
        // The offset comes from the current moment, standard plus daylight, in minutes. Example:
        // UTC+8 gives 480, written +0800, and UTC-3:30 gives -210, written -0330.
        final int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        final int dstOffset = cal.get(Calendar.DST_OFFSET);

        // 时区信息以分为单位来描述
        final int offset = (zoneOffset + dstOffset) / 60000;
        // A zero offset is written with a plus sign, as +0000.
        if (offset < 0) sb.append('-');
        else sb.append('+');

        final int miniute = Math.abs(offset % 60);
        final int hour = Math.abs(offset / 60);

        sb.append(String.format(Locale.US, "%02d%02d", hour, miniute));
        sb.append(')');
        sb.append('/');
        return sb.toString();
    }

    /**
     * 将Java日期转成指定的文本格式。
     *
     * @param date   毫秒时间戳
     * @param format 文本格式，如 DEFAULT_DATETIME_FORMAT
     */
    @NonNull
    public static final String format(long date, @NonNull String format) {
        return format(new Date(date), format);
    }

    /**
     * 将Java日期转成指定的文本格式。
     *
     * @param calendar calendar
     * @param format   文本格式，如 DEFAULT_DATETIME_FORMAT
     */
    @NonNull
    public static final String format(Calendar calendar, @NonNull String format) {
        return format(calendar.getTime(), format);
    }

    /**
     * 将Java日期转成指定的文本格式。
     *
     * @param date   java日期
     * @param format 文本格式，如 DEFAULT_DATETIME_FORMAT
     * @return 返回文本格式的日期代表的文本；参数date为null时返回空串
     */
    @NonNull
    public static final String format(@Nullable Date date, @NonNull String format) {
        // A null date gives an empty string instead of an exception.
        if (date == null) {
            return "";
        }

        // The shared formatter's pattern is swapped in before formatting, and any failure is
        // rethrown unchecked with the date and pattern in its message.
        default_formatter.applyPattern(format);
        try {
            return default_formatter.format(date);
        } catch (Exception e) {
            throw new RuntimeException("failed to format " + date + " with " + format, e);
        }
    }
}
