/*
 * One-method callback; SmsReceiver calls messageReceived with the code it extracts from an
 * accepted SMS.
 */
package org.galradex.mobile.automatic_otp_read_module_TA;

public interface SmsListener {
    public void messageReceived(String messageText);
}
