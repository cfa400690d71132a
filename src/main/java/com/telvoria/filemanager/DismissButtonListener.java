package com.telvoria.filemanager;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class DismissButtonListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    DismissButtonListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for selecting the dismiss button */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // dismiss() skips the cancel listener; only the dismiss listener runs.
        dialog.dismiss();
    }
}
