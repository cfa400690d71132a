/*
 * Closes the search bar when it is showing. An active search is cleared and the full list
 * reloaded. Then the field loses focus, the bar is hidden and the keyboard closes.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.widget.LinearLayout;

import com.telvoria.Ids;
import com.telvoria.util.KeyboardUtils;

class SearchCloseClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    SearchCloseClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for closing the search input */
    @Override
    public void onClick(View v)
    {
        LinearLayout searchLayout = owner.findViewById(Ids.file_navigation_bar)
                .findViewById(Ids.searchLayout);
        // A click while the bar is already hidden does nothing.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            // Without an active search, the list is not reloaded and the typed text is kept.
            if (owner.isSearchActive()) {
                owner.updateSearchFlag(null);
                owner.searchEdit.setText("");

                owner.reloadList();
            }
            owner.searchEdit.clearFocus();
            searchLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboardForActivity(owner.getSelf());
        }
    }
}
