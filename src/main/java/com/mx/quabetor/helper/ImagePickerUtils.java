package com.mx.quabetor.helper;

public class ImagePickerUtils {

  private ImagePickerUtils() {
  }

  /**
   * The last segment of a path, e.g. "a.jpg" for "/sdcard/Pictures/a.jpg".
   */
  public static String getNameFromFilePath(String path) {
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
