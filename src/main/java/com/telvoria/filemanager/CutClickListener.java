/*
 * Click listener that only forwards the click to the owner's cutSelected method.
 */
package com.telvoria.filemanager;

import android.view.View;

class CutClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    CutClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.cutSelected();
    }
}
