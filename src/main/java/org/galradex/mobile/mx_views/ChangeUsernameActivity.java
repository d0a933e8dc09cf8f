/*
 * Shows a form that edits either the user's display name or email, chosen by an integer key passed
 * through the launching intent (0 for name, 1 for email). onCreate builds the form from the
 * service manager's change-username description and starts an asynchronous account fetch that
 * fills the static account field. Pressing the button validates the fields, merges the edited
 * value with the name, email, username and gender of the fetched account, and sends them through
 * an update-profile task. On success the cached profile is replaced and the screen closes. On
 * failure progress is hidden so the user can retry.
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

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.galradex.mobile.Mx_Helper.MxHelper;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.model.api.Mx_UpdateMyProfileResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.model.ChangeUserNameDescription;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxUpdateMyProfileTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.user.Account;
import org.galradex.mobile.user.UserAPI;
import org.galradex.mobile.user.UserService;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.NetworkUtil;

import retrofit2.Call;

public class ChangeUsernameActivity extends BaseFragmentActivity implements
        SocialLoginDelegate.MobileLoginCallback {
    private LinearLayout requiredFieldsLayout_change_username_;
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
    private ViewGroup change_username_Btn;
    /**
     * Static, so it is shared by every instance and by newIntent; 0 selects name mode, 1 email
     * mode. onCreate re-reads it from the intent extra, so a recreated activity still gets the
     * right mode.
     */
    private static int fieldToChange;
    private View progress;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private MxHelper mxhelper = new MxHelper();
    private TextView change_username__tv;
    private String username;
    private Context ctx;
    @Nullable
    private static Account account;
    @Inject
    private UserService userService;
    private Call<Account> getAccountCall;

    /**
     * Writes the key both into the static field and, as a decimal string, into the "user_keys"
     * extra that onCreate parses back with Integer.parseInt.
     */
    public static Intent newIntent(int key) {
        fieldToChange = key;
        return IntentFactory.newIntentForComponent(ChangeUsernameActivity.class).putExtra("user_keys", String.valueOf(key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_username);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The extra must be present, because parseInt throws on a null string. Any key other than
        // 0 gets the email title.
        fieldToChange = Integer.parseInt(getIntent().getStringExtra("user_keys"));

        if(fieldToChange == 0) {
            setTitle("Change Name");
        } else {
            setTitle("Change Email");
        }
        change_username_Btn = (ViewGroup) findViewById(R.id.change_username_button_layout);
        change_username_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!NetworkUtil.isConnected(ChangeUsernameActivity.this)) {
                    showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
                } else {
                    updateUserInformation();
                }

            }
        });
        change_username__tv = (TextView) findViewById(R.id.mx_change_username_tv);
        requiredFieldsLayout_change_username_ = (LinearLayout) findViewById(R.id.required_fields_layout_mx_change_username);
        progress = findViewById(R.id.progress_indicator);
        // The form is built after the layout views are looked up, because it adds field views into
        // requiredFieldsLayout_change_username_ and enables change_username_Btn.
        setUpChangeUserNameForm();
        rHelper.hideSoftKeypad(this);
        rHelper.tryToSetUIInteractionActivity(true, this, change_username_Btn, mFieldViews);
        ctx = this;
        // Starts the account fetch last; until its callback stores an account, pressing the button
        // returns without doing anything.
        loadAccountInfo();

    }

    /**
     * builds the change user name form UI by reading the form definition
     * from the service
     * calculates all the fields to be shown as per above definition
     */
    private void setUpChangeUserNameForm() {
        // Any exception while reading the description or creating views stops the loop, leaving
        // the form with whatever fields were added before it.
        try {
            ChangeUserNameDescription changeUserNameDescription = environment.getServiceManager().getChangeUserNameDescription();
            LayoutInflater inflater = LayoutInflater.from(this);
            List<RegistrationFormField> fieldsHavingIntegratedAgreements = new ArrayList<>();

            for (RegistrationFormField userNameField : changeUserNameDescription.getFields()) {

                // Filters by mode: email mode (1) skips the display-name field and its label, and
                // name mode (0) skips the email field and its label. Any other key keeps all of
                // them.
                if (fieldToChange == 1) {
                    if (userNameField.getName().equals("user_display_name") ||
                            userNameField.getName().equals("mx_user_namelbl")) {
                        continue;
                    }
                } else if (fieldToChange == 0) {
                    if (userNameField.getName().equals("email") ||
                            userNameField.getName().equals("mx_email_lbl")) {
                        continue;
                    }
                }
                //NOTE: CHECKBOX fields having definitions for agreements are collected separately
                //and not shown in this form
                if (userNameField.getFieldType().equals(RegistrationFieldType.CHECKBOX) && userNameField.getAgreement() != null) {
                    fieldsHavingIntegratedAgreements.add(userNameField);
                    continue;
                }

                IRegistrationFieldView fieldView = IRegistrationFieldView.Factory.getInstance(inflater, userNameField);
                if (fieldView != null) {
                    mFieldViews.add(fieldView);
                }
            }
            // Every created view stays in mFieldViews and is checked on submit, but only required
            // ones are placed in the layout, so optional fields are validated without being shown.
            for (IRegistrationFieldView fieldView : mFieldViews) {
                if (fieldView.getField().isRequired()) {
                    requiredFieldsLayout_change_username_.addView(fieldView.getView());

                } }
            requiredFieldsLayout_change_username_.requestLayout();

            rHelper.tryToSetUIInteractionActivity(true, this, change_username_Btn, mFieldViews);
        } catch (Exception exp) {
            //TODO:log an error. The server sent form definition has issues or some bug in code
        }
    }

    /**
     * Collects the single edited value and rejects the submit if any field fails validation, then
     * builds the full profile bundle for the update task.
     */
    private void updateUserInformation() {
        // account info must be loaded before saving
        if (account == null) {
            return;
        }
        final ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollview_change_username);
        Bundle formData = new Bundle();
        String value = "";
        boolean hasError = false;
        for (IRegistrationFieldView fieldView : mFieldViews) {
            // Fields with a non-empty top label serve as headings and are not validated.
            if (fieldView.getField().getTopLabel() != null && !fieldView.getField().getTopLabel().isEmpty()) {
                continue;
            }
            boolean isCurrentUserName = false;
            // A field still holding the logged-in username is cleared before validation, so that
            // unchanged value is not taken as input. If the field then fails validation, the
            // username is put back so the user sees it again.
            if (BrowserUtil.loginPrefs.getUsername().equals(fieldView.getCurrentValue().getAsString())) {
                fieldView.setRawValue("");
                isCurrentUserName = true;
            }
            if (fieldView.isValidInput()) {
                if (fieldView.hasValue()) {
                    // Only one edited value is expected; if several fields pass with values, the
                    // last one wins.
                    value = fieldView.getCurrentValue().getAsString();
                }
            } else {
                if (isCurrentUserName) {
                    fieldView.setRawValue(BrowserUtil.loginPrefs.getUsername());
                }
                // Only the first invalid field is scrolled to; later ones just keep hasError set.
                if (!hasError) {
                    scrollToView(mScrollView, fieldView.getView());
                }
                hasError = true;
            }
        }
        if (hasError) {
            return;
        }
        if (fieldToChange == 1) {
            formData.putString("email", value);
        } else if (fieldToChange == 0) {
            formData.putString("name", value);
        }

        if (account == null) {
            return;
        }

        // The field not being edited is filled from the fetched account, so the request carries
        // both name and email. Example: in name mode with input "Ana", name is "Ana" and email
        // comes from account.getEmail().
        if (!formData.containsKey("email")) {
            formData.putString("email", account.getEmail());
        }

        if (!formData.containsKey("name")) {
            formData.putString("name", account.getName());
        }

        formData.putString("username", account.getUsername());

        formData.putString("gender", account.getGender());

        formData.putString("referer", " ");

        // Progress is shown before the task runs. Only the exception path hides it again, because
        // the success path finishes the activity.
        rHelper.showProgressActivity(progress, this, change_username_Btn, mFieldViews);
        new MxUpdateMyProfileTask(this, formData, account.getUsername()) {
            @Override
            protected void onSuccess(Mx_UpdateMyProfileResponse result) throws Exception {
                super.onSuccess(result);
                if (fieldToChange == 0) {
                    mxhelper.createToast(ctx, "Name is successfully changed");
                } else {
                    mxhelper.createToast(ctx, "Email is successfully changed");
                }
                // The cache gets a new ProfileModel holding only the name and email returned by
                // the server.
                ProfileModel mprofile = new ProfileModel();
                mprofile.name = result.getName();
                mprofile.email = result.getEmail();
                BrowserUtil.loginPrefs.setCurrentUserProfileInCache(mprofile);
                finish();
            }

            @Override
            protected void onException(Exception e) {
                mxhelper.createToast(ctx, "Unable to update");
                rHelper.hideProgress(progress, ChangeUsernameActivity.this, change_username_Btn, mFieldViews);
            }
        }.execute();


    }

    /**
     * Focuses the view and, when no part of it is visible in the scroll view, smoothly scrolls so
     * that the view's top edge is at the top of the scroll area.
     */
    public static void scrollToView(final ScrollView scrollView, final View view) {

        // View needs a focus
        view.requestFocus();
        Rect vr = new Rect();
        scrollView.getHitRect(vr);

        // getHitRect fills vr with the scroll view's bounds. getLocalVisibleRect then overwrites
        // vr with the view's own visible part and returns false when none of it is on screen.
        boolean result = view.getLocalVisibleRect(vr);
        // if result is false, view is not visible
        if (!result) {
            // Post a runnable to the current message queue:
            Handler handler = new Handler();
            // A Handler created without a Looper uses the calling thread's queue, so the scroll
            // runs on a later turn of that queue rather than inline.
            handler.post(new Runnable() {
                public void run() {

                    // Scroll the view:
                    scrollView.smoothScrollTo(0, view.getTop());

                }
            });
        }
    }

    /**
     * Has no body; this screen takes no action on login callbacks.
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

    /**
     * Requests the account for the logged-in username and stores it in the static field when the
     * response arrives. Without login prefs or a username, nothing is fetched and the update
     * button stays inert.
     */
    private void loadAccountInfo() {
        if (BrowserUtil.loginPrefs == null) {
            return;
        }
        if (BrowserUtil.loginPrefs.getUsername() == null) {
            return;
        }
        Random r = new Random();
        // nextInt(99999999) yields 0 to 99999998, so the offset gives a value from 10000000 to
        // 109999998, passed as a string to getAccount.
        int randomNumber = r.nextInt(99999999) + 10000000;
        getAccountCall = userService.getAccount(BrowserUtil.loginPrefs.getUsername(), String.valueOf(randomNumber));
        getAccountCall.enqueue(new UserAPI.AccountDataUpdatedCallback(this, BrowserUtil.loginPrefs.getUsername(), CallTrigger.LOADING_UNCACHED, null) {
            @Override
            protected void onResponse(@NonNull Account account) {
                super.onResponse(account);
                // A null response leaves any previously stored account in place.
                if (account == null) {
                    return;
                }
                ChangeUsernameActivity.account = account;

            }
        });
    }

}
