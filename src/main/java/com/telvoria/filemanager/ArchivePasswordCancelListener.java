package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class ArchivePasswordCancelListener implements DialogInterface.OnClickListener {

    final ArchiveBrowserActivity owner;
    private final EditText passwordInput;

    ArchivePasswordCancelListener(ArchiveBrowserActivity owner, EditText passwordInput) {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Sets the password to "", which the task reads as a refusal, then hides the keyboard and
        // closes the dialog.
        owner.password = "";
        KeyboardUtils.hideKeyboard(passwordInput);
        dialog.dismiss();
    }
}
