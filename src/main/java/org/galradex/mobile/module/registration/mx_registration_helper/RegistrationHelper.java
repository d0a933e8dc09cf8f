/*
 * Stateless UI utilities for registration screens: fragment replacement, keyboard control,
 * progress display and locking of user input, plus a lookup from labels to codes. The progress
 * methods drive the lock methods: showing progress blocks window touches, disables the register
 * button and every form field, and hiding reverses each step, so the two calls must be paired or
 * the screen stays untouchable. Each lock path comes in a FragmentActivity form and a plain
 * Activity form with the same steps. getActualString uses none of the UI methods and turns display
 * labels into short codes.
 */
package org.galradex.mobile.module.registration.mx_registration_helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import java.util.List;

import org.galradex.mobile.module.registration.view.IRegistrationFieldView;

public class RegistrationHelper {



    /**
     * The transaction goes on the back stack with no name, so back navigation restores the
     * previous fragment in that container; commit schedules the change rather than running it at
     * once.
     */
    public void replaceFragment(int view, Fragment fragment, FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(view, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Only replaces the window's soft input mode with the hidden state; unlike hideSoftKeyBoard it
     * does not call InputMethodManager.
     */
    public void hideSoftKeypad(FragmentActivity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void showProgress(View progressContainer,FragmentActivity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields) {
        // Any exception, for instance from a null view, activity or list, is swallowed, so the
        // call never throws; if locking fails, the container is not shown.
        try {
            tryToSetUIInteraction(false,activity,btnRegister,formFields);
            progressContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
    public void hideProgress(View progressContainer,FragmentActivity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields) {
        // Exceptions are swallowed as in showProgress; a failure while unlocking leaves the
        // container visible.
        try {
            tryToSetUIInteraction(true,activity,btnRegister,formFields);
            progressContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Null-safe, unlike the container-based progress methods.
     */
    public void hideLoadingProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }



    /**
     * Disabling the ViewGroup does not disable its child views as well.
     */
    public void setButtonDisabled(ViewGroup btnRegister) {
        btnRegister.setEnabled(false);
    }

    public void setButtonEnabled(ViewGroup btnRegister) {
        btnRegister.setEnabled(true);
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the whole window from receiving touch events until unblockTouch
     * clears it.
     */
    public void blockTouch(FragmentActivity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void unblockTouch(FragmentActivity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Both branches set the window flag and the button first, then give every field the same
     * state; a null list throws when iterated, and an empty list skips that step. Always returns
     * true.
     */
    public boolean tryToSetUIInteraction(boolean isEnabled,FragmentActivity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields){
        if (isEnabled) {
            unblockTouch(activity);
            setButtonEnabled(btnRegister);
        } else {
            blockTouch(activity);
            setButtonDisabled(btnRegister);
        }
        for (IRegistrationFieldView view : formFields){
            view.setEnabled(isEnabled);
        }
        return true;
    }
    /**
     * Plain Activity counterpart of tryToSetUIInteraction, with the same steps, used by the
     * Activity progress methods.
     */
    public boolean tryToSetUIInteractionActivity(boolean isEnabled,Activity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields){
        if (isEnabled) {
            unblockTouchActivity(activity);
            setButtonEnabled(btnRegister);
        } else {
            blockTouchActivity(activity);
            setButtonDisabled(btnRegister);
        }
        for (IRegistrationFieldView view : formFields){
            view.setEnabled(isEnabled);
        }
        return true;
    }

    public void blockTouchActivity(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void unblockTouchActivity(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    public void showLoadingProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No try block here, so a null argument throws to the caller, unlike showProgress.
     */
    public void showProgressActivity(View progressContainer,Activity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields) {
        tryToSetUIInteractionActivity(false,activity,btnRegister,formFields);
        progressContainer.setVisibility(View.VISIBLE);
    }



    /**
     * Same unlock order as hideProgress, but exceptions reach the caller.
     */
    public void hideProgressActivity(View progressContainer,Activity activity,ViewGroup btnRegister,List<IRegistrationFieldView> formFields) {
        tryToSetUIInteractionActivity(true,activity,btnRegister,formFields);
        progressContainer.setVisibility(View.GONE);
    }


    public void hideSoftKeyBoard(FragmentActivity activity) {
        // Check if no view has focus:
        // Hide the soft keyboard.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view holds focus; with no focused view the call
        // does nothing.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public  void showSoftKeyBoard(FragmentActivity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and nothing happens when no view
        // is focused.
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Maps a display label to its code by exact, case-sensitive match: null or empty input gives
     * an empty string, and an unknown label gives a single space. Examples: Tamil Nadu gives TN,
     * Male gives m, and male gives a space.
     */
    public String getActualString(String passedString) {
        String returnString = new String();
        if (passedString == null || passedString.isEmpty()) {
            return "";
        }
        switch (passedString) {
            case "Male":
                returnString = "m";
                break;
            case "Female":
                returnString = "f";
                break;
            case "Other":
                returnString = "o";
                break;
            case "Government School Teacher":
                returnString = "government_school_teacher";
                break;
            case "Private School Teacher":
                returnString = "private_school_teacher";
                break;
            case "Principal":
                returnString = "principal";
                break;
            case "Teacher Trainee":
                returnString = "teacher_trainee";
                break;
            case "Teacher Trainer":
                returnString = "teacher_trainer";
                break;
            case "CAC":
                returnString = "cac";
                break;
            case "CRC":
                returnString = "crc";
                break;
            case "BRC":
                returnString = "brc";
                break;
            case "Junior Basic Teacher":
                returnString = "jbt";
                break;
            case "Trained Graduate Teacher":
                returnString = "tgt";
                break;
            case "Head Teacher":
                returnString = "ht";
                break;
            case "DIET Principal":
                returnString = "diet_p";
                break;
            case "DIET Faculty":
                returnString = "diet_f";
                break;

            // State names map to short uppercase codes; Chandigarh's code has four letters, the
            // others two.
            case "Andhra Pradesh":
                returnString = "AP";
                break;

            case "Arunachal Pradesh":
                returnString = "AR";
                break;

            case "Assam":
                returnString = "AS";
                break;

            case "Bihar":
                returnString = "BR";
                break;

            case "Chhattisgarh":
                returnString = "CG";
                break;

            case "Chandigarh":
                returnString = "CHGH";
                break;

            case "Dadra and Nagar Haveli":
                returnString = "DN";
                break;

            case "Daman and Diu":
                returnString = "DD";
                break;

            case "Delhi":
                returnString = "DL";
                break;

            case "Goa":
                returnString = "GA";
                break;

            case "Gujarat":
                returnString = "GJ";
                break;

            case "Haryana":
                returnString = "HR";
                break;

            case "Himachal Pradesh":
                returnString = "HP";
                break;

            case "Jammu and Kashmir":
                returnString = "JK";
                break;

            case "Jharkhand":
                returnString = "JH";
                break;

            case "Karnataka":
                returnString = "KA";
                break;

            case "Kerala":
                returnString = "KL";
                break;

            case "Madhya Pradesh":
                returnString = "MP";
                break;

            case "Maharashtra":
                returnString = "MH";
                break;

            case "Manipur":
                returnString = "MN";
                break;

            case "Meghalaya":
                returnString = "ML";
                break;

            case "Mizoram":
                returnString = "MZ";
                break;

            case "Nagaland":
                returnString = "NL";
                break;

            case "Orissa":
                returnString = "OR";
                break;

            case "Punjab":
                returnString = "PB";
                break;

            case "Pondicherry":
                returnString = "PY";
                break;

            case "Rajasthan":
                returnString = "RJ";
                break;

            case "Sikkim":
                returnString = "SK";
                break;

            case "Tamil Nadu":
                returnString = "TN";
                break;

            case "Tripura":
                returnString = "TR";
                break;

            case "Uttar Pradesh":
                returnString = "UP";
                break;
            case "Uttarakhand":
                returnString = "UK";
                break;
            case "West Bengal":
                returnString = "WB";
                break;
            // School levels map to lowercase codes, with Senior Secondary becoming
            // senior_secondary.
            case "Primary":
                returnString = "primary";
                break;

            case "Middle":
                returnString = "middle";
                break;
            case "Secondary":
                returnString = "secondary";
                break;
            case "Senior Secondary":
                returnString = "senior_secondary";
                break;

            // A space rather than an empty string, so an unknown label gives a different result
            // from null or empty input.
            default:
                returnString = " ";
        }

        return returnString;
    }
}
