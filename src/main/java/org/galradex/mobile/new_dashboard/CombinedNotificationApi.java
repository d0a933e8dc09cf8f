/*
 * Makes a CombinedNotificationService from the Discourse Retrofit instance and requests
 * notifications with the authentication value supplied by DiscourseBaseAPI.
 */
package org.galradex.mobile.new_dashboard;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.new_dashboard.services.CombinedNotificationService;

import retrofit2.Call;

public class CombinedNotificationApi extends DiscourseBaseAPI {


    private CombinedNotificationService service;

    @Inject
    public CombinedNotificationApi(DiscourseRetrofitProvider provider) {
        this.service = provider.getDiscourseBasedRetrofit().create(CombinedNotificationService.class);
    }

    /**
     * The offset is a page number scaled by 60, so offset 2 sends 120 and offset 0 sends 0.
     */
    public Call<CombinedNotificationAlertAndNormal> getCombinedNotification(int offset) {
        return service.getNotification(offset * 60, getAuthentication());
    }
}
