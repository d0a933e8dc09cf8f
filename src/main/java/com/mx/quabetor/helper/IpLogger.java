/*
 * Shared logger instance that sends debug, error and warning messages to Android's Log under the
 * tag "ImagePicker", unless logging has been switched off.
 */
package com.mx.quabetor.helper;

import android.util.Log;

public class IpLogger {
  private static IpLogger INSTANCE;
  private static final String TAG = "ImagePicker";
  private boolean isEnable = true;

  private IpLogger() {
  }

  public static IpLogger getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new IpLogger();
    }

    return INSTANCE;
  }

  /**
   * Affects every later d, e or w call on the shared instance; logging starts enabled.
   */
  public void setEnable(boolean isEnable) {
    this.isEnable = isEnable;
  }

  public void d(String message) {
    if (isEnable) Log.d(TAG, message);
  }

  public void e(String message) {
    if (isEnable) Log.e(TAG, message);
  }

  public void w(String message) {
    if (isEnable) Log.w(TAG, message);
  }
}
