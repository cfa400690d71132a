/*
 * Click handler that closes the directory picker and returns the activity's current directory as
 * the chosen path.
 */
package com.telvoria.filemanager;

import android.view.View;

class DirectoryClickListener implements View.OnClickListener {

    final PickDirectoryActivity activity;

    DirectoryClickListener(PickDirectoryActivity activity) {
        this.activity = activity;
    }
    /**
     * Return selected path on click
     */
    public void onClick(View v) {
        activity.finishWithResult(activity.currentDir);
    }
}
