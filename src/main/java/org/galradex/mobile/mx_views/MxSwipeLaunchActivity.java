package org.galradex.mobile.mx_views;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.databinding.ActivityLaunchBinding;
import org.galradex.mobile.databinding.FragmentAuthPanelBinding;
import org.galradex.mobile.view.RegisterActivityStepTwo;
import org.galradex.mobile.view.Register_simplify;
import org.galradex.mobile.view.SplashActivity;

/**
 * The launch screen of a signed-out user: "log in" opens the sign-in tab, "sign up" the register
 * tab. A successful sign-in or registration (or a stored login) opens the dashboard; a sign-in goes on
 * as a signed-in start does (login survey, connect cookie), a registration to the user data step
 * (RegisterActivityStepTwo) on top of the dashboard.
 */
public class MxSwipeLaunchActivity extends BaseFragmentActivity {

    /** True while this screen is open, so a link does not open it a second time. */
    public static boolean isAlreadyOpened;

    private static final int REQUEST_AUTH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLaunchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_launch);
        FragmentAuthPanelBinding authPanel = FragmentAuthPanelBinding.inflate(getLayoutInflater(),
                (ViewGroup) binding.getRoot(), false);
        ((ViewGroup) binding.getRoot()).addView(authPanel.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        authPanel.logIn.setOnClickListener(v ->
                startActivityForResult(Register_simplify.newIntent(0), REQUEST_AUTH));
        authPanel.signUp.setOnClickListener(v ->
                startActivityForResult(Register_simplify.newIntent(1), REQUEST_AUTH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlreadyOpened = true;
        if (!isFinishing() && environment.getLoginPrefs().isLoggedIn()) {
            openDashboard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
            openDashboard();
        }
    }

    private void openDashboard() {
        // a registration that ended on its OTP step goes on to the optional user data step
        if ("OTPFRAG".equals(environment.getLoginPrefs().getMxCurrentRegistrationFragName())) {
            environment.getRouter().getTeacherDashBoardActivity(this, 0);
            environment.getLoginPrefs().setMxCurrentRegistrationFragName("");
            startActivity(RegisterActivityStepTwo.newIntent());
        } else {
            // a sign-in ends as a signed-in start does: dashboard, login survey, connect cookie
            SplashActivity.openSignedIn(this, environment);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        isAlreadyOpened = false;
        super.onDestroy();
    }
}
