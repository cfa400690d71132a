/*
 * Click listener that only forwards the click to the owner's copySelected method.
 */
package com.telvoria.filemanager;

import android.view.View;

class CopyClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    CopyClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.copySelected();
    }
}
