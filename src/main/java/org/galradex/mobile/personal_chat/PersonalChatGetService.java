/*
 * Declares two GET endpoints for personal-chat lookups, with arguments sent only as query
 * parameters. Its nested Provider lets Guice build the implementation from the injected Retrofit.
 * That Retrofit's base URL determines the host.
 */
package org.galradex.mobile.personal_chat;

import com.google.inject.Inject;

import org.galradex.mobile.model.personal_chat.GetPersonalChat;
import org.galradex.mobile.model.personal_chat.PersonalChatTopicId;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonalChatGetService {
    @GET("/discourse/getMessageTopicId/")
    Call<PersonalChatTopicId> getMessageTopicId(@Query("from_user") String username, @Query("to_user") String targetUsername);

    @GET("/discourse/getPostById/")
    Call<GetPersonalChat> getAllPersonalChat(@Query("post_id") int topicId);

    class Provider implements com.google.inject.Provider<PersonalChatGetService> {
        /**
         * Filled by Guice field injection after construction, so get() depends on the injector
         * having set it.
         */
        @Inject private Retrofit retrofit;

        @Override
        public PersonalChatGetService get() {
            // Each get() call creates a new proxy unless Guice caches the binding.
            return retrofit.create(PersonalChatGetService.class);
        }
    }
}
