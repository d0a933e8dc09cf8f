package com.mx.quabetor.listeners;

/**
 * Listener called when image is selected.
 */

public interface OnImageClickListener {

  /**
   * Called when image is selected.
   * @param isSelected Selection state of the clicked image.
   */
  boolean onImageClick(boolean isSelected);
}
