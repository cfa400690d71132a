/*
 * Button click handler that passes the clicked view on to the archive browser activity's
 * onSelectAllClicked.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

class ArchiveSelectAllClickListener implements OnClickListener {

	final ArchiveBrowserActivity activity;

	ArchiveSelectAllClickListener(ArchiveBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onSelectAllClicked(v);
	}

}
