package org.galradex.mobile.model.api;

import java.io.Serializable;

/**
 * One course announcement: its date and HTML content.
 */
public class AnnouncementsModel implements Serializable {
    public String date;
    public String content;
}
