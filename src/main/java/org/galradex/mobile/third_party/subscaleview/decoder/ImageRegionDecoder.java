package org.galradex.mobile.third_party.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for region decoders.
 */
public interface ImageRegionDecoder {
    /**
     * Initialise the decoder.
     *
     * @param context context used to access resources etc.
     * @param uri     URI of the image.
     * @return dimensions of the image.
     * @throws Exception if any error occurs.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image.
     *
     * @param sRect      requested region to decode.
     * @param sampleSize sample size to decode with.
     * @return the decoded region as a bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * @return true if regions can currently be decoded.
     */
    boolean isReady();

    /**
     * Release the decoder's resources.
     */
    void recycle();
}
