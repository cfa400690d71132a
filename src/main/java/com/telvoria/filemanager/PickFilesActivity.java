/*
 * Runs the file manager as a picker for several files and folders, starting in selection mode.
 * onUpload returns the current directory and the selected paths to the caller and then finishes.
 * It sends the paths as a string list and also as file URIs in the data and clip data. Back climbs
 * one directory at a time and finishes with a null result at the root.
 */
package com.telvoria.filemanager;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telvoria.Ids;
import com.telvoria.Menus;
import com.telvoria.StringResources;
import com.telvoria.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Simple file browser allowing to select a variable number of files and folders.
 */
public class PickFilesActivity extends FileManagerActivity {

    protected View.OnClickListener doneListener = new FilesClickListener(this);

    /**
     * Returns the selected paths as strings. With nothing selected it returns null rather than an
     * empty list, and onUpload relies on that.
     */
    private ArrayList getSelectedPaths()
    {
        ArrayList list = getSelectedFileList();
        if (list.size() > 0) {
            ArrayList<String> pathObjects = new ArrayList<String>();
            for (File pathFile : (ArrayList<File>)list) {
                pathObjects.add(pathFile.getPath());
            }
            return pathObjects;
        } else {
            return null;
        }
    }

    @Override
    protected void setClickListeners()
    {
        editButton.setOnClickListener(doneListener);
        editButton.setText(StringResources.done);
    }

    @Override
    protected void updateBottomBar()
    {
        // Keeps only the icons, home and new-folder buttons visible and hides every other child of
        // the bar.
        LinearLayout hideLayout = findViewById(Ids.linearLayout_paste);
        int count = hideLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = hideLayout.getChildAt(i);
            int id = view.getId();
            if (id == Ids.iconsBtn || id == Ids.homeBtn || id == Ids.newfolderBtn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onUpload()
    {
        // The launching intent is reused as the result, so its existing extras go back to the
        // caller along with the new ones.
        Intent intent = getIntent();
        ArrayList list = getSelectedPaths();
        if (currentDir != null) {
            intent.putExtra("PARAMETER_FILEPATH_STRING", currentDir.getPath());
        }
        // With no selection the result is RESULT_CANCELED, though the directory path extra may
        // already be set.
        if (list != null) {
            intent.putStringArrayListExtra("PARAMETER_LIST", list);
            // A GET_CONTENT caller reads the first file as the data and every file as clip data.
            ClipData clip = null;
            for (Object path : list) {
                Uri uri = Uri.fromFile(new File((String)path));
                // The first path becomes the intent data and starts the clip, and later paths are
                // added to it. Three files give one data URI and a clip of three items.
                if (clip == null) {
                    intent.setData(uri);
                    clip = ClipData.newRawUri(null, uri);
                } else {
                    clip.addItem(new ClipData.Item(uri));
                }
            }
            // Set only when there is a selection, so the clip holds at least one item.
            intent.setClipData(clip);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed()
    {
        // At the root, back returns a null result. Anywhere else it moves up one directory.
        if (FileUtils.isRoot(currentDir)) {
            finishWithResult(null);
        } else {
            goUp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pickerMode = PickerType.PickerFileOrFolder;
        // Starts in selection mode instead of browsing mode.
        setSelectMode(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // super runs first, then its items are cleared and the pick menu is inflated.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(Menus.pick_file_context_menu, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }
}
