package org.galradex.mobile.request;

import java.util.List;

/**
 * The pending membership requests of a group (/groups/{name}/members.json?requesters=true).
 */
public class Request {
    private List<RequestMember> members;

    public List<RequestMember> getMembers() {
        return members;
    }
}
