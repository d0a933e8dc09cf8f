package org.galradex.mobile.event;

/**
 * Sticky EventBus event telling that a newer version of the app is available.
 */
public class NewVersionAvailableEvent {
}
