/*
 * Holds the users array of a search answer; it has no getter.
 */
package org.galradex.mobile.discourse.model.common;

import org.galradex.mobile.discourse.model.user.Member;

public class SearchResponse {
    private Member[] users;
}
