/*
 * Shows a screen where a logged-in user types feedback and sends it along with the username and
 * device details. The button first checks connectivity and logs an analytics event, then
 * submitFeedback builds a Bundle and runs a FeedbackTask. While the task runs, the button and text
 * box are made unclickable and the progress indicator is shown; success shows a toast and closes
 * the activity, and failure restores the controls.
 */
package org.galradex.mobile.mx_views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.galradex.mobile.MxFeedback.FeedbackResponse;
import org.galradex.mobile.MxFeedback.FeedbackTask;
import org.galradex.mobile.Mx_Helper.MxHelper;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.exception.AuthException;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.NetworkUtil;

public class User_Feedback_activity extends BaseFragmentActivity
{
    private TextView       feedback_tv;
    private ViewGroup      feedbackBtn ;
    private EditText       feedback_editText;
    private View           progress;
    private RegistrationHelper rHelper    = new RegistrationHelper();
    private Context  mctx;
    private MxHelper mxhelper=new MxHelper();
    public User_Feedback_activity()
    {

    }

    //to start activity from another activity using intent
    public static Intent newIntent()
    {
        // Builds an intent that targets this activity class.
        return IntentFactory.newIntentForComponent(User_Feedback_activity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__feedback_activity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        setTitle("Feedback");

        feedbackBtn = (ViewGroup) findViewById(R.id.feedback_button_layout);
        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Without a connection only the dialog is shown; no analytics event is logged and
                // nothing is sent.
                if(!NetworkUtil.isConnected(User_Feedback_activity.this))
                {
                    showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));
                }
                else
                {
                    Analytic analytic=new Analytic(User_Feedback_activity.this);
                    analytic.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(),"PostFeedback", Action.PostFeedback, String.valueOf(Page.ProfilePage),
                            Source.Mobile);
                    submitFeedback();
                }

            }
        });

        feedback_tv        = (TextView) findViewById(R.id.mx_feedback_tv);
        progress           = findViewById(R.id.progress_indicator);
        feedback_editText  = (EditText)findViewById(R.id.mx_user_feedback);
        this.rHelper.hideSoftKeypad(this);
        // The application context is stored here.
        mctx = getApplicationContext();

    }

    public void submitFeedback(){
        Bundle bundle = new Bundle();

        // An empty text box does nothing: no message, no request.
        if(String.valueOf(feedback_editText.getText()).equals("") || String.valueOf(feedback_editText.getText()) == null)
        {

        }
        else
        {
            bundle.putString("username",BrowserUtil.loginPrefs.getUsername());
            bundle.putString("feedback",String.valueOf(feedback_editText.getText()));
            // Example: "API Level:" is followed by the OS release string (such as "9"), not the
            // numeric SDK level, then device, model and product, separated by two spaces.
            bundle.putString("device_info", "API Level:"+Build.VERSION.RELEASE+"  "+
                    "Device:"+Build.DEVICE+"  "+
                    "Model no:"+Build.MODEL+"  "+
                    "Product:"+Build.PRODUCT);


            // Repeats the connectivity check because submitFeedback is public and can be called
            // without the button handler.
            if(!NetworkUtil.isConnected(this)){
                showErrorDialog(getString(R.string.no_connectivity), getString(R.string.network_not_connected));

            }
            else {
                progress.setVisibility(View.VISIBLE);
                feedback_editText.setClickable(false);
                feedbackBtn.setClickable(false);
                new FeedbackTask(this, bundle) {
                    @Override
                    public void onSuccess(@NonNull FeedbackResponse mxFeedBackResponse)

                    {
                        mxhelper.createToast(User_Feedback_activity.this,"Your feedback submitted successfully");
                        // Closing the activity ends the screen, so the controls are not re-enabled
                        // on success.
                        finish();
                    }

                    @Override
                    public void onException(Exception ex) {
                        progress.setVisibility(View.GONE);
                        feedback_editText.setClickable(true);
                        feedbackBtn.setClickable(true);
                        // Auth exceptions only re-enable the controls; every other exception also
                        // goes to the task's default handling.
                        if (!(ex instanceof AuthException)) {
                            super.onException(ex);
                        }

                    }
                }.execute();

            }
        }


    }

}
