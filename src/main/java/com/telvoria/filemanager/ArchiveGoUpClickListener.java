package com.telvoria.filemanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener that takes the archive browser up to the parent folder.
 */
class ArchiveGoUpClickListener implements OnClickListener {

	final ArchiveBrowserActivity activity;

	ArchiveGoUpClickListener(ArchiveBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.goUp();
	}

}
