package com.telvoria.filemanager;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    ToggleViewClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Only opens the dialog through showListByDialog.
        owner.showListByDialog();
    }
}
