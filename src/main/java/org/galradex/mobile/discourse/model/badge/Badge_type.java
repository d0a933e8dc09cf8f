/*
 * A badge type from the forum: its id, name and sort order, with no accessors.
 */
package org.galradex.mobile.discourse.model.badge;

public class Badge_type {
    private int id;
    private String name;
    private int sort_order;
}
