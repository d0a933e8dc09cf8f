/*
 * Sends a Bundle of analytics parameters to the server through an AnalyticsService and turns
 * failed answers into exceptions. The public method hands off to a private one that copies the
 * Bundle into a string map, runs the call synchronously, and returns the Retrofit response only
 * when it is successful. For an error response, the error body is read once. A 400 or 409 whose
 * body parses into non-empty field errors becomes a registration exception; every other failure
 * becomes an HTTP status exception.
 */
package org.galradex.mobile.mx_analytic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.FormFieldMessageBody;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.Config;

import retrofit2.Response;

@Singleton
public class AnalyticsAPI {

    @NonNull
    private final AnalyticsService analyticService;
    @NonNull
    private final Config config;
    @NonNull
    private final Gson gson;
    @NonNull
    private final LoginPrefs loginPrefs;

    public AnalyticsAPI(@NonNull final AnalyticsService analyticService,
                            @NonNull final Config config,
                            @NonNull final Gson gson,
                            @NonNull final LoginPrefs loginPrefs) {
        this.analyticService = analyticService;
        this.config = config;
        this.gson = gson;
        this.loginPrefs = loginPrefs;
    }

    /**
     * Sends analytics data to the server.
     * @param parameters A map of key value pairs. The key is the parameter name and the value
     * is the parameter value.
     * @return The successful response from the server.
     * @throws Exception
     */
    @NonNull
    public Response<ResponseBody> updateTA_Analytics(Bundle parameters)
            throws Exception {
        return Mx_updateTA_Analytics(parameters);
    }

    /***
     *   Throws a RegistrationException when a 400 or 409 response carries field errors,
     *   otherwise an HttpResponseStatusException for any unsuccessful response.
     ***/
    @NonNull
    private Response<ResponseBody> Mx_updateTA_Analytics(Bundle parameters) throws Exception {
        // Each key is read with getString, so a value stored under another type, or a null,
        // reaches the map as null.
        Map<String, String> parameter_values = new HashMap<String, String>();

        for (String key : parameters.keySet()) {
            parameter_values.put(key,parameters.getString(key));
        }
        // execute() runs the request on the calling thread and blocks until the server answers, so
        // this method belongs off the main thread.
        Response<ResponseBody> response = analyticService.updateAnalytics(parameter_values).execute();

        if (response.isSuccessful()) {
            return response;
        } else {
            int responseCode = response.code();
            // The error body can only be consumed once, so its text is kept here for the parsing
            // below.
            String json = response.errorBody().string();

            if ((responseCode == 400 || responseCode == 409) && !TextUtils.isEmpty(json)) {
                try {
                    FormFieldMessageBody formFieldMessageBody =
                            gson.fromJson(json, FormFieldMessageBody.class);
                    if (formFieldMessageBody != null && formFieldMessageBody.size() > 0) {
                        throw new LoginAPI.RegistrationException(formFieldMessageBody);
                    }
                } catch (JsonSyntaxException ignore) {
                    // Ignore
                }
            }
            // Reached for any code other than 400 or 409, an empty body, JSON that fails to parse,
            // or parsed JSON with no field errors.
            throw new HttpResponseStatusException(responseCode);
        }
    }
}
