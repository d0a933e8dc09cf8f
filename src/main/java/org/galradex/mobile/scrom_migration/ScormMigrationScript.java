package org.galradex.mobile.scrom_migration;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.galradex.mobile.model.course.ScormBlockModel;
import org.galradex.mobile.mx_xblock.FilePathValueForXblock;

/**
 * Moves SCORM units downloaded by older versions (shared external app folder) into the app's
 * private files folder, one unit folder (named by block id) at a time.
 */
public class ScormMigrationScript {
    private final File oldFolder;
    private final File newFolder;

    public ScormMigrationScript(Context context) {
        oldFolder = new File(context.getExternalFilesDir(null), String.valueOf(FilePathValueForXblock.Scrom));
        newFolder = new File(context.getFilesDir(), String.valueOf(FilePathValueForXblock.Scrom));
    }

    public boolean isOldFolderexist() {
        return oldFolder.isDirectory();
    }

    public void doMigrate(ScormBlockModel block) {
        File unit = new File(oldFolder, block.getId());
        if (unit.exists() && (newFolder.isDirectory() || newFolder.mkdirs())) {
            // a rename where it can, else a copy and delete (the two folders may sit on different filesystems)
            try {
                FileUtils.moveToDirectory(unit, newFolder, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
