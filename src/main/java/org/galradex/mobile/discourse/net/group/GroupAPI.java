/*
 * Wraps the Discourse group endpoints used to browse, join, create and administer circles. Each
 * method takes plain arguments and adds them to a credential map from getAuthentication(), or from
 * getAdminAuthentication() for owner and creation changes. It then returns a Call that has not run
 * yet, from the GroupService built in the constructor. Several methods reuse one route with
 * different field sets, so the same PUT to a group's JSON path can rename, reconfigure or re-image
 * a circle, depending on which keys are present.
 */
package org.galradex.mobile.discourse.net.group;

import com.google.inject.Inject;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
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
import org.galradex.mobile.discourse.net.DiscourseBaseAPI;
import org.galradex.mobile.discourse.net.DiscourseRetrofitProvider;
import org.galradex.mobile.discussion.GroupRequestResponse;
import org.galradex.mobile.request.Request;

import retrofit2.Call;

public class GroupAPI extends DiscourseBaseAPI {

    private GroupService service;


    @Inject
    public GroupAPI(DiscourseRetrofitProvider retrofitProvider) {
        service = retrofitProvider.getDiscourseBasedRetrofit().create(GroupService.class);
    }

    /**
     * page is sent to the server unchanged as the page query parameter.
     */
    public Call<GroupResponse> getGroups(int page) {
        return service.getGroups(page, getAuthentication());
    }

    public Call<GroupResponse> getGroupsBySearch(String search, int page) {
        return service.getGroupsBySearch(search, page, getAuthentication());
    }

    /**
     * type and filterString become the type and filter query parameters next to page.
     */
    public Call<GroupResponse> getGroupsByFilter(String type, String filterString, int page) {
        return service.getGroupsByFilter(type,filterString, page, getAuthentication());
    }

    public Call<GroupMemberResponse> getGroupMembers(int page, String groupName) {
        // Members are paged 20 at a time by offset, so page 3 requests offset 60; getGroups, by
        // contrast, passes its page number straight through.
        return service.getGroupMembers(groupName, page * 20, getAuthentication());
    }

    public Call<GroupOwnerUpdate> addjoinOwner(int groupId, String username) {
        // Uses admin credentials and the admin owners route, while joinOwner sends the same
        // username field with the user's own credentials to the plain group route.
        return service.addownerGroup(groupId, username, getAdminAuthentication());
    }

    public Call<Success> joinGroup(int groupId, String username) {
        return service.joinGroup(groupId, username, getAuthentication());
    }

    public Call<Success> joinOwner(int groupId, String username) {
        return service.ownerGroup(groupId, username, getAuthentication());
    }

    public Call<SingleGroupResponse> getGroupByName(String filterString) {
        return service.getGroupByName(filterString, getAuthentication());
    }

    public Call<CategoryGroupResponse> getGroupByCategoryName(String filterString) {
        return service.getGroupByCategoryName(filterString, getAuthentication());
    }

    public Call<List<Topic>> getGroupTopics(String groupName) {
        return service.getGroupTopics(groupName, getAuthentication());
    }

    public Call<GroupRequestResponse> addRequestGroup(String groupName, String reason) {
        // reason is sent as a form field next to the credentials.
        return service.requestGroupJoin(groupName, reason, getAuthentication());
    }



    public Call<SingleGroupResponse> createCircle(String name, String bio, String usernames, String ownerUsernames, boolean publicAdmission, boolean publicExit, boolean allowMembershipRequests, String imagepath) {

        // The creation fields are written into the admin credential map under group[...] keys, and
        // the whole map becomes the form body of the create-circle route; the visibility level is
        // always sent as 0.
        Map<String, String> authentication = getAdminAuthentication();
        authentication.put("group[name]", name);
        authentication.put("group[bio_raw]", bio);
        authentication.put("group[flair_url]", imagepath);
        authentication.put("group[usernames]", usernames);
        authentication.put("group[owner_usernames]", ownerUsernames);
        authentication.put("group[public_admission]", String.valueOf(publicAdmission));
        authentication.put("group[public_exit]", String.valueOf(publicExit));
        authentication.put("group[allow_membership_requests]", String.valueOf(allowMembershipRequests));
        authentication.put("group[visibility_level]", String.valueOf(0));

        return service.createCircle(authentication);
    }

