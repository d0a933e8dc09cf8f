/*
 * Builds a UserService from the injected provider's Discourse-based Retrofit once, in the
 * constructor, and wraps user lookups, private messages, account creation, the active-user list
 * and avatar updates. Each method puts the authentication parameters from DiscourseBaseAPI into
 * the request and returns a Call that has not run yet, so nothing goes over the network until the
 * caller executes or enqueues it. As a Guice singleton, one service instance is shared by
 * everything that injects this class.
 */
package org.galradex.mobile.discourse.net.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Map;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.user.MessageResponse;
import org.galradex.mobile.discourse.model.user.User;
import org.galradex.mobile.discourse.model.user.UserCreateResponse;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.new_user_profile.UserDataResponse;

import retrofit2.Call;

@Singleton
public class UserAPI extends DiscourseBaseAPI {

    UserService userService;

    @Inject
    public UserAPI(DiscourseRetrofitProvider retrofitProvider) {
        userService = retrofitProvider.getDiscourseBasedRetrofit().create(UserService.class);
    }

    public Call<UserResponse> getUserByUserName(String username) {
        return userService.getUserByUserName(username, getAuthentication());
    }

    public Call<UserDataResponse> getUserDataByUserName(String username) {
        return userService.getUserDataByUserName(username, getAuthentication());
    }

    public Call<MessageResponse> getUserPrivateMessages(String username) {
        return userService.getUserPrivateMessages(username, getAuthentication());
    }

    /**
     * The new account's fields go into the map returned by getAuthentication(), so credentials and
     * user data travel in one form body; the account is sent as active and approved, with trust
     * level 1.
     */
    public Call<UserCreateResponse> createUser(String externalId, String userName, String name, String email, String password) {
        Map<String, String> body = getAuthentication();

        body.put("name", name);
        body.put("email", email);
        body.put("password", password);
        body.put("username", userName);
        body.put("active", String.valueOf(true));
        body.put("approved", String.valueOf(true));
        body.put("external_id", externalId);
        body.put("trust_level", "1");
        body.put("user_fields[1]", "");

        return userService.createUser(body);
    }

    /**
     * Uses admin credentials rather than the regular ones, and asks for active users sorted by
     * username in ascending order, at most 500 per call.
     */
    public Call<List<User>> getUsersList() {
        Map<String, String> body = getAdminAuthentication();
        body.put("order", "username");
        body.put("ascending", String.valueOf(true));
        body.put("limit", "500");

        return userService.getUsersList("active", body);
    }

    /**
     * Despite its name, this calls updateAvatarProfilePic, passing uploadId with the avatar type
     * "uploaded".
     */
    public Call<Success> getProfilePic(String username, Integer uploadId) {
        return userService.updateAvatarProfilePic(username, uploadId, "uploaded", getAuthentication());
    }
}
