package com.telvoria.activity;

/**
 * Interface para capturar eventos relacionados con la visibilidad del vista de publicidad.
 */
public interface AdVisibilityListener {
  /**
   * AdListenerAdapter always passes 1 as audioState to both callbacks.
   */
  void onAdShown(int audioState);

  void onAdHidden(int audioState);
}
