/*
 * Wraps a tag_groups JSON array; with no annotations, Gson matches the key to the field name
 * exactly.
 */
package org.galradex.mobile.discourse.model.tags;

public class TagGroupsResponse {

    private TagGroup[] tag_groups;

    public TagGroup[] getTag_groups() {
        return tag_groups;
    }

    public void setTag_groups(TagGroup[] tag_groups) {
        this.tag_groups = tag_groups;
    }
}
