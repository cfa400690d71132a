package com.telvoria.filemanager;

import android.view.View;

class ShowOptionsListener implements View.OnClickListener {

    final FileManagerBase owner;

    ShowOptionsListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Starts a copy of the selected items.
        owner.copySelected();
    }
}
