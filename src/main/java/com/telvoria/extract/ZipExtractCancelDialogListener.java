/*
 * Dialog button handler that only sets the archive's cancel flag through the task, leaving the
 * task itself running.
 */
package com.telvoria.extract;

import android.content.DialogInterface;

class ZipExtractCancelDialogListener implements DialogInterface.OnClickListener {
	final ZipExtractTask task;

	ZipExtractCancelDialogListener(ZipExtractTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		task.cancelArchive();
	}
}
