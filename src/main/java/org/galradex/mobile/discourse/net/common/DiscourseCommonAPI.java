/*
 * Wraps the Discourse common endpoints for notifications, member search and file uploads, turning
 * plain Java arguments into Retrofit calls. The constructor builds a DiscourseCommonService from
 * the shared Discourse Retrofit instance. Every public method puts the credentials from
 * getAuthentication() together with its own parameters before handing them to that service. Each
 * method returns a Call that has not run yet, so the caller decides whether to execute it
 * synchronously or enqueue it.
 */
package org.galradex.mobile.discourse.net.common;

import com.google.inject.Inject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.NotificationResponse;
import org.galradex.mobile.discourse.model.common.SearchResponse;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

public class DiscourseCommonAPI extends DiscourseBaseAPI {

    /**
     * Created once in the constructor; every request in this class goes through this Retrofit
     * proxy.
     */
    private DiscourseCommonService service;

    @Inject
    public DiscourseCommonAPI(DiscourseRetrofitProvider retrofitProvider) {
        service = retrofitProvider.getDiscourseBasedRetrofit().create(DiscourseCommonService.class);
    }

    public Call<NotificationResponse> getNotifications(int offset) {
        // The endpoint takes an item offset rather than a page index, so the page number is scaled
        // by a fixed 60 items per page: page 0 sends offset 0 and page 2 sends offset 120.
        return service.getNotification(offset * 60, getAuthentication());
    }

    public Call<SearchResponse> searchMembers(String term) {
       // The search options go into the same map as the credentials, so the service's single
       // @QueryMap sends all of them as query parameters; each flag is sent as the string "false".
       Map<String, String> authentication= getAuthentication();
        authentication.put("term", term);
        authentication.put("include_groups", String.valueOf(false));
        authentication.put("include_mentionable_groups", String.valueOf(false));
        authentication.put("include_messageable_groups", String.valueOf(false));
        authentication.put("topic_allowed_users", String.valueOf(false));
        return service.searchMembers(authentication);
    }

    public Call<Success> markAllRead() {
        return service.markNotificationsRead(getAuthentication());
    }

    public Call<UploadResponse> uploadPostFile(File file) {

        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();

        // Each text field becomes its own multipart part through @PartMap, keyed by the map key.
        // The credentials are copied in the same way, so they travel inside the multipart body
        // rather than as query parameters.
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "upload"));
        map.put("synchronous", RequestBody.create(MediaType.parse("multipart/form-data"), "true"));
        for (Map.Entry<String, String> authentication : getAuthentication().entrySet()) {
            map.put(authentication.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), authentication.getValue()));
        }


        // The file part is named files[] and carries the file's own name next to its bytes.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);

        return service.uploadFile(body, map);

    }

    public Call<UploadResponse> uploadPostAvatarFile(File file, String userName) {

        HashMap<String, RequestBody> map = new HashMap<>();

        // Builds the same upload as uploadPostFile, but sets the type part to avatar and fills the
        // user_id part with the given user name.
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "avatar"));
        map.put("user_id", RequestBody.create(MediaType.parse("multipart/form-data"), userName));
        map.put("synchronous", RequestBody.create(MediaType.parse("multipart/form-data"), "true"));
        for (Map.Entry<String, String> authentication : getAuthentication().entrySet()) {
            map.put(authentication.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), authentication.getValue()));
        }


        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);

        return service.uploadFile(body, map);

    }

    public Call<Success> markRead(int id) {
        // Uses the same mark-read route as markAllRead and adds only the given id as a form field
        // next to the credentials.
        return service.markOneNotificationsRead(id, getAuthentication());
    }
}
