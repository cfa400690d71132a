/*
 * Check box click handler that reads the FileEntry getView stored as the box's tag and reports its
 * new checked state to the adapter's selection listener.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.widget.CheckBox;

class SelectionClickListener implements View.OnClickListener {

    final FileListAdapter adapter;

    SelectionClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        CheckBox checkbox = (CheckBox)v;
        FileEntry fileEntry = (FileEntry)checkbox.getTag();
        adapter.selectionListener.onSelectionChanged(fileEntry, checkbox.isChecked());
    }
}
