package com.telvoria.filemanager;

import android.os.Bundle;

/**
 * Adds no behaviour to FileManagerBase; the pickers build on this class.
 */
public class FileManagerActivity extends FileManagerBase {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
