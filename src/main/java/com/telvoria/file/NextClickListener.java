/*
 * Button handler that moves the viewer to the next file in its list.
 */
package com.telvoria.file;

import android.view.View;

class NextClickListener implements View.OnClickListener {

  final OpenFileActivity activity;

  NextClickListener(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onClick(View v) {
    activity.showNextFile();
  }

}
