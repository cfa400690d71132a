/*
 * Forwards a click on its dialog button to cancelDelete of the FileDeleteDialog it was built with,
 * whatever the button.
 */
package com.telvoria.file;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final FileDeleteDialog owner;

	DeleteCancelListener(FileDeleteDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.cancelDelete();
	}
}
