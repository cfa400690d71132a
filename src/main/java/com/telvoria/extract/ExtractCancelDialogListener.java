/*
 * Dialog button handler that asks the task to set the archive's cancel flag, without cancelling
 * the task itself.
 */
package com.telvoria.extract;

import android.content.DialogInterface;

class ExtractCancelDialogListener implements DialogInterface.OnClickListener {
	final ExtractTask task;

	ExtractCancelDialogListener(ExtractTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		task.cancelExtraction();
	}
}
