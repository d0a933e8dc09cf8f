/*
 * Runs the second registration step: it builds a form from the step-two registration description
 * and submits it, and it lets the user set a profile photo. Non-agreement fields go into
 * mFieldViews, then into the required or optional layout. completeProfile validates them, collects
 * their values and any social-login token into a Bundle, and sends it with RegisterPartTwoTask.
 * Server field errors are matched back onto those same views. The photo flow is popup, then
 * permission check, then ImagePicker, then CropImageActivity, then onActivityResult, which starts
 * a local account-image task and uploads the file using the user id that getUserDetail stored
 * asynchronously from onCreate.
 */
package org.galradex.mobile.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.inject.Inject;
import com.joanzapata.iconify.internal.Animation;
import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.galradex.mobile.R;
import org.galradex.mobile.authentication.LoginAPI;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.base.BaseFragmentActivity;
import org.galradex.mobile.core.EdxEnvironment;
import org.galradex.mobile.discourse.model.ResponseError;
import org.galradex.mobile.discourse.model.Success;
import org.galradex.mobile.discourse.model.common.UploadResponse;
import org.galradex.mobile.discourse.net.DiscourseCallback;
import org.galradex.mobile.discourse.net.common.DiscourseCommonAPI;
import org.galradex.mobile.discourse.net.user.UserAPI;
import org.galradex.mobile.event.AccountDataLoadedEvent;
import org.galradex.mobile.event.ProfilePhotoUpdatedEvent;
import org.galradex.mobile.model.api.FormFieldMessageBody;
import org.galradex.mobile.model.api.RegisterResponseFieldError;
import org.galradex.mobile.module.prefs.LoginPrefs;
import org.galradex.mobile.module.registration.model.RegistrationAgreement;
import org.galradex.mobile.module.registration.model.RegistrationDescription;
import org.galradex.mobile.module.registration.model.RegistrationFieldType;
import org.galradex.mobile.module.registration.model.RegistrationFormField;
import org.galradex.mobile.module.registration.view.IRegistrationFieldView;
import org.galradex.mobile.new_user_profile.UserDataResponse;
import org.galradex.mobile.social.SocialFactory;
import org.galradex.mobile.task.RegisterPartTwoTask;
import org.galradex.mobile.task.Task;
import org.galradex.mobile.user.Account;
import org.galradex.mobile.user.FormField;
import org.galradex.mobile.user.SetAccountImageTask;
import org.galradex.mobile.user_data_part_two.RegisterResponse;
import org.galradex.mobile.util.IntentFactory;
import org.galradex.mobile.util.PermissionsUtil;
import org.galradex.mobile.util.TextUtils;
import org.galradex.mobile.util.images.ErrorUtils;
import org.galradex.mobile.view.custom.IconImageViewXml;

public class RegisterActivityStepTwo extends BaseFragmentActivity implements BaseFragment.PermissionListener {

    /**
     * Views for the non-agreement fields, in description order. setupRegistrationFormStepTwo fills
     * this once; completeProfile and the registration error handler read it.
     */
    private List<IRegistrationFieldView> mFieldViews = new ArrayList<>();

    private LinearLayout requiredFieldsLayout;
    private LinearLayout optionalFieldsLayout;


    /**
     * Request code given to the crop activity and matched in onActivityResult to tell its result
     * apart from picker results.
     */
    private static final int CROP_PHOTO_REQUEST = 4;
    /**
     * User id as text, written by the getUserDetail callback and sent with the avatar upload in
     * uploadImageToServer.
     */
    private String user_id_u;
    private static final int EDIT_FIELD_REQUEST = 5;
    /**
     * Most recent photo task; executePhotoTask cancels it before starting a replacement, so only
     * the newest one keeps running.
     */
    private Task setAccountImageTask;
    /**
     * Set to this activity in onCreate; askForPermission calls it directly when every requested
     * permission is already granted.
     */
    private BaseFragment.PermissionListener permissionListener;
    private ViewGroup completeMyProfileBtn;
    private ViewGroup skipBtn;
    private CircleImageView item_profile_image;
    private IconImageViewXml profile_image_progress;
    private ImageView change_photo;

