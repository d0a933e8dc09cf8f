/*
 * Declares Retrofit endpoints for creating, fetching, editing, acting on and unliking posts.
 * Form-encoded methods put each @Field and each @FieldMap entry into the request body, so
 * createPost merges its two maps into one form. The GET sends authentication as query parameters
 * instead. Every method returns a Call that does nothing until the caller executes or enqueues it.
 */
package org.galradex.mobile.discourse.net.post;

import java.util.Map;

import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.model.post.SinglePostResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PostService {

    /**
     * @POST /posts
     * <p>
     * Creates new post
     * </p>
     */
    @FormUrlEncoded
    @POST("/posts")
    Call<Post> createPost(@FieldMap Map<String, String> fields, @FieldMap Map<String, String> authentication);

    /**
     * @POST /post_actions
     * <p>
     * Makes a post action
     * </p>
     */
    @FormUrlEncoded
    @POST("/post_actions")
    Call<Post> doPostActions(@Field("id") int postNo, @Field("post_action_type_id") int action, @Field("flag_topic") boolean flag,
                             @FieldMap Map<String, String> authentication);

    /**
     * The id is a String here, while the action methods take an int post number.
     */
    @GET("/posts/{id}")
    Call<Post> getSinglePost(@Path("id") String postId, @QueryMap Map<String, String> authentication);

    /**
     * Takes the same fields as doPostActions but posts to the .json path.
     */
    @FormUrlEncoded
    @POST("/post_actions.json")
    Call<Post> reportActions(@Field("id") int postNo, @Field("post_action_type_id") int action, @Field("flag_topic") boolean flag,
                             @FieldMap Map<String, String> authentication);
    /**
     * @DELETE /post_actions/{id}
     * <p>
     * Unlike post
     * </p>
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/post_actions/{id}", hasBody = true)
    Call<Post> unlikePost(@Path("id") int postNo, @Field("post_action_type_id") int action,
                          @FieldMap Map<String, String> authentication);

    /**
     * The new text goes in the form field literally named post[raw], and the response is parsed as
     * SinglePostResponse rather than Post.
     */
    @FormUrlEncoded
    @PUT("/posts/{id}")
    Call<SinglePostResponse> updatePost(@Path("id") String postId, @Field("post[raw]") String postBody,
                                          @FieldMap Map<String, String> authentication);

}
