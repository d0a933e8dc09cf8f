/*
 * Names the three levels of an address: state, district and block.
 */
package org.galradex.mobile.Mx_Helper;

public enum AddressFieldType {
    State,
    District,
    Block
}
