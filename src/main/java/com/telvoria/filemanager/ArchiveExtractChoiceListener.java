/*
 * Holds one ZipEntry from the archive browser and, when a dialog item is picked, may pass it to
 * the activity's extractEntries.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.telvoria.archivelib.ZipEntry;

class ArchiveExtractChoiceListener implements OnClickListener {

	final ArchiveBrowserActivity activity;
	private final ZipEntry entry;

	ArchiveExtractChoiceListener(ArchiveBrowserActivity activity, ZipEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the first dialog choice extracts this single entry. Every choice closes the dialog.
		if (which == 0) {
			// extractEntries takes an array, so the single entry is wrapped in a one-element
			// array.
			ZipEntry targetFiles[] = new ZipEntry[1];
			targetFiles[0] = this.entry;
			this.activity.extractEntries(targetFiles);
		}
		dialog.cancel();
	}

}
