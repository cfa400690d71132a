/*
 * Dialog button handler that only sets the archive's cancel flag through the listing task, without
 * cancelling the task itself.
 */
package com.telvoria.extract;

import android.content.DialogInterface;

class ZipListCancelDialogListener implements DialogInterface.OnClickListener {
	final ZipListTask task;

	ZipListCancelDialogListener(ZipListTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		task.cancelListing();
	}
}
