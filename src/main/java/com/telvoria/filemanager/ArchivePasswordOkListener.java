package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class ArchivePasswordOkListener implements OnClickListener {

	final ArchiveBrowserActivity activity;
	private final EditText input;

	ArchivePasswordOkListener(ArchiveBrowserActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Hides the keyboard, then stores the typed text as given as the activity's password.
		KeyboardUtils.hideKeyboard(this.input);
		String password = this.input.getText().toString();
		this.activity.password = password;
	}

}
