/*
 * Declares a public class in the bindings package that has no members.
 */
package org.galradex.mobile.discourse.views.adapters.bindings;

public class AllNotificationBinding {
}
