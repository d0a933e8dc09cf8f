/*
 * Two custom xblock kinds, SCORM and PDF, with no data or behaviour.
 */
package org.galradex.mobile.mx_xblock;

public enum CustomXblockType {
    SCORM,
    PDF
}
