/*
 * Wraps MuteUserService, built once from the injected provider's Retrofit instance, and hands back
 * Call objects that have not yet run, so each caller decides whether to run a request
 * synchronously or enqueue it.
 */
package org.galradex.mobile.new_user_profile;

import com.google.inject.Inject;

import java.util.List;

import org.galradex.mobile.discourse.model.user.ActiveUser;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

public class MuteUserApi extends DiscourseBaseAPI {

    private MuteUserService service;

    @Inject
    public MuteUserApi(DiscourseRetrofitProvider mediaProvider) {
        this.service = mediaProvider.getDiscourseBasedRetrofit().create(MuteUserService.class);
    }

    public Call<MuteUserResponse> getMuteUser(String period, String order, int page) {
        return service.getMuteUser(period, order, page);
    }

    public Call<List<ActiveUser>> getActiveUser(String filter) {
        // The path flag is fixed to active, and the admin credentials from the base class are sent
        // as query parameters.
        return service.getActiveUser("active", filter, getAdminAuthentication());
    }

}
