/*
 * Handles the Cancel button click during listing by flagging the archive to stop, then cancelling
 * the task.
 */
package com.telvoria.extract;

import android.view.View;

class ZipListCancelButtonListener implements View.OnClickListener {
	final ZipListTask task;

	ZipListCancelButtonListener(ZipListTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.cancelListing();
		task.cancel(true);
	}
}
