/*
 * Lets the user edit one file, passed by path in the intent, through a three-row multiple-choice
 * list. onCreate reads the file's current access into originalChecked and checks the rows to
 * match. hasChanges compares the rows with that baseline, so back either closes at once or asks
 * whether to save. saveChanges turns the checked rows into a permission value and applies it. It
 * then may broadcast a refresh for the parent directory, and finishes.
 */
package com.telvoria.filemanager;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvoria.Ids;
import com.telvoria.Menus;
import com.telvoria.StringResources;
import com.telvoria.app.DeviceInfo;
import com.telvoria.file.FileUtils;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.util.StringUtils;

import java.io.File;

/**
 * Provides a way for changing file permissions.
 */
public class FileAccessActivity extends ListActivity {

    /**
     * Stays null when the intent carries no path; saveChanges then does nothing.
     */
    private File target;
    /**
     * Index 0 is read, 1 is write and 2 is execute, matching the list rows. Filled once in
     * onCreate and used by hasChanges as the baseline; all false, like the rows, without a target.
     */
    private Boolean[] originalChecked = new Boolean[] { false, false, false };
    /**
     * Taken from the PARAMETER_IS_REFRESH extra. When it is true, saveChanges asks for a refresh
     * of the parent directory.
     */
    private Boolean isRefresh = false;

    private void closeActivity()
    {
        finish();
    }

    /**
     * Acts only when there is a target. Without one the activity stays open.
     */
    final void saveChanges()
    {
        if (target != null) {
            SparseBooleanArray checked = getListView().getCheckedItemPositions();
            // The value is the sum of the bits of the checked rows. Read plus execute gives 4 + 1
            // = 5, and no checked rows give 0.
            int newPermissions = 0;

            // read = 4, write = 2, execute = 1
            if (checked.valueAt(0)) newPermissions += 4;
            if (checked.valueAt(1)) newPermissions += 2;
            if (checked.valueAt(2)) newPermissions += 1;

            FileAccessUtils.setPermissions(target, newPermissions);

            // The refresh is sent for the parent path, so a target with no parent sends none.
            if (target.getParentFile() != null) {
                if (isRefresh) {
                    FileManagerBroadcasts.sendRefreshForPath(this, target.getParent());
                }
            }

            // Closes after saving whether or not a refresh was sent.
            closeActivity();
        }
    }

    /**
     * Returns true at the first row whose checked state differs from originalChecked.
     */
    private Boolean hasChanges()
    {
        SparseBooleanArray checked = getListView().getCheckedItemPositions();

        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i) != originalChecked[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // With no changes, back closes at once. Otherwise a dialog asks whether to save, with
        // listeners for its OK and cancel buttons.
        if (!hasChanges()) {
            closeActivity();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(StringResources.ask_to_save_changes))
            .setCancelable(true)
                    .setPositiveButton(getString(StringResources.ok), new FileAccessSaveListener(this))
                    .setNegativeButton(StringResources.cancel, new FileAccessCloseListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD) @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String filename = getIntent().getStringExtra("PARAMETER_FILEPATH_STRING");
        // Defaults to false when the extra is absent.
        isRefresh = getIntent().getBooleanExtra("PARAMETER_IS_REFRESH", false);

        // A path that isEmpty rejects leaves target null. The rows then stay unchecked and saving
        // does nothing.
        if (!StringUtils.isEmpty(filename)) {
            target = new File(filename);
        }

        String[] choices = new String[] {
                getString(StringResources.readable),
                getString(StringResources.writable),
                getString(StringResources.executable),
        };
        ArrayAdapter<String> permissionList = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                choices);
        setListAdapter(permissionList);
        final ListView lv = getListView();
        lv.setItemsCanFocus(false);
        // Multiple choice lets each row be checked on its own. saveChanges and hasChanges read
        // these checked positions.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        lv.setOnItemClickListener(new FileAccessItemClickListener(this));

        // The title is the file name, then a space, then the parent path ending in "/", such as
        // "a.txt /tmp/" for /tmp/a.txt. An empty name gives "/".
        if (target != null) {
            String title = FileUtils.getNameOrEmpty(target);
            if (StringUtils.isEmpty(title)) {
                title = "/";
            } else {
                if (target.getParentFile() != null) {
                    title = title + " "
                            + StringUtils.ensureEndsWith(target.getParent(), "/");
                }
            }
            setTitle(title);

            originalChecked[0] = target.canRead();
            originalChecked[1] = target.canWrite();
            // Execute is read from the file only when isExecutePermissionSupported() allows it;
            // otherwise the row starts unchecked.
            if (DeviceInfo.isExecutePermissionSupported()) {
                originalChecked[2] = target.canExecute();
            } else {
                originalChecked[2] = false;
            }
            // The rows start from the baseline, so hasChanges is false until the user taps a row.
            lv.setItemChecked(0, originalChecked[0]);
            lv.setItemChecked(1, originalChecked[1]);
            lv.setItemChecked(2, originalChecked[2]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.clear();

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(Menus.file_access_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Save applies the changes and closes. Cancel closes without saving and, unlike back,
        // without asking. Every item is reported as handled.
        int itemId = item.getItemId();
        if (itemId == Ids.save_file) {
            saveChanges();
        } else if (itemId == Ids.cancel) {
            closeActivity();
        }

        return true;
    }
}
