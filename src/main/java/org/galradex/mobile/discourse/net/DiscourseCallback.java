/*
 * Adapts Retrofit's callback into two hooks for forum requests. Subclasses implement
 * onResponse(body) and may override onFailure(error, t), which by default only logs. Non-2xx
 * replies become an HttpResponseStatusException. errorMessage tries to pull the forum's own text
 * out of the error body.
 */
package org.galradex.mobile.discourse.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.http.HttpResponseStatusException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forum callback: a 2xx body goes to {@link #onResponse(Object)}; anything else to
 * {@link #onFailure(ResponseError, Throwable)} with the forum's first error message (or the
 * failure's own message).
 */
public abstract class DiscourseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            onResponse(response.body());
        } else {
            HttpResponseStatusException ex = new HttpResponseStatusException(response.code());
            // The fallback is the exception's message, for example "HTTP 422". It is used whenever
            // the body holds no readable error.
            onFailure(new ResponseError(errorMessage(response.errorBody(), ex.getMessage())), ex);
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        // t.getMessage() may be null, so the ResponseError can carry a null message.
        onFailure(new ResponseError(t.getMessage()), t);
    }

    protected abstract void onResponse(@NonNull T responseBody);

    protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
        Log.e(getClass().getName(), error == null ? null : error.getMsg(), t);
    }

    // Discourse answers errors as {"errors":["..."]}.
    private static String errorMessage(ResponseBody body, String fallback) {
        try {
            // Falls to the fallback whenever any step throws. That happens with a null body,
            // non-JSON text, a missing "errors" key, or an empty array.
            JsonElement errors = new JsonParser().parse(body.string()).getAsJsonObject().get("errors");
            return errors.getAsJsonArray().get(0).getAsString();
        } catch (Exception e) {
            return fallback;
        }
    }
}
