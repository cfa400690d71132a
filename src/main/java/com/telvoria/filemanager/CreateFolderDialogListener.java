/*
 * Handles the confirm button of the new-folder dialog. It hides the keyboard and then checks that
 * the current directory can be written. It then creates a subfolder with the typed name and
 * reloads the list.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.telvoria.StringResources;
import com.telvoria.file.FileUtils;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.util.KeyboardUtils;
import com.telvoria.util.Notifier;

import java.io.File;

class CreateFolderDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;

    CreateFolderDialogListener(FileManagerBase owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        KeyboardUtils.hideKeyboard(nameInput);
        // Without root access the directory itself must be writable. Otherwise a toast names the
        // directory and nothing is created.
        if (!FileAccessUtils.hasRootAccess() && !owner.currentDir.canWrite()) {
            Notifier.showLongToast(
                    owner.getString(StringResources.access_denied_write_parameter,
                            FileUtils.getNameOrEmpty(owner.currentDir)));
            return;
        }

        String newFolderName = nameInput.getText().toString();
        // An empty name is ignored without any message.
        if (newFolderName.length() != 0) {
            File newDir = new File(owner.currentDir, newFolderName);
            // An existing file or folder of that name is left alone, and a warning is shown
            // instead.
            if (newDir.exists()) {
                Notifier.showLongToast(StringResources.file_exist_warning);
            } else {
                // If creation fails, no message is shown and the list is not touched.
                if (FileUtils.createDirectory(newDir)) {
                    owner.addFileEntry(newDir);
                    owner.reloadList();
                }
            }
        }
    }
}