    public Call<Success> editCircle(int id, String name, String bio, boolean publicAdmission, boolean publicExit, boolean allowMembershipRequests) {

        // Only the keys put here are sent, so fields that are not listed, such as the flair image,
        // are left out of this PUT.
        Map<String, String> authentication = getAuthentication();
        authentication.put("group[name]", name);
        authentication.put("group[bio_raw]", bio);
        authentication.put("group[public_admission]", String.valueOf(publicAdmission));
        authentication.put("group[public_exit]", String.valueOf(publicExit));
        authentication.put("group[allow_membership_requests]", String.valueOf(allowMembershipRequests));


        return service.editCircle(id, authentication);
    }

    public Call<Success> editCircleWhileCreation(int id, boolean publicAdmission, boolean publicExit, boolean allowMembershipRequests) {

        // Sends just the three membership flags and leaves the name and bio out of the form.
        Map<String, String> authentication = getAuthentication();
        authentication.put("group[public_admission]", String.valueOf(publicAdmission));
        authentication.put("group[public_exit]", String.valueOf(publicExit));
        authentication.put("group[allow_membership_requests]", String.valueOf(allowMembershipRequests));

        return service.editCircle(id, authentication);
    }

    public Call<Success> editCircleImage(int id, String imagePath) {

        // Sends a single group[flair_url] field through the same editCircle route.
        Map<String, String> authentication = getAuthentication();
        authentication.put("group[flair_url]", imagePath);


        return service.editCircle(id, authentication);
    }


    public Call<UploadResponse> editGroupImage(File file) {


        // The file is tagged with the multipart/form-data media type and sent as files[] under its
        // own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));


        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "upload");
        RequestBody synchronous = RequestBody.create(MediaType.parse("multipart/form-data"), "true");
        // Unlike the other uploads, the credentials here come straight from the environment config
        // and the login preferences and are passed as separately named parts, not through
        // getAuthentication().
        RequestBody apikey = RequestBody.create(MediaType.parse("multipart/form-data"), environment.getConfig().getDiscourseApiKey());
        RequestBody apiUsername = RequestBody.create(MediaType.parse("multipart/form-data"), environment.getLoginPrefs().getUsername());

        return service.uploadFilenew1(type,apikey,apiUsername,synchronous,body);

    }




    public Call<Success> leaveGroup(int id, int userId) {

        // Removes the given user id through a DELETE request that carries a form body.
        return service.leaveGroup(id, userId, getAuthentication());
    }


    public Call<Success> removeOwner(int id, int userId) {

        // Admin credentials are used because this call targets the admin owners route.
        return service.removeOwner(id, userId, getAdminAuthentication());
    }

    public Call<Request> getGroupRequest(String groupName) {

        // Reuses the members route with requesters=true added, and the response is decoded into a
        // Request instead of a member list.
        Map<String, String> authentication = getAuthentication();
        authentication.put("requesters", "true");

        return service.getGroupRequest(groupName, authentication);
    }


    public Call<Success> requestAccept(int groupId, String userId) {

        // Adds user_id and an accept field to the credentials before the PUT to the
        // membership-request handler.
        Map<String, String> authentication = getAuthentication();
        authentication.put("user_id", userId);
        authentication.put("accept", "True");


        return service.requestAccept(groupId, authentication);
    }

    public Call<Success> requestReject(int groupId, String userId) {

        // Uses the same route as requestAccept but sets no accept field.
        Map<String, String> authentication = getAuthentication();
        authentication.put("user_id", userId);


        return service.requestReject(groupId, authentication);
    }

    public Call<Success> requestAccept(String groupId, String userId) {

        // Overload for callers that hold the group id as text; Retrofit places it into the {id}
        // path segment.
        Map<String, String> authentication = getAuthentication();
        authentication.put("user_id", userId);
        authentication.put("accept", "true");

        return service.requestAccept(groupId, authentication);
    }

}
