/*
 * Screen for creating a circle: it collects a name, a description, member and owner usernames,
 * three public-access flags and an optional image, then creates the circle in two server calls.
 * Each text change in either username field asks muteUserApi for matching active users and refills
 * muted_user_lst in place; that list feeds the single suggestion adapter that both fields share,
 * and picking a suggestion moves the name into the member or owner chip list. The image path runs
 * from the popup menu through a permission check, ImagePicker and CropImageActivity to an upload,
 * which leaves the hosted URL in flair_url. On submit, validateInput fills the group* fields,
 * createCircle sends them, and a nonzero returned id triggers updateAlowwene, whose success closes
 * the screen.
 */
package org.galradex.mobile.discourse.views.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.galradex.mobile.ProgressDialog_TA.ProgressDialog_TA;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.APIError;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.model.group.SingleGroupResponse;
import org.galradex.mobile.discourse.model.user.ActiveUser;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.new_dashboard.CreateCircleApi;
import org.galradex.mobile.new_user_profile.MuteUserApi;
import org.galradex.mobile.user.FormField;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.util.PermissionsUtil;
import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.CropImageActivity;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;
import org.galradex.mobile.view.adapters.AutoMemberListAdapter;
import org.galradex.mobile.view.adapters.MembersNameListAdapter;
import org.galradex.mobile.view.custom.IconImageViewXml;
import org.galradex.mobile.view.custom.IconProgressBar;

import retrofit2.Call;
import retrofit2.Response;

import roboguice.inject.InjectView;

/**
 * The activity is its own PermissionListener, so a granted permission comes back into
 * onPermissionGranted below, whether it was granted before or only after the system prompt.
 */
public class CreateCircleActivity extends BaseAppActivity implements BaseFragment.PermissionListener {


    @InjectView(R.id.circleName)
    private TextInputLayout circleName;

    /**
     * These two are looked up with findViewById in onCreate instead of being injected, and they
     * carry the floating hints that the focus listeners switch.
     */
    private TextInputLayout imputMember, inputOwner;

    @InjectView(R.id.circle_name_edit)
    EditText mCircleNameEdit;

    @InjectView(R.id.full_name_edit)
    EditText mFullNameEdit;

    @InjectView(R.id.about_circle_edit)
    EditText mAboutEdit;

    @InjectView(R.id.members_name_edit)
    AutoCompleteTextView mMembersNameEdit;

    @InjectView(R.id.owners_name_edit)
    AutoCompleteTextView mOwnersNameEdit;

    @InjectView(R.id.public_join_checkbox)
    CheckBox mPublicJoin;

    @InjectView(R.id.public_exit_checkbox)
    CheckBox mPublicExit;

    @InjectView(R.id.public_send_checkbox)
    CheckBox mPublicSend;

    /**
     * The group* fields are written only by validateInput and read right after it by
     * validateAndCreateCircle, so they hold a snapshot of the form taken at submit time.
     */
    private String groupName;
    private String groupFullName;
    private String groupAbout;
    private String groupMembers;
    private String groupOwners;
    /**
     * The three flags mirror the checkboxes through their listeners; publicAdmission starts false
     * here, but onCreate sets it true to match the join box, which starts checked.
     */
    private boolean publicAdmission = false;
    private boolean publicExit = false;
    private boolean publicSend = false;

    @Inject
    private CreateCircleApi createCircleApi;

    @InjectView(R.id.item_group_image)
    CircleImageView item_group_image;

    @InjectView(R.id.progress_bar)
    IconProgressBar progress_bar;

    @InjectView(R.id.image_progress)
    private IconImageViewXml image_progress;

    private ProgressDialog_TA progressDialog;

    @InjectView(R.id.owner_list)
    private NonScrollRecyclerView owner_list;

    @InjectView(R.id.member_list)
    private NonScrollRecyclerView member_list;

    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> mAdapter;
    /**
     * This list instance is handed to the suggestion adapter when the adapter is built and is
     * later cleared and refilled in place by getMuteUser, so the adapter and this field must keep
     * pointing at the same list.
     */
    List<String> muted_user_lst = new ArrayList<>();

    private ImageView change_photo;


    @com.google.inject.Inject
    EdxEnvironment mEnv;
    /**
     * An empty string means no image. updateGroupImage sets it and the remove option clears it; it
     * decides whether the remove option is shown and is sent as the image URL in createCircle.
     */
    private String flair_url = "";

