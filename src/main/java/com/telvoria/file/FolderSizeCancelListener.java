package com.telvoria.file;

import android.content.DialogInterface;

/** Interrupts the walk; onCancelled then reports the counts gathered so far. */
class FolderSizeCancelListener implements DialogInterface.OnClickListener {
	final FolderSizeTask owner;

	FolderSizeCancelListener(FolderSizeTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.cancel(true);
	}
}
