package com.mx.quabetor.model;

import com.mx.quabetor.helper.ImagePickerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates Image objects from file paths.
 */

public class ImageFactory {

  /**
   * Creates a list holding a single Image object from a given file path.
   * @param filePath The path of the file to use.
   */
  public static List<Image> singleListFromPath(String filePath) {
    // The list always holds exactly one image, with id 0 and a name taken from the file path.
    List<Image> list = new ArrayList<Image>();
    Image image =
        new Image(0L, ImagePickerUtils.getNameFromFilePath(filePath), filePath);
    list.add(image);
    return list;
  }
}
