/*
 * Loads config.properties from the assets once, in the constructor, into a Properties object. Each
 * getter returns the string for one fixed key, or null when the key is missing, and
 * isUserProfilesEnabled parses its value as a boolean. An unreadable file fails construction with
 * IllegalStateException, so a Config never exists without its settings. The inner classes are not
 * static and read the same properties through the enclosing get.
 */
package org.galradex.mobile.util;

import android.app.Application;
import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read once from the assets file {@value #FILE_NAME}.
 */
@Singleton
public class Config {
    private static final String FILE_NAME = "config.properties";

    private final Properties properties = new Properties();

    /**
     * Guice constructs it from the Application; the cast below selects the Context constructor,
     * since this(application) would call this same constructor again and not compile.
     */
    @Inject
    public Config(Application application) {
        this((Context) application);
    }

    /**
     * Allows building a Config from any Context without going through the injector.
     */
    public Config(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
        } catch (IOException e) {
            // Unchecked, so a missing asset stops the app where the Config is created instead of
            // leaving null settings.
            throw new IllegalStateException("Cannot read " + FILE_NAME, e);
        }
    }

    /**
     * Returns null for a missing key; no getter here supplies a default.
     */
    private String get(String key) {
        return properties.getProperty(key);
    }

    public String getApiHostURL() {
        return get("API_HOST_URL");
    }

    public String getOAuthClientId() {
        return get("OAUTH_CLIENT_ID");
    }

    public String getDiscourseBaseUrl() {
        return get("DISCOURSE_BASE_URL");
    }

    public String getDiscourseApiKey() {
        return get("DISCOURSE_API_KEY");
    }

    public String getDiscourseAdminUsername() {
        return get("DISCOURSE_ADMIN_USERNAME");
    }

    /** Base URL of the user-dashboard host (DashboardRetrofitProvider). */
    public String getDashboardBaseUrl() {
        return get("DASHBOARD_BASE_URL");
    }

    public String getAnalyticsBaseUrl() {
        return get("ANALYTICS_BASE_URL");
    }

    public String getTincanLrsUrl() {
        return get("TINCAN_LRS_URL");
    }

    public String getConnectUrl() {
        return get("CONNECT_URL");
    }

    public String getConnectDomainUrl() {
        return get("CONNECT_DOMAIN_URL");
    }

    public String get_TTA_OTP_SENDER_ADDRESS() {
        return get("TTA_OTP_SENDER_ADDRESS");
    }

    public boolean isUserProfilesEnabled() {
        // parseBoolean gives true only for "true" in any case; a missing key or "yes" gives false.
        return Boolean.parseBoolean(get("USER_PROFILES_ENABLED"));
    }

    /**
     * A new wrapper each call; it keeps no state of its own.
     */
    public CourseDiscoveryConfig getCourseDiscoveryConfig() {
        return new CourseDiscoveryConfig();
    }

    /**
     * An inner, non-static class, so its WebViewConfig can reach the enclosing Config's
     * properties.
     */
    public class CourseDiscoveryConfig {
        public WebViewConfig getWebViewConfig() {
            return new WebViewConfig();
        }
    }

    public class WebViewConfig {
        /**
         * Null when COURSE_SEARCH_URL is not in the file.
         */
        public String getCourseSearchUrl() {
            return get("COURSE_SEARCH_URL");
        }

        public String getExploreSubjectsUrl() {
            return get("EXPLORE_SUBJECTS_URL");
        }
    }
}
