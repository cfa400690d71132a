/*
 * Flips the file list between selection and browsing mode, based on the adapter's current mode. It
 * then invalidates the navigation bar so it is redrawn.
 */
package com.telvoria.filemanager;

import android.view.View;

import com.telvoria.Ids;

/**
 * Toggles the selection mode of the file list.
 */
class SelectModeToggleListener implements View.OnClickListener {

    final FileManagerBase owner;

    SelectModeToggleListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.setSelectMode(!owner.fileAdapter.isSelectionMode());
        View view = owner.findViewById(Ids.file_navigation_bar);
        view.invalidate();
    }
}
