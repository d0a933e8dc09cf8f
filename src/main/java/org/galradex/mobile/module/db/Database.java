/*
 * Stores the app's local tables in SQLite through SQLiteOpenHelper: downloads, resume payloads and
 * the analytics and Tin Can send queues. Most queries are scoped to the signed-in user by reading
 * the username from LoginPrefs at call time. Each queue follows the same cycle: insert a row, read
 * the rows not yet sent, then mark each one sent by its id. The rows are kept after they are
 * marked. Downloads follow a similar cycle: rows are deactivated, those still wanted are
 * reactivated, and the rest are read and then deleted.
 */
package org.galradex.mobile.module.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.tincan.model.Resume;

import static org.galradex.mobile.module.db.DbStructure.ANALYTICS;
import static org.galradex.mobile.module.db.DbStructure.DOWNLOADS;
import static org.galradex.mobile.module.db.DbStructure.RESUME;
import static org.galradex.mobile.module.db.DbStructure.TINCAN;

/**
 * The SQLite database of {@link DbStructure}. Work is quick and local, so it runs on the caller's
 * thread and callbacks are answered at once.
 */
@Singleton
public class Database extends SQLiteOpenHelper implements IDatabase {
    /**
     * The order must match the SELECT list after _id in getUnsentAnalytics, which maps result
     * column i+1 to field i; the same names are also the analytics column names used by
     * addAnalytic.
     */
    private static final String[] ANALYTIC_FIELDS = {"username", "event_name", "action", "page", "source", "timestamp"};

    private final LoginPrefs loginPrefs;

