package org.galradex.mobile.discourse.net;

import org.galradex.mobile.http.OkHttpUtil;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.galradex.mobile.util.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the forum host ({@link Config#getDiscourseBaseUrl()}); forum calls carry their
 * credentials as parameters, so the client adds no header.
 */
@Singleton
public class DiscourseRetrofitProvider {
    private final Retrofit retrofit;

    @Inject
    public DiscourseRetrofitProvider(Config config) {
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getDiscourseBaseUrl())
                .client(new OkHttpClient())
                .callbackExecutor(OkHttpUtil.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getDiscourseBasedRetrofit() {
        return retrofit;
    }
}
