package com.telvoria.filemanager;

/**
 * The kinds of selection a picker can be run with.
 */
public enum PickerType {

    PickerNone,
    PickerFile,

    /**
     * Pick a folder
     */
    PickerFolder,

    /**
     * Pick either a single file or a folder
     */
    PickerFileOrFolder,

    PickerFileManager
}
