/*
 * Maps a request failure to one of three user messages.
 */
package org.galradex.mobile.util.images;

import android.content.Context;

import org.galradex.mobile.R;
import org.galradex.mobile.http.HttpResponseStatusException;

import java.io.IOException;

/**
 * A message for the user about a failed request.
 */
public class ErrorUtils {

    public static String getErrorMessage(Throwable ex, Context context) {
        // Any IOException is reported as no connection.
        if (ex instanceof IOException) {
            return context.getString(R.string.network_not_connected);
        }
        // Only 5xx statuses count as server errors; other statuses and all other throwables get
        // the unknown message.
        if (ex instanceof HttpResponseStatusException && ((HttpResponseStatusException) ex).getStatusCode() >= 500) {
            return context.getString(R.string.error_server_mx);
        }
        return context.getString(R.string.error_unknown_mx);
    }
}
