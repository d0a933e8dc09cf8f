/*
 * Builds authenticated Discourse personal-chat requests and returns them as unexecuted Retrofit
 * Calls, leaving execution to the caller. The constructor creates a PersonalChatService from the
 * Discourse-based Retrofit. Each method adds the authentication map from
 * DiscourseBaseAPI.getAuthentication() as its last argument.
 */
package org.galradex.mobile.personal_chat;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.model.personal_chat.GetPersonalChatData;
import org.galradex.mobile.model.personal_chat.PersonalChatData;

import retrofit2.Call;

public class PersonalChatApi extends DiscourseBaseAPI {
    private PersonalChatService service;

    @Inject
    public PersonalChatApi(DiscourseRetrofitProvider retrofitProvider) {
        // The service is created once per instance, so every call made through this object shares
        // that Retrofit's base URL and client.
        service = retrofitProvider.getDiscourseBasedRetrofit().create(PersonalChatService.class);
    }

    public Call<PersonalChatData> createPersonalChat(String raw, String targetUsernames) {
        // The title is always "private messages" and the archetype always "private_message", so
        // every chat started here gets the same title and only raw and targetUsernames vary.
        return service.createPersonalChat(raw, "private messages", targetUsernames, "private_message", getAuthentication());
    }

    public Call<GetPersonalChatData> getPersonalChat(int topicId) {
        return service.getPersonalChat(topicId, getAuthentication());
    }

    /**
     * replyToNumber becomes reply_to_post_number and topicId becomes topic_id in the form body.
     */
    public Call<PersonalChatData> replyToPersonalChat(String raw, int replyToNumber, int topicId) {
        return service.replyToPersonalChat(raw, replyToNumber, topicId, getAuthentication());
    }
}
