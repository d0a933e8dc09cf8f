/*
 * Lets the user edit a discussion circle's name, description, membership options and image. The
 * circle comes from the launching intent, either directly or through a category, and fills the
 * form in onCreate. Checkbox listeners keep three flag fields current, and updateCircle sends them
 * to GroupAPI. mGroup is changed only after the server accepts the edit. A new image goes through
 * a permission check, ImagePicker, CropImageActivity, an upload, and finally a call that assigns
 * the uploaded URL to the circle.
 */
package org.galradex.mobile.discourse.views.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.inject.Inject;
import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.galradex.mobile.ProgressDialog_TA.ProgressDialog_TA;
import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseAppActivity;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.category.Category;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.model.group.Group;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.group.GroupAPI;
import org.galradex.mobile.http.Callback;
import org.galradex.mobile.user.FormField;
import org.galradex.mobile.util.LocaleManager;
import org.galradex.mobile.util.PermissionsUtil;
import org.galradex.mobile.view.CropImageActivity;
import org.galradex.mobile.view.custom.IconImageViewXml;
import org.galradex.mobile.view.custom.IconProgressBar;

import roboguice.inject.InjectView;

/**
 * Implements PermissionListener itself, so askForPermission can call straight back into
 * onPermissionGranted when every permission is already held.
 */
public class EditCircleActivity extends BaseAppActivity implements BaseFragment.PermissionListener{

    @InjectView(R.id.circle_name_edit)
    EditText mCircleNameEdit;
    @InjectView(R.id.about_circle_edit)
    EditText mAboutEdit;
    @InjectView(R.id.public_join_checkbox)
    CheckBox mPublicAdmission;
    @InjectView(R.id.public_exit_checkbox)
    CheckBox mPublicExit;
    @InjectView(R.id.public_send_checkbox)
    CheckBox mPublicSend;

    @Inject
    GroupAPI groupAPI;

    @Inject
    EdxEnvironment mEnv;

    /**
     * The circle being edited, read in onCreate; its setters are called only after a successful
     * server call or when the photo is removed.
     */
    private Group mGroup;
    /**
     * Non-null only when EDIT_TYPE is "category"; it decides whether finishing the screen reopens
     * the category detail.
     */
    private Category mCategory;
    private String type;
    private ProgressDialog_TA progressDialog;

    /**
     * These three flags mirror the checkboxes and are what updateCircle sends, so any change to
     * the boxes must go through the listeners that update them.
     */
    private boolean publicAdmission;
    private boolean publicExit;
    private boolean publicRequestSend;
    /**
     * groupName and groupAbout are written by validateInput and read later by updateCircle and its
     * success callback.
     */
    private String groupName;
    private String groupFullName;
    private String groupAbout;
    private ImageView change_photo;
    @InjectView(R.id.profile_image_progress)
    private IconImageViewXml profile_image_progress;

    @InjectView(R.id.progress_bar)
    IconProgressBar progressBar;

