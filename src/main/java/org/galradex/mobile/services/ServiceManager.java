/*
 * Loads the app's form definitions from JSON assets and fetches a course's structure and its
 * announcements over HTTP. Both network methods go through the private get, which takes a client
 * from OkHttpUtil built with the login prefs, applies an optional CacheControl, and turns any
 * non-2xx status into HttpResponseStatusException. getCourseStructure also stores each parsed tree
 * in CourseManager, so later lookups by course id can skip the request. Every form getter goes
 * through readForm, which parses one file under assets/forms and turns a read failure into an
 * unchecked exception. The three @Inject fields are set by Guice after the constructor runs, so
 * the network methods need a fully injected instance.
 */
package org.galradex.mobile.services;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.model.api.AnnouncementsModel;
import org.galradex.mobile.model.course.CourseComponent;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.Config;

import org.galradex.mobile.module.registration.model.ChangeUserNameDescription;
import org.galradex.mobile.module.registration.model.MobileNumberVerificationDescription;
import org.galradex.mobile.module.registration.model.RegistrationDescription;
import org.galradex.mobile.module.registration.model.ResetForgotedPasswordDescription;
import org.galradex.mobile.module.registration.model.ResetPwdDescription;
import org.galradex.mobile.module.registration.model.SignInDescription;
import org.galradex.mobile.module.registration.model.SignUpDescription;
import org.galradex.mobile.module.registration.model.UserRegistrationDescription;
import org.galradex.mobile.module.registration.model.VerifyMobileByOTPDescription;
import org.galradex.mobile.module.registration.model.VerifyOTPDescription;
import org.galradex.mobile.module.user.UserResetSendOtpDescription;
import org.galradex.mobile.module.user.VerifyOTPAndResetUsernameDescription;

/**
 * Gives the app's form definitions; each is a JSON file shipped in assets/forms.
 */
@Singleton
public class ServiceManager {
    /**
     * Prefix for every asset name in readForm, e.g. "sign_in.json" opens "forms/sign_in.json" in
     * the app's assets.
     */
    private static final String FORMS = "forms/";

    /**
     * The application context, kept for the life of this singleton and used only to reach the
     * asset manager.
     */
    private final Context context;
    /**
     * One Gson serves every parse here; Gson instances can be shared across threads.
     */
    private final Gson gson = new Gson();

    /**
     * Gives the username sent with the course request and is what get hands to OkHttpUtil for its
     * client.
     */
    @Inject
    private LoginPrefs loginPrefs;
    /**
     * Source of the API host that getCourseStructure resolves its path against.
     */
    @Inject
    private Config config;
    /**
     * Receives each course tree getCourseStructure parses.
     */
    @Inject
    private CourseManager courseManager;

    /**
     * Guice calls this with the Application, so the stored context does not hold any Activity.
     */
    @Inject
    public ServiceManager(Application application) {
        this.context = application;
    }

    /** The course's block tree from the platform, kept in the app-level cache. */
    public CourseComponent getCourseStructure(String courseId, OkHttpUtil.REQUEST_CACHE_TYPE type) throws IOException, HttpResponseStatusException {
        HttpUrl url = HttpUrl.get(config.getApiHostURL()).newBuilder("api/courses/v1/blocks/")
                .addQueryParameter("course_id", courseId)
                .addQueryParameter("username", loginPrefs.getUsername()).build();
        // Only IGNORE_CACHE forces the network; any other type passes null, so get sets no
        // Cache-Control and OkHttp's normal caching rules apply.
        CacheControl cache = type == OkHttpUtil.REQUEST_CACHE_TYPE.IGNORE_CACHE ? CacheControl.FORCE_NETWORK : null;
        // The whole body becomes one CourseComponent; an empty body parses to null, which is then
        // cached and returned as is.
        CourseComponent component = gson.fromJson(get(url.toString(), cache), CourseComponent.class);
        // Cached before returning, so getComponentByCourseId for this id then gives this tree; a
        // later fetch replaces the entry.
        courseManager.addCourseDataInAppLevelCache(courseId, component);
        return component;
    }

