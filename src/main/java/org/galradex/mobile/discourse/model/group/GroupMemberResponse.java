/*
 * Holds a group's owners and members as two Member arrays plus a Meta object, all stored and
 * returned by reference through plain accessors, with no copying.
 */
package org.galradex.mobile.discourse.model.group;

import java.util.Arrays;

import org.galradex.mobile.discourse.model.user.Member;

/**
 * this has members and group owners
 *
 * see {@link GroupMemberResponse#owners}, {@link GroupMemberResponse#meta}, {@link GroupMemberResponse#members}
 */

public class GroupMemberResponse {
    private Member[] owners;
    private Meta meta;
    private Member[] members;

    public Member[] getOwners() {
        return owners;
    }

    public void setOwners(Member[] owners) {
        this.owners = owners;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Member[] getMembers() {
        return members;
    }

    public void setMembers(Member[] members) {
        this.members = members;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString and yields "null" for an
        // unset array, so a fresh instance prints owners=null without throwing.
        return "GroupMemberResponse{" +
            "owners=" + Arrays.toString(owners) +
            ", meta=" + meta +
            ", members=" + Arrays.toString(members) +
            '}';
    }
}
