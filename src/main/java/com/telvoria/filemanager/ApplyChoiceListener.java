package com.telvoria.filemanager;

import android.content.DialogInterface;

class ApplyChoiceListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    ApplyChoiceListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // The selection is prepared before extraction runs on it; keep this order.
        owner.acquireWakeLock();
        owner.unzipSelected();
    }
}
