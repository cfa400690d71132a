/*
 * Dialog button listener that cancels its dialog rather than dismissing it, so any cancel listener
 * on that dialog also runs.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    CancelDialogListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
