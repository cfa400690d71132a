package com.telvoria.file;

import android.content.DialogInterface;

/** Stops the copy; CopyThread checks the flag between files and blocks. */
class TransferCancelListener implements DialogInterface.OnClickListener {
	final FileTransferDialog owner;

	TransferCancelListener(FileTransferDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.worker.cancelled = true;
	}
}
