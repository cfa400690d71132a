package com.telvoria.filemanager;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    MenuClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Asks for confirmation first; nothing is deleted here.
        owner.confirmDelete();
    }
}
