/*
 * List item click listener holding a FileAccessActivity reference; its onItemClick takes no action
 * for any click.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FileAccessItemClickListener implements OnItemClickListener {

	final FileAccessActivity activity;

	FileAccessItemClickListener(FileAccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
