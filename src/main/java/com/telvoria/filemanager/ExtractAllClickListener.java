/*
 * Ties a view's click to the ArchiveBrowserActivity it was built with; the click goes to
 * extractAll and the view is ignored.
 */
package com.telvoria.filemanager;

import android.view.View;

class ExtractAllClickListener implements View.OnClickListener {

    final ArchiveBrowserActivity activity;

    ExtractAllClickListener(ArchiveBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Extracts all archive entries when clicked.
     */
    public void onClick(View v) {
        activity.extractAll();
    }
}
