package org.galradex.mobile.discourse.net.post;

import com.google.inject.Inject;

import java.util.HashMap;

import org.galradex.mobile.discourse.model.PostActionType;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

/**
 * Responsible for creating posts and post actions
 */
public class PostAPI extends DiscourseBaseAPI {

    private PostService service;

    @Inject
    public PostAPI(DiscourseRetrofitProvider retrofitProvider) {
        service = retrofitProvider.getDiscourseBasedRetrofit().create(PostService.class);
    }

    /**
     * Creates post for given topic
     *
     * @param topicId topic id of topic to which the post goes
     * @param post    post text
     * @return returns post response
     */
    public Call<Post> createPost(int topicId, String post) {

        // Every post-creating method posts to the same endpoint. The keys put into fields are what
        // make the request a post, a topic, a reply or a message.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("topic_id", String.valueOf(topicId));
        fields.put("raw", post);

        return service.createPost(fields, getAuthentication());
    }

    /**
     * Creates topic and first post of the topic
     *
     * @param categoryId id of the category in which the topic goes
     * @param title      topic title
     * @param post       first post of the topic
     * @return returns post response
     */
    public Call<Post> createTopic(int categoryId, String title, String post) {

        HashMap<String, String> fields = new HashMap<>();

        // -1 means no category. The field is then left out instead of being sent as "-1".
        if (categoryId != -1)
            fields.put("category", String.valueOf(categoryId));

        // No topic_id is set, which is what sets this request apart from createPost on the same
        // endpoint.
        fields.put("title", title);
        fields.put("raw", post);

        return service.createPost(fields, getAuthentication());
    }

    /**
     * Make a reply to given post number
     *
     * @param topicId           topic id of the current topic
     * @param replyToPostNumber reply to which post number
     * @param post              reply text
     * @return returns post response
     */
    public Call<Post> makeReply(int topicId, int replyToPostNumber, String post) {

        HashMap<String, String> fields = new HashMap<>();
        fields.put("topic_id", String.valueOf(topicId));
        fields.put("reply_to_post_number", String.valueOf(replyToPostNumber));
        fields.put("raw", post);

        return service.createPost(fields, getAuthentication());
    }

    /**
     * Sends a private message to given users
     *
     * @param targetsUserName user names to which the message will be sent
     * @param title           message title
     * @param post            message text
     * @return returns post response
     */
    public Call<Post> sendPrivateMessage(String[] targetsUserName, String title, String post) {

        HashMap<String, String> fields = new HashMap<>();
        // The archetype value marks this as a private message addressed to target_usernames rather
        // than a public topic.
        fields.put("archetype", "private_message");
        fields.put("target_usernames", getTargets(targetsUserName));
        fields.put("title", title);
        fields.put("raw", post);

        return service.createPost(fields, getAuthentication());
    }

    /**
     * Joins names with commas, e.g. {"ann","bob"} gives "ann,bob". The array must hold at least
     * one name: with none, substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private String getTargets(String[] targetsUserName) {

        StringBuilder usernames = new StringBuilder();

        for (String name : targetsUserName) {
            usernames.append(name).append(",");
        }

        String userList = usernames.toString();
        // Drops the trailing comma the loop leaves after the last name.
        userList = userList.substring(0, userList.length() - 1);

        return userList;
    }

    /**
     * Takes action on given post no
     *
     * @param postNo   which post number to take action
     * @param postType action type
     * @return returns post response
     */
    public Call<Post> postActions(int postNo, int postType, boolean flagTopic) {
        return service.doPostActions(postNo, postType, flagTopic, getAuthentication());
    }

    /**
     * Flagging some post
     *
     * @param postNo
     * @param postType
     * @param flagTopic
     * @return
     */
    public Call<Post> report(int postNo, int postType, boolean flagTopic) {
        // Sends the same fields as postActions, but to the .json form of the path.
        return service.reportActions(postNo, postType, flagTopic, getAuthentication());
    }

    /**
     * Deletes post action type (like)
     *
     * @param postNo post number from where the action was taken
     * @return return post response
     */
    public Call<Post> unlikePost(int postNo) {
        // Only a like is deleted.
        return service.unlikePost(postNo, PostActionType.LIKE.getValue(), getAuthentication());
    }

}
