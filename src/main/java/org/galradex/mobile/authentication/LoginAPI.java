/*
 * Wraps the Retrofit LoginService: most methods turn a Bundle into a string map with toMap, run
 * the call synchronously with execute(), and unwrap it with body(), which throws on any non-2xx
 * status. Registration-style calls go through withFieldErrors instead, which first turns a 400 or
 * 409 carrying a JSON map of field messages into RegistrationException. Sign-in stores the token
 * in LoginPrefs before requesting the profile, then caches that profile. The cookie and survey
 * calls bypass Retrofit, fetching a URL built from the API host through MxConnectAPIs and parsing
 * the returned text with the shared Gson.
 */
package org.galradex.mobile.authentication;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.galradex.mobile.MxFeedback.FeedbackResponse;
import org.galradex.mobile.connect_cookies_TA.CookieRespopnse;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.FormFieldMessageBody;
import org.galradex.mobile.model.api.MobileNumberVerificationResponse;
import org.galradex.mobile.model.api.MxGetUserAddressResponse;
import org.galradex.mobile.model.api.Mx_RegisterMeResponse;
import org.galradex.mobile.model.api.Mx_SendOTPResponse;
import org.galradex.mobile.model.api.Mx_ServeyExtistanceResponse;
import org.galradex.mobile.model.api.Mx_UpdateMyProfileResponse;
import org.galradex.mobile.model.api.Mx_VerifyOTPResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.ResetForgotedPasswordResponse;
import org.galradex.mobile.model.api.UserResetSendOtpResponse;
import org.galradex.mobile.model.api.VerifyOTPAndResetUsernameResponse;
import org.galradex.mobile.model.api.VerifyOTPForgotedPasswordResponse;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_API_Engine.MxConnectAPIs;
import org.galradex.mobile.mx_analytic.AnalyticsResponse;
import org.galradex.mobile.reset_Password.Reset_Pwd_response;
import org.galradex.mobile.user_data_part_two.RegisterResponse;
import org.galradex.mobile.util.Config;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The account calls of the platform API. Every method blocks, so it runs inside a Task. A non-2xx
 * answer throws {@link HttpResponseStatusException}.
 */
@Singleton
public class LoginAPI {
    /** Written and read by ConnectCookieHelper; 12-hour clock as it parses. */
    private static final String COOKIE_TIME_FORMAT = "dd-MM-yyyy-hh-mm-ss";

    @NonNull
    private final LoginService loginService;
    @NonNull
    private final Config config;
    @NonNull
    private final LoginPrefs loginPrefs;
    /**
     * One Gson instance parses raw string bodies, error bodies and the MxConnectAPIs results.
     */
    private final Gson gson = new Gson();

    @Inject
    public LoginAPI(@NonNull LoginService loginService, @NonNull Config config, @NonNull LoginPrefs loginPrefs) {
        this.loginService = loginService;
        this.config = config;
        this.loginPrefs = loginPrefs;
    }

    /**
     * Password grant, then the profile; both are stored so later calls carry Authorization.
     */
    @NonNull
    public AuthResponse logInUsingMobileNumber(String mobileNumber, String password) throws Exception {
        // Password grant with the configured OAuth client id and the mobile number as the username
        // field.
        Response<AuthResponse> response = loginService.getAccessToken("password", config.getOAuthClientId(), mobileNumber, password).execute();
        // 400 and 401 become AuthException here; without this check body() would throw a plain
        // HttpResponseStatusException for them.
        if (response.code() == 400 || response.code() == 401) {
            throw new AuthException("Wrong mobile number or password");
        }
        AuthResponse auth = body(response);
        // The token is stored before the profile request so that request, sent next, can carry it.
        loginPrefs.storeAuthToken(auth.token_type, auth.access_token);
        auth.profile = body(loginService.getProfile().execute());
        loginPrefs.setCurrentUserProfileInCache(auth.profile);
        return auth;
    }

