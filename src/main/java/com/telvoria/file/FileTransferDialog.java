/*
 * Runs a copy or move of files into a directory behind a progress dialog. The constructor builds
 * the dialog. startTransfer records the sources and target, shows the dialog, sizes the bar and
 * starts a CopyThread. The worker advances doneBytes and posts messages that
 * TransferHandlerCallback handles; at the end the handler closes the dialog and calls the
 * FileTransferListener.
 */
package com.telvoria.file;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.StringResources;

import java.io.File;

public class FileTransferDialog {

  Dialog progressDialog;
  Dialog resultDialog;
  ProgressBar progressBar;
  TextView currentFileText;
  TextView resultText;
  CopyThread worker;
  volatile File targetDir;
  volatile File[] sourceFiles;
  /**
   * Message codes shared with CopyThread and TransferHandlerCallback.
   */
  static final int MSG_SHOW_RESULT = 100;
  static final int MSG_UPDATE_PROGRESS = 101;
  static final int MSG_FINISHED = 102;
  FileTransferListener listener;
  /**
   * Fixed at construction: true copies, false moves. Both the worker and the finish handler read
   * it.
   */
  Boolean isCopy = true;

  /**
   * The bar's maximum: total bytes for a copy, number of top-level sources for a move.
   */
  private volatile long totalBytes = 0;
  volatile long doneBytes = 0;
  /**
   * Built together with the dialog, so construction must happen on a thread with a Looper,
   * normally the UI thread.
   */
  Handler handler = new Handler(new TransferHandlerCallback(this));

  public FileTransferDialog(Context context, FileTransferListener listener, Boolean copy) {
    this.listener = listener;
    this.isCopy = copy;
    initDialog(context);
  }

  private void createDialog(Context context, LayoutInflater inflater) {
    AlertDialog.Builder inputBuilder = new AlertDialog.Builder(context);
    View inputView = inflater.inflate(Layouts.copy_progress, null);
    progressBar = inputView.findViewById(Ids.progressBar1);
    currentFileText = inputView.findViewById(Ids.textView_cpy_file);

    // setCancelable(false) comes last and overrides the earlier true, so back cannot dismiss the
    // dialog.
    progressDialog = inputBuilder.setTitle(isCopy ? context.getString(StringResources.copying_files) : context.getString(StringResources.moving_files)).setView(inputView).setCancelable(true).setPositiveButton(StringResources.cancel, new TransferCancelListener(this)).setCancelable(false)
        .create();
  }

  public void initDialog(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    createDialog(context, inflater);
  }

  public void startTransfer(File targetDir, File[] sourceFiles) {
    this.sourceFiles = sourceFiles;
    this.targetDir = targetDir;
    this.progressDialog.show();
    // A copy is measured in bytes from FileUtils.totalSize; a move uses one unit per top-level
    // source, so three sources give a maximum of 3.
    if (isCopy)
      this.totalBytes = FileUtils.totalSize(sourceFiles);
    else
      totalBytes = sourceFiles.length;
    // The bar only takes an int, so the total is cast; CopyThread casts doneBytes the same way
    // before posting it.
    this.progressBar.setMax((int) this.totalBytes);
    this.worker = new CopyThread(this);
    this.worker.start();
  }
}
