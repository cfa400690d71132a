package com.telvoria.filemanager;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    DeleteConfirmListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // The wake lock is released when the delete finishes or is cancelled.
        owner.acquireWakeLock();
        owner.deleteSelected();
    }
}
