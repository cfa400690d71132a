/*
 * Handles the Cancel button click of an entry extraction by flagging the archive to stop, then
 * cancelling the task.
 */
package com.telvoria.extract;

import android.view.View;

class ZipExtractCancelButtonListener implements View.OnClickListener {
	final ZipExtractTask task;

	ZipExtractCancelButtonListener(ZipExtractTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.cancelArchive();
		task.cancel(true);
	}
}
