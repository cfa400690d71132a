/*
 * Dialog button handler that only cancels the dialog it belongs to, closing it without applying
 * any choice.
 */
package com.telvoria.file;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

  final OpenFileActivity activity;

  CancelClickListener(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
