package com.telvoria.filemanager;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    ActionClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Only shows the new-folder dialog; nothing is created here.
        owner.showNewFolderDialog();
    }
}
