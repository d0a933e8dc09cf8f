package org.galradex.mobile.model.api;

import java.io.Serializable;

/**
 * A chapter (section) of a course outline.
 */
public class SectionEntry implements Serializable {
}
