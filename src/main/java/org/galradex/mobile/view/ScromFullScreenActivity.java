package org.galradex.mobile.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.galradex.mobile.R;

/**
 * The SCORM unit of {@link CourseScromDiscussionViewActivity} on the whole screen: the same screen
 * with everything but the unit's web view hidden.
 */
public class ScromFullScreenActivity extends CourseScromDiscussionViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View webView = findViewById(R.id.webView);
        ViewGroup parent = (ViewGroup) webView.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != webView) {
                parent.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
