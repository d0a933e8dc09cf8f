/*
 * Shows no screen of its own. onCreate does the whole job at once and then finishes, and callers
 * read the outcome from the result Intent with the two static getters.
 */
package org.galradex.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picked picture to its centre square and writes it to a file in the cache. The result
 * carries the file's URI and the crop bounds within that file (the whole written picture).
 */
public class CropImageActivity extends Activity {
    private static final String EXTRA_IMAGE_URI = "image_uri";
    private static final String EXTRA_SQUARE_CROP = "square_crop";
    private static final String EXTRA_CROP_RECT = "crop_rect";

    public static Intent newIntent(Context context, Uri imageUri, boolean squareCrop) {
        return new Intent(context, CropImageActivity.class)
                .putExtra(EXTRA_IMAGE_URI, imageUri)
                .putExtra(EXTRA_SQUARE_CROP, squareCrop);
    }

    public static Uri getImageUriFromResult(Intent data) {
        return data.getData();
    }

    public static Rect getCropRectFromResult(Intent data) {
        return data.getParcelableExtra(EXTRA_CROP_RECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        try {
            Bitmap picture;
            // The input stream is closed before cropping starts.
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            int size = Math.min(picture.getWidth(), picture.getHeight());
            // Square crop is the default. For a 400x300 picture, size is 300, so the crop starts
            // at x 50, y 0.
            Bitmap cropped = getIntent().getBooleanExtra(EXTRA_SQUARE_CROP, true)
                    ? Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2, (picture.getHeight() - size) / 2, size, size)
                    : picture;
            File dir = new File(getCacheDir(), "cropped");
            dir.mkdirs();
            // The file name is the source's last path segment after any '/', with its extension
            // replaced by .jpg, so "IMG_1.png" becomes "IMG_1.jpg". Without a segment the name is
            // "image.jpg", and equal names overwrite each other.
            String name = source.getLastPathSegment();
            name = name == null ? "image" : name.substring(name.lastIndexOf('/') + 1);
            File file = new File(dir, (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The file is always written as JPEG at quality 90, whatever the source format.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file))
                    .putExtra(EXTRA_CROP_RECT, new Rect(0, 0, cropped.getWidth(), cropped.getHeight())));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        // The activity finishes in both cases, so the caller gets its result at once.
        finish();
    }
}
