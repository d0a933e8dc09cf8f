/*
 * Wraps two topic-list requests. The constructor creates a MyTopicService from the injected
 * Retrofit provider. Each method passes its argument together with the base class's
 * getAuthentication() map and returns a Call that has not been executed yet.
 */
package org.galradex.mobile.discourse.net.mytopics;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.model.topic.my_topics.TopicData;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

public class MyTopicApi extends DiscourseBaseAPI {

    private MyTopicService service;

    @Inject
    public MyTopicApi(DiscourseRetrofitProvider retrofitProvider) {
        // Created once per instance and reused by both methods.
        service = retrofitProvider.getDiscourseBasedRetrofit().create(MyTopicService.class);
    }

    /**
     * Geting my topics by userName
     *
     * @param userName
     * @return
     */
    public Call<TopicData> getMyTopics(String userName) {
        return service.getTopicByUser(userName, getAuthentication());
    }

    /**
     * Getting latest topics ordered by creation
     *
     * @return
     */

    public Call<TopicData> getLatestTopic() {
        // The order is fixed to "created", so callers cannot choose another sort.
        return service.getLatestTopic("created", getAuthentication());
    }
}
