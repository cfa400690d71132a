/*
 * Runs a file search on a background thread while a progress dialog is shown. The constructor
 * builds the dialog, onPreExecute shows it, and doInBackground lists matches under root using the
 * first argument as the query. Then either onPostExecute or onCancelled passes the results to the
 * callback and closes the dialog. The searcher field is shared with CancelClickListener, which
 * stops it from the UI thread.
 */
package com.telvoria.filemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.telvoria.Layouts;
import com.telvoria.StringResources;
import com.telvoria.file.FileLister;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.preferences.SortOrderPreference;

import java.io.File;
import java.util.ArrayList;

public class SearchTask extends AsyncTask {

    /**
     * Package-visible so that CancelClickListener can stop it; it stays null until search() runs.
     */
    FileLister searcher;
    private File root;
    private Dialog progressDialog;
    private ArrayList results;
    private SearchCallback callback;
    private String query;
    /**
     * cancelable is unboxed in createDialog, so it must be non-null.
     */
    private Boolean cancelable;
    private Boolean includeSubfolders = false;
    private Boolean ascending = true;

    public SearchTask(Context context,
                      File root,
                      SearchCallback callback,
                      Boolean includeSubfolders,
                      Boolean cancelable) {
        super();
        this.root = root;
        this.callback = callback;
        this.includeSubfolders = includeSubfolders;
        this.cancelable = cancelable;
        createDialog(context);
    }

    private void createDialog(Context context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(Layouts.search_progress, null);
        // setCancelable(false) blocks dismissal by the back button. The dialog therefore closes
        // only through finishSearch, onCancelled or its Cancel button.
        alertBuilder.setView(dialogView).setCancelable(false);
        if (cancelable) {
            alertBuilder.setPositiveButton(StringResources.cancel, new CancelClickListener(this));
        }
        progressDialog = alertBuilder.create();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object[] arguments) {
        return search((String[])arguments);
    }

    /**
     * Always returns true. With no arguments it returns before any searcher exists, leaving
     * results null, and exceptions are caught and ignored. Because of this, the callback can
     * receive null or whatever results were set before a failure.
     */
    protected Boolean search(String[] arguments) {
        Boolean success = true;
        if (arguments.length == 0) return success;
        try {
            query = arguments[0];
            // The ascending flag and the hidden-file and protected-folder preferences are read
            // here, so setAscending has to be called before execute to take effect.
            searcher = new FileLister(root,
                                      true,
                                      null,
                                      query,
                                      ascending,
                                      AppPreferences.isHiddenFilesShown(),
                                      AppPreferences.isProtectedFolderShown());
            searcher.setSortMode(SortOrderPreference.getOrderBy());
            // includeSubfolders selects listFilesRecursive instead of listFiles.
            if (includeSubfolders) {
                results = searcher.listFilesRecursive();
            } else {
                results = searcher.listFiles();
            }
        } catch (Exception e) {
            // Nothing to do
        }
        return success;
    }

    public void setAscending(Boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean success = (Boolean)result;
        finishSearch(success);
    }

    /**
     * The callback runs on the UI thread before the dialog is cancelled.
     */
    protected void finishSearch(Boolean success) {
        super.onPostExecute(success);
        if (callback != null) {
            callback.onSearchComplete(results);
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((String[])values);
    }

    /**
     * Only forwards to the base class; no progress is displayed.
     */
    protected void updateProgress(String[] values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onSearchCancelled(results);
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
