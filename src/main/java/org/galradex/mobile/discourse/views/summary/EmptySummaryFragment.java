/*
 * Shows an empty-summary screen whose two actions, starting a discussion and joining a circle,
 * open the matching screen through the router from EdxEnvironment. Both actions first check
 * LoginPrefs for an existing Discourse user; if none exists, they show a progress wheel and ask
 * UserAPI to create one from the stored profile. The asynchronous callback hides the wheel,
 * records success in LoginPrefs and then opens the screen picked by the isExploreAction flag that
 * the tapped button set.
 */
package org.galradex.mobile.discourse.views.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.user.UserCreateResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.util.TextUtils;
import org.galradex.mobile.view.custom.IconProgressBar;

public class EmptySummaryFragment extends BaseFragment {

    private TextView welcomeText;
    private TextView startThreadText;
    private TextView joinCircleText;
    private IconProgressBar progressWheel;
    @Inject
    EdxEnvironment mEnv;
    @Inject
    LoginPrefs loginPrefs;
    @Inject
    UserAPI userAPI;
    /**
     * Remembers which button started user creation so the asynchronous callback can open the
     * matching screen; each tap overwrites it, so the last tap decides.
     */
    private boolean isExploreAction = false;


    public static EmptySummaryFragment newInstance()
    {
        EmptySummaryFragment fragment = new EmptySummaryFragment();
        return  fragment;
    }
    public EmptySummaryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        welcomeText = view.findViewById(R.id.welcome_text);
        startThreadText = view.findViewById(R.id.start_discussion_text);
        joinCircleText = view.findViewById(R.id.join_circle_text);
        progressWheel = view.findViewById(R.id.discourse_progressBar);
        // Starting a discussion clears the flag, so a later successful user creation opens the
        // topic editor.
        startThreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExploreAction = false;
                if (loginPrefs.isDiscourseUserPresent()) {
                    mEnv.getRouter().showEditorCreateTopic(getActivity(), -1);
                } else {
                    // The wheel is shown only on the creation path, and both onResponse and
                    // onFailure hide it again.
                    progressWheel.setVisibility(View.VISIBLE);
                    createUser();
                }
            }
        });
        joinCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExploreAction = true;
                if (loginPrefs.isDiscourseUserPresent()) {
                    mEnv.getRouter().showExploreCircle(getActivity(), "0");
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                    createUser();
                }

            }
        });
    }
    private void createUser()
    {
        // The request sends the profile id as a string, username, name and email, plus the result
        // of TextUtils.getRandomPassword(10) as the new account's password.
        ProfileModel profileModel = loginPrefs.getCurrentUserProfile();
        userAPI.createUser(String.valueOf(profileModel.id),
                profileModel.username,
                profileModel.name,
                profileModel.email,
                TextUtils.getRandomPassword(10)).enqueue(new DiscourseCallback<UserCreateResponse>() {
            @Override
            protected void onResponse(@NonNull UserCreateResponse userCreateResponse) {
                // The wheel is hidden before the success check, so it disappears whatever the
                // server answered.
                progressWheel.setVisibility(View.GONE);
                if (userCreateResponse.isSuccess()) {
                    Log.i("EmptySummaryFragment", "message: "+userCreateResponse.getMessage());
                    // The flag is stored before the activity check, so even if the fragment was
                    // detached in the meantime, later taps skip creation and navigate directly.
                    loginPrefs.setDiscourseUserPresent(true);
                    // A null activity means the fragment is no longer attached, and the router
                    // needs an activity to open a screen.
                    if (getActivity() == null) {
                        return;
                    }
                    // For example, tapping the join-circle text sets the flag to true, and after a
                    // successful creation this branch opens the circle explorer.
                    if (isExploreAction)
                    {
                        mEnv.getRouter().showExploreCircle(getActivity(), "0");
                    }
                    else {
                        mEnv.getRouter().showEditorCreateTopic(getActivity(),-1);
                    }

                }
                else
                {
                    Log.i("EmptySummaryFragment", "Message : "+userCreateResponse.getMessage());
                    if (getActivity() != null) {
                        // Concatenating with an empty string turns a null message into the text
                        // "null" rather than passing null to makeText.
                        Toast.makeText(getActivity(),""+userCreateResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable t) {
                // The base callback runs first, then the wheel is hidden and the server error text
                // is logged before a generic toast is shown.
                super.onFailure(error, t);
                progressWheel.setVisibility(View.GONE);
                Log.i("EmptySummaryFragment", "Error: "+error.getMsg());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Something went wrong while creating your account.",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Detaching releases nothing here, which is why both callback paths check getActivity before
     * they touch the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
