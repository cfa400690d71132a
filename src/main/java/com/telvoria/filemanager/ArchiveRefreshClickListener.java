package com.telvoria.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener that reloads the archive browser's current listing.
 */
class ArchiveRefreshClickListener implements OnClickListener {

	final ArchiveBrowserActivity activity;

	ArchiveRefreshClickListener(ArchiveBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.reloadCurrent();
	}

}
