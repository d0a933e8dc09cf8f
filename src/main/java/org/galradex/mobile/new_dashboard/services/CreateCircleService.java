/*
 * Declares a form POST that creates a circle and four multipart upload calls. The upload calls go
 * to two paths and differ in how their parts are typed. The Guice provider builds the client from
 * the injected default Retrofit instance.
 */
package org.galradex.mobile.new_dashboard.services;

import com.google.inject.Inject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.model.group.SingleGroupResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface CreateCircleService {
    /**
     * Every map entry becomes one form field in the request body.
     */
    @FormUrlEncoded
    @POST("/discourse/create-circle/")
    Call<SingleGroupResponse> createCircle(@FieldMap Map<String, String> params);

    /**
     * The first four parts are plain Strings, so Retrofit runs each through its converter before
     * sending; the image is a raw RequestBody named "files[]".
     */
    @Multipart
    @POST("/discourse/avatarUploadDiscourse/")
    Call<UploadResponse> uploadFile(@Part("type") String type,
                                    @Part("api_key") String key,
                                    @Part("api_username") String user,
                                    @Part("synchronous") String sync,
                                    @Part("files[]") RequestBody image);

    /**
     * The caller supplies a complete file part, including its own name and filename, and the map
     * adds one part per entry.
     */
    @Multipart
    @POST("/uploads.json")
    Call<UploadResponse> uploadFile(@Part MultipartBody.Part image, @PartMap Map<String,  RequestBody> params);

    /**
     * Same path as uploadFile above, but every field is a RequestBody, so the caller controls each
     * part's content type and bytes.
     */
    @Multipart
    @POST("/discourse/avatarUploadDiscourse/")
    Call<UploadResponse> uploadFilenew(@Part("type") RequestBody type,
                                    @Part("api_key") RequestBody key,
                                    @Part("api_username") RequestBody user,
                                    @Part("synchronous") RequestBody sync,
                                    @Part MultipartBody.Part image);

    /**
     * Sends the same fields as uploadFilenew but to the uploads path.
     */
    @Multipart
    @POST("/uploads.json")
    Call<UploadResponse> uploadFilenew1(@Part("type") RequestBody type,
                                    @Part("api_key") RequestBody key,
                                    @Part("api_username") RequestBody user,
                                    @Part("synchronous") RequestBody sync,
                                    @Part MultipartBody.Part image);

    class Provider implements com.google.inject.Provider<CreateCircleService> {
        @Inject
        private Retrofit retrofit;

        @Override
        public CreateCircleService get() {
            return retrofit.create(CreateCircleService.class);
        }
    }
}
