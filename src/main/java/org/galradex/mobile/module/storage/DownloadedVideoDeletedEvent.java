package org.galradex.mobile.module.storage;

/**
 * Posted on the EventBus after downloaded units were deleted.
 */
public class DownloadedVideoDeletedEvent {
}