    /** The announcements at the course's updates address; null when only the cache is asked and holds none. */
    public List<AnnouncementsModel> getAnnouncement(String updatesUrl, boolean fromCacheOnly) throws IOException, HttpResponseStatusException {
        String body;
        try {
            // With FORCE_CACHE, OkHttp answers only from its cache and reports a miss as a 504
            // response, which get turns into HttpResponseStatusException.
            body = get(updatesUrl, fromCacheOnly ? CacheControl.FORCE_CACHE : CacheControl.FORCE_NETWORK);
        } catch (HttpResponseStatusException e) {
            // In cache-only mode any failed status, such as that 504 miss, means "nothing cached"
            // and gives null; with a forced network fetch the error goes to the caller.
            if (fromCacheOnly) return null;
            throw e;
        }
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // AnnouncementsModel items from a JSON array instead of plain maps.
        return gson.fromJson(body, new TypeToken<List<AnnouncementsModel>>() {}.getType());
    }

    private String get(String url, CacheControl cache) throws IOException, HttpResponseStatusException {
        // The client is requested on each call instead of being held in a field.
        OkHttpClient client = OkHttpUtil.getOAuthBasedClient(loginPrefs);
        Request.Builder request = new Request.Builder().url(url);
        // A null cache leaves the request with OkHttp's default cache behaviour.
        if (cache != null) request.cacheControl(cache);
        // try-with-resources closes the response and its body on every path, including the throw
        // below, so the connection is released.
        try (Response response = client.newCall(request.build()).execute()) {
            // The status code goes into the exception, and the body is not read.
            if (!response.isSuccessful()) throw new HttpResponseStatusException(response.code());
            // string() reads the whole body into memory, decoding by the response's charset or
            // UTF-8; a body can be read only once.
            return response.body().string();
        }
    }

    /**
     * Each getter pairs a fixed asset name with its description class, so renaming an asset means
     * changing its name here too.
     */
    public SignInDescription getSignInDescription() {
        return readForm("sign_in.json", SignInDescription.class);
    }

    public SignUpDescription getSignUpDescription() {
        return readForm("sign_up.json", SignUpDescription.class);
    }

    public VerifyOTPDescription getVerifyOTPDescription() {
        return readForm("verify_otp.json", VerifyOTPDescription.class);
    }

    public MobileNumberVerificationDescription getMobileNumberVerificationDescription() {
        return readForm("mobile_number_verification.json", MobileNumberVerificationDescription.class);
    }

    public VerifyMobileByOTPDescription getVerifyMobileByOTPDescription() {
        return readForm("verify_mobile_by_otp.json", VerifyMobileByOTPDescription.class);
    }

    public ResetForgotedPasswordDescription getResetForgotedPasswordDescription() {
        return readForm("reset_forgoted_password.json", ResetForgotedPasswordDescription.class);
    }

    public UserResetSendOtpDescription getUserResetSendOtpDescription() {
        return readForm("user_reset_send_otp.json", UserResetSendOtpDescription.class);
    }

    public VerifyOTPAndResetUsernameDescription getVerifyOTPAndResetUsernameDescription() {
        return readForm("verify_otp_and_reset_username.json", VerifyOTPAndResetUsernameDescription.class);
    }

    public ChangeUserNameDescription getChangeUserNameDescription() {
        return readForm("change_user_name.json", ChangeUserNameDescription.class);
    }

    public ResetPwdDescription getResetPswdDescription() {
        return readForm("reset_pswd.json", ResetPwdDescription.class);
    }

    public UserRegistrationDescription getUserRegistrationDescription() {
        return readForm("user_registration.json", UserRegistrationDescription.class);
    }

    public RegistrationDescription getRegistrationDescriptionStepTwo() {
        return readForm("registration_step_two.json", RegistrationDescription.class);
    }

    private <T> T readForm(String file, Class<T> type) {
        // The bytes are decoded as UTF-8 whatever the device default, and the reader is closed
        // even if parsing throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FORMS + file), "UTF-8")) {
            // Malformed JSON surfaces as Gson's unchecked JsonSyntaxException, which this method
            // does not catch; an empty file gives null.
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            // A missing or unreadable asset becomes unchecked, so the getters declare no
            // IOException; the message names the file.
            throw new IllegalStateException("form " + file + " cannot be read", e);
        }
    }
}
