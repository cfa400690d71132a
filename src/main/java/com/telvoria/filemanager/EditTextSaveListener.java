/*
 * Dialog button handler that calls saveFile on the editing activity; it does not cancel the
 * dialog.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EditTextSaveListener implements OnClickListener {

	final EditTextActivity activity;

	EditTextSaveListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.saveFile();
	}
}
