package com.telvoria.filemanager;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    RefreshClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Navigates to the home directory; it does not reload the current one.
        owner.goHome();
    }
}
