package com.telvoria.filemanager;

import android.view.View;

/**
 * Click handler that zips the activity's current selection.
 */
class ButtonClickListener implements View.OnClickListener {

    final FileManagerBase activity;

    ButtonClickListener(FileManagerBase activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.zipSelected();
    }
}
