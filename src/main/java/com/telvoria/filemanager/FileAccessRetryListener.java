package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FileAccessRetryListener implements OnClickListener {
	final FileAccessActivity activity;

	FileAccessRetryListener(FileAccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Retrying calls saveChanges again, and which is ignored.
		this.activity.saveChanges();
	}

}
