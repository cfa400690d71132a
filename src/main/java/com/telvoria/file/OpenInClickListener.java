/*
 * Button handler that offers other apps to open the current file through a chooser, and does
 * nothing when no file is shown.
 */
package com.telvoria.file;

import android.view.View;

import com.telvoria.activity.IntentLauncher;

class OpenInClickListener implements View.OnClickListener {

  final OpenFileActivity activity;

  OpenInClickListener(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onClick(View v) {
    if (activity.currentFile != null) IntentLauncher.openFileWithChooser(activity.currentFile, activity);
  }

}
