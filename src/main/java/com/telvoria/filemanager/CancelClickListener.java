/*
 * Dialog button handler that stops a running search by flagging its file lister as stopped and
 * then cancelling the AsyncTask with interruption.
 */
package com.telvoria.filemanager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SearchTask searchTask;

    CancelClickListener(SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // The searcher is only assigned inside search(), so it is still null if Cancel is pressed
        // before the background work begins.
        if (searchTask.searcher != null) {
            searchTask.searcher.setStopped(true);
        }
        searchTask.cancel(true);
    }
}
