package org.galradex.mobile.model.course;

/**
 * A SCORM unit of a course; its files are kept in a folder named by the block id.
 */
public class ScormBlockModel {
    private final String id;

    public ScormBlockModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
