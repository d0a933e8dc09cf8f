/*
 * Lets a user set a new password after a mobile-number OTP step. newIntent stores the mobile
 * number and OTP transaction id, and onCreate restores them from the intent and builds the form
 * from the service manager's field description. The button checks connectivity and then calls
 * resetPassword, which validates the field views and requires new_password and cnfrm_new_password
 * to match. It then sends the new password with both stored ids through
 * MxResetForgotedPasswordTask. On success it shows a toast, calls the router's
 * getSignInSignUpActivity(1) and finishes; on a failed result or an exception it hides the
 * progress and shows an error dialog.
 */
package org.galradex.mobile.mx_views;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.Mx_Helper.MxHelper;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.ResetForgotedPasswordResponse;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.ResetForgotedPasswordDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxResetForgotedPasswordTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

public class ResetForgotedPasswordActivity extends BaseFragmentActivity implements SocialLoginDelegate.MobileLoginCallback
{
    private ViewGroup forgotPasswordBtn;
    private View progress;
    /**
     * Filled by setUpForgotPasswordForm in the order of the description's fields, and walked in
     * that same order by resetPassword; the password match depends on new_password coming before
     * cnfrm_new_password in this list.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private RegistrationHelper rHelper = new RegistrationHelper();
    private MxHelper mxhelper = new MxHelper();
    private TextView message_board_description_tv;
    /**
     * Set only when the confirmation matches the entered password, and kept across clicks, so it
     * holds the last matched value until another match replaces it.
     */
    private String newPass;
    private TextView forgotPassword_tv;
    private LinearLayout requiredFieldsLayout_forgotPassword;
    /**
     * Shared by every instance, written by newIntent and restored from the intent in onCreate.
     * resetPassword sends whatever values were stored last.
     */
    private static String user_Mobile_Number, user_otp_transation_id;


