/*
 * Runs the screen that checks the one-time password sent for a forgotten password. The form is
 * built from a field description held by the service manager. The OTP field can be typed in, or
 * filled from the first SMS whose sender the helper accepts, which rebuilds the form. On submit,
 * the field values and the stored mobile number go to a verification task. A non-empty transaction
 * id in the reply routes to the reset-password screen with the number and that id, then closes
 * this activity. mFieldViews is the state shared by form building, refreshing and submission.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.galradex.mobile.automatic_otp_read_module_TA.IMessageReceiver;
import org.galradex.mobile.automatic_otp_read_module_TA.IncommingSms;
import org.galradex.mobile.automatic_otp_read_module_TA.OTP_helper;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.model.api.VerifyOTPForgotedPasswordResponse;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.model.VerifyMobileByOTPDescription;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.social.SocialLoginDelegate;
import org.galradex.mobile.task.MxOTPVerificationForgotedPasswordTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.util.IntentFactory;

/*****
 * Verifies the OTP sent for a forgotten password.
 */
public class VerifyForgotedPasswordOTPActivity extends BaseFragmentActivity implements SocialLoginDelegate.MobileLoginCallback{

	private ViewGroup verifyforgetedPasswordOTPBtn;
	private TextView verifyforgetedPasswordOTP_tv;
    private TextView message_board_description_tv;
    private LinearLayout requiredFieldsLayout_verifyforgetedPasswordOTP;
	/**
	 * Holds a view for every described field that the factory could build, including non-required
	 * ones that never reach the layout; submission walks this whole list.
	 */
	private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();
	private View progress;
	private OTP_helper otp_helper;

	private String user_otp_transation_id = null;
	/**
	 * Static, so newIntent can set it before any instance exists; onCreate then overwrites it from
	 * the "mobile_number" extra when present, and every instance shares the one value.
	 */
	private static String user_Mobile_Number;
	public IncommingSms incommingmsgReceiver;
	private RegistrationHelper rHelper = new RegistrationHelper();
	private Context ctx;
	/**
	 * Creates the helper at construction, before onCreate runs.
	 */
	public VerifyForgotedPasswordOTPActivity(){
		otp_helper = new OTP_helper();
	}