    @Inject
    public Database(Application application, LoginPrefs loginPrefs) {
        // The file is opened lazily: onCreate runs on the first getReadableDatabase or
        // getWritableDatabase call when no database exists yet.
        super(application, DbStructure.NAME, null, DbStructure.VERSION);
        this.loginPrefs = loginPrefs;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the CREATE statements in array order inside the helper's creation transaction.
        for (String sql : DbStructure.CREATE) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String user() {
        // String.valueOf turns a null username into the text "null", so the bind argument is never
        // null, which SQLite's string binding rejects. With no stored profile, queries therefore
        // filter on the literal "null".
        return String.valueOf(loginPrefs.getUsername());
    }

    @Override
    public void updateAllVideosAsDeactivated(DataCallback<Integer> callback) {
        // Sets is_course_active to 0 on every download row of the user; the callback receives the
        // number of rows changed.
        setCourseActive(0, "username = ?", new String[]{user()}, callback);
    }

    @Override
    public void updateVideosActivatedForCourse(String courseId, DataCallback<Integer> callback) {
        // Sets rows of one course back to 1. Rows left at 0 after a deactivate-all pass are the
        // ones getUnenrolledDownloadPaths and deleteUnenrolledDownloads select.
        setCourseActive(1, "username = ? AND course_id = ?", new String[]{user(), courseId}, callback);
    }

    private void setCourseActive(int active, String where, String[] args, DataCallback<Integer> callback) {
        ContentValues values = new ContentValues();
        values.put("is_course_active", active);
        try {
            // onResult runs inside the try, so a RuntimeException thrown by the callback itself
            // also ends up in onFail; SQLiteException is a RuntimeException and is caught here.
            callback.onResult(getWritableDatabase().update(DOWNLOADS, values, where, args));
        } catch (RuntimeException ex) {
            callback.onFail(ex);
        }
    }

    @Override
    public Set<String> getDownloadedCourseIds() {
        Set<String> ids = new HashSet<>();
        // try-with-resources closes the cursor even if reading fails; an empty result gives an
        // empty set.
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT DISTINCT course_id FROM " + DOWNLOADS + " WHERE username = ?", new String[]{user()})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    @Override
    public List<String> getUnenrolledDownloadPaths() {
        List<String> paths = new ArrayList<>();
        // Rows without a filepath are skipped, so every returned entry names a file.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT filepath FROM " + DOWNLOADS
                + " WHERE username = ? AND is_course_active = 0 AND filepath IS NOT NULL", new String[]{user()})) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    @Override
    public int deleteUnenrolledDownloads() {
        // Returns the number of rows deleted. Read getUnenrolledDownloadPaths first, because once
        // the rows are deleted their paths can no longer be looked up.
        return getWritableDatabase().delete(DOWNLOADS, "username = ? AND is_course_active = 0", new String[]{user()});
    }

    @Override
    public List<Bundle> getDownloadedUnits(String courseId) {
        List<Bundle> units = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT unit_id, chapter, filepath FROM " + DOWNLOADS
                + " WHERE username = ? AND course_id = ? ORDER BY _id", new String[]{user(), courseId})) {
            while (c.moveToNext()) {
                Bundle unit = new Bundle();
                unit.putString("unit_id", c.getString(0));
                unit.putString("chapter", c.getString(1));
                unit.putString("filepath", c.getString(2));
                units.add(unit);
            }
        }
        return units;
    }

    @Override
    public Resume getResumeInfo(String courseId, String unitUrl) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT user_id, course_id, unit_id, payload, activity_url FROM " + RESUME
                + " WHERE user_id = ? AND course_id = ? AND unit_id = ?", new String[]{user(), courseId, unitUrl})) {
            // unitUrl is compared with unit_id. The UNIQUE key on user, course and unit allows at
            // most one match, and null means no payload is stored.
            return c.moveToNext() ? toResume(c) : null;
        }
    }

    @Override
    public void addResumePayload(Resume resume) {
        ContentValues values = new ContentValues();
        values.put("user_id", resume.getUser_Id());
        values.put("course_id", resume.getCourse_Id());
        values.put("unit_id", resume.getUnit_id());
        values.put("payload", resume.getResume_Payload());
        values.put("activity_url", resume.getActivity_url());
        values.put("synced", 0);
        // A row with the same user, course and unit triggers the UNIQUE constraint;
        // CONFLICT_REPLACE deletes that row and inserts this one with synced 0. A payload saved
        // again is therefore queued for sync again, under a new _id.
        getWritableDatabase().insertWithOnConflict(RESUME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public List<Resume> getUnsyncedResumes() {
        List<Resume> resumes = new ArrayList<>();
        // Only the current user's rows are returned; the column list must stay in the order
        // toResume reads.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT user_id, course_id, unit_id, payload, activity_url FROM " + RESUME
                + " WHERE user_id = ? AND synced = 0", new String[]{user()})) {
            while (c.moveToNext()) {
                resumes.add(toResume(c));
            }
        }
        return resumes;
    }

    @Override
    public void markResumeSynced(Resume resume) {
        // The triple matches the UNIQUE key, so at most one row changes; a later addResumePayload
        // for the same unit resets it to 0.
        getWritableDatabase().execSQL("UPDATE " + RESUME + " SET synced = 1 WHERE user_id = ? AND course_id = ? AND unit_id = ?",
                new Object[]{resume.getUser_Id(), resume.getCourse_Id(), resume.getUnit_id()});
    }

    /**
     * Reads columns by position 0 to 4, so both SELECTs feeding it must list user_id, course_id,
     * unit_id, payload, activity_url in that order.
     */
    private static Resume toResume(Cursor c) {
        Resume resume = new Resume();
        resume.setUser_Id(c.getString(0));
        resume.setCourse_Id(c.getString(1));
        resume.setUnit_id(c.getString(2));
        resume.setResume_Payload(c.getString(3));
        resume.setActivity_url(c.getString(4));
        return resume;
    }

    @Override
    public void addAnalytic(Bundle row) {
        ContentValues values = new ContentValues();
        for (String field : ANALYTIC_FIELDS) {
            // A field missing from the Bundle is stored as null; sent is left to its default of 0,
            // which queues the row.
            values.put(field, row.getString(field));
        }
        getWritableDatabase().insert(ANALYTICS, null, values);
    }

    @Override
    public Map<Long, Bundle> getUnsentAnalytics() {
        // LinkedHashMap keeps the ORDER BY _id order, so callers iterate oldest first, and each
        // key is the id to pass to markAnalyticSent.
        Map<Long, Bundle> rows = new LinkedHashMap<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, username, event_name, action, page, source, timestamp FROM "
                + ANALYTICS + " WHERE sent = 0 ORDER BY _id", null)) {
            while (c.moveToNext()) {
                Bundle row = new Bundle();
                for (int i = 0; i < ANALYTIC_FIELDS.length; i++) {
                    // Column 0 is _id, hence i + 1: for example, i = 0 reads column 1 into
                    // "username".
                    row.putString(ANALYTIC_FIELDS[i], c.getString(i + 1));
                }
                rows.put(c.getLong(0), row);
            }
        }
        return rows;
    }

    @Override
    public void markAnalyticSent(long id) {
        getWritableDatabase().execSQL("UPDATE " + ANALYTICS + " SET sent = 1 WHERE _id = ?", new Object[]{id});
    }

    @Override
    public void addTincanStatement(String username, String statement, String courseId) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("statement", statement);
        values.put("course_id", courseId);
        // statement is NOT NULL; SQLiteDatabase.insert catches the constraint error and returns -1
        // instead of throwing, so a null statement is not queued.
        getWritableDatabase().insert(TINCAN, null, values);
    }

    @Override
    public Map<Long, String> getUnsentTincanStatements() {
        Map<Long, String> rows = new LinkedHashMap<>();
        // As with analytics, unsent rows of all users are returned, oldest first by _id.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT _id, statement FROM " + TINCAN + " WHERE sent = 0 ORDER BY _id", null)) {
            while (c.moveToNext()) {
                rows.put(c.getLong(0), c.getString(1));
            }
        }
        return rows;
    }

    @Override
    public void markTincanSent(long id) {
        // The row is kept with sent = 1 rather than deleted, so it drops out of
        // getUnsentTincanStatements only.
        getWritableDatabase().execSQL("UPDATE " + TINCAN + " SET sent = 1 WHERE _id = ?", new Object[]{id});
    }
}
