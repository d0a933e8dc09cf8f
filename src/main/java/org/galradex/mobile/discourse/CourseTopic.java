package org.galradex.mobile.discourse;

/**
 * The forum topic of a course unit: data is the topic id as text, null when the unit has none yet.
 */
public class CourseTopic {
    private String data;

    public String getData() {
        return data;
    }
}
