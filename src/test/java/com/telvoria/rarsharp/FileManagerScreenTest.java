/*
 * Drives the file manager screen the way a user would: launching on a temporary folder, tapping
 * rows and buttons, answering dialogs and reading back the names and check boxes the adapter
 * shows. setUp mounts external storage, runs AsyncTasks inline and writes a.txt (5 bytes), b.txt
 * (1 byte), sub/c.txt (2 bytes) and an empty sub/inner folder. Copy, move and delete finish on
 * their own threads, so those tests poll with waitFor, which idles the main looper between tries.
 * Tests that need a task held back swap the executor for a list and run it later by hand.
 */
package com.telvoria.rarsharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.R;
import com.telvoria.file.OpenFileActivity;
import com.telvoria.filemanager.EditFileMode;
import com.telvoria.filemanager.EditTextActivity;
import com.telvoria.filemanager.FileManagerBroadcasts;
import com.telvoria.musicplayer.PlayMusicActivity;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.preferences.PreferencesSettingActivity;
import com.telvoria.share.ShareActivity;
import com.telvoria.video.PlayVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Drives the launcher's file manager screen as a user does, on folders each test makes. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerScreenTest {
    /**
     * Gives each test a fresh root folder that is removed afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File root;
    RarFileManagerActivity activity;
    ActivityController<RarFileManagerActivity> controller;

    @Before
    public void setUp() throws IOException {
        // The screen checks that storage is mounted, so this is set before any launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs on the calling thread, so listings finish before the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = temp.newFolder();
        write("a.txt", "hello");
        write("b.txt", "b");
        write("sub/c.txt", "cc");
        new File(root, "sub/inner").mkdirs();
    }

    File write(String path, String text) throws IOException {
        File f = new File(root, path);
        // Creates missing parent folders, so nested paths such as sub/c.txt work.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The byte counts matter: the properties test expects 5 bytes for a.txt and 8 for the
            // whole root.
            out.write(text.getBytes());
        }
        return f;
    }

    void launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RarFileManagerActivity.class)
                .putExtra("PARAMETER_FILEPATH_STRING", root.getPath());
        controller = Robolectric.buildActivity(RarFileManagerActivity.class, intent).setup();
        activity = controller.get();
        // The idle lets the posted listing result reach the adapter before the test reads names.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (copy and delete run on their own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 1 000 tries of 10 ms each, about 10 s, then the assertion below fails the
        // test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    ListView list() {
        return activity.findViewById(R.id.listView1);
    }

    View row(int position) {
        // Builds a fresh row view from the adapter rather than reading on-screen children, so rows
        // off the visible area can be read too.
        return list().getAdapter().getView(position, null, list());
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
            names.add(((TextView) row(i).findViewById(R.id.textView_file)).getText().toString());
        return names;
    }

    List<String> checked() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++)
            if (((CheckBox) row(i).findViewById(R.id.CheckBox01)).isChecked()) names.add(names().get(i));
        return names;
    }

    void tap(String name) {
        // The position comes from the current names order, so tapping follows sorting and folder
        // changes.
        int position = names().indexOf(name);
        list().performItemClick(row(position), position, position);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Enters selection mode and checks the named rows. */
    void select(String... names) {
        click(R.id.editButton);
        for (String name : names) tap(name);
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(String text) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Folders come first, then files by name.
     */
    static final List<String> ROOT_NAMES = List.of("sub", "a.txt", "b.txt");

    @Test
    public void listsAndNavigates() throws IOException {
        launch();
        assertEquals(ROOT_NAMES, names());
        tap("sub");
        // Inside sub, the folder inner is listed before c.txt.
        assertEquals(List.of("inner", "c.txt"), names());
        click(R.id.button_back);
        assertEquals(ROOT_NAMES, names());
        tap("sub");
        tap("inner");
        // Back from inner returns to sub rather than leaving the screen.
        activity.onBackPressed();
        idle();
        assertEquals(List.of("inner", "c.txt"), names());
        // The path spinner lists the current folder first, then each ancestor.
        tap("inner");
        Spinner path = activity.findViewById(R.id.spinnerTitle);
        assertEquals("inner", path.getAdapter().getItem(0));
        // Item 0 is inner, item 1 is sub and item 2 is the root, so selecting 2 jumps two levels
        // up.
        path.setSelection(2);
        idle();
        assertEquals(ROOT_NAMES, names());
        AppPreferences.setFileExplorerDir(new File(root, "sub"));
        // Home opens the folder stored as the file explorer's default, read at the time of the
        // click.
        click(R.id.homeBtn);
        assertEquals(List.of("inner", "c.txt"), names());
        // A pull down on the list reloads it.
        write("sub/new.txt", "");
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 10 to 450 after 150 ms and lifts at 900 after 300 ms, a downward
        // pull long enough to refresh.
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 10, 450, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 900, 0));
        // Advancing the clock 100 ms lets the reload run, and the file written before the pull
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("inner", "c.txt", "new.txt"), names());
    }

    @Test
    public void opensFilesByType() throws IOException {
        for (String name : new String[] {"clip.mp4", "song.mp3", "pack.zip", "pic.png", "data.bin"})
            write(name, "x");
        // 11 << 20 bytes is 11 MiB, which makes the text file too large for the viewer.
        new RandomAccessFile(write("huge.txt", ""), "rw").setLength(11 << 20);
        launch();
        tap("clip.mp4");
        assertEquals(PlayVideoActivity.class.getName(), started().getComponent().getClassName());
        tap("song.mp3");
        Intent music = started();
        assertEquals(PlayMusicActivity.class.getName(), music.getComponent().getClassName());
        assertEquals(new File(root, "song.mp3").getPath(), music.getStringExtra("PARAMETER_FILEPATH_STRING"));
        tap("pack.zip");
        // A zip opens a two-item choice dialog rather than another screen.
        assertEquals(List.of("Extract here", "View file"), itemsOf(dialog()));
        tap("a.txt");
        Intent view = started();
        assertEquals(OpenFileActivity.class.getName(), view.getComponent().getClassName());
        // The viewer's list holds the small previewable files, not the 11 MB text.
        assertEquals(Set.of("a.txt", "b.txt", "pic.png"), fileNames(view.getStringArrayListExtra("PARAMETER_LIST")));
        tap("pic.png");
        assertEquals(OpenFileActivity.class.getName(), started().getComponent().getClassName());
        // Files the app cannot show itself go to a chooser whose wrapped intent carries the file
        // Uri.
        for (String name : new String[] {"data.bin", "huge.txt"}) {
            tap(name);
            Intent chooser = started();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(new File(root, name)), target.getData());
        }
    }

    static List<String> itemsOf(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    static Set<String> fileNames(List<String> paths) {
        Set<String> names = new HashSet<>();
        for (String path : paths) names.add(new File(path).getName());
        return names;
    }

    @Test
    public void selectsRowsAndShowsFittingActions() {
        launch();
        click(R.id.editButton);
        // Entering selection mode relabels the edit button as Done.
        assertEquals("Done", ((TextView) activity.findViewById(R.id.editButton)).getText().toString());
        tap("a.txt");
        assertEquals(List.of("a.txt"), checked());
        assertTrue(shown(R.id.renameBtn) && shown(R.id.deleteBtn) && shown(R.id.copyBtn) && shown(R.id.cutBtn)
                && shown(R.id.archiveBtn));
        // While a file is checked, actions that need no selection are hidden.
        assertFalse(shown(R.id.newfolderBtn) || shown(R.id.iconsBtn) || shown(R.id.pasteBtn));
        tap("b.txt");
        // Rename is offered only for a single checked row.
        assertFalse(shown(R.id.renameBtn));
        click(R.id.selectAllBtn);
        assertEquals(ROOT_NAMES, checked());
        // Select-all toggles: the second press clears every check, and delete is hidden with
        // nothing checked.
        click(R.id.selectAllBtn);
        assertEquals(List.of(), checked());
        assertFalse(shown(R.id.deleteBtn));
        click(R.id.editButton);
        // Leaving selection mode brings the folder actions back.
        assertTrue(shown(R.id.newfolderBtn) && shown(R.id.homeBtn) && shown(R.id.asc_desc_sort));
    }

    @Test
    public void copiesAndMovesIntoAnotherFolder() throws InterruptedException {
        launch();
        select("a.txt");
        click(R.id.copyBtn);
        // Copy only records the choice and shows a toast; nothing is written until paste.
        assertEquals("Copy", toast());
        assertTrue(shown(R.id.pasteBtn));
        tap("sub");
        click(R.id.pasteBtn);
        // The paste runs on its own thread, so the test waits until the listing shows the copy.
        waitFor(() -> names().contains("a.txt"));
        assertEquals("Operation succeeded", toast());
        assertTrue(new File(root, "a.txt").exists());
        click(R.id.button_back);
        select("b.txt");
        click(R.id.cutBtn);
        tap("sub");
        click(R.id.pasteBtn);
        waitFor(() -> names().contains("b.txt"));
        // Cut followed by paste moves the file, so the source is gone.
        assertFalse(new File(root, "b.txt").exists());
        click(R.id.button_back);
        select("sub");
        click(R.id.copyBtn);
        tap("sub");
        click(R.id.pasteBtn);
        // Copying sub into itself is refused with a toast and writes nothing.
        assertEquals("Cannot copy a folder into itself", toast());
        // The listing is still sub's contents from the two earlier pastes.
        assertEquals(List.of("inner", "a.txt", "b.txt", "c.txt"), names());
    }

    @Test
    public void reportsAPasteWhoseSourceIsGone() throws InterruptedException {
        launch();
        select("a.txt");
        click(R.id.copyBtn);
        // The source is deleted after copy is chosen, so the paste must report failure rather than
        // succeed.
        new File(root, "a.txt").delete();
        tap("sub");
        click(R.id.pasteBtn);
        waitFor(() -> "Operation failed".equals(toast()));
        assertFalse(new File(root, "sub/a.txt").exists());
        click(R.id.button_back);
        select("b.txt");
        click(R.id.cutBtn);
        new File(root, "b.txt").delete();
        tap("sub");
        // Clears the earlier failure toast so that the second wait can only pass on a new one.
        ShadowToast.reset();
        click(R.id.pasteBtn);
        waitFor(() -> "Operation failed".equals(toast()));
    }

    @Test
    public void moveKeepsAFileOfTheSameNameInTheTarget() throws IOException, InterruptedException {
        write("sub/a.txt", "kept");
        launch();
        select("a.txt");
        click(R.id.cutBtn);
        tap("sub");
        click(R.id.pasteBtn);
        // The moved file takes the name "a 2.txt" because a.txt already exists in sub.
        waitFor(() -> names().contains("a 2.txt"));
        // The file that was already in the target keeps its contents.
        assertEquals("kept", Files.readString(new File(root, "sub/a.txt").toPath()));
    }

    @Test
    public void listingThatEndsAfterTheScreenIsGoneIsDropped() {
        launch();
        List<Runnable> held = new ArrayList<>();
        // Queues the next listing task instead of running it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.reloadList();
        controller.destroy();
        // The listing finishes only after the screen is destroyed; the test passes if delivering
        // that result throws nothing.
        held.forEach(Runnable::run);
        idle();
    }

    @Test
    public void deletesAfterConfirmation() throws InterruptedException {
        launch();
        select("a.txt");
        click(R.id.deleteBtn);
        // One file is named in the question, while several are counted instead.
        assertEquals("Delete a.txt?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !names().contains("a.txt"));
        select("b.txt", "sub");
        click(R.id.deleteBtn);
        assertEquals("Delete 2 items?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names().isEmpty());
        // Deleting sub also removes its contents, leaving root empty.
        assertEquals(0, root.list().length);
    }

    @Test
    public void renamesFolderAndEditsFile() {
        launch();
        select("sub");
        click(R.id.renameBtn);
        // With a folder checked, rename asks for a new name and renames it in place, contents
        // included.
        answer("docs");
        assertEquals(List.of("docs", "a.txt", "b.txt"), names());
        assertTrue(new File(root, "docs/c.txt").exists());
        // Still in selection mode: one checked file opens in the editor.
        tap("a.txt");
        click(R.id.renameBtn);
        Intent edit = started();
        assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(new File(root, "a.txt").getPath(), edit.getStringExtra("PARAMETER_FILEPATH_STRING"));
        // Rename on a single checked file opens the editor in modify mode; the default of -1 makes
        // a missing extra fail.
        assertEquals(EditFileMode.ModifyFile.ordinal(), edit.getIntExtra("PARAMETER_TYPE", -1));
    }

    @Test
    public void makesNewFolder() {
        launch();
        click(R.id.newfolderBtn);
        answer("made");
        assertTrue(new File(root, "made").isDirectory());
        assertEquals(List.of("made", "sub", "a.txt", "b.txt"), names());
        click(R.id.newfolderBtn);
        // An empty name creates nothing.
        answer("");
        click(R.id.newfolderBtn);
        answer("made");
        assertEquals("File exist warning", toast());
        // The duplicate is refused, so root still holds only sub, a.txt, b.txt and made.
        assertEquals(4, root.list().length);
    }

    @Test
    public void sortsByChosenFieldAndKeepsReversedOrder() throws IOException {
        write("c.txt", "ccc");
        launch();
        click(R.id.iconsBtn);
        assertEquals(List.of("Name", "Date", "Size", "Type"), itemsOf(dialog()));
        // Item 2 is Size; folders stay first, then files by size: b 1 byte, c 3 bytes, a 5 bytes.
        shadowOf(dialog()).clickOnItem(2);
        idle();
        assertEquals(List.of("sub", "b.txt", "c.txt", "a.txt"), names());
        click(R.id.asc_desc_sort);
        // Reversing flips the whole list, the folder included.
        assertEquals(List.of("a.txt", "c.txt", "b.txt", "sub"), names());
        activity.reloadList();
        idle();
        // A reload keeps the reversed order rather than returning to ascending.
        assertEquals(List.of("a.txt", "c.txt", "b.txt", "sub"), names());
    }

    @Test
    public void searchesBelowTheFolderAndCloses() throws IOException {
        write("sub/inner/my-notes.md", "");
        write("notes.txt", "");
        launch();
        menu(R.id.search_files);
        assertTrue(shown(R.id.searchLayout));
        EditText search = activity.findViewById(R.id.search);
        search.setText("notes");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The search reaches into nested folders: my-notes.md sits two levels down.
        assertEquals(Set.of("notes.txt", "my-notes.md"), new HashSet<>(names()));
        // The search waits for the background; Cancel on its progress dialog stops it.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog's positive button cancels before the held task runs, so the search's
        // result is not shown.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        held.forEach(Runnable::run);
        idle();
        assertEquals(List.of(), names());
        // Restores inline tasks so that the listing after closing the search completes on idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.cancelSearch);
        assertFalse(shown(R.id.searchLayout));
        // Closing the search reloads the root, where notes.txt now sits last.
        assertEquals(List.of("sub", "a.txt", "b.txt", "notes.txt"), names());
    }

    @Test
    public void showsPropertiesOfFileAndFolder() {
        launch();
        select("a.txt");
        menu(R.id.propertyInfo);
        View view = shadowOf(dialog()).getView();
        assertEquals(new File(root, "a.txt").getPath(), text(view, R.id.textView_name));
        // Only the byte count in parentheses is checked, whatever human-readable size comes before
        // it.
        assertTrue(text(view, R.id.textView_size).endsWith("(5 bytes)"));
        // The contents line is hidden for a file.
        assertEquals(View.GONE, view.findViewById(R.id.textView_contents).getVisibility());
        assertEquals("Readable Writable", text(view, R.id.textView_permissionValue));
        click(R.id.editButton);
        // Sets the folder's modification time so the date line can be checked; the expected text
        // is formatted from the same value with the same pattern.
        root.setLastModified(1577966645000L);
        menu(R.id.propertyInfo);
        view = shadowOf(dialog()).getView();
        assertEquals(root.getPath(), text(view, R.id.textView_name));
        // Counts are recursive: folders sub and inner, files a.txt, b.txt and c.txt.
        assertEquals("2 folders, 3 files", text(view, R.id.textView_contents));
        // 8 bytes is 5 + 1 + 2 from the three files.
        assertTrue(text(view, R.id.textView_size).endsWith("(8 bytes)"));
        assertEquals(android.text.format.DateFormat.format("MM/dd/yyyy kk:mm:ss", 1577966645000L).toString(),
                text(view, R.id.textView_last_modi));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    Set<Integer> visibleItems(Menu menu) {
        // Visibility is set in onPrepareOptionsMenu, so it is called before the items are read.
        activity.onPrepareOptionsMenu(menu);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) ids.add(menu.getItem(i).getItemId());
        return ids;
    }

    @Test
    public void optionsMenuOffersTheScreensActions() {
        launch();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // list_by is in the menu but hidden, as the menu also holds the SD card item; the sort
        // button opens the same dialog.
        assertEquals(Set.of(R.id.home, R.id.search_files, R.id.propertyInfo, R.id.settings_item, R.id.wifisharefile),
                visibleItems(menu));
        // A hidden item can still be clicked through the shadow, and it opens the same sort dialog
        // as the button.
        menu(R.id.list_by);
        assertEquals(List.of("Name", "Date", "Size", "Type"), itemsOf(dialog()));
        menu(R.id.settings_item);
        assertEquals(PreferencesSettingActivity.class.getName(), started().getComponent().getClassName());
        menu(R.id.wifisharefile);
        assertEquals(ShareActivity.class.getName(), started().getComponent().getClassName());
        tap("sub");
        // Home goes to the stored default, here the root, from inside sub.
        AppPreferences.setFileExplorerDir(root);
        menu(R.id.home);
        assertEquals(ROOT_NAMES, names());
        click(R.id.editButton);
        // Share appears only in selection mode.
        assertTrue(visibleItems(menu).contains(R.id.sharefile));
        // A removable card shows its item, which opens the card's root.
        File appDir = activity.getExternalFilesDirs(null)[0];
        // Marks the storage volume under the app's external files folder as removable and mounted,
        // which makes the card item visible.
        ShadowEnvironment.setExternalStorageRemovable(appDir, true);
        ShadowEnvironment.setExternalStorageState(appDir, Environment.MEDIA_MOUNTED);
        assertTrue(visibleItems(menu).contains(R.id.sdcard_item));
        menu(R.id.sdcard_item);
        assertEquals(List.of("Android"), names()); // the card's root holds the app's folder
    }

    @Test
    public void rowMenuOffersTheSameActions() {
        launch();
        // Long-pressing the a.txt row opens a dialog listing the actions as text.
        assertTrue(list().getChildAt(names().indexOf("a.txt")).showContextMenu());
        idle();
        AlertDialog rowMenu = dialog();
        List<String> items = itemsOf(rowMenu);
        assertEquals(List.of("Copy", "Cut", "Delete", "Rename", "Zip", "Share", "Open as", "Property"), items);
        // Picking Property shows the same properties dialog as the menu, for that row.
        rowMenu.getListView().performItemClick(null, items.indexOf("Property"), 0);
        idle();
        assertEquals(new File(root, "a.txt").getPath(), text(shadowOf(dialog()).getView(), R.id.textView_name));
        // Row 0 is sub, so Delete asks about sub by name.
        assertTrue(list().getChildAt(0).showContextMenu());
        idle();
        dialog().getListView().performItemClick(null, itemsOf(dialog()).indexOf("Delete"), 0);
        idle();
        assertEquals("Delete sub?", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void sharesSelectionZippingFolders() throws IOException {
        // 301 << 20 bytes is 315 621 376, which the toast rounds to 316 MB.
        new RandomAccessFile(write("big.bin", ""), "rw").setLength(301L << 20);
        launch();
        select("a.txt", "b.txt");
        menu(R.id.sharefile);
        // Plain files are shared as their own file Uris, in list order.
        assertEquals(List.of(Uri.fromFile(new File(root, "a.txt")), Uri.fromFile(new File(root, "b.txt"))),
                sharedStreams());
        tap("a.txt"); // unchecks
        tap("b.txt");
        tap("sub");
        menu(R.id.sharefile);
        List<Uri> zipped = sharedStreams();
        // A checked folder is zipped first and shared as sub.zip, which holds the folder's files
        // under its name.
        assertEquals("sub.zip", zipped.get(0).getLastPathSegment());
        try (ZipFile zip = new ZipFile(zipped.get(0).getPath())) {
            assertNotNull(zip.getEntry("sub/c.txt"));
        }
        tap("sub");
        tap("big.bin");
        menu(R.id.sharefile);
        // Only big.bin is checked now, and its size alone makes the share fail.
        assertEquals("The files are too large to share (316 MB)", toast());
    }

    List<Uri> sharedStreams() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void refreshBroadcastReloadsAndSelects() throws IOException {
        launch();
        File made = write("made.txt", "");
        FileManagerBroadcasts.sendRefreshForPath(activity, new File(root, "sub").getPath());
        idle();
        // A refresh for sub, a folder not being shown, leaves the root list unchanged, so made.txt
        // is still absent.
        assertEquals(ROOT_NAMES, names());
        FileManagerBroadcasts.sendSelectPath(activity, made.getPath());
        idle();
        assertEquals(List.of("sub", "a.txt", "b.txt", "made.txt"), names());
        // Selecting the new file's path reloads the list and puts the selection on it, at position
        // 3.
        assertEquals(3, list().getSelectedItemPosition());
    }

    @Test
    public void startCleansLeftoversAndDropsFailedBanner() {
        File appFiles = new File(Environment.getExternalStorageDirectory(), "RarSharp Files");
        // Leftover app folders under external storage are removed when the screen starts.
        new File(appFiles, "Temp").mkdirs();
        launch();
        assertFalse(appFiles.exists());
        // Each load asks for a banner; the stand-in answers "no ad", and after the retries the
        // banner is gone.
        list().performItemClick(row(0), 0, 0);
        assertEquals(1, banners());
        idle();
        assertEquals(0, banners());
        Set<String> units = new HashSet<>();
        // Across 64 calls, getAdUnitId must return exactly these two distinct values.
        for (int i = 0; i < 64; i++) units.add(((RarSharpApplication) activity.getApplication()).getAdUnitId());
        assertEquals(Set.of("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"), units);
    }

    int banners() {
        int count = 0;
        // Counts the ad views among the content group's direct children.
        for (int i = 0; i < activity.getContentGroup().getChildCount(); i++)
            if (activity.getContentGroup().getChildAt(i) instanceof com.google.android.gms.ads.AdView) count++;
        return count;
    }
}
