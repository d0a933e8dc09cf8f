package org.galradex.mobile.util;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.module.prefs.LoginPrefs;

/**
 * Shared singletons for code that is not injected. MainApplication fills them at start.
 */
public class BrowserUtil {
    public static LoginPrefs loginPrefs;
    public static IEdxEnvironment environment;
    public static Config config;
    public static LoginAPI loginAPI;
    public static CourseAPI courseApi;
}
