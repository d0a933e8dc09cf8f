package org.galradex.mobile.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import org.galradex.mobile.module.prefs.LoginPrefs;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {
    /** Retrofit callbacks run on the main thread, as Retrofit does by itself on a device. */
    public static final Executor MAIN_THREAD = r -> new Handler(Looper.getMainLooper()).post(r);


    public enum REQUEST_CACHE_TYPE {
        PREFER_CACHE, IGNORE_CACHE
    }

    /**
     * A client that signs every request with the stored token, read at call time.
     */
    @NonNull
    public static OkHttpClient getOAuthBasedClient(@NonNull final LoginPrefs loginPrefs) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String authorization = loginPrefs.getAuthorizationHeader();
            if (authorization != null) {
                request = request.newBuilder().header("Authorization", authorization).build();
            }
            return chain.proceed(request);
        }).build();
    }
}
