/*
 * Find-courses web view screen that opens at the explore-subjects URL from the course discovery
 * config.
 */
package org.galradex.mobile.view;

import android.support.annotation.NonNull;

import org.galradex.mobile.R;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_find_courses)
public class WebViewExploreSubjectsActivity extends WebViewFindCoursesActivity {


    @Override
    @NonNull
    protected String getInitialUrl() {
        return environment.getConfig().getCourseDiscoveryConfig().getWebViewConfig().getExploreSubjectsUrl();
    }
}
