package org.galradex.mobile.event;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Posted on the EventBus when a user's profile photo has changed; uri is null when it was removed.
 */
public class ProfilePhotoUpdatedEvent {
    @NonNull
    private final String username;
    @Nullable
    private final Uri uri;

    public ProfilePhotoUpdatedEvent(@NonNull String username, @Nullable Uri uri) {
        this.username = username;
        this.uri = uri;
    }

    @NonNull
    public String getUsername() {
        return username;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }
}
