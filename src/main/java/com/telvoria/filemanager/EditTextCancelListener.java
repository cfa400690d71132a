/*
 * Dialog button handler that only cancels its dialog; unlike the close listener, it does not
 * finish the editing activity.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EditTextCancelListener implements OnClickListener {

	final EditTextActivity activity;

	EditTextCancelListener(EditTextActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
