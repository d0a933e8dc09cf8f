/*
 * Builds the short texts shown on a course card. The description is a one-line join of
 * organisation, number and run. The start phrase comes from the start time, and both course types
 * feed it through formatStart.
 */
package org.galradex.mobile.util.images;

import android.content.Context;
import android.text.format.DateFormat;

import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.model.api.CourseEntry;
import org.galradex.mobile.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * Texts of a course card.
 */
public class CourseCardUtils {

    /** The non-empty parts joined by " | ", e.g. "GalradexX | CS101". */
    public static String getDescription(String org, String number, String run) {
        StringBuilder description = new StringBuilder();
        for (String part : new String[]{org, number, run}) {
            if (part != null && !part.isEmpty()) {
                // The separator goes in only before a later part, so ("X", null, "R1") gives "X |
                // R1", and all-empty input gives "".
                if (description.length() > 0) {
                    description.append(" | ");
                }
                description.append(part);
            }
        }
        return description.toString();
    }

    public static String getFormattedDate(Context context, CourseDetail course) {
        return formatStart(context, course.start);
    }

    public static String getFormattedDate(Context context, CourseEntry course) {
        return formatStart(context, course.getStart());
    }

    /** "Starts 12 Mar 2019" for a coming start, "Started 12 Mar 2019" for a past one, "" if unknown. */
    private static String formatStart(Context context, String start) {
        if (start == null) {
            return "";
        }
        try {
            Date date = DateUtil.convertToDate(start);
            // The medium date format follows the device's locale and settings.
            String day = DateFormat.getMediumDateFormat(context).format(date);
            // A start equal to the current moment counts as started.
            return (date.after(new Date()) ? "Starts " : "Started ") + day;
        } catch (ParseException e) {
            return "";
        }
    }
}
