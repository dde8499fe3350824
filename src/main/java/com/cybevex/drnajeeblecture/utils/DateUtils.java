/*
 * Turns server timestamps into Dates, and two Dates into a relative English phrase. parseDate
 * reads the text as UTC and gives null for missing or unreadable text. getTimeDifference gives an
 * empty string for a null date, so a missing or bad server time shows as "". Months count as 30
 * days and years as 365.
 */
package com.cybevex.drnajeeblecture.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss", UTC) and how long ago they were, as "5 minutes ago".
 */
public final class DateUtils {

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    private DateUtils() {
    }

    /** The date of a server time text, or null when there is none or it can't be read. */
    public static Date parseDate(String text) {
        if (text == null) return null;
        // A new format on each call, because SimpleDateFormat is not thread-safe; Locale.US keeps
        // parsing the same whatever the device's locale.
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** How long before now then was: "just now", "1 minute ago", "3 hours ago", ... ; "" without a date. */
    public static String getTimeDifference(Date now, Date then) {
        if (then == null) return "";
        // A then later than now counts as 0 and reads "just now".
        long difference = Math.max(0, now.getTime() - then.getTime());
        if (difference < MINUTE) return "just now";
        // Division truncates: 119 seconds give "1 minute ago", and 59 min 59 s give "59 minutes
        // ago".
        if (difference < HOUR) return ago(difference / MINUTE, "minute");
        if (difference < DAY) return ago(difference / HOUR, "hour");
        if (difference < MONTH) return ago(difference / DAY, "day");
        // With 30-day months, 364 days give 364/30 = 12, so "12 months ago", while 365 days give
        // "1 year ago".
        if (difference < YEAR) return ago(difference / MONTH, "month");
        return ago(difference / YEAR, "year");
    }

    private static String ago(long count, String unit) {
        // Only exactly 1 stays singular; count is at least 1 here, because anything under a minute
        // returned earlier.
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
