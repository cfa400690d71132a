package com.telvoria.filemanager;

import android.content.DialogInterface;

import com.telvoria.preferences.SortOrderPreference;

class SortPreferenceListener implements DialogInterface.OnClickListener {

    final FileManagerActivity2 owner;

    SortPreferenceListener(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position)
    {
        // The clicked position is stored as the sort type, so the dialog items must follow the
        // sort type order.
        SortOrderPreference.setOrderBy(position);
        owner.reloadList();
        dialog.cancel();
    }
}
