package org.galradex.mobile.discourse.model.group;

/**
 * Answer of adding owners to a group: {"success":"OK","usernames":[...]}.
 */
public class GroupOwnerUpdate {
    private String success;
    private String[] usernames;
}
