/*
 * Collects a mobile number and password for a username change and requests an OTP for them. The
 * form is built from the service manager's send-OTP description as IRegistrationFieldView
 * instances kept in mFieldViews. The submit handler validates those views and turns them into
 * request parameters. UserResetSendOtpTask sends the parameters; if the response carries a
 * transaction id, the router opens the verify-OTP screen with the number, password and transaction
 * id and this activity finishes, otherwise an error dialog is shown. While the request runs,
 * rHelper disables the button and fields, and it re-enables them on every outcome.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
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
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.UserResetSendOtpResponse;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.module.user.UserResetSendOtpDescription;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.task.UserResetSendOtpTask;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

public class ReSetUserNameSendOTPActivity extends BaseFragmentActivity implements SocialLoginDelegate.MobileLoginCallback {

    private ViewGroup resetUsernameSendotpBtn;
    /**
     * Filled during submit from the fields named mobile_number and password, to be handed to the
     * verify screen.
     */
    private String user_New_Mobile_Number   = null;
    private String user_Password            = null;
    /**
     * Set only from a successful response and passed straight on to the verify screen.
     */
    private String user_otp_transation_id   = null;
    private Context ctx;
    private TextView sendotp_tv;
    private View progress;
    /**
     * Holds every field view created from the description, including optional ones that are never
     * added to the layout. Validation and enable/disable both cover the whole list.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private LinearLayout requiredFieldsLayout_resetUsernameSendOtp;
    private RegistrationHelper rHelper          = new RegistrationHelper();

    public static Intent newIntent() {
        return IntentFactory.newIntentForComponent(ReSetUserNameSendOTPActivity.class);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.reset_user_name_send_otp_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Change Username");

        resetUsernameSendotpBtn                     = (ViewGroup) findViewById(R.id.reset_username_sendotp_button_layout);
        // The button's container layout itself receives the clicks.
        resetUsernameSendotpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendOTPforUserVerification();
            }
        });

        sendotp_tv                                  = (TextView) findViewById(R.id.reset_username_sendotp_tv);
        requiredFieldsLayout_resetUsernameSendOtp   = (LinearLayout) findViewById(R.id.required_fields_layout_reset_username_sendotp);
        progress                                    = findViewById(R.id.progress_indicator);
        setResetUsernameSendOtpForm();

        rHelper.hideSoftKeypad(this);
        rHelper.tryToSetUIInteraction(true, this, resetUsernameSendotpBtn, mFieldViews);
        ctx = this;
    }


    private void setResetUsernameSendOtpForm() {
        try {
            // Any exception while building, including one from fetching the description, silently
            // ends form building and keeps whatever views were added up to then.
            UserResetSendOtpDescription userResetProfileDescription = environment.getServiceManager().getUserResetSendOtpDescription();
            LayoutInflater inflater = LayoutInflater.from(this);
            List<RegistrationFormField> extraForms = new ArrayList<>();

            for (RegistrationFormField field : userResetProfileDescription.getFields()) {

                // Checkbox fields carrying an agreement are set aside in extraForms and get no
                // field view. Every other field gets one, unless the factory returns null.
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) && field.getAgreement() != null) {
                    extraForms.add(field);
                } else {
                    final IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);
                    if (fieldView != null) {
                        mFieldViews.add(fieldView);
                    }
                }
            }

            // Only required fields are placed on screen, in the description's order.
            for (IRegistrationFieldView fieldView : mFieldViews) {
                if (fieldView.getField().isRequired()) {
                    requiredFieldsLayout_resetUsernameSendOtp.addView(fieldView.getView());
                }
            }
            requiredFieldsLayout_resetUsernameSendOtp.requestLayout();
            // Runs after the views exist so that they are included when the enabled state is set.
            rHelper.tryToSetUIInteraction(true, this, resetUsernameSendotpBtn, mFieldViews);
        } catch (Exception ex) {
        }
    }

    private void SendOTPforUserVerification() {
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview_reset_username_sendotp);
        final Bundle parameters = new Bundle();

        boolean hasInvalidFields = false;
        for (IRegistrationFieldView fieldView : mFieldViews) {

            // Only fields without a top label are read and validated; labelled fields are neither
            // checked nor sent.
            if ((fieldView.getField().getTopLabel() == null) || fieldView.getField().getTopLabel().equals("")) {
                // A valid but empty field is left out of the parameters. A valid, filled field is
                // stored under its field name, and the mobile number and password are also kept
                // for the next screen.
                if (fieldView.isValidInput()) {
                    if (fieldView.hasValue()) {
                        parameters.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());
                        if (fieldView.getField().getName().equals("mobile_number")) {
                            user_New_Mobile_Number = fieldView.getCurrentValue().getAsString();
                        }
                        if (fieldView.getField().getName().equals("password")) {
                            user_Password = fieldView.getCurrentValue().getAsString();
                        }
                    }
                } else {
                    // Only the first invalid field is scrolled to, but the loop keeps checking all
                    // the others.
                    if (!hasInvalidFields) {
                        scrollToView(scrollView, fieldView.getView());
                    }
                    hasInvalidFields = true;
                }
            }
        }
        // Any invalid field stops submission before the request is sent.
        if (hasInvalidFields) {
            return;
        }
        // Disables the button and fields and shows progress until one of the callbacks below hides
        // it again.
        rHelper.showProgress(progress, ReSetUserNameSendOTPActivity.this, resetUsernameSendotpBtn, mFieldViews);
        new UserResetSendOtpTask(getApplicationContext(), parameters) {
            @Override
            protected void onSuccess(UserResetSendOtpResponse userResetSendOtpResponse) throws Exception {
                super.onSuccess(userResetSendOtpResponse);
                // A null or empty transaction id is treated as a server failure.
                if (userResetSendOtpResponse.transaction_id() != null && !userResetSendOtpResponse.transaction_id().equals("")) {
                    user_otp_transation_id = userResetSendOtpResponse.transaction_id();
                    rHelper.hideProgress(progress, ReSetUserNameSendOTPActivity.this, resetUsernameSendotpBtn, mFieldViews);
                    environment.getRouter().showVerifyOTPAndResetUsernameActivity(ReSetUserNameSendOTPActivity.this, user_New_Mobile_Number, user_Password, user_otp_transation_id);
                    // Finishing removes this screen from the back stack, so going back from the
                    // verify screen does not return here.
                    ReSetUserNameSendOTPActivity.this.finish();
                } else {
                    rHelper.hideProgress(progress, ReSetUserNameSendOTPActivity.this, resetUsernameSendotpBtn, mFieldViews);
                    showErrorDialog("User Reset failure", "Please try again after sometime,Server not responding");
                }
            }

            @Override
            protected void onException(Exception ex) {
                rHelper.hideProgress(progress, ReSetUserNameSendOTPActivity.this, resetUsernameSendotpBtn, mFieldViews);
                String exception_data   = null;
                String message          = "Please try again after sometime,Server not responding";
                try {
                    // 409, 404 and 401 each get a specific message. A non-HTTP exception fails the
                    // cast, and the catch falls back to the generic message.
                    if (((HttpResponseStatusException) ex).getStatusCode() == 409) {
                        exception_data = "An account with this number already exists. Please try again";
                    } else if (((HttpResponseStatusException) ex).getStatusCode() == 404) {
                        exception_data = "Please enter a valid mobile number";
                    } else if (((HttpResponseStatusException) ex).getStatusCode() == 401) {
                        exception_data = "Invalid Password.Please enter valid password.";
                    } else {
                        exception_data = message;
                    }
                 } catch (Exception e) {
                            exception_data = message;
                 }
                showErrorDialog("User Reset failure", exception_data);
            }
        }.execute();
    }

    @Override
    public void onUserLoginFailure(Exception error, String accessToken, String backend) {
        // Re-enables the form after a failed social login.
        rHelper.tryToSetUIInteraction(true, this, resetUsernameSendotpBtn, mFieldViews);
        SocialFactory.SOCIAL_SOURCE_TYPE source = SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
    }

    @Override
    public void onUserLoginSuccess(ProfileModel user) {
    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {
    }

    @Override
    public void showErrorDialog(@Nullable String title, @NonNull String message) {
        AlertDialogFragment.showDialog(getSupportFragmentManager(), title, message);
    }

    /**
     * Focus is requested first. getLocalVisibleRect returns false when no part of the view is
     * visible, and only then is a smooth vertical scroll to the view's top posted to the current
     * thread's handler, so it runs after the current message has finished.
     */
    private static void scrollToView(final ScrollView scrollview, final View view) {
        view.requestFocus();
        Rect scrollBounds = new Rect();
        scrollview.getHitRect(scrollBounds);
        if (!view.getLocalVisibleRect(scrollBounds)) {
            new Handler().post(new Runnable() {
                public void run() {
                    scrollview.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }
}
