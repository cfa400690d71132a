/*
 * Forwards a row checkbox click to the adapter's check listener, passing the ZipEntry stored in
 * the checkbox tag and the box's new checked state.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.telvoria.archivelib.ZipEntry;

class ArchiveCheckBoxClickListener implements OnClickListener {

	final ArchiveEntryAdapter adapter;

	ArchiveCheckBoxClickListener(ArchiveEntryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox ck = (CheckBox) v;
		this.adapter.checkListener.onEntryChecked(
				(ZipEntry) ck.getTag(), ck.isChecked());
	}
}