    /**
     * Request codes for onActivityResult; the permission requests use the literal codes 2 and 3
     * instead, in showImagePopUp and onPermissionGranted.
     */
    private static final int CROP_PHOTO_REQUEST = 4;
    private static final int EDIT_FIELD_REQUEST = 5;
    /**
     * Set to this in onCreate; askForPermission calls it directly when every requested permission
     * is already granted.
     */
    private BaseFragment.PermissionListener permissionListener;

    @com.google.inject.Inject
    GroupAPI groupAPI;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleManager so that every string resource on this screen
        // resolves in the app's chosen locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle);
        permissionListener = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.create_new_circle));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog_TA(this);

        imputMember = findViewById(R.id.imputMember);
        inputOwner = findViewById(R.id.inputOwner);
        change_photo = findViewById(R.id.change_photo);
        change_photo.setOnClickListener(v -> showImagePopUp(v));
        // The suggestion adapter has to exist before setAutoCompleteAdapter runs further down,
        // because that method attaches this field to both username inputs.
        autoMemberListAdapter = new AutoMemberListAdapter(this, R.layout.item_auto_member_list, muted_user_lst);
        // A horizontal GridLayoutManager with a span count of 1 puts the chosen names in one row
        // that scrolls sideways.
        member_list.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        owner_list.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        membersNameListAdapter = new MembersNameListAdapter(this);
        member_list.setAdapter(membersNameListAdapter);
        ownerListAdapter = new MembersNameListAdapter(this);
        owner_list.setAdapter(ownerListAdapter);
        mOwnersNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change starts a new lookup with the trimmed text; the responses arrive
                // asynchronously, so the suggestion list shows whichever response is handled last.
                getMuteUser(mOwnersNameEdit.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMembersNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getMuteUser(mMembersNameEdit.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mMembersNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Member picks read the name from autoMemberListAdapter, while owner picks below
                // read it through adapterView; both fields share that one adapter. The input is
                // cleared so that the next name can be typed.
                String str = autoMemberListAdapter.getItem(i);
                mMembersNameEdit.setText("");
                membersNameListAdapter.addname(str);
            }

        });

        mOwnersNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String str = adapterView.getItemAtPosition(i).toString();
                mOwnersNameEdit.setText("");
                ownerListAdapter.addname(str);
            }

        });

        setAutoCompleteAdapter(muted_user_lst);

        // The starting state matches the listener rules: join is checked, send is disabled and
        // publicAdmission is true. The listeners are attached afterwards, so this setChecked call
        // does not trigger them.
        mPublicJoin.setChecked(true);
        mPublicSend.setEnabled(false);
        publicAdmission = true;
        // Join and send exclude each other. Checking join clears publicSend and disables the send
        // box, and unchecking join enables it again, so the two boxes can never both be checked.
        mPublicJoin.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                publicAdmission = true;
                publicSend = false;
                mPublicSend.setEnabled(false);
            } else {
                publicAdmission = false;
                mPublicSend.setEnabled(true);
            }


        });

        mPublicExit.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                publicExit = true;
            } else {
                publicExit = false;
            }

        });
        // This mirrors the join rule: checking send clears publicAdmission and disables the join
        // box until send is unchecked.
        mPublicSend.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                publicSend = true;
                publicAdmission = false;
                mPublicJoin.setEnabled(false);
            } else {
                publicSend = false;
                mPublicJoin.setEnabled(true);
            }

        });

        item_group_image.setOnClickListener(v -> showImagePopUp(v));


        // Losing focus drops any half-typed text, so only names picked from the suggestions reach
        // the chip list. The outer hint is the same in both branches; only the inner prompt is
        // switched on and off.
        mMembersNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imputMember.setHint(getString(R.string.discussion_circle_members));
                    mMembersNameEdit.setHint(getString(R.string.discussion_circle_request_enter_username));
                } else {
                    mMembersNameEdit.setText("");
                    imputMember.setHint(getString(R.string.discussion_circle_members));
                    mMembersNameEdit.setHint("");
                }
            }
        });

        mOwnersNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputOwner.setHint(getString(R.string.discussion_circle_owners));
                    mOwnersNameEdit.setHint(getString(R.string.discussion_circle_request_enter_username));
                } else {
                    mOwnersNameEdit.setText("");
                    inputOwner.setHint(getString(R.string.discussion_circle_owners));
                    mOwnersNameEdit.setHint("");
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * The remove option is shown only when flair_url holds an image URL. Take photo asks for
     * CAMERA with code 2 and choose photo asks for READ_EXTERNAL_STORAGE with code 3; both lead on
     * to onPermissionGranted. Remove only clears flair_url and shows the default drawable locally,
     * with no server call.
     */
    private void showImagePopUp(View anchor) {

        PopupMenu popup = new PopupMenu(this, anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.change_photo, popup.getMenu());

        popup.getMenu().findItem(R.id.remove_photo).setVisible(false);
        if (flair_url != null && !flair_url.isEmpty()) {
            popup.getMenu().findItem(R.id.remove_photo).setVisible(true);

        } else {
            popup.getMenu().findItem(R.id.remove_photo).setVisible(false);

        }

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.take_photo: {

                    askForPermission(new String[]{Manifest.permission.CAMERA}, 2);
                    break;
                }
                case R.id.choose_photo: {

                    askForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    break;
                }
                case R.id.remove_photo: {
                    flair_url = "";
                    Glide.with(CreateCircleActivity.this)
                            .load(R.drawable.galradex_default)

                            .into(item_group_image);
                    break;
                }
            }
            return true;
        });
        popup.show();

    }

    /**
     * The result is complete only if every permission is already held: for a one-element array the
     * granted count must equal 1. In that case the listener is called at once; otherwise
     * PermissionsUtil starts the system request.
     */
    protected void askForPermission(String[] permissions, int requestCode) {
        if (this == null) {
            return;
        }

        if (permissionListener != null && getGrantedPermissionsCount(permissions) == permissions.length) {
            permissionListener.onPermissionGranted(permissions, requestCode);
        } else {

            PermissionsUtil.requestPermissions(requestCode, permissions, this);
        }
    }

    /**
     * Counts how many of the permissions are held. For example, with two permissions of which one
     * is granted it returns 1, which fails the equality test in askForPermission.
     */
    public int getGrantedPermissionsCount(String[] permissions) {
        int grantedCount = 0;
        for (String permission : permissions) {
            if (PermissionsUtil.checkPermissions(permission, this)) {
                grantedCount++;
            }
        }
        return grantedCount;
    }

    @com.google.inject.Inject
    MuteUserApi muteUserApi;

    private AutoMemberListAdapter autoMemberListAdapter;

    private MembersNameListAdapter membersNameListAdapter;
    private MembersNameListAdapter ownerListAdapter;
    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * The shared list is cleared and then refilled with the response's usernames, skipping
     * repeats, so a response of a, b, a becomes a, b. The adapter is given the list and notified
     * only when at least one name remains.
     */
    private void getMuteUser(String key) {
        muteUserApi.getActiveUser(key).enqueue(new DiscourseCallback<List<ActiveUser>>() {
            @Override
            protected void onResponse(@NonNull List<ActiveUser> list) {
                if (list != null) {

                    muted_user_lst.clear();
                    for (ActiveUser user : list) {
                        if (muted_user_lst.size() <= 0) {
                            muted_user_lst.add(user.getUsername());
                        } else if (muted_user_lst.size() > 0 && !muted_user_lst.contains(user.getUsername())) {
                            muted_user_lst.add(user.getUsername());
                        }
                    }
                    if (muted_user_lst != null && muted_user_lst.size() > 0) {
                        autoMemberListAdapter.setData(muted_user_lst);
                        autoMemberListAdapter.notifyDataSetChanged();
                    }


                }


            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable ex) {
                super.onFailure(error, ex);
                // DiscourseCallback's own failure handling runs first, and then a short toast
                // appears.
                Toast.makeText(CreateCircleActivity.this, "error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The same adapter goes on both fields, so members and owners get identical suggestions from
     * the latest lookup.
     */
    private void setAutoCompleteAdapter(List<String> sampleData) {

        mMembersNameEdit.setAdapter(autoMemberListAdapter);
        mOwnersNameEdit.setAdapter(autoMemberListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The public (View) signature fits an android:onClick handler; the method only forwards to the
     * validate-and-create flow.
     */
    public void addCircle(View view) {
        validateAndCreateCircle();
    }

    /**
     * Nothing is sent if validation fails. The progress bar is shown here and hidden on each
     * failure path; on the success path updateAlowwene hides it once the second call finishes.
     */
    private void validateAndCreateCircle() {
        if (!validateInput()) {
            return;
        } else {
            progress_bar.setVisibility(View.VISIBLE);
            createCircleApi.createCircle(groupName, groupAbout, groupMembers, groupFullName, groupOwners, publicAdmission, publicExit, publicSend, flair_url).enqueue(new retrofit2.Callback<SingleGroupResponse>() {
                @Override
                public void onResponse(Call<SingleGroupResponse> call, Response<SingleGroupResponse> response) {
                    if (response.isSuccessful()) {
                        // The flow continues only when the body has a basic group with a nonzero
                        // id, because that id is needed for the follow-up flag update.
                        if (response != null && response.body().getBasicGroup() != null && response.body().getBasicGroup().getId() != 0) {
                            updateAlowwene(response.body().getBasicGroup().getId());
                        }
                    } else if (response.code() == 500) {

                        progress_bar.setVisibility(View.GONE);

                        Gson gson = new GsonBuilder().setLenient().create();
                        APIError apiError = new APIError();
                        try {
                            apiError = gson.fromJson(response.errorBody().string(), APIError.class);
                            Toast.makeText(getApplicationContext(), apiError != null ? apiError.getError() : getString(R.string.discussion_circle_creation_failed), Toast.LENGTH_LONG).show();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getString(R.string.discussion_circle_creation_failed), Toast.LENGTH_LONG).show();
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other unsuccessful codes show the generic failure text and keep the form
                        // open, so the user can resubmit.
                        progress_bar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getString(R.string.discussion_circle_creation_failed), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<SingleGroupResponse> call, Throwable t) {
                    progress_bar.setVisibility(View.GONE);
                    // Network-level failures such as timeouts go to ErrorUtils, which turns the
                    // throwable into a message for this activity.
                    ErrorUtils.getErrorMessage(t, CreateCircleActivity.this);

                }
            });
        }
    }

    /**
     * The three access flags are sent again for the new group id through groupAPI. The screen
     * closes only when this call succeeds; on failure it stays open with a retry message.
     */
    private void updateAlowwene(int id) {
        groupAPI.editCircleWhileCreation(id, publicAdmission, publicExit, publicSend).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success success) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.discussion_circle_creation_successfull), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable ex) {
                super.onFailure(error, ex);
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateCircleActivity.this, getString(R.string.discussion_circle_creation_failed_try_after_sometime), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the form into the group* fields and rejects an empty name or one shorter than four
     * characters after trimming, so "abc" fails. groupFullName is copied before spaces are turned
     * into hyphens: "Book Club" gives the name "Book-Club" and the full name "Book Club".
     */
    private boolean validateInput() {
        groupName = mCircleNameEdit.getText().toString().trim();
        groupFullName = groupName;
        groupAbout = mAboutEdit.getText().toString().trim();
        // The chip adapters return a single string. For example, if getItems returns "alice,bob,"
        // and the login username is "me", the append below produces "alice,bob,me".
        groupMembers = membersNameListAdapter.getItems();
        Log.d("memberNameList", groupMembers);
        groupOwners = ownerListAdapter.getItems();
        Log.d("ownerNameList", groupOwners);

        if (TextUtils.isEmpty(groupName)) {
            mCircleNameEdit.setError(getString(R.string.discussion_circle_enter_circle_name));
            mCircleNameEdit.requestFocus();
            return false;
        }
        if (groupName.length() < 4) {
            mCircleNameEdit.setError(getString(R.string.discussion_circle_atleast_four_character));
            mCircleNameEdit.requestFocus();
            return false;
        }
        if (groupName.contains(" ")) {
            groupName = groupName.replaceAll(" ", "-");
        }
        if (TextUtils.isEmpty(groupMembers)) {
            // Whichever branch runs, the logged-in user's name ends up in members and in owners,
            // and at most one trailing comma is removed.
            groupMembers = mEnv.getLoginPrefs().getUsername();
            if (groupMembers.endsWith(",")) {
                groupMembers = groupMembers.substring(0, groupMembers.length() - 1);
            }
        } else {
            groupMembers = groupMembers + mEnv.getLoginPrefs().getUsername();
            if (groupMembers.endsWith(",")) {
                groupMembers = groupMembers.substring(0, groupMembers.length() - 1);
            }
            Log.d("memberNameList", groupMembers);
        }

        if (TextUtils.isEmpty(groupOwners)) {
            groupOwners = mEnv.getLoginPrefs().getUsername();
            if (groupOwners.endsWith(",")) {
                groupOwners = groupOwners.substring(0, groupOwners.length() - 1);
            }
        } else {
            groupOwners = groupOwners + mEnv.getLoginPrefs().getUsername();
            if (groupOwners.endsWith(",")) {
                groupOwners = groupOwners.substring(0, groupOwners.length() - 1);
            }
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early, so a cancelled picker or crop leaves the
        // current image and flair_url unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }

        // This method handles two results in turn. The picker result starts CropImageActivity with
        // CROP_PHOTO_REQUEST, and when the crop result comes back it takes the next branch and is
        // uploaded.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {

            Image image = ImagePicker.getFirstImageOrNull(data);

            if (image == null) {
                Toast.makeText(this, getString(R.string.invalid_image), Toast.LENGTH_LONG).show();
                return;
            } else {
                File imageFile = new File(image.getPath());
                if (imageFile != null) {

                    startActivityForResult(CropImageActivity.newIntent(this, Uri.fromFile(imageFile), true), CROP_PHOTO_REQUEST);
                }
            }
        } else if (requestCode == CROP_PHOTO_REQUEST) {
            Uri uri = CropImageActivity.getImageUriFromResult(data);
            File file = new File(uri.getPath());
            Rect rect = CropImageActivity.getCropRectFromResult(data);
            // The upload starts only when the crop result has both an image URI and a crop
            // rectangle.
            if (uri != null && rect != null) {
                updateGroupImage(file);
            }

        } else if (requestCode == EDIT_FIELD_REQUEST) {
            FormField field = (FormField) data.getSerializableExtra("field");
            String value = data.getStringExtra("value");

        }
    }


    /**
     * Uploads the image before the circle exists. The URL returned by the server is appended to
     * the Discourse base URL, so a returned path "/uploads/x.png" becomes the base URL followed by
     * that path, and the result is stored in flair_url for createCircle. Glide skips its memory
     * and disk caches so that each new upload is loaded fresh instead of a cached image being
     * shown, and isFinishing keeps it from loading into a closing activity.
     */
    public void updateGroupImage(File file) {
        image_progress.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        groupAPI.editGroupImage(file).enqueue(new org.galradex.mobile.http.Callback<UploadResponse>() {
            @Override
            protected void onResponse(@NonNull UploadResponse uploadResponse) {
                image_progress.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateCircleActivity.this, getString(R.string.discussion_circle_image_uploaded), Toast.LENGTH_LONG).show();
                flair_url = mEnv.getConfig().getDiscourseBaseUrl() + uploadResponse.getUrl();
                if (flair_url != null && !TextUtils.isEmpty(flair_url)) {
                    if (!isFinishing()) {
                        Glide.with(CreateCircleActivity.this)
                                .load(flair_url)

                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(item_group_image);
                    }
                }

            }

            // A failed upload hides both progress indicators and leaves flair_url at its previous
            // value.
            @Override
            protected void onFailure(@NonNull Throwable ex) {
                super.onFailure(ex);
                image_progress.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(CreateCircleActivity.this, getString(R.string.discussion_circle_image_not_uploaded), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Code 2 opens the camera-only picker, and code 3 opens the gallery picker with the camera
     * hidden and a limit of one image. Both return through onActivityResult; any other code is
     * ignored.
     */
    @Override
    public void onPermissionGranted(String[] permission, int requestCode) {
        switch (requestCode) {
            case 2:
                ImagePicker.cameraOnly().start(CreateCircleActivity.this);
                break;
            case 3:
                ImagePicker.create(CreateCircleActivity.this)
                        .showCamera(false)
                        .limit(1)
                        .start();
                break;
        }
    }


    /**
     * A denial has no handling here, so the chosen menu option simply has no effect.
     */
    @Override
    public void onPermissionDenied(String[] permission, int requestCode) {

    }
}
