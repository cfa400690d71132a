/*
 * Handles a choice from an encoding list dialog. The chosen name is set on the archive browser's
 * archive, the archive is reopened from its root, and then the dialog closes.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

import java.util.List;

class EncodingSelectListener implements DialogInterface.OnClickListener {

    private final List encodings;
    final ArchiveBrowserActivity activity;

    EncodingSelectListener(ArchiveBrowserActivity activity, List encodings) {
        this.activity = activity;
        this.encodings = encodings;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Set selected encoding to archive model and reopen it
        String encoding = (String)encodings.get(which);
        activity.archive.setEncodingName(encoding);
        activity.openRootArchive();
        dialog.cancel();
    }
}
