/*
 * Runs the owner's search when the keyboard submits the search field.
 */
package com.telvoria.filemanager;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final FileManagerBase owner;

    SearchEditorActionListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for handling actions on submitting the search input */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean result;

        // Search, go, none and IME_NULL (which the enter key sends) all run the search and consume
        // the event. Any other action, such as next, returns false so the system handles it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_GO) {

            owner.performSearch();
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
