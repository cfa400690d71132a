/*
 * Dialog button handler that cancels its dialog and then finishes the editing activity, closing
 * the editor screen.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EditTextCloseListener implements OnClickListener {

	final EditTextActivity activity;

	EditTextCloseListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.activity.finish();
	}

}
