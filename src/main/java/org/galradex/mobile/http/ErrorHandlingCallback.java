/*
 * Callback that tells an optional TaskProgressCallback when work starts and stops, and reports
 * failures to the user. startProcess runs when the callback is constructed, and finishProcess runs
 * before any result reaches subclass code. A 401 signs the user out without a toast. Every other
 * failure is logged, then shown as a short toast.
 */
package org.galradex.mobile.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.common.TaskProgressCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A {@link Callback} that tells the progress callback when the request starts and ends and shows
 * the user a message when it fails; a 401 signs the user out.
 */
public abstract class ErrorHandlingCallback<T> extends Callback<T> {
    @NonNull
    private final Context context;
    @Nullable
    private final TaskProgressCallback progressCallback;

    public ErrorHandlingCallback(@NonNull Context context, @NonNull CallTrigger callTrigger) {
        this(context, callTrigger, null);
    }

    public ErrorHandlingCallback(@NonNull Context context, @NonNull CallTrigger callTrigger,
                                 @Nullable TaskProgressCallback progressCallback) {
        this.context = context;
        this.progressCallback = progressCallback;
        // Progress starts at construction, so the callback should be created right as the call is
        // enqueued.
        if (progressCallback != null) {
            progressCallback.startProcess();
        }
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // Ends progress before super dispatches to onResponse or onFailure, so subclass code
        // already sees the progress finished.
        finishProcess();
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        finishProcess();
        super.onFailure(call, t);
    }

    @Override
    protected void onFailure(@NonNull Throwable error) {
        super.onFailure(error);
        // a 401 means the stored login is no longer accepted: sign out as the screens' loaders do
        if (error instanceof HttpResponseStatusException && ((HttpResponseStatusException) error).getStatusCode() == 401) {
            IEdxEnvironment environment = MainApplication.getEnvironment(context);
            // Forces logout only while still logged in, so a second 401 arriving after sign-out
            // does not trigger another logout.
            if (environment.getLoginPrefs().isLoggedIn()) {
                environment.getRouter().forceLogout(context, environment.getSegment(), environment.getNotificationDelegate());
            }
            // Returning here skips the toast, so a 401 produces only the logout.
            return;
        }
        // ErrorUtils turns the throwable into user-facing text. Examples are a non-401
        // HttpResponseStatusException or a network failure.
        Toast.makeText(context, ErrorUtils.getErrorMessage(error, context), Toast.LENGTH_SHORT).show();
    }

    private void finishProcess() {
        if (progressCallback != null) {
            progressCallback.finishProcess();
        }
    }
}
