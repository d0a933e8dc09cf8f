package com.mx.quabetor.listeners;

import com.mx.quabetor.model.Folder;

/**
 * Listener called when folder is selected.
 */

public interface OnFolderClickListener {

  /**
   * Called when folder is selected.
   * @param folder Selected folder.
   */
  void onFolderClick(Folder folder);
}
