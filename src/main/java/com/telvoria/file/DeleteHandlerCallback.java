/*
 * Runs on the handler's thread and applies the delete worker's messages to FileDeleteDialog: it
 * sets the bar's maximum from totalCount, shows the current name and count, and at the end toasts
 * the outcome, tells the DeleteListener and closes the dialog. Only the cancel flag decides the
 * outcome; deletion errors are not tracked, so every other end is reported as success.
 */
package com.telvoria.file;

import android.os.Handler;
import android.os.Message;

import com.telvoria.StringResources;
import com.telvoria.util.Notifier;

class DeleteHandlerCallback implements Handler.Callback {

  final FileDeleteDialog owner;

  DeleteHandlerCallback(FileDeleteDialog parent) {
    owner = parent;
  }

  @Override
  public boolean handleMessage(Message msg) {
    boolean consumed = true;

    switch (msg.what) {

    case FileDeleteDialog.MSG_SET_MAX:
      // SetMax
      owner.progressBar.setMax(owner.totalCount);
      break;

    case FileDeleteDialog.MSG_UPDATE_PROGRESS:
      int progress = msg.arg1;
      String filename = (String) msg.obj;
      owner.messageText.setText(filename);
      owner.progressBar.setProgress(progress);
      break;

    case FileDeleteDialog.MSG_FINISHED:
      // finished
      if (owner.worker.cancelled) {
        Notifier.showLongToast(StringResources.opertion_canceled);
        owner.listener.onDeleteCanceled();
      } else {
        Notifier.showLongToast(StringResources.opertion_success);
        owner.listener.onDeleteFinished();
      }
      owner.deleteDialog.cancel();

      break;
    }

    return consumed;
  }

}
