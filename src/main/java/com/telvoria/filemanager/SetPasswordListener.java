/*
 * Dialog button handler that hides the keyboard of the given field, then copies the field's text
 * into the owner's password field.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.util.KeyboardUtils;

class SetPasswordListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;

    SetPasswordListener(FileManagerBase owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    /**
     * whichButton is not checked, so every button this listener is set on stores the text.
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        KeyboardUtils.hideKeyboard(nameInput);
        String input = nameInput.getText().toString();
        // Only stores the password, read through getPassword. Empty input is stored as "".
        owner.password = input;
    }
}
