/*
 * Stores the clicked position of the sort dialog as the order-by preference. It then reloads the
 * list and cancels the dialog.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

import com.telvoria.preferences.SortOrderPreference;

class SortPreferenceListener implements DialogInterface.OnClickListener {

    final FileManagerBase owner;

    SortPreferenceListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position)
    {
        SortOrderPreference.setOrderBy(position);
        owner.reloadList();
        dialog.cancel();
    }
}
