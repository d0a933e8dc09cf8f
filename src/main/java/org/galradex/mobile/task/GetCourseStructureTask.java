/*
 * Fetches the structure tree of one course and returns its root component. It first records the
 * current time as that course's last fetch in the user preferences. It then asks the service
 * manager for the structure with the IGNORE_CACHE option.
 */
package org.galradex.mobile.task;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Date;

import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.http.OkHttpUtil;
import org.galradex.mobile.model.course.CourseComponent;
import org.galradex.mobile.module.prefs.PrefManager;

public abstract class GetCourseStructureTask extends Task<CourseComponent> {

    @NonNull
    String courseId;

    public GetCourseStructureTask(@NonNull Context context, @NonNull String courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public CourseComponent call() throws Exception {

        PrefManager.UserPrefManager userPrefManager = new PrefManager.UserPrefManager(MainApplication.instance());

        userPrefManager.getLastCourseStructureFetch(courseId);
        // Milliseconds since the epoch; this is the value stored as the fetch time.
        long nowTime = new Date().getTime();
        OkHttpUtil.REQUEST_CACHE_TYPE prefCache = OkHttpUtil.REQUEST_CACHE_TYPE.PREFER_CACHE;
        OkHttpUtil.REQUEST_CACHE_TYPE ignoreCache = OkHttpUtil.REQUEST_CACHE_TYPE.IGNORE_CACHE;

        // Always fetch fresh and record the fetch time
        userPrefManager.setLastCourseStructureFetch(courseId, nowTime);

        // The time is written before this request runs, so a request that throws still leaves the
        // new fetch time recorded for courseId.
        return environment.getServiceManager().getCourseStructure(courseId, ignoreCache);
    }
}
