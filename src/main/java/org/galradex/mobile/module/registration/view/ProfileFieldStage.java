/*
 * Routes a field's typed text or chosen value to the matching LoginPrefs setter, chosen by the
 * field's name. The profile form and the district and block views then read the value back from
 * there. A field name with no case here writes nothing.
 */
package org.galradex.mobile.module.registration.view;

import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.BrowserUtil;

/**
 * Keeps the value a user picks in a profile field in LoginPrefs, where the profile form
 * (Fill_User_Profile_Form_Activity) and the dependent select fields read it back.
 */
final class ProfileFieldStage {

    /**
     * The constructor is private, so the class is used only through the static stage method.
     */
    private ProfileFieldStage() {
    }

    static void stage(String fieldName, String value) {
        LoginPrefs prefs = BrowserUtil.loginPrefs;
        // When BrowserUtil.loginPrefs is null, the value is dropped instead of causing an
        // exception.
        if (prefs == null) {
            return;
        }
        // A switch on a null String throws NullPointerException. An unmatched name falls through
        // and changes nothing.
        switch (fieldName) {
            case "name":
                prefs.setMxProfileUpdatePageNameFieldInfo(value);
                break;
            case "gender":
                prefs.setMxProfileUpdatePageGenderFieldInfo(value);
                break;
            case "title":
                prefs.setMxProfileUpdatePageTitleFieldInfo(value);
                break;
            case "classes_taught":
                prefs.setMxProfileUpdatePageClassesTaughtFieldInfo(value);
                break;
            case "state":
                prefs.setMxProfileUpdatePageStateFieldInfo(value);
                break;
            case "district":
                prefs.setMxProfileUpdatePageDistrictFieldInfo(value);
                break;
            case "block":
                prefs.setMxProfileUpdatePageBlockFieldInfo(value);
                break;
            case "pmis_code":
                prefs.setMxProfileUpdatePagePMISCodeFieldInfo(value);
                break;
        }
    }
}
