/*
 * Handles row clicks in the archive browser. In selection mode it toggles the row's checkbox and
 * reports the new state. Otherwise a leaf entry is opened, and for a folder entry the scroll state
 * is saved before navigating into it.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.telvoria.Ids;
import com.telvoria.archivelib.ZipEntry;

class ArchiveItemClickListener implements OnItemClickListener {

	final ArchiveBrowserActivity activity;

	ArchiveItemClickListener(ArchiveBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Uses the id as an index into the activity's entries, relying on the adapter's ids being
		// equal to row positions.
		final ZipEntry item = (ZipEntry) this.activity.entries.get((int) id);
		if (this.activity.adapter.isSelectionMode()) {
			ViewGroup vg = (ViewGroup) v;
			CheckBox checkBox = (CheckBox) vg.findViewById(Ids.CheckBox01);
			checkBox.setChecked(!checkBox.isChecked());
			this.activity.onEntryChecked(item, checkBox.isChecked());
		} else {
			if (item.isLeaf())
				this.activity.openEntry(item);
			else {
				this.activity.saveScrollState();
				this.activity.navigateTo(item);
			}
		}

	}

}
