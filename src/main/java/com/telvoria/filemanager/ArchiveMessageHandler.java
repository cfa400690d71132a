/*
 * Routes messages posted to a Handler to the archive browser: code 101 reloads the current entry,
 * and code 2004 normalizes the "filename" string from the message data and opens the password
 * dialog for it. Other codes are ignored.
 */
package com.telvoria.filemanager;

import android.os.Handler;
import android.os.Message;

import com.telvoria.util.StringUtils;

class ArchiveMessageHandler implements Handler.Callback {

    final ArchiveBrowserActivity owner;

    ArchiveMessageHandler(ArchiveBrowserActivity owner) {
        this.owner = owner;
    }

    /** Callback to handle to Handler.handleMessage(msg). */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            case 101:
                owner.reloadCurrentEntry();
                break;
            case 2004:
                String archiveName = StringUtils.normalize(msg.getData().getString("filename"));
                owner.showPasswordDialog(archiveName);
                break;
            default:
                break;
        }

        // Returns true for every code, including unknown ones, so the Handler never falls back to
        // its own handleMessage.
        return true;
    }
}
