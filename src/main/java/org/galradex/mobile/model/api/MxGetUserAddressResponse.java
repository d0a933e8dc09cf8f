/*
 * Read-only response with a user's district and an untyped list of blocks, without setters.
 */
package org.galradex.mobile.model.api;

import java.util.ArrayList;

public class MxGetUserAddressResponse {

    String  district;
    ArrayList block;

    public String getDistrict() {
        return district;
    }

    public ArrayList getBlock() {
        return block;
    }
}
