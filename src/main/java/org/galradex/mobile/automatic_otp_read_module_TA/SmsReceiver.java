/*
 * Reads incoming SMS PDUs in order, stops at the first one from neither the configured OTP sender
 * nor "DM-NOTICE", pulls a code from each accepted body with OTP_helper and hands it to the
 * statically bound SmsListener.
 */
package org.galradex.mobile.automatic_otp_read_module_TA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import org.galradex.mobile.util.BrowserUtil;

public class SmsReceiver extends BroadcastReceiver {
    private OTP_helper helper = new OTP_helper();
    /**
     * Static, so one listener serves every receiver instance the system creates; until
     * bindListener runs it is null, and the call below throws a NullPointerException that the
     * catch logs.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
        SmsMessage[] msgs = null;
        String msg_from;
        if (bundle != null) {
            //---retrieve the SMS message received---
            try {
                // The platform delivers the raw PDUs under "pdus"; a missing key leaves this null,
                // and reading its length throws into the catch.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    msg_from = msgs[i].getDisplayOriginatingAddress();

                    // An empty configured sender address makes the receiver ignore the whole
                    // broadcast before any sender comparison.
                    if (BrowserUtil.config.get_TTA_OTP_SENDER_ADDRESS() != null && BrowserUtil.config.get_TTA_OTP_SENDER_ADDRESS().equals("")) {
                        return;
                    }

                    // Stop at the first message that is from neither the configured OTP sender nor "DM-NOTICE".
                    if (!msg_from.equals(BrowserUtil.config.get_TTA_OTP_SENDER_ADDRESS()) && !msg_from.equals("DM-NOTICE")) {
                        return;
                    }

                    String body = msgs[i].getDisplayMessageBody();
                    String otpRead = helper.getOTPFromMesssageBody(body);
                    // Runs once per PDU, so a message split into several parts calls the listener
                    // once for each part.
                    mListener.messageReceived(otpRead);
                }
            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
