/*
 * Dialog button handler that closes its dialog by cancelling it, which also fires any cancel
 * listener set on that dialog.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ArchiveBrowserActivity activity;

    DismissClickListener(ArchiveBrowserActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
