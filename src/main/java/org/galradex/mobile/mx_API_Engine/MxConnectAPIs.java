package org.galradex.mobile.mx_API_Engine;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.util.BrowserUtil;

public class MxConnectAPIs {
    private String url;
    public MxConnectAPIs(String mx_api) {
        url = mx_api;
    }

    /**
     * The body the url answers (see LoginAPI for the url).
     */
    public String getConnectCookies() throws IOException {
        return get();
    }

    public String getSurvey() throws IOException {
        return get();
    }

    // GET of url, signed with the stored token; the body text, or an IOException for a non-2xx answer.
    private String get() throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = OkHttpUtil.getOAuthBasedClient(BrowserUtil.loginPrefs).newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }
}
