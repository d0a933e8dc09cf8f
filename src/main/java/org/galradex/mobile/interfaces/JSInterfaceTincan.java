package org.galradex.mobile.interfaces;

import android.webkit.JavascriptInterface;

import org.galradex.mobile.view.CourseScromDiscussionViewActivity;

/**
 * Exposed to SCORM pages as "jsInterfaceTincan": the page hands over its Tin Can statements,
 * resume state and activity object.
 */
public class JSInterfaceTincan {
    private final CourseScromDiscussionViewActivity activity;

    public JSInterfaceTincan(CourseScromDiscussionViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void sendStatement(String statement) {
        activity.ReceiveTinCanStatement(statement);
    }

    @JavascriptInterface
    public void sendResumePayload(String payload) {
        activity.ReceiveTinCanResumePayload(payload);
    }

    @JavascriptInterface
    public void sendObject(String statementObject) {
        activity.ReceiveTincanObject(statementObject);
    }
}
