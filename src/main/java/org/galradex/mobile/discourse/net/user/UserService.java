/*
 * Retrofit interface for forum user endpoints: profile lookups, private messages, account
 * creation, the admin user list, and picking an uploaded avatar. Reads merge their maps into the
 * query string, while createUser and updateAvatarProfilePic send form bodies.
 */
package org.galradex.mobile.discourse.net.user;

import java.util.List;
import java.util.Map;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.user.MessageResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserCreateResponse;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.new_user_profile.UserDataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Forum users; the maps carry api_key/api_username (admin name for the user list).
 */
public interface UserService {
    /**
     * Reads /users/{username}.json into UserResponse, whereas getUserDataByUserName reads
     * /u/{username}.json into UserDataResponse. The two return different models.
     */
    @GET("/users/{username}.json")
    Call<UserResponse> getUserByUserName(@Path("username") String username, @QueryMap Map<String, String> authentication);

    @GET("/u/{username}.json")
    Call<UserDataResponse> getUserDataByUserName(@Path("username") String username, @QueryMap Map<String, String> authentication);

    @GET("/topics/private-messages/{username}.json")
    Call<MessageResponse> getUserPrivateMessages(@Path("username") String username, @QueryMap Map<String, String> authentication);

    /**
     * All fields of the new account travel together in one form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("/users")
    Call<UserCreateResponse> createUser(@FieldMap Map<String, String> fields);

    /**
     * Gson parses the JSON array directly into a List of User.
     */
    @GET("/admin/users/list/{flag}.json")
    Call<List<User>> getUsersList(@Path("flag") String flag, @QueryMap Map<String, String> params);

    /**
     * The PUT is form-encoded, so upload_id and type go in the body with the credentials. Retrofit
     * drops a field whose value is null.
     */
    @FormUrlEncoded
    @PUT("/u/{username}/preferences/avatar/pick")
    Call<Success> updateAvatarProfilePic(@Path("username") String username, @Field("upload_id") Integer uploadId,
                                         @Field("type") String type, @FieldMap Map<String, String> authentication);
}
