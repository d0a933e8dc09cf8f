/*
 * Serializable holder for a course's overview text, with no other fields.
 */
package org.galradex.mobile.model.api;

import java.io.Serializable;

public class CourseInfoModel implements Serializable {

    public String overview;
}
