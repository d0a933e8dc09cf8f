package org.galradex.mobile.discourse.discourse_views;

import org.galradex.mobile.discourse.model.category.Category;

/**
 * The categories list; only its selection callback is used by the app (MxTeacherDashboard).
 */
public class CategoriesFragment {

    public interface OnCategorySelectedListener {
        void onCategorySelection(Category category);
    }
}
