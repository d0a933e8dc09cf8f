/*
 * Runs the signed-in user's profile screen: it shows the name and avatar, a short menu of options,
 * and a logout button. onCreateView inflates the layout, logs an analytics event, binds every
 * view, hides most menu entries, wires the click handlers, and fills the name from the stored
 * login profile. loadAccountInfo re-reads that stored profile and enqueues an uncached account
 * request. Its callback overwrites the name and loads the avatar through Glide when user profiles
 * are enabled in config. onResume repeats that request and starts a background count of downloaded
 * courses. The callbacks write into views bound in onCreateView, so both rely on onCreateView
 * having run first.
 */
package org.galradex.mobile.mx_views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.inject.Inject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.EnrolledCoursesResponse;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.registration.mx_registration_helper.RegistrationHelper;
import org.galradex.mobile.mx_analytic.Analytic;
import org.galradex.mobile.mx_analytic.analytics_Enums.Action;
import org.galradex.mobile.mx_analytic.analytics_Enums.Page;
import org.galradex.mobile.mx_analytic.analytics_Enums.Source;
import org.galradex.mobile.task.GetAllDownloadedVideosTask;
import org.galradex.mobile.user.Account;
import org.galradex.mobile.user.ProfileImage;
import org.galradex.mobile.user.UserAPI;
import org.galradex.mobile.user.UserService;
import org.galradex.mobile.util.BrowserUtil;
import org.galradex.mobile.util.Config;
import org.galradex.mobile.util.NetworkUtil;
import org.galradex.mobile.view.Router;

import retrofit2.Call;

public class MX_MyProfile extends BaseFragment {

    /**
     * Set only by the account callback, so it stays null until a response has arrived for this
     * fragment instance.
     */
    @Nullable
    private ProfileImage profileImage;
    /**
     * Snapshot of the stored login profile, refreshed by every loadAccountInfo call; the
     * edit-profile handler and the account callback both read its username.
     */
    ProfileModel profile;
    private View mview;
    private CircleImageView my_profile_Img;
    private TextView my_user_name_tv;
    private TextView my_address_tv;
    private TextView my_edit_profile_tv;
    private TextView my_courses_tv;
    private TextView my_downloaded_courses_tv;
    private TextView my_bookmarked_units_tv;
    private TextView my_bookmarked_content_tv;
    private TextView my_profile_pswd_reset_tv;
    private TextView my_profile_feedback_tv;
    private Button btn_logout;
    @Inject
    private UserService userService;
    private GetAllDownloadedVideosTask getAllDownloadedVideosTask;

    @Inject
    Analytic aHelper;

    private final Logger logger = new Logger(getClass().getSimpleName());

    @Inject
    private Config config;

    private static final int MY_COURSE_LOADER_ID = 9457664;
    private RegistrationHelper rHelper = new RegistrationHelper();
    private boolean isInternetAvialable = false;

