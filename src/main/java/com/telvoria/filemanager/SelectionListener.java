package com.telvoria.filemanager;

/**
 * Notified when a check box in the file list adapter has been clicked
 */
public interface SelectionListener {

    /**
     * isSelected is the check box state after the click.
     */
    void onSelectionChanged(FileEntry fileEntry, boolean isSelected);
}
