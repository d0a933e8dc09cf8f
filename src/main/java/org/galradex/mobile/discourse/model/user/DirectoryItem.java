package org.galradex.mobile.discourse.model.user;

/**
 * One row of the forum's user directory.
 */
public class DirectoryItem {
    private int id;
    private User user;
}
