/*
 * Declares the Retrofit endpoints for the account, its profile image, and a course unit's forum
 * topic and comment posts. Each path starts with "/", so Retrofit resolves it from the host root
 * and drops any path in the base URL. The nested Provider builds the implementation from the
 * injected Retrofit.
 */
package org.galradex.mobile.user;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.CourseTopic;
import org.galradex.mobile.discourse.model.post.Post;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's account on the platform API, and the forum topic behind a course unit.
 */
public interface UserService {
    /**
     * A different _v value changes the URL, so an HTTP cache entry for an earlier value is not
     * reused.
     */
    @GET("/api/user/v1/accounts/{username}")
    Call<Account> getAccount(@Path("username") String username, @Query("_v") String cacheBuster);

    /**
     * The image goes as a single part that carries its own name and filename.
     */
    @Multipart
    @POST("/api/user/v1/accounts/{username}/image")
    Call<ResponseBody> setProfileImage(@Path("username") String username, @Part MultipartBody.Part file);

    @GET("/discourse/getCourseTopic/")
    Call<CourseTopic> getCourseTopic(@Query("course_id") String courseId);

    /**
     * Sent form-encoded as the fields raw, course_id and username.
     */
    @FormUrlEncoded
    @POST("/discourse/createCoursePost/")
    Call<Post> createCommentPost(@Field("raw") String raw, @Field("course_id") String courseId, @Field("username") String username);

    /**
     * Each get builds a new implementation; whether one is shared is decided by how this provider
     * is bound.
     */
    class Provider implements com.google.inject.Provider<UserService> {
        @Inject
        private Retrofit retrofit;

        @Override
        public UserService get() {
            return retrofit.create(UserService.class);
        }
    }
}
