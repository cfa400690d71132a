package com.telvoria.filemanager;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {

    final ArchiveBrowserActivity activity;

    ReloadClickListener2(ArchiveBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Extracts all archive entries when clicked.
     */
    public void onClick(View v) {
        activity.extractAll();
    }
}