    @InjectView(R.id.item_group_image)
    CircleImageView item_group_image;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's locale, so every resource string on this screen
        // resolves in the chosen language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));

    }

    /**
     * Set to this activity in onCreate; askForPermission calls it when nothing needs requesting.
     */
    protected BaseFragment.PermissionListener permissionListener;

    /**
     * Request code for the crop screen; the permission requests use the separate codes 2 and 3.
     */
    private static final int CROP_PHOTO_REQUEST = 4;
    private static final int EDIT_FIELD_REQUEST = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_circle);
        permissionListener = this;
        // EDIT_TYPE is compared ignoring case, so "Category" also takes the category path, where
        // the circle is the category's own group.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("EDIT_TYPE");
            if (type != null && type.equalsIgnoreCase("category")) {
                mCategory = getIntent().getParcelableExtra("CIRCLE_EXTRA");
                mGroup = mCategory.getGroup();
            } else {
                mGroup = getIntent().getParcelableExtra("CIRCLE_EXTRA");
            }
        } else
            finish();
        change_photo = (ImageView) findViewById(R.id.change_photo);
        change_photo.setOnClickListener(v -> {
            showImagePopUp(v);
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title joins the edit_circle string, " - " and the circle name.
            getSupportActionBar().setTitle(getString(R.string.edit_circle) + " - " + mGroup.getName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The image is loaded only for a non-empty flair URL; otherwise the view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(mGroup.getFlair_url())) {
            Glide.with(this).load(mGroup.getFlair_url()).
                    placeholder(R.drawable.galradex_default).
                    dontAnimate().
                    into(item_group_image);
        }
        progressDialog = new ProgressDialog_TA(this);
        mCircleNameEdit.setText(mGroup.getName());
        mAboutEdit.setText(mGroup.getBio_raw());
        // The boxes are checked before any listener is attached, so these initial values do not
        // run the listener logic below.
        mPublicAdmission.setChecked(mGroup.isPublic_admission());
        mPublicExit.setChecked(mGroup.isPublic_exit());
        mPublicSend.setChecked(mGroup.isAllow_membership_requests());
        publicAdmission = mGroup.isPublic_admission();
        publicExit = mGroup.isPublic_exit();
        publicRequestSend = mGroup.isAllow_membership_requests();

        item_group_image.setOnClickListener(v -> showImagePopUp(v));
        // Only one of admission and membership requests starts enabled when either is on. If both
        // are off, neither box's enabled state is touched here.
        if (publicAdmission) {
            mPublicAdmission.setEnabled(true);
            mPublicSend.setEnabled(false);
        } else if (publicRequestSend) {
            mPublicSend.setEnabled(true);
            mPublicAdmission.setEnabled(false);
        }

        // Checking public admission disables the request box and forces publicRequestSend to
        // false. Unchecking re-enables that box but leaves publicRequestSend as it was.
        mPublicAdmission.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                publicAdmission = true;
                mPublicSend.setEnabled(false);
                publicRequestSend = false;
            } else {
                publicAdmission = false;
                mPublicSend.setEnabled(true);
            }
        });
        mPublicExit.setOnCheckedChangeListener((buttonView, publicExit) -> {
            this.publicExit = publicExit;
        });
        // Keeps publicExit in step with the exit checkbox; the value is read only when the edit is
        // submitted.
        mPublicExit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                publicExit = true;
            } else
                publicExit = false;
        });
        // Mirror of the admission rule: allowing requests disables the admission box and forces
        // publicAdmission to false.
        mPublicSend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                publicRequestSend = true;
                mPublicAdmission.setEnabled(false);
                publicAdmission = false;
            } else {
                publicRequestSend = false;
                mPublicAdmission.setEnabled(true);
            }
        });
    }

    /**
     * When every permission is already granted, the listener runs at once with the same request
     * code; otherwise PermissionsUtil requests them. An empty array counts as granted, since 0
     * equals its length.
     */
    protected void askForPermission(String[] permissions, int requestCode) {
        if (this != null) {
            if (permissionListener != null &&
                    getGrantedPermissionsCount(permissions) == permissions.length) {
                permissionListener.onPermissionGranted(permissions, requestCode);
            } else {
                PermissionsUtil.requestPermissions(requestCode, permissions, this);
            }
        }
    }

    /**
     * Counts the permissions currently held. For example, {CAMERA} without camera access gives 0,
     * which differs from the length 1, so askForPermission asks instead.
     */
    public int getGrantedPermissionsCount(String[] permissions) {
        int grantedCount = 0;
        for (String permission :
                permissions) {
            if (PermissionsUtil.checkPermissions(permission, this)) {
                grantedCount++;
            }
        }
        return grantedCount;
    }

    /**
     * Builds the change-photo menu; it is shown from both the change_photo view and the circle
     * image.
     */
    private void showImagePopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.change_photo, popup.getMenu());

        // "Remove photo" appears only when the circle has a non-empty flair URL, so there is
        // something to remove.
        if (mGroup.getFlair_url() == null || mGroup.getFlair_url().isEmpty()) {
            popup.getMenu().findItem(R.id.remove_photo).setVisible(false);
        } else {
            Log.d("flair_url", mGroup.getFlair_url());
            popup.getMenu().findItem(R.id.remove_photo).setVisible(true);
        }

        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.take_photo:
                    // Codes 2 and 3 are matched in onPermissionGranted: 2 opens the camera, 3
                    // opens the gallery.
                    askForPermission(new String[]{Manifest.permission.CAMERA}, 2);
                    break;
                case R.id.choose_photo:
                    askForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    break;
                case R.id.remove_photo:
                    // Removing needs no upload. The URL is cleared locally, the default drawable
                    // is shown, and the now empty URL is sent through updateCircleImage.
                    mGroup.setFlair_url("");
                    Glide.with(this).load(R.drawable.galradex_default).into(item_group_image);
                    updateCircleImage();
                    break;
            }

            return true;
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A picked or captured image is sent to the crop screen with CROP_PHOTO_REQUEST; the
        // cropped result comes back through the next branch.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image uploadImage = ImagePicker.getFirstImageOrNull(data);
            if (uploadImage == null) {
                Toast.makeText(this, getString(R.string.invalid_image), Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(uploadImage.getPath());
            if (file != null) {
                Intent intent = CropImageActivity.newIntent(this, Uri.fromFile(file), true);
                startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        } else if (requestCode == CROP_PHOTO_REQUEST) {
            // The cropped file is uploaded only when the crop screen returned both a URI and a
            // crop rectangle.
            Uri intent_url = CropImageActivity.getImageUriFromResult(data);
            File file = new File(intent_url.getPath());
            Rect rect = CropImageActivity.getCropRectFromResult(data);
            if (intent_url != null && rect != null) {
                updateGroupImage(file);
            }
        } else if (requestCode == EDIT_FIELD_REQUEST) {
            FormField fieldInfo = (FormField) data.getSerializableExtra("field");
            String v = data.getStringExtra("value");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it gets the same category routing
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress bar is shown before validation. The trimmed, hyphenated name, the description
     * and the three flags are sent together in one editCircle call.
     */
    public void updateCircle(View view) {
        progressBar.setVisibility(View.VISIBLE);
        if (validateInput()) {
            groupAPI.editCircle(mGroup.getId(), groupName, groupAbout, publicAdmission, publicExit, publicRequestSend)
                    .enqueue(new DiscourseCallback<Success>() {
                        @Override
                        protected void onResponse(@NonNull Success response) {
                            progressBar.setVisibility(View.GONE);
                            Snackbar.make(mAboutEdit, getString(R.string.discussion_circle_update), Snackbar.LENGTH_LONG).show();
                            // The local copy is updated only on success, so a failed request
                            // leaves mGroup as it was loaded.
                            mGroup.setName(groupName);
                            mGroup.setBio_raw(groupAbout);
                            mGroup.setPublic_admission(publicAdmission);
                            mGroup.setPublic_exit(publicExit);
                            mGroup.setAllow_membership_requests(publicRequestSend);

                            // In the category case, the updated group is placed back into the
                            // category before its detail screen is opened, so that screen shows
                            // the new values.
                            if (mCategory != null) {
                                mCategory.setGroup(mGroup);
                                mEnv.getRouter().showCategoryDetail(EditCircleActivity.this, mAboutEdit, mCategory);
                                finish();
                            } else {
                                finish();
                            }
                        }

                        @Override
                        protected void onFailure(ResponseError error, @NonNull Throwable cause) {
                            super.onFailure(error, cause);
                            progressBar.setVisibility(View.GONE);
                            Snackbar.make(mAboutEdit, (getString(R.string.discussion_circle_circle_not_updated)), Snackbar.LENGTH_LONG).show();

                        }
                    });
        }
    }

    /**
     * Assigns mGroup's current flair URL to the circle. That URL is either the one just uploaded
     * or an empty string after removal. Both outcomes hide the image progress icon, the progress
     * bar and the dialog.
     */
    public void updateCircleImage() {
        groupAPI.editCircleImage(mGroup.getId(), mGroup.getFlair_url()).enqueue(new DiscourseCallback<Success>() {
            @Override
            protected void onResponse(@NonNull Success response) {
                profile_image_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressDialog.dismissManually();
                progressDialog.dismiss();
            }

            @Override
            protected void onFailure(ResponseError error, @NonNull Throwable cause) {
                super.onFailure(error, cause);
                cause.printStackTrace();
                profile_image_progress.setVisibility(View.GONE);
                progressDialog.dismissManually();
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                Snackbar.make(mAboutEdit, getString(R.string.discussion_circle_image_not_uploaded), Snackbar.LENGTH_LONG).show();

            }
        });
    }

    private boolean validateInput() {
        // Writes groupName and groupAbout as a side effect; updateCircle relies on these fields
        // being set before it sends them.
        groupName = mCircleNameEdit.getText().toString().trim();
        groupAbout = mAboutEdit.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            mCircleNameEdit.setError((getString(R.string.discussion_circle_enter_circle_name)));
            mCircleNameEdit.requestFocus();
            return false;
        }
        // The circle name is sent with hyphens in place of spaces
        if (groupName.contains(" ")) {
            // For example, "Book Club" becomes "Book-Club". Each space is replaced on its own, so
            // "a  b" becomes "a--b".
            groupName = groupName.replaceAll(" ", "-");
        }
        return true;
    }

    /**
     * A two-step update: the file is uploaded first, and the response's relative URL is appended
     * to the Discourse base URL. That full URL is stored in mGroup and then assigned to the circle
     * by updateCircleImage.
     */
    public void updateGroupImage(File file) {
        profile_image_progress.setVisibility(View.VISIBLE);
        progressDialog.setMessage(getString(R.string.discussion_circle_uploading_image));
        progressDialog.show();

        groupAPI.editGroupImage(file).enqueue(new Callback<UploadResponse>() {
            @Override
            protected void onResponse(@NonNull UploadResponse response) {
                profile_image_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressDialog.dismissManually();
                progressDialog.dismiss();

                String url = mEnv.getConfig().getDiscourseBaseUrl() + response.getUrl();
                mGroup.setFlair_url(url);

                // Memory and disk caching are skipped, so the new image is fetched from the server
                // rather than drawn from a cached copy.
                Glide.with(EditCircleActivity.this)
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(item_group_image);

                updateCircleImage();
            }

            @Override
            protected void onFailure(@NonNull Throwable error) {
                super.onFailure(error);
                profile_image_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressDialog.dismissManually();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a category, its detail screen is opened with mCategory before this screen closes;
        // without one, the screen simply closes.
        if (mCategory != null) {
            mEnv.getRouter().showCategoryDetail(EditCircleActivity.this, mAboutEdit, mCategory);
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
        finish();

    }

    /**
     * Runs for both direct grants and granted requests. Code 2 starts a camera-only capture; code
     * 3 opens the gallery without a camera tile, limited to one image. Both come back through
     * onActivityResult, where ImagePicker.shouldHandle picks them up.
     */
    @Override
    public void onPermissionGranted(String[] permissions, int requestCode) {
        switch (requestCode) {
            case 2:
                ImagePicker.cameraOnly().start(this); //start captureOnly
                break;
            case 3:
                ImagePicker.create(this).showCamera(false).limit(1).start();
        }
    }

    @Override
    public void onPermissionDenied(String[] permissions, int requestCode) {

    }
}
