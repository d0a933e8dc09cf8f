package com.mx.quabetor.listeners;

import com.mx.quabetor.model.Image;

import java.util.List;

/**
 * Listener called when selection is updated.
 */

public interface OnImageSelectedListener {

  /**
   * Called when selection is updated.
   * @param images Selected images.
   */
  void onSelectionUpdate(List<Image> images);
}
