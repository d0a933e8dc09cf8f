/*
 * Exposes two lookup requests for personal chats through PersonalChatGetService as unexecuted
 * Calls, adding nothing to them. Guice keeps one instance. Unlike PersonalChatApi, no
 * authentication map is attached.
 */
package org.galradex.mobile.personal_chat;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.model.personal_chat.GetPersonalChat;
import org.galradex.mobile.model.personal_chat.PersonalChatTopicId;

import retrofit2.Call;

@Singleton
public class PersonalChatGetApi {
    @NonNull private final PersonalChatGetService personalChatGetService;

    @Inject
    public PersonalChatGetApi(@NonNull PersonalChatGetService personalChatGetService) {
        this.personalChatGetService = personalChatGetService;
    }

    @NonNull
    public Call<PersonalChatTopicId> getMessageTopicId(String userName, String toUser) {
        // userName is sent as the from_user query parameter and toUser as to_user, so swapping the
        // arguments asks about the reverse direction.
        return personalChatGetService.getMessageTopicId(userName, toUser);
    }

    @NonNull
    public Call<GetPersonalChat> getAllPersonalChat(int topicId) {
        // topicId travels as the post_id query parameter.
        return personalChatGetService.getAllPersonalChat(topicId);
    }
}
