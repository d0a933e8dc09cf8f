/*
 * Shows a profile form whose fields come from the registration description held by the service
 * manager, and sends the chosen values as a profile update. The static fields set by newIntent
 * pick the mode: formType decides the toolbar, back behaviour and which submit branch runs, and
 * formFieldType decides the title and, through isRender, which fields are shown and sent. On
 * submit, updateMyProfile takes most values from the page values staged in BrowserUtil.loginPrefs,
 * with the cached profile as a fallback in some modes, and writes each sent value back into its
 * field view. It then runs MxUpdateMyProfileTask, which on success replaces the cached profile,
 * clears the staged values and closes the screen.
 */
package org.galradex.mobile.mx_views;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.Mx_Helper.FormAction;
import org.galradex.mobile.Mx_Helper.FormType;
import org.galradex.mobile.Mx_Helper.ProfileUpdateFormFieldType;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.model.api.Mx_UpdateMyProfileResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.UserRegistrationDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxUpdateMyProfileTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.NetworkUtil;

/**
 * Only onUserLoginFailure of the login callback does anything here; the two success callbacks are
 * empty.
 */
public class Fill_User_Profile_Form_Activity extends BaseFragmentActivity
        implements SocialLoginDelegate.MobileLoginCallback {

    /**
     * Holds every field view the factory built, whether or not it was added to a layout. The
     * submit loop walks this whole list and filters again with isRender, and RegistrationHelper
     * gets it to enable or disable all fields at once.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    /**
     * Container for views of fields marked required; optionalFieldsLayout takes all the others.
     */
    private LinearLayout requiredFieldsLayout_Submit;
    private LinearLayout optionalFieldsLayout;
    private ViewGroup submitBtn;
    private TextView submit_tv;
    /**
     * Shown and hidden only through rHelper.showProgress and hideProgress, together with the
     * submit button and field views.
     */
    private View progress;
    private static boolean mIsStateHP = false;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private ScrollView scrollView;
    /**
     * Static, so it keeps the value from the last newIntent call and is shared by every instance.
     * When it is null, none of the UPDATE or EDIT branches match, so onCreate keeps the default
     * title and submit uses the last, fallback branch.
     */
    public static FormType formType = null;
    /**
     * Null means isRender lets every field through. onCreate switches on it when formType is EDIT,
     * so it must be non-null in that mode.
     */
    public static ProfileUpdateFormFieldType formFieldType = null;


    /**
     * The intent carries no extras, because the three arguments go into static fields. The
     * activity therefore sees whatever the most recent newIntent call stored when onCreate runs.
     */
    public static Intent newIntent(FormType formTypeParam, ProfileUpdateFormFieldType formFieldTypeParam, boolean isStateHP) {
        mIsStateHP = isStateHP;
        formType = formTypeParam;
        formFieldType = formFieldTypeParam;
        Intent i = IntentFactory.newIntentForComponent(Fill_User_Profile_Form_Activity.class);
        return i;
    }

    /**
     * Views must be looked up before setupUserRegisterFullInfoForm runs, because that method adds
     * field views to both layouts. Interaction is turned on only after the form has been built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill_user_profile_form_activity);

        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (ScrollView) findViewById(R.id.scrollview_register);
        // The update form gets a transparent navigation icon, and the click handler below ignores
        // taps on it, so the user can leave this form only by submitting.
        if (formType == FormType.UPDATE) {
            mToolBar.setNavigationIcon(R.drawable.transparent_drawable);
        }
        setSupportActionBar(mToolBar);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formType == FormType.UPDATE) {
                    // navigation is ignored on the update form
                } else {
                    // Clearing the staged page values before leaving means the next form starts
                    // again from the cached profile and not from half-finished edits.
                    BrowserUtil.loginPrefs.removeMxProfilePageCache();
                    finish();
                }

            }
        });
        // Only UPDATE and EDIT get their own titles. In EDIT mode, the State, District, Block and
        // All field types match no case here and keep the layout's default title.
        if (formType == FormType.UPDATE) {
            setTitle("Additional information");
        } else if (formType == FormType.EDIT) {
            switch (formFieldType) {
                case Name:
                    setTitle("Change name");
                    break;
                case Gender:
                    setTitle("Change gender");
                    break;
                case Profession:
                    setTitle("Change profession");
                    break;
                case ClassesTaught:
                    setTitle("Choose classes you taught");
                    break;
                case EditLocation:
                    setTitle("Edit Location");
                    break;
                case PMISCode:
                    setTitle("Edit PMISCode");
                    break;
            }
        }
        submitBtn = (ViewGroup) findViewById(R.id.submit_button_layout);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateMyProfile();
            }
        });
        progress = findViewById(R.id.progress_indicator);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        requiredFieldsLayout_Submit = (LinearLayout) findViewById(R.id.required_FieldsLayout_submit);
        optionalFieldsLayout = (LinearLayout) findViewById(R.id.mx_optional_fields_layout);
        // Needs requiredFieldsLayout_Submit and optionalFieldsLayout to be assigned already,
        // because field views are added to them.
        setupUserRegisterFullInfoForm();
        rHelper.hideSoftKeypad(this);
        rHelper.tryToSetUIInteraction(true, this, submitBtn, mFieldViews);

    }

    //  setup the registration form details, setup registration description from service manager
    public void setupUserRegisterFullInfoForm() {
        try {
            UserRegistrationDescription userRegistrationDescription = environment.getServiceManager().getUserRegistrationDescription();
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            List<RegistrationFormField> checkboxFields = new ArrayList<>();        // field(s) as checkbox(es)
            for (RegistrationFormField field : userRegistrationDescription.getFields()) {


                // A checkbox field that has an agreement is kept apart in checkboxFields and gets
                // no view from this method, so it never enters mFieldViews or the submit loop.
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) && field.getAgreement() != null) {
                    checkboxFields.add(field);
                } else {
                    IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(mLayoutInflater, field);
                    // The factory can return null for a field it has no view for; such a field is
                    // left out everywhere.
                    if (fieldView != null) {
                        // Added before the isRender check. For example, with formFieldType Gender
                        // the name view is still stored here but never shown, and on submit
                        // isRender drops it again.
                        mFieldViews.add(fieldView);
                        if (isRender(fieldView, FormAction.Populate)) (field.isRequired() ? requiredFieldsLayout_Submit : optionalFieldsLayout).addView(fieldView.getView());
                    }
                }

            }
            // Asks both containers to measure and lay out again after their children changed.
            requiredFieldsLayout_Submit.requestLayout();
            optionalFieldsLayout.requestLayout();
            rHelper.tryToSetUIInteraction(true, this, submitBtn, mFieldViews);
        } catch (Exception e) {

        }
    }


    /**
     * Reads values from the staged page values or the cached profile, not from what the user typed
     * into the views, and sets each sent value back into its view. When a value is missing, the
     * view is cleared and validated: if the empty input is valid, the field is skipped and not
     * sent; if not, it counts as invalid and the first such view is scrolled to. Any invalid field
     * stops the request; otherwise, with a network connection, the task is run.
     */
    private void updateMyProfile() {
        // set once an invalid field is found; only the first one is scrolled to
        boolean hasInvalidField = false;
        // Request parameters keyed by field name; a field that hits continue before a putString is
        // simply left out of the request.
        final Bundle fieldParams = new Bundle();

        for (IRegistrationFieldView fieldView : mFieldViews) {

            // Fields with a non-empty top label are never sent. An unlabelled field goes on only
            // if isRender lets it through for the current formFieldType.
            if (fieldView.getField().getTopLabel() == null || fieldView.getField().getTopLabel().isEmpty()) {
                if (!isRender(fieldView, FormAction.Submit)) {
                    continue;
                }
            } else {
                continue;
            }

            // Location edit (and the location fields of any other edit form): when none of the
            // staged state, district or block values exists, the cached profile supplies them. The
            // request then carries only the non-empty ones, and nothing on this path can mark a
            // field invalid.
            String fieldName = fieldView.getField().getName();
            // Taken for every field in EditLocation mode, though isRender lets only state,
            // district and block get this far there. It is also taken for those three names on any
            // EDIT form.
            if (formFieldType == ProfileUpdateFormFieldType.EditLocation || (formType == FormType.EDIT
                    && (fieldName.equals("state") || fieldName.equals("district") || fieldName.equals("block")))) {
                // Fallback used only when none of the three location values is staged. For
                // example, with a cached profile state of "X" and an empty district, state is sent
                // after getActualString, and district is skipped with no error.
                if (BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo() == null
                        && BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo() == null
                        && BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo() == null) {


                    // With no cached profile, the whole submit ends here: nothing is sent and no
                    // error is shown.
                    if (BrowserUtil.loginPrefs == null || BrowserUtil.loginPrefs.getCurrentUserProfile() == null) {
                        return;
                    }
                    if (fieldView.getField().getName().equals("state")) {
                        if (BrowserUtil.loginPrefs.getCurrentUserProfile().state != null &&
                                !BrowserUtil.loginPrefs.getCurrentUserProfile().state.isEmpty()) {
                            fieldParams.putString("state", rHelper.getActualString(BrowserUtil.loginPrefs.getCurrentUserProfile().state));
                            continue;
                        }

                    } else if (fieldView.getField().getName().equals("district")) {
                        if (BrowserUtil.loginPrefs.getCurrentUserProfile().district != null &&
                                !BrowserUtil.loginPrefs.getCurrentUserProfile().district.isEmpty()) {
                            fieldParams.putString("district", BrowserUtil.loginPrefs.getCurrentUserProfile().district);
                            continue;
                        }
                    } else if (fieldView.getField().getName().equals("block")) {
                        if (BrowserUtil.loginPrefs.getCurrentUserProfile().block != null &&
                                !BrowserUtil.loginPrefs.getCurrentUserProfile().block.isEmpty()) {
                            fieldParams.putString("block", BrowserUtil.loginPrefs.getCurrentUserProfile().block);
                            continue;
                        }
                    }
                    // Reached when the cached profile value is null or empty, or the name is not a
                    // location field; the field is neither sent nor validated.
                    continue;
                }

                // At least one location value is staged, so each field uses only its own staged
                // value. A field without one is cleared and validated, with no fallback to the
                // profile.
                if (fieldView.getField().getName().equals("state")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo() != null) {
                        fieldParams.putString("state", rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo()));
                        fieldView.setRawValue(rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo()));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        // Whether an empty input passes depends on the field view; passing means
                        // the field is left out of the request with no error.
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("district")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo() != null) {
                        fieldParams.putString("district", BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("block")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo() != null) {
                        fieldParams.putString("block", BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                }
            } else if (formType == FormType.UPDATE && formFieldType == ProfileUpdateFormFieldType.All) {

                if (fieldView.getField().getName().equals("state")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo() != null) {
                        fieldParams.putString("state", rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo()));
                        fieldView.setRawValue(rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageStateFieldInfo()));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("district")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo() != null) {
                        fieldParams.putString("district", BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageDistrictFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("block")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo() != null) {
                        fieldParams.putString("block", BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageBlockFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("classes_taught")) {
                    // The request gets the value after getActualString, while the view gets the
                    // staged value unchanged.
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo() != null) {
                        fieldParams.putString("classes_taught", rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo()));
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("name")) {
                    // Only here is an empty staged value treated as missing; for the other fields,
                    // only null counts as missing.
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo() != null &&
                            !BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo().isEmpty()) {
                        fieldParams.putString("name", BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("pmis_code")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo() != null) {
                        fieldParams.putString("pmis_code", BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo());
                        fieldView.setRawValue(BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo());
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                } else if (fieldView.getField().getName().equals("gender")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo() != null) {
                        fieldParams.putString("gender", rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo()));
                        fieldView.setRawValue(rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo()));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                } else if (fieldView.getField().getName().equals("title")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo() != null) {
                        fieldParams.putString("title", rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo()));
                        fieldView.setRawValue(rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo()));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                }

            } else {
                // Any other mode: a staged value wins, otherwise the cached profile value is used.
                // State, district and block of an edit form are sent from the location branch.
                if (fieldView.getField().getName().equals("name")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo() != null || (BrowserUtil.loginPrefs.getCurrentUserProfile() != null && BrowserUtil.loginPrefs.getCurrentUserProfile().name != null)) {
                        String name = "";
                        if (BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo() != null) {
                            name = BrowserUtil.loginPrefs.getMxProfileUpdatePageNameFieldInfo();
                        } else {
                            name = BrowserUtil.loginPrefs.getCurrentUserProfile().name;
                        }

                        fieldParams.putString("name", name);
                        fieldView.setRawValue(name);
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }

                } else if (fieldView.getField().getName().equals("gender")) {
                    // getActualString is applied once for the request and a second time to the
                    // same result for the view.
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo() != null || (BrowserUtil.loginPrefs.getCurrentUserProfile() != null && BrowserUtil.loginPrefs.getCurrentUserProfile().gender != null)) {
                        String gender = "";
                        if (BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo() != null) {
                            gender = rHelper.getActualString(BrowserUtil.loginPrefs.getMxProfileUpdatePageGenderFieldInfo());

                        } else {
                            gender = rHelper.getActualString(BrowserUtil.loginPrefs.getCurrentUserProfile().gender);
                        }
                        fieldParams.putString("gender", gender);
                        fieldView.setRawValue(rHelper.getActualString(gender));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                }
                // Starts a new chain and is not joined to the name/gender chain, but since the
                // names differ, each field still goes through at most one branch.
                if (fieldView.getField().getName().equals("title")) {
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo() != null || (BrowserUtil.loginPrefs.getCurrentUserProfile() != null && BrowserUtil.loginPrefs.getCurrentUserProfile().title != null)) {
                        String title = "";
                        if (BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo() != null) {
                            title = BrowserUtil.loginPrefs.getMxProfileUpdatePageTitleFieldInfo();
                        } else {
                            title = BrowserUtil.loginPrefs.getCurrentUserProfile().title;
                        }
                        String actualTitleToBeSent = "";
                        // The exact value "Other" is sent as the literal lowercase form; every
                        // other title goes through getActualString.
                        if (title.equals("Other")) {
                            actualTitleToBeSent = "other";
                        } else {
                            actualTitleToBeSent = rHelper.getActualString(title);
                        }
                        fieldParams.putString("title", actualTitleToBeSent);
                        fieldView.setRawValue(actualTitleToBeSent);
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                } else if (fieldView.getField().getName().equals("classes_taught")) {
                    // Sent as stored, while the view shows the value after getActualString.
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo() != null || (BrowserUtil.loginPrefs.getCurrentUserProfile() != null && BrowserUtil.loginPrefs.getCurrentUserProfile().classes_taught != null)) {
                        String class_taught = "";
                        if (BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo() != null) {
                            class_taught = BrowserUtil.loginPrefs.getMxProfileUpdatePageClassesTaughtFieldInfo();
                        } else {
                            class_taught = BrowserUtil.loginPrefs.getCurrentUserProfile().classes_taught;
                        }
                        fieldParams.putString("classes_taught", class_taught);
                        fieldView.setRawValue(rHelper.getActualString(class_taught));
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                } else if (fieldView.getField().getName().equals("pmis_code")) {
                    // Both the request and the view get the value unchanged.
                    if (BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo() != null || (BrowserUtil.loginPrefs.getCurrentUserProfile() != null && BrowserUtil.loginPrefs.getCurrentUserProfile().pmis_code != null)) {
                        String pmis_code = "";
                        if (BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo() != null) {
                            pmis_code = BrowserUtil.loginPrefs.getMxProfileUpdatePagePMISCodeFieldInfo();
                        } else {
                            pmis_code = BrowserUtil.loginPrefs.getCurrentUserProfile().pmis_code;
                        }
                        fieldParams.putString("pmis_code", pmis_code);
                        fieldView.setRawValue(pmis_code);
                    } else {
                        //  move focus to this view and display error
                        fieldView.setRawValue("");
                        if (fieldView.isValidInput()) {
                            continue;
                        }
                        if (!hasInvalidField) {
                            scrollToView(scrollView, fieldView.getView());
                        }
                        hasInvalidField = true;
                    }
                }
            }
        }

        // Nothing has been disabled yet at this point, so the form stays usable for corrections.
        if (hasInvalidField) {
            return;
        }
        // Checked before any UI change; without a connection, only an error dialog is shown and
        // the fields stay enabled.
        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
        } else {
            // show progress, set UI interaction flag and perform update-profile web-service call
            rHelper.showProgress(progress, this, submitBtn, mFieldViews);

            // The request is sent for the username stored in loginPrefs, with the parameters
            // collected above.
            new MxUpdateMyProfileTask(getApplicationContext(), fieldParams, BrowserUtil.loginPrefs.getUsername()) {
                @Override
                protected void onSuccess(Mx_UpdateMyProfileResponse mx_updateMyProfileResponse) throws Exception {
                    super.onSuccess(mx_updateMyProfileResponse);
                    // The cached profile is replaced by one built from the nine values in the
                    // response, so it shows what the server returned, not what was sent.
                    ProfileModel mProfileModel = new ProfileModel();
                    mProfileModel.name = mx_updateMyProfileResponse.getName();
                    mProfileModel.email = mx_updateMyProfileResponse.getEmail();
                    mProfileModel.gender = mx_updateMyProfileResponse.getGender();
                    mProfileModel.title = mx_updateMyProfileResponse.getTitle();
                    mProfileModel.classes_taught = mx_updateMyProfileResponse.getClasses_taught();
                    mProfileModel.state = mx_updateMyProfileResponse.getState();
                    mProfileModel.district = mx_updateMyProfileResponse.getDistrict();
                    mProfileModel.block = mx_updateMyProfileResponse.getBlock();
                    mProfileModel.pmis_code = mx_updateMyProfileResponse.getPMIS_code();
                    BrowserUtil.loginPrefs.setCurrentUserProfileInCache(mProfileModel);
                    // Staged values are cleared only after the new profile is cached, so later
                    // forms fall back to the updated profile.
                    BrowserUtil.loginPrefs.removeMxProfilePageCache();

                    // Progress is not hidden on success because the screen closes.
                    Fill_User_Profile_Form_Activity.this.finish();
                }

                @Override
                protected void onException(Exception exception) {
                    // Turns interaction back on so the user can resubmit; the staged page values
                    // are kept.
                    rHelper.hideProgress(progress, Fill_User_Profile_Form_Activity.this, submitBtn, mFieldViews);
                    Fill_User_Profile_Form_Activity.this.showErrorDialog(null, "Your action could not be completed");
                }
            }.execute();
        }
    }


    @Override
    public void onUserLoginSuccess(ProfileModel profile) {
    /* nothing to implement here */
    }

    /**
     * Shows the same fixed dialog whatever the exception, token or backend.
     */
    @Override
    public void onUserLoginFailure(Exception e, String accessToken, String backend) {
        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
        // do nothing about exception object, just display error dialog
        showErrorDialog("Profile updation error", "Your action could not be completed. Please try again later.");
    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {
    /* nothing to implement here */
    }

    /**
     * Focuses the view, then fills rect with the scroll view's hit rectangle, which
     * getLocalVisibleRect overwrites with the view's own visible part. A false result means the
     * view is fully off screen. The smooth scroll to the view's top is posted to the current
     * thread's looper, so it runs after the work already queued there, such as layout from the
     * focus change.
     */
    public static void scrollToView(final ScrollView scrollViewParent, final View view) {
        view.requestFocus();
        Rect rect = new Rect();
        scrollViewParent.getHitRect(rect);
        if (view.getLocalVisibleRect(rect) == false) {
            // Scroll to child.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    scrollViewParent.smoothScrollTo(0, view.getTop());
                }
            });

        }
    }

    /**
     * As with the toolbar navigation, the update form ignores back, and other modes clear the
     * staged page values before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (formType == FormType.UPDATE) {
            // back is ignored on the update form
        } else {
            BrowserUtil.loginPrefs.removeMxProfilePageCache();
            super.onBackPressed();
        }

    }

    /**
     * Maps formFieldType to the field names it allows. For example, EditLocation allows state,
     * district and block, and Profession allows only title. A null type, or one with no case such
     * as All, allows every field.
     */
    private boolean isRender(IRegistrationFieldView fieldView, FormAction formAction) {
        RegistrationHelper rHelper = new RegistrationHelper();
        String name = fieldView.getField().getName();
        // Checked before the switch, because switching on a null enum would throw.
        if (formFieldType == null) return true;
        switch (formFieldType) {
            case Name: return name.equals("name");
            case Gender: return name.equals("gender");
            case Profession: return name.equals("title");
            case ClassesTaught: return name.equals("classes_taught");
            case EditLocation: return name.equals("state") || name.equals("district") || name.equals("block");
            case State: return name.equals("state");
            case District: return name.equals("district");
            case Block: return name.equals("block");
            case PMISCode: return name.equals("pmis_code");
            default: return true;
        }
    }

    /**
     * Walks fixed child positions: the scroll view's first child, then that child's second child,
     * whose first and second children are hidden. It depends on the layout keeping this order and
     * these being LinearLayouts, or the casts fail.
     */
    public void hideISBNField() {
        LinearLayout mLinearLayout_MainLayout = (LinearLayout) scrollView.getChildAt(0);
        LinearLayout mLinearLayout_OptionalField = (LinearLayout) mLinearLayout_MainLayout.getChildAt(1);
        LinearLayout mLayoutHeading = (LinearLayout) mLinearLayout_OptionalField.getChildAt(0);
        LinearLayout mLayoutFieldForISBN = (LinearLayout) mLinearLayout_OptionalField.getChildAt(1);
        mLayoutHeading.setVisibility(View.GONE);
        mLayoutFieldForISBN.setVisibility(View.GONE);
    }

    /**
     * Uses the same child positions as hideISBNField and makes the same two views visible, so both
     * methods must change together if the layout does.
     */
    public void showISBNField() {
        LinearLayout mLinearLayout_MainLayout = (LinearLayout) scrollView.getChildAt(0);
        LinearLayout mLinearLayout_OptionalField = (LinearLayout) mLinearLayout_MainLayout.getChildAt(1);
        LinearLayout mLayoutHeading = (LinearLayout) mLinearLayout_OptionalField.getChildAt(0);
        LinearLayout mLayoutFieldForISBN = (LinearLayout) mLinearLayout_OptionalField.getChildAt(1);
        mLayoutHeading.setVisibility(View.VISIBLE);
        mLayoutFieldForISBN.setVisibility(View.VISIBLE);
    }


}
