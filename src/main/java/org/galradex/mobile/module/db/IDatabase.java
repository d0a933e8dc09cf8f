package org.galradex.mobile.module.db;

import android.os.Bundle;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.galradex.mobile.tincan.model.Resume;

/**
 * The app's local data: downloaded units, the analytics and Tin Can queues and resume state.
 * Rows belong to the signed-in user.
 */
@ImplementedBy(Database.class)
public interface IDatabase {

    void updateAllVideosAsDeactivated(DataCallback<Integer> callback);

    void updateVideosActivatedForCourse(String courseId, DataCallback<Integer> callback);

    /** Ids of the courses that have downloaded units. */
    Set<String> getDownloadedCourseIds();

    /** File paths of the units of courses the user is no longer enrolled in. */
    List<String> getUnenrolledDownloadPaths();

    int deleteUnenrolledDownloads();

    /** The downloaded units of a course, each with "unit_id", "chapter" and "filepath". */
    List<Bundle> getDownloadedUnits(String courseId);

    Resume getResumeInfo(String courseId, String unitUrl);

    void addResumePayload(Resume resume);

    List<Resume> getUnsyncedResumes();

    void markResumeSynced(Resume resume);

    void addAnalytic(Bundle row);

    /** Unsent analytics rows by row id, each holding the upload's form fields. */
    Map<Long, Bundle> getUnsentAnalytics();

    void markAnalyticSent(long id);

    void addTincanStatement(String username, String statement, String courseId);

    /** Unsent Tin Can statements (JSON text) by row id. */
    Map<Long, String> getUnsentTincanStatements();

    void markTincanSent(long id);
}