    /**
     * sentList must hold at least two entries: index 0 is the mobile number and index 1 the OTP
     * transaction id. A shorter list throws IndexOutOfBoundsException. The returned intent carries
     * both values as extras, so onCreate can restore the static fields.
     */
    public static Intent newIntent(ArrayList<String> sentList) {
        user_Mobile_Number = sentList.get(0);
        user_otp_transation_id = sentList.get(1);

        return IntentFactory.newIntentForComponent(ResetForgotedPasswordActivity.class)
                .putExtra("mobile_number", user_Mobile_Number)
                .putExtra("transaction_id", user_otp_transation_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_forgoted_password_activity);
        // Without the extra, the static fields keep whatever newIntent last stored in this
        // process.
        if (getIntent().hasExtra("mobile_number")) {
            user_Mobile_Number = getIntent().getStringExtra("mobile_number");
            user_otp_transation_id = getIntent().getStringExtra("transaction_id");
        }

        forgotPasswordBtn = findViewById(R.id.forgot_password_button_layout);
        forgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before any validation, so an offline click shows only
                // the connectivity dialog and leaves the fields unchecked.
                if (!NetworkUtil.isConnected(ResetForgotedPasswordActivity.this)) {
                    showErrorDialog(
                            getString(R.string.no_connectivity),
                            getString(R.string.network_not_connected)
                    );
                }
                else {
                    resetPassword();
                }
            }
        });

        forgotPassword_tv =findViewById(R.id.mx_forgot_password_tv);
        requiredFieldsLayout_forgotPassword = (LinearLayout) findViewById(R.id.required_fields_layout_forgot_password);
        progress = findViewById(R.id.progress_indicator);

        message_board_description_tv =  findViewById(R.id.register_simplified_message_board_msg_description_tv_rfp_id);
        message_board_description_tv.setTypeface(null, Typeface.ITALIC);

        // The form must be built before tryToSetUIInteraction below, since that call receives
        // mFieldViews and is handed an empty list otherwise.
        setUpForgotPasswordForm();
        rHelper.hideSoftKeypad(ResetForgotedPasswordActivity.this);
        rHelper.tryToSetUIInteraction(true, this, forgotPasswordBtn, mFieldViews);
    }


    private void resetPassword()
    {
        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollview__reset_forgot_password);
        Bundle values = new Bundle();
        // Starts as "", so a confirmation field met before new_password is compared with "" and
        // any non-empty confirmation counts as a mismatch.
        String enteredPass = "";
        boolean hasInputError = false;


        for (IRegistrationFieldView view : mFieldViews)
        {
            // fields with a top label are skipped
             if (view.getField().getTopLabel() != null && !view.getField().getTopLabel().equals(""))
                 continue;

            // An invalid field counts as an input error whatever its name; a valid field without a
            // value is passed over, so newPass is not touched when both password fields are empty.
            if (view.isValidInput()) {
                if(view.hasValue()){
                    if(view.getField().getName().equals("new_password") || view.getField().getName().equals("cnfrm_new_password") )

                    {
                        if( view.getField().getName().equals("new_password") ) {
                            enteredPass = view.getCurrentValue().getAsString();
                        }

                        else{
                            // the new password is only taken once the confirmation matches it
                            if( enteredPass.equals(view.getCurrentValue().getAsString()) )
                                newPass = enteredPass;
                            else{
                                mxhelper.createToast(ResetForgotedPasswordActivity.this, "New Password and Confirm New Password are not same.");
                                // Only the first error scrolls the form, so later errors in the
                                // same pass do not move the view away from the topmost problem.
                                if(hasInputError == false)
                                    scrollToView( scrollview, view.getView() );
                                hasInputError = true;
                            }
                        }
                    }
                }
            }
            else {
                if(hasInputError == false)
                    scrollToView( scrollview, view.getView() );
                hasInputError = true;
            }
        }

        // Nothing is sent when any field failed; the mismatch toast has already been shown at this
        // point.
        if(hasInputError)
            return;

        // If neither password field had a value in this pass, newPass keeps its previous value,
        // which is null on the first attempt.
        values.putString("new_password", newPass);
        values.putString("mobile_number", user_Mobile_Number);
        values.putString("transaction_id", user_otp_transation_id);
        // Progress is shown before the task starts; each of the task's outcome paths below calls
        // hideProgress with the same views.
        rHelper.showProgress(progress, this, forgotPasswordBtn, mFieldViews);


        new MxResetForgotedPasswordTask(getApplicationContext(),values) {
            @Override
            protected void onSuccess(@NonNull ResetForgotedPasswordResponse result) throws Exception{
                super.onSuccess(result);
                // A response whose success() is false is treated like an exception and gets the
                // same dialog.
                if(result.success()){
                    rHelper.hideProgress(progress, ResetForgotedPasswordActivity.this, forgotPasswordBtn, mFieldViews);
                    Toast.makeText(ResetForgotedPasswordActivity.this, "Password successfully updated.", Toast.LENGTH_LONG).show();
                    // The router call comes before finish() so that this screen is closed only
                    // after the sign-in screen has been requested.
                    environment.getRouter().getSignInSignUpActivity(1);
                    finish();
                }
                else {
                    rHelper.hideProgress(progress, ResetForgotedPasswordActivity.this, forgotPasswordBtn, mFieldViews);
                    showErrorDialog("Reset password failure" , "Please try again later.");
                }

            }

            @Override
            protected void onException(Exception ex) {
                rHelper.hideProgress(progress,ResetForgotedPasswordActivity.this, forgotPasswordBtn,mFieldViews);
                showErrorDialog("Reset password failure" , "Please try again later.");
            }
        }.execute();
    }


    /* *
     * Retrieve the forgot password form fields and draw according
     */
    private void setUpForgotPasswordForm() {
        // Any exception thrown while loading or inflating is caught and ignored, leaving
        // mFieldViews with whatever was added before it and the layout possibly empty.
        try {
            ResetForgotedPasswordDescription ForgotPasswordDescription =
                    environment.getServiceManager().getResetForgotedPasswordDescription();

            LayoutInflater inflater = LayoutInflater.from(ResetForgotedPasswordActivity.this);

            List<RegistrationFormField> agreements = new ArrayList<>();

            for (final RegistrationFormField field : ForgotPasswordDescription.getFields()) {
                // Checkbox fields that carry an agreement go into agreements and do not get a
                // field view.
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) && field.getAgreement() != null) {
                    agreements.add(field);
                }
                else {
                    final IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);
                    if (fieldView != null) {
                        mFieldViews.add(fieldView);
                    }
                }
            }

            // Only required fields are placed in the layout; non-required views stay in
            // mFieldViews, so resetPassword still validates them even though they are not shown.
            for (final IRegistrationFieldView view : mFieldViews) {
                if (view.getField().isRequired()) {
                    requiredFieldsLayout_forgotPassword.addView(view.getView());
                }
            }

            requiredFieldsLayout_forgotPassword.requestLayout();
            rHelper.tryToSetUIInteraction(true, this, forgotPasswordBtn, mFieldViews);
        } catch (Exception e) {

        }
    }


    /**
     * Focuses the view and, when no part of it lies within the scroll view's hit rectangle, posts
     * a smooth scroll to the view's top. Posting to the main-thread handler lets the scroll run
     * after the pending focus and layout work.
     */
    private static void scrollToView(final ScrollView scrollView, final View view) {
        view.requestFocus();
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (!view.getLocalVisibleRect(scrollBounds)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }



    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {
    }

    @Override
    public void onUserLoginSuccess(ProfileModel user) {
    }

    @Override
    public void onUserLoginFailure(Exception ex, String accessToken, String backend) {
        // Re-enables the form after a failed login; the result of fromString below is discarded.
        rHelper.tryToSetUIInteraction(true, this, forgotPasswordBtn, mFieldViews);
        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
    }

    @Override
    public void showErrorDialog(@Nullable String title, @NonNull String error) {
        // Uses the activity's support fragment manager to host the dialog.
        AlertDialogFragment.showDialog(getSupportFragmentManager(), title, error);
    }

}
