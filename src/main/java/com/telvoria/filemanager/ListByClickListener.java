/*
 * Holds the owning FileManagerBase and hands every click on to it; the listener keeps no state of
 * its own.
 */
package com.telvoria.filemanager;

import android.view.View;

class ListByClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    ListByClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Only opens the dialog through showListByDialog.
        owner.showListByDialog();
    }
}
