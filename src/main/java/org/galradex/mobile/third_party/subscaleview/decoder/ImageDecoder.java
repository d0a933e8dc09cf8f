package org.galradex.mobile.third_party.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * decode declares a plain Exception, so implementations may report any failure by throwing it.
 */
public interface ImageDecoder {
    /**
     * Decode the image.
     *
     * @param context context used to access resources etc.
     * @param uri     URI of the image.
     * @return decoded image.
     * @throws Exception if any error occurs.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