	/**
	 * Stores the number both in the static field and in the "mobile_number" extra that onCreate
	 * reads back.
	 */
	public static Intent newIntent(final String mobilenumner) {
		user_Mobile_Number = mobilenumner;
		return IntentFactory.newIntentForComponent(VerifyForgotedPasswordOTPActivity.class)
				.putExtra("mobile_number", user_Mobile_Number);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_forgoted_password_otp_activity);
		if (getIntent().hasExtra("mobile_number")) {
			user_Mobile_Number = getIntent().getStringExtra("mobile_number");
		}
		verifyforgetedPasswordOTPBtn = (ViewGroup) findViewById(R.id.verify_forgeted_password_otp_button_layout);
		verifyforgetedPasswordOTPBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				verifyForgotedPasswordOTP();
			}
		});
		verifyforgetedPasswordOTP_tv = (TextView) findViewById(R.id.verify_forgeted_password_otp_tv);
		requiredFieldsLayout_verifyforgetedPasswordOTP = (LinearLayout) findViewById(R.id.required_fields_layout_verify_forgeted_password_otp);
        message_board_description_tv = (TextView) findViewById(R.id.register_simplified_message_board_msg_description_tv_vfo_id);
        message_board_description_tv.setTypeface(null, Typeface.ITALIC);
		progress = findViewById(R.id.progress_indicator);

		// Builds the form with no OTP, because the method only prefills when the text is
		// non-empty.
		setVerifyForgetedPasswordOTPForm("");
		rHelper.hideSoftKeypad(VerifyForgotedPasswordOTPActivity.this);
		rHelper.tryToSetUIInteraction(true, VerifyForgotedPasswordOTPActivity.this, verifyforgetedPasswordOTPBtn, mFieldViews);
		ctx = this;
		// Only a message whose sender passes isValidSender fills the form, and the receiver then
		// unregisters, so just the first such message is used; messages from other senders leave
		// it listening.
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
		// Must come after the receiver is assigned, since registration passes that field.
		registerMessageListner();
	}

	/**
	 * Appends to mFieldViews rather than replacing it, so a rebuild must clear the list and the
	 * layout first, as refreshOTPForm does. Any exception here is caught and the form keeps
	 * whatever views were added so far.
	 */
	private void setVerifyForgetedPasswordOTPForm(String otpNessage) {
		try{
			VerifyMobileByOTPDescription verifyMobileByOTPDescription =environment.getServiceManager().getVerifyMobileByOTPDescription();
			LayoutInflater inflater = LayoutInflater.from(this);
			List<RegistrationFormField> fieldLaterToProcess = new ArrayList<>();
			for(RegistrationFormField field : verifyMobileByOTPDescription.getFields()){
				if(field.getFieldType().equals(RegistrationFieldType.CHECKBOX)
						&& field.getAgreement() != null){
					fieldLaterToProcess.add(field); // agreement checkboxes are collected but not shown
					continue;
				}
				// The factory can return null for a field it cannot render; such fields get no
				// view and are never validated or sent.
				IRegistrationFieldView view = IRegistrationFieldView.Factory.getInstance(inflater, field);
				if(view != null){
					mFieldViews.add(view);
				}
			}
			// Only required views are placed in the layout; optional ones stay in the list without
			// being shown.
			for(IRegistrationFieldView v : mFieldViews){
				if (v.getField().isRequired()) {
					if( v.getField().getName().equals("otp")) {
                        
						// Example: on the first call the text is "", so the OTP field is left as
						// built; after an SMS yields "482913", that value is set on the field
						// named "otp".
						if (otpNessage != null && !otpNessage.equals("")) {
							v.setRawValue(otpNessage);
						}
					}
					requiredFieldsLayout_verifyforgetedPasswordOTP.addView(v.getView());
				}
			}



			requiredFieldsLayout_verifyforgetedPasswordOTP.requestLayout();
			rHelper.tryToSetUIInteraction(true,
					VerifyForgotedPasswordOTPActivity.this,
					verifyforgetedPasswordOTPBtn,
					mFieldViews);
		}catch(Exception e){
		}

	}

	/**
	 * Fields with no top label are checked. An invalid one blocks the request, and only the first
	 * invalid one is scrolled to. For example, if a valid field comes first and an invalid one
	 * second, the view scrolls to the second and the method returns without starting the task.
	 */
	private void verifyForgotedPasswordOTP(){
		ScrollView svVerifyOTPForgotedPassword = (ScrollView)findViewById(R.id.scrollview_verify_forgeted_password_otp);
		Bundle dataParams = new Bundle();
		boolean invalidField = false;
		for(IRegistrationFieldView view  : mFieldViews) {
			// Fields with a non-empty top label are skipped entirely: neither validated nor sent.
			if(view.getField().getTopLabel()==null || view.getField().getTopLabel().equals("")){
				if(!view.isValidInput()) {
					if (!invalidField) {
						scrollToView(svVerifyOTPForgotedPassword, view.getView());
					}
					invalidField = true;
					// If all are valid fields then it not come here
				}else if (view.hasValue()) {

					// A valid field with no value is left out of the request rather than sent
					// empty.
					dataParams.putString(view.getField().getName(), view.getCurrentValue().getAsString());
				}
			}}
		if(invalidField){return;}
		// Added after the field values, so it replaces any field also named "mobile_number".
		dataParams.putString("mobile_number", user_Mobile_Number);
		rHelper.showProgress(progress,
				VerifyForgotedPasswordOTPActivity.this,
				verifyforgetedPasswordOTPBtn,
				mFieldViews);
		new MxOTPVerificationForgotedPasswordTask(getApplicationContext(),dataParams) {
			@Override
			protected void onSuccess(final VerifyOTPForgotedPasswordResponse response) throws Exception {
				super.onSuccess(response);
				// Success needs a non-null, non-empty transaction id; an empty id shows the same
				// dialog as a thrown exception.
				if(response.transaction_id()!=null && !response.transaction_id().equals("")) {
					rHelper.hideProgress(progress,
							VerifyForgotedPasswordOTPActivity.this, verifyforgetedPasswordOTPBtn,
							mFieldViews);
					user_otp_transation_id=response.transaction_id();
					// The order is fixed: index 0 is the mobile number and index 1 the transaction
					// id.
					ArrayList<String> user = new ArrayList<String> ();
					user.add(user_Mobile_Number);
					user.add(user_otp_transation_id);
					environment.getRouter().showResetForgotedPassword(VerifyForgotedPasswordOTPActivity.this, user);
					finish();
				} else {
					rHelper.hideProgress(progress,
							VerifyForgotedPasswordOTPActivity.this, verifyforgetedPasswordOTPBtn,
							mFieldViews);
					showErrorDialog("OTP Verification failure", "Please enter OTP you receive.");
				}
			}
			@Override
			protected void onException(Exception e) {
				rHelper.hideProgress(progress,
						VerifyForgotedPasswordOTPActivity.this, verifyforgetedPasswordOTPBtn,
						mFieldViews);
				showErrorDialog("OTP Verification failure", "Please enter OTP you receive.");
			}
		}.execute();
	}

	/**
	 * Focuses the element, then scrolls only when getLocalVisibleRect reports that no part of it
	 * is visible, so a partly shown view is not moved. The scroll is posted to run after the
	 * current message.
	 */
	private static void scrollToView(ScrollView scrlv,View elem) {
		elem.requestFocus();
		Rect rci = new Rect();
		scrlv.getHitRect(rci);
		if( !elem.getLocalVisibleRect(rci) ) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Scrolls vertically only, to the element's top offset.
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
		rHelper.tryToSetUIInteraction(true, this, verifyforgetedPasswordOTPBtn, mFieldViews);
		SocialFactory.SOCIAL_SOURCE_TYPE.fromString(backend);
	}
	private void registerMessageListner() {
		IntentFilter mIntentFilter = new IntentFilter();
		// Registers for SMS_RECEIVED at high priority, so this receiver is ordered ahead of
		// lower-priority receivers for that broadcast.
		mIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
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
		setVerifyForgetedPasswordOTPForm(usersentOTP);

	}

}
