/*
 * Lets a user enter a mobile number, checks that it belongs to a registered account, then sends
 * them on to OTP verification. The form is built from the service manager's verification
 * description. Checkbox fields that carry an agreement are kept apart; every other field becomes a
 * view in mFieldViews, and only the required ones are placed on screen. The button validates
 * mFieldViews, bundles their values, shows progress and runs the verification task. A non-empty
 * returned number opens the OTP screen and finishes this activity, while an empty number or an
 * exception shows an error dialog. mFieldViews is shared by form building, validation and the
 * enable/disable calls on rHelper.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.model.api.MobileNumberVerificationResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.MobileNumberVerificationDescription;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxMobileNumberVerificationTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.IntentFactory;

public class MobileNumberVerificationActivity extends BaseFragmentActivity implements SocialLoginDelegate.MobileLoginCallback {

    private TextView message_board_description_tv;
    private TextView mobileVerification_tv;
    private ViewGroup mobileVerificationBtn;
    private LinearLayout requiredFieldsLayout_mobileVerification;
    private String user_Mobile_Number = null;
    private View progress;
    /**
     * Filled once by setMobileNumberVerificationForm; it is later read for validation and passed
     * to every rHelper UI-state call.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList();
    private Context ctx;

    private RegistrationHelper rHelper = new RegistrationHelper();


    public static Intent newIntent() {
        return IntentFactory.newIntentForComponent(MobileNumberVerificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_number_verification_activity);

        mobileVerificationBtn = (ViewGroup) findViewById(R.id.mobile_number_verification_button_layout);
        mobileVerificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendOTPforMobileVerification();
            }
        });

        mobileVerification_tv = (TextView) findViewById(R.id.mx_mobile_number_verification_tv);
        requiredFieldsLayout_mobileVerification = (LinearLayout) findViewById(R.id.required_fields_layout_mobile_number_verification);
        message_board_description_tv = (TextView) findViewById(R.id.register_simplified_message_board_msg_description_tv_mv_id);
        message_board_description_tv.setTypeface(null, Typeface.ITALIC);
        progress = findViewById(R.id.progress_indicator);

        setMobileNumberVerificationForm();
        rHelper.hideSoftKeypad(MobileNumberVerificationActivity.this);
        rHelper.tryToSetUIInteraction(true, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
        ctx = this;
    }


    /**
     * Any exception while building is swallowed, leaving the form with whatever fields were added
     * before the failure.
     */
    private void setMobileNumberVerificationForm() {
        try {
            MobileNumberVerificationDescription mobileNumberVerificationDescription = environment.getServiceManager().getMobileNumberVerificationDescription();
            final LayoutInflater inflater = LayoutInflater.from(this);
            List<RegistrationFormField> agreementFields = new ArrayList<>();
            for (RegistrationFormField field : mobileNumberVerificationDescription.getFields()) {
                // Agreement checkboxes are collected here and do not get a view in mFieldViews.
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) && field.getAgreement() != null) {
                    // Holds agreement fields (AGREEMENT FIELDS).
                    agreementFields.add(field);
                } else {
                    // When the factory returns null for a field, that field is skipped.
                    IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);
                    // Holds visible fields (FIELDS)
                    if (fieldView != null) {
                        mFieldViews.add(fieldView);
                    }
                }
            }

            // Views for optional fields stay in mFieldViews, so the submit loop still checks them
            // even though they are never added to the layout.
            for (IRegistrationFieldView fieldView : mFieldViews) {
                if (fieldView.getField().isRequired()) {
                    requiredFieldsLayout_mobileVerification.addView(fieldView.getView());
                }

            }
            requiredFieldsLayout_mobileVerification.requestLayout();
            rHelper.tryToSetUIInteraction(true, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
        } catch (Exception ex) {

        }
    }

    private void SendOTPforMobileVerification() {

        final ScrollView scrollView = ((ScrollView) findViewById(R.id.scrollview_mobile_number_verification));
        final Bundle fields = new Bundle();
        boolean errorsFound = false;
        for (IRegistrationFieldView fieldView : mFieldViews) {

            // A field with a non-empty top label is skipped entirely: it is neither validated nor
            // sent.
            if (fieldView.getField().getTopLabel() != null && !"".equals(fieldView.getField().getTopLabel())) {
            } else {
                if (fieldView.isValidInput()) {
                    if (fieldView.hasValue()) {
                        // Only valid fields that hold a value are sent, keyed by the field's name.
                        fields.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());
                    }
                } else {

                    // Only the first invalid field is scrolled to, but the loop continues so every
                    // field is still checked.
                    if (errorsFound == false) {
                        scrollToView(scrollView, fieldView.getView());
                    }
                    errorsFound = true;
                }
            }

        }

        // No request is made while any field is invalid.
        if (errorsFound) {
            return;
        }

        // Shows the indicator and disables the form until a task callback calls hideProgress.
        rHelper.showProgress(progress, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
        //Check for Registered Mobile number

        MxMobileNumberVerificationTask mxMobileNumberVerificationTask = new MxMobileNumberVerificationTask(getApplicationContext(), fields) {

            @Override
            protected void onSuccess(MobileNumberVerificationResponse mobileNumberVerificationResponse) throws Exception {
                super.onSuccess(mobileNumberVerificationResponse);

                // A non-empty number means the account exists. It opens the OTP screen for that
                // number and finishes this activity, so back does not return here.
                if (!mobileNumberVerificationResponse.mobile_number().equals("") && mobileNumberVerificationResponse.mobile_number() != null) {
                    user_Mobile_Number = mobileNumberVerificationResponse.mobile_number();
                    rHelper.hideProgress(progress, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
                    environment.getRouter().showVerifyForgotedPasswordOTPActivity(MobileNumberVerificationActivity.this, user_Mobile_Number);
                    MobileNumberVerificationActivity.this.finish();

                } else {
                    rHelper.hideProgress(progress, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
                    showErrorDialog("User not exist", "User with this mobile number doesn't exist.");
                }
            }

            @Override
            protected void onException(Exception ex) {
                rHelper.hideProgress(progress, MobileNumberVerificationActivity.this, mobileVerificationBtn, mFieldViews);
                // Any failure is reported with the same message as an unknown number.
                showErrorDialog("User not exist", "User with this mobile number doesn't exist.");
            }
        };
        mxMobileNumberVerificationTask.execute();
    }

    @Override
    public void onUserLoginFailure(Exception ex, String accessToken, String backend) {
        // Re-enables the form after a failed login callback.
        rHelper.tryToSetUIInteraction(true, this, mobileVerificationBtn, mFieldViews);
        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
    }

    /**
     * getHitRect fills rect with the scroll view's bounds. getLocalVisibleRect then overwrites
     * rect and returns false when no part of the view is visible, and only in that case is a
     * scroll posted. The Handler posts to the current thread's looper, so the scroll runs after
     * the current click has been handled.
     */
    private static void scrollToView(final ScrollView scrollView, final View view) {
        view.requestFocus();

        Rect rect = new Rect();
        scrollView.getHitRect(rect);

        if (!view.getLocalVisibleRect(rect)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // getTop is measured from the view's parent, so it matches the scroll offset
                    // when the field sits directly in the scrolled content.
                    scrollView.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {

    }

    @Override
    public void onUserLoginSuccess(ProfileModel profileModel) {

    }
}
