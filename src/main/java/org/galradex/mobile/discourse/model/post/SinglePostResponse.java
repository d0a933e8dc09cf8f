package org.galradex.mobile.discourse.model.post;

/**
 * Answer of a post update: {"post":{...}}.
 */
public class SinglePostResponse {
    private Post post;
}
