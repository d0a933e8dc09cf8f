/*
 * Singleton wrapper that turns category and topic requests into Retrofit calls, attaching the base
 * class's user credential map to each. The service proxy is created once in the constructor and
 * reused; every method returns an unexecuted Call for the caller to enqueue or execute.
 */
package org.galradex.mobile.discourse.net.category;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;

import org.galradex.mobile.discourse.LatestCategoryAndTopic;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.category.CategoryResponse;
import org.galradex.mobile.discourse.model.category.SingleCategoryResponseData;
import org.galradex.mobile.discourse.model.topic.TopicResponse;
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;

import retrofit2.Call;

@Singleton
public class CategoryAPI extends DiscourseBaseAPI {
    private CategoryService categoryService;

    @Inject
    public CategoryAPI(DiscourseRetrofitProvider retrofitProvider) {
        this.categoryService = retrofitProvider.getDiscourseBasedRetrofit().create(CategoryService.class);
    }

    public Call<CategoryResponse> getCategories() {
        return categoryService.getCategories(getAuthentication());

    }

    public Call<LatestCategoryAndTopic> getLatestCategoriesAndTopics() {
        return categoryService.getLatestCategoryAndTopcs(getAuthentication());

    }

    public Call<SingleCategoryResponseData> getSinglecategoryResponse(String categoryId) {
        return categoryService.getSingleCategoryData(categoryId, getAuthentication());
    }

    public Call<TopicResponse> getTopicList(int categoryId, int page) {
        // The integer category id is sent as its decimal text, e.g. 12 becomes "12".
        return categoryService.getTopicsByCategoryId(String.valueOf(categoryId), getAuthentication(), page);
    }

    public Call<TopicResponse> getTopicListByFilter(int observingFilter, String name, int isCategory, int page) {
        // Only isCategory equal to 34 selects the category filter call; any other value uses the
        // tag call, which takes name before the filter id. For example observingFilter 5, name
        // "news", isCategory 34 calls getTopicsByFilter("5", "news", auth, page).
        return isCategory == 34 ? categoryService.getTopicsByFilter(String.valueOf(observingFilter), name, getAuthentication(), page)
                :
                categoryService.getTopicsByTagFilter(name, String.valueOf(observingFilter), getAuthentication(), page);

    }

    public Call<Success> updateFolllowUnfollow(int id, String level) {
        // Reuses the fresh credential map as the request parameters, so the notification level
        // travels with api_key and api_username.
        Map<String,String> map=getAuthentication();
        map.put("notification_level",level);
        return categoryService.updateFollow(id,map);
    }
}
