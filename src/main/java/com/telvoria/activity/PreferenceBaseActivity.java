package com.telvoria.activity;

import android.preference.PreferenceActivity;

import com.telvoria.app.BaseApp;

/**
 * Clase padre para todas las actividades que muestran las opciones configurables.
 */
public class PreferenceBaseActivity extends PreferenceActivity {
  /**
   * Matches BaseActivity by pairing BaseApp.acquire in onStart with release in onStop.
   */
  @Override
  protected void onStart() {
    super.onStart();
    BaseApp.acquire();
  }

  @Override
  protected void onStop() {
    super.onStop();
    BaseApp.release();
  }
}
