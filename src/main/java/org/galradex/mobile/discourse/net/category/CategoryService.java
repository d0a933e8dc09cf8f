/*
 * Retrofit interface for forum category endpoints: the category list, categories with their latest
 * topics, one category's details, paged and filtered topic lists, tag-filtered topics, and
 * category notification settings. Each read merges its map into the query string, while
 * updateFollow sends its map as the form body. The paths start with "/", so Retrofit resolves them
 * against the host root rather than any path in the base URL.
 */
package org.galradex.mobile.discourse.net.category;

import java.util.Map;

import org.galradex.mobile.discourse.LatestCategoryAndTopic;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.category.CategoryResponse;
import org.galradex.mobile.discourse.model.category.SingleCategoryResponseData;
import org.galradex.mobile.discourse.model.topic.TopicResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Forum categories (circles) and their topics; the maps carry api_key/api_username.
 */
public interface CategoryService {
    @GET("/categories.json")
    Call<CategoryResponse> getCategories(@QueryMap Map<String, String> authentication);

    @GET("/categories_and_latest.json")
    Call<LatestCategoryAndTopic> getLatestCategoryAndTopcs(@QueryMap Map<String, String> authentication);

    @GET("/c/{id}/show.json")
    Call<SingleCategoryResponseData> getSingleCategoryData(@Path("id") String categoryId, @QueryMap Map<String, String> authentication);

    /**
     * page is added as "?page=N" next to the entries of the map.
     */
    @GET("/c/{id}.json")
    Call<TopicResponse> getTopicsByCategoryId(@Path("id") String categoryId, @QueryMap Map<String, String> authentication, @Query("page") int page);

    /**
     * filter is a path segment. For example, id "5" with filter "latest" requests
     * /c/5/l/latest.json.
     */
    @GET("/c/{id}/l/{filter}.json")
    Call<TopicResponse> getTopicsByFilter(@Path("id") String categoryId, @Path("filter") String filter, @QueryMap Map<String, String> authentication, @Query("page") int page);

    /**
     * Retrofit omits the "category" parameter when categoryId is null, which leaves the tag
     * listing unrestricted by category.
     */
    @GET("/tags/{tag}.json")
    Call<TopicResponse> getTopicsByTagFilter(@Path("tag") String tag, @Query("category") String categoryId, @QueryMap Map<String, String> authentication, @Query("page") int page);

    @FormUrlEncoded
    @POST("/category/{id}/notifications")
    Call<Success> updateFollow(@Path("id") int categoryId, @FieldMap Map<String, String> fields);
}
