/*
 * Routes a push notification or an opened link to a course page and falls back to the teacher
 * dashboard otherwise. onCreate checks login first; without a login it shows the launch screen and
 * ends the activity. Push extras with isPush true, type course and a non-empty path open that
 * course. Other intents are read as links: when the link's scheme and host match the configured
 * API host or one of two fixed portal hosts, its second path segment is taken as the course id.
 * showCourse fetches the course before opening it, and every branch, a failed fetch included, ends
 * by finishing this activity.
 */
package org.galradex.mobile.mx_views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.base.MainApplication;
import org.galradex.mobile.core.IEdxEnvironment;
import org.galradex.mobile.course.CourseAPI;
import org.galradex.mobile.course.CourseDetail;
import org.galradex.mobile.util.BrowserUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeepLinkActivity extends BaseAppActivity
{
    public static final String EXTRA_ISPUSH = "isPush";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_PATH = "path";

    /**
     * Stays false unless the intent's extras carry isPush.
     */
    private boolean ispush = false;
    private String type, path;

    @Inject
    private CourseAPI courseApi;

    /**
     * Set in onCreate before any other method here uses it.
     */
    IEdxEnvironment environment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        environment = MainApplication.getEnvironment(this);

        // Stops here when the user is not logged in; the activity has already been finished.
        if (requiresAuthentication())
            return;

        handleIntent(getIntent());
    }

    private boolean requiresAuthentication()
    {
        if(BrowserUtil.loginPrefs == null || !BrowserUtil.loginPrefs.isLoggedIn())
        {
            // The launch screen is opened only while MxSwipeLaunchActivity.isAlreadyOpened is
            // false.
            if(!MxSwipeLaunchActivity.isAlreadyOpened)
                environment.getRouter().showLaunchScreen(this);

            finish();

            return true;
        }
        return false;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            showTeacherDashboard();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey(EXTRA_ISPUSH)) {
                ispush = extras.getBoolean(EXTRA_ISPUSH);
            }

            // Extras without isPush, or with it set to false, are handled as a link.
            if (ispush) {
                if (extras.containsKey(EXTRA_PATH)) {
                    path = extras.getString(EXTRA_PATH);
                }
                if (extras.containsKey(EXTRA_TYPE)) {
                    type = extras.getString(EXTRA_TYPE);
                }

                if (type != null && path != null) {
                    if (type.equalsIgnoreCase("course")) {
                        if (!path.equals("")) {
                            showCourse(path);
                        } else {
                            showTeacherDashboard();
                        }
                    } else {
                        showTeacherDashboard();
                    }
                } else {
                    showTeacherDashboard();
                }
            } else {
                onClickLink(intent);
            }
        } else {
            onClickLink(intent);
        }
    }

    private void onClickLink(Intent intent) {
        if (intent.getData() != null && intent.getData().getEncodedPath() != null) {
            // Splitting on "/" gives an empty first element for the leading slash, so index 2 is
            // the second segment. Example: "/courses/abc123/about" yields "abc123".
            if (intent.getData().getEncodedPath().split("/").length > 2 && intent.getData().getEncodedPath().split("/")[2] != null &&
                    !intent.getData().getEncodedPath().split("/")[2].equals("")) {
                String rootUrl = BrowserUtil.config.getApiHostURL();
                // Both sides are made to end with "/" so the comparison ignores a trailing slash.
                // Only scheme and host (with its port) are compared.
                if (!rootUrl.endsWith("/")) {
                    rootUrl += "/";
                }
                String dynamicUrl = intent.getData().getScheme() + "://" + intent.getData().getEncodedAuthority();
                if (!dynamicUrl.endsWith("/")) {
                    dynamicUrl += "/";
                }

                if ((dynamicUrl.equals(rootUrl))
                        || (dynamicUrl.equals("http://www.learning-portal.example/"))
                        || (dynamicUrl.equals("http://learning-portal.example/"))
                ) {
                    type = "course";
                    path = intent.getData().getEncodedPath().split("/")[2];
                    if (path != null && !path.equals("")) {
                        showCourse(path);
                    } else {
                        showTeacherDashboard();
                    }

                } else {
                    showTeacherDashboard();
                }
            } else {
                showTeacherDashboard();
            }
        } else {
            showTeacherDashboard();
        }
    }

    private void showTeacherDashboard() {
        environment.getRouter().getTeacherDashBoardActivity(this, 0);
        finish();
    }

    /**
     * Loads the course by id before routing to it. A non-success status, an empty body or a
     * network failure each fall back to the dashboard.
     */
    private void showCourse(String path) {
        courseApi.getCourseDetail(path).enqueue(new Callback<CourseDetail>() {
            @Override
            public void onResponse(Call<CourseDetail> call, Response<CourseDetail> response) {
                if(response.isSuccessful()){
                    CourseDetail courseDetail = response.body();
                    if(courseDetail!=null){
                        environment.getRouter().showCourseDetail(DeepLinkActivity.this,courseDetail);
                        DeepLinkActivity.this.finish();
                    }else{
                        showTeacherDashboard();
                    }
                }else{
                    showTeacherDashboard();
                }
            }

            @Override
            public void onFailure(Call<CourseDetail> call, Throwable t) {
                showTeacherDashboard();
            }
        });
    }
}
