/*
 * WebView client whose page callbacks do nothing. Link handling defers to the default
 * WebViewClient, which lets links load inside the view itself.
 */
package com.telvoria.file;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageViewClient extends WebViewClient {

  final OpenFileActivity activity;

  PageViewClient(OpenFileActivity openFileActivity) {
    activity = openFileActivity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {}

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {}

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }

}
