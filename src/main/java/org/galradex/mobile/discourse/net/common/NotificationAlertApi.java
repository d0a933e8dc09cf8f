/*
 * Exposes a single call that fetches the notifications list through NotificationAlertService,
 * which the constructor builds from the shared Discourse Retrofit instance. Unlike
 * DiscourseCommonAPI, this request carries no credentials and no offset.
 */
package org.galradex.mobile.discourse.net.common;

import com.google.inject.Inject;

import org.galradex.mobile.discourse.model.common.NotificationAlertResponse;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

public class NotificationAlertApi extends DiscourseBaseAPI {

    private NotificationAlertService service;

    @Inject
    public NotificationAlertApi(DiscourseRetrofitProvider retrofitProvider) {
        service = retrofitProvider.getDiscourseBasedRetrofit().create(NotificationAlertService.class);
    }

    public Call<NotificationAlertResponse> getNotificationsAlert() {
        return service.getNotificationAlert();
    }


}
