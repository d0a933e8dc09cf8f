/*
 * Turns a uri into a readable File. A file uri maps straight to its path. Any other uri is copied
 * byte for byte into the app cache's uploads folder, named after the provider's display name when
 * one is usable and after the current time otherwise.
 */
package org.galradex.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * A file holding the content of the given uri: the file itself for a file uri, otherwise a copy
     * in the cache folder under the content's display name.
     */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = "file_" + System.currentTimeMillis();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path part, so a display name like "a/b/report.pdf"
                // becomes "report.pdf" and the copy cannot land outside the uploads folder.
                String displayName = new File(cursor.getString(0)).getName();
                if (!displayName.isEmpty() && !".".equals(displayName) && !"..".equals(displayName)) {
                    name = displayName;
                }
            }
            cursor.close();
        }
        File folder = new File(context.getCacheDir(), "uploads");
        folder.mkdirs();
        // A later copy with the same name overwrites the earlier one.
        File file = new File(folder, name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and this turns that case into an IOException.
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
