/*
 * Declares the Retrofit endpoints that DiscourseCommonAPI calls, one method per HTTP route.
 * Credentials and extra options are passed as maps, which Retrofit expands into query, form or
 * multipart parameters. Paths begin with a slash, so they resolve against the host root of the
 * Retrofit base URL. The nested Provider lets Guice build the same interface from the shared
 * Discourse Retrofit instance.
 */
package org.galradex.mobile.discourse.net.common;

import com.google.inject.Inject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.NotificationResponse;
import org.galradex.mobile.discourse.model.common.SearchResponse;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DiscourseCommonService {

    @GET("/notifications.json")
    Call<NotificationResponse> getNotification(@Query("offset") int offset, @QueryMap Map<String, String> authentication);


    @GET("/search.json")
    Call<SearchResponse> search(@Query("q") String query, @Query("include_blurbs") boolean sortBy, @QueryMap Map<String, String> authentication);

    @GET("/u/search/users.json")
    Call<SearchResponse> searchMembers(@QueryMap Map<String, String> authentication);


    @PUT("/notifications/mark-read")
    @FormUrlEncoded
    Call<Success> markNotificationsRead(@FieldMap Map<String, String> authentication);

    @PUT("/notifications/mark-read")
    @FormUrlEncoded
    Call<Success> markOneNotificationsRead(@Field("id") int id, @FieldMap Map<String, String> authentication);


    @GET("/topics/private-messages/{username}.json")
    Call<TopicResponse> getPrivateMessages(@Path("username") String userName, @QueryMap Map<String, String> authentication);

    @GET("/topics/private-messages-sent/{username}.json")
    Call<TopicResponse> getPrivateMessagesSent(@Path("username") String userName, @QueryMap Map<String, String> authentication);

    @Multipart
    @POST("/uploads.json")
    Call<UploadResponse> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> fields);


    /**
     * retrofitProvider is filled by Guice field injection after construction, so get() works only
     * on an instance built by the injector.
     */
    class Provider implements com.google.inject.Provider<DiscourseCommonService> {

        @Inject
        DiscourseRetrofitProvider retrofitProvider;

        @Override
        public DiscourseCommonService get() {

            Retrofit retrofit = retrofitProvider.getDiscourseBasedRetrofit();

            DiscourseCommonService categoryService = retrofit.create(DiscourseCommonService.class);

            return categoryService;
        }
    }

}
