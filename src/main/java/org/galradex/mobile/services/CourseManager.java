package org.galradex.mobile.services;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.model.course.CourseComponent;

/**
 * Course structures fetched during this run, by course id.
 */
@Singleton
public class CourseManager {
    private final Map<String, CourseComponent> cachedComponents = new HashMap<>();

    public synchronized void addCourseDataInAppLevelCache(String courseId, CourseComponent component) {
        cachedComponents.put(courseId, component);
    }

    /** The cached structure of the course, or null when it was not fetched yet. */
    public synchronized CourseComponent getComponentByCourseId(String courseId) {
        return cachedComponents.get(courseId);
    }
}
