/*
 * Reads the month and day of month from a millisecond timestamp with a fresh Calendar in the
 * device's default time zone, so the result depends on that zone.
 */
package com.nordera.shoppingguide.util.format;

import java.util.Calendar;

/**
 * 时间戳（毫秒）取月、日，本地时区
 */
public class DateTimeUtil {

    /**
     * 月份，1-12
     */
    public static int getMonth(long timeMs) {
        // Calendar.MONTH is zero-based (January is 0), hence the + 1.
        return calendarOf(timeMs).get(Calendar.MONTH) + 1;
    }

    /**
     * 月中的日，1-31
     */
    public static int getDay(long timeMs) {
        return calendarOf(timeMs).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendarOf(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        return calendar;
    }
}
