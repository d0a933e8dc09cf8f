/*
 * Turns a colour string into an int colour, adding a missing leading "#" and falling back to grey.
 */
package org.galradex.mobile.discourse;

import android.graphics.Color;

public class DiscourseHelper {
    public static int parseColor(String colorString) {
        try {
            // A 3-character input is doubled, so "abc" becomes "abcabc" and then "#abcabc". A null
            // input throws here, and the catch below does not handle it.
            if (colorString.length() == 3) {
                colorString = colorString + colorString;
            }
            return (colorString.contains("#") ? Color.parseColor(colorString)
                    : Color.parseColor("#" + colorString));
        } catch (IllegalArgumentException exception) {
            // Any string that Color.parseColor rejects yields Color.GRAY instead of an exception.
            return Color.GRAY;
        }
    }
}
