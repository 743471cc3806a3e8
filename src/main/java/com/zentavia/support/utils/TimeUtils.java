/*
 * Formats Unix timestamps given in seconds as date, month or clock-time strings in the device's
 * default time zone. It also counts whole days between two yyyy-MM-dd strings and shifts a Date by
 * one day or one month through Calendar. Each formatting call builds its own SimpleDateFormat.
 */
package com.zentavia.support.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。时间戳单位为秒，按本地时区格式化。
 */
public class TimeUtils {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; the long suffix keeps the product
     * in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * yyyy-MM-dd，例如 2017-08-01。
     */
    public static String getMiddleTimeByStamp(long stamp) {
        // Multiplying by 1000 turns the timestamp from seconds into the milliseconds Date expects.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(stamp * 1000));
    }

    /**
     * yyyy-MM，例如 2017-08。
     */
    public static String getShortTimeByStamp(long stamp) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(stamp * 1000));
    }

    /**
     * HH:mm，例如 09:00。
     */
    public static String getTimeByStamp(long stamp) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(stamp * 1000));
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数（end - start），同一天为 0；日期格式不对时返回 0。
     */
    public static long getDays(String end, String start) {
        // 按 UTC 解析，两天之差总是 24 小时的整数倍，不受夏令时影响
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // For example, "2017-08-03" minus "2017-08-01" gives 172,800,000 ms, and dividing by
            // DAY gives 2. If end is earlier than start, the result is negative.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / DAY;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Date getPreDay(Date date) {
        return add(date, Calendar.DATE, -1);
    }

    public static Date getNextDay(Date date) {
        return add(date, Calendar.DATE, 1);
    }

    public static Date getPreMonth(Date date) {
        return add(date, Calendar.MONTH, -1);
    }

    public static Date getNextMonth(Date date) {
        return add(date, Calendar.MONTH, 1);
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so day and month boundaries
     * follow the device's local calendar.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add adjusts larger fields as needed and clamps the day of month: one month
        // after Jan 31 is the last day of February.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
