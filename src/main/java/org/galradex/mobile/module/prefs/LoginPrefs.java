/*
 * Keeps the session in a PrefManager store. The profile is saved as JSON and parsed again on each
 * read. The username taken from it scopes the database queries. Auth token type and value are
 * stored as two keys and joined into a header. Profile form fields are staged under a common key
 * prefix and removed together. clear wipes everything at sign-out.
 */
package org.galradex.mobile.module.prefs;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.model.api.ProfileModel;

/**
 * The signed-in session: auth token, profile, connect cookie, registration and profile-form
 * staging and a few per-user flags. The user counts as signed in while a profile is stored.
 */
@Singleton
public class LoginPrefs {
    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreachable.
     */
    private static final String KEY_PROFILE = "user_profile";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_SOCIAL_TOKEN = "social_login_access_token";
    private static final String KEY_SOCIAL_PROVIDER = "social_login_provider";
    private static final String KEY_REG_FRAG = "mx_current_registration_frag";
    private static final String KEY_CONNECT_COOKIES = "connect_cookies";
    private static final String KEY_CONNECT_COOKIES_TIME = "connect_cookies_timestamp";
    private static final String KEY_DISCOURSE_USER = "discourse_user_present";
    private static final String KEY_MIGRATION = "user_data_migration_done";
    private static final String KEY_DASHBOARD_LOADED = "course_dashboard_loaded";
    /**
     * Staged fields live under PAGE + field, e.g. "mx_profile_update_page_" + "state". PAGE_FIELDS
     * must list every suffix the setters use, or removeMxProfilePageCache will leave that field
     * behind.
     */
    private static final String PAGE = "mx_profile_update_page_";
    private static final String[] PAGE_FIELDS = {"state", "district", "block", "name", "title",
            "pmis_code", "gender", "classes_taught"};

    private final PrefManager pref;
    /**
     * Used to write the profile to JSON and parse it back from JSON.
     */
    private final Gson gson = new Gson();

    @Inject
    public LoginPrefs(Application application) {
        // The cast picks the Context constructor, so both constructors build the store the same
        // way.
        this((Context) application);
    }

    public LoginPrefs(Context context) {
        // All values in this class go to the PrefManager store named by LOGIN_PREF.
        pref = new PrefManager(context, PrefManager.LOGIN_PREF);
    }

    public boolean isLoggedIn() {
        // Being signed in depends only on a stored profile, not on an auth token being present.
        return getCurrentUserProfile() != null;
    }

    @Nullable
    public String getUsername() {
        ProfileModel profile = getCurrentUserProfile();
        // Returns null when no profile is stored, and Database turns that null into the text
        // "null".
        return profile == null ? null : profile.username;
    }

    @Nullable
    public ProfileModel getCurrentUserProfile() {
        String json = pref.getString(KEY_PROFILE);
        // Each call parses the JSON again and returns a new object, so changes to it are kept only
        // after setCurrentUserProfileInCache.
        return json == null ? null : gson.fromJson(json, ProfileModel.class);
    }

    /**
     * Stores the profile. A profile built from a partial answer (no id or username) keeps the id
     * and username of the stored one.
     */
    public void setCurrentUserProfileInCache(@NonNull ProfileModel profile) {
        // Non-null values in the new profile take priority. For example, with stored id 7 and
        // username "u1", a new profile with both null is saved with 7 and "u1". The passed object
        // itself is changed.
        ProfileModel stored = getCurrentUserProfile();
        if (stored != null) {
            if (profile.id == null) profile.id = stored.id;
            if (profile.username == null) profile.username = stored.username;
        }
        pref.put(KEY_PROFILE, gson.toJson(profile));
    }

    public void storeAuthToken(@NonNull String tokenType, @NonNull String accessToken) {
        // Type and token are kept under separate keys; clearAuthToken removes both, and
        // getAuthorizationHeader joins them.
        pref.put(KEY_TOKEN_TYPE, tokenType);
        pref.put(KEY_ACCESS_TOKEN, accessToken);
    }

    @Nullable
    public String getAccessToken() {
        return pref.getString(KEY_ACCESS_TOKEN);
    }

    public void clearAuthToken() {
        pref.remove(KEY_TOKEN_TYPE);
        pref.remove(KEY_ACCESS_TOKEN);
    }

    /**
     * "&lt;token type&gt; &lt;access token&gt;", or null while no token is stored.
     */
    @Nullable
    public String getAuthorizationHeader() {
        String token = getAccessToken();
        // With type "Bearer" and token "abc", this returns "Bearer abc"; the token alone decides
        // whether the result is null.
        return token == null ? null : pref.getString(KEY_TOKEN_TYPE) + " " + token;
    }

    @Nullable
    public String getSocialLoginAccessToken() {
        // This class has getters for the social login keys but no setters; they are removed only
        // by clear.
        return pref.getString(KEY_SOCIAL_TOKEN);
    }

