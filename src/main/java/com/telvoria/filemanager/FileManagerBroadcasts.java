/*
 * Sends broadcasts that tell a file manager screen to refresh. The three public senders use the
 * same action and always set PARAMETER_IS_REFRESH to true. An optional second string extra narrows
 * the refresh to one directory or to one newly added path. RefreshReceiver reads these keys on the
 * receiving side.
 */
package com.telvoria.filemanager;

import android.content.Context;
import android.content.Intent;

public class FileManagerBroadcasts {

    /**
     * No path extra is added, so the receiver refreshes whatever directory is currently shown.
     */
    public static void sendRefresh(Context context) {
        sendExtra(context,
                  "com.telvoria.filemanager.FileManagerBase.action.start",
                  "PARAMETER_IS_REFRESH",
                  true);
    }

    /**
     * The refresh only takes effect on a screen whose current directory equals pathString.
     */
    public static void sendRefreshForPath(Context context, String pathString) {
        sendExtras(context,
                   "com.telvoria.filemanager.FileManagerBase.action.start",
                   "PARAMETER_IS_REFRESH",
                   true,
                   "PARAMETER_FILEPATH_STRING",
                   pathString);
    }

    public static void sendExtra(Context context,
                                 String action,
                                 String extraKey,
                                 boolean extraValue) {
        // Only an action is set, with no component or package, so delivery depends on which
        // receivers have a filter matching that action.
        Intent broadcast = new Intent();
        broadcast.setAction(action);
        broadcast.putExtra(extraKey, extraValue);
        context.sendBroadcast(broadcast);
    }

    public static void sendExtras(Context context,
                                  String action,
                                  String extraKey1,
                                  boolean extraValue1,
                                  String extraKey2,
                                  String extraValue2) {
        Intent broadcast = new Intent();
        broadcast.setAction(action);
        // The boolean and string values go under separate keys; if both keys were equal, the
        // string would replace the boolean.
        broadcast.putExtra(extraKey1, extraValue1);
        broadcast.putExtra(extraKey2, extraValue2);
        context.sendBroadcast(broadcast);
    }

    /**
     * Add a single file entry to a file manager directory listing without reloading everything
     *
     * @param context      Context
     * @param selectedPath String
     */
    public static void sendSelectPath(Context context, String selectedPath) {
        // The receiver adds the entry only when the path's parent is the directory currently
        // shown.
        sendExtras(context,
                   "com.telvoria.filemanager.FileManagerBase.action.start",
                   "PARAMETER_IS_REFRESH",
                   true,
                   "PARAMETER_SELECTPATH_STRING",
                   selectedPath);
    }
}
