/*
 * Rename click handler that acts only when exactly one file is selected and passes it to
 * onRenameOrOpen. With no selection, or with several files selected, the click does nothing.
 */
package com.telvoria.filemanager;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

class RenameClickListener implements View.OnClickListener {

    final FileManagerBase activity;

    RenameClickListener(FileManagerBase activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ArrayList<File> selectedFiles = activity.getSelectedFileList();
        if (selectedFiles != null && selectedFiles.size() == 1) {
            File selectedFile = selectedFiles.get(0);
            activity.onRenameOrOpen(selectedFile);
        }
    }
}
