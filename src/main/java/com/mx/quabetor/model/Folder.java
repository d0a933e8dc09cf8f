/*
 * Holds a folder name and an image list that starts empty; callers fill it through the live list
 * getImages returns.
 */
package com.mx.quabetor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images, as offered to OnFolderClickListener.
 */

public class Folder {
  private final String folderName;
  private final List<Image> images = new ArrayList<Image>();

  public Folder(String folderName) {
    this.folderName = folderName;
  }

  public String getFolderName() {
    return folderName;
  }

  public List<Image> getImages() {
    return images;
  }
}
