/*
 * Builds Retrofit calls for media resources and for course comments, and returns them unexecuted
 * so callers choose whether to run them synchronously or with a callback. resourceUpload turns its
 * string arguments into named multipart parts, adding only those that are not null. The comment
 * call adds the logged-in username read from LoginPrefs when the call is built. The nested
 * callback turns a loaded Account into an EventBus event.
 */
package org.galradex.mobile.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.galradex.mobile.discourse.CourseTopic;
import org.galradex.mobile.discourse.model.post.Post;
import org.galradex.mobile.event.AccountDataLoadedEvent;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.http.ErrorHandlingCallback;
import org.galradex.mobile.media.MediaGroupResponse;
import org.galradex.mobile.media.MediaResource;
import org.galradex.mobile.media.MediaResourceUpload;
import org.galradex.mobile.media.MediaService;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.view.common.TaskProgressCallback;

import retrofit2.Call;

/**
 * The platform API's user calls: shared resources (media library) and comments on course units.
 */
@Singleton
public class UserAPI {
    /**
     * Target of the comment and topic calls.
     */
    private final UserService userService;
    /**
     * Target of the media resource, upload and group calls.
     */
    private final MediaService mediaService;
    /**
     * Source of the username for getCreateCommentPost.
     */
    private final LoginPrefs loginPrefs;

    /**
     * Guice supplies all three services once, since the class is a singleton.
     */
    @Inject
    public UserAPI(UserService userService, MediaService mediaService, LoginPrefs loginPrefs) {
        this.userService = userService;
        this.mediaService = mediaService;
        this.loginPrefs = loginPrefs;
    }

    /**
     * Returned unexecuted; each Call can be executed only once.
     */
    public Call<MediaResource> getMediaResource() {
        return mediaService.getMediaResource();
    }

    /**
     * Uploads a resource; the file part is left out when there is no file, and so is every
     * field without a value.
     */
    public Call<MediaResourceUpload> resourceUpload(@Nullable File file, String name, String contentType, String contentPartner,
                                                    String subject, String grades, String userId, String fileType, String link) {
        // Keys become part names; being a HashMap, the parts follow map order, not argument order.
        Map<String, RequestBody> fields = new HashMap<>();
        putPart(fields, "name", name);
        putPart(fields, "content_type", contentType);
        putPart(fields, "content_partner", contentPartner);
        putPart(fields, "subject", subject);
        // The grades argument is sent under the singular name "grade".
        putPart(fields, "grade", grades);
        putPart(fields, "user_id", userId);
        putPart(fields, "file_type", fileType);
        putPart(fields, "link", link);
        // The file goes as application/octet-stream under its own name whatever its real type;
        // with no file the part passed on is null.
        MultipartBody.Part filePart = file == null ? null : MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Returned unexecuted; nothing is sent until the caller runs the call.
        return mediaService.resourceUpload(filePart, fields);
    }

    public Call<MediaGroupResponse> getMediaGroupUpload(int resourceId, String groupName) {
        return mediaService.mediaGroupUpload(resourceId, groupName);
    }

    /**
     * The username is read when the call is built, so a later sign-out does not change a call
     * already made.
     */
    public Call<Post> getCreateCommentPost(String raw, String courseId) {
        return userService.createCommentPost(raw, courseId, loginPrefs.getUsername());
    }

    public Call<CourseTopic> getCourseTopic(String courseId) {
        return userService.getCourseTopic(courseId);
    }

    /**
     * Only null is skipped: putPart(fields, "link", null) adds nothing, while "" still adds an
     * empty "link" part.
     */
    private static void putPart(Map<String, RequestBody> fields, String name, String value) {
        if (value != null) {
            // Each value is a text part typed multipart/form-data.
            fields.put(name, RequestBody.create(MediaType.parse("multipart/form-data"), value));
        }
    }

    /**
     * Announces the loaded account through {@link AccountDataLoadedEvent}.
     */
    public static class AccountDataUpdatedCallback extends ErrorHandlingCallback<Account> {
        public AccountDataUpdatedCallback(@NonNull Context context, @NonNull String username,
                                          @NonNull CallTrigger callTrigger, @Nullable TaskProgressCallback progressCallback) {
            // The progress callback may be null, as its annotation allows.
            super(context, callTrigger, progressCallback);
        }

        @Override
        protected void onResponse(@NonNull Account account) {
            // Posted on the default EventBus to any subscriber of AccountDataLoadedEvent.
            EventBus.getDefault().post(new AccountDataLoadedEvent(account));
        }
    }
}
