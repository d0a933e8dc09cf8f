/*
 * Fragment that shows a sign-in form built from the service manager's sign-in description.
 * signMeIn collects valid field values by name into a Bundle, then checks connectivity and that
 * mobile_number and password are non-empty before running MxSignMeInTask. On success the host
 * activity is finished with RESULT_OK, and afterwards AppCloseEventService is started and a
 * sign-in analytics entry is written. An AuthException becomes a generic login-failure dialog,
 * while other exceptions show ErrorUtils' message. The forgot-password text routes to
 * mobile-number verification.
 */
package org.galradex.mobile.mx_views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.exception.LoginErrorMessage;
import org.galradex.mobile.exception.LoginException;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.SignInDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.mx_app_close_event_catch_service.AppCloseEventService;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxSignMeInTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

public class SignInFragEdx extends Fragment implements SocialLoginDelegate.MobileLoginCallback
{

    private View mView;
    private ViewGroup signInBtn;
    private View progress;
    /**
     * Built once in setUpSignInForm and read by signMeIn in description order; the same list is
     * handed to every RegistrationHelper call.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private RegistrationHelper rHelper = new RegistrationHelper();
    private TextView sign_in_tv, forgot_pass_tv;
    private LinearLayout requiredFieldsLayout_Sign;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_sign_in_frag_edx, container, false);

        signInBtn = mView.findViewById(R.id.sign_in_button_layout);
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signMeIn();
            }
        });

        sign_in_tv = mView.findViewById(R.id.mx_sign_in_tv);
        forgot_pass_tv = mView.findViewById(R.id.mx_signin_forgot_password_tv);
        requiredFieldsLayout_Sign = (LinearLayout) mView.findViewById(R.id.required_fields_layout_Sign_in);
        forgot_pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Routes to the mobile-number verification screen, the step that precedes the
                  // reset-password activity.
                  BrowserUtil.environment.getRouter().showMobileNumberVerificationActivity(getActivity());
            }
        });
        progress = mView.findViewById(R.id.progress_indicator);

        // Builds the fields before tryToSetUIInteraction below, which receives mFieldViews.
        setUpSignInForm();
        rHelper.hideSoftKeypad(getActivity());
        rHelper.tryToSetUIInteraction(true, getActivity(), signInBtn, mFieldViews);
        return mView;
    }

    private void setUpSignInForm() {
        // Any exception while loading or inflating the description is swallowed, leaving the form
        // with whatever fields were already added.
        try {
            SignInDescription Signupdescription =
                    BrowserUtil.environment.getServiceManager().getSignInDescription();

            LayoutInflater inflater = LayoutInflater.from(getActivity());

            List<RegistrationFormField> agreements = new ArrayList<>();

            for (final RegistrationFormField field : Signupdescription.getFields()) {
                // Checkbox fields with an agreement are collected into agreements instead of
                // becoming field views.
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

            // Only required fields are added to the layout; every view in mFieldViews is still
            // validated by signMeIn.
            for (final IRegistrationFieldView view : mFieldViews) {
                if (view.getField().isRequired()) {
                    requiredFieldsLayout_Sign.addView(view.getView());
                }
            }

            requiredFieldsLayout_Sign.requestLayout();
            rHelper.tryToSetUIInteraction(true, getActivity(), signInBtn, mFieldViews);
        } catch (Exception e) {

        }
    }



    /* * This method is called when the login button is pressed */
    private void signMeIn() {
        ScrollView scrollview = (ScrollView) mView.findViewById(R.id.scrollview_signin);
        Bundle values = new Bundle();
        boolean hasInputError = false;

        for (IRegistrationFieldView view : mFieldViews) {
            // fields with a top label are skipped
             if (view.getField().getTopLabel() != null && !view.getField().getTopLabel().equals(""))
                 continue;

            if (view.isValidInput()) {
                if(view.hasValue()){
                    // Values are keyed by field name, so the lookups of "mobile_number" and
                    // "password" below only find fields with exactly those names; fields without a
                    // value are left out.
                    values.putString(view.getField().getName(), view.getCurrentValue().getAsString());
                }
            }
            else {
                if(hasInputError == false)
                    scrollToView(scrollview, view.getView());
                hasInputError = true;
            }
        }

        // The first invalid field has already been scrolled to, so the method just stops here
        // without a dialog.
        if(hasInputError)
            return;


        // Unlike the reset screen, connectivity is checked only after the fields pass validation.
        if (!NetworkUtil.isConnected(getActivity())) {
            showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
            return;
        }

        // Retrieve the mobile number and password from the form values
        String mobileNumber = values.getString("mobile_number", "");
        final String password = values.getString("password", "");

        // An empty mobile number shows the error_enter_email text; the password is checked only
        // once the mobile number is present.
        if (mobileNumber.length() == 0) {
            showErrorDialog(getString(R.string.login_error), getString(R.string.error_enter_email));
        } else if (password.length() == 0) {
            showErrorDialog(getString(R.string.login_error), getString(R.string.error_enter_password));
        } else {
            rHelper.showProgress(progress, getActivity(), signInBtn, mFieldViews);
            // Progress is shown before the task runs; the exception path hides it, and the success
            // path finishes the activity instead.
            new MxSignMeInTask(getActivity(), mobileNumber, password) {
                @Override
                public void onSuccess(@NonNull AuthResponse result) {
                    // Finishing the activity comes first, and performbackgroundTasks then runs
                    // while getActivity() still returns the finishing activity.
                    onUserLoginSuccess(result.profile);
                    performbackgroundTasks(mobileNumber);
                }

                @Override
                public void onException(Exception ex) {
                    rHelper.hideProgress(progress, getActivity(), signInBtn, mFieldViews);
                    // Authentication failures become a LoginException with the generic
                    // login_failed text and null token and backend, and go through
                    // onUserLoginFailure, which shows its own dialog.
                    if(ex instanceof AuthException) {
                        onUserLoginFailure(new LoginException( new LoginErrorMessage( getString(R.string.login_error), getString(R.string.login_failed) ) ), null, null);
                    }
                    else {
                        // Other exceptions go to the task's default handling first, then to a
                        // dialog with no title using ErrorUtils' message.
                        super.onException(ex);
                        showErrorDialog(null , ErrorUtils.getErrorMessage(ex, getActivity().getApplicationContext()) );
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {
    }

    @Override
    public void onUserLoginSuccess(ProfileModel user) {

        // Login successful, return to the previous screen
        getActivity().setResult(Activity.RESULT_OK);
        // setResult is called before finish so the caller receives RESULT_OK.
        getActivity().finish();
    }

    @Override
    public void onUserLoginFailure(Exception ex, String accessToken, String backend) {
        rHelper.tryToSetUIInteraction(true, getActivity(), signInBtn, mFieldViews);
        // The value returned by fromString is discarded. backend is null on the password login
        // path.
        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
        showErrorDialog(getString(R.string.login_error), getString(R.string.error_enter_general_mx));
    }

    @Override
    public void showErrorDialog(@Nullable String title, @NonNull String error) {
        // Uses the fragment's own fragment manager to host the dialog.
        AlertDialogFragment.showDialog(getFragmentManager(), title, error);
    }



    /**
     * Focuses the view and, when no part of it is visible within the scroll view's hit rectangle,
     * posts a smooth scroll to the view's top so it runs after the pending layout and focus work.
     */
    public static void scrollToView(final ScrollView scrollView, final View view) {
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

    /**
     * Starts AppCloseEventService and records one analytics row using the username from
     * loginPrefs, the text "FA SignIn", Action.SignIn, the name of Page.LoginPage and
     * Source.Mobile.
     */
    private void performbackgroundTasks(String mobileNumber) {

                Intent intent = new Intent(getContext(), AppCloseEventService.class);
                getActivity().startService(intent);
                Analytic analytic = new Analytic(getActivity());
                analytic.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), "FA SignIn", Action.SignIn,
                        String.valueOf(Page.LoginPage), Source.Mobile);
    }

}
