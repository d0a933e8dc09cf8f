/*
 * Wraps the one group found under the answer's group key.
 */
package org.galradex.mobile.discourse.model.group;

/**
 * Answer of /groups/{name}.json.
 */
public class CategoryGroupResponse {
    private Group group;

    public Group getGroup() {
        return group;
    }
}
