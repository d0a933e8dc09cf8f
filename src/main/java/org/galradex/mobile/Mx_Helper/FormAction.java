/*
 * Names the two form actions: submitting a form or populating it.
 */
package org.galradex.mobile.Mx_Helper;

public enum FormAction {
    Submit,
    Populate
}
