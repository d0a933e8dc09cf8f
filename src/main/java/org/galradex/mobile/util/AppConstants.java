package org.galradex.mobile.util;

public class AppConstants {
    /**
     * Whether the downloaded-videos list is in delete mode; cleared whenever a course's videos are
     * opened.
     */
    public static boolean myVideosDeleteMode = false;
}
