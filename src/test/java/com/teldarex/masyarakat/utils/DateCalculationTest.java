package com.teldarex.masyarakat.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The day labels change at midnight, the week label at the start of the locale's week. */
public class DateCalculationTest {

    @Test
    public void dayAndWeekEdges() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        Date todayStart = midnight.getTime();
        Date yesterdayEnd = new Date(todayStart.getTime() - 1);
        assertTrue(DateCalculation.isToday(todayStart));
        assertFalse(DateCalculation.isToday(yesterdayEnd));
        assertTrue(DateCalculation.isYesterday(yesterdayEnd));

        while (midnight.get(Calendar.DAY_OF_WEEK) != midnight.getFirstDayOfWeek()) {
            midnight.add(Calendar.DAY_OF_MONTH, -1);
        }
        assertTrue(DateCalculation.isDateInCurrentWeek(midnight.getTime()));
        assertFalse(DateCalculation.isDateInCurrentWeek(new Date(midnight.getTimeInMillis() - 1)));
        midnight.add(Calendar.DAY_OF_MONTH, 6);
        assertTrue(DateCalculation.isDateInCurrentWeek(midnight.getTime()));
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(DateCalculation.isDateInCurrentWeek(midnight.getTime()));
    }
}
