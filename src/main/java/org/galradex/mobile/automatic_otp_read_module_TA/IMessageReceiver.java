package org.galradex.mobile.automatic_otp_read_module_TA;

/**
 * Implementations receive each message as its sender address plus raw body.
 */
public interface IMessageReceiver {
	/**
	 * Called with the originating address and the raw body of a received message.
	 * 
	 * @param originAddr
	 *            originating address of the message
	 * @param messageBody
	 *            The raw message body of the received message.
	 */
	public abstract void onMessage(String originAddr, String messageBody);

}
