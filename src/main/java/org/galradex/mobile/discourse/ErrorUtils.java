/*
 * Declares a class with no members.
 */
package org.galradex.mobile.discourse;

public class ErrorUtils {
}
