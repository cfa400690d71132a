package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class ClearPasswordListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;

    ClearPasswordListener(FileManagerBase owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Sets the password to "", not null. The text in the input field is left as it is.
        owner.password = "";
        KeyboardUtils.hideKeyboard(nameInput);
        dialog.dismiss();
    }
}
