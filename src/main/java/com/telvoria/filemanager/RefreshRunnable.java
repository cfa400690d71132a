/*
 * Runnable whose run only calls the owner's reloadList.
 */
package com.telvoria.filemanager;

class RefreshRunnable implements Runnable {

    final FileManagerBase owner;

    RefreshRunnable(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.reloadList();
    }
}
