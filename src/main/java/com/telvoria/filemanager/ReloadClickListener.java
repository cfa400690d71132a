package com.telvoria.filemanager;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    ReloadClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Marks the selected items for cutting through cutSelected.
        owner.cutSelected();
    }
}
