package org.galradex.mobile.model.api;

import java.io.Serializable;

/**
 * The course of an enrollment. course_image is a path on the API host; latest_update, when set,
 * is the newest announcement (the card then offers it).
 */
public class CourseEntry implements Serializable {
    private String id;
    private String name;
    private String number;
    private String org;
    private String levels;
    private String start;
    private String description;
    private String course_image;
    private String course_updates;
    private String latest_update;
    private int enrollment_count;
    private int rating;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrg() {
        return org;
    }

    public String getLevels() {
        return levels == null ? "" : levels;
    }

    public String getStart() {
        return start;
    }

    public String getDescription() {
        return description;
    }

    /** The image URL, resolved against the API host when the server gives a path. */
    public String getCourse_image(String apiHost) {
        if (course_image == null || course_image.startsWith("http://") || course_image.startsWith("https://")) {
            return course_image;
        }
        String base = apiHost.endsWith("/") ? apiHost.substring(0, apiHost.length() - 1) : apiHost;
        return base + (course_image.startsWith("/") ? course_image : "/" + course_image);
    }

    /** URL of the course's announcements. */
    public String getCourse_updates() {
        return course_updates;
    }

    public boolean hasUpdates() {
        return latest_update != null && !latest_update.isEmpty();
    }

    public int getEnrollment_count() {
        return enrollment_count;
    }

    public int getRating() {
        return rating;
    }
}
