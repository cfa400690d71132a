/*
 * Relays ad load results to an AdVisibilityListener: a loaded ad becomes onAdShown(1) and a failed
 * load becomes onAdHidden(1), which AdActivity answers by showing the banner or by hiding it and
 * retrying.
 */
package com.telvoria.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Clase adaptadora para captar eventos relacionados con la vista de publicidad.
 */
public class AdListenerAdapter extends AdListener {
  private AdVisibilityListener listener;
  private Context context;

  public AdListenerAdapter(Context context, AdVisibilityListener listener) {
    this.listener = listener;
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    listener.onAdShown(1);
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    listener.onAdHidden(1);
  }

  @Override
  public void b() {
  }

  @Override
  public void c() {
  }

  @Override
  public void d() {
  }
}
