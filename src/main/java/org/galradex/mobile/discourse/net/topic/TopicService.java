/*
 * Retrofit interface for forum topic endpoints: a single topic, its last posts or a chosen set of
 * posts, topics created by a user, inviting a user to a topic, and the latest topic list. Reads
 * put their maps in the query string, and the invite puts username and its map in a form body.
 */
package org.galradex.mobile.discourse.net.topic;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.user.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Forum topics and their posts; the maps carry api_key/api_username and the request flags.
 */
public interface TopicService {
    @GET("/t/{id}.json")
    Call<Topic> getSingleTopic(@Path("id") String topicId, @QueryMap Map<String, String> params);

    /**
     * Returns the same Topic model as getSingleTopic, but the request targets the topic's last
     * posts.
     */
    @GET("/t/{id}/last.json")
    Call<Topic> getlastall(@Path("id") String topicId, @QueryMap Map<String, String> authentication);

    @GET("/t/{id}/posts.json")
    Call<Topic> getOldPost(@Path("id") String topicId, @QueryMap Map<String, String> params);

    @GET("/topics/created-by/{username}.json")
    Call<TopicResponse> getTopicsByUserName(@Path("username") String username, @QueryMap Map<String, String> authentication);

    /**
     * The reply is parsed as a User. TopicSelectBottomSheet treats any 2xx reply as a successful
     * invite.
     */
    @FormUrlEncoded
    @POST("/t/{id}/invite")
    Call<User> inviteUserToTopic(@Path("id") String topicId, @Field("username") String username, @FieldMap Map<String, String> authentication);

    /**
     * Both maps are merged into one query string. The listing options go in params and the
     * credentials in the second map.
     */
    @GET("/latest.json")
    Call<TopicResponse> getLatestTopics(@QueryMap HashMap<String, String> params, @QueryMap Map<String, String> authentication);

    /**
     * Hits the same endpoint as getLatestTopics, with only the "order" parameter beyond the
     * credentials.
     */
    @GET("/latest.json")
    Call<TopicResponse> getMyTopics(@Query("order") String order, @QueryMap Map<String, String> authentication);
}
