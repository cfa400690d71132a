/*
 * Runs the file manager as a folder picker. The edit button is relabelled "done" and wired to
 * DirectoryClickListener, and the bar buttons stay hidden. The context menu gets no items, and
 * back finishes with a null result.
 */
package com.telvoria.filemanager;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.telvoria.Menus;
import com.telvoria.StringResources;

/**
 * Simple file browser allowing to pick directories.
 */
public class PickDirectoryActivity extends FileManagerActivity {

    protected View.OnClickListener doneListener = new DirectoryClickListener(this);

    @Override
    protected void setClickListeners()
    {
        // This replaces the base click listeners, so the edit button only confirms the pick.
        editButton.setOnClickListener(doneListener);
        editButton.setText(StringResources.done);
    }

    @Override
    protected void updateBottomBar()
    {
        // Each bar update hides the buttons again, so they stay hidden after every refresh.
        hideBarButtons();
    }

    @Override
    public void onBackPressed()
    {
        finishWithResult(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The base onCreate runs before pickerMode is set here.
        pickerMode = PickerType.PickerFolder;
        hideBarButtons();
    }

    /**
     * Left empty, so long-pressing an item adds no context items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Does not call super; the menu is cleared and only the pick menu is inflated.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(Menus.pick_file_context_menu, menu);

        return true;
    }
}
