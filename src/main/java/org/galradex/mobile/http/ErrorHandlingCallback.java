package org.galradex.mobile.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.common.TaskProgressCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A {@link Callback} that tells the progress callback when the request starts and ends and shows
 * the user a message when it fails.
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
        if (progressCallback != null) {
            progressCallback.startProcess();
        }
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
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
        Toast.makeText(context, ErrorUtils.getErrorMessage(error, context), Toast.LENGTH_SHORT).show();
    }

    private void finishProcess() {
        if (progressCallback != null) {
            progressCallback.finishProcess();
        }
    }
}
