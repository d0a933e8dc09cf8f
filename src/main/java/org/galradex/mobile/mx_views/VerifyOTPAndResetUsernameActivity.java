/*
 * Runs the "Change Username" screen: the user confirms a one-time password, then the app signs in
 * and opens the dashboard. The form is built from a service-manager field description, and its OTP
 * field can be filled from the first SMS whose sender the helper accepts. On submit, the field
 * values plus the stored mobile number and transaction id go to a reset task. A non-empty success
 * value triggers a sign-in with the stored number and password, opening the teacher dashboard and
 * finishing. Failures come as dialogs, with HTTP status codes mapped to specific messages.
 * mFieldViews is shared by building, refreshing and submission.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import org.galradex.mobile.R;
import org.galradex.mobile.authentication.AuthResponse;
import org.galradex.mobile.automatic_otp_read_module_TA.IMessageReceiver;
import org.galradex.mobile.automatic_otp_read_module_TA.IncommingSms;
import org.galradex.mobile.automatic_otp_read_module_TA.OTP_helper;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.exception.LoginErrorMessage;
import org.galradex.mobile.exception.LoginException;
import org.galradex.mobile.http.HttpResponseStatusException;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.VerifyOTPAndResetUsernameResponse;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.module.user.VerifyOTPAndResetUsernameDescription;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxSignMeInTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.task.VerifyOTPAndResetUsernameTask;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.images.ErrorUtils;

public class VerifyOTPAndResetUsernameActivity extends BaseFragmentActivity implements SocialLoginDelegate.MobileLoginCallback{


	/**
	 * Static and shared by every instance; newIntent sets all three, and onCreate overwrites all
	 * three when the "mobile_number" extra exists, reading password and transaction id even when
	 * their own extras are absent, which yields null.
	 */
	private static String user_Mobile_Number,user_Password,user_otp_transation_id;
	private ViewGroup verify_otp_and_reset_usernameBtn;
	public IncommingSms incommingmsgReceiver;
	private TextView verify_otp_and_reset_username_tv;
	private LinearLayout requiredFieldsLayout_verifyforgetedPasswordOTP;
	/**
	 * Holds a view for every described field the factory could build, optional ones included, and
	 * submission walks the whole list.
	 */
	private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
	private View progress;
	private OTP_helper otp_helper;
	private Context ctx;

	private RegistrationHelper rHelper = new RegistrationHelper();

	/**
	 * Writes each value both to the static fields and to the matching extra that onCreate reads
	 * back.
	 */
	public static Intent newIntent(final String mobilenumner,final String password,final String otp_transation_id) {
		user_Mobile_Number = mobilenumner;
		user_Password=password;
		user_otp_transation_id=otp_transation_id;
		return IntentFactory.newIntentForComponent(VerifyOTPAndResetUsernameActivity.class)
				.putExtra("mobile_number", user_Mobile_Number)
				.putExtra("password", user_Password)
				.putExtra("transaction_id", user_otp_transation_id);
	}
	/**
	 * Creates the helper at construction, before onCreate runs.
	 */
	public VerifyOTPAndResetUsernameActivity(){
		otp_helper = new OTP_helper();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_otp_and_reset_username_activity);
		if (getIntent().hasExtra("mobile_number")) {
			user_Mobile_Number = getIntent().getStringExtra("mobile_number");
			user_Password = getIntent().getStringExtra("password");
			user_otp_transation_id = getIntent().getStringExtra("transaction_id");
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Set after setSupportActionBar so the toolbar shows this title.
		setTitle("Change Username");
		verify_otp_and_reset_usernameBtn = (ViewGroup) findViewById(R.id.verify_otp_and_reset_username_button_layout);
		verify_otp_and_reset_usernameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				VerifyOTPAndResetUsername();
			}
		});
		verify_otp_and_reset_username_tv = (TextView) findViewById(R.id.verify_otp_and_reset_username_tv);
		requiredFieldsLayout_verifyforgetedPasswordOTP = (LinearLayout) findViewById(R.id.required_fields_layout_verify_otp_and_reset_username);
		progress = findViewById(R.id.progress_indicator);
		// Builds the form with no OTP, because the method only prefills when the text is
		// non-empty.
		setVerifyOTPAndResetUsernameForm("");
		rHelper.hideSoftKeypad(VerifyOTPAndResetUsernameActivity.this);
		rHelper.tryToSetUIInteraction(true, VerifyOTPAndResetUsernameActivity.this, verify_otp_and_reset_usernameBtn, mFieldViews);
		ctx = this;
		// Only a message from an accepted sender fills the form; the receiver then unregisters, so
		// later messages are ignored, while messages from other senders leave it listening.
		incommingmsgReceiver=
				new IncommingSms(new IMessageReceiver() {
					@Override
					public void onMessage(String sender, String body) {
						OTP_helper otp_helper = new OTP_helper();

						if(otp_helper.isValidSender(sender)){
							String  nessageBodyText = otp_helper.getOTPFromMesssageBody(body);

							refreshOTPForm(nessageBodyText);

							unregisterReceiver(incommingmsgReceiver);
						}
					}
				});
		// Must follow the receiver assignment, since registration passes that field.
		registerMessageListner();
	}
	/**
	 * Appends to mFieldViews, so callers rebuilding the form must reset the list and the layout
	 * first. Agreement checkboxes and fields the factory cannot render get no view. Any exception
	 * is caught and the form keeps the views added before it.
	 */
	private void setVerifyOTPAndResetUsernameForm(String otpNessage) {
		try{
			VerifyOTPAndResetUsernameDescription verifyOTPAndResetUsernameDescription =environment.getServiceManager().getVerifyOTPAndResetUsernameDescription();
			LayoutInflater inflater = LayoutInflater.from(this);
			List<RegistrationFormField> fieldLaterToProcess = new ArrayList<>();
			for(RegistrationFormField field : verifyOTPAndResetUsernameDescription.getFields()){
				if(field.getFieldType().equals(RegistrationFieldType.CHECKBOX)
						&& field.getAgreement() != null){
					fieldLaterToProcess.add(field); // agreement checkboxes are collected but not shown
					continue;
				}
				IRegistrationFieldView view = IRegistrationFieldView.Factory.getInstance(inflater, field);
				if(view != null){
					mFieldViews.add(view);
				}
			}
			// Only required views enter the layout, and only the field named "otp" receives the
			// prefill text.
			for(IRegistrationFieldView v : mFieldViews){
				if (v.getField().isRequired()) {
					if( v.getField().getName().equals("otp")) {
						if (otpNessage != null && !otpNessage.equals("")) {
							v.setRawValue(otpNessage);
						}
					}
					requiredFieldsLayout_verifyforgetedPasswordOTP.addView(v.getView());
				}
			}



			requiredFieldsLayout_verifyforgetedPasswordOTP.requestLayout();
			rHelper.tryToSetUIInteraction(true,
					VerifyOTPAndResetUsernameActivity.this, verify_otp_and_reset_usernameBtn, mFieldViews);
		}catch(Exception e){
		}

	}
	/**
	 * Validates every field without a top label; the first invalid one is scrolled to and the
	 * request is not sent. Valid fields with values go into the bundle under their field names,
	 * and fields with a top label are neither checked nor sent.
	 */
	private void VerifyOTPAndResetUsername(){
		ScrollView svVerifyOTPForgotedPassword = (ScrollView)findViewById(R.id.scrollview_verify_otp_and_reset_username);
		Bundle dataParams = new Bundle();
		boolean invalidField = false;
		for(IRegistrationFieldView view  : mFieldViews) {
			if( view.getField().getTopLabel()==null || view.getField().getTopLabel().equals("")) {
				if (!view.isValidInput()) {
					if (!invalidField) {
						scrollToView(svVerifyOTPForgotedPassword, view.getView());
					}
					invalidField = true;
					// If all are valid fields then it not come here
				} else if (view.hasValue()) {

					dataParams.putString(view.getField().getName(), view.getCurrentValue().getAsString());
				}
			}}
		if(invalidField){return;}
		// Both are added after the field values, so they replace any fields with the same names.
		dataParams.putString("mobile_number",user_Mobile_Number);
		dataParams.putString("transaction_id",user_otp_transation_id);

		rHelper.showProgress(progress,
				VerifyOTPAndResetUsernameActivity.this, verify_otp_and_reset_usernameBtn, mFieldViews);

		new VerifyOTPAndResetUsernameTask(getApplicationContext(),dataParams) {
			@Override
			protected void onSuccess(@NonNull final VerifyOTPAndResetUsernameResponse response) throws Exception {
				super.onSuccess(response);
				// A non-null, non-empty success value starts sign-in. The progress indicator is
				// not hidden here; it stays until sign-in fails or the activity finishes. The
				// toast appears right away while sign-in runs asynchronously.
				if(response.success()!=null && !response.success().equals("")) {
					SignMeIn();
					Toast.makeText(ctx, "Successfully reset User", Toast.LENGTH_LONG).show();
				} else {
					rHelper.hideProgress(progress,
							VerifyOTPAndResetUsernameActivity.this, verify_otp_and_reset_usernameBtn,
							mFieldViews);
					showErrorDialog("User Reset failure", "Please try again after sometime,Server not responding");
				}

			}
			@Override
			protected void onException(Exception e) {
				rHelper.hideProgress(progress,
						VerifyOTPAndResetUsernameActivity.this, verify_otp_and_reset_usernameBtn,
						mFieldViews);
				// Default message for any other case. A 400 or 403 gives the invalid-OTP text and
				// a 401 gives "Session expired." A 500, or an exception that is not an
				// HttpResponseStatusException, makes the cast throw inside the try and keeps this
				// default.
				String error_message = "Please try again after sometime,Server not responding";
				try{
					if(((HttpResponseStatusException)e).getStatusCode()==400 || ((HttpResponseStatusException)e).getStatusCode()==403 ) {
						error_message = "Invalid one time password.Please enter valid otp and try again.";
					}else if(((HttpResponseStatusException) e).getStatusCode()==401){
						error_message = "Session expired.";
					}
				}catch(Exception ef){
				}
				showErrorDialog("User Reset failure", error_message);
			}
		}.execute();
	}
	/**
	 * Focuses the element and, only if no part of it is visible, posts a vertical smooth scroll to
	 * its top offset to run after the current message.
	 */
	private static void scrollToView(ScrollView scrlv,View elem) {
		elem.requestFocus();
		Rect rci = new Rect();
		scrlv.getHitRect(rci);
		if( !elem.getLocalVisibleRect(rci) ) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					scrlv.smoothScrollTo(0, elem.getTop());
				}
			});
		}
	}
	@Override
	public void onSocialLoginSuccess(final String accessToken, final String backend, final Task task) {
	}

	@Override
	public void onUserLoginSuccess(final ProfileModel profile) {
	}
	@Override
	public void onUserLoginFailure(final Exception exception, final String accessToken, final String backend) {
		// Restores the form so the user can act again after a failed login.
		rHelper.tryToSetUIInteraction(true, this,verify_otp_and_reset_usernameBtn, mFieldViews);
		SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
	}
	private void registerMessageListner() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		// Registers for SMS_RECEIVED at high priority, so this receiver is ordered ahead of
		// lower-priority receivers.
		mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(incommingmsgReceiver, mIntentFilter);
	}
	/**
	 * Starts with a new empty list and an empty layout so the rebuild does not duplicate the views
	 * from the earlier build.
	 */
	public void refreshOTPForm(String usersentOTP) {
		// 重新打印一遍layout
		mFieldViews = new ArrayList<>();
		requiredFieldsLayout_verifyforgetedPasswordOTP.removeAllViews();
		setVerifyOTPAndResetUsernameForm(usersentOTP);

	}
	/**
	 * Signs in with the mobile number and password held in the static fields since newIntent or
	 * onCreate.
	 */
	private void SignMeIn(){
		new MxSignMeInTask(VerifyOTPAndResetUsernameActivity.this,user_Mobile_Number,user_Password) {
			@Override
			public void onSuccess(@NonNull final AuthResponse response) {
				onUserLoginSuccess(response.profile);
				// Opens the teacher dashboard with argument 0, then finishes so back does not
				// return to this form.
				startActivity(environment.getRouter()
						.getTeacherDashBoardActivity(VerifyOTPAndResetUsernameActivity.this,0));
				finish();
			}

			@Override
			public void onException(@NonNull final Exception cause) {
				// Unlocks the form and hides the progress indicator before picking a message, so
				// every failure leaves the screen usable.
				rHelper.tryToSetUIInteraction(true, VerifyOTPAndResetUsernameActivity.this,verify_otp_and_reset_usernameBtn, mFieldViews);
				rHelper.hideProgress(progress, VerifyOTPAndResetUsernameActivity.this
						, verify_otp_and_reset_usernameBtn, mFieldViews);

				// An AuthException becomes a generic login failure built from string resources,
				// with a null access token and backend; any other cause goes through the base
				// handling and then a dialog with the ErrorUtils message.
				if (cause instanceof AuthException) {
					onUserLoginFailure(
							new LoginException(new LoginErrorMessage(getString(R.string.login_error),
									getString(R.string.login_failed))),
							null,
							null);

				} else {
					super.onException(cause);
					showErrorDialog(null, ErrorUtils.getErrorMessage(cause,ctx));
				}

			}

		}.execute();
	}
}
