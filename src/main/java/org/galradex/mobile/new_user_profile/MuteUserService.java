/*
 * Declares the Retrofit endpoints for the directory listing and the admin user list; Retrofit
 * generates the implementation from these annotations when create is called.
 */
package org.galradex.mobile.new_user_profile;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import org.galradex.mobile.discourse.model.user.ActiveUser;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MuteUserService {

    /**
     * Each argument becomes a query parameter, and page, being an int, is sent on every call.
     */
    @GET("/directory_items.json")
    public Call<MuteUserResponse> getMuteUser(@Query("period") String period, @Query("order") String order, @Query("page") int page);

    /**
     * flag fills the {flag} path segment, and every entry of the authentication map is added as a
     * query parameter.
     */
    @GET("/admin/users/list/{flag}.json")
    public Call<List<ActiveUser>> getActiveUser(@Path("flag") String flag, @Query("filter") String filter, @QueryMap Map<String, String> authentication);

    /**
     * Guice fills retrofitProvider by field injection before it calls get.
     */
    class Provider implements com.google.inject.Provider<MuteUserService> {
        @Inject
        DiscourseRetrofitProvider retrofitProvider;

        @Override
        public MuteUserService get() {
            return retrofitProvider.getDiscourseBasedRetrofit().create(MuteUserService.class);
        }
    }
}
