package com.mx.quabetor.model;

/**
 * A picked or captured image, kept as a file on the device.
 */

public class Image {
  private final long id;
  private final String name;
  private final String path;

  public Image(long id, String name, String path) {
    this.id = id;
    this.name = name;
    this.path = path;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }
}
