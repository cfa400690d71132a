/*
 * Turns refresh broadcasts into messages on the host's handler so the file list reloads. Intents
 * without PARAMETER_IS_REFRESH are ignored. A directory path extra triggers a refresh only when it
 * equals the shown directory. A selected path adds that one file when its parent is the shown
 * directory. With neither extra, the screen is always refreshed.
 */
package com.telvoria.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telvoria.util.Notifier;

import java.io.File;

public class RefreshReceiver extends BroadcastReceiver {

    private FileManagerHost host;

    public RefreshReceiver(FileManagerHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the presence of the key is checked, so an intent whose value is false still counts
        // as a refresh.
        if (intent.hasExtra("PARAMETER_IS_REFRESH")) {
            if (intent.hasExtra("PARAMETER_FILEPATH_STRING")) {
                String refreshedPath = intent.getStringExtra("PARAMETER_FILEPATH_STRING");
                File refreshedDirectory = new File(refreshedPath);
                // File.equals compares path strings, not resolved locations, so a relative or
                // symlinked path to the same folder does not match.
                if (host.getCurrentDirectory().equals(refreshedDirectory)) {
                    // Activity must be refreshed if refreshed path equals current path
                    Handler handler = host.getHandler();
                    Notifier.sendRefreshMessage(handler);
                }
            } else if (intent.hasExtra("PARAMETER_SELECTPATH_STRING")) {
                // Add the file to the current list in the FileManager without reloading
                String filePath = intent.getStringExtra("PARAMETER_SELECTPATH_STRING");
                File file = new File(filePath);
                File currentDirectory = host.getCurrentDirectory();
                File parentDirectory = file.getParentFile();
                // getParentFile is null for a bare name such as "a.txt", and equals(null) is
                // false, so such a path is ignored.
                if (currentDirectory.equals(parentDirectory)) {
                    host.addFileEntry(file);
                    Notifier.sendRefreshMessage(host.getHandler());
                }
            } else {
                Handler handler = host.getHandler();
                Notifier.sendRefreshMessage(handler);
            }
        }
    }
}
