/*
 * Click listener for the up button. It only calls the owner's goUp method.
 */
package com.telvoria.filemanager;

import android.view.View;

class NavigateUpClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    NavigateUpClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for navigating one directory up */
    @Override
    public void onClick(View v)
    {
        owner.goUp();
    }
}
