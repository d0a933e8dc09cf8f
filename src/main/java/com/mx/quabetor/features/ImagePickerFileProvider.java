package com.mx.quabetor.features;

import android.support.v4.content.FileProvider;

/**
 * The picker's FileProvider (authority "<package>.quabetor.provider"). Android creates it as the
 * app's process starts, so the picker has the application context even when its result arrives in
 * a new process.
 */
public class ImagePickerFileProvider extends FileProvider {
  @Override
  public boolean onCreate() {
    ImagePicker.appContext = getContext().getApplicationContext();
    return super.onCreate();
  }
}
