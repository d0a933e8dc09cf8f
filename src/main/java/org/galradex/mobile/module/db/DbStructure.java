/*
 * Defines the database name, version, table names and the CREATE statements that Database runs
 * when the file is first created. It is a constant holder only.
 */
package org.galradex.mobile.module.db;

/**
 * Schema of the local database.
 */
public final class DbStructure {
    public static final String NAME = "galradex.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onCreate runs only for
     * a new database.
     */
    public static final int VERSION = 1;

    public static final String DOWNLOADS = "downloads";
    public static final String ANALYTICS = "analytics";
    public static final String TINCAN = "tincan";
    public static final String RESUME = "resume";

    /**
     * The defaults matter to Database: is_course_active starts at 1, sent and synced start at 0 so
     * new rows are queued. The RESUME UNIQUE key is what makes addResumePayload replace a row
     * instead of adding one.
     */
    static final String[] CREATE = {
            "CREATE TABLE " + DOWNLOADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL,"
                    + " course_id TEXT NOT NULL, unit_id TEXT, chapter TEXT, filepath TEXT,"
                    + " is_course_active INTEGER NOT NULL DEFAULT 1, downloaded_on INTEGER)",
            "CREATE TABLE " + ANALYTICS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, event_name TEXT,"
                    + " action TEXT, page TEXT, source TEXT, timestamp TEXT, sent INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE " + TINCAN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, course_id TEXT,"
                    + " statement TEXT NOT NULL, sent INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE " + RESUME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL,"
                    + " course_id TEXT NOT NULL, unit_id TEXT NOT NULL, payload TEXT, activity_url TEXT,"
                    + " synced INTEGER NOT NULL DEFAULT 0, UNIQUE (user_id, course_id, unit_id))"
    };

    /**
     * The private constructor prevents instances; only the constants are meant for use.
     */
    private DbStructure() {
    }
}
