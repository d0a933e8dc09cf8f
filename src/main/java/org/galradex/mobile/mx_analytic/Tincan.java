/*
 * Mutable data holder with three public String fields, each null until assigned.
 */
package org.galradex.mobile.mx_analytic;

public class Tincan {

    public String course_id;

    public String analytic_id;

    public String metadata;
}
