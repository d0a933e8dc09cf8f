package org.galradex.mobile.event;

/** EventBus event: the device's network connection changed. */
public class NetworkConnectivityChangeEvent {
}
