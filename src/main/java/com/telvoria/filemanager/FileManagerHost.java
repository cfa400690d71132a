/*
 * Lets RefreshReceiver read the shown directory, post refresh messages and add single entries.
 */
package com.telvoria.filemanager;

import android.os.Handler;

import java.io.File;

public interface FileManagerHost {

    void addFileEntry(File file);

    Handler getHandler();

    File getCurrentDirectory();
}
