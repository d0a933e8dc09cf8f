/*
 * Carries both halves of one answer, the category list and a list of latest topics, as read into
 * its fields.
 */
package org.galradex.mobile.discourse;

import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.topic.my_topics.MyTopicList;

import java.util.List;

/**
 * Answer of /categories_and_latest.json: the categories and the latest topics.
 */
public class LatestCategoryAndTopic {
    private CategoryList category_list;
    private MyTopicList topic_list;

    public CategoryList getCategoryList() {
        return category_list;
    }

    public MyTopicList getTopicList() {
        return topic_list;
    }

    /**
     * Wraps the categories array one level down, matching how the answer nests it.
     */
    public static class CategoryList {
        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }
    }
}
