/*
 * Handles a tap on a file list row. A row whose file is inaccessible opens an access-denied dialog
 * unless the device is rooted. In selection mode the tap flips the row's checkbox and reports the
 * new state to the owner. Otherwise a directory is entered after the scroll position is saved, and
 * a file is opened.
 */
package com.telvoria.filemanager;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.telvoria.Ids;
import com.telvoria.StringResources;
import com.telvoria.file.FileUtils;
import com.telvoria.root.RootChecker;

class FileListItemClickListener implements AdapterView.OnItemClickListener {

    final FileManagerBase owner;

    FileListItemClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback triggered by a click on a file list item view */
    @Override
    public void onItemClick(AdapterView av, View view, int position, long id)
    {
        // The entry is looked up in owner.items by the row id, not by the position.
        FileEntry selectedItem = (FileEntry) owner.items.get((int)id);
        if (FileUtils.isInaccessible(selectedItem.getFile()) && !RootChecker.isDeviceRooted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(owner.getString(StringResources.access_denied))
            .setMessage(owner.getString(StringResources.cant_open_dir,
                            selectedItem.getFile().getName()))
            .show();
            return;
        }

        // The access check comes first, so an inaccessible row can't be selected either.
        if (owner.fileAdapter.isSelectionMode()) {
            ViewGroup check = (ViewGroup)view;
            final CheckBox chx = check.findViewById(Ids.CheckBox01);
            // The checkbox is flipped here, so the state passed to onSelectionChanged is the new
            // one.
            chx.setChecked((chx.isChecked()) ? false : true);
            owner.onSelectionChanged(selectedItem, chx.isChecked());
        } else {
            if (selectedItem.getFile().isDirectory()) {
                // The scroll position is saved before navigateTo, not after.
                owner.saveScrollState();
                owner.navigateTo(selectedItem.getFile());
            } else {
                owner.openItem(selectedItem);
            }
        }
    }
}
