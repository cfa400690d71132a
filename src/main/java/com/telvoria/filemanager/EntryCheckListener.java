package com.telvoria.filemanager;

import com.telvoria.archivelib.ZipEntry;

/**
 * Notified when an archive entry is checked or unchecked in
 * ArchiveEntryAdapter.
 */
public interface EntryCheckListener {
	/**
	 * checked is the new state of item after the user's change.
	 */
	public void onEntryChecked(ZipEntry item, boolean checked);
}
