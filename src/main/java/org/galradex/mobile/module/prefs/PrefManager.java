/*
 * Wraps one private SharedPreferences file, chosen by name when the manager is built, behind typed
 * put and get calls. Each write takes its own editor and ends in apply(), so it is queued and the
 * call returns before the file is written. UserPrefManager fixes the file to USER_PREF and stores
 * one fetch time per course id.
 */
package org.galradex.mobile.module.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed getters and setters.
 */
public class PrefManager {
    public static final String LOGIN_PREF = "pref_login";
    public static final String USER_PREF = "pref_user";

    private final SharedPreferences prefs;

    public PrefManager(Context context, String prefName) {
        // The application context is used so that the manager never holds a shorter-lived
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key was never written or has been removed.
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        // Returns 0 when the key is absent.
        return prefs.getLong(key, 0L);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Per-user data that outlives a log-out, such as the last course structure fetch per course.
     */
    public static class UserPrefManager extends PrefManager {
        public UserPrefManager(Context context) {
            super(context, USER_PREF);
        }

        public long getLastCourseStructureFetch(String courseId) {
            // The key is the prefix plus the id; for example, course id "abc" gives
            // "course_structure_fetch_abc". A course that was never recorded reads as 0.
            return getLong("course_structure_fetch_" + courseId);
        }

        public void setLastCourseStructureFetch(String courseId, long timestamp) {
            put("course_structure_fetch_" + courseId, timestamp);
        }
    }
}
