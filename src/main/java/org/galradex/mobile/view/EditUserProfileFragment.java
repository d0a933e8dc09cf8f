/*
 * A profile editing screen built on parallel arrays. Each spinner shows resource labels, while a
 * constant array in the same order holds the codes sent to the server, and select and value
 * convert between code and position by index. onCreateView builds the spinners and listeners and
 * must run first, because it sets binding and years. onResume then fills the text fields from the
 * stored profile and reloads the forum record, and saveProfile reads every widget back and sends
 * the values in one update call. Changes are not sent until a save button is pressed.
 */
package org.galradex.mobile.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.galradex.mobile.Mx_Helper.FormType;
import org.galradex.mobile.Mx_Helper.ProfileUpdateFormFieldType;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.databinding.NewUserProfileFragmentBinding;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.http.Callback;
import org.galradex.mobile.logger.Logger;
import org.galradex.mobile.model.api.ProfileModel;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.mx_views.ChangeUsernameActivity;
import org.galradex.mobile.mx_views.Change_pswd_Activity;
import org.galradex.mobile.mx_views.Fill_User_Profile_Form_Activity;
import org.galradex.mobile.mx_views.ReSetUserNameSendOTPActivity;
import org.galradex.mobile.new_dashboard.DatumResponse;
import org.galradex.mobile.new_dashboard.UpdateUserApi;
import org.galradex.mobile.new_user_profile.UserData;
import org.galradex.mobile.new_user_profile.UserDataResponse;
import org.galradex.mobile.new_user_profile.UserOption1;
import org.json.JSONException;

/**
 * Edits the user's profile and forum e-mail/notification preferences. The values come from the
 * stored profile and the forum's user record; saving sends them through UpdateUserApi. Name, e-mail,
 * mobile number, password and the other profile fields open their own screens.
 */
public class EditUserProfileFragment extends BaseFragment {
    /**
     * Each code array must match its resource label array in length and order, because spinner
     * position i sends code i. Arrays that start with an empty code use it for the no-choice
     * entry.
     */
    private static final String[] GENDERS = {"", "m", "f", "o"};
    private static final String[] EDUCATIONS = {"", "p", "m", "b", "a", "hs", "jhs", "el", "none", "other"};
    private static final String[] PREVIOUS_REPLIES = {"0", "1", "2"};
    private static final String[] DIGEST_MINUTES = {"30", "60", "1440", "10080"};
    private static final String[] MAILING_FREQUENCIES = {"1", "2", "0"};
    private static final String[] NEW_TOPIC_MINUTES = {"-1", "-2", "1440", "2880", "10080", "20160"};
    private static final String[] AUTO_TRACK_MSECS = {"-1", "0", "60000", "120000", "180000", "240000", "300000", "600000"};
    private static final String[] REPLY_LEVELS = {"3", "2", "1"};
    private static final String[] LIKE_FREQUENCIES = {"0", "1", "2", "3"};

    private final Logger logger = new Logger(getClass().getName());

    @Inject
    private UpdateUserApi updateUserApi;
    @Inject
    private UserAPI userAPI;
    @Inject
    private LoginPrefs loginPrefs;

