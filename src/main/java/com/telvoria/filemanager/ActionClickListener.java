package com.telvoria.filemanager;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    ActionClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Only shows the new-folder dialog; nothing is created here.
        owner.showNewFolderDialog();
    }
}
