/*
 * Click listener that only calls the owner's showNewFolderDialog method.
 */
package com.telvoria.filemanager;

import android.view.View;

class NewFolderClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    NewFolderClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.showNewFolderDialog();
    }
}
