package com.telvoria.filemanager;

import android.view.View;

/**
 * Bound to the up button; all of the work is done by goUp.
 */
class NavigateUpClickListener implements View.OnClickListener {

    final FileManagerActivity2 owner;

    NavigateUpClickListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    /** Callback for navigating one directory up */
    @Override
    public void onClick(View v)
    {
        owner.goUp();
    }
}
