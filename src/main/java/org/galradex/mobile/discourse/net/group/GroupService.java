/*
 * Declares the Retrofit routes that GroupAPI uses for group listing, membership, ownership,
 * creation, editing and uploads. Credentials and optional settings arrive mostly through @QueryMap
 * or @FieldMap maps, so each method's fixed annotations name only the parameters that identify its
 * target. Several routes are declared more than once with different response types or parameter
 * shapes. Examples are the three listing variants on groups.json and the two decoders for a single
 * group's JSON.
 */
package org.galradex.mobile.discourse.net.group;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.model.group.CategoryGroupResponse;
import org.galradex.mobile.discourse.model.group.GroupMemberResponse;
import org.galradex.mobile.discourse.model.group.GroupOwnerUpdate;
import org.galradex.mobile.discourse.model.group.GroupResponse;
import org.galradex.mobile.discourse.model.group.SingleGroupResponse;
import org.galradex.mobile.discourse.model.topic.Topic;
import org.galradex.mobile.discussion.GroupRequestResponse;
import org.galradex.mobile.request.Request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GroupService {

    /**
     * All three listing methods hit groups.json and differ only in which of type, filter and page
     * they set as query parameters.
     */
    @GET("/groups.json")
    Call<GroupResponse> getGroups(@Query("page") int page, @QueryMap Map<String, String> authentication);

    @GET("/groups.json")
    Call<GroupResponse> getGroupsByFilter(@Query("type") String type,@Query("filter") String name, @Query("page") int page, @QueryMap Map<String, String> authentication);

    @GET("/groups.json")
    Call<GroupResponse> getGroupsBySearch(@Query("filter") String filterString, @Query("page") int page, @QueryMap Map<String, String> authentication);

    @GET("/groups/{name}/messages.json")
    Call<List<Topic>> getGroupTopics(@Path("name") String groupName, @QueryMap Map<String, String> authentication);

    @FormUrlEncoded
    @POST("/discourse/create-circle/")
    Call<SingleGroupResponse> createCircle( @FieldMap Map<String, String> authentication);

    /**
     * offset counts members, not pages.
     */
    @GET("/groups/{name}/members.json")
    Call<GroupMemberResponse> getGroupMembers(@Path("name") String name, @Query("offset") int offset, @QueryMap Map<String, String> authentication);


    @FormUrlEncoded
    @PUT("/admin/groups/{id}/owners.json")
    Call<GroupOwnerUpdate> addownerGroup(@Path("id") int groupId, @Field("group[usernames]") String usernames, @FieldMap Map<String, String> authentication);

    @FormUrlEncoded
    @PUT("/groups/{id}.json")
    Call<Success> ownerGroup(@Path("id") int groupId, @Field("group[usernames]") String usernames, @FieldMap Map<String, String> authentication);

    @FormUrlEncoded
    @PUT("/groups/{id}/members.json")
    Call<Success> joinGroup(@Path("id") int groupId, @Field("usernames") String usernames, @FieldMap Map<String, String> authentication);

    @FormUrlEncoded
    @POST("/groups/{name}/request_membership")
    Call<GroupRequestResponse> requestGroupJoin(@Path("name") String groupName, @Field("reason") String reason, @FieldMap Map<String, String> authentication);

    /**
     * Same route as getGroupByName; only the response type used to decode it differs.
     */
    @GET("/groups/{name}.json")
    Call<CategoryGroupResponse> getGroupByCategoryName(@Path("name") String name, @QueryMap Map<String, String> authentication);


    @GET("/groups/{name}.json")
    Call<SingleGroupResponse> getGroupByName(@Path("name") String name, @QueryMap Map<String, String> authentication);


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/groups/{id}/members.json", hasBody = true)
    Call<Success> leaveGroup(@Path("id") int id,@Field("user_id") int userId, @FieldMap Map<String, String> authentication);


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/admin/groups/{id}/owners.json", hasBody = true)
    Call<Success> removeOwner(@Path("id") int id,@Field("user_id") int userId, @FieldMap Map<String, String> authentication);


    /**
     * Same route as getGroupMembers; the caller adds requesters=true to the map.
     */
    @GET("/groups/{name}/members.json")
    Call<Request> getGroupRequest(@Path("name") String name,  @QueryMap Map<String, String> authentication);

   /**
    * The reject call and both accept variants share one route, and they differ only in the fields
    * the caller puts into the map and in the Java type of the path id.
    */
   @FormUrlEncoded
    @PUT("/groups/{id}/handle_membership_request")
    Call<Success> requestReject(@Path("id") int groupId, @FieldMap Map<String, String> authentication);

   @FormUrlEncoded
    @PUT("/groups/{id}/handle_membership_request")
    Call<Success> requestAccept(@Path("id") int groupId, @FieldMap Map<String, String> authentication);

   @FormUrlEncoded
    @PUT("/groups/{id}/handle_membership_request")
    Call<Success> requestAccept(@Path("id") String groupId, @FieldMap Map<String, String> authentication);


    /**
     * General group update: whatever group[...] keys are in the map become the form body.
     */
    @FormUrlEncoded
    @PUT("/groups/{id}.json")
    Call<Success> editCircle(@Path("id") int id, @FieldMap Map<String, String> map);

    @Multipart
    @POST("/uploads.json")
    Call<UploadResponse> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> fields);


    /**
     * Each text part is named by its own annotation instead of a map, so exactly these four fields
     * plus the file are sent.
     */
    @Multipart
    @POST("/uploads.json")
    Call<UploadResponse> uploadFilenew1(@Part("type") RequestBody type,@Part("api_key") RequestBody apikey,@Part("api_username") RequestBody apiUsername,
                                        @Part("synchronous") RequestBody synchronous, @Part MultipartBody.Part file);


}
