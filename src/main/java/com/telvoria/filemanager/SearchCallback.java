/*
 * Receives SearchTask results, either when the search completes or after it is cancelled.
 */
package com.telvoria.filemanager;

import java.util.ArrayList;

public interface SearchCallback {

    void onSearchComplete(ArrayList searchResults);

    void onSearchCancelled(ArrayList searchResults);
}
