/*
 * Adds no members; everything it does comes from DiscourseBaseAPI.
 */
package org.galradex.mobile.discourse.net.invite;

import org.galradex.mobile.discourse.net.DiscourseBaseAPI;

public class InviteAPI extends DiscourseBaseAPI {
}
