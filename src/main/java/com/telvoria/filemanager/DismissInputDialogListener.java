package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class DismissInputDialogListener implements DialogInterface.OnClickListener {

    final FileManagerActivity2 owner;
    private final EditText nameInput;

    DismissInputDialogListener(FileManagerActivity2 owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Hides the keyboard for the input field before closing the dialog.
        KeyboardUtils.hideKeyboard(nameInput);
        dialog.dismiss();
    }
}
