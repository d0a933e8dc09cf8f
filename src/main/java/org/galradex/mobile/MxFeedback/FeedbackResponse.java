/*
 * Holds a user id, feedback text and device info string, each read through an accessor of the same
 * name.
 */
package org.galradex.mobile.MxFeedback;

public class FeedbackResponse {
    String user_id;
    String feedback;
    String device_info;

    public String user_id() {
        return this.user_id;
    }

    public String feedback() {
        return this.feedback;
    }

    public String device_info() {
        return this.device_info;
    }
}
