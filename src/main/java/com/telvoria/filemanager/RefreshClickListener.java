package com.telvoria.filemanager;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    RefreshClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Navigates to the home directory; it does not reload the current one.
        owner.goHome();
    }
}
