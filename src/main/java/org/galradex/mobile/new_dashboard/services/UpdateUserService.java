/*
 * Declares calls that read account details, unlink a Google sign-in, update user info and change
 * the e-mail address. The Guice provider creates them all from the injected default Retrofit
 * instance.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import org.galradex.mobile.new_dashboard.DatumResponse;
import org.galradex.mobile.new_dashboard.EmailData;
import org.galradex.mobile.new_user_profile.GetEdxData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UpdateUserService  {

    @GET("/discourse/getEdxDetails/")
    Call<GetEdxData> getEdxDetails(@Query("username") String username);


    /**
     * The username is placed into the path through the {u} segment, so it is path-encoded, not
     * sent as a query parameter.
     */
    @POST("/auth/disconnect/google-oauth2/{u}/?")
    Call<GetEdxData> getUnlink(@Path("u") String username);

    /**
     * The whole payload travels as one query parameter of a GET, so it is URL-encoded into the
     * request line.
     */
    @GET("/discourse/updateUserInfo/")
    Call<DatumResponse> updateUserData(@Query("username") String username, @Query("payload") String payloadString);

    /**
     * The new e-mail is sent as a query parameter of a GET.
     */
    @GET("/discourse/getChangeEmail/")
    Call<EmailData> getChangeEmail(@Query("email") String email);

    class Provider implements com.google.inject.Provider<UpdateUserService> {
        @Inject
        private Retrofit retrofit;


        @Override
        public UpdateUserService get() {
            return retrofit.create(UpdateUserService.class);
        }
    }
}
