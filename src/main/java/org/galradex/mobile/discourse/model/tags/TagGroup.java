/*
 * A tag group: its id, its name and the names of its tags, without accessors.
 */
package org.galradex.mobile.discourse.model.tags;

public class TagGroup {
    private int id;
    private String name;
    private String[] tag_names;
}
