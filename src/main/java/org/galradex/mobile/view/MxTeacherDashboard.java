/*
 * Hosts a three-page teacher dashboard (courses, dashboard summary, discussions) in a ViewPager
 * tied to a TabLayout and a side drawer, and also drives Google Play in-app updates. onCreate
 * starts an update-info fetch and stores the task in appUpdateInfoTask. onResume later attaches
 * more listeners to that same task, and install-state callbacks show a restart snackbar once a
 * download finishes. On every resume the Discourse user API is checked for the logged-in user, and
 * a failed lookup swaps the discussions page for an empty summary. The starting page is passed
 * through a static field written by newIntent rather than through the intent.
 */
package org.galradex.mobile.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import de.greenrobot.event.EventBus;

import java.util.Random;

import javax.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.discourse.discourse_views.CategoriesFragment;
import org.galradex.mobile.discourse.discourse_views.DiscourseActivity;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.user.UserResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.discourse.views.summary.DiscourseSummeryFragment;
import org.galradex.mobile.discourse.views.summary.EmptySummaryFragment;
import org.galradex.mobile.event.NewVersionAvailableEvent;
import org.galradex.mobile.http.CallTrigger;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_views.MX_FindCoursesFragment;
import org.galradex.mobile.mx_views.NewDashboardSummary;
import org.galradex.mobile.user.Account;
import org.galradex.mobile.user.UserService;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.LocaleManager;

import retrofit2.Call;

/**
 * Acts as its own tab listener and category listener, and as the install-state listener that
 * onCreate registers and that onDestroy or an INSTALLED state unregisters.
 */
