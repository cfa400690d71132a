/*
 * Click listener that forwards the click and its view to the owner's onSelectAllClicked method.
 */
package com.telvoria.filemanager;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    SelectAllClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for selection of all list elements */
    @Override
    public void onClick(View v)
    {
        owner.onSelectAllClicked(v);
    }
}
