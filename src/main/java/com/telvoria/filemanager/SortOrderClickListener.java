/*
 * Toggles the list between ascending and descending order. It swaps the button's icon and Boolean
 * tag, then has the owner reverse its items.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.widget.ImageButton;

import com.telvoria.Drawables;

class SortOrderClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    SortOrderClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for toggling the sort order */
    @Override
    public void onClick(View v)
    {
        ImageButton imageButton = (ImageButton)v;
        // The tag holds the new state: true after switching to descending, false after switching
        // to ascending.
        if (owner.isSortAscending()) {
            imageButton.setImageResource(Drawables.order_desc_style);
            imageButton.setTag(Boolean.valueOf(true));
        } else {
            imageButton.setImageResource(Drawables.order_asc_style);
            imageButton.setTag(Boolean.valueOf(false));
        }
        owner.reverseItems();
    }
}
