/*
 * Sends each click on a view that uses this listener to the owning activity's onExtraButtonClicked
 * hook.
 */
package com.telvoria.activity;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
  final BaseActivity activity;
  
  BaseActivityClickListener(BaseActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.onExtraButtonClicked();
  }
}
