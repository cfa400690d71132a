package com.telvoria.filemanager;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final FileManagerActivity2 owner;

    CancelDialogListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() also fires the dialog's cancel listener before dismissing it.
        dialog.cancel();
    }
}
