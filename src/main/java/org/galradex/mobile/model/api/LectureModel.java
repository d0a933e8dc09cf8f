/*
 * Named lecture with its chapter entry and video list, plus the inherited response status fields.
 */
package org.galradex.mobile.model.api;

import java.io.Serializable;
import java.util.ArrayList;

public class LectureModel extends ResponseStatus implements Serializable {

    public String name;
    public SectionEntry chapter;
    public ArrayList<VideoResponseModel> videos;
}
