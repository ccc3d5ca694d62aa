/*
 * Splits an epoch-millisecond instant into GMT calendar fields without using java.util.Calendar.
 */
package unnamed;

import java.util.TimeZone;

/**
 * Date utilities for GMT timezone, operating on epoch-millisecond times.
 */
public abstract class DateUtils {

    public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");

    /** Days before each month in a non-leap year, starting with January = 0. */
    public static final int[] DAYS_BEFORE_MONTH = { 0, 31, 59, 90, 120, 151,
            181, 212, 243, 273, 304, 334 };

    /** Days before each month in a leap year, starting with January = 0. */
    public static final int[] DAYS_BEFORE_MONTH_LEAP = { 0, 31, 60, 91, 121,
            152, 182, 213, 244, 274, 305, 335 };

    /**
     * A null time means the current clock. floorDiv and floorMod round instants before 1970 toward
     * earlier days, so the time of day stays non-negative. Trace for 0: epochDay is 0, weekday
     * index 3, zeroDay 719468, 4 cycles, doe 135080, yoe 369, doy 306, cp 10, giving day 1, month
     * 0 and year 1970, with dayOfYear 1.
     */
    public static final ParsedDate fromEpochMillis(Long time) {
        final long millis = (time != null) ? time : System.currentTimeMillis();
        final long seconds = Math.floorDiv(millis, 1000L);
        long secondOfDay = Math.floorMod(seconds, 86400L);
        int second = (int) (secondOfDay % 60L);
        int minute = (int) (secondOfDay / 60L % 60L);
        int hour = (int) (secondOfDay / 3600L);
        final int epochDay = (int) Math.floorDiv(seconds, 86400L);
        // In Java the remainder is negative for negative epoch days, so adding 7 below brings the
        // index back into 0..6.
        final int weekDaySub = (epochDay + 3) % 7;
        final WeekDay weekDay = (WeekDay) WeekDay.ENTRIES.get((weekDaySub >= 0) ? weekDaySub : weekDaySub + 7);
        // Days counted from 0000-03-01, split into 400-year cycles of 146097 days.
        int zeroDay = epochDay + 719468;
        int adjustCycles;
        if (zeroDay >= 0) {
            adjustCycles = zeroDay / 146097;
        } else {
            // Floor division for negative day counts, so days before the cycle start fall into the
            // previous 400-year cycle.
            adjustCycles = (zeroDay + 1) / 146097 - 1;
        }
        long doeY = (long) zeroDay - adjustCycles * 146097;
        int yoeY = (int) (doeY - (int) (doeY / 1460) + (int) (doeY / 36524) - (int) (doeY / 146096)) / 365;
        final int y = adjustCycles * 400 + yoeY;
        int doyY = (int) doeY - (365 * yoeY + yoeY / 4 - yoeY / 100);
        int cp = (doyY * 5 + 2) / 153;
        int day = doyY - (153 * cp + 2) / 5 + 1;
        // cp counts months from March, so cp 10 and 11 are January and February of the next year,
        // which is why the year is bumped when month is at most 1.
        int month = cp + (cp < 10 ? 2 : -10);
        int year;
        if (month <= 1) {
            year = y + 1;
        } else {
            year = y;
        }
        final boolean isLeapYear = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
        // month is 0-based, matching the lookup tables and MonthName.ENTRIES.
        final int dayOfYear = (isLeapYear ? DAYS_BEFORE_MONTH_LEAP : DAYS_BEFORE_MONTH)[month] + day;
        final MonthName monthName = (MonthName) MonthName.ENTRIES.get(month);
        return new ParsedDate(second, minute, hour, weekDay, day, dayOfYear, monthName, year, millis);
    }
}
