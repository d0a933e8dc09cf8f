/*
 * Builds a mobile sign-up form from the service's sign-up description and, on the send-OTP button,
 * validates it and requests a one-time password for the entered mobile number. generateOTP reads
 * every field view, checks that password and repassword match, collects the mobile number and any
 * stored social-login token into a Bundle, and runs an MxGernerateOtpTask. A successful reply
 * whose number matches the entry swaps this fragment for a VerifyOTP_Fragment, which gets the
 * number and password plus an SMS receiver that fills in the code. Failures end in an error
 * dialog.
 */
package org.galradex.mobile.mx_views;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.automatic_otp_read_module_TA.IMessageReceiver;
import org.galradex.mobile.automatic_otp_read_module_TA.IncommingSms;
import org.galradex.mobile.automatic_otp_read_module_TA.OTP_helper;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.Mx_SendOTPResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.SignUpDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxGernerateOtpTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

/**
 * Implements the mobile-login callback only for showErrorDialog; the three login callbacks below
 * are empty.
 */
public class SignUpFragment extends Fragment implements SocialLoginDelegate.MobileLoginCallback
{
    private View                               progress;
    private ViewGroup                          sendOTPBtn;
    private TextView                           sendOTP_tv;
    private View                               mView;
    /**
     * Holds every field view built by setSignUpForm, including optional ones not added to the
     * layout; generateOTP and the RegistrationHelper enable/disable calls iterate this list.
     */
    private List<IRegistrationFieldView>       mFieldViews                 = new ArrayList<>();
    private LinearLayout                       requiredFieldsLayout_Register;

    /**
     * Reset to "" at the start of each generateOTP and set only when password and repassword
     * match, so the mismatch check can compare it with the typed password.
     */
    private String                             sign_Up_Password             = null;
    /**
     * Not reset between clicks; only a non-empty mobile_number field value overwrites it.
     */
    private String                             sign_Up_Mobile_Number        = null;

    private RegistrationHelper rHelper                     = new RegistrationHelper();


    public SignUpFragment ()
    {

    }


    @Nullable
    @Override
    public View onCreateView (final LayoutInflater inflater,
                              @Nullable final ViewGroup container,
                              @Nullable final Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_sign_up,container,false);
        sendOTPBtn = (ViewGroup) mView.findViewById(R.id.send_OTP_button_layout);

        sendOTPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateOTP();
            }
        });

        sendOTP_tv                   = (TextView) mView.findViewById(R.id.send_OTP_tv);
        requiredFieldsLayout_Register = (LinearLayout) mView.findViewById(R.id.required_fields_layout_register);
        progress                     = mView.findViewById(R.id.progress_indicator);
        // The form must be built before the interaction call below so that the helper sees the
        // filled mFieldViews list.
        setSignUpForm();
        this.rHelper.hideSoftKeypad(getActivity());
        this.rHelper.tryToSetUIInteraction(true,getActivity(),sendOTPBtn,this.mFieldViews);
        return mView;
    }

    /**
     * Any exception while reading the description or inflating fields is swallowed, leaving the
     * required-fields layout empty.
     */
    private void setSignUpForm(){
        try
        {

            SignUpDescription description = BrowserUtil.environment.getServiceManager().getSignUpDescription();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            List<RegistrationFormField> agreementFields = new ArrayList<>();

            for (RegistrationFormField field : description.getFields())
            {
                // Checkbox fields that carry an agreement are kept apart and get no field view;
                // every other field gets one if the factory returns non-null.
                if (!field.getFieldType().equals(RegistrationFieldType.CHECKBOX)
                        || field.getAgreement() == null)
                {
                    IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);

                    if (fieldView != null)
                    {
                        mFieldViews.add(fieldView);
                    }
                }
                else
                {
                    agreementFields.add(field);
                }
            }

            for (final IRegistrationFieldView fieldView : mFieldViews)
            {
                // Only required fields are shown; optional views stay in mFieldViews.
                if(fieldView.getField().isRequired())
                {
                    requiredFieldsLayout_Register.addView(fieldView.getView());
                }

            }
            requiredFieldsLayout_Register.requestLayout();
            rHelper.tryToSetUIInteraction(true, getActivity(), sendOTPBtn, mFieldViews);
        }
        catch (Exception e)
        {

        }

    }


    private void generateOTP()
    {
        // set once the first invalid field has been scrolled to; blocks the request
        boolean scrollingDone = false;
        sign_Up_Password = "";
        ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview_register);
        final Bundle fragmentBundle = new Bundle();

        String enteredPassword = "";
        for (IRegistrationFieldView fieldView : mFieldViews)
        {
            // Fields with a non-empty top label are skipped entirely: they are neither validated
            // nor read.
            if(fieldView.getField().getTopLabel() == null || fieldView.getField().getTopLabel().equals(""))
            {

                // An invalid field does not stop the loop; only the first invalid or mismatched
                // field is scrolled to, and the request is blocked later.
                if (fieldView.isValidInput())
                {
                    if (fieldView.hasValue())
                    {


                        // The match depends on list order: password must come before repassword,
                        // because repassword is compared with the enteredPassword already read.
                        if(fieldView.getField().getName().equals("password")||fieldView.getField().getName().equals("repassword"))
                        {

                            if(fieldView.getField().getName().equals("password"))
                            {
                                enteredPassword = fieldView.getCurrentValue().getAsString();
                            }
                            else if(fieldView.getField().getName().equals("repassword"))
                            {
                                // An empty password leaves sign_Up_Password at "", which equals
                                // enteredPassword, so this case passes the mismatch check below.
                                if(enteredPassword.equals(""))
                                {

                                }
                                else if(enteredPassword.equals(fieldView.getCurrentValue().getAsString()))
                                {
                                    sign_Up_Password = enteredPassword;
                                }
                                else
                                {
                                    if(!scrollingDone)
                                    {
                                        scrollToView(scrollView,fieldView.getView());
                                        scrollingDone = true;
                                    }
                                }
                            }
                        }
                        else if(fieldView.getField().getName().equals("mobile_number"))
                        {
                            // The mobile number is the only field value put into the request
                            // Bundle, under the field's own name.
                            sign_Up_Mobile_Number = fieldView.getCurrentValue().getAsString();
                            fragmentBundle.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());

                        }
                    }
                }
                else
                {
                    if(!scrollingDone)
                    {
                        scrollToView(scrollView,fieldView.getView());
                        scrollingDone = true;
                    }
                }
            }
        }

        // Returns silently, with no message, when no mobile number was entered.
        if(sign_Up_Mobile_Number == null){
            return;
        }
        if(sign_Up_Mobile_Number.equals("")){
            return;
        }
        // Example: password "abc", repassword "abd" leaves sign_Up_Password as "" against "abc",
        // so the toast is shown; this check runs before the scroll-based block below.
        if(!sign_Up_Password.equals(enteredPassword)){
            Toast.makeText(getActivity(),"Password mis-match !",Toast.LENGTH_SHORT).show();
            return;
        }
        String socialToken = BrowserUtil.loginPrefs.getSocialLoginAccessToken();
        String providerName = BrowserUtil.loginPrefs.getSocialLoginProvider();



        // Social-login details are added only when a stored access token exists, together with the
        // provider and the OAuth client id.
        if (!TextUtils.isEmpty(socialToken)) {
            fragmentBundle.putString("access_token", socialToken);
            fragmentBundle.putString("provider", providerName);
            fragmentBundle.putString("client_id", BrowserUtil.environment.getConfig().getOAuthClientId());

        }


        // Set above when some field was invalid or the passwords differed; the view was already
        // scrolled to it.
        if(scrollingDone)
        {
            return;
        }
        try
        {
            // Analytics failures are swallowed so they cannot stop the OTP request.
            String appVersion = String.format("%s v%s",
                    getString(R.string.android),
                    "1.5.0");
            BrowserUtil.environment.getSegment().trackCreateAccountClicked(appVersion, providerName);
        }
        catch (Exception e)
        {
        }




        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(providerName);

        // Disables the button and fields while the task runs; each outcome below calls
        // hideProgress to restore them.
        rHelper.showProgress(progress, getActivity(), sendOTPBtn, mFieldViews);
        new MxGernerateOtpTask(getActivity().getApplicationContext(), fragmentBundle){

            @Override
            protected void onSuccess(Mx_SendOTPResponse result) throws Exception {
                super.onSuccess(result);
                // A reply for a different number is treated as a server failure.
                if(result.mobile_number().equals(sign_Up_Mobile_Number))
                {
                    rHelper.hideProgress(progress, getActivity(), sendOTPBtn, mFieldViews);
                    Bundle bundle = new Bundle();
                    // VerifyOTP_Fragment receives the number at index 0 and the password at index
                    // 1.
                    String[] auth_keys = {sign_Up_Mobile_Number,sign_Up_Password};
                    final VerifyOTP_Fragment mFrag = new VerifyOTP_Fragment();
                    // The receiver ignores messages from senders OTP_helper rejects; after the
                    // first accepted one it fills the OTP form and unregisters itself.
                    mFrag.incommingmsgReceiver = new IncommingSms(new IMessageReceiver() {

                        @Override
                        public void onMessage(String sender, String messageBody) {

                            OTP_helper otpHelper = new OTP_helper();
                            if(otpHelper.isValidSender(sender)){

                                String messageOtpPart = otpHelper.getOTPFromMesssageBody(messageBody);
                                mFrag.refreshOTPForm(messageOtpPart);
                                getActivity().unregisterReceiver(mFrag.incommingmsgReceiver);


                            }
                        }
                    });
                    bundle.putStringArray("auth_keys",auth_keys);
                    mFrag.setArguments(bundle);
                    // Swaps the fragment inside the mx_sign_up_fragment container.
                    rHelper.replaceFragment(R.id.mx_sign_up_fragment,mFrag,getFragmentManager());
                }
                else
                {
                    rHelper.hideProgress(progress, getActivity(), sendOTPBtn, mFieldViews);
                    showErrorDialog("Registration failure","Please try again after sometime,Server not responding");
                }

            }

            @Override
            protected void onException(final Exception e) {
                // Non-HTTP exceptions fail the cast, are caught, and keep the default message;
                // HTTP 409 means the number is already registered, 404 an invalid number.
                rHelper.hideProgress(progress, getActivity(), sendOTPBtn, mFieldViews);
                String errorMsg = "Please try again after sometime,Server not responding";
                try{
                    if(((HttpResponseStatusException) e).getStatusCode()==409){
                        errorMsg = "An account with this number already exists. Please try again";
                    }
                    else if(((HttpResponseStatusException) e).getStatusCode() == 404)
                    {
                        errorMsg = "Please enter a valid mobile number";
                    }
                }catch (Exception castException){}



                showErrorDialog("Registration failure",errorMsg);

            }




        }.execute();


    }

    /**
     * Scrolls only when the view is not at least partly visible, and requests focus first.
     */
    public static void scrollToView(final  ScrollView scrollView, final View view) {

        view.requestFocus();
        final Handler handler = new Handler();
        Rect scrollBounds = new Rect();
        // getLocalVisibleRect below overwrites these bounds with the view's visible part.
        scrollView.getHitRect(scrollBounds);

        if (!view.getLocalVisibleRect(scrollBounds)) {


            // Posting defers the scroll to a later pass of the calling thread's message loop;
            // getTop is relative to the view's parent, so the target is exact only for direct
            // children of the scroll content.
            handler.post(new Runnable()
            {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, view.getTop());

                }
            });
        }

    }

    @Override
    public void showErrorDialog(@Nullable final String title, @NonNull final String message)
    {
        // Shows the dialog through this fragment's manager, so it needs the fragment to be
        // attached.
        AlertDialogFragment.showDialog(this.getFragmentManager(), title, message);
    }

    @Override
    public void onUserLoginSuccess(ProfileModel user)
    {

    }

    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {

    }

    @Override
    public void onUserLoginFailure(Exception e, String accessToken, String backend) {

    }






}
