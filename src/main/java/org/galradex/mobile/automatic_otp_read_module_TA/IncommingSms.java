/*
 * Decodes each PDU of a received SMS broadcast, concatenates their bodies in arrival order, and
 * passes the first part's sender with the joined text to the IMessageReceiver given at
 * construction.
 */
package org.galradex.mobile.automatic_otp_read_module_TA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Receiver for android.provider.Telephony.SMS_RECEIVED: joins the parts of the received SMS and
 * hands its sender and body to the screen's IMessageReceiver.
 */
public class IncommingSms extends BroadcastReceiver {

    private final IMessageReceiver messageReceiver;

    public IncommingSms(IMessageReceiver messageReceiver) {
        this.messageReceiver = messageReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] pdus = bundle == null ? null : (Object[]) bundle.get("pdus");
        // Broadcasts without extras or PDUs are ignored, so onMessage is never called for them.
        if (pdus == null || pdus.length == 0) {
            return;
        }
        String sender = null;
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
            // Only the first PDU's sender is kept; later parts contribute text only.
            if (sender == null) {
                sender = message.getDisplayOriginatingAddress();
            }
            body.append(message.getDisplayMessageBody());
        }
        messageReceiver.onMessage(sender, body.toString());
    }
}
