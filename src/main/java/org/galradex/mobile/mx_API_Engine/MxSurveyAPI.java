package org.galradex.mobile.mx_API_Engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.galradex.mobile.model.api.Mx_ServeyExtistanceResponse;
import org.galradex.mobile.mx_views.MX_Survey_Activity;
import org.galradex.mobile.task.Mx_CheckServeyExistanceTask;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Asks whether a survey is open for the user at this point (sign-in or registration) and shows it.
 * The asking screen may have finished meanwhile, so the survey starts in a task of its own.
 */
public class MxSurveyAPI extends Mx_CheckServeyExistanceTask {
    private final Activity activity;

    public MxSurveyAPI(Context context, Activity activity, SurveyType surveyType) {
        super(context, surveyBundle(surveyType));
        this.activity = activity;
    }

    private static Bundle surveyBundle(SurveyType surveyType) {
        Bundle params = new Bundle();
        params.putString("username", BrowserUtil.loginPrefs.getUsername());
        params.putString("survey_type", surveyType.name());
        return params;
    }

    @Override
    protected void onSuccess(Mx_ServeyExtistanceResponse response) throws Exception {
        if (response != null && !TextUtils.isEmpty(response.surveyurl())) {
            activity.getApplicationContext().startActivity(new Intent(activity, MX_Survey_Activity.class)
                    .putExtra("mxSurveyUrl", response.surveyurl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
