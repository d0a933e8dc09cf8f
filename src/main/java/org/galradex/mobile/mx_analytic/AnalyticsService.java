package org.galradex.mobile.mx_analytic;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Analytics upload on the platform API (used by {@link AnalyticsAPI}).
 */
public interface AnalyticsService {
    @FormUrlEncoded
    @POST("api/teacherappAnalytics/analytics/add/")
    Call<ResponseBody> updateAnalytics(@FieldMap Map<String, String> parameters);
}
