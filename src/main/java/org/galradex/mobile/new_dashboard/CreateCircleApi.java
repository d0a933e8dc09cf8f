/*
 * A singleton that turns circle settings into a form map and passes it to the injected
 * CreateCircleService, returning the unexecuted call.
 */
package org.galradex.mobile.new_dashboard;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.galradex.mobile.discourse.model.group.SingleGroupResponse;
import org.galradex.mobile.new_dashboard.services.CreateCircleService;

import retrofit2.Call;

@Singleton
public class CreateCircleApi {

    @NonNull
    private final CreateCircleService createCircleService;

    @Inject
    public CreateCircleApi(@NonNull CreateCircleService createCircleService) {
        this.createCircleService = createCircleService;
    }

    /**
     * The booleans become "true" or "false" through String.valueOf, and both the visibility and
     * messageable levels are always sent as "99". The level argument goes under flair_url and
     * usernames under owner_usernames, so adminUsername=true gives public_admission "true".
     */
    public Call<SingleGroupResponse> createCircle(String name, String bio,String members,String full_name,String usernames,boolean adminUsername,boolean exit,boolean req,String level){

        Map<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("full_name",full_name);
        map.put("bio_raw",bio);
        map.put("flair_url",level);
        map.put("members",members);
        map.put("owner_usernames",usernames);
        map.put("public_admission",String.valueOf(adminUsername));
        map.put("public_exit",String.valueOf(exit));
        map.put("allow_membership_requests",String.valueOf(req));
        map.put("visibility_level",String.valueOf(99));
        map.put("messageable_level",String.valueOf(99));
        return this.createCircleService.createCircle(map);
    }
}
