/*
 * Task whose call() sends the feedback values in a bundle through the injected login API and
 * returns that API's response.
 */
package org.galradex.mobile.MxFeedback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.task.Task;

public class FeedbackTask extends Task<FeedbackResponse> {
    @NonNull
    private final Bundle params;

    /**
     * Set by injection, not by the constructor, and must be in place before call() runs, since
     * call() uses it directly.
     */
    @Inject
    private LoginAPI loginAPI;

    public FeedbackTask(@NonNull final Context context, @NonNull Bundle params) {
        super(context);
        this.params = params;
    }

    @Override
    @NonNull
    public FeedbackResponse call() throws Exception {
        FeedbackResponse result = loginAPI.submitFeedback(params);
        return result ;
    }
}
