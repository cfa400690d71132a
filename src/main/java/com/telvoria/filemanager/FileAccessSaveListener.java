/*
 * Dialog listener kept for one FileAccessActivity, letting a dialog button reach that activity's
 * saveChanges without the activity implementing the listener itself.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FileAccessSaveListener implements OnClickListener {
	final FileAccessActivity activity;

	FileAccessSaveListener(FileAccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saves the changes, whichever button was pressed.
		this.activity.saveChanges();
	}

}
