/*
 * Button click handler that only calls extractSelected on the archive browser activity, ignoring
 * which view was clicked.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

class ArchiveExtractSelectedClickListener implements OnClickListener {

	final ArchiveBrowserActivity activity;

	ArchiveExtractSelectedClickListener(ArchiveBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.extractSelected();
	}

}
