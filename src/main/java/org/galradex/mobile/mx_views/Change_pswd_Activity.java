/*
 * Shows a password-change form built from the service manager's reset-password description and
 * submits it through a reset task. On submit, the new-password field and its confirmation are
 * compared to each other. The other fields are validated and copied into a bundle, along with the
 * new password and the logged-in username. After the server accepts the change, the router resets
 * stored authentication and resetAuthTokens signs in again with the new password, then fetches
 * cookies and closes the screen.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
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
import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.exception.LoginErrorMessage;
import org.galradex.mobile.exception.LoginException;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.ResetPwdDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.mx_API_Engine.MxCookiesAPI;
import org.galradex.mobile.reset_Password.Reset_PwdTask;
import org.galradex.mobile.reset_Password.Reset_Pwd_response;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxSignMeInTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.images.ErrorUtils;

public class Change_pswd_Activity extends BaseFragmentActivity implements
        SocialLoginDelegate.MobileLoginCallback {
    private LinearLayout requiredFieldsLayout_resetPswd;
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private ViewGroup resetPswdBtn;
    private View progress;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private MxHelper mxhelper = new MxHelper();
    private TextView reset_pswd_tv;
    private String username;
    private Context ctx;
    /**
     * Set only when the confirmation matches; the reset task's success callback reads it to sign
     * in again, so resetPswd must have filled it first.
     */
    private String newPass;


    /**
     * Takes no extras; the form content comes entirely from the service description.
     */
    public static Intent newIntent() {
        return IntentFactory.newIntentForComponent(Change_pswd_Activity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pswd_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Change Password");
        resetPswdBtn = (ViewGroup) findViewById(R.id.change_pswd_button_layout);
        resetPswdBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!NetworkUtil.isConnected(Change_pswd_Activity.this)) {
                    showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
                } else {
                    resetPswd();
                }

            }
        });
        reset_pswd_tv = (TextView) findViewById(R.id.mx_change_pswd_tv);
        requiredFieldsLayout_resetPswd = (LinearLayout) findViewById(R.id.required_fields_layout_mx_change_pswd);
        progress = findViewById(R.id.progress_indicator);
        // Built after the views are looked up, because it adds field views to the layout and
        // enables the button.
        setUpResetPswdForm();
        rHelper.hideSoftKeypad(this);
        rHelper.tryToSetUIInteractionActivity(true, this, resetPswdBtn, mFieldViews);
        ctx = this;
    }

    /**
     * Focuses the view and, if none of it lies inside the scroll view's visible area, posts a
     * smooth scroll to the view's top on the calling thread's message queue.
     */
    public static void scrollToView(final ScrollView scrollView, final View view) {

        // View needs a focus
        view.requestFocus();
        Rect vr = new Rect();
        scrollView.getHitRect(vr);
        boolean result = view.getLocalVisibleRect(vr);
        // if result is false, view is not visible
        if (!result) {
            // Post a runnable to the current message queue:
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {

                    // Scroll the view:
                    scrollView.smoothScrollTo(0, view.getTop());

                }
            });
        }
    }

    private void setUpResetPswdForm() {
        // Any exception while reading the description or creating views stops the loop and leaves
        // the form with the fields added so far.
        try {
            ResetPwdDescription resetPswdDescription = environment.getServiceManager().getResetPswdDescription();
            LayoutInflater inflater = LayoutInflater.from(this);
            List<RegistrationFormField> fieldsHavingIntegratedAgreements = new ArrayList<>();

            for (RegistrationFormField resetPswdField : resetPswdDescription.getFields()) {
                //NOTE: CHECKBOX fields having definitions for agreements are collected separately
                //and not shown in this form
                if (resetPswdField.getFieldType().equals(RegistrationFieldType.CHECKBOX) && resetPswdField.getAgreement() != null) {
                    fieldsHavingIntegratedAgreements.add(resetPswdField);
                    continue;
                }

                IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, resetPswdField);
                if (fieldView != null) {
                    mFieldViews.add(fieldView);
                }
            }
            // Every created view stays in mFieldViews for submission, but only required ones are
            // added to the layout.
            for (IRegistrationFieldView fieldView : mFieldViews) {
                if (fieldView.getField().isRequired()) {
                    requiredFieldsLayout_resetPswd.addView(fieldView.getView());
                }
            }

            requiredFieldsLayout_resetPswd.requestLayout();
            rHelper.tryToSetUIInteractionActivity(true, this, resetPswdBtn, mFieldViews);
        } catch (Exception exp) {
            //TODO:log an error. The server sent form definition has issues or some bug in code
        }
    }


    /**
     * Validates the form, builds the reset bundle and starts the reset task. Any validation error
     * returns before the network call.
     */
    private void resetPswd() {
        String newpswd = "";
        final ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollview_resetpswd);
        Bundle resetData = new Bundle();
        boolean hasError = false;
        for (IRegistrationFieldView fieldView : mFieldViews) {
            if (fieldView.getField().getTopLabel() != null && !fieldView.getField().getTopLabel().isEmpty()) {
                continue;
            }
            // The two password fields skip isValidInput and are compared to each other instead.
            // This relies on new_password coming before cnfrm_new_password in the description;
            // otherwise newpswd is still empty at the comparison. Example: "abc1" then "abc1" sets
            // newPass, while "abc1" then "abc2" shows a toast and marks an error.
            if (fieldView.getField().getName().equals("new_password") || fieldView.getField().getName().equals("cnfrm_new_password")) {
                if (fieldView.getField().getName().equals("new_password")) {
                    newpswd = fieldView.getCurrentValue().getAsString();
                } else {
                    if (newpswd.equals(fieldView.getCurrentValue().getAsString())) {
                        newPass = newpswd;
                    } else {

                        mxhelper.createToast(ctx, "New Password and Confirm New Password are not same.");
                        if (!hasError) {
                            scrollToView(mScrollView, fieldView.getView());
                        }
                        hasError = true;
                    }
                }
            } else {
                if (fieldView.isValidInput()) {
                    if (fieldView.hasValue()) {
                        // Other fields are sent under their own names, and only when they hold a
                        // value.
                        resetData.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());
                    }
                } else {
                    if (!hasError) {
                        scrollToView(mScrollView, fieldView.getView());
                    }

                    hasError = true;
                }
            }
        }
        if (hasError) {
            return;
        }
        // The confirmed password and the logged-in username are added after the loop, so they
        // replace any field values stored under the same keys.
        resetData.putString("new_password", newPass);

        resetData.putString("username", BrowserUtil.loginPrefs.getUsername());
        username = BrowserUtil.loginPrefs.getUsername();
        // Connectivity is checked again just before the request; with no connection the error
        // dialog appears and progress is never shown.
        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
            return;
        }
        rHelper.showProgressActivity(progress, this, resetPswdBtn, mFieldViews);
        new Reset_PwdTask(this, resetData

        ) {
            @Override
            public void onSuccess(@NonNull Reset_Pwd_response result) {


                // The router resets stored authentication first, then the user is signed in again
                // with the same username and the new password.
                BrowserUtil.environment.getRouter().ResetAuthForChangePassword(ctx, BrowserUtil.environment.getSegment(),
                        BrowserUtil.environment.getNotificationDelegate());
                resetAuthTokens(username, newPass);
            }
            @Override
            public void onException(Exception e) {
                mxhelper.createToast(ctx, "Unable to update.");
                rHelper.hideProgressActivity(progress, Change_pswd_Activity.this, resetPswdBtn, mFieldViews);

            }
        }.execute();
    }

    /**
     * Signs in with the given credentials. On success it reports the profile, starts a cookie
     * request, shows a confirmation and closes the screen.
     */
    private void resetAuthTokens(String username, String password) {
        MxSignMeInTask loginCall = new MxSignMeInTask(this, username, password) {
            @Override
            public void onSuccess(@NonNull AuthResponse authResponse) {
                onUserLoginSuccess(authResponse.profile);
                new MxCookiesAPI().execute();
                mxhelper.createToast(ctx, "Password successfully changed");
                finish();
            }

            @Override
            public void onException(Exception ex) {
                // An authentication failure becomes a login-failed error; progress is hidden and a
                // toast is shown. Other exceptions go to the task's own handling, plus a toast
                // with the message from ErrorUtils.
                if (ex instanceof AuthException) {
                    LoginErrorMessage error = new LoginErrorMessage(getString(R.string.login_error), getString(R.string.login_failed));
                    LoginException loginError = new LoginException(error);
                    onUserLoginFailure(loginError, null, null);
                    rHelper.hideProgressActivity(progress, Change_pswd_Activity.this, resetPswdBtn, mFieldViews);
                    mxhelper.createToast(ctx, getString(R.string.login_failed));
                } else {
                    super.onException(ex);
                    Toast.makeText(ctx, ErrorUtils.getErrorMessage(ex, context), Toast.LENGTH_LONG).show();
                }
            }
        };
        loginCall.execute();
    }

    /**
     * Has no body, so the call from resetAuthTokens has no effect here.
     */
    @Override
    public void onUserLoginSuccess(ProfileModel profile) {

    }

    @Override
    public void onUserLoginFailure(Exception error, String accessToken, String backend) {

    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {

    }

}
