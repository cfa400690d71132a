package com.telvoria.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telvoria.app.BaseApp;
import com.telvoria.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Clase padre usada para las clases que extiendan de {@link android.app.Activity}.
 * 
 * <p>
 * Esta clase gestiona la configuración general de la mayor parte de las actividades de la
 * aplicación.
 */
public class BaseActivity extends Activity {
  /**
   * Guarded by synchronized(this) so the lock is acquired and released at most once per cycle.
   */
  private boolean wakeLockHeld = false;
  private PowerManager powerManager = null;
  private PowerManager.WakeLock wakeLock = null;
  protected boolean isTablet = false;
  /**
   * The options menu is invalidated only on the first Menu key press.
   */
  private boolean menuPending = true;
  protected View.OnClickListener clickListener = new BaseActivityClickListener(this);

  /**
   * Elimina la vista especificada de su padre, si la hubiere.
   * 
   * @param view La vista a eliminar.
   */
  protected void removeFromParent(View view) {
    if (view != null) {
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    }
  }

  /**
   * Evento llamado en las subclases al finalizar la interacción con la pantalla de selección de
   * ficheros.
   * 
   * <p>
   * La subclase podrá redefinir éste evento para realizar sus acciones sobre el fichero
   * seleccionado.
   */
  protected void onFileSelected(File file) {}

  /**
   * Evento llamado al pulsar una vista que use {@code clickListener}.
   */
  protected void onExtraButtonClicked() {}

  protected void hideActionBar() {
    ActionBar bar = getActionBar();
    if (bar != null) {
      bar.hide();
    }
  }

  /**
   * Evento llamado al redefinir las subclases los diseños de la actividad en función de si la
   * orientación del dispositivo es horizontal o vertical.
   */
  protected void onOrientationChanged() {}

  /**
   * Evento llamado al crear la actividad y, antes de {@link #onOrientationChanged()}, al cambiar la
   * orientación del dispositivo.
   */
  protected void onOrientationReady() {}
  
  /**
   * @return el parámetro path de la actividad a través del identificador
   *         PARAMETER_FILEPATH_STRING.
   */
  protected String getFilePathExtra() {
    // Reads the key written by IntentLauncher.startPickerForResultWithPath.
    return this.getIntent().getStringExtra("PARAMETER_FILEPATH_STRING");
  }

  /**
   * @return el parámetro selectPath de la actividad a través del identificador
   *         PARAMETER_SELECTPATH_STRING.
   */
  protected String getSelectPathExtra() {
    return this.getIntent().getStringExtra("PARAMETER_SELECTPATH_STRING");
  }

  /**
   * @return el parámetro isServer de la actividad a través del identificador
   *         PARAMETER_IS_SERVER.
   */
  public boolean isServer() {
    return this.getIntent().getBooleanExtra("PARAMETER_IS_SERVER", false);
  }

  /**
   * @return el parámetro lista de la actividad a través del identificador PARAMETER_LIST.
   */
  protected ArrayList getListExtra() {
    return this.getIntent().getStringArrayListExtra("PARAMETER_LIST");
  }

  /**
   * @return el parámetro tipo de la actividad a través del identificador PARAMETER_TYPE.
   */
  protected int getTypeExtra() {
    Intent intent = getIntent();
    // Returns 0 when the extra is absent.
    if (!intent.hasExtra("PARAMETER_TYPE")) {
      return 0;
    }
    return intent.getIntExtra("PARAMETER_TYPE", 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request code 500 is the file picker. On RESULT_OK, data must carry a URI; its path is used
      // as the selected file.
      case 500:
        if (resultCode == RESULT_OK) {
          String filePath = data.getData().getPath();
          onFileSelected(new File(filePath));
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    
    if (newConfig.orientation != this.getResources().getConfiguration().orientation) {
      if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {}
      else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {}
    }
    // Only landscape or portrait fires the hooks, and onOrientationReady always runs before
    // onOrientationChanged.
    if (getResources().getConfiguration().orientation 
          == Configuration.ORIENTATION_LANDSCAPE ||
        getResources().getConfiguration().orientation 
          == Configuration.ORIENTATION_PORTRAIT) {
      onOrientationReady();
      onOrientationChanged();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    // requestFeature must be called before any content is added, so subclasses call setContentView
    // after super.onCreate.
    window.requestFeature(Window.FEATURE_ACTION_BAR);
    hideActionBar();
    isTablet = detectTablet();
    onOrientationReady();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only drops references. A held lock has already been released in onStop.
    wakeLock = null;
    powerManager = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
        if (menuPending) {
          menuPending = false;
          invalidateOptionsMenu();
        }
        break;

    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Every acquire in onStart is matched by a release in onStop.
    BaseApp.acquire();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The wake lock is held only while the activity is visible.
    if (wakeLockHeld) {
      releaseWakeLock();
    }
    BaseApp.release();
  }
  
  protected void initWakeLock() {
    if (powerManager == null) {
      powerManager = (PowerManager)
          getSystemService(Context.POWER_SERVICE);
    }
    if (wakeLock == null) {
      // Created once and reused on later acquires. FULL_WAKE_LOCK keeps the screen and keyboard at
      // full brightness.
      wakeLock = powerManager.newWakeLock(
          PowerManager.FULL_WAKE_LOCK, "My Lock");
    }
  }

  /**
   * Repeated calls are no-ops while the lock is held.
   */
  public void acquireWakeLock() {
    initWakeLock();
    if (wakeLock != null) {
      synchronized (this) {
        if (!wakeLockHeld) {
          wakeLockHeld = true;
          wakeLock.acquire();
        }
      }
    }
  }

  protected void releaseWakeLock() {
    if (wakeLock != null) {
      synchronized (this) {
        if (wakeLockHeld) {
          wakeLockHeld = false;
          wakeLock.release();
        }
      }
    }
  }

  protected boolean isPortrait() {
    return this.getResources().getConfiguration().orientation 
            == Configuration.ORIENTATION_PORTRAIT;
  }

  protected boolean detectTablet() {
    return ScreenUtils.isTablet(this);
  }

}
