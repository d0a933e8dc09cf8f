/*
 * Builds and launches a system picker intent for images (optionally videos) or a camera capture,
 * then turns the returned result into an Image backed by a file in the app's cache folder. The
 * builder methods set fields that start() reads to shape a GET_CONTENT intent, which is wrapped in
 * a chooser with a camera intent when showCamera is true; CameraOnly launches the camera intent
 * alone. Two static fields link launch and result: appContext, which folder() and copyToFile()
 * need, and cameraFile, which cameraIntent() creates and getFirstImageOrNull() falls back to when
 * the result carries no URI. Because both are static, only the most recent launch's camera file is
 * remembered.
 */
package com.mx.quabetor.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.mx.quabetor.helper.ImagePickerUtils;
import com.mx.quabetor.helper.IpLogger;
import com.mx.quabetor.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image through the system picker, or takes one with the camera. Either way the result
 * comes back to onActivityResult under {@link #RC_IMAGE_PICKER}, and {@link #getFirstImageOrNull}
 * gives it as an Image whose path is a file in the app's cache ("quabetor" folder, shared with the
 * camera through the FileProvider of authority "<package>.quabetor.provider").
 */

public class ImagePicker {
  /**
   * Request code for every launch, from both the builder and CameraOnly; shouldHandle compares
   * against it.
   */
  public static final int RC_IMAGE_PICKER = 553;

  /**
   * Package-private so ImagePickerFileProvider can set it at process start; start() and
   * cameraIntent() also overwrite it with the application context.
   */
  static Context appContext;
  /**
   * Target file of the last camera intent built; start() clears it first, so a picker-only launch
   * never returns a file from an earlier camera launch.
   */
  private static File cameraFile;

  private final Activity activity;
  private final Fragment fragment;
  private boolean showCamera = true;
  private boolean includeVideo;
  /**
   * Defaults are camera offered, single selection and no video.
   */
  private int limit = 1;

  private ImagePicker(Activity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  public static ImagePicker create(Activity activity) {
    return new ImagePicker(activity, null);
  }

  public static ImagePicker create(Fragment fragment) {
    return new ImagePicker(null, fragment);
  }

  public static CameraOnly cameraOnly() {
    return new CameraOnly();
  }

  /** Whether the camera is offered beside the picker. */
  public ImagePicker showCamera(boolean showCamera) {
    this.showCamera = showCamera;
    return this;
  }

  public ImagePicker limit(int limit) {
    this.limit = limit;
    return this;
  }

  public ImagePicker includeVideo(boolean includeVideo) {
    this.includeVideo = includeVideo;
    return this;
  }

  public void start() {
    // create() leaves exactly one of activity and fragment non-null, so the fragment's context is
    // used only when there is no activity.
    Context context = activity != null ? activity : fragment.getContext();
    appContext = context.getApplicationContext();
    cameraFile = null;
    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
    pick.addCategory(Intent.CATEGORY_OPENABLE);
    if (includeVideo) {
      pick.setType("*/*");
      pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
    } else {
      pick.setType("image/*");
    }
    // Multiple selection is enabled only when limit exceeds 1; the number itself is not passed to
    // the picker, and getFirstImageOrNull reads just the first item.
    pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
    Intent intent = pick;
    if (showCamera) {
      intent = Intent.createChooser(pick, null);
      // cameraIntent() creates cameraFile here, before the user chooses anything, so picking from
      // the gallery leaves it set but never written.
      intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(context)});
    }
    startForResult(activity, fragment, intent);
  }

  public static class CameraOnly {

    public void start(Activity activity) {
      startForResult(activity, null, cameraIntent(activity));
    }

    public void start(Fragment fragment) {
      startForResult(null, fragment, cameraIntent(fragment.getContext()));
    }
  }

  /** True for a result of this picker that the user did not cancel. */
  public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
    // data is not inspected; an OK result with no usable image is caught later by
    // getFirstImageOrNull.
    return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK;
  }

  /**
   * The first image picked (copied into a file) or taken by the camera; null when there is none or
   * it cannot be read.
   */
  public static Image getFirstImageOrNull(Intent data) {
    Uri uri = data == null ? null : data.getData();
    ClipData clip = data == null ? null : data.getClipData();
    // Multiple-selection results may arrive only as ClipData, so its first item stands in for a
    // missing data URI.
    if (uri == null && clip != null && clip.getItemCount() > 0) {
      uri = clip.getItemAt(0).getUri();
    }
    // No URI means a camera result, since the camera writes to the EXTRA_OUTPUT file instead of
    // returning a URI.
    File file = uri != null ? copyToFile(uri) : cameraFile;
    // A missing or zero-length file covers both a camera that wrote nothing and a failed copy.
    if (file == null || !file.exists() || file.length() == 0) {
      return null;
    }
    return new Image(0L, ImagePickerUtils.getNameFromFilePath(file.getPath()), file.getPath());
  }

  private static Intent cameraIntent(Context context) {
    appContext = context.getApplicationContext();
    cameraFile = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
    // The URI's authority is the package name plus ".quabetor.provider", so the provider must be
    // registered under that name; the camera receives this content URI, not the raw path.
    Uri output = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".quabetor.provider", cameraFile);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    // The grant flags let the camera app write the output file through the content URI.
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    return intent;
  }

  private static void startForResult(Activity activity, Fragment fragment, Intent intent) {
    if (activity != null) {
      activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    } else {
      fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }
  }

  private static File folder() {
    File folder = new File(appContext.getCacheDir(), "quabetor");
    // The mkdirs result is ignored; an existing folder is fine.
    folder.mkdirs();
    return folder;
  }

  private static File copyToFile(Uri uri) {
    // file: URIs already name a readable path, so no copy is made.
    if ("file".equals(uri.getScheme())) {
      return new File(uri.getPath());
    }
    // Fallback name when the provider gives no display name.
    String name = "IMG_" + System.currentTimeMillis();
    Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst() && cursor.getString(0) != null) {
        // getName keeps only the last path segment, so a display name "a/b.jpg" becomes "b.jpg"; a
        // later pick with the same name overwrites the earlier copy.
        name = new File(cursor.getString(0)).getName();
      }
      cursor.close();
    }
    File file = new File(folder(), name);
    try (InputStream in = appContext.getContentResolver().openInputStream(uri);
         OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      // Copies in 8 KB chunks until read returns -1.
      for (int n; (n = in.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
    } catch (IOException | SecurityException e) {
      IpLogger.getInstance().e("Cannot read the picked image: " + e);
      return null;
    }
    return file;
  }
}
