/*
 * Switches the archive browser between normal and selection mode, inverting the mode the adapter
 * currently reports.
 */
package com.telvoria.filemanager;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final ArchiveBrowserActivity activity;

    ToggleClickListener(ArchiveBrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        boolean newMode = !activity.adapter.isSelectionMode();
        activity.setSelectionMode(newMode);
    }
}
