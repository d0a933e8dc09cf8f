/*
 * A singleton builds one Retrofit for the dashboard host. Its OkHttp client adds the stored
 * Authorization header to each request at call time. Callbacks are posted to the main thread, and
 * bodies are parsed with Gson.
 */
package org.galradex.mobile.http;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the user-dashboard host ({@link Config#getDashboardBaseUrl()}), signed like the API host.
 */
@Singleton
public class DashboardRetrofitProvider {
    private final Retrofit retrofit;

    @Inject
    public DashboardRetrofitProvider(Config config, LoginPrefs loginPrefs) {
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getDashboardBaseUrl())
                .client(OkHttpUtil.getOAuthBasedClient(loginPrefs))
                .callbackExecutor(OkHttpUtil.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getDiscourseBasedRetrofit() {
        return retrofit;
    }
}