    @Inject
    private Router router;
    private Account mxAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Holds the most recently enqueued account request; each loadAccountInfo call replaces it with
     * a new call.
     */
    @Nullable
    private Call<Account> getAccountCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mview = inflater.inflate(R.layout.fragment_mx__my_profile, container, false);
        // Records one profile-page analytics event each time the view is created, keyed by the
        // username from the login preferences.
        aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), String.valueOf(Page.ProfilePage), Action.OpenDashboard, String.valueOf(Page.ProfilePage), Source.Mobile);
        if (NetworkUtil.isConnected(getActivity())) {
            isInternetAvialable = true;
        }
        btn_logout = (Button) mview.findViewById(R.id.Mx_logout_btn);
        my_courses_tv = (TextView) mview.findViewById(R.id.profile_option_my_courses);
        my_downloaded_courses_tv = (TextView) mview.findViewById(R.id.profile_option_my_downloaded_courses);
        my_bookmarked_units_tv = (TextView) mview.findViewById(R.id.profile_option_my_bookmarked_units);
        my_bookmarked_content_tv = (TextView) mview.findViewById(R.id.profile_option_my_bookmarked_content);
        my_profile_Img = (CircleImageView) mview.findViewById(R.id.profile_image);
        my_user_name_tv = (TextView) mview.findViewById(R.id.mx_profile_name_tv);
        my_address_tv = (TextView) mview.findViewById(R.id.mx_profile_address_tv);
        my_edit_profile_tv = (TextView) mview.findViewById(R.id.mx_edit_profile_tv);
        my_profile_pswd_reset_tv = (TextView) mview.findViewById(R.id.profile_option_reset_pswd);
        my_profile_feedback_tv = (TextView) mview.findViewById(R.id.profile_option_feedback);
        // INVISIBLE hides the address but keeps its space in the layout, unlike the GONE entries
        // below.
        my_address_tv.setVisibility(View.INVISIBLE);


        // Only the downloaded-courses entry stays visible; the other entries are removed from the
        // layout, but click handlers are still attached to them below.
        my_courses_tv.setVisibility(View.GONE);
        my_downloaded_courses_tv.setVisibility(View.VISIBLE);
        my_bookmarked_units_tv.setVisibility(View.GONE);
        my_bookmarked_content_tv.setVisibility(View.GONE);

        my_courses_tv.setText("Downloaded Courses (loading..)");
        // Placeholder text that stays until setDownloadedCourseCount, started from onResume,
        // replaces it; Html.fromHtml turns the font tag into a coloured span.
        my_downloaded_courses_tv.setText(Html.fromHtml("  Downloaded Courses <font color='#0bb6cd'>| loading..</font>"), TextView.BufferType.SPANNABLE);
        // When the fragment first appears, onResume follows this, so two account requests are
        // enqueued. Exceptions are only logged, so the view is still returned.
        try {
            loadAccountInfo();
        } catch (Exception ex) {
            Log.d("ProfileCrash", String.valueOf(ex.getMessage()));
        }
        my_courses_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.environment.getRouter().showMyCourses(getActivity(), "");
            }
        });
        my_downloaded_courses_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.environment.getRouter().showMyDownloadedCourses(getActivity());
            }
        });
        my_bookmarked_units_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "bookmarked_units", Toast.LENGTH_LONG).show();
            }
        });
        my_bookmarked_content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "bookmarked_content", Toast.LENGTH_LONG).show();
            }
        });


        my_edit_profile_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing opens only once a stored profile with a username exists; otherwise the
                // tap does nothing.
                if (profile != null && profile.username != null) {
                    router.showUserProfileEditor(MX_MyProfile.this.getActivity(), MX_MyProfile.this.profile.username);
                }

            }
        });
        my_profile_feedback_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.environment.getRouter().getFeedBackActivity(MX_MyProfile.this.getActivity());
            }
        });

        my_profile_pswd_reset_tv.setOnClickListener(v -> startActivity(Change_pswd_Activity.newIntent()));

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-out event is recorded before the router is asked to force the logout.
                aHelper.addMxAnalytics_db(BrowserUtil.loginPrefs.getUsername(), "FA SignOut", Action.SignOut, String.valueOf(Page.ProfilePage), Source.Mobile);
                BrowserUtil.environment.getRouter().forceLogout(getActivity(), BrowserUtil.environment.getSegment(), BrowserUtil.environment.getNotificationDelegate());
            }
        });
        if (config.isUserProfilesEnabled()) {

            try {
                // On the first creation profileImage is still null, so the avatar comes from the
                // account callback. If the view is recreated later, the image fetched earlier is
                // reused at once.
                if (profileImage != null) {
                    if (profileImage != null) {
                        if (my_profile_Img != null) {
                            loadProfileImage(profileImage, my_profile_Img);
                        }
                    }
                }
            } catch (Exception ex) {
                Log.d("ProfileCrash", String.valueOf(ex.getMessage()));
            }
        }


        if (profile != null) {
            if (profile.name != null) {
                // Names over 15 characters are cut: a 20-character name becomes its first 15
                // characters plus "...", 18 in total. The account callback later sets the full
                // account name without cutting it.
                if (profile.name.length() > 15) {
                    String sname = profile.name.substring(0, 15);
                    my_user_name_tv.setText(sname + "...");
                } else {
                    my_user_name_tv.setText(profile.name);
                }
            }
            String email = profile.email;
        }
        return mview;
    }

    /**
     * Uses the large image URL when the profile has an image and the bundled placeholder
     * otherwise. Glide.with(this) ties the load to this fragment's lifecycle.
     */
    private void loadProfileImage(@NonNull ProfileImage image,
                                  @NonNull ImageView imageView) {
        if (image.hasImage()) {
            Glide.with(this)
                    .load(image.getImageUrlLarge())
                    .into(imageView);
        } else {
            Glide.with(this)
                    .load(R.drawable.profile_user_placeholder)
                    .into(imageView);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Starts a new background task on every resume. It counts the responses whose isIs_active() is
     * true; for example, 3 responses with 2 active produce "| 2 Courses". If the list is null, the
     * label keeps its loading text.
     */
    private void setDownloadedCourseCount() {
        new GetAllDownloadedVideosTask(getActivity()) {

            @Override
            protected void onSuccess(List<EnrolledCoursesResponse> enrolledCoursesResponses) throws Exception {
                super.onSuccess(enrolledCoursesResponses);
                int downloadCount = 0;

                if (enrolledCoursesResponses != null) {
                    for (EnrolledCoursesResponse e : enrolledCoursesResponses) {
                        if (e.isIs_active()) {
                            downloadCount = downloadCount + 1;
                        }
                    }

                    String sname1 = "  Downloaded Courses <font color='#0bb6cd'>| " + downloadCount + " Courses</font>";
                    my_downloaded_courses_tv.setText(Html.fromHtml(sname1), TextView.BufferType.SPANNABLE);


                }
            }
        }.execute();
    }

    private void loadAccountInfo() {

        // Re-read on every call, so changes saved in the profile editor show up the next time the
        // fragment resumes.
        profile = BrowserUtil.loginPrefs.getCurrentUserProfile();

        if (profile != null) {
            if (profile.username != null) {


                // Random request suffix so the account data is not served from cache
                Random rnd = new Random();
                // n falls between 10000000 and 109999998 inclusive and is sent as a string
                // alongside the username.
                int n = 10000000 + rnd.nextInt(99999999);
                getAccountCall = userService.getAccount(profile.username, String.valueOf(n));
                // LOADING_UNCACHED marks this as a fresh load. The overridden onResponse runs the
                // base callback first and then updates this screen.
                getAccountCall.enqueue(new UserAPI.AccountDataUpdatedCallback(getActivity(), profile.username, CallTrigger.LOADING_UNCACHED, null) {
                    @Override
                    protected void onResponse(@NonNull Account account) {
                        super.onResponse(account);

                        mxAccount = account;
                        if (account != null) {
                            if (account.getName() != null) {
                                // An empty account name is ignored, so the name taken from the
                                // stored profile stays on screen.
                                if (!account.getName().equals("")) {
                                    my_user_name_tv.setText(account.getName());
                                }
                            }
                        }

                        // The avatar is taken only when the response's username matches the stored
                        // one, ignoring case.
                        if (account.getUsername().equalsIgnoreCase(profile.username)) {
                            profileImage = account.getProfileImage();
                            if (config.isUserProfilesEnabled()) {

                                try {
                                    if (profileImage != null) {
                                        if (profileImage != null) {
                                            if (my_profile_Img != null) {
                                                loadProfileImage(profileImage, my_profile_Img);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.d("ProfileCrash", String.valueOf(ex.getMessage()));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public void refresh() {
        //we have dont refresh logic
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            loadAccountInfo();
        } catch (Exception ex) {
            Log.d("ProfileCrash", String.valueOf(ex.getMessage()));
        }
        setDownloadedCourseCount();
    }
}
