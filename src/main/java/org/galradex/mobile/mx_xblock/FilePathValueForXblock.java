/*
 * Two constants, Scrom and Pdf, carrying no data or methods.
 */
package org.galradex.mobile.mx_xblock;

public enum FilePathValueForXblock {
    Scrom,
    Pdf
}
