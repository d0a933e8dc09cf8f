/*
 * Name and value pair for one district entry, filled through its setters and stored by
 * MxDistrictModel.
 */
package org.galradex.mobile.model.api;

public class DistrictSechma {
   public String District_name;
   public String District_value;

    public void setDistrict_name(String district_name) {
        this.District_name = district_name;
    }

    public void setDistrict_value(String district_value) {
        this.District_value = district_value;
    }
}
