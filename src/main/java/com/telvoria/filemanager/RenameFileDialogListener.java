/*
 * Handles the confirm button of the rename dialog for one source file. It hides the keyboard and
 * checks that the parent directory can be written, unless root access exists. It then moves the
 * file to the typed name in that same directory. Only when the move succeeds does it clear the
 * selection, add the new entry and reload the list.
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
import java.io.IOException;

class RenameFileDialogListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;
    private final EditText nameInput;
    private final File sourceFile;

    RenameFileDialogListener(FileManagerBase owner, EditText nameInput, File sourceFile) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.sourceFile = sourceFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        KeyboardUtils.hideKeyboard(nameInput);

        // The check is on the parent directory, because a rename changes that directory's entries.
        // The toast still names the file itself.
        if (!FileAccessUtils.hasRootAccess()
                && !sourceFile.getParentFile().canWrite()) {
            Notifier.showLongToast(owner.getString(StringResources.access_denied_write_parameter, FileUtils.getNameOrEmpty(sourceFile)));
            return;
        }

        String newName = nameInput.getText().toString();
        // An empty name is ignored without any message.
        if (newName.length() != 0) {
            // The target is resolved against the source's parent, so the file stays in the same
            // directory.
            File targetFile = FileUtils.resolveFile(sourceFile.getParentFile(), newName);
            // An existing target is never overwritten; a warning is shown instead.
            if (targetFile.exists()) {
                Notifier.showLongToast(StringResources.file_exist_warning);
            } else {
                try {
                    // The selection is cleared and the list updated only after the move succeeds.
                    // On IOException nothing is updated and a notice is shown.
                    FileUtils.moveFile(sourceFile, targetFile, null);

                    owner.clearSelection();
                    owner.addFileEntry(targetFile);
                    owner.reloadList();
                } catch (IOException e) {
                    Notifier.showLongToast(StringResources.Opertion_failed);
                }
            }
        }
    }
}
