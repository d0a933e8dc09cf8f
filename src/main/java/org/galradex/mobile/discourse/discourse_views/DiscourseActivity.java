package org.galradex.mobile.discourse.discourse_views;

import android.content.Context;
import android.content.Intent;

import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.views.circle_detail.CircleDetailActivity;

/**
 * Entry into the forum for a chosen category: opens that category's circle.
 */
public class DiscourseActivity {

    public static void openDiscourseActivity(Context context, Category category) {
        context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("CIRCLE_EXTRA", category));
    }
}
