/*
 * Pairs a CourseEntry with its active flag and marks itself as a course row, so mixed section
 * lists can tell it apart from chapters, downloads, videos and sections.
 */
package org.galradex.mobile.model.api;

import org.galradex.mobile.interfaces.SectionItemInterface;

import java.io.Serializable;

/**
 * One enrollment of the user: the course and whether the enrollment is active.
 */
public class EnrolledCoursesResponse implements SectionItemInterface, Serializable {
    private boolean is_active;
    private CourseEntry course;

    public CourseEntry getCourse() {
        return course;
    }

    public boolean isIs_active() {
        return is_active;
    }

    /**
     * Of the five kind checks, only isCourse returns true here, so code switching on the kind
     * handles this item as a course.
     */
    @Override
    public boolean isChapter() {
        return false;
    }

    @Override
    public boolean isCourse() {
        return true;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
