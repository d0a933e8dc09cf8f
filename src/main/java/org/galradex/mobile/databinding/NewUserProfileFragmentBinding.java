/*
 * Wraps an inflated user-profile screen and hands callers typed references to its 57 id-bearing
 * views. These include text-input layouts with their edit texts, eleven spinners, eight switches,
 * several buttons and layouts, a profile image with a progress icon, and a loading indicator. The
 * static table gives each view id a slot from 1 to 57, mapBindings fills a 58-entry array with the
 * RelativeLayout root at slot 0, and the constructor casts every slot into a final field. Nothing
 * is observed and no variables are bound, so callers do all reading and writing of the views. The
 * dirty flag only tracks that a rebind was requested, and the inflate and bind factories all lead
 * through the tag-checked bind.
 */
package org.galradex.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.galradex.mobile.R;
import org.galradex.mobile.view.custom.IconImageViewXml;
import org.galradex.mobile.view.custom.IconProgressBar;

public class NewUserProfileFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextInputLayout aboutMeTextInputLayout;
    @NonNull
    public final TextView changePhoto;
    /**
     * Slot 10, typed as a plain View, so only View methods are available without a further cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView editProfile;
    @NonNull
    public final TextInputLayout emailIdTextInputLayout;
    @NonNull
    public final LinearLayout emailLayout;
    @NonNull
    public final TextView errorMsgTv;
    @NonNull
    public final AppCompatEditText etAboutMe;
    @NonNull
    public final AppCompatEditText etEmailId;
    @NonNull
    public final AppCompatEditText etLocation;
    @NonNull
    public final AppCompatEditText etResetPassword;
    @NonNull
    public final AppCompatEditText etUsername;
    @NonNull
    public final AppCompatEditText etUsername1;
    @NonNull
    public final AppCompatEditText etWebsite;
    @NonNull
    public final Button googleButton;
    /**
     * A LinearLayout whose id is include, held in slot 42. It is an ordinary view, because
     * sIncludes is null and this binding holds no included layout binding.
     */
    @NonNull
    public final LinearLayout include;
    @NonNull
    public final Button link;
    /**
     * Slot 1, a custom IconProgressBar view rather than the binding of an included layout.
     */
    @NonNull
    public final IconProgressBar loadingIndicator;
    @NonNull
    public final TextInputLayout locationTextInputLayout;
    @NonNull
    public final MultiAutoCompleteTextView multiAutoComplete;
    @NonNull
    public final TextView mxEmailText;
    @NonNull
    public final TextView mxNotificationText;
    @NonNull
    public final TextView mxTitleText;
    @NonNull
    public final Button mxViewMoreButton;
    /**
     * Slot 48, a separate button from mxViewMoreButton in slot 33. The two are told apart only by
     * their ids.
     */
    @NonNull
    public final Button mxViewMoreButton1;
    @NonNull
    public final LinearLayout notificationLayout;
    /**
     * Slot 4, typed as the circleimageview library's CircleImageView, so the layout must use that
     * class for the cast to hold.
     */
    @NonNull
    public final CircleImageView profileImage;
    /**
     * Slot 5, the custom IconImageViewXml placed next to profileImage in slot order.
     */
    @NonNull
    public final IconImageViewXml profileImageProgress;
    @NonNull
    public final TextView profilePicValidation;
    @NonNull
    public final TextInputLayout resetPasswordTextInputLayout;
    @NonNull
    public final Button saveChanges;
    @NonNull
    public final TextView saveProfile;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Spinner spinnerDataAfterMailingEnable;
    @NonNull
    public final Spinner spinnerDateOfBirth;
    @NonNull
    public final Spinner spinnerEducation;
    @NonNull
    public final Spinner spinnerEight;
    @NonNull
    public final Spinner spinnerFirstData;
    @NonNull
    public final Spinner spinnerFourthData;
    @NonNull
    public final Spinner spinnerGender;
    @NonNull
    public final Spinner spinnerLanguage;
    @NonNull
    public final Spinner spinnerPreviousReplies;
    @NonNull
    public final Spinner spinnerSecondData;
    @NonNull
    public final Spinner spinnerThirdData;
    @NonNull
    public final Switch switchFifth;
    @NonNull
    public final Switch switchFirst;
    @NonNull
    public final Switch switchFourth;
    @NonNull
    public final Switch switchNinth;
    @NonNull
    public final Switch switchSecond;
    @NonNull
    public final Switch switchSeventh;
    @NonNull
    public final Switch switchSixth;
    @NonNull
    public final Switch switchThird;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final Button unlink;
    @NonNull
    public final TextView username;
    @NonNull
    public final TextInputLayout usernameTextInputLayout;
    /**
     * Slot 12, with etUsername1 in slot 13. Both come before the unsuffixed
     * usernameTextInputLayout (14) and etUsername (15) in slot order.
     */
    @NonNull
    public final TextInputLayout usernameTextInputLayout1;
    /**
     * Uses one bit only: value 1 means a rebind was requested, and zero means nothing is pending.
     */
    private long mDirtyFlags;
    /**
     * Slot 0, the RelativeLayout root. It stays private, and the constructor clears its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Keys are view resource ids and values are slots 1 to 57 in put order. Adding a view
        // needs the next free slot, 58, a matching field and cast, and a larger count in the
        // mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_indicator, 1);
        sViewsWithIds.put(R.id.error_msg_tv, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.profile_image, 4);
        sViewsWithIds.put(R.id.profile_image_progress, 5);
        sViewsWithIds.put(R.id.username, 6);
        sViewsWithIds.put(R.id.change_photo, 7);
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.mx_title_text, 9);
        sViewsWithIds.put(R.id.divider_view, 10);
        sViewsWithIds.put(R.id.profile_pic_validation, 11);
        sViewsWithIds.put(R.id.username_text_input_layout1, 12);
        sViewsWithIds.put(R.id.etUsername1, 13);
        sViewsWithIds.put(R.id.username_text_input_layout, 14);
        sViewsWithIds.put(R.id.etUsername, 15);
        sViewsWithIds.put(R.id.about_me_text_input_layout, 16);
        sViewsWithIds.put(R.id.etAboutMe, 17);
        sViewsWithIds.put(R.id.location_text_input_layout, 18);
        sViewsWithIds.put(R.id.etLocation, 19);
        sViewsWithIds.put(R.id.email_id_text_input_layout, 20);
        sViewsWithIds.put(R.id.etEmailId, 21);
        sViewsWithIds.put(R.id.edit_profile, 22);
        sViewsWithIds.put(R.id.save_profile, 23);
        sViewsWithIds.put(R.id.spinnerDateOfBirth, 24);
        sViewsWithIds.put(R.id.spinnerGender, 25);
        sViewsWithIds.put(R.id.spinnerEducation, 26);
        sViewsWithIds.put(R.id.etWebsite, 27);
        sViewsWithIds.put(R.id.reset_password_text_input_layout, 28);
        sViewsWithIds.put(R.id.etResetPassword, 29);
        sViewsWithIds.put(R.id.spinnerLanguage, 30);
        sViewsWithIds.put(R.id.email_layout, 31);
        sViewsWithIds.put(R.id.mx_email_text, 32);
        sViewsWithIds.put(R.id.mx_view_more_button, 33);
        sViewsWithIds.put(R.id.switch_first, 34);
        sViewsWithIds.put(R.id.spinner_previous_replies, 35);
        sViewsWithIds.put(R.id.switch_second, 36);
        sViewsWithIds.put(R.id.switch_third, 37);
        sViewsWithIds.put(R.id.switch_fourth, 38);
        sViewsWithIds.put(R.id.switch_fifth, 39);
        sViewsWithIds.put(R.id.switch_sixth, 40);
        sViewsWithIds.put(R.id.spinner_eight, 41);
        sViewsWithIds.put(R.id.include, 42);
        sViewsWithIds.put(R.id.switch_ninth, 43);
        sViewsWithIds.put(R.id.switch_seventh, 44);
        sViewsWithIds.put(R.id.spinner_data_after_mailing_enable, 45);
        sViewsWithIds.put(R.id.notification_layout, 46);
        sViewsWithIds.put(R.id.mx_notification_text, 47);
        sViewsWithIds.put(R.id.mx_view_more_button1, 48);
        sViewsWithIds.put(R.id.spinner_first_data, 49);
        sViewsWithIds.put(R.id.spinner_second_data, 50);
        sViewsWithIds.put(R.id.spinner_third_data, 51);
        sViewsWithIds.put(R.id.spinner_fourth_data, 52);
        sViewsWithIds.put(R.id.multiAutoComplete, 53);
        sViewsWithIds.put(R.id.link, 54);
        sViewsWithIds.put(R.id.unlink, 55);
        sViewsWithIds.put(R.id.googleButton, 56);
        sViewsWithIds.put(R.id.saveChanges, 57);
    }

    public NewUserProfileFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has no ids to map.
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll, called at the end, narrows the flags to 1.
        this.mDirtyFlags = -1;
        // 58 is the root plus the 57 ids above. The array has exactly this length, so every slot
        // must stay between 0 and 57.
        Object[] bindings = mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        // Fields are filled in name order, not slot order. That is fine, because slots 0 through
        // 57 are each read exactly once. A cast that disagrees with the view's class in the layout
        // throws ClassCastException, for example if slot 42 held anything other than a
        // LinearLayout.
        this.aboutMeTextInputLayout = (TextInputLayout) bindings[16];
        this.changePhoto = (TextView) bindings[7];
        this.dividerView = (View) bindings[10];
        this.editProfile = (TextView) bindings[22];
        this.emailIdTextInputLayout = (TextInputLayout) bindings[20];
        this.emailLayout = (LinearLayout) bindings[31];
        this.errorMsgTv = (TextView) bindings[2];
        this.etAboutMe = (AppCompatEditText) bindings[17];
        this.etEmailId = (AppCompatEditText) bindings[21];
        this.etLocation = (AppCompatEditText) bindings[19];
        this.etResetPassword = (AppCompatEditText) bindings[29];
        this.etUsername = (AppCompatEditText) bindings[15];
        this.etUsername1 = (AppCompatEditText) bindings[13];
        this.etWebsite = (AppCompatEditText) bindings[27];
        this.googleButton = (Button) bindings[56];
        this.include = (LinearLayout) bindings[42];
        this.link = (Button) bindings[54];
        this.loadingIndicator = (IconProgressBar) bindings[1];
        this.locationTextInputLayout = (TextInputLayout) bindings[18];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() matched on the root, so binding the same view again
        // would throw.
        this.mboundView0.setTag(null);
        this.multiAutoComplete = (MultiAutoCompleteTextView) bindings[53];
        this.mxEmailText = (TextView) bindings[32];
        this.mxNotificationText = (TextView) bindings[47];
        this.mxTitleText = (TextView) bindings[9];
        this.mxViewMoreButton = (Button) bindings[33];
        this.mxViewMoreButton1 = (Button) bindings[48];
        this.notificationLayout = (LinearLayout) bindings[46];
        this.profileImage = (CircleImageView) bindings[4];
        this.profileImageProgress = (IconImageViewXml) bindings[5];
        this.profilePicValidation = (TextView) bindings[11];
        this.resetPasswordTextInputLayout = (TextInputLayout) bindings[28];
        this.saveChanges = (Button) bindings[57];
        this.saveProfile = (TextView) bindings[23];
        this.scrollView = (ScrollView) bindings[3];
        this.spinnerDataAfterMailingEnable = (Spinner) bindings[45];
        this.spinnerDateOfBirth = (Spinner) bindings[24];
        this.spinnerEducation = (Spinner) bindings[26];
        this.spinnerEight = (Spinner) bindings[41];
        this.spinnerFirstData = (Spinner) bindings[49];
        this.spinnerFourthData = (Spinner) bindings[52];
        this.spinnerGender = (Spinner) bindings[25];
        this.spinnerLanguage = (Spinner) bindings[30];
        this.spinnerPreviousReplies = (Spinner) bindings[35];
        this.spinnerSecondData = (Spinner) bindings[50];
        this.spinnerThirdData = (Spinner) bindings[51];
        this.switchFifth = (Switch) bindings[39];
        this.switchFirst = (Switch) bindings[34];
        this.switchFourth = (Switch) bindings[38];
        this.switchNinth = (Switch) bindings[43];
        this.switchSecond = (Switch) bindings[36];
        this.switchSeventh = (Switch) bindings[44];
        this.switchSixth = (Switch) bindings[40];
        this.switchThird = (Switch) bindings[37];
        this.titleLayout = (LinearLayout) bindings[8];
        this.unlink = (Button) bindings[55];
        this.username = (TextView) bindings[6];
        this.usernameTextInputLayout = (TextInputLayout) bindings[14];
        this.usernameTextInputLayout1 = (TextInputLayout) bindings[12];
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Runs only after every final field is set, so a rebind never sees an unassigned field.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit to 1 makes hasPendingBindings true until executeBindings
            // resets it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Depends only on this binding's own flag, since nothing is included or observed.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        // Reads and resets the flag under the lock, the same lock invalidateAll uses. No views are
        // written here; the fields are left to callers.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, so no field change ever triggers a rebind.
        return false;
    }

    @NonNull
    public static NewUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil adds the inflated screen to root only when attachToRoot is true. The
        // cast holds because this layout's binding class is this one.
        return (NewUserProfileFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.new_user_profile_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewUserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller must add the returned root to a
        // container itself.
        return bind(inflater.inflate(R.layout.new_user_profile_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static NewUserProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewUserProfileFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires exactly this tag on the root. Any other tag, including null, raises a
        // RuntimeException naming the tag found.
        if ("layout/new_user_profile_fragment_0".equals(view.getTag())) {
            return new NewUserProfileFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }
}
