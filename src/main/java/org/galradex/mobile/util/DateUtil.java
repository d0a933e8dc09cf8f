package org.galradex.mobile.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times are ISO 8601 in UTC, e.g. "2019-03-12T10:15:30.123Z".
 */
public class DateUtil {

    public static Date convertToDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(date);
    }

    /**
     * The platform's relative phrase, e.g. "5 minutes ago" or "Yesterday"; "" when the time is
     * missing or unreadable.
     */
    public static String getRelativeTime(String date) {
        if (date == null) {
            return "";
        }
        try {
            return DateUtils.getRelativeTimeSpanString(convertToDate(date).getTime(),
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A short age such as "just now", "5 min ago", "3 hours ago" or "2 days ago"; older times are
     * shown as a date, e.g. "12 Mar 2019". Unreadable input is returned as it is, a missing time as "".
     */
    public static String covertTimeToText(String date) {
        if (date == null) {
            return "";
        }
        Date time;
        try {
            time = convertToDate(date);
        } catch (ParseException e) {
            return date;
        }
        long minutes = (System.currentTimeMillis() - time.getTime()) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else if (minutes < 7 * 24 * 60) {
            long days = minutes / (24 * 60);
            return days + (days == 1 ? " day ago" : " days ago");
        }
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(time);
    }
}
