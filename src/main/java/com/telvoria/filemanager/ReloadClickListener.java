package com.telvoria.filemanager;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    ReloadClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Marks the selected items for cutting through cutSelected.
        owner.cutSelected();
    }
}
