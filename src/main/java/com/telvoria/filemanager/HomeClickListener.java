/*
 * Click listener that only calls the owner's goHome method.
 */
package com.telvoria.filemanager;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final FileManagerBase owner;

    HomeClickListener(FileManagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.goHome();
    }
}
