package org.galradex.mobile.module.storage;

/**
 * Posted on the EventBus when a unit download has finished.
 */
public class DownloadCompletedEvent {
}
