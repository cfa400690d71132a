/*
 * Handles a tap in a list dialog of choices. The first item extracts the archive and the last
 * opens the archive browser. Any item in between only closes the dialog.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final String[] choices;

    ChoiceDialogListener(FileManagerBase owner, String[] choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // This check comes first, so a single-item list extracts instead of browsing.
        if (id == 0) {
            owner.extractArchive();
        } else if (id == choices.length - 1) {
            owner.openArchiveBrowser();
        }
        dialog.cancel();
    }
}
