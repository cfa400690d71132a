/*
 * Dialog button handler that cancels its dialog and then finishes the file access activity,
 * whatever button index it receives.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FileAccessCloseListener implements OnClickListener {
	final FileAccessActivity activity;

	FileAccessCloseListener(FileAccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.activity.finish();
	}

}
