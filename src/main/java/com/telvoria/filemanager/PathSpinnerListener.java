/*
 * Turns a selection in the path spinner into a directory to open. Position 0 keeps the whole
 * current path, and each higher position drops one more trailing component.
 */
package com.telvoria.filemanager;

import android.view.View;
import android.widget.AdapterView;

import com.telvoria.util.StringUtils;

import java.io.File;

class PathSpinnerListener implements AdapterView.OnItemSelectedListener {

    final FileManagerBase owner;

    PathSpinnerListener(FileManagerBase owner) {
        this.owner = owner;
    }

    /** Callback for selecting an item of the path spinner */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        String path = owner.currentDir.getPath();
        String[] splitPaths = path.split(File.separator, -1);
        // Example for /sdcard/dl: the split gives "", "sdcard" and "dl". Position 1 keeps two
        // parts, which join to "/sdcard".
        int searchFor = splitPaths.length - position;
        StringBuffer clickedDirPathBuffer = new StringBuffer();
        for (int i = 0; i < searchFor; i++) {
            if (i > 0) {
                clickedDirPathBuffer.append(File.separator);
            }
            clickedDirPathBuffer.append(splitPaths[i]);
        }
        String clickedDirPath = clickedDirPathBuffer.toString();
        // When only the empty first part is kept, the join is "", which is mapped to the root.
        if (StringUtils.isEmpty(clickedDirPath)) {
            clickedDirPath = File.separator;
        }

        File clickedDir = new File(clickedDirPath);
        // Selecting the directory already shown does not navigate again.
        if (!clickedDir.equals(owner.currentDir)) {
            owner.navigateTo(clickedDir);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
