/*
 * Dialog button listener that hides the keyboard for its text field and then dismisses the dialog.
 * It takes the same steps as CancelInputDialogListener and reads nothing from the field.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class DismissInputDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;

    DismissInputDialogListener(FileManagerBase owner, EditText nameInput) {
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
