/*
 * Click handler that asks the file manager activity to zip the selected entries.
 */
package com.telvoria.filemanager;

import android.view.View;

class ZipClickListener implements View.OnClickListener {

    final FileManagerBase activity;

    ZipClickListener(FileManagerBase activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.zipSelected();
    }
}
