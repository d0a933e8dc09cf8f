/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package org.galradex.mobile.new_user_profile;

public class MuteUserTask {
}
