/*
 * Deletes downloads of units whose course the user has left: it removes each file at a stored path
 * and then the matching database rows. An event is posted only when at least one row went.
 */
package org.galradex.mobile.module.storage;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.commons.io.FileUtils;

import java.io.File;

import de.greenrobot.event.EventBus;

import org.galradex.mobile.module.db.IDatabase;

@Singleton
public class Storage implements IStorage {
    private final IDatabase database;

    @Inject
    public Storage(IDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteAllUnenrolledVideos() {
        // The paths are read before the rows are deleted, since afterwards they could not be
        // found. deleteQuietly skips files that are missing or cannot be removed.
        for (String path : database.getUnenrolledDownloadPaths()) {
            FileUtils.deleteQuietly(new File(path));
        }
        if (database.deleteUnenrolledDownloads() > 0) {
            EventBus.getDefault().post(new DownloadedVideoDeletedEvent());
        }
    }
}
