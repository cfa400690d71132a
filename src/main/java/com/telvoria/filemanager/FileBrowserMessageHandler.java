package com.telvoria.filemanager;

import android.os.Handler;
import android.os.Message;

import com.telvoria.util.StringUtils;

class FileBrowserMessageHandler implements Handler.Callback {

    final FileManagerBase owner;

    FileBrowserMessageHandler(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback to handle to Handler.handleMessage(msg). */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch(msg.what) {
            // Same codes as the archive handler: 101 reloads the list, 2004 asks for the password of
            // the archive named in "filename".
            case 101:
                owner.reloadList();
                break;
            case 2004:
                String archiveName = StringUtils.normalize(msg.getData().getString("filename"));
                owner.showPasswordDialog(archiveName);
                break;
            default:
                break;
        }
        // Every message counts as handled, including unknown codes.
        return true;
    }
}
