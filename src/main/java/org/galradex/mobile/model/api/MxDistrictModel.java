/*
 * Accumulates district entries in one list; setDistrict appends rather than replaces, so repeated
 * calls keep duplicates, and getDistrict returns that same list raw-typed.
 */
package org.galradex.mobile.model.api;

import java.util.ArrayList;

public class MxDistrictModel {

  public ArrayList<DistrictSechma> DistrictList = new ArrayList<>();

    public ArrayList getDistrict() {
        return DistrictList;
    }

    public void setDistrict(DistrictSechma c) {
        DistrictList.add(c);
    }
    

}
