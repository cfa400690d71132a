/*
 * Robolectric tests of the text editor as reached from the file list, plus static helpers that the
 * other activity tests import. Each test opens RarFileManagerActivity on a temporary folder and
 * starts EditTextActivity from the intent the list fires. It then drives the editor through its
 * views and menu, and checks the files on disk, the toasts and dialogs shown, and the list's rows
 * afterwards. Background tasks are made synchronous and the main looper is drained after each
 * step, so the assertions see finished results.
 */
package com.telvoria.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.telvoria.rarsharp.RarFileManagerActivity;
import com.telvoria.util.EncodingPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        // AsyncTask work then runs at once on the calling thread instead of in the background, so
        // its results are ready for the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs everything queued on the paused main looper, such as task completions and posted list
     * refreshes; the helpers call it after any step that may post work.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RarFileManagerActivity openList(File dir) {
        // The list activity reads the folder to show from this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RarFileManagerActivity.class)
                .putExtra("PARAMETER_FILEPATH_STRING", dir.getPath());
        // setup() takes the activity through create, start and resume, and idle() then lets its
        // folder load finish.
        RarFileManagerActivity list = Robolectric.buildActivity(RarFileManagerActivity.class, intent).setup().get();
        idle();
        return list;
    }

    public static List<String> rows(FileManagerBase list) {
        // Both overloads build each row view fresh from the adapter and read the shown name from
        // textView_file, in adapter order.
        return rows((ListView) list.findViewById(R.id.listView1));
    }

    public static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.textView_file)).getText().toString());
        }
        return names;
    }

    /** Taps the row that shows the name. */
    public static void tap(ListView list, String name) {
        // The name must be on screen; the click passes the row view, position and id as a real tap
        // would.
        int position = rows(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    static EditTextActivity startEditor(Intent intent) {
        // As in openList, the activity is built and resumed, then idled so that loading the file
        // has finished.
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * Fills the name, extension and content fields; saving "new" with "txt" creates new.txt.
     */
    static void type(EditTextActivity editor, String name, String extension, String content) {
        ((EditText) editor.findViewById(R.id.filename)).setText(name);
        ((EditText) editor.findViewById(R.id.extension)).setText(extension);
        ((EditText) editor.findViewById(R.id.contentTextView)).setText(content);
    }

    @Test
    public void createsATextFileFromTheList() throws Exception {
        File dir = tmp.newFolder();
        Files.writeString(new File(dir, "old.txt").toPath(), "kept");
        RarFileManagerActivity list = openList(dir);
        // The new-text button fires an intent, which is taken from the list's shadow and launched
        // by hand.
        list.findViewById(R.id.newtextBtn).performClick();
        EditTextActivity editor = startEditor(shadowOf(list).getNextStartedActivity());

        // A blank name fails with name_required, and an existing name fails with file_exist_msg
        // and leaves old.txt's content untouched.
        type(editor, "", "txt", "hello");
        shadowOf(editor).clickMenuItem(R.id.save_file);
        assertEquals(editor.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        type(editor, "old", "txt", "hello");
        shadowOf(editor).clickMenuItem(R.id.save_file);
        assertEquals(editor.getString(R.string.file_exist_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("kept", Files.readString(new File(dir, "old.txt").toPath()));

        type(editor, "new", "txt", "hello");
        // On success the file holds the content and the editor finishes; after idling, the list
        // shows the new file beside the old one.
        shadowOf(editor).clickMenuItem(R.id.save_file);
        assertEquals("hello", Files.readString(new File(dir, "new.txt").toPath()));
        assertTrue(editor.isFinishing());
        idle();
        assertEquals(List.of("new.txt", "old.txt"), rows(list));
    }

    @Test
    public void staysOpenWhenTheFolderIsGoneOnSave() throws Exception {
        File dir = tmp.newFolder();
        RarFileManagerActivity list = openList(dir);
        list.findViewById(R.id.newtextBtn).performClick();
        EditTextActivity editor = startEditor(shadowOf(list).getNextStartedActivity());
        // The folder is deleted after the editor opens, so the save fails; the editor must stay
        // open and show a toast naming the file.
        dir.delete();
        type(editor, "new", "txt", "hello");
        shadowOf(editor).clickMenuItem(R.id.save_file);
        assertFalse(editor.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("new.txt"));
    }

    /** Picks the row with this name in select mode and taps the rename/edit button, as a user does. */
    static Intent editFromList(RarFileManagerActivity list, String name) {
        // The edit button switches the list to select mode, the item click marks the row, and the
        // rename button then opens the editor on that file.
        list.findViewById(R.id.editButton).performClick();
        ListView view = list.findViewById(R.id.listView1);
        shadowOf(view).performItemClick(rows(list).indexOf(name));
        list.findViewById(R.id.renameBtn).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void editsAFileAndAsksOnBackWithChanges() throws Exception {
        File dir = tmp.newFolder();
        File notes = new File(dir, "notes.txt");
        Files.writeString(notes.toPath(), "first");
        EditTextActivity editor = startEditor(editFromList(openList(dir), "notes.txt"));
        EditText content = editor.findViewById(R.id.contentTextView);
        assertEquals("first", content.getText().toString());

        content.setText("second");
        // Going back with unsaved changes raises the ask_to_save_changes dialog; its positive
        // button saves "second" and finishes the editor.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.ask_to_save_changes), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("second", Files.readString(notes.toPath()));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void readsOtherEncodingsAndReloadsInTheChosenOne() throws Exception {
        File dir = tmp.newFolder();
        File utf16 = new File(dir, "wide.txt");
        String text = "Grüße aus Köln, schöne Straße";
        // Java's UTF_16 encoder writes a byte-order mark before the text.
        Files.write(utf16.toPath(), text.getBytes(StandardCharsets.UTF_16));
        File legacy = new File(dir, "legacy.txt");
        String russian = "Съешь же ещё этих мягких французских булок, да выпей чаю. Широкая электрификация южных губерний даст мощный толчок подъёму сельского хозяйства.";
        // The windows-1251 bytes carry no marker, so seeing the Russian text shows the editor
        // detected the encoding from the content.
        byte[] legacyBytes = russian.getBytes("windows-1251");
        Files.write(legacy.toPath(), legacyBytes);
        EditTextActivity editor = startEditor(editFromList(openList(dir), "wide.txt"));
        EditText content = editor.findViewById(R.id.contentTextView);
        // The detector names the byte order, so the decoded text keeps the byte-order mark.
        assertEquals("\uFEFF" + text, content.getText().toString());

        editor = startEditor(editFromList(openList(dir), "legacy.txt"));
        content = editor.findViewById(R.id.contentTextView);
        assertEquals(russian, content.getText().toString());
        // The menu is created and prepared on a RoboMenu by hand, to check that the encoding item
        // is visible for this file.
        Menu menu = new RoboMenu(editor);
        editor.onCreateOptionsMenu(menu);
        editor.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.encoding_item).isVisible());
        shadowOf(editor).clickMenuItem(R.id.encoding_item);
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog lists encodings in EncodingPreferences order, so the ISO-8859-1 row is found
        // by its index in that list.
        int latin1 = new EncodingPreferences().getEncodingNames().indexOf("ISO-8859-1");
        shadowOf(choices).clickOnItem(latin1);
        idle();
        // After the reload, the same bytes are read as ISO-8859-1, one char per byte.
        assertEquals(new String(legacyBytes, StandardCharsets.ISO_8859_1), content.getText().toString());
    }
}
