/*
 * Names three form kinds: update, edit and generic.
 */
package org.galradex.mobile.Mx_Helper;

public enum FormType {
    UPDATE,
    EDIT,
    GENERIC
}
