/*
 * Click listener that only forwards the click to the owner's confirmDelete method.
 */
package com.telvoria.filemanager;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    DeleteClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.confirmDelete();
    }
}
