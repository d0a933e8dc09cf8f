/*
 * Retrofit HTTP interface for token grant, exchange, refresh and revoke, registration,
 * one-time-password steps, profile, feedback, analytics and token upload, plus a Guice provider
 * that builds it. Each method maps to one endpoint, and its arguments become form fields, query
 * parameters or a path segment. Nothing is sent until the returned Call is executed or enqueued.
 * Callers get the interface through the nested Provider, which needs an injected Retrofit whose
 * base URL supplies the host.
 */
package org.galradex.mobile.authentication;

import com.google.inject.Inject;

import java.util.Map;

import okhttp3.ResponseBody;

import org.galradex.mobile.MxFeedback.FeedbackResponse;
import org.galradex.mobile.firebase_engine.FireBaseUpdateTokenResponse;
import org.galradex.mobile.model.api.MobileNumberVerificationResponse;
import org.galradex.mobile.model.api.MxGetUserAddressResponse;
import org.galradex.mobile.model.api.Mx_SendOTPResponse;
import org.galradex.mobile.model.api.Mx_UpdateMyProfileResponse;
import org.galradex.mobile.model.api.Mx_VerifyOTPResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.ResetForgotedPasswordResponse;
import org.galradex.mobile.model.api.ResetPasswordResponse;
import org.galradex.mobile.model.api.UserResetSendOtpResponse;
import org.galradex.mobile.model.api.VerifyOTPAndResetUsernameResponse;
import org.galradex.mobile.model.api.VerifyOTPForgotedPasswordResponse;
import org.galradex.mobile.mx_analytic.AnalyticsResponse;
import org.galradex.mobile.reset_Password.Reset_Pwd_response;
import org.galradex.mobile.user_data_part_two.RegisterResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LoginService {

    /**
     * GET sends each map entry as a query parameter; Retrofit rejects a null key or value in the
     * map with an exception.
     */
    @GET("/discourse/updateUserInfoInRegister/")
    Call<RegisterResponse> getRegisterPartTwo(@QueryMap Map<String, String> requestCount);

    @FormUrlEncoded
    @POST("/oauth2/access_token/")
    Call<AuthResponse> getAccessToken(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * groupId is substituted into the URL path and URL-encoded, while the token and client id
     * travel in the form body.
     */
    @FormUrlEncoded
    @POST("/oauth2/exchange_access_token/{groupId}/")
    Call<AuthResponse> exchangeAccessToken(
            @Field("access_token") String accessToken,
            @Field("client_id") String clientId,
            @Path("groupId") String groupId
    );

    /**
     * Returns the raw ResponseBody with no model parsing, so the caller must read or close it.
     */
    @FormUrlEncoded
    @POST("/oauth2/revoke_token/")
    Call<ResponseBody> revokeAccessToken(
            @Field("client_id") String clientId,
            @Field("token") String token,
            @Field("token_type_hint") String tokenTypeHint
    );

    /**
     * Shares the access-token endpoint with getAccessToken; the two requests differ only in
     * grantType and in sending refresh_token instead of username and password.
     */
    @FormUrlEncoded
    @POST("/oauth2/access_token/")
    Call<AuthResponse> refreshAccessToken(
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("refresh_token") String refreshToken
    );

    @FormUrlEncoded
    @POST("/password_reset/")
    Call<ResetPasswordResponse> resetPassword(@Field("email") String email);

    @GET("/api/mobile/v0.5/my_user_info")
    Call<ProfileModel> getProfile();

    @FormUrlEncoded
    @POST("/custom_register/create_user/")
    Call<ResponseBody> registerPartOne(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/user_api/v1/account/registration/")
    Call<ResponseBody> register(@FieldMap Map<String, String> configMap);

    /**
     * Same path and argument shape as register, so the two build identical requests for the same
     * map.
     */
    @FormUrlEncoded
    @POST("/user_api/v1/account/registration/")
    Call<ResponseBody> mxRegisterMe(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/feedback/create")
    Call<FeedbackResponse> mxSubmitFeedback(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/otp_api/")
    Call<Mx_SendOTPResponse> mxGenerateOTP(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/serve-state-data/")
    Call<MxGetUserAddressResponse> mxGetUserAddress(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/reset_password/send_otp")
    Call<MobileNumberVerificationResponse> mxMobileNumberVerification(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/user_account/update/")
    Call<Mx_UpdateMyProfileResponse> mxUpdateProfile(@FieldMap Map<String, String> configMap);

    /**
     * Without a leading slash this path resolves relative to the base URL's path, whereas the
     * slash-prefixed paths start at the host root.
     */
    @FormUrlEncoded
    @POST("api/otp/otp_api/verify/")
    Call<Mx_VerifyOTPResponse> mxVerifyOTP(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/update_username/send_otp")
    Call<UserResetSendOtpResponse> mxUserResetSendOtp(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/update_username/update_username")
    Call<VerifyOTPAndResetUsernameResponse> mxVerifyOTPAndResetUsername(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/reset_password/check_otp")
    Call<VerifyOTPForgotedPasswordResponse> mxOTPVerification_For_ForgotedPassword(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/reset_password/reset_password")
    Call<ResetForgotedPasswordResponse> mxResetForgotedPassword(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/otp/user_account/password/update")
    Call<Reset_Pwd_response> resetPSWD(@FieldMap Map<String, String> configMap);

    /**
     * Also has no leading slash, so it too is appended to any path in the base URL.
     */
    @FormUrlEncoded
    @POST("api/teacherappAnalytics/analytics/add/")
    Call<AnalyticsResponse> updateAnalytics(@FieldMap Map<String, String> configMap);

    @FormUrlEncoded
    @POST("/api/teacherappAnalytics/android_token/")
    Call<FireBaseUpdateTokenResponse> updateFirebaseToken(@FieldMap Map<String, String> configMap);

    // Creates the service from the injected Retrofit instance
    class Provider implements com.google.inject.Provider<LoginService> {

        /**
         * Filled by Guice field injection; a Provider created with new and never injected keeps
         * this null, and get() would then throw.
         */
        @Inject
        private Retrofit retrofit;

        @Override
        public LoginService get() {
            // Retrofit builds a dynamic proxy whose methods turn these annotations into requests
            // using the injected instance's base URL and converters.
            return retrofit.create(LoginService.class);
        }

    }
}
