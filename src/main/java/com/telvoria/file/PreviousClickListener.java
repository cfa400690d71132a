/*
 * Turns each click on its view into a showPreviousFile call on the activity given at construction.
 */
package com.telvoria.file;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

  final OpenFileActivity activity;

  PreviousClickListener(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onClick(View v) {
    activity.showPreviousFile();
  }

}
