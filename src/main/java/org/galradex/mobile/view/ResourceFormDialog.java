/*
 * Builds a full-screen, title-less resource form dialog, and for types other than documents and
 * videos lets the user pick an image by camera or from storage. showDialog must run first: it
 * stores the context, sets this object as its own permission listener and looks up the views. A
 * menu choice goes through askForPermission with code 2 for the camera or 3 for storage. Once
 * every permission is granted, onPermissionGranted starts the image picker. onActivityResult then
 * passes the picked image to CropImageActivity under CROP_PHOTO_REQUEST. The dialog is a plain
 * Dialog kept in a field, and dismiss closes that one.
 */
package org.galradex.mobile.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.PopupMenu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.quabetor.features.ImagePicker;
import com.mx.quabetor.model.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.galradex.mobile.R;
import org.galradex.mobile.base.BaseFragment;
import org.galradex.mobile.user.FormField;
import org.galradex.mobile.util.PermissionsUtil;
import org.galradex.mobile.view.MxView.NonScrollRecyclerView;

public class ResourceFormDialog extends DialogFragment implements BaseFragment.PermissionListener
{
    /**
     * Request codes that onActivityResult matches to tell a crop result apart from a field-edit
     * result.
     */
    private static final int CROP_PHOTO_REQUEST = 4;
    private static final int EDIT_FIELD_REQUEST = 5;
    /**
     * Resource type tags, compared case-insensitively with the TAG passed to showDialog.
     */
    public static final String URL = "Url";
    public static final String DOCUMENT = "Documents";
    public static final String VIDEO = "Video";
    public static final String IMAGE = "Pictures";
    private CircleImageView circleImageView;
    private EditText resourceName;
    private NonScrollRecyclerView rv_subject,rv_grades;
    private TextView browseFiles;
    private Context context;
    private BaseFragment.PermissionListener permissionListener;
    private Dialog dialog;


    /**
     * The window attributes are copied and then widened to MATCH_PARENT in both directions, so the
     * dialog fills the screen; the transparent background lets the layout draw its own edges.
     */
    public void showDialog(Context context,String TAG)
    {
        this.context = context;
        permissionListener = this;
        dialog =   new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_resourse_form);
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The views can only be found after setContentView has inflated the layout.
        circleImageView           = (CircleImageView) dialog.findViewById(R.id.image);
        browseFiles               = (TextView) dialog.findViewById(R.id.browseFiles);


        // Case-insensitive check: a TAG of "video" or "DOCUMENTS" leaves browseFiles without a
        // click handler, while "Pictures" or "Url" get the photo menu.
        if (!TAG.equalsIgnoreCase(DOCUMENT) && !TAG.equalsIgnoreCase(VIDEO))
        {
            browseFiles.setOnClickListener((view) ->
                    {
                        PopupMenu photoMenu = new PopupMenu(context, view);
                        photoMenu.getMenuInflater().inflate(R.menu.change_photo,
                                photoMenu.getMenu());
                        // The remove item of the shared change-photo menu is hidden, leaving only
                        // take and choose.
                        photoMenu.getMenu().findItem(R.id.remove_photo).setVisible(false);
                        photoMenu.setOnMenuItemClickListener(menuItem ->
                        {
                            switch (menuItem.getItemId()) {
                                case R.id.take_photo:
                                    String[] camPerm = {Manifest.permission.CAMERA};
                                    askForPermission(camPerm, 2);
                                    break;

                                case R.id.choose_photo:
                                    String[] storagePerm = {Manifest.permission.READ_EXTERNAL_STORAGE};

                                    askForPermission(storagePerm, 3);
                                    break;
                            }
                            return true;
                        });
                        photoMenu.show();
                    }
            );
        }
        resourceName = (EditText) dialog.findViewById(R.id.resourceName);
        rv_subject                = (NonScrollRecyclerView) dialog.findViewById(R.id.rv_subject);
        rv_grades                = (NonScrollRecyclerView) dialog.findViewById(R.id.rv_grades);
    }


    /**
     * When all requested permissions are already granted, the listener is called straight away
     * with the same request code; otherwise PermissionsUtil asks for them. For example, an
     * ungranted camera gives granted 0 against length 1, so a request is made.
     */
    protected void askForPermission(String[] permissions, int requestCode) {
        if (this != null) {
            if (permissionListener != null) {
                int granted = getGrantedPermissionsCount(permissions);
                if (granted == permissions.length) {

                    permissionListener.onPermissionGranted(permissions, requestCode);
                } else {
                    PermissionsUtil.requestPermissions(requestCode, permissions, this);
                }
            } else {
                PermissionsUtil.requestPermissions(requestCode, permissions, this);
            }
        }
    }
    /**
     * Counts how many of the given permissions are already granted; askForPermission compares this
     * count with the array length.
     */
    public int getGrantedPermissionsCount(String[] permissions) {
        int count = 0;
        for (String permission : permissions) {
            if (PermissionsUtil.checkPermissions(permission, getActivity())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Closes the Dialog built in showDialog, so showDialog must have run first because dialog is
     * null before that.
     */
    @Override
    public void dismiss()
    {
        dialog.dismiss();
    }

    @Override
    public void onPermissionGranted(String[] permissions, int requestCode) {
        // Code 2 opens the camera-only picker. Code 3 opens the gallery with videos included, no
        // camera tile and a limit of one item. Any other code is ignored.
        switch (requestCode) {
            case 2:
                ImagePicker.cameraOnly().start(this);
                break;
            case 3:
                ImagePicker.create(this)
                        .includeVideo(true)
                        .showCamera(false)
                        .limit(1)
                        .start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result that is not OK, including a cancel, is dropped before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // Only the first picked image is used. If there is none, a toast is shown and the method
        // stops. Otherwise the image's file URI goes to the crop screen, and its result comes back
        // under CROP_PHOTO_REQUEST.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image == null) {
                Toast.makeText(getActivity(), "invalid image.", Toast.LENGTH_LONG).show();
                return;
            }

            File imageFile = new File(image.getPath());
            if(imageFile != null)
            {
                Uri imageFileUri = Uri.fromFile(imageFile);
                startActivityForResult(CropImageActivity.newIntent(getActivity(), imageFileUri, true), CROP_PHOTO_REQUEST);
            }
        }
        else if (requestCode == CROP_PHOTO_REQUEST)
        {
            Uri imageUri = CropImageActivity.getImageUriFromResult(data);
            File outputFile = new File(imageUri.getPath());
            Rect cropRect = CropImageActivity.getCropRectFromResult(data);


        }
        else if (requestCode == EDIT_FIELD_REQUEST)
        {
            FormField field = (FormField) data.getSerializableExtra("field");
            String value = data.getStringExtra("value");
        }
    }
    @Override
    public void onPermissionDenied(String[] permissions, int requestCode)
    {

    }
}
