package com.telvoria.filemanager;

import android.view.View;

import com.telvoria.activity.IntentLauncher;

/**
 * Opens the text editor for creating a new file in the current directory.
 */
class CreateFileClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    CreateFileClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Sends the mode as an ordinal. Reordering EditFileMode changes what the editor receives.
        IntentLauncher.startActivityWithIntExtra(
                "PARAMETER_FILEPATH_STRING", owner.currentDir.getPath(),
                "PARAMETER_TYPE", EditFileMode.CreateFile.ordinal(),
                EditTextActivity.class, owner);
    }
}
