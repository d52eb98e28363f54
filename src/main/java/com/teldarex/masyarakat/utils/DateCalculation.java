package com.teldarex.masyarakat.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Where a date lies from now, on the device's calendar and time zone, for the lists' date labels.
 */
public class DateCalculation {

    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance());
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday);
    }

    /**
     * The week starts on the locale's first day of the week.
     */
    public static boolean isDateInCurrentWeek(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return isSameDay(weekStart(target).getTime(), weekStart(Calendar.getInstance()));
    }

    private static Calendar weekStart(Calendar c) {
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        return c;
    }

    private static boolean isSameDay(Date date, Calendar day) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }
}
