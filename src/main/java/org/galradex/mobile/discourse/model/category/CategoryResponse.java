/*
 * Holds the list of categories read from the answer, one level down inside category_list.
 */
package org.galradex.mobile.discourse.model.category;

import java.util.List;

/**
 * Answer of /categories.json: {"category_list":{"categories":[...]}}.
 */
public class CategoryResponse {
    private CategoryList category_list;

    public static class CategoryList {
        private List<Category> categories;
    }
}
