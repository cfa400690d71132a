/*
 * Robolectric tests of the file permissions screen. The first test turns root access on and opens
 * the list on a temporary folder. It selects a file, chooses the change-access menu item and
 * starts FileAccessActivity from the intent that fires. It then toggles rows, saves through the
 * back dialog and checks the file's POSIX mode on disk. The second test starts the screen with no
 * intent data and checks that a change still makes back ask to save.
 */
package com.telvoria.filemanager;

import static com.telvoria.filemanager.EditTextActivityTest.idle;
import static com.telvoria.filemanager.EditTextActivityTest.openList;
import static com.telvoria.filemanager.EditTextActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;

import com.app.R;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FileAccessActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void changesAFilePermissionsFromTheListMenu() throws Exception {
        // The preference is committed before the list opens, so its menu is built with root access
        // on; the test then asserts the access item is visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("gain_root_access", true).commit();
        File dir = tmp.newFolder();
        File script = new File(dir, "run.sh");
        // The file starts as rw-r--r--, which the screen must show as rows 0 and 1 checked and row
        // 2 unchecked.
        Files.createFile(script.toPath(), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-r--r--")));
        RarFileManagerActivity list = openList(dir);
        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        list.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.change_file_access).isVisible());
        // Select mode plus an item click mark run.sh as the file the menu item acts on.
        list.findViewById(R.id.editButton).performClick();
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(rows(list).indexOf("run.sh"));
        shadowOf(list).clickMenuItem(R.id.change_file_access);
        Intent open = shadowOf(list).getNextStartedActivity();
        FileAccessActivity access = Robolectric.buildActivity(FileAccessActivity.class, open).setup().get();

        // The title is the file name, a space, then the folder path with a trailing slash.
        assertEquals("run.sh " + dir + "/", access.getTitle().toString());
        ListView choices = access.getListView();
        assertTrue(choices.isItemChecked(0));
        assertTrue(choices.isItemChecked(1));
        assertFalse(choices.isItemChecked(2));
        // Toggling rows 1 and 2 and saving from the back dialog leaves the file as r-xr-xr-x, as
        // asserted below.
        shadowOf(choices).performItemClick(1);
        shadowOf(choices).performItemClick(2);
        access.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(access.getString(R.string.ask_to_save_changes), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("r-xr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(script.toPath())));
        assertTrue(access.isFinishing());
    }

    @Test
    public void asksOnBackWhenStartedWithoutAPath() {
        FileAccessActivity access = Robolectric.buildActivity(FileAccessActivity.class).setup().get();
        // A single toggle counts as a change, so back asks to save even with no file path.
        shadowOf(access.getListView()).performItemClick(1);
        access.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(access.getString(R.string.ask_to_save_changes), shadowOf(ask).getMessage().toString());
    }
}
