package com.telvoria.file;

import java.io.File;

/**
 * Receives the end of a copy or move, with whether it was a copy and the last target that exists.
 */
public interface FileTransferListener {

  public void onTransferFinished(boolean iscopy, File resultFile);

  public void onTransferAborted(boolean iscopy, File resultFile);

}
