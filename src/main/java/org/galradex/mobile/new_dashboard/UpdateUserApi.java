/*
 * Wraps UpdateUserService calls for profile and account data. updateUserData packs the profile and
 * email settings into a JSON string, sent alongside the API username. getUnlink passes its
 * argument through decode first. decode URL-decodes repeatedly, so text encoded several times
 * comes out plain.
 */
package org.galradex.mobile.new_dashboard;

import android.support.annotation.NonNull;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.galradex.mobile.new_dashboard.services.UpdateUserService;
import org.galradex.mobile.new_user_profile.GetEdxData;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class UpdateUserApi {
    @NonNull
    private final UpdateUserService updateUserService;

    @Inject
    public UpdateUserApi(@NonNull UpdateUserService updateUserService) {
        this.updateUserService = updateUserService;
    }

    /**
     * All settings are sent as strings, apart from year_of_birth, which is an int.
     */
    public Call<DatumResponse> updateUserData(String apiUsername, int yearofbirth, String gender, String levelOfEducation
        ,String name, String bio_raw,String email,String location,String website,
                                              String email_previous_replies,String email_in_reply_to,String email_private_messages,
                                              String email_direct, String email_always, String email_digests,
                                              String digest_after_minutes, String include_tl0_in_digests, String mailing_list_mode,String mailing_list_mode_frequency,
                                              String new_topic_duration_minutes, String auto_track_topics_after_msecs, String notification_level_when_replying,
                                              String like_notification_frequency, String muted_usernames) throws JSONException {
        JSONObject userObject = new JSONObject();
        // This put is outside the try, so a JSONException from it reaches the caller as the
        // declared throws; later ones are caught below.
        userObject.put("api_username", apiUsername);

        try{
            // In Android's org.json, a null value removes the key, so null arguments are left out
            // of the JSON rather than sent as null.
            userObject.put("name", name);
            userObject.put("year_of_birth",yearofbirth);
            userObject.put("gender",gender);
            userObject.put("level_of_education",levelOfEducation);
            userObject.put("bio_raw",bio_raw);
            userObject.put("email",email);
            userObject.put("location",location);
            userObject.put("website",website);
            userObject.put("email_previous_replies",email_previous_replies);
            userObject.put("email_in_reply_to",email_in_reply_to);
            userObject.put("email_private_messages",email_private_messages);
            userObject.put("email_direct",email_direct);
            userObject.put("email_always",email_always);
            userObject.put("email_digests",email_digests);
            userObject.put("digest_after_minutes",digest_after_minutes);
            userObject.put("include_tl0_in_digests",include_tl0_in_digests);
            userObject.put("mailing_list_mode",mailing_list_mode);
            userObject.put("mailing_list_mode_frequency",mailing_list_mode_frequency);
            userObject.put("new_topic_duration_minutes",new_topic_duration_minutes);
            userObject.put("auto_track_topics_after_msecs",auto_track_topics_after_msecs);
            userObject.put("notification_level_when_replying",notification_level_when_replying);
            userObject.put("like_notification_frequency",like_notification_frequency);
            userObject.put("muted_usernames",muted_usernames);

        }catch (JSONException e){
            e.printStackTrace();
        }
        // The username is passed both as its own argument and inside the JSON string.
        return this.updateUserService.updateUserData(apiUsername,userObject.toString());
    }

    public Call<EmailData> getChangeEmail(String email, String apiUserName){
        return this.updateUserService.getChangeEmail(apiUserName);
    }

    public Call<GetEdxData> getEdxDetails(String apieUsername){
        return this.updateUserService.getEdxDetails(apieUsername);
    }

    public Call<GetEdxData> getUnlink(String decode_text){
        // The argument may be URL-encoded any number of times; decode strips every layer before
        // the service sees it.
        return this.updateUserService.getUnlink(decode(decode_text));
    }

    // Decodes repeatedly until the text no longer changes
    public static String decode(String encoded) {
        // The loop ends once a pass changes nothing. Each pass that does change the text either
        // shortens it or turns '+' into spaces. For example, "a%2520b" becomes "a%20b", then "a
        // b", and a third pass leaves it unchanged. A malformed escape such as "%2" makes
        // URLDecoder throw IllegalArgumentException, which this method does not catch.
        String originaltext = "";
        try {
            originaltext = encoded;
            String decoded = "";
            do {
                decoded = originaltext;
                originaltext = URLDecoder.decode(decoded, "UTF-8");
            } while (!decoded.equals(originaltext));
            return originaltext;
        } catch (UnsupportedEncodingException ex) {
            return "Issue while decoding" + ex.getMessage();
        }
    }
}
