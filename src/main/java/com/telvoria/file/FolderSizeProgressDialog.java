package com.telvoria.file;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while FolderSizeTask walks a folder. */
class FolderSizeProgressDialog extends ProgressDialog {
	final FolderSizeTask owner;

	FolderSizeProgressDialog(FolderSizeTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
