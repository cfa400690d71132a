package com.telvoria.filemanager;

import android.content.DialogInterface;

/**
 * Cancels the dialog.
 */
class CancelButtonListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    CancelButtonListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for selecting the cancel button */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() runs the dialog's cancel listener before it dismisses.
        dialog.cancel();
    }
}
