package com.telvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telvoria.app.BaseApp;

import java.util.Date;

/**
 * Clase padre usada para las clases que quieran mostrar anuncios.
 */
public class AdActivity extends BaseActivity implements AdVisibilityListener {

  /**
   * onAdHidden stops retrying after maxAdRetries consecutive failures, and loadAd refuses once
   * retryCount exceeds twice that (6).
   */
  protected final int maxAdRetries = 3;

  private AdView adView;

  // Controla la cadencia de unos 3 minutos desde que se muestra un anuncio hasta el siguiente.
  private Date lastAdTime = new Date();
  /**
   * Counts consecutive failed loads. It is reset by a successful load or when the retry limit is
   * reached.
   */
  private int retryCount = 0;

  /**
   * Muestra un {@link AdView}.
   * 
   * @param contentGroup El {@code ViewGroup} donde se mostrarán los anuncios.
   */
  protected void showAd(ViewGroup contentGroup) {
    showAdInGroup(contentGroup, 1);
  }

  /**
   * A null group is ignored. Any existing banner is removed first, so at most one adView is
   * attached at a time.
   */
  protected void showAdInGroup(ViewGroup contentGroup, int audioState) {
    if (contentGroup == null) {
      return;
    }
    if (canShowAd()) {
      // Eliminar el anuncio anterior antes de cargar uno nuevo.
      removeAd();

      loadAd(contentGroup);
    }
  }

  protected boolean canShowAd() {
    return (isAdAllowed() && isAdPlacementAllowed());
  }

  protected void tryShowAd() {
    try {
      if (canShowAd()) {
        showAd(getContentGroup());
      }
    } catch (Exception e) {
    }
  }

  /**
   * Carga un {@link AdView Banner} y lo añade al {@code ViewGroup} indicado.
   * 
   * @param contentGroup El {@code ViewGroup} donde se mostrarán los anuncios.
   */
  protected void loadAd(ViewGroup contentGroup) {
    // The banner is built with its visibility set to GONE and is only shown when the listener
    // reports a successful load.
    if (retryCount <= maxAdRetries*2) {
      adView = new AdView(this);
      adView.setAdUnitId(BaseApp.getInstance().getAdUnitId());
      adView.setAdSize(getAdSize());
      adView.setVisibility(View.GONE); // Se ocultará en caso de que no se cargue el anuncio.
      adView.setAdListener(new AdListenerAdapter(this, this));
      contentGroup.addView(adView);
      adView.loadAd(new AdRequest.Builder().build());
    }
  }

  @Override
  public void onAdShown(int audioState) {
    setAdVisibility(audioState, View.VISIBLE);
    // A successful load clears the failure count and restarts the three-minute interval checked in
    // onResume.
    retryCount = 0;
    lastAdTime = new Date();
  }

  @Override
  public void onAdHidden(int audioState) {
    setAdVisibility(audioState, View.GONE);
    lastAdTime = new Date();
    ViewGroup contentGroup;
    if ((contentGroup = getContentGroup()) != null) {
      // Each failure retries at once in the same group. On the third consecutive failure the count
      // resets and the banner is removed instead.
      retryCount++;
      if (retryCount < (maxAdRetries)) {
        showAdInGroup(contentGroup, 1);
      } else {
        retryCount = 0;
        removeAd();
      }
    }
  }

  private void setAdVisibility(int audioState, int visibility) {
    if (adView != null) {
      adView.setVisibility(visibility);
    }
  }

  /**
   * Obtiene el {@code ViewGroup} que contiene la actividad actual.
   * 
   * @return El {@code ViewGroup} que contiene la actividad actual.
   */
  public ViewGroup getContentGroup() {
    // Returns the first child of android.R.id.content, which is the layout passed to
    // setContentView.
    return ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
  }
  
  /**
   * Obtiene el tamaño del {@link AdView Banner} a cargar. El tamaño mostrado
   * depende de si el dispositivo es una tableta o de si se usa el banner grande en vertical.
   * 
   * @return El tamaño del {@link AdView Banner} a cargar.
   */
  protected AdSize getAdSize() {
    // The tablet size takes priority over the large portrait banner.
    if (isTablet) {
      return AdSize.LEADERBOARD;
    }
    if (usesLargeBanner() && this.isPortrait()) {
      return AdSize.LARGE_BANNER;
    }
    return AdSize.BANNER;
  }

  /**
   * @return {@code true} si se usa el tamaño de banner grande en vertical.
   */
  protected boolean usesLargeBanner() {
    return false;
  }

  /**
   * Elimina anuncio existente, si hay alguno.
   */
  protected void removeAd() {
    // Errors while detaching are swallowed so that onDestroy still reaches super.onDestroy.
    try {
      if (adView != null) {
        removeFromParent(adView);
        adView.destroy();
        adView = null;
      }
    } catch (Exception e) {}
  }

  /**
   * @return {@code true} si la aplicación puede mostrar publicidad.
   */
  protected boolean isAdAllowed() {
    return !BaseApp.getInstance().isFeatureEnabled();
  }

  /**
   * Actividades determinadas podrán redefinir éste método y devolver {@code false} si no les
   * interesa mostrar anuncios.
   */
  protected boolean isAdPlacementAllowed() {
    return true;
  }

  protected boolean hasAd() {
    return (this.adView != null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    // 180000 ms is 3 minutes since the last shown or failed ad. Resuming sooner does not request a
    // new one.
    if (((new Date()).getTime() - lastAdTime.getTime()) > 180000) {
      tryShowAd();
    }
    super.onResume();
  }

  @Override
  public void onDestroy() {
    // The banner is detached and released before the activity is torn down.
    removeAd();
    super.onDestroy();
  }

  protected void refreshAd() {
    if (!hasAd()) {
      tryShowAd();
    }
  }
}
