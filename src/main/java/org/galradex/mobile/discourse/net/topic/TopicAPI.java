/*
 * Builds topic-loading requests against a Retrofit TopicService that is created once in the
 * constructor, and Guice keeps a single instance per injector. Each method takes the map from
 * getAuthentication(), adds endpoint-specific flags as strings and hands it to a service method.
 * It returns an unexecuted Call for the caller to run. Int ids are converted with String.valueOf
 * because the service takes string ids.
 */
package org.galradex.mobile.discourse.net.topic;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

/**
 * Responsible for loading topics
 */
@Singleton
public class TopicAPI extends DiscourseBaseAPI {

    /**
     * Set only in the constructor, and every method goes through it.
     */
    TopicService topicService;

    @Inject
    public TopicAPI(DiscourseRetrofitProvider retrofitProvider) {
        topicService = retrofitProvider.getDiscourseBasedRetrofit().create(TopicService.class);
    }

    /**
     * Asks for the topic with track_visit and forceLoad both set to "true", the text that
     * String.valueOf(true) produces.
     */
    public Call<Topic> getTopicById(int id){

        Map<String, String> authentication = getAuthentication();
        authentication.put("track_visit", String.valueOf(true));
        authentication.put("forceLoad", String.valueOf(true));

        return topicService.getSingleTopic(String.valueOf(id), authentication);
    }

    /**
     * Sends the same request as getTopicById to the same single-topic method, plus print="true",
     * with the int passed as that method's id.
     */
    public Call<Topic> getPostById(int id){

        Map<String, String> authentication = getAuthentication();
        authentication.put("track_visit", String.valueOf(true));
        authentication.put("forceLoad", String.valueOf(true));
        authentication.put("print", String.valueOf(true));

        return topicService.getSingleTopic(String.valueOf(id), authentication);
    }


    public Call<Topic> getlastPosts(int id){

        Map<String, String> authentication = getAuthentication();

        // Sends only the credentials, with no paging keys added.
        return topicService.getlastall(String.valueOf(id),authentication);
    }

    public Call<Topic> getOldPost(int topicId, final int firstPost){

        Map<String, String> authentication = getAuthentication();

        // firstPost is sent as the post_number string, so 20 becomes "20".
        authentication.put("post_number", String.valueOf(firstPost));

        return topicService.getOldPost(String.valueOf(topicId), authentication);
    }

    public Call<Topic> getnewPost(int topicId, final int firstPost){

        Map<String, String> authentication = getAuthentication();

        authentication.put("post_number", String.valueOf(firstPost));
        // This is the only difference from getOldPost: same service method, same post_number, plus
        // asc="true".
        authentication.put("asc","true");

        return topicService.getOldPost(String.valueOf(topicId), authentication);
    }

    /**
     * Getting Course By id
     * @param id Course Id
     * @return Single Course Object
     */
    public Call<Topic> getCouseById(String id) {

        // Uses the same flags as getTopicById, but the id is passed through as given instead of
        // being converted from an int.
        Map<String, String> authentication = getAuthentication();
        authentication.put("track_visit", String.valueOf(true));
        authentication.put("forceLoad", String.valueOf(true));

        Call<Topic> call = topicService.getSingleTopic(id, authentication);
        return call;
    }

    /**
     * Getting topics by user name
     *
     * @return TopicResponse Object
     */
    public Call<TopicResponse> getTopicByUsername(String userName) {

        Call<TopicResponse> call = topicService.getTopicsByUserName(userName, getAuthentication());
        return call;

    }

    /**
     * Invites a user to the given topic
     *
     * @param username user to invite
     * @return User Object
     */
    public Call<User> inviteUserToTopic(int topicId, String username) {

        Call<User> call = topicService.inviteUserToTopic(String.valueOf(topicId), username, getAuthentication());
        return call;

    }

    /**
     * Latest topics
     *
     * @return TopicResponse Object
     */
    public Call<TopicResponse> getLatestTopics() {

        // An empty map means no extra keys are added, and only the credentials go out.
        HashMap<String,String> map=new HashMap<>();


        Call<TopicResponse> call = topicService.getLatestTopics(map, getAuthentication());
        return call;
    }


    public Call<TopicResponse> getMyTopics() {

        // "created" is the fixed value for the service's first argument.
        Call<TopicResponse> call = topicService.getMyTopics("created", getAuthentication());
        return call;
    }

}
