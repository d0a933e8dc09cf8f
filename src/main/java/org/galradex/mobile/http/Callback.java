/*
 * Base Retrofit callback that routes both transport failures and non-2xx replies into one
 * onFailure(Throwable) hook. That hook logs through a Logger named after the subclass. Subclasses
 * implement only onResponse(body).
 */
package org.galradex.mobile.http;

import android.support.annotation.NonNull;

import org.galradex.mobile.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hands a successful body to {@link #onResponse(Object)}; a non-2xx reply becomes an
 * {@link HttpResponseStatusException} for {@link #onFailure(Throwable)}.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {
    /**
     * getClass() returns the runtime subclass, often anonymous, so log lines name the concrete
     * callback.
     */
    protected final Logger logger = new Logger(getClass().getName());

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            onResponse(response.body());
        } else {
            // The status code is kept in the exception. This lets subclasses such as
            // ErrorHandlingCallback react to 401.
            onFailure(new HttpResponseStatusException(response.code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        onFailure(t);
    }

    protected abstract void onResponse(@NonNull T responseBody);

    protected void onFailure(@NonNull Throwable error) {
        logger.error(error);
    }
}
