package org.galradex.mobile.automatic_otp_read_module_TA;

import org.galradex.mobile.Mx_Helper.MxHelper;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Tells whether an SMS comes from the configured OTP sender and takes the code out of its body.
 */
public class OTP_helper {

    public boolean isValidSender(String sender) {
        return sender != null && sender.equals(BrowserUtil.config.get_TTA_OTP_SENDER_ADDRESS());
    }

    /** The last word of the body; null for an empty body. */
    public String getOTPFromMesssageBody(String messageBody) {
        return new MxHelper().getOTPFromMesssageBody(messageBody);
    }
}
