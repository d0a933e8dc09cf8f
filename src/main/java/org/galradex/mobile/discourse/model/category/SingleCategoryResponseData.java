/*
 * Wraps the category data found under the answer's category key.
 */
package org.galradex.mobile.discourse.model.category;

public class SingleCategoryResponseData {
    private CategoryData category;

    public CategoryData getCategory() {
        return category;
    }
}
