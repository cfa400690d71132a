/*
 * Drives the settings screen: it checks each preference's summary, the folder picker round trip,
 * sort order, file-list visibility toggles, contact, exit and root access. Helpers open the
 * screen, tap a preference's row by its key and read summaries. The folder tests start the picker
 * from the intent the settings screen recorded, finish it, and feed its result back with
 * receiveResult, as Android would return it. @Before makes AsyncTasks run inline so that listings
 * are complete after each idle.
 */
package com.telvoria.preferences;

import static com.telvoria.filemanager.EditTextActivityTest.idle;
import static com.telvoria.filemanager.EditTextActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.R;
import com.telvoria.file.FileUtils;
import com.telvoria.filemanager.FileManagerBase;
import com.telvoria.filemanager.PickDirectoryActivity;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PreferencesSettingActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        // Every test's file listings depend on this, so it runs before each one.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static PreferencesSettingActivity openSettings() {
        PreferencesSettingActivity settings = Robolectric.buildActivity(PreferencesSettingActivity.class).setup().get();
        idle();
        return settings;
    }

    /** Taps the preference's row in the settings list. */
    static void tap(PreferencesSettingActivity settings, String key) {
        ListView rows = settings.getListView();
        ListAdapter adapter = rows.getAdapter();
        // Matches the adapter item against the preference object by identity; if no row holds it,
        // nothing is clicked.
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == settings.findPreference(key)) shadowOf(rows).performItemClick(i);
        idle();
    }

    static String summary(PreferencesSettingActivity settings, String key) {
        // A null summary comes back as the string "null", so the assertion fails instead of
        // throwing.
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void picksTheFoldersThroughTheFolderPicker() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "docs").mkdir();
        new File(home, "docs/report.txt").createNewFile();
        AppPreferences.setFileExplorerDir(home);
        AppPreferences.setHttpServerDir(home);
        PreferencesSettingActivity settings = openSettings();
        assertEquals(home.getPath(), summary(settings, "fileexplorer_default_dir"));

        tap(settings, "fileexplorer_default_dir");
        // Captures the picker intent the preference started; it is later handed back to
        // receiveResult so the result matches that request.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // A copy of the intent launches the picker, leaving pick.intent as recorded.
        PickDirectoryActivity picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        int[] hidden = {R.id.newtextBtn, R.id.newfolderBtn, R.id.asc_desc_sort, R.id.pasteBtn, R.id.selectAllBtn};
        for (int id : hidden) assertEquals(View.GONE, picker.findViewById(id).getVisibility());
        // Row 0 is docs, the only entry in home; tapping it enters that folder, and the editing
        // buttons must still stay hidden.
        shadowOf((ListView) picker.findViewById(R.id.listView1)).performItemClick(0);
        idle();
        for (int id : hidden) assertEquals(View.GONE, picker.findViewById(id).getVisibility());
        // The edit button confirms the folder being shown, which returns RESULT_OK.
        picker.findViewById(R.id.editButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        File docs = new File(home, "docs");
        assertEquals(docs.getPath(), summary(settings, "fileexplorer_default_dir"));
        // A file list opened afterwards starts in docs and shows its one file.
        assertEquals(List.of("report.txt"), rows(start(RarFileManagerActivity.class, null)));

        tap(settings, "httpserver_default_dir");
        pick = shadowOf(settings).getNextStartedActivityForResult();
        picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        // Back cancels the picker, and the summary keeps home.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
        assertEquals(home.getPath(), summary(settings, "httpserver_default_dir"));
        // The same request is reused for a second, confirmed pick, which stores docs as a File.
        picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        shadowOf((ListView) picker.findViewById(R.id.listView1)).performItemClick(0);
        idle();
        picker.findViewById(R.id.editButton).performClick();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(docs.getPath(), summary(settings, "httpserver_default_dir"));
        assertEquals(docs, AppPreferences.getHttpServerDir());
    }

    @Test
    public void showsAndChangesTheSettings() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "plain.txt").createNewFile();
        new File(home, ".hidden").createNewFile();
        File gone = tmp.newFolder("gone");
        // A folder the app can neither read nor write: a link into a folder that is no more.
        Files.createSymbolicLink(new File(home, "vault").toPath(), new File(gone, "inner").toPath());
        // Deleting gone leaves vault as a dangling link.
        gone.delete();
        AppPreferences.setFileExplorerDir(home);
        FileManagerBase list = start(RarFileManagerActivity.class, null);
        // By default the list hides both the dot file and the unreadable link.
        assertEquals(List.of("plain.txt"), rows(list));
        PreferencesSettingActivity settings = openSettings();
        assertEquals("1.0", summary(settings, "app_version"));

        String[] fields = settings.getResources().getStringArray(R.array.list_by);
        assertEquals(fields[0], summary(settings, "File_field_orderBy"));
        tap(settings, "File_field_orderBy");
        // Picks the third field; the summary shows that array entry and the stored order is its
        // index, 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals(fields[2], summary(settings, "File_field_orderBy"));
        assertEquals(2, SortOrderPreference.getOrderBy());

        tap(settings, "show_hidden_files_folders");
        // The list opened earlier reflects each toggle: first the hidden file appears, then the
        // protected folder.
        assertEquals(List.of(".hidden", "plain.txt"), rows(list));
        tap(settings, "show_protected_folder");
        assertEquals(List.of(".hidden", "plain.txt", "vault"), rows(list));

        tap(settings, "contact_us");
        // Contact opens a chooser wrapping a SENDTO intent with a mailto address.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        shadowOf(settings).clickMenuItem(R.id.exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.exit_confirm, settings.getString(R.string.app_name)), shadowOf(exit).getMessage().toString());
        // Opening the exit dialog alone does not kill the process; only its positive button does.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gainsRootAccessThroughSu() throws Exception {
        PreferencesSettingActivity settings = openSettings();
        CheckBoxPreference root = (CheckBoxPreference) settings.findPreference("gain_root_access");
        // The test expects this environment to be reported as rooted, so the preference is enabled
        // and its summary says so.
        assertTrue(root.isEnabled());
        assertEquals(settings.getString(R.string.device_is_rooted), root.getSummary());
        assertEquals(settings.getString(R.string.gain_root_access), root.getTitle());
        tap(settings, "gain_root_access");
        // Checking it grants root access and switches the title to the granted wording.
        assertTrue(root.isChecked());
        assertTrue(AppPreferences.isRootAccessGranted());
        assertEquals(settings.getString(R.string.root_access), root.getTitle());

        // With root on, a move that a plain rename cannot make (to another file system) is retried
        // through su's mv.
        File shm = new File("/dev/shm");
        // /dev/shm, when present, is a memory file system and so is normally separate from the
        // temporary folder; otherwise the test falls back to a plain temporary folder.
        File away = shm.isDirectory() ? Files.createTempDirectory(shm.toPath(), "away").toFile() : tmp.newFolder();
        File source = tmp.newFile("moved.txt");
        File target = new File(away, "moved.txt");
        try {
            // moveFile is called with null as its third argument; the source must be gone and the
            // target present afterwards.
            FileUtils.moveFile(source, target, null);
            assertTrue(target.exists());
            assertFalse(source.exists());
        } finally {
            // Cleanup runs even when an assertion fails, so no file is left in /dev/shm.
            target.delete();
            away.delete();
        }
    }
}
