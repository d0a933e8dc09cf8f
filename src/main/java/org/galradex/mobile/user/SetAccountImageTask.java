/*
 * Reads the picked picture from a content URI, crops it to cropRect, and writes it as a JPEG at
 * quality 90 to a fixed file in the cache directory. It then uploads that file as multipart part
 * "file" through UserService.setProfileImage and returns the file's URI. onSuccess posts that URI
 * with the username as a ProfilePhotoUpdatedEvent, so listeners can show the new photo without
 * fetching it.
 */
package org.galradex.mobile.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

import org.galradex.mobile.event.ProfilePhotoUpdatedEvent;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.task.Task;

/**
 * Crops the chosen picture to the given bounds and makes it the account's profile image.
 */
public class SetAccountImageTask extends Task<Uri> {
    @Inject
    private UserService userService;
    @NonNull
    private final String username;
    @NonNull
    private final Uri uri;
    @NonNull
    private final Rect cropRect;

    public SetAccountImageTask(@NonNull Context context, @NonNull String username, @NonNull Uri uri, @NonNull Rect cropRect) {
        super(context);
        this.username = username;
        this.uri = uri;
        this.cropRect = cropRect;
    }

    @Override
    public Uri call() throws Exception {
        Bitmap picture;
        // The whole picture is decoded at full size into memory; the stream is closed once
        // decoding ends.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            picture = BitmapFactory.decodeStream(in);
        }
        // The fixed name means each run overwrites the crop written by the one before.
        File cropped = new File(context.getCacheDir(), "profile_image.jpg");
        try (OutputStream out = new FileOutputStream(cropped)) {
            // The rect must lie inside the picture, or createBitmap throws
            // IllegalArgumentException; e.g. an 800x600 picture with Rect(100, 50, 500, 450) gives
            // a 400x400 crop.
            Bitmap.createBitmap(picture, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The part is named "file", its filename is "profile_image.jpg", and its body is read from
        // the file on disk when sent.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", cropped.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), cropped));
        Response<?> response = userService.setProfileImage(username, file).execute();
        // A non-2xx status is thrown, so the event is never posted and the Task base logs the
        // error.
        if (!response.isSuccessful()) {
            throw new HttpResponseStatusException(response.code());
        }
        return Uri.fromFile(cropped);
    }

    @Override
    protected void onSuccess(Uri croppedUri) throws Exception {
        // Runs on the main thread; listeners get the local cropped file, not an address on the
        // server.
        EventBus.getDefault().post(new ProfilePhotoUpdatedEvent(username, croppedUri));
    }
}
