/*
 * Static helpers for parsing and formatting dates and for computing calendar points, such as the
 * start and end of the current month or a given weekday of the current week. Three fixed-pattern
 * formatters are created once and shared, while methods that take a pattern build a new
 * SimpleDateFormat on each call. parseDate(String, String) and formatDate fall back to the
 * yyyy-MM-dd HH:mm:ss default when given a null or empty pattern. Month and week arithmetic goes
 * through getCalendar, a Monday-first calendar, whereas parseCalendar and the instance getters use
 * Calendar.getInstance with default settings. The instance methods near the end need a DateUtil
 * object, even though the class holds no instance state.
 */
package com.evvolor.edulist.core.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Shared instance for the default pattern; parseDateWithPattern clones it rather than changing
     * its pattern.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            DEFAULT_DATE_PATTERN);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss");


    /**
     * Buckets the age of date into the largest unit it exceeds, using 372-day years and 31-day
     * months. For example, a date 90 minutes old gives 5,400,000 ms, which exceeds one hour but
     * not one day, so 5,400,000 / 3,600,000 = 1 and the result is 1 followed by 小时前. A null date
     * yields null.
     */
    public static String toRelativeTimeString(Date date) {
        if (date == null) {
            return null;
        }
        Date now = new Date();
        long millinSec = now.getTime() - date.getTime();
        String time;
        if (millinSec > 12 * 31 * 24 * 3600 * 1000L) {//大于1年
            time = millinSec / (12 * 31 * 24 * 3600 * 1000L) + "年前";
        } else if (millinSec > 31 * 24 * 3600 * 1000L) {//大于1月
            time = millinSec / (31 * 24 * 3600 * 1000L) + "个月前";
        } else if (millinSec > 24 * 3600 * 1000L) {//大于1天
            time = millinSec / (24 * 3600 * 1000L) + "天前";
        } else if (millinSec > 3600 * 1000L) {//大于1小时
            time = millinSec / (3600 * 1000L) + "小时前";
        } else if (millinSec > 60 * 1000L) {//大于1分钟
            time = millinSec / (60 * 1000L) + "分钟前";
        } else {
            // Reached for ages of one minute or less, including exactly 60,000 ms, and for any
            // date in the future, whose difference is negative.
            time = "刚刚";
        }
        return time;
    }

    //时间点1是否在时间点2之后
    public static boolean isAfter(Date timePoint1, Date timePoint2) {
        return timePoint1.after(timePoint2);
    }

    //时间点1是否在时间点2之前
    public static boolean isBefore(Date timePoint1, Date timePoint2) {
        return timePoint1.before(timePoint2);
    }

    //时间点1是否与时间点2相等
    public static boolean isEqual(Date timePoint1, Date timePoint2) {
        // Equal only when both hold the same millisecond value.
        return 0 == timePoint1.compareTo(timePoint2);
    }

    //返回月末
    public static Date getEndOfMonth() {
        // Builds the first instant of next month and then steps back one millisecond, so in a
        // 31-day month the result is day 31 at 23:59:59.999.
        Calendar calendar = getCalendar();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // When the current month is the last one, the index becomes 12, which the lenient calendar
        // rolls into the first month of the next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        // A value of -1 relies on the calendar's leniency to borrow from the second, minute, hour
        // and day, landing just before midnight of the next month's first day.
        calendar.set(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    //返回当前毫秒数
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    //返回当前月份
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so the first month is reported as 1, not 0.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    //返回当前日期
    public static Date getNow() {
        return new Date();
    }

    //解析日期
    public static Date parseDate(String dateString) throws ParseException {
        return dateFormat.parse(dateString);
    }

    public static Date parseDateTime(String dateTimeString)
            throws ParseException {
        return dateTimeFormat.parse(dateTimeString);
    }

    //根据给定日期格式解析日期
    public static Date parseDateWithPattern(String dateString,
                                            String datePattern) throws ParseException {
        // The clone leaves the shared dateTimeFormat unchanged, while applyPattern switches the
        // copy to the caller's pattern.
        SimpleDateFormat format = (SimpleDateFormat) dateTimeFormat.clone();
        format.applyPattern(datePattern);
        return format.parse(dateString);
    }

    //解析时间
    public static Date parseTime(String timeString) throws ParseException {
        // Date fields absent from the HH:mm:ss pattern default to the epoch day, so only the
        // time-of-day part is meaningful.
        return timeFormat.parse(timeString);
    }


    /**
     * 返回星期六
     */
    public static Date getSaturday() {
        return getDayOfWeek(Calendar.SATURDAY);
    }

    /*
     * 使用默认datePattern，将字符串解析为Calendar
     */
    public static Calendar parseCalendar(String formmatDate) {
        return parseCalendar(formmatDate, null);
    }

    /*
     * 指定datePattern，将字符串解析为Calendar
     */
    public static Calendar parseCalendar(String dateStr, String datePattern) {
        // Returns null when the string is null, empty or unparsable; the Calendar comes from
        // Calendar.getInstance, so it lacks the Monday-first setting of getCalendar.
        Date date = parseDate(dateStr, datePattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /*
     * 使用默认datePattern，将字符串解析为Date
     */
    public static Date parseDateDefault(String dateStr) {
        return parseDate(dateStr, null);
    }

    /*
     *指定datePattern，将字符串解析为Date
     */
    public static Date parseDate(String dateStr, String datePattern) {
        // Null or empty input returns null without parsing.
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }
        if (datePattern == null || datePattern.length() == 0) {
            datePattern = DEFAULT_DATE_PATTERN;
        }
        // Parse failures are printed and swallowed, so null here means either empty input or a
        // failed parse, unlike parseDate(String), which throws ParseException.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            return dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    //返回星期天
    public static Date getSunday() {
        return getDayOfWeek(Calendar.SUNDAY);
    }

    //返回本周中指定的星期几
    private static Date getDayOfWeek(int dayOfWeek) {
        Calendar calendar = getCalendar();
        // With Monday as the first day, setting DAY_OF_WEEK stays within the Monday-to-Sunday week
        // that holds today and keeps the current time of day. For example, on a Wednesday
        // getSunday gives four days later and getFriday two days later.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getTime();
    }

    /**
     * 根据指定格式解析日期
     */
    public static Date parseWithPattern(String dateString, String pattern) {
        // Only ParseException is caught and turned into null; a null or malformed pattern still
        // throws from the SimpleDateFormat constructor.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /*
    检测时间点2是否在时间点与时间点1之间
     */
    public static boolean isBetween(Date timePoint, Date timePoint1,
                                    Date timePoint2) {
        return timePoint.before(timePoint2) && timePoint1.after(timePoint2);
    }

    //返回当前Calendar
    public static Calendar getCalendar() {
        // Monday-first changes which week a DAY_OF_WEEK setting lands in, but not the DAY_OF_WEEK
        // numbering, which still runs from Sunday = 1 to Saturday = 7.
        Calendar calendar = GregorianCalendar.getInstance(Locale.CHINESE);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    //返回日期格式化字符串
    public static String getCurrentDateTimeString() {
        return dateTimeFormat.format(getNow());
    }

    //返回时间格式化字符串
    public static String getCurrentTimeString() {
        return timeFormat.format(getNow());
    }

    /*
	 * 格式化默认日期格式的日期时间
	 */
    public static String formatCalendar(Calendar calendar) {
        return formatCalendar(calendar, null);
    }

    /*
	 * 格式化指定日期格式的日期时间
	 */
    public static String formatCalendar(Calendar calendar, String datePattern) {
        // A null calendar gives null; a null or empty pattern falls through to the default in
        // formatDate.
        if (calendar == null) {
            return null;
        }
        return formatDate(calendar.getTime(), datePattern);
    }

    /*
	 * 使用默认datePattern，格式化Date为String
	 */
    public static String formatDate(Date date) {
        return formatDate(date, null);
    }

    /*
	 * 指定datePattern，格式化Date为String
	 */
    public static String formatDate(Date date, String datePattern) {
        if (date == null) {
            return null;
        }
        if (datePattern == null || datePattern.length() == 0) {
            datePattern = DEFAULT_DATE_PATTERN;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        return dateFormat.format(date);
    }

    //返回当前日期
    public static int getDayOfMonth() {
        return getCalendar().get(Calendar.DATE);
    }

    //返回本周第几天
    public static int getDayOfWeekNumber() {
        // Returns Calendar constants, so a Monday yields 2, not 1.
        return getCalendar().get(Calendar.DAY_OF_WEEK);
    }

    //返回今天是本年度的多少天
    public static int getDayOfYear() {
        return getCalendar().get(Calendar.DAY_OF_YEAR);
    }

    //返回月初
    public static Date getStartOfMonth() {
        Calendar calendar = getCalendar();
        // Day 1 with every time field zeroed, which is midnight at the start of the current month
        // in the default time zone.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    //根据指定格式格式化日期
    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    //根据指定格式格式化时间
    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    /**
     * 返回星期五
     */
    public static Date getFriday() {
        return getDayOfWeek(Calendar.FRIDAY);
    }

    /**
     * 返回时间：年月日时分秒
     */
    public static String getCurrentDateTimeDetail() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Fields are joined without zero padding and the month is shifted to 1-based, so minute 7
        // prints as 7 rather than 07.
        return calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "-"
                + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + ":"
                + calendar.get(Calendar.SECOND);
    }

    /**
     * 格式当前时间为指定的pattern,比如 "mmddHHmmm"
     *
     * @param pattern 时间格式
     */
    public static String formatNow(String pattern) {
        // Uses a default Calendar; a null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        return formatCalendar(Calendar.getInstance(), pattern);
    }

    public static String formatMillisAsDate(long timeMillis) {
        // DateFormat.format(Object) accepts the boxed millisecond count as a Number and formats it
        // as that instant.
        return new SimpleDateFormat("yyyy-MM-dd").format(timeMillis);
    }

    public static String formatMillisAsFileName(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(timeMillis);
    }

    public static String formatMillisAsChinese(long timeMillis) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeMillis);
    }

    public static String formatMillisWithMillis(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(timeMillis);
    }

    public static String formatSecondsAsShort(long seconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        // Seconds are converted to milliseconds in long arithmetic before formatting.
        Date date = new Date(seconds * 1000);
        dateFormat.format(date);
        return dateFormat.format(date);
    }


    /**
     * 取得指定日期是所在年的第几周
     */
    public int getWeekOfYear(Date date) {
        // Week numbering follows the default-locale rules of Calendar.getInstance, not the
        // Monday-first calendar from getCalendar.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取指定日期是哪一年
     *
     * @return 返回年
     */
    public int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取指定日期是哪一月
     *
     * @return 返回月
     */
    public int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取指定日期是哪几号
     *
     * @return 返回日期
     */
    public int getDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DATE);
    }

    /**
     * 计算两个日期相差的天数（含首尾），bdate早于sdate时返回-1
     *
     * @param sdate    减数日期
     * @param bdate    被减数日期
     * @return 返回相差天数
     */
    public long getDaysBetween(Date sdate, Date bdate) {
        // Counts whole-day spans inclusively: equal times give 1, times 36 hours apart give 36 /
        // 24 = 1 full day plus 1 = 2, and a bdate earlier than sdate gives -1.
        if (bdate.getTime() < sdate.getTime()) {
            return -1;
        } else if (bdate.getTime() == sdate.getTime()) {
            return 1;
        } else {
            // Integer division drops any partial day before the +1 is added.
            return ((bdate.getTime() - sdate.getTime()) / (24 * 60 * 60 * 1000) + 1);
        }
    }
}
