/*
 * Background task that passes its stored Bundle to LoginAPI's updateTA_Analytics and returns the
 * resulting AnalyticsResponse.
 */
package org.galradex.mobile.mx_analytic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.task.Task;

public abstract class AnalyticsTask extends Task<AnalyticsResponse> {
    /**
     * Set by field injection after construction; call() dereferences it, so injection must happen
     * before the task runs.
     */
    @Inject
    private LoginAPI loginAPI;

    @NonNull
    private final Context ctx;
    @NonNull
    private final Bundle params;

    public AnalyticsTask(@NonNull Context context,
                  @NonNull Bundle parameters) {
        super(context);
        this.ctx = context;
        this.params = parameters;
    }

    @Override
    @NonNull
    public AnalyticsResponse call()
            throws Exception {
        return loginAPI.updateTA_Analytics(params);
    }
}
