/*
 * Dialog button listener for a dialog with a text field. It hides the soft keyboard for that field
 * and then dismisses the dialog. It never reads the typed text.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class CancelInputDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;

    CancelInputDialogListener(FileManagerBase owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        KeyboardUtils.hideKeyboard(nameInput);
        dialog.dismiss();
    }
}