    /**
     * Creates the account, then signs in with its username and password.
     */
    @NonNull
    public AuthResponse registerAndLogIn(Bundle parameters) throws Exception {
        // The response body is discarded; field errors throw RegistrationException and any other
        // failure status throws HttpResponseStatusException, so sign-in only runs after success.
        withFieldErrors(loginService.register(toMap(parameters)));
        // The bundle's "username" value is passed as the mobile number.
        return logInUsingMobileNumber(parameters.getString("username"), parameters.getString("password"));
    }

    public Mx_RegisterMeResponse registerMe(Bundle parameters) throws Exception {
        // The raw ResponseBody is read as text and then parsed with Gson; string() consumes the
        // body, so it can be read only once.
        return gson.fromJson(body(loginService.mxRegisterMe(toMap(parameters)).execute()).string(), Mx_RegisterMeResponse.class);
    }

    public String registerPartOne(Bundle parameters) throws Exception {
        // Returns the server's text unparsed.
        return body(loginService.registerPartOne(toMap(parameters)).execute()).string();
    }

    public RegisterResponse registerPartTwo(Bundle parameters) throws Exception {
        return withFieldErrors(loginService.getRegisterPartTwo(toMap(parameters)));
    }

    public Mx_SendOTPResponse generateOTP(Bundle parameters) throws Exception {
        return body(loginService.mxGenerateOTP(toMap(parameters)).execute());
    }

    public Mx_VerifyOTPResponse verifyOTP(Bundle parameters) throws Exception {
        return body(loginService.mxVerifyOTP(toMap(parameters)).execute());
    }

    public Mx_UpdateMyProfileResponse updateMyProfile(Bundle parameters, String username) throws Exception {
        Map<String, String> fields = toMap(parameters);
        // The explicit username overrides any "username" key already in the bundle.
        fields.put("username", username);
        return body(loginService.mxUpdateProfile(fields).execute());
    }

    public MxGetUserAddressResponse getUserAddress(Bundle parameters) throws Exception {
        return body(loginService.mxGetUserAddress(toMap(parameters)).execute());
    }

    public MobileNumberVerificationResponse mobileNumberVerification(Bundle parameters) throws Exception {
        return body(loginService.mxMobileNumberVerification(toMap(parameters)).execute());
    }

    public VerifyOTPForgotedPasswordResponse verifyForgotedPasswordOTP(Bundle parameters) throws Exception {
        return body(loginService.mxOTPVerification_For_ForgotedPassword(toMap(parameters)).execute());
    }

    public ResetForgotedPasswordResponse resetForgotedPassword(Bundle parameters) throws Exception {
        return body(loginService.mxResetForgotedPassword(toMap(parameters)).execute());
    }

    public Reset_Pwd_response resetPassword(Bundle parameters) throws Exception {
        return body(loginService.resetPSWD(toMap(parameters)).execute());
    }

    public UserResetSendOtpResponse UserResetSendOtp(Bundle parameters) throws Exception {
        return body(loginService.mxUserResetSendOtp(toMap(parameters)).execute());
    }

    public VerifyOTPAndResetUsernameResponse VerifyOTPAndResetUsername(Bundle parameters) throws Exception {
        return body(loginService.mxVerifyOTPAndResetUsername(toMap(parameters)).execute());
    }

    public FeedbackResponse submitFeedback(Bundle parameters) throws Exception {
        return body(loginService.mxSubmitFeedback(toMap(parameters)).execute());
    }

    public AnalyticsResponse updateTA_Analytics(Bundle parameters) throws Exception {
        return withFieldErrors(loginService.updateAnalytics(toMap(parameters)));
    }