    @Nullable
    public String getSocialLoginProvider() {
        return pref.getString(KEY_SOCIAL_PROVIDER);
    }

    public void setMxCurrentRegistrationFragName(String name) {
        pref.put(KEY_REG_FRAG, name);
    }

    public String getMxCurrentRegistrationFragName() {
        return pref.getString(KEY_REG_FRAG);
    }

    public void saveConnectCookies(String cookies, String timeStamp) {
        // Both values are saved together so the timestamp always belongs to the stored cookies.
        pref.put(KEY_CONNECT_COOKIES, cookies);
        pref.put(KEY_CONNECT_COOKIES_TIME, timeStamp);
    }

    @Nullable
    public String getConnectCookies() {
        return pref.getString(KEY_CONNECT_COOKIES);
    }

    /** Format "dd-MM-yyyy-hh-mm-ss" (ConnectCookieHelper). */
    @Nullable
    public String getConnectCookiesTimeStamp() {
        return pref.getString(KEY_CONNECT_COOKIES_TIME);
    }

    public boolean isDiscourseUserPresent() {
        // Defaults to false when the flag was never written.
        return pref.getBoolean(KEY_DISCOURSE_USER, false);
    }

    public void setDiscourseUserPresent(boolean present) {
        pref.put(KEY_DISCOURSE_USER, present);
    }

    public boolean getUserDataMigrationStatus() {
        return pref.getBoolean(KEY_MIGRATION, false);
    }

    public void setUserDataMigrationStatus() {
        // This flag can only be set to true here; clear is the only thing that resets it.
        pref.put(KEY_MIGRATION, true);
    }

    public boolean isCourseDashboardLoaded() {
        return pref.getBoolean(KEY_DASHBOARD_LOADED, false);
    }

    public void setCourseDashboardLoaded(boolean loaded) {
        pref.put(KEY_DASHBOARD_LOADED, loaded);
    }

    public void setStaffStatus(String username, String isStaff) {
        // The key includes the username, e.g. "staff_status_u1", so each user has a separate
        // value; there is no getter for it in this class.
        pref.put("staff_status_" + username, isStaff);
    }

    public void setUserId(String username, String id) {
        // This is also a per-user key, "user_id_" + username; clear removes it with everything
        // else.
        pref.put("user_id_" + username, id);
    }

    // Profile form staging: the select fields store the chosen value, the form reads it back.

    public String getMxProfileUpdatePageStateFieldInfo() {
        return pref.getString(PAGE + "state");
    }

    public void setMxProfileUpdatePageStateFieldInfo(String value) {
        pref.put(PAGE + "state", value);
    }

    public String getMxProfileUpdatePageDistrictFieldInfo() {
        return pref.getString(PAGE + "district");
    }

    public void setMxProfileUpdatePageDistrictFieldInfo(String value) {
        pref.put(PAGE + "district", value);
    }

    public String getMxProfileUpdatePageBlockFieldInfo() {
        return pref.getString(PAGE + "block");
    }

    public void setMxProfileUpdatePageBlockFieldInfo(String value) {
        pref.put(PAGE + "block", value);
    }

    public String getMxProfileUpdatePageNameFieldInfo() {
        return pref.getString(PAGE + "name");
    }

    public void setMxProfileUpdatePageNameFieldInfo(String value) {
        pref.put(PAGE + "name", value);
    }

    public String getMxProfileUpdatePageTitleFieldInfo() {
        return pref.getString(PAGE + "title");
    }

    public void setMxProfileUpdatePageTitleFieldInfo(String value) {
        pref.put(PAGE + "title", value);
    }

    public String getMxProfileUpdatePagePMISCodeFieldInfo() {
        return pref.getString(PAGE + "pmis_code");
    }

    public void setMxProfileUpdatePagePMISCodeFieldInfo(String value) {
        pref.put(PAGE + "pmis_code", value);
    }

    public String getMxProfileUpdatePageGenderFieldInfo() {
        return pref.getString(PAGE + "gender");
    }

    public void setMxProfileUpdatePageGenderFieldInfo(String value) {
        pref.put(PAGE + "gender", value);
    }

    public String getMxProfileUpdatePageClassesTaughtFieldInfo() {
        return pref.getString(PAGE + "classes_taught");
    }

    public void setMxProfileUpdatePageClassesTaughtFieldInfo(String value) {
        pref.put(PAGE + "classes_taught", value);
    }

    public void removeMxProfilePageCache() {
        // Removes only the staged form keys; the token, profile and flags stay in place.
        for (String field : PAGE_FIELDS) {
            pref.remove(PAGE + field);
        }
    }

    /** Signs out: removes everything this store holds. */
    public void clear() {
        // Because the profile goes too, isLoggedIn returns false afterwards and getUsername
        // returns null.
        pref.clear();
    }
}
