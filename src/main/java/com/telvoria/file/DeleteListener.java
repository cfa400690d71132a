package com.telvoria.file;

/**
 * Told whether a background delete ran to its end or was canceled.
 */
public interface DeleteListener {

  public void onDeleteFinished();
  
  public void onDeleteCanceled();
}
