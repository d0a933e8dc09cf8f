/*
 * Gson-mapped description of one registration form field, read through getters, plus helpers that
 * build lists of RegistrationOption choices. The getters return only what Gson filled in, so any
 * key missing from the JSON leaves its field null, false or as initialised. getOptions replaces a
 * null list with an empty one and keeps it. The getMx helpers each build a fresh list, either from
 * a fixed table, from a counting loop, or from an address or district response object. Nothing in
 * the class checks the values it carries.
 */
package org.galradex.mobile.module.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.model.api.MxDistrictModel;
import org.galradex.mobile.model.api.MxGetUserAddressResponse;

/**
 * Describes a field in the user registration form.
 */
public class RegistrationFormField {
    @SerializedName("name")
    private String name;

    @SerializedName("label")
    private String label;
    @SerializedName("toplabel")
    private String topLabel;
    @SerializedName("placeholder")
    private String placeholder;
    @SerializedName("instructions")
    private String instructions;

    /**
     * Gson maps the JSON key type onto the RegistrationFieldType enum; an unmatched or absent
     * value leaves this field null.
     */
    @SerializedName("type")
    private RegistrationFieldType fieldType;

    /**
     * A single option object from JSON, separate from the options list; null when the key is
     * absent.
     */
    @SerializedName("defaultOption")
    private RegistrationOption defaultOption;

    @SerializedName("defaultValue")
    private String defaultValue;

    /**
     * Null when the JSON has no restrictions object; when present, any unset limit reads as -1.
     */
    @SerializedName("restrictions")
    private RegistrationRestriction restriction;

    @SerializedName("errorMessages")
    private ErrorMessage errorMessage;

    @SerializedName("options")
    private List<RegistrationOption> options;

    /**
     * Primitive, so an absent required key reads as false.
     */
    @SerializedName("required")
    private boolean required;

    @SerializedName("agreement")
    private RegistrationAgreement agreement;

    public boolean isRequired() {
        return required;
    }

    public String getName() {
        return name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public RegistrationOption getDefaultOption() {
        return defaultOption;
    }

    public RegistrationRestriction getRestriction() {
        return restriction;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getInstructions() {
        return instructions;
    }

    public RegistrationFieldType getFieldType() {
        return fieldType;
    }

    public String getLabel() {
        return label;
    }

    public String getTopLabel() {
        return topLabel;
    }

    /**
     * Never returns null: a missing list is replaced once by an empty ArrayList stored in the
     * field, so later calls return that same list and changes made through it persist.
     */
    public List<RegistrationOption> getOptions() {
        if (options == null)
            options = new ArrayList<RegistrationOption>();

        return options;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public RegistrationAgreement getAgreement() {
        return agreement;
    }

    /**
     * Builds eleven options, because i runs from 0 to 10 inclusive: names EDX_0 to EDX_10 with
     * values edx_val0 to edx_val10, in a new list on each call.
     */
    public List<RegistrationOption> getMxOptions() {
        List<RegistrationOption> options = new ArrayList<RegistrationOption>();
        RegistrationOption option1 = new RegistrationOption();
        for (int i = 0; i <= 10; i++) {
            option1 = new RegistrationOption();
            option1.setName("EDX_" + i);
            option1.setValue("edx_val" + i);

            options.add(option1);
        }
        return options;

    }

    public List<RegistrationOption> getMxOptionsForBlock(MxGetUserAddressResponse mxGetUserAddressResponse) {
        List<RegistrationOption> options = new ArrayList<RegistrationOption>();
        // Returns an empty list unless both the block and district lists are present and
        // non-empty, even though only blocks are read below; for example, three blocks with an
        // empty district list still yield no options.
        if (mxGetUserAddressResponse == null || mxGetUserAddressResponse.getBlock() == null ||
                mxGetUserAddressResponse.getDistrict() == null || mxGetUserAddressResponse.getBlock().isEmpty() || mxGetUserAddressResponse.getDistrict().isEmpty()) {
            return options;
        } else {
            RegistrationOption option1 = new RegistrationOption();
            int blockSize = mxGetUserAddressResponse.getBlock().size();
            for (int i = 0; i <= blockSize - 1; i++) {
                option1 = new RegistrationOption();
                // Name and value both come from the element's toString, so each option's name and
                // value are the same string.
                option1.setName(mxGetUserAddressResponse.getBlock().get(i).toString());
                option1.setValue(mxGetUserAddressResponse.getBlock().get(i).toString());
                options.add(option1);
            }
            return options;
        }
    }

    public List<RegistrationOption> getMxOptionsForDistrict(MxDistrictModel districtObj) {
        List<RegistrationOption> options = new ArrayList<RegistrationOption>();
        // An absent object or a missing or empty DistrictList gives an empty list, never null.
        if (districtObj == null || districtObj.DistrictList == null || districtObj.DistrictList.size()==0) {
            return options;
        } else {
            RegistrationOption option = new RegistrationOption();
            int blockSize = districtObj.DistrictList.size();
            for (int i = 0; i <= blockSize - 1; i++) {
                option = new RegistrationOption();
                // Unlike blocks, district entries supply a separate display name and value.
                option.setName(districtObj.DistrictList.get(i).District_name);
                option.setValue(districtObj.DistrictList.get(i).District_value);
                options.add(option);
            }
            return options;
        }
    }

    /**
     * Chooses between two fixed tables: true gives ten options starting with Junior Basic Teacher,
     * false gives nine starting with Government School Teacher, and both end with Other. Values
     * equal the codes RegistrationHelper.getActualString returns for the same labels, except
     * Other, whose value here is Other while getActualString gives o.
     */
    public List<RegistrationOption> getMxOptionsTitle(boolean mbCategory) {
        List<RegistrationOption> options = new ArrayList<RegistrationOption>();
        RegistrationOption option1 = new RegistrationOption();
        if (mbCategory) {
            option1 = new RegistrationOption();
            option1.setName("Junior Basic Teacher");
            option1.setValue("jbt");
            options.add(option1);

            option1 = new RegistrationOption();
            option1.setName("Trained Graduate Teacher");
            option1.setValue("tgt");
            options.add(option1);

            option1 = new RegistrationOption();
            option1.setName("Head Teacher");
            option1.setValue("ht");
            options.add(option1);

            option1 = new RegistrationOption();
            option1.setName("BRC");
            option1.setValue("brc");
            options.add(option1);

            option1 = new RegistrationOption();
            option1.setName("DIET Principal");
            option1.setValue("diet_p");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("DIET Faculty");
            option1.setValue("diet_f");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Teacher Trainee");
            option1.setValue("teacher_trainee");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Private School Teacher");
            option1.setValue("private_school_teacher");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Principal");
            option1.setValue("principal");
            options.add(option1);

            option1 = new RegistrationOption();
            option1.setName("Other");
            option1.setValue("Other");
            options.add(option1);


        } else {
            option1 = new RegistrationOption();
            option1.setName("Government School Teacher");
            option1.setValue("government_school_teacher");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Private School Teacher");
            option1.setValue("private_school_teacher");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Principal");
            option1.setValue("principal");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Teacher Trainee");
            option1.setValue("teacher_trainee");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Teacher Trainer");
            option1.setValue("teacher_trainer");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("CAC");
            option1.setValue("cac");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("CRC");
            option1.setValue("crc");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("BRC");
            option1.setValue("brc");
            options.add(option1);


            option1 = new RegistrationOption();
            option1.setName("Other");
            option1.setValue("Other");
            options.add(option1);
        }
        return options;

    }

}
