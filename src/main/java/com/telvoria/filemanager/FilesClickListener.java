/*
 * Click handler that starts the file picker's upload step by calling its onUpload.
 */
package com.telvoria.filemanager;

import android.view.View;

class FilesClickListener implements View.OnClickListener {

    final PickFilesActivity activity;

    FilesClickListener(PickFilesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onUpload();
    }
}