    /**
     * Fetches the connect session cookie and stores "name=session" with the time it was fetched.
     */
    public CookieRespopnse fetchConnectCookies(Bundle parameters) throws Exception {
        String url = HttpUrl.get(config.getApiHostURL()).newBuilder("/api/connect/get_cookies/")
                .addQueryParameter("username", parameters.getString("username")).build().toString();
        CookieRespopnse cookies = gson.fromJson(new MxConnectAPIs(url).getConnectCookies(), CookieRespopnse.class);
        // Stored as name=value, e.g. cookie_name "sid" and session "abc" give "sid=abc", together
        // with the fetch time formatted in COOKIE_TIME_FORMAT.
        loginPrefs.saveConnectCookies(cookies.cookie_name() + "=" + cookies.session(),
                new SimpleDateFormat(COOKIE_TIME_FORMAT, Locale.US).format(new Date()));
        return cookies;
    }

    public Mx_ServeyExtistanceResponse checkSurvey(Bundle parameters) throws Exception {
        // Both query values come from the bundle and are encoded by addQueryParameter; a missing
        // key yields a null value.
        String url = HttpUrl.get(config.getApiHostURL()).newBuilder("/api/survey/check_survey/")
                .addQueryParameter("username", parameters.getString("username"))
                .addQueryParameter("survey_type", parameters.getString("survey_type")).build().toString();
        return gson.fromJson(new MxConnectAPIs(url).getSurvey(), Mx_ServeyExtistanceResponse.class);
    }

    public String getConnectCookies() {
        return loginPrefs.getConnectCookies();
    }

    public String getConnectCookiesTimeStamp() {
        return loginPrefs.getConnectCookiesTimeStamp();
    }

    @NonNull
    private static Map<String, String> toMap(Bundle parameters) {
        // Each bundle key is copied; Bundle.getString gives null for a value that is not a String,
        // so the map may hold null values.
        Map<String, String> map = new HashMap<>();
        for (String key : parameters.keySet()) {
            map.put(key, parameters.getString(key));
        }
        return map;
    }

    private static <T> T body(Response<T> response) throws HttpResponseStatusException {
        // isSuccessful means a status from 200 to 299.
        if (!response.isSuccessful()) {
            throw new HttpResponseStatusException(response.code());
        }
        // The body can be null, for example on a 204 response.
        return response.body();
    }

    /**
     * Like {@link #body}, but a 400/409 that names fields throws {@link RegistrationException}.
     */
    private <T> T withFieldErrors(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        // Only 400 and 409 are examined for field errors; every other status goes straight to
        // body().
        if (!response.isSuccessful() && (response.code() == 400 || response.code() == 409)) {
            String json = errorBody(response);
            // An empty or missing error body skips parsing and ends in the generic status
            // exception.
            if (!TextUtils.isEmpty(json)) {
                try {
                    FormFieldMessageBody errors = gson.fromJson(json, FormFieldMessageBody.class);
                    if (errors != null && errors.size() > 0) {
                        // Thrown inside the try but not caught by the JsonSyntaxException handler,
                        // so it propagates to the caller.
                        throw new RegistrationException(errors);
                    }
                } catch (JsonSyntaxException ignore) {
                    // not a field map
                }
            }
        }
        // Success returns the body; a failure without a field map throws
        // HttpResponseStatusException with the status code.
        return body(response);
    }

    private static String errorBody(Response<?> response) throws IOException {
        ResponseBody errorBody = response.errorBody();
        // string() reads the whole error body; it is read here at most once, before body() is
        // called.
        return errorBody == null ? null : errorBody.string();
    }

    /**
     * A form the server refused, with the messages for each field.
     */
    public static class RegistrationException extends Exception {
        /**
         * Carries no message text; callers read the per-field messages through getFormErrorBody.
         */
        @NonNull
        private final FormFieldMessageBody formErrorBody;

        public RegistrationException(@NonNull FormFieldMessageBody formErrorBody) {
            this.formErrorBody = formErrorBody;
        }

        @NonNull
        public FormFieldMessageBody getFormErrorBody() {
            return formErrorBody;
        }
    }
}
