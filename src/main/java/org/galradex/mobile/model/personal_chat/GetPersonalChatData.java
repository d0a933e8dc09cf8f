/*
 * Maps a chat topic's JSON to Java: the post list under "post_stream.posts" becomes a list of
 * PersonalChatData.
 */
package org.galradex.mobile.model.personal_chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The chat topic (/t/{id}.json): its posts are the messages.
 */
public class GetPersonalChatData {

    @SerializedName("post_stream")
    @Expose
    private PostStream postStream;

    public PostStream getPostStream() {
        return postStream;
    }

    /**
     * This nested class mirrors the "post_stream" object; getPosts returns null when the "posts"
     * key is missing.
     */
    public static class PostStream {

        @SerializedName("posts")
        @Expose
        private List<PersonalChatData> posts = null;

        public List<PersonalChatData> getPosts() {
            return posts;
        }
    }
}
