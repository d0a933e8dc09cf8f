package org.galradex.mobile.discourse.net.invite;

import java.util.Map;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.user.UserResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each call sends the authentication map as extra form fields next to the named ones, so a key in
 * that map that repeats a named field is sent twice.
 */
public interface InviteService {

    /**
     * @POST /invites
     * <p>
     * Invite user by e-mail.
     * </p>
     * @param email
     * @param groupNames
     * @param customMessage
     * @param authentication
     * @return
     */
    @FormUrlEncoded
    @POST("/invites")
    Call<Success> inviteToSendEmail(@Field("email") String email, @Field("group_names") String groupNames, @Field("custom_message") String customMessage,
                                    @FieldMap Map<String, String> authentication);

    /**
     * Takes the same form fields as inviteToSendEmail but posts them to /invites/link, and the
     * response body is read as a String rather than as a model.
     */
    @FormUrlEncoded
    @POST("/invites/link")
    Call<String> getInviteUrl(@Field("email") String email, @Field("group_names") String groupNames, @Field("custom_message") String customMessage,
                              @FieldMap Map<String, String> authentication);

    /**
     * @POST /t/{id}/invite
     * <p>
     * Invite user to Topic.
     * </p>
     * @param topicId
     * @param username
     * @param authentication
     * @return
     */
    @FormUrlEncoded
    @POST("/t/{id}/invite")
    Call<UserResponse> inviteToTopic(@Path("id") String topicId, @Field("username") String username, @FieldMap Map<String, String> authentication);

}
