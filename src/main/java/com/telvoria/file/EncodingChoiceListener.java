/*
 * Handles a pick in the encoding dialog. It stores the chosen encoding under saveToPath in server
 * mode, or under the file's own path otherwise, then redisplays the file so it is decoded with the
 * new encoding.
 */
package com.telvoria.file;

import android.content.DialogInterface;

import com.telvoria.util.EncodingPreferences;

import java.util.List;

class EncodingChoiceListener implements DialogInterface.OnClickListener {

  final OpenFileActivity activity;
  private final List encodings;

  EncodingChoiceListener(OpenFileActivity openFileActivity, List encodingNames) {
    activity = openFileActivity;
    encodings = encodingNames;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is a position in the dialog's items, and those items were built from this same list in
    // the same order.
    String encoding = (String) encodings.get(which);
    if (this.activity.isServer()) {
      EncodingPreferences.setEncoding(this.activity.saveToPath, encoding);
    } else {
      EncodingPreferences.setEncoding(this.activity.currentFile.getPath(), encoding);
    }
    this.activity.currentEncoding = encoding;
    this.activity.showFile(this.activity.currentFile);
    dialog.cancel();
  }

}
