package org.galradex.mobile.module.storage;

import com.google.inject.ImplementedBy;

/**
 * Downloaded course units on the device.
 */
@ImplementedBy(Storage.class)
public interface IStorage {
    /** Removes the files and rows of units whose course the user has left. */
    void deleteAllUnenrolledVideos();
}
