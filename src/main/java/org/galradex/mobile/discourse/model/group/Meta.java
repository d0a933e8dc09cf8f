package org.galradex.mobile.discourse.model.group;

/**
 * Paging of a group's member list.
 */
public class Meta {
    private int total;

    public int getTotal() {
        return total;
    }
}