    /**
     * binding, username and years are set in onCreateView and read by every later callback.
     */
    private NewUserProfileFragmentBinding binding;
    private String username;
    private String[] years;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The username comes from the fragment arguments and names the forum record that is loaded
        // and updated.
        username = getArguments().getString(EditUserProfileActivity.EXTRA_USERNAME);
        binding = NewUserProfileFragmentBinding.inflate(inflater, container, false);
        // Builds a year list from the current year down to 1920, plus a placeholder. With current
        // year Y the array has Y-1918 entries: index 1 holds Y, and the last index, Y-1919, gives
        // Y-(Y-1919)+1 = 1920.
        years = new String[Calendar.getInstance().get(Calendar.YEAR) - 1920 + 2];
        List<String> yearNames = new ArrayList<>();
        // Index 0 pairs the year-of-birth prompt with code "0", which saveProfile parses to 0 when
        // no year is picked.
        years[0] = "0";
        yearNames.add(getString(R.string.profile_year_of_birth));
        for (int i = 1; i < years.length; i++) {
            years[i] = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - i + 1);
            yearNames.add(years[i]);
        }
        setChoices(binding.spinnerDateOfBirth, yearNames.toArray(new String[0]));
        setChoices(binding.spinnerGender, getResources().getStringArray(R.array.profile_genders));
        setChoices(binding.spinnerEducation, getResources().getStringArray(R.array.profile_educations));
        setChoices(binding.spinnerPreviousReplies, getResources().getStringArray(R.array.profile_previous_replies));
        setChoices(binding.spinnerEight, getResources().getStringArray(R.array.profile_digest_minutes));
        setChoices(binding.spinnerDataAfterMailingEnable, getResources().getStringArray(R.array.profile_mailing_frequencies));
        setChoices(binding.spinnerFirstData, getResources().getStringArray(R.array.profile_new_topic_minutes));
        setChoices(binding.spinnerSecondData, getResources().getStringArray(R.array.profile_auto_track));
        setChoices(binding.spinnerThirdData, getResources().getStringArray(R.array.profile_reply_levels));
        setChoices(binding.spinnerFourthData, getResources().getStringArray(R.array.profile_like_frequencies));

        // Each of these rows opens its own screen instead of being edited here.
        binding.etUsername1.setOnClickListener(v -> startActivity(ChangeUsernameActivity.newIntent(0)));
        binding.etEmailId.setOnClickListener(v -> startActivity(ChangeUsernameActivity.newIntent(1)));
        binding.etUsername.setOnClickListener(v -> startActivity(ReSetUserNameSendOTPActivity.newIntent()));
        binding.etResetPassword.setOnClickListener(v -> startActivity(Change_pswd_Activity.newIntent()));
        binding.editProfile.setOnClickListener(v -> startActivity(Fill_User_Profile_Form_Activity.newIntent(
                FormType.EDIT, ProfileUpdateFormFieldType.All, false)));
        // The mailing frequency spinner is shown only while mailing list mode is on.
        binding.switchNinth.setOnCheckedChangeListener((button, checked) ->
                binding.spinnerDataAfterMailingEnable.setVisibility(checked ? View.VISIBLE : View.GONE));
        // Both save buttons run the same save.
        binding.saveProfile.setOnClickListener(v -> saveProfile());
        binding.saveChanges.setOnClickListener(v -> saveProfile());
        return binding.getRoot();
    }

    /** Also run on return from the screens that change single fields. */
    @Override
    public void onResume() {
        super.onResume();
        // Without a stored profile, the name, username and e-mail fields keep their current text.
        ProfileModel profile = loginPrefs.getCurrentUserProfile();
        binding.username.setText(username);
        if (profile != null) {
            binding.etUsername1.setText(profile.name);
            binding.etUsername.setText(profile.username);
            binding.etEmailId.setText(profile.email);
        }
        // The forum record is fetched on every resume, so coming back from a child screen
        // refreshes the preferences too, and each fetch shows the loading indicator until it
        // answers.
        loadForumData();
    }

    private void loadForumData() {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        userAPI.getUserDataByUserName(username).enqueue(new DiscourseCallback<UserDataResponse>() {
            @Override
            protected void onResponse(@NonNull UserDataResponse response) {
                binding.loadingIndicator.setVisibility(View.GONE);
                UserData user = response.getUser();
                // These fields take only the server's values, so unsaved edits to them are
                // overwritten whenever this reply arrives.
                binding.etAboutMe.setText(user.getBio_raw());
                binding.etLocation.setText(user.getLocation());
                binding.etWebsite.setText(user.getWebsite());
                // select matches codes by their string form; a value not in the array, including
                // null, leaves the spinner where it is.
                select(binding.spinnerDateOfBirth, years, user.getYearOfBirth());
                select(binding.spinnerGender, GENDERS, user.getGender());
                select(binding.spinnerEducation, EDUCATIONS, user.getLevelOfEducation());
                // This TextUtils is Android's, not the app's helper class. Muted usernames are
                // joined with commas and no spaces.
                binding.multiAutoComplete.setText(TextUtils.join(",", user.getMutedUsernames()));
                UserOption1 option = user.getUserOption();
                // Without user options, every switch and preference spinner keeps its previous
                // state.
                if (option != null) {
                    // Boolean.TRUE.equals treats a null option as off.
                    binding.switchFirst.setChecked(Boolean.TRUE.equals(option.getEmailDirect()));
                    binding.switchSecond.setChecked(Boolean.TRUE.equals(option.getEmailInReplyTo()));
                    binding.switchThird.setChecked(Boolean.TRUE.equals(option.getEmailPrivateMessages()));
                    binding.switchFourth.setChecked(Boolean.TRUE.equals(option.getEmailAlways()));
                    binding.switchFifth.setChecked(Boolean.TRUE.equals(option.getEmailDigests()));
                    binding.switchSixth.setChecked(Boolean.TRUE.equals(option.getIncludeTl0InDigests()));
                    binding.switchNinth.setChecked(Boolean.TRUE.equals(option.getMailingListMode()));
                    // The visibility is set again here because setChecked notifies the listener
                    // only when the state changes, so a switch that stays the same would leave the
                    // spinner's visibility as it was.
                    binding.spinnerDataAfterMailingEnable.setVisibility(binding.switchNinth.isChecked() ? View.VISIBLE : View.GONE);
                    select(binding.spinnerPreviousReplies, PREVIOUS_REPLIES, option.getEmailPreviousReplies());
                    select(binding.spinnerEight, DIGEST_MINUTES, option.getDigestAfterMinutes());
                    select(binding.spinnerDataAfterMailingEnable, MAILING_FREQUENCIES, option.getMailingListModeFrequency());
                    select(binding.spinnerFirstData, NEW_TOPIC_MINUTES, option.getNewTopicDurationMinutes());
                    select(binding.spinnerSecondData, AUTO_TRACK_MSECS, option.getAutoTrackTopicsAfterMsecs());
                    select(binding.spinnerThirdData, REPLY_LEVELS, option.getNotificationLevelWhenReplying());
                    select(binding.spinnerFourthData, LIKE_FREQUENCIES, option.getLikeNotificationFrequency());
                }
            }

            @Override
            protected void onFailure(@Nullable ResponseError error, @NonNull Throwable t) {
                // The message shown prefers the server's error text and falls back to the
                // throwable's message.
                super.onFailure(error, t);
                binding.loadingIndicator.setVisibility(View.GONE);
                showToast(error == null ? t.getMessage() : error.getMsg());
            }
        });
    }

    private void saveProfile() {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        try {
            // Arguments are positional and must follow updateUserData's parameter order. The
            // switches go in as second, third, first, which matches the options they were loaded
            // from (in-reply-to, private messages, direct), not their order on screen.
            updateUserApi.updateUserData(username,
                    Integer.parseInt(value(binding.spinnerDateOfBirth, years)),
                    value(binding.spinnerGender, GENDERS), value(binding.spinnerEducation, EDUCATIONS),
                    text(binding.etUsername1), text(binding.etAboutMe), text(binding.etEmailId),
                    text(binding.etLocation), text(binding.etWebsite),
                    value(binding.spinnerPreviousReplies, PREVIOUS_REPLIES), flag(binding.switchSecond),
                    flag(binding.switchThird), flag(binding.switchFirst), flag(binding.switchFourth),
                    flag(binding.switchFifth), value(binding.spinnerEight, DIGEST_MINUTES), flag(binding.switchSixth),
                    flag(binding.switchNinth), value(binding.spinnerDataAfterMailingEnable, MAILING_FREQUENCIES),
                    value(binding.spinnerFirstData, NEW_TOPIC_MINUTES), value(binding.spinnerSecondData, AUTO_TRACK_MSECS),
                    value(binding.spinnerThirdData, REPLY_LEVELS), value(binding.spinnerFourthData, LIKE_FREQUENCIES),
                    text(binding.multiAutoComplete)).enqueue(new Callback<DatumResponse>() {
                // On success only a toast is shown, and the form is not reloaded.
                @Override
                protected void onResponse(@NonNull DatumResponse responseBody) {
                    binding.loadingIndicator.setVisibility(View.GONE);
                    showToast(getString(R.string.profile_saved));
                }

                @Override
                protected void onFailure(@NonNull Throwable error) {
                    super.onFailure(error);
                    // The indicator is hidden on both outcomes.
                    binding.loadingIndicator.setVisibility(View.GONE);
                    showToast(getString(R.string.profile_not_saved));
                }
            });
        } catch (JSONException e) {
            logger.error(e);
        }
    }

    private void showToast(String message) {
        // Replies can arrive after the fragment has left its activity, when getActivity is null,
        // and the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void setChoices(Spinner spinner, String[] names) {
        // Labels are shown in array order with the platform's dropdown row layout.
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
    }

    private static void select(Spinner spinner, String[] values, Object value) {
        // A linear search by string form: a year of 1985 matches "1985" in years, and -1 means no
        // match, so nothing changes.
        int position = Arrays.asList(values).indexOf(String.valueOf(value));
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    private static String value(Spinner spinner, String[] values) {
        // Returns the code at the selected position, which relies on the label and code arrays
        // lining up.
        return values[spinner.getSelectedItemPosition()];
    }

    private static String text(TextView view) {
        // Text is trimmed before it is sent.
        return view.getText().toString().trim();
    }

    private static String flag(Switch view) {
        // Sent as the string "true" or "false".
        return String.valueOf(view.isChecked());
    }
}
