/*
 * Declares the Discourse endpoints for creating, reading and replying to personal chats. Create
 * and reply both POST form-encoded data to /posts.json and differ only in their fields: title,
 * target_usernames and archetype start a chat, while reply_to_post_number and topic_id add to one.
 * Each method's map parameter, named headers, is sent as form fields in the POSTs and as query
 * parameters in the GET, not as HTTP headers. The nested Provider builds the implementation from
 * DiscourseRetrofitProvider.
 */
package org.galradex.mobile.personal_chat;

import com.google.inject.Inject;

import java.util.Map;

import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.model.personal_chat.GetPersonalChatData;
import org.galradex.mobile.model.personal_chat.PersonalChatData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PersonalChatService {
    @POST("/posts.json")
    @FormUrlEncoded
    Call<PersonalChatData> createPersonalChat(
            @Field("raw") String raw,
            @Field("title") String title,
            @Field("target_usernames") String target_usernames,
            @Field("archetype") String type,
            @FieldMap Map<String, String> headers
    );

    /**
     * id fills {id} in the path, so id 42 requests /t/42.json with the map appended as the query
     * string.
     */
    @GET("/t/{id}.json")
    Call<GetPersonalChatData> getPersonalChat(
            @Path("id") int id,
            @QueryMap Map<String, String> headers
    );

    /**
     * Same URL as createPersonalChat; which operation happens depends on whether topic_id or
     * target_usernames is present in the body.
     */
    @POST("/posts.json")
    @FormUrlEncoded
    Call<PersonalChatData> replyToPersonalChat(
            @Field("raw") String raw,
            @Field("reply_to_post_number") int reply_to_number,
            @Field("topic_id") int topic_id,
            @FieldMap Map<String, String> headers
    );

    /**
     * Builds the service from the same Discourse-based Retrofit that PersonalChatApi uses, relying
     * on field injection of retrofitProvider before get() runs.
     */
    class Provider implements com.google.inject.Provider<PersonalChatService> {
        @Inject DiscourseRetrofitProvider retrofitProvider;

        @Override
        public PersonalChatService get() {
            return retrofitProvider.getDiscourseBasedRetrofit().create(PersonalChatService.class);
        }
    }
}
