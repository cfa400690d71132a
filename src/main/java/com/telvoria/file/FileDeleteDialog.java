/*
 * Shows a progress dialog while a DeleteThread removes the given files. startDelete stores the
 * targets, builds and shows the dialog, and then starts the worker. The worker fills totalCount
 * and deletedCount and posts messages that DeleteHandlerCallback applies to the bar and label.
 * Because the dialog is not cancelable, back cannot close it; the handler closes it on
 * MSG_FINISHED.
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

public class FileDeleteDialog {

  Dialog deleteDialog;
  ProgressBar progressBar;
  TextView messageText;
  DeleteThread worker;
  volatile File[] targetFiles;
  /**
   * Message codes shared with DeleteThread and DeleteHandlerCallback.
   */
  static final int MSG_SET_MAX = 100;
  static final int MSG_UPDATE_PROGRESS = 101;
  static final int MSG_FINISHED = 102;
  DeleteListener listener;

  /**
   * Written by the worker thread and read on the handler's thread.
   */
  volatile int totalCount = 0;
  volatile int deletedCount = 0;
  /**
   * Built together with the dialog, so the dialog must be created on a thread with a Looper,
   * normally the UI thread.
   */
  Handler handler = new Handler(new DeleteHandlerCallback(this));
  private Context context;

  public FileDeleteDialog(Context context, DeleteListener listener) {
    this.listener = listener;
    this.context = context;
  }

  /**
   * Only a worker that is still running gets flagged; the loop checks the flag between top-level
   * targets, and FileUtils can poll it through isCancelRequested.
   */
  public void cancelDelete() {
    synchronized (worker) {
      if (worker != null && worker.isAlive()) worker.cancelled = true;
    }
  }

  public void initDialog(Context context) {
    AlertDialog.Builder inputBuilder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    View inputView = inflater.inflate(Layouts.copy_progress, null);
    progressBar = inputView.findViewById(Ids.progressBar1);
    messageText = inputView.findViewById(Ids.textView_cpy_file);

    String msgText;
    // targetFiles must hold at least one file. For example, one file gives the title "<delete>
    // a.txt", and three files give "<delete> 3 <items> a.txt...".
    if (targetFiles.length == 1) {
      msgText = " " + targetFiles[0].getName();
    } else {
      msgText = " " + targetFiles.length + " " + context.getString(StringResources.items) + " " + targetFiles[0].getName() + "...";
    }
    deleteDialog = inputBuilder.setTitle(context.getString(StringResources.delete) + msgText).setView(inputView).setPositiveButton(StringResources.cancel, new DeleteCancelListener(this)).setCancelable(false).create();
  }

  public void startDelete(File[] sourceFiles) {
    // Targets must be set before initDialog, because it reads them to build the title.
    this.targetFiles = sourceFiles;
    initDialog(this.context);
    this.deleteDialog.show();
    this.worker = new DeleteThread(this);
    this.worker.start();
  }
}