public class MxTeacherDashboard extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener,
        CategoriesFragment.OnCategorySelectedListener,
        InstallStateUpdatedListener {

    public TabLayout tabLayout;
    /**
     * Set true in every onResume and false in onDestroy; it is static, so it can be read without
     * an instance of this activity.
     */
    public static boolean isAlreadyOpened;
    /**
     * onActivityResult only inspects results carrying this code, so results from the immediate
     * flow are not examined there.
     */
    final static int REQUEST_CODE_FLEXI_UPDATE= 17362;
    /**
     * Written by newIntent and read by setupViewPager; being static, the value from the last
     * newIntent call is used by whichever instance sets up its pager next.
     */
    private static int mTabNmber;
    private DrawerLayout drawer_layout;

    @Inject LoginPrefs loginPrefs;
    @Inject UserAPI userAPI;



    /**
     * Indexed by tab position in setTabItems alongside titles, so both arrays must keep the same
     * order and length as the three pages added in setupViewPager.
     */
    int tabIcons[] = {R.drawable.courses_white, R.drawable.ic_home_outline_white_24dp, R.drawable.ic_comment_text_multiple_white_24dp};
    private String titles[];
    private ViewPager viewPager;
    /**
     * False until the first setTabItems call selects tab 1; later calls, such as those from
     * checkDiscourseUser, only re-tint the current tab instead.
     */
    private Boolean isFirst = false;
    /**
     * setupViewPager replaces this with a new adapter, so the adapter the pager uses is the one
     * created there.
     */
    private ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
            getSupportFragmentManager());

    AppUpdateManager mAppUpdateManager;
    /**
     * Every callback is empty; tab and page syncing comes from tabLayout.setupWithViewPager
     * instead.
     */
    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    // Create an intent for this activity
    @NonNull
    public static Intent newIntent(int tabNmber) {
        // The tab number is kept in a static field, not as an intent extra, so it must be set
        // before the activity's onCreate runs.
        mTabNmber = tabNmber;
        return IntentFactory.newIntentForComponent(MxTeacherDashboard.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mx_teacher_dashboard);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The manager must exist before checkForUpdate, which calls it and stores the task that
        // onResume reuses.
        mAppUpdateManager = AppUpdateManagerFactory.create(MxTeacherDashboard.this);
        mAppUpdateManager.registerListener(this);
        checkForUpdate();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        configureDrawer();
        titles = new String[]{getString(R.string.courses), getString(R.string.dashboard), getString(R.string.discussions)};
        this.viewPager = findViewById(R.id.viewpager);
        setupViewPager(this.viewPager);
        this.viewPager.setOnPageChangeListener(this.mListener);
        // A limit of 3 keeps all three pages alive whichever page is shown, so swiping never
        // destroys a fragment.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabLayout = findViewById(R.id.mTeacherDashboardTabLayout);
        setUpDrawer();
        // setupWithViewPager builds the tabs from the adapter. The selection listener is added
        // before setTabItems so that its initial select of tab 1 reaches onTabSelected.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(this);
        // Must follow setupWithViewPager, because it decorates tabs that call creates.
        setTabItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reuses the task fetched in onCreate, so no new request is made here; listeners added now
        // receive that task's result.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // showToast has an empty body, so none of these messages appear on screen.
                showToast("Update Info  fetch successfully complete",Toast.LENGTH_SHORT);
                // An update started earlier by the app resumes in the immediate flow. Otherwise,
                // an already downloaded flexible update brings back the restart snackbar.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                    showToast("in onResume, downloading Imediate update",Toast.LENGTH_LONG);
                    requestIMMEDIATEUpdate(appUpdateInfo);
                }else
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showToast("in onResume, download complete",Toast.LENGTH_LONG);
                    showFlxibleAppUpdateCompletePopUp();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showToast("Update Info  fetch Fail -->"+e.getMessage(),Toast.LENGTH_LONG);

            }
        });
        // The Discourse check runs on every resume, so the discussions page can change while the
        // activity stays alive.
        isAlreadyOpened = true;
        checkDiscourseUser();

    }

    private void setTabItems() {
        int unselectedTintColor = ContextCompat.getColor(this, R.color.unselected_tab_color);
        int selectedTintColor = ContextCompat.getColor(this, R.color.white);
        tabLayout.setTabTextColors(unselectedTintColor, selectedTintColor);
        // Each tab gets its custom view, icon and title, and every icon is first tinted as
        // unselected; the branch below then marks the selected one.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.custom_tab_layout);

            tab.setIcon(tabIcons[i]);

            tab.setText(titles[(i)]);
            tab.getIcon().setColorFilter(unselectedTintColor, PorterDuff.Mode.SRC_IN);

        }
        if (!isFirst) {
            // Selecting tab 1 fires onTabSelected, which moves the pager to page 1, tints the icon
            // white and sends the refresh broadcast. This overrides whatever page setupViewPager
            // chose from mTabNmber.
            tabLayout.getTabAt(1).select();
            isFirst = true;
        } else {
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getIcon().setColorFilter(selectedTintColor, PorterDuff.Mode.SRC_IN);

        }


        // Scrollable is the default. The preference "mr", "hi", "kn", "te" or "ta" switches to
        // fixed tabs, while "en", any other code or no preference stays scrollable.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (LocaleManager.getLanguagePref(MxTeacherDashboard.this) != null) {
            if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("en")) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("mr")) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("hi")) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("kn")) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("te")) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else if (LocaleManager.getLanguagePref(MxTeacherDashboard.this).equals("ta")) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

        }
    }

    public void setupViewPager(ViewPager viewpager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order is fixed at 0 courses, 1 dashboard summary, 2 discussions; the icon and title
        // arrays and the position checks elsewhere depend on it.
        this.pagerAdapter.addFragment(new MX_FindCoursesFragment(), "");
        this.pagerAdapter.addFragment(new NewDashboardSummary(), "");
        this.pagerAdapter.addFragment(DiscourseSummeryFragment.newInstance(), "");

        viewpager.setAdapter(this.pagerAdapter);
        // With mTabNmber 2 the pager opens on discussions, until setTabItems selects tab 1 on its
        // first run.
        viewpager.setCurrentItem(mTabNmber);
    }



    private void checkDiscourseUser() {

        // The lookup runs only while the flag is false. A success sets it, so later resumes take
        // the else branch instead.
        if (!loginPrefs.isDiscourseUserPresent()) {
            userAPI.getUserByUserName(loginPrefs.getUsername())
                    .enqueue(new DiscourseCallback<UserResponse>() {
                        @Override
                        protected void onResponse(@NonNull UserResponse userResponse) {
                            loginPrefs.setDiscourseUserPresent(true);

                        }

                        @Override
                        protected void onFailure(ResponseError errorDetail, @NonNull Throwable t) {
                            super.onFailure(errorDetail, t);

                            loginPrefs.setDiscourseUserPresent(false);
                            // The discussions page becomes an empty summary. setTabItems then
                            // reapplies the custom views, icons and titles, and with isFirst
                            // already true it only re-tints the selected tab.
                            pagerAdapter.setFragmentAt(2, EmptySummaryFragment.newInstance());
                            setTabItems();
                        }

                    });

        } else {

            // While the flag is set, each resume installs fresh dashboard and discussions
            // fragments at positions 1 and 2.
            pagerAdapter.setFragmentAt(1, NewDashboardSummary.newInstance());
            pagerAdapter.setFragmentAt(2, DiscourseSummeryFragment.newInstance());
            setTabItems();

        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
        if (tab.getIcon() != null) {
            // A tab without an icon is left untinted, which avoids a null dereference.
            tab.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        }

        // Position 1 is the dashboard summary. The local "TAG_REFRESH" broadcast lets any receiver
        // registered for that action reload when the tab is chosen.
        if (tab.getPosition() == 1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TAG_REFRESH"));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getIcon() != null) {
            tab.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.unselected_tab_color), PorterDuff.Mode.SRC_IN);
        }
    }



    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Two leading spaces are added to the title, and an ImageSpan over the first character draws
     * the icon in its place; the second space separates the icon from the text. Bounds are set to
     * the drawable's intrinsic size because an ImageSpan needs bounds to draw.
     */
    private CharSequence getTabFormatedTitle(int iconResId, String title) {

        Drawable image = getResources().getDrawable(iconResId);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

        SpannableString sb = new SpannableString("  " + title);

        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public void onBackPressed() {

        // The activity is finished directly, even while the drawer is open.
        finish();

    }

    @Override
    public void onCategorySelection(Category category) {
        // Category picks from the discussions page open DiscourseActivity for that category.
        DiscourseActivity.openDiscourseActivity(this, category);
    }


    private void setUpDrawer() {

        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        ImageView toolbarRightImage = findViewById(R.id.navigation_menu_button);
        if (mDrawerLayout != null) {
            // The menu button toggles the start drawer, opening it with animation when closed and
            // closing it when open.
            toolbarRightImage.setOnClickListener((View view) -> {
                        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            mDrawerLayout.openDrawer(GravityCompat.START, true);

                        }

                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAppUpdateManager != null) {
            // Unregistering here pairs with the registration in onCreate, so the manager does not
            // call back into a destroyed activity.
            mAppUpdateManager.unregisterListener(MxTeacherDashboard.this);
        }
        isAlreadyOpened = false;

        if (isFinishing()) {
            // The sticky NewVersionAvailableEvent is cleared only when the activity is really
            // finishing, not when it is recreated after a configuration change.
            EventBus.getDefault().removeStickyEvent(NewVersionAvailableEvent.class);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // We got the activity result for the update flow request, so we can check
        // the result code.
        if (requestCode == REQUEST_CODE_FLEXI_UPDATE) {
            // Every branch only calls printLog, which has an empty body, so the outcome of the
            // flexible flow is not acted on here.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    printLog("Flexible-->onActivityResult  ==>Approved");
                    break;
                case Activity.RESULT_CANCELED:
                    printLog("Flexible-->onActivityResult  ==>rejection");
                    break;
                case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                    printLog("Flexible-->onActivityResult  ==> Update_Failure");
                    break;
                default:
                    printLog("Flexible-->onActivityResult  ==> Unreadable status code");
                    break;

            }
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // A finished download prompts for restart, and INSTALLED drops the listener. Any other
        // status only reaches printLog.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            showFlxibleAppUpdateCompletePopUp();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            //remove listener
            if (mAppUpdateManager != null) {
                mAppUpdateManager.unregisterListener(MxTeacherDashboard.this);
            }
        }else {
            printLog("InstallStateUpdatedListener" + state.installStatus());
        }
    }


    /**
     * Assigned in checkForUpdate during onCreate and read in onResume, which Android always calls
     * after onCreate, so onResume sees it set.
     */
    Task<AppUpdateInfo> appUpdateInfoTask;
    private void requestFlexibleUpdate(@NonNull AppUpdateInfo appUpdateInfo) {
        try {
            // The flexible flow downloads in the background; progress then arrives through
            // onStateUpdate, which shows the restart snackbar at DOWNLOADED.
            mAppUpdateManager.startUpdateFlowForResult(
                    // Pass the info that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Flexible update
                    AppUpdateType.FLEXIBLE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    REQUEST_CODE_FLEXI_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    static final int REQUEST_CODE_IMMEDIATE_UPDATE= 16251;
    /**
     * Immediate update {@link AppUpdateType#IMMEDIATE}
     * @param appUpdateInfo the {@link AppUpdateInfo}
     */
    private void requestIMMEDIATEUpdate(@NonNull AppUpdateInfo appUpdateInfo) {
        try {
            // The immediate flow is started with its own request code, which onActivityResult does
            // not handle.
            mAppUpdateManager.startUpdateFlowForResult(
                    // Pass the info that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Immediate update
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    REQUEST_CODE_IMMEDIATE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public void showFlxibleAppUpdateCompletePopUp() {

        // The snackbar is attached to drawer_layout and stays until dismissed. Pressing RESTART
        // calls completeUpdate, which installs the downloaded update.
        Snackbar snackbar =
                Snackbar.make(drawer_layout, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(this,R.color.galradex_brand_theme_color))
                .setAction("RESTART", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAppUpdateManager != null){
                            mAppUpdateManager.completeUpdate();
                        }
                    }
                });
        snackbar.show();

    }
    private void getUserDetail(String username) {
        userAPI.getUserByUserName(username)
                .enqueue(new DiscourseCallback<UserResponse>() {
                    @Override
                    protected void onResponse(@NonNull UserResponse userResponse) {
                        // The id is stored only when the returned user has a non-null, non-empty
                        // username; failures are only printed.
                        if (!(userResponse.getUser().getUsername() == null) && !userResponse.getUser().getUsername().isEmpty()) {
                            Log.d("UserId",String.valueOf(userResponse.getUser().getId()));
                            // The id is saved under the username from environment's login prefs,
                            // not under the username that was looked up.
                            loginPrefs.setUserId(environment.getLoginPrefs().getUsername(),String.valueOf(userResponse.getUser().getId()));

                        }

                    }

                    @Override
                    protected void onFailure(ResponseError errorDetail, @NonNull Throwable t) {
                        super.onFailure(errorDetail, t);
                        t.printStackTrace();

                    }

                });
    }

    @com.google.inject.Inject private UserService userService;
    private Call<Account> getAccountCall;
    private void getAccountdata() {
        if (this != null) {
            // nextInt(99999999) yields 0 to 99999998, so the value lies between 10000000 and
            // 109999998. For example, a draw of 5 gives 10000005.
            int cacheBuster = new Random().nextInt(99999999) + 10000000;
            getAccountCall = userService.getAccount(environment.getLoginPrefs().getUsername(),String.valueOf(cacheBuster));
            if (this != null) {

                // The callback's own onResponse runs first through super, and then the staff flag
                // is saved.
                getAccountCall.enqueue(new org.galradex.mobile.user.UserAPI.AccountDataUpdatedCallback(this, environment.getLoginPrefs().getUsername(), CallTrigger.LOADING_UNCACHED, null){
                    @Override
                    protected void onResponse(@NonNull Account account) {
                        super.onResponse(account);
                        if (account != null){
                            // Either staff or superuser counts as staff, and the flag is saved as
                            // the string "true" or "false" under the current username.
                            if(account.getIs_staff()==true || account.getIs_superuser()){
                                Log.d("MxStaff","true");
                                loginPrefs.setStaffStatus(environment.getLoginPrefs().getUsername(),"true");
                            }else{
                                Log.d("MxStaff","false");
                                loginPrefs.setStaffStatus(environment.getLoginPrefs().getUsername(),"false");
                            }

                        }
                    }
                });

            }
        }
    }

    private void checkForUpdate(){

        // Keeps the task in a field so onResume can attach listeners to the same fetch.
        appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // An available update starts the flexible flow. Otherwise, an update already
                // downloaded brings up the restart snackbar, and any other state only reaches the
                // empty showToast and printLog.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE){
                    requestFlexibleUpdate(appUpdateInfo);
                }else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showFlxibleAppUpdateCompletePopUp();
                } else {
                    printLog("checkForAppUpdateAvailability: something else");
                    showToast("Update not available",Toast.LENGTH_LONG);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showToast("Update Info  fetch Fail -->"+e.getMessage(),Toast.LENGTH_LONG);
            }
        });
    }

    // Intentionally does nothing
    private void showToast(String msg,int lEngth){
    }

    // Intentionally does nothing
    private void printLog(String msg){
    }
}
