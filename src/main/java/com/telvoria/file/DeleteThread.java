/*
 * Background worker for FileDeleteDialog. It first counts every file so the handler can size the
 * progress bar, then deletes each target tree, and FileUtils reports back through the
 * ProgressListener methods. Counts live in the owner's volatile fields and reach the UI as handler
 * messages. MSG_FINISHED is posted after the loop, whether it ran to the end or stopped on cancel.
 */
package com.telvoria.file;

import android.os.Message;

import com.telvoria.callback.ProgressListener;

import java.io.File;

class DeleteThread extends Thread implements ProgressListener {

  final FileDeleteDialog owner;

  volatile boolean cancelled = false;

  DeleteThread(FileDeleteDialog parent) {
    owner = parent;
  }

	@Override
	public void onProgressAdded(
			long progress,
			long total,
			Object message) {
		owner.deletedCount += progress;
		// The message object is cast to String and shown by the handler as the current name; the
		// count travels in arg1.
		Message msg =  owner.handler.obtainMessage(FileDeleteDialog.MSG_UPDATE_PROGRESS, owner.deletedCount, 0, (String) message);
		owner.handler.sendMessage(msg);	
	}

	@Override
	public void onProgressSet(
			long progress,
			long total,
			Object message) {
		// Replaces the count with the reported value instead of adding to it.
		owner.deletedCount = (int) progress;
		Message msg =  owner.handler.obtainMessage(FileDeleteDialog.MSG_UPDATE_PROGRESS, owner.deletedCount, 0, (String) message);
		owner.handler.sendMessage(msg);	
	}

  @Override
  public boolean isCancelRequested() {
    return cancelled;
  }

  @Override
  public void run() {
    // Counting happens before MSG_SET_MAX is posted, so the handler reads a filled totalCount when
    // it sets the bar's maximum.
    owner.totalCount = FileUtils.countFiles(owner.targetFiles);
    Message setMax = owner.handler.obtainMessage(FileDeleteDialog.MSG_SET_MAX);
    owner.handler.sendMessage(setMax);

    for (File targetFile : owner.targetFiles) {
      if (cancelled) {
        break;
      }
      FileUtils.deleteTree(targetFile, this);
    }
    Message msg = owner.handler.obtainMessage(FileDeleteDialog.MSG_FINISHED);
    owner.handler.sendMessage(msg);
  }
}
