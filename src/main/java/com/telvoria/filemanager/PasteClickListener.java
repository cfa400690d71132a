/*
 * Handles the paste button. Unless root access exists, the current directory must be writable. The
 * paste is refused if any selected file fails the FileUtils.isWithin check against that directory.
 * Otherwise a copy or move, chosen by isCopyMode, starts into the current directory and the
 * selection is dropped.
 */
package com.telvoria.filemanager;

import android.view.View;

import com.telvoria.StringResources;
import com.telvoria.file.FileTransferDialog;
import com.telvoria.file.FileUtils;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.util.Notifier;

import java.io.File;

/**
 * Transfers the selected files into the current directory.
 */
class PasteClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    PasteClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (!FileAccessUtils.hasRootAccess() && !owner.currentDir.canWrite()) {
            Notifier.showLongToast(owner.getString(
                    StringResources.access_denied_write_parameter, FileUtils.getNameOrEmpty(owner.currentDir)));
            return;
        }

        File[] list = owner.getSelectedFileArray();
        for (File sourceFile : list) {
            // One failing file aborts the whole paste before anything is transferred.
            if (FileUtils.isWithin(owner.currentDir, sourceFile)) {
                Notifier.showLongToast(StringResources.cannot_cpy_to_child);
                return;
            }
        }

        (new FileTransferDialog(owner, owner.getSelf(), owner.isCopyMode))
            .startTransfer(owner.currentDir, list);

        // The selection is cleared as soon as the transfer starts, not when it ends.
        owner.selectedFiles = null;
        owner.updateBottomBar();
    }
}
