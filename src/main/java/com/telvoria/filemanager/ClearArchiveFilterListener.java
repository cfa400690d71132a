package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class ClearArchiveFilterListener implements DialogInterface.OnClickListener {

    final ArchiveBrowserActivity owner;
    private final EditText filterInput;

    ClearArchiveFilterListener(ArchiveBrowserActivity owner, EditText filterInput) {
        this.owner = owner;
        this.filterInput = filterInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Sets the password to "", which the task reads as a refusal, then hides the keyboard and
        // closes the dialog.
        owner.password = "";
        KeyboardUtils.hideKeyboard(filterInput);
        dialog.dismiss();
    }
}
