/*
 * Applies CopyThread's messages on the handler's thread. Progress updates set the label to the
 * current file name and the bar to the work done so far. The finished message picks one outcome,
 * toasts it, passes the result file to the FileTransferListener and closes the progress dialog.
 */
package com.telvoria.file;

import android.os.Handler;
import android.os.Message;

import com.telvoria.StringResources;
import com.telvoria.util.Notifier;

class TransferHandlerCallback implements Handler.Callback {

  final FileTransferDialog owner;

  TransferHandlerCallback(FileTransferDialog parent) {
    owner = parent;
  }

  @Override
  public boolean handleMessage(Message msg) {
    boolean consumed = true;

    switch (msg.what) {
    case FileTransferDialog.MSG_SHOW_RESULT:
      String resultText = (String) msg.obj;
      if (owner.progressDialog.isShowing()) {
        owner.progressDialog.dismiss();
      }
      owner.resultText.setText(resultText);
      owner.resultDialog.show();
      break;

    case FileTransferDialog.MSG_UPDATE_PROGRESS:
      int progress = msg.arg1;
      String filename = (String) msg.obj;
      owner.currentFileText.setText(filename);
      owner.progressBar.setProgress(progress);
      break;

    case FileTransferDialog.MSG_FINISHED:
      // finished
      if (owner.worker.cancelled) {
        Notifier.showLongToast(StringResources.opertion_canceled);
        owner.listener.onTransferAborted(owner.isCopy, owner.worker.getResultFile());
      } else if (owner.worker.failed) {
        Notifier.showLongToast(StringResources.Opertion_failed);
        owner.listener.onTransferAborted(owner.isCopy, owner.worker.getResultFile());
      } else {
        Notifier.showLongToast(StringResources.opertion_success);
        owner.listener.onTransferFinished(owner.isCopy, owner.worker.getResultFile());
      }
      owner.progressDialog.cancel();
      break;
    }
    return consumed;
  }
}
