/*
 * Formats a Date as a Turkish day name, month name or four-digit year, and shifts a Date by days,
 * months or years through Calendar, returning a new Date and leaving the given one as it was.
 */
package krmd.karmedinformer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turkish names of a date's day, month and year for period headers, and date arithmetic.
 */
public class DateUtils {

    /**
     * A new SimpleDateFormat on each call, since that class is not thread-safe; the default time
     * zone decides the day.
     */
    public static String getNameOfDate(Date date) {
        return new SimpleDateFormat("EEEE", new Locale("tr")).format(date);
    }

    public static String getNameOfMonth(Date date) {
        return new SimpleDateFormat("MMMM", new Locale("tr")).format(date);
    }

    public static String getNameOfYear(Date date) {
        return new SimpleDateFormat("yyyy", new Locale("tr")).format(date);
    }

    public static Date incDate(Date date, int count) {
        return inc(date, Calendar.DATE, count);
    }

    public static Date incMonth(Date date, int count) {
        return inc(date, Calendar.MONTH, count);
    }

    public static Date incYear(Date date, int count) {
        return inc(date, Calendar.YEAR, count);
    }

    /**
     * Calendar.add carries into larger fields and clamps the day: one month after the 31st of a
     * month followed by a 30-day month gives the 30th. A negative count moves back.
     */
    private static Date inc(Date date, int field, int count) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, count);
        return cal.getTime();
    }
}
