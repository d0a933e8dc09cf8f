package org.galradex.mobile.model.api;

import java.io.Serializable;

/**
 * A video of a course outline.
 */
public class VideoResponseModel implements Serializable {
}
