package org.galradex.mobile.model.course;

import org.galradex.mobile.mx_xblock.CustomXblockType;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of a course's structure (course, chapter, section, unit or xblock) with its children.
 */
public class CourseComponent {
    private String id;
    private String type;
    private List<CourseComponent> children;

    /** Every SCORM block below this one, in course order. */
    public List<ScormBlockModel> getScorms() {
        List<ScormBlockModel> scorms = new ArrayList<>();
        addScorms(scorms);
        return scorms;
    }

    private void addScorms(List<ScormBlockModel> scorms) {
        if (children == null) {
            return;
        }
        for (CourseComponent child : children) {
            if (CustomXblockType.SCORM.name().equalsIgnoreCase(child.type)) {
                scorms.add(new ScormBlockModel(child.id));
            }
            child.addScorms(scorms);
        }
    }
}
