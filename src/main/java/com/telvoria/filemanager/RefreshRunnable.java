package com.telvoria.filemanager;

/**
 * Posted to reload the owner's file list when run.
 */
class RefreshRunnable implements Runnable {

    final FileManagerActivity2 owner;

    RefreshRunnable(FileManagerActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.reloadList();
    }
}
