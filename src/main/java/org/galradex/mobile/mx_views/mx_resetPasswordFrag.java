/*
 * Builds a password-reset form from the field description held by the service manager, checks the
 * input and sends it as a background task. onCreateView inflates the layout and wires the button
 * to resetPswd, and setUpResetPswdForm then fills mFieldViews and puts the required fields into
 * the layout. On a click, resetPswd walks mFieldViews, checks each field and gathers the values
 * into a Bundle keyed by field name. It then checks the network, shows progress and runs
 * Reset_PwdTask. rHelper switches progress and button/field interaction on and off over the same
 * views.
 */
package org.galradex.mobile.mx_views;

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

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.ResetPwdDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.reset_Password.Reset_PwdTask;
import org.galradex.mobile.reset_Password.Reset_Pwd_response;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.dialog.AlertDialogFragment;

public class mx_resetPasswordFrag extends Fragment implements SocialLoginDelegate.MobileLoginCallback {

    @Inject
    LoginPrefs loginPrefs;
    /**
     * Layout used as the submit button; it is also handed to rHelper so it can be disabled while a
     * request runs.
     */
    private ViewGroup resetPswdBtn;
    /**
     * Created once in the constructor, filled by setUpResetPswdForm and read by resetPswd on each
     * click; it holds optional field views too, not only the ones shown.
     */
    private List<IRegistrationFieldView> mFieldViews;

    private View progress;
    private TextView reset_pswd_tv;
    private View mView;
    private LinearLayout requiredFieldsLayout_resetPswd;
    private RegistrationHelper rHelper ;

    /**
     * The list and helper exist before any view is made, because setUpResetPswdForm and the click
     * handler use both.
     */
    public mx_resetPasswordFrag() {
        // Required empty public constructor
        mFieldViews=new ArrayList<>();
        rHelper=new RegistrationHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field so resetPswd can look up the scroll view later, after this method has
        // returned.
        mView = inflater.inflate(R.layout.fragment_mx_reset_password, container, false);

        resetPswdBtn = (ViewGroup) mView.findViewById(R.id.resetpsdw_button_layout);
        resetPswdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPswd();
            }
        });
        reset_pswd_tv=(TextView) mView.findViewById(R.id.mx_resetpswd_tv) ;
        requiredFieldsLayout_resetPswd = (LinearLayout) mView.findViewById(R.id.required_fields_layout_resetpswd);
        progress = mView.findViewById(R.id.progress_indicator);
        // Must run after resetPswdBtn and requiredFieldsLayout_resetPswd are found, because the
        // form setup adds views to that layout and passes the button to rHelper.
        setUpResetPswdForm();
        rHelper.hideSoftKeypad(getActivity());
        rHelper.tryToSetUIInteraction(true,getActivity(),resetPswdBtn,mFieldViews);

        return mView;
    }
    @Override
    public void showErrorDialog(@Nullable String title, @NonNull String message) {
        AlertDialogFragment.showDialog(getFragmentManager(), title, message);

    }

    /**
     * getLocalVisibleRect overwrites scrollBounds and returns false only when no part of the view
     * is visible, so a partly visible field is not scrolled to. The scroll is posted to the main
     * handler so it runs after the current event, and it targets the view's top within its parent.
     */
    public static void scrollToView(final ScrollView scrollViewParent, final View view) {
        // View needs a focus
        view.requestFocus();

        // Determine if scroll needs to happen
        final Rect scrollBounds = new Rect();
        scrollViewParent.getHitRect(scrollBounds);
        if (!view.getLocalVisibleRect(scrollBounds)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollViewParent.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }

    /**
     * Checkbox fields that carry an agreement go into listChkbox and get no view, and fields the
     * factory returns null for are dropped. An exception anywhere ends the setup at that point, so
     * the form keeps only the views added before it.
     */
    private void setUpResetPswdForm() {

        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ResetPwdDescription resetPswdDescription =
                    BrowserUtil.environment.getServiceManager().getResetPswdDescription();
            List<RegistrationFormField> fieldList = resetPswdDescription.getFields();
            List< RegistrationFormField> listChkbox =new ArrayList<>();
            for(RegistrationFormField field : fieldList ) {
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX)  && field.getAgreement() != null) {
                    listChkbox.add(field);
                    continue;
                }

                IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, field);
                if (fieldView != null) {
                    mFieldViews.add(fieldView);
                }
            }
            // Only required fields are shown; optional views stay in mFieldViews and are still
            // walked by resetPswd.
            for(IRegistrationFieldView field : mFieldViews){
                if(field.getField().isRequired()) {
                    requiredFieldsLayout_resetPswd.addView(field.getView());
                }
            }

            requiredFieldsLayout_resetPswd.requestLayout();

            rHelper.tryToSetUIInteraction(true, getActivity(), resetPswdBtn, mFieldViews);

        }catch (Exception e){

        }
    }

    /**
     * Stops without sending if any field fails its check or the device is offline; otherwise it
     * starts the task with the values gathered.
     */
    private void resetPswd(){
        final ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview_resetpswd);
        boolean hasFieldError = false;
        Bundle parameters  = new Bundle();

        for (IRegistrationFieldView fieldView : mFieldViews) {
            // Only fields whose top label is null or empty are checked and sent; a field with a
            // label is skipped entirely.
            if(fieldView.getField().getTopLabel()==null || "".equals(fieldView.getField().getTopLabel())){
            if (!fieldView.isValidInput()) {
                // Only the first invalid field triggers a scroll; later ones just keep
                // hasFieldError true, and the loop still visits every field.
                if (!hasFieldError) { // scroll to the first invalid field and show message
                    scrollToView(scrollView, fieldView.getView());
                }
                hasFieldError = true;
            } else {

                // Valid fields with no value are left out of the Bundle rather than sent empty.
                if (fieldView.hasValue()) {
                    parameters.putString(fieldView.getField().getName(), fieldView.getCurrentValue().getAsString());
                }
            }
        }
        }
        if (hasFieldError) {
            return;
        }

        // Checked after validation, so bad input is reported even when offline.
        if (!NetworkUtil.isConnected(getActivity())) {
            showErrorDialog(getString(R.string.no_connectivity),
                    getString(R.string.network_not_connected));
            return;
        }

        // Progress is shown before the task starts; the failure path below hides it again.
        rHelper.showProgress(progress,getActivity(),resetPswdBtn,mFieldViews);

        new  Reset_PwdTask(getActivity(), parameters)  {
            @Override
            public void onSuccess(@NonNull Reset_Pwd_response response) {
            }
            @Override
            public void onException(Exception ex) {
                rHelper.hideProgress(progress,getActivity(),resetPswdBtn,mFieldViews);
                showErrorDialog(null, "Original password entered is incorrect");
            }
        }.execute();

    }
    /**
     * Notifies the delegate when login is success
     *
     * @param task    Task corresponding to the callback.
     */
    @Override
    public void onSocialLoginSuccess(String accessToken, String backend, Task task) {

    }

    /**
     * Notifies the delegate when failure happened on login
     */
    @Override
    public void onUserLoginFailure(Exception ex, String accessToken, String backend) {

    }

    /**
     * Notifies the delegate when user login is success
     *
     * @param profile the user profile
     */
    @Override
    public void onUserLoginSuccess(ProfileModel profile) {

    }
}
