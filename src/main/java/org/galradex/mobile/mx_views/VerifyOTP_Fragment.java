/*
 * Verifies a one-time password for a mobile number handed in through the fragment arguments, then
 * registers an account with that number and password. onCreateView builds the OTP form from the
 * service manager's description, and the button runs verifyOTP. When the server answers with the
 * same mobile number, regsiterMeNow sends the registration. Its success fetches cookies and the
 * registration survey, finishes the host with RESULT_OK, starts the app-close tracking service and
 * records a registration analytic. While a request runs the button and fields are disabled behind
 * a progress view, and each failure path restores them before showing a dialog.
 */
package org.galradex.mobile.mx_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.automatic_otp_read_module_TA.IncommingSms;
import org.galradex.mobile.automatic_otp_read_module_TA.OTP_helper;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.exception.LoginErrorMessage;
import org.galradex.mobile.exception.LoginException;
import org.galradex.mobile.model.api.Mx_VerifyOTPResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.VerifyOTPDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.mx_API_Engine.MxCookiesAPI;
import org.galradex.mobile.mx_API_Engine.MxSurveyAPI;
import org.galradex.mobile.mx_API_Engine.SurveyType;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.mx_app_close_event_catch_service.AppCloseEventService;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxSignMeInTask;
import org.galradex.mobile.task.MxVerifyOtpTask;
import org.galradex.mobile.task.RegisterTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.Register_simplify;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

