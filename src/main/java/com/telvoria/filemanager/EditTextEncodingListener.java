/*
 * Applies an encoding picked from a dialog list: the chosen name is saved for the file's path and
 * set on the activity, and the content is reloaded before the dialog closes.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.telvoria.util.EncodingPreferences;

import java.util.List;

class EditTextEncodingListener implements OnClickListener {

	final EditTextActivity activity;
	private final List encodings;

	EditTextEncodingListener(EditTextActivity activity, List encodings) {
		this.activity = activity;
		this.encodings = encodings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the clicked row's index, so it must match this list's order.
		String encoding = (String) this.encodings.get(which);
		EncodingPreferences.setEncoding(this.activity.targetFile.getPath(),
				encoding);
		this.activity.encodingName = encoding;
		this.activity.loadContent();
		dialog.cancel();
	}

}
