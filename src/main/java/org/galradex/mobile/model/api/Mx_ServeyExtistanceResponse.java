/*
 * Response exposing a single survey URL string through surveyurl().
 */
package org.galradex.mobile.model.api;

public class Mx_ServeyExtistanceResponse {


    String  surveyurl;

    public String surveyurl() {
        return surveyurl;
    }
}