public class VerifyOTP_Fragment extends Fragment implements SocialLoginDelegate.MobileLoginCallback {
    private View mView;
    private TextView mVerifyOTP_tv;
    private View progress;
    private ViewGroup mVerifyOTPBtn;
    private LinearLayout mRequired_fields_layout_verify_OTP;
    /**
     * Passed to registerReceiver in registerMessageListner for SMS_RECEIVED broadcasts on the host
     * activity.
     */
    public IncommingSms incommingmsgReceiver;
    private ScrollView scrollView;
    /**
     * Read from index 1 of the "auth_keys" argument array; sent as the registration password and
     * used by SignMeIn.
     */
    private String sign_Up_Password = null;
    /**
     * Read from index 0 of "auth_keys"; used as name, username and email prefix on registration,
     * and as the mobile_number sent for OTP checking. Stays null when the arguments lack the key.
     */
    private String sign_Up_Mobile_Number = null;
    /**
     * Holds one view per field that is not an agreement checkbox, including optional fields that
     * are never attached to the layout. refreshOTPForm swaps in a new list before rebuilding so
     * old views are not kept.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private OTP_helper otp_helper = new OTP_helper();
    private RegistrationHelper rHelper = new RegistrationHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // "auth_keys" must hold at least two strings; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        Bundle intent_obj = getArguments();
        if (intent_obj != null && intent_obj.containsKey("auth_keys")) {
            this.sign_Up_Mobile_Number = intent_obj.getStringArray("auth_keys")[0];
            this.sign_Up_Password = intent_obj.getStringArray("auth_keys")[1];
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_verify_otp, container, false);
        mVerifyOTPBtn = (ViewGroup) mView.findViewById(R.id.verify_OTPBtn_button_layout);

        progress = mView.findViewById(R.id.progress_indicator);

        // The cast requires the host to be Register_simplify; any other activity throws
        // ClassCastException. The host's OTP message board is shown and its tab layout hidden
        // while this form is up.
        final Register_simplify mContext = (Register_simplify) getActivity();
        mContext.register_OTP_simplified_message_board_ll.setVisibility(View.VISIBLE);
        mContext.register_OTP_simplified_tablayout_ll_id.setVisibility(View.GONE);
        mContext.register_simplified_OTP_message_board_msg_description_tv_vfo_id.setTypeface(null, Typeface.ITALIC);

        mVerifyOTPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyOTP();
            }
        });
        mVerifyOTP_tv = (TextView) mView.findViewById(R.id.verify_OTP_tv);

        mRequired_fields_layout_verify_OTP = (LinearLayout) mView.findViewById(R.id.required_fields_layout_verify_OTP);
        progress = mView.findViewById(R.id.progress_indicator);
        // An empty string means no code is prefilled into the otp field.
        setupVerifyOTPUpForm("");

        rHelper.hideSoftKeypad(getActivity());
        rHelper.tryToSetUIInteraction(true, getActivity(), mVerifyOTPBtn, mFieldViews);

        // Records this step as the current registration screen in login prefs; SignMeIn resets it
        // to an empty string.
        BrowserUtil.loginPrefs.setMxCurrentRegistrationFragName("OTPFRAG");


        // Must run after getActivity() is available, since the receiver is registered on the host
        // activity.
        registerMessageListner();

        return mView;
    }

    /**
     * @description show verify otp form
     */
    private void setupVerifyOTPUpForm(String default_otp_uatracker) {
        // An exception anywhere in the build ends it with no message, so the layout may hold only
        // the views added before the failure.
        try {
            VerifyOTPDescription verifyOTPDescription = BrowserUtil.environment.getServiceManager().getVerifyOTPDescription();
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            List<RegistrationFormField> agreements = new ArrayList<>();
            // Checkbox fields that carry an agreement go into agreements and get no view; every
            // other field gets a view from the factory, and a null result is dropped.
            for (RegistrationFormField field : verifyOTPDescription.getFields()) {
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) &&
                        field.getAgreement() != null) {
                    agreements.add(field);
                } else {
                    IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);
                    if (fieldView != null) {
                        mFieldViews.add(fieldView);
                    }
                }
            }
            for (IRegistrationFieldView fieldView : mFieldViews) {
                // Only required fields are attached to the layout; optional ones stay in
                // mFieldViews and are still read by verifyOTP.
                if (fieldView.getField().isRequired()) {

                    if (fieldView.getField().getName().equals("otp")) //OTP
                    {
                        // A null or empty code leaves the otp field at the value the factory gave
                        // it.
                        if (default_otp_uatracker != null && !default_otp_uatracker.equals(""))
                            fieldView.setRawValue(default_otp_uatracker);
                    }
                    mRequired_fields_layout_verify_OTP.addView(fieldView.getView());
                }
            }
            mRequired_fields_layout_verify_OTP.requestLayout();
            // Re-enables the button and fields once the form is built.
            rHelper.tryToSetUIInteraction(true, getActivity(), mVerifyOTPBtn, mFieldViews);
        } catch (Exception ex) {
        }
    }

     /**
     * @description verify otp now and register the user
     */

    private void verifyOTP() {

        ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview_verify_OTP);
        boolean isInvalidValue = false;



        Bundle params = new Bundle();
        // A field with a non-empty top label is skipped outright, neither checked nor sent. A
        // valid field is sent only when it has a value. Only the first invalid field is scrolled
        // to: with otp and then a second field both invalid, the view moves to otp and the flag
        // just stays true for the second.
        for (IRegistrationFieldView fieldView : mFieldViews) {
            if (fieldView.getField().getTopLabel() != null && !"".equals(fieldView.getField().getTopLabel())) {
                continue;
            } else if (fieldView.isValidInput()) {
                if (fieldView.hasValue()) {
                    params.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());
                }
            } else {
                if (!isInvalidValue) {
                    scrollToView(scrollView, fieldView.getView());
                }
                isInvalidValue = true;
            }
        }

        // One invalid field stops the submit before the progress view appears, so no request is
        // made and the UI stays enabled.
        if (isInvalidValue) {
            return;
        }

        // Put after the loop, so it replaces any form field also named mobile_number.
        params.putString("mobile_number", sign_Up_Mobile_Number);

        // disable ui interation
        rHelper.showProgress(progress, getActivity(), mVerifyOTPBtn, mFieldViews);

        // Uses the application context, so the task does not hold the activity as its context.
        new MxVerifyOtpTask(getActivity().getApplicationContext(), params) {
            @Override
            protected void onSuccess(final Mx_VerifyOTPResponse mx_otp_obj) throws Exception {
                // The base handler runs first, before the echoed number is compared.
                super.onSuccess(mx_otp_obj);

                // Registration only proceeds when the server echoes the same mobile number. On a
                // mismatch, the UI is re-enabled and an error dialog is shown.
                if (mx_otp_obj.mobile_number().equals(sign_Up_Mobile_Number)) {
                    regsiterMeNow();
                } else {
                    rHelper.hideProgress(progress, getActivity(), mVerifyOTPBtn, mFieldViews);
                    showErrorDialog("OTP Verification failure", "Please enter a valid otp or try again.");
                }
            }

            @Override
            protected void onException(Exception e) {
                rHelper.hideProgress(progress, getActivity(), mVerifyOTPBtn, mFieldViews);
                // Gives the same message as a number mismatch, so the user cannot tell a network
                // failure from a wrong code.
                showErrorDialog("OTP Verification failure", "Please enter a valid otp or try again.");
            }

        }.execute();
    }

    @Override
    public void onUserLoginFailure(Exception e, String accessToken, String backend) {
        // Only re-enables the UI; no dialog is shown from here.
        rHelper.tryToSetUIInteraction(true, getActivity(), mVerifyOTPBtn, mFieldViews);

        SocialFactory.SOCIAL_SOURCE_TYPE provider = SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
    }

    @Override
    public void showErrorDialog(@Nullable String title, @NonNull String message) {
        AlertDialogFragment.showDialog(getFragmentManager(), title, message);
    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task<AuthResponse> task) {
    }

    /**
     * @description register user information
     */
    public void regsiterMeNow() {
        // The social token and provider come from login prefs; getRegisterMeBundle reads the same
        // two values again to decide whether to attach them.
        final String access_token = BrowserUtil.loginPrefs.getSocialLoginAccessToken();
        String social_type = BrowserUtil.loginPrefs.getSocialLoginProvider();
        SocialFactory.SOCIAL_SOURCE_TYPE provider = SocialFactory.SOCIAL_SOURCE_TYPE.fromString(social_type);

        new RegisterTask(getActivity(), getRegisterMeBundle(), access_token, provider) {
            @Override
            public void onSuccess(AuthResponse result) {
                // Order on success: survey fetch starts, onUserLoginSuccess sets RESULT_OK and
                // finishes the host, then the tracking service and analytic are started.
                getRegistrationServey();
                onUserLoginSuccess(result.profile);

                //perform background task (app close tracking service and analytics)
                performbackgroundtask();
            }

            @Override
            public void onException(Exception e) {
                // Restores the button and fields before the dialog so the user can retry.
                rHelper.hideProgress(progress, getActivity(), mVerifyOTPBtn, mFieldViews);
                showErrorDialog("Registration failure", "Unable to register, try again later.");
            }
        }.execute();
    }

    /**
     * @return get register user form information as bundle object
     */
    public Bundle getRegisterMeBundle() {
        Bundle myobObj = new Bundle();
        // Both consent flags are sent as the string "true" on every registration.
        myobObj.putString("honor_code", "true");
        myobObj.putString("terms_of_service", "true");
        final String access_token = BrowserUtil.loginPrefs.getSocialLoginAccessToken();
        String social_type = BrowserUtil.loginPrefs.getSocialLoginProvider();
        // Token, provider and OAuth client id are attached only when a non-empty social token is
        // stored; otherwise only the plain fields go out.
        if (!TextUtils.isEmpty(access_token)) {
            myobObj.putString("access_token", access_token);
            myobObj.putString("provider", social_type);
            myobObj.putString("client_id", BrowserUtil.environment.getConfig().getOAuthClientId());
        }

        // The mobile number fills name and username, and the email is that number followed by a
        // fixed domain suffix, so a number of 9000000000 gives an email starting with
        // "9000000000@".
        myobObj.putString("name", sign_Up_Mobile_Number);
        myobObj.putString("username", sign_Up_Mobile_Number);
        myobObj.putString("password", sign_Up_Password);
        myobObj.putString("email", sign_Up_Mobile_Number + "@signup.example");
        // State is always sent as an empty string.
        myobObj.putString("state", "");
        return myobObj;
    }

    private void registerMessageListner() {
        IntentFilter intentFilter = new IntentFilter();
        // Asks for the highest filter priority so this receiver is among the first to get the SMS
        // broadcast.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(incommingmsgReceiver, intentFilter);
    }

    /**
     * Focuses the view, then scrolls only when getLocalVisibleRect reports that none of it is
     * visible. The scroll is posted to a Handler so it runs after the current UI pass, moving the
     * scroll view to the view's top offset.
     */
    private static void scrollToView(final ScrollView scrollViewParent, final View view) {
        view.requestFocus();
        Rect rect = new Rect();
        scrollViewParent.getHitRect(rect);
        // scroll only when the view is not visible inside the scroll view
        if (!view.getLocalVisibleRect(rect)) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollViewParent.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }

    /**
     * Clears both the list and the layout before rebuilding; without the new list,
     * setupVerifyOTPUpForm would append a second set of views to the old ones.
     */
    public void refreshOTPForm(String otp) {
        mFieldViews = new ArrayList<>();

        mRequired_fields_layout_verify_OTP.removeAllViews();
        setupVerifyOTPUpForm(otp);
    }

    private void performbackgroundtask() {
        // Needs an attached activity; called after registration succeeds, to start
        // AppCloseEventService and record the registration analytic for the mobile number.
        Context ctx = getActivity();

        //start service for tracking app open and close activity.
        ctx.startService(new Intent(getContext(), AppCloseEventService.class));

        //record user registration analytics
        new Analytic(getActivity()).addMxAnalytics_db(sign_Up_Mobile_Number, "FA Registration", Action.Registration, String.valueOf(Page.RegistrationPage), Source.Mobile);
    }

    /**
     * Logs in with the signup number and password after clearing the stored registration step. On
     * success it starts the dashboard activity, starts the survey fetch and finishes the host. An
     * AuthException becomes a generic login failure, and any other error shows a dialog with text
     * from ErrorUtils.
     */
    private void SignMeIn() {
        BrowserUtil.loginPrefs.setMxCurrentRegistrationFragName("");
        new MxSignMeInTask(getActivity(), sign_Up_Mobile_Number, sign_Up_Password) {
            @Override
            public void onSuccess(@NonNull AuthResponse result) {
                FillprofileData();
                startActivity(environment.getRouter().getTeacherDashBoardActivity(getActivity(), 0));
                getRegistrationServey();
                getActivity().finish();
            }

            @Override
            public void onException(Exception e) {
                rHelper.tryToSetUIInteraction(true, getActivity(), mVerifyOTPBtn, mFieldViews);
                rHelper.hideProgress(progress, getActivity(), mVerifyOTPBtn, mFieldViews);
                if (e instanceof AuthException) {
                    onUserLoginFailure(new LoginException(new LoginErrorMessage(getString(R.string.login_error), getString(R.string.login_failed))), null, null);
                } else {
                    super.onException(e);
                    showErrorDialog(null, ErrorUtils.getErrorMessage(e, getActivity().getApplicationContext()));
                }
            }
        }.execute();
    }

    /**
     * @description get live survey for registration.
     */
    private void getRegistrationServey() {
        /*get cookies*/
        new MxCookiesAPI().execute();

        /*get registration survey*/
        FragmentActivity mContext = getActivity();
        new MxSurveyAPI(getContext(), mContext, SurveyType.Registration).execute();
    }

    private void FillprofileData() {
        Context mContext = getActivity();
        // Does nothing when there is no network connection.
        if (!NetworkUtil.isConnected(mContext)) {
            return;
        }
        if (BrowserUtil.loginPrefs != null && BrowserUtil.loginPrefs.getCurrentUserProfile() != null
                && BrowserUtil.loginPrefs.getCurrentUserProfile().name != null
                && !BrowserUtil.loginPrefs.getCurrentUserProfile().name.equals("")) {
            BrowserUtil.loginPrefs.getCurrentUserProfile().name.equals(BrowserUtil.loginPrefs.getUsername());
        }
    }

    @Override
    public void onUserLoginSuccess(ProfileModel profile) {
        // RESULT_OK is set before finish so the activity that launched the host sees the success.
        this.getActivity().setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }
}
