/*
 * Handles the Cancel button click by flagging the archive to stop, then cancelling the task
 * itself.
 */
package com.telvoria.extract;

import android.view.View;

class ExtractCancelButtonListener implements View.OnClickListener {
	final ExtractTask task;

	ExtractCancelButtonListener(ExtractTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.cancelExtraction();
		task.cancel(true);
	}
}
