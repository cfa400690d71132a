package com.telvoria.filemanager;

import android.os.Bundle;

/**
 * Adds no behaviour to FileManagerActivity2; the pickers build on this class.
 */
public class FileManagerActivity extends FileManagerActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
