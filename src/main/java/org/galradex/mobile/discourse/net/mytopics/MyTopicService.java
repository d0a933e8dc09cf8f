/*
 * Retrofit GET declarations for topic lists, where each authentication map entry becomes a query
 * parameter.
 */
package org.galradex.mobile.discourse.net.mytopics;

import java.util.Map;

import org.galradex.mobile.discourse.model.topic.my_topics.TopicData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MyTopicService {

    /**
     * The username fills the path segment in front of .json.
     */
    @GET("/topics/created-by/{username}.json")
    Call<TopicData> getTopicByUser(@Path("username") String username, @QueryMap Map<String, String> authentication);

    @GET("/latest.json")
    Call<TopicData> getLatestTopic(@Query("order") String order, @QueryMap Map<String, String> authentication);

}
