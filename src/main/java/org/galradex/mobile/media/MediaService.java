/*
 * Retrofit service interface declaring the media upload, summary and group-link endpoints. Guice
 * obtains an implementation through the nested Provider, which asks an injected Retrofit instance
 * to generate it. Each method returns an unexecuted Call that the caller must enqueue or execute.
 */
package org.galradex.mobile.media;

import com.google.inject.Inject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MediaService {

    /**
     * Sends the file part plus extra text parts taken from the map, one part per entry.
     */
    @Multipart
    @POST("/resources/uploadmob/")
    Call<MediaResourceUpload> resourceUpload(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    @GET("/resources/api/summary/")
    Call<MediaResource> getMediaResource();

    /**
     * Sends both values as form-encoded fields rather than multipart parts.
     */
    @FormUrlEncoded
    @POST("/resourse_filetype/discussion_group/")
    Call<MediaGroupResponse> mediaGroupUpload(@Field("resource") int resource, @Field("group_name") String group_name);


    /**
     * Posts to the same path as resourceUpload, but with a fixed set of named text parts instead
     * of a map.
     */
    @Multipart
    @POST("/resources/uploadmob/")
    Call<MediaResourceUpload> resourceMediaUpload(@Part MultipartBody.Part file, @Part("name") RequestBody filename,@Part("content_partner") RequestBody content_partner, @Part("content_type") RequestBody content_type,@Part("file_type") RequestBody file_type,@Part("subject") RequestBody subject,@Part("grade") RequestBody grade);

    class Provider implements com.google.inject.Provider<MediaService> {
        @Inject
        private Retrofit retrofit;

        @Override
        public MediaService get() {
            return retrofit.create(MediaService.class);
        }
    }
}
