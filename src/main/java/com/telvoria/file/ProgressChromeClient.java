/*
 * Mirrors page-load progress from 0 to 100 onto the activity's progress bar, showing the bar while
 * loading and hiding it once progress reaches 100.
 */
package com.telvoria.file;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

  final OpenFileActivity activity;

  ProgressChromeClient(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Resetting to 0 and then incrementing leaves the bar at newProgress, so 40 shows 40.
    this.activity.progressBar.setProgress(0);
    this.activity.progressBar.setVisibility(View.VISIBLE);
    this.activity.setProgress(newProgress * 1000);
    this.activity.progressBar.incrementProgressBy(newProgress);
    if (newProgress == 100) {
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }
}
