package com.telvoria.filemanager;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    ToggleViewClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Only opens the dialog through showListByDialog.
        owner.showListByDialog();
    }
}