    @javax.inject.Inject
    LoginPrefs loginPrefs;
    @javax.inject.Inject
    private EdxEnvironment environment;

    @Inject
    UserAPI mUserApi;

    @Inject
    DiscourseCommonAPI commonAPI;

    /**
     * Static, so it is shared by every instance of this activity; only AccountDataLoadedEvent for
     * the logged-in username replaces it.
     */
    @Nullable
    private static Account account = new Account();

    public static Intent newIntent() {
        Intent registerIntent = IntentFactory.newIntentForComponent(RegisterActivityStepTwo.class);
        return registerIntent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register_step_two);
        permissionListener = this;
        getUserDetail(environment.getLoginPrefs().getUsername());
        completeMyProfileBtn = (ViewGroup) findViewById(R.id.complete_my_profile_layout);
        skipBtn = (ViewGroup) findViewById(R.id.skip_btn);
        item_profile_image = (CircleImageView) findViewById(R.id.item_profile_image);
        profile_image_progress = (IconImageViewXml) findViewById(R.id.profile_image_progress);
        requiredFieldsLayout = (LinearLayout) findViewById(R.id.required_fields_layout);
        optionalFieldsLayout = (LinearLayout) findViewById(R.id.optional_fields_layout);
        change_photo = (ImageView) findViewById(R.id.change_photo);
        change_photo.setOnClickListener(v -> showImagePopUp(v));
        completeMyProfileBtn.setOnClickListener(v -> completeProfile());
        skipBtn.setOnClickListener(v -> finish());
        item_profile_image.setOnClickListener(v -> showImagePopUp(v));
        setupRegistrationFormStepTwo();
        hideSoftKeypad();
    }

    /**
     * The Remove item is hidden, so only Take and Choose can be picked. They ask for camera (code
     * 2) or storage (code 3) permission, and onPermissionGranted switches on those same codes to
     * open the right picker.
     */
    private void showImagePopUp(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.change_photo, popup.getMenu());

        popup.getMenu().findItem(R.id.remove_photo).setVisible(false);


        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.take_photo:
                    askForPermission(new String[]{Manifest.permission.CAMERA}, 2);

                    break;
                case R.id.choose_photo:
                    askForPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    break;
                case R.id.remove_photo:
                    Glide.with(this).load(R.drawable.galradex_default).into(item_profile_image);
                    break;
            }
            return true;
        });
        popup.show();
    }

    /**
     * Checkbox fields with an agreement are kept apart; every other field becomes a view through
     * the factory, and a null view is skipped. Each view goes to the required or optional layout
     * by its field's isRequired flag. Any exception is only logged, which leaves the form as far
     * as it got and UI interaction unchanged.
     */
    private void setupRegistrationFormStepTwo() {
        try {
            final RegistrationDescription description = environment.getServiceManager().getRegistrationDescriptionStepTwo();
            LayoutInflater inflater = getLayoutInflater();
            List<RegistrationFormField> agreementFields = new ArrayList<RegistrationFormField>();
            for (RegistrationFormField field : description.getFields()) {
                if (field.getFieldType().equals(RegistrationFieldType.CHECKBOX) && field.getAgreement() != null) {
                    agreementFields.add(field);
                } else {
                    IRegistrationFieldView view = IRegistrationFieldView.Factory.getInstance(inflater, field);
                    if (view != null) {
                        mFieldViews.add(view);
                    }
                }
            }

            for (IRegistrationFieldView v : mFieldViews) {
                if (v.getField().isRequired()) {
                    requiredFieldsLayout.addView(v.getView());
                } else {
                    optionalFieldsLayout.addView(v.getView());
                }
            }

            for (RegistrationFormField field : agreementFields) {
                IRegistrationFieldView view = IRegistrationFieldView.Factory.getInstance(inflater, field);
                // Each agreement view gets a listener that opens the agreement through
                // showAgreement.
                view.setActionListener(registrationAgreement -> showAgreement(registrationAgreement));
            }
            requiredFieldsLayout.requestLayout();
            optionalFieldsLayout.requestLayout();
            tryToSetUIInteraction(true);
        } catch (Exception mx_exception) {
            logger.error(mx_exception);
        }
    }

    /**
     * When the agreement link parses with the special scheme and host checked below, the bundled
     * EULA page and title are shown instead of the link. A parse failure or a null scheme or host
     * throws, is logged, and falls back to opening the link with the agreement text as title.
     */
    public void showAgreement(RegistrationAgreement registrationAgreement) {
        boolean isDisplayEula = false;
        try {
            Uri uri = Uri.parse(registrationAgreement.getLink());
            if (uri.getScheme().equals("edxapp") && uri.getHost().equals("show_eula")) {
                isDisplayEula = true;
            }
        } catch (Exception e) {
            logger.error(e);
        }

        if (isDisplayEula) {
            environment.getRouter().showWebViewDialog(this, getString(R.string.eula_file_link),
                    getString(R.string.end_user_title));
        } else {
            environment.getRouter().showWebViewDialog(this, registrationAgreement.getLink(),
                    registrationAgreement.getText());
        }
    }

    /**
     * Every field is validated, so each invalid one is checked, but only the first invalid field
     * is scrolled to. For example, with three fields where the second and third are invalid, the
     * view scrolls to the second. Valid fields that have a value are stored under their field name
     * as strings; empty ones are left out.
     */
    private void completeProfile() {
        boolean hasValidationError = false;
        ScrollView scrollview = findViewById(R.id.scrollview);
        Bundle newGetdataBundle = new Bundle();
        for (IRegistrationFieldView registrationFieldView : mFieldViews) {
            if (!registrationFieldView.isValidInput()) {
                if (!hasValidationError) {
                    scrollToView(scrollview, registrationFieldView.getView());
                }
                hasValidationError = true;
            } else if (registrationFieldView.hasValue()) {
                newGetdataBundle.putString(registrationFieldView.getField().getName(), registrationFieldView.getCurrentValue().getAsString());
            }

        }
        // With a social-login token present, the provider, offline access type and OAuth client id
        // are sent along with it.
        String accessToken = loginPrefs.getSocialLoginAccessToken();
        String sourceUrl = loginPrefs.getSocialLoginProvider();
        if (!TextUtils.isEmpty(accessToken)) {
            newGetdataBundle.putString("access_token", accessToken);
            newGetdataBundle.putString("provider", sourceUrl);
            newGetdataBundle.putString("access_type", "offline");
            newGetdataBundle.putString("client_id", environment.getConfig().getOAuthClientId());
        }


        // Returns only after the Bundle is built, so a validation failure sends nothing and skips
        // tracking and progress.
        if (hasValidationError) {

            return;
        }

        // A tracking failure is logged and does not stop registration.
        try {
            String path = String.format("%s v%s", getString(R.string.android), "1.5.0");
            environment.getSegment()
                    .trackCreateAccountClicked(path, sourceUrl);
        } catch (Exception e) {
            logger.error(e);
        }
        // Disables UI interaction so the form cannot be submitted twice while the task runs.
        showProgress();

        SocialFactory.SOCIAL_SOURCE_TYPE.fromString(sourceUrl);

        // On success the activity closes. On failure, each non-null error key is compared
        // case-insensitively with the field names, and the first matching view shows that key's
        // messages. If any key matched, no dialog is shown. For example, errors for "Email" and
        // "foo" with a field named "email" mark the email field, ignore "foo", and show no dialog.
        // Any other exception, or no matching key, ends in a generic error dialog.
        new RegisterPartTwoTask(this, newGetdataBundle) {
            @Override
            protected void onSuccess(RegisterResponse result) throws Exception {
                super.onSuccess(result);
                finish();
            }


            @Override
            protected void onException(Exception ex) {
                super.onException(ex);
                hideProgress();
                if (ex instanceof LoginAPI.RegistrationException) {
                    FormFieldMessageBody errors = ((LoginAPI.RegistrationException) ex).getFormErrorBody();
                    boolean isKnownError = false;
                    for (String errorKey : errors.keySet()) {
                        if (errorKey == null) {
                            continue;
                        }

                        for (IRegistrationFieldView fieldView : mFieldViews) {
                            if (errorKey.equalsIgnoreCase(fieldView.getField().getName())) {
                                List<RegisterResponseFieldError> fieldErrors = errors.get(errorKey);
                                showErrorOnField(fieldErrors, fieldView);
                                isKnownError = true;
                                break;
                            }
                        }
                    }
                    if (isKnownError) {
                        return;
                    }
                }

                showErrorDialog(null, ErrorUtils.getErrorMessage(ex, RegisterActivityStepTwo.this));

            }
        }.execute();
    }

    private void showProgress() {
        tryToSetUIInteraction(false);
        findViewById(R.id.progress_indicator).setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        tryToSetUIInteraction(true);
        findViewById(R.id.progress_indicator).setVisibility(View.GONE);
    }

    /**
     * Joins every user message with a trailing space, so ["A", "B"] becomes "A B ". A null or
     * empty list leaves the field untouched.
     */
    private void showErrorOnField(List<RegisterResponseFieldError> fieldErrors, IRegistrationFieldView registrationFieldView) {
        if (fieldErrors == null || fieldErrors.isEmpty()) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (RegisterResponseFieldError fieldError : fieldErrors) {
            stringBuffer.append(fieldError.getUserMessage() + " ");
        }
        registrationFieldView.handleError(stringBuffer.toString());
    }

    /**
     * Focuses the view, then scrolls only when no part of it lies inside the scroll view's hit
     * rectangle. The scroll is posted to the main thread's queue, so it runs after the current
     * message, and it targets the view's top offset.
     */
    public static void scrollToView(final ScrollView scrollView, final View view) {
        view.requestFocus();
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (!view.getLocalVisibleRect(scrollBounds)) {
            new Handler().post(() -> scrollView.smoothScrollTo(0, view.getTop()));

        }
    }

    @Override
    public void onActivityResult(int image_request_code, int image_result_code, Intent intent) {
        super.onActivityResult(image_request_code, image_result_code, intent);

        if (image_result_code != RESULT_OK) {
            return;
        }

        if (ImagePicker.shouldHandle(image_request_code, image_result_code, intent)) {
            Image image = ImagePicker.getFirstImageOrNull(intent);
            // An empty picker result shows a toast and does not open the crop screen.
            if (image == null) {
                Toast.makeText(this, "invalid image.", Toast.LENGTH_LONG).show();
                return;
            }
            File imageFile = new File(image.getPath());
            if (imageFile != null) {
                Intent cropIntent = CropImageActivity.newIntent(this, Uri.fromFile(imageFile), true);
                startActivityForResult(cropIntent, CROP_PHOTO_REQUEST);
            }
        } else if (image_request_code == CROP_PHOTO_REQUEST) {
            Uri fileUri = CropImageActivity.getImageUriFromResult(intent);
            File imageFile = new File(fileUri.getPath());
            Rect cropBounds = CropImageActivity.getCropRectFromResult(intent);

            if (fileUri != null && cropBounds != null) {
                Task task = new SetAccountImageTask(this, environment.getLoginPrefs().getUsername(), fileUri, cropBounds);
                task.setProgressDialog(profile_image_progress);
                executePhotoTask(task);
                uploadImageToServer(imageFile);
            }
        } else if (image_request_code == EDIT_FIELD_REQUEST) {
            FormField field = (FormField) intent.getSerializableExtra("field");
            String value = intent.getStringExtra("value");


        }
    }

    /**
     * Runs asynchronously; the id is stored only when a response arrives, and a failure is just
     * printed.
     */
    private void getUserDetail(String user_name) {
        mUserApi.getUserDataByUserName(user_name).enqueue(new DiscourseCallback<UserDataResponse>() {
            @Override
            protected void onResponse(@NonNull UserDataResponse userData) {
                if (userData != null) {
                    user_id_u = userData.getUser().getId().toString();
                }

            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable throwable) {
                super.onFailure(responseError, throwable);
                throwable.printStackTrace();
            }
        });

    }

    /**
     * A null URI shows the placeholder. Otherwise the image loads without memory or disk cache, so
     * a new photo saved at the same URI is not hidden by a cached copy.
     */
    public void onEventMainThread(@NonNull ProfilePhotoUpdatedEvent e) {
        if (null == e.getUri()) {
            Glide.with(this).load(R.drawable.profile_photo_placeholder).into(item_profile_image);
        } else {
            Glide.with(this).load(e.getUri()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(item_profile_image);
        }
    }

    /**
     * Only an account whose username matches the logged-in username replaces the static account;
     * events for other users are ignored.
     */
    public void onEventMainThread(@NonNull AccountDataLoadedEvent e) {
        if (e.getAccount().getUsername().equals(environment.getLoginPrefs().getUsername())) {
            account = e.getAccount();
        }
    }

    /**
     * Uploads in two requests: first the file is sent with user_id_u, and the progress icon is
     * hidden once it answers. Then the returned upload id is sent with the username, and that
     * request's success text is toasted. A failure of the second request shows a toast; a failure
     * of the first only runs the base handler.
     */
    private void uploadImageToServer(File path) {
        commonAPI.uploadPostAvatarFile(path, user_id_u).enqueue(new DiscourseCallback<UploadResponse>() {
            @Override
            protected void onResponse(@NonNull UploadResponse data) {
                profile_image_progress.setVisibility(View.GONE);

                mUserApi.getProfilePic(environment.getLoginPrefs().getUsername(), data.getId()).enqueue(new DiscourseCallback<Success>() {
                    @Override
                    protected void onResponse(@NonNull Success success) {
                        Toast.makeText(RegisterActivityStepTwo.this, success.getSuccess(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onFailure(ResponseError responseError, @NonNull Throwable th) {
                        super.onFailure(responseError, th);
                        th.printStackTrace();
                        Toast.makeText(RegisterActivityStepTwo.this, "image not uploaded", Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            protected void onFailure(ResponseError responseError, @NonNull Throwable th) {
                super.onFailure(responseError, th);
            }
        });
    }


    /**
     * Shows a pulsing progress icon and cancels any earlier photo task before running the new one,
     * so two crops in a row do not both finish.
     */
    private void executePhotoTask(Task task) {
        profile_image_progress.setVisibility(View.VISIBLE);
        profile_image_progress.setIconAnimation(Animation.PULSE);
        if (setAccountImageTask != null) {
            setAccountImageTask.cancel(true);
        }
        setAccountImageTask = task;
        setAccountImageTask.execute();
    }

    /**
     * If the listener is set and every permission is already granted, this skips the system
     * request and calls onPermissionGranted right away. Otherwise PermissionsUtil requests them
     * with the same request code.
     */
    protected void askForPermission(String[] permissions, int request_code) {
        if (RegisterActivityStepTwo.this == null) {
            return;
        }
        if (permissionListener != null && getGrantedPermissionsCount(permissions) == permissions.length) {
            permissionListener.onPermissionGranted(permissions, request_code);
        } else {
            PermissionsUtil.requestPermissions(request_code, permissions, RegisterActivityStepTwo.this);
        }
    }

    /**
     * Counts granted permissions one by one; askForPermission compares the count with the array
     * length, so all must be granted. An empty array gives 0 == 0 and counts as fully granted.
     */
    public int getGrantedPermissionsCount(String[] permissions) {
        int grantedPermissionCount = 0;
        for (String permission : permissions) {
            if (PermissionsUtil.checkPermissions(permission, this)) {
                grantedPermissionCount++;
            }
        }
        return grantedPermissionCount;
    }

    @Override
    public void onPermissionGranted(String[] permissions, int request_code) {
        switch (request_code) {
            case 2:
                ImagePicker.cameraOnly().start(this);
                break;

            case 3:
                ImagePicker.create(this)
                        .showCamera(false)
                        .limit(1)
                        .start(); // start image picker activity
                break;
        }
    }

    @Override
    public void onPermissionDenied(String[] permissions, int request_code) {

    }
}
