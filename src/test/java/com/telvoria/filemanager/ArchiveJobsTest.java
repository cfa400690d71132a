/*
 * Robolectric tests of archive work as a user drives it. They browse zip, rar, 7z, tar and
 * single-file compressions, select entries, extract all or some beside the archive, open one
 * entry, answer password prompts, switch the name encoding, zip a selection, cancel, and check
 * failure reports. Archives.tree gives a map of entry names to bytes, with folder keys ending in
 * "/". Archives.make builds archives from it, and Archives.expected and Archives.read turn the map
 * and an extracted folder into comparable maps. AsyncTasks run inline by default; the password and
 * cancel tests switch them to real threads and poll with await.
 */
package com.telvoria.filemanager;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telvoria.filemanager.EditTextActivityTest.openList;
import static com.telvoria.filemanager.EditTextActivityTest.rows;
import static com.telvoria.filemanager.EditTextActivityTest.tap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.telvoria.app.BaseApp;
import com.telvoria.compress.FileCompressTask;
import com.telvoria.file.OpenFileActivity;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The archive jobs, driven through the file list and the archive browser as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File folder;
    /**
     * JUnit makes a new instance for each test, so each test gets its own map and may add or
     * remove entries freely.
     */
    Map<String, byte[]> tree = Archives.tree();

    @Before
    public void setUp() throws Exception {
        folder = tmp.getRoot();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs everything posted to the main looper, including task results and dialog changes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the archive in the file list, then the dialog's "view" choice, and opens the browser. */
    static ArchiveBrowserActivity browse(File archive) {
        FileManagerBase files = openList(archive.getParentFile());
        tap(files.findViewById(R.id.listView1), archive.getName());
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the archive dialog is the view choice; item 0, used in the file-list extract
        // test, extracts at once.
        shadowOf(choices).clickOnItem(1);
        Intent started = shadowOf(files).getNextStartedActivity();
        // The browser is built from the intent the list recorded, since Robolectric only records
        // started activities and does not launch them.
        ArchiveBrowserActivity browser = Robolectric.buildActivity(ArchiveBrowserActivity.class, started).setup().get();
        // Lets the browser's listing finish loading before the caller reads rows.
        idle();
        return browser;
    }

    /** The rows' check boxes, which selection mode shows. */
    static List<Boolean> checks(ListView list) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, and its check box must be visible, so
            // calling this outside selection mode fails the test.
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.CheckBox01);
            assertEquals(View.VISIBLE, box.getVisibility());
            checked.add(box.isChecked());
        }
        return checked;
    }

    /** Idles the screen until the condition holds, while the app's tasks run on their own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, before the final assertion
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps "extract all", answers the password prompt with the given button, and waits for the end. */
    static AlertDialog extractWithPassword(ArchiveBrowserActivity browser, String password, int button)
            throws InterruptedException {
        browser.findViewById(R.id.extractAllBtn).performClick();
        // Right after the click, the latest dialog is the progress dialog; the prompt is whichever
        // dialog appears after it.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != progress);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(prompt).getView()).setText(password);
        prompt.getButton(button).performClick();
        // Both outcomes close the progress dialog: a wrong password and a cancel each end the job.
        await(() -> !progress.isShowing());
        return prompt;
    }

    @Test
    public void browserListsEachFormatAFolderAtATime() throws Exception {
        // The same tree goes into every format, and only the direct children of the current folder
        // are listed.
        for (String name : new String[] {"a.zip", "a.rar", "a.7z", "a.tar", "a.tar.gz", "a.tgz", "a.tar.bz2", "a.tbz2"}) {
            ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, name), tree));
            ListView list = browser.findViewById(R.id.listView1);
            assertEquals(name, List.of("docs", "empty", "top.txt"), rows(list));
            tap(list, "docs");
            assertEquals(name, List.of("a.txt", "sub"), rows(list));
            // The title shows the folder name and its entry count: docs holds a.txt and sub,
            // giving docs(2).
            assertEquals("docs(2)", ((TextView) browser.findViewById(R.id.navigationTitleId)).getText().toString());
        }
        // A single compressed file lists one entry named after the archive without its last
        // extension; the map key x never shows.
        for (String name : new String[] {"notes.txt.gz", "notes.txt.bz2"}) {
            ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, name), Map.of("x", "n".getBytes())));
            assertEquals(List.of("notes.txt"), rows(browser.findViewById(R.id.listView1)));
        }
    }

    @Test
    public void browserOpensAFolderGoesUpAndSelectsAll() throws Exception {
        ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, "a.zip"), tree));
        ListView list = browser.findViewById(R.id.listView1);
        View up = browser.findViewById(R.id.goupBtn);
        tap(list, "docs");
        tap(list, "sub");
        assertEquals(List.of("b.bin"), rows(list));
        // Two levels down and two clicks up return to the root, where the up button is hidden.
        up.performClick();
        up.performClick();
        assertEquals(List.of("docs", "empty", "top.txt"), rows(list));
        assertEquals(View.GONE, up.getVisibility());

        // The edit button turns on selection mode, so tapping a row then checks it instead of
        // opening it.
        browser.findViewById(R.id.editBtn).performClick();
        View extractChecked = browser.findViewById(R.id.extractSelectedItemsBtn);
        tap(list, "top.txt");
        // Only top.txt, the third row, is checked, and that alone enables extracting the checked
        // entries.
        assertEquals(List.of(false, false, true), checks(list));
        assertTrue(extractChecked.isEnabled());
        // Select all toggles: the first click checks every row, and the second clears them all and
        // disables extract.
        browser.findViewById(R.id.selectAllBtn).performClick();
        assertEquals(List.of(true, true, true), checks(list));
        browser.findViewById(R.id.selectAllBtn).performClick();
        assertEquals(List.of(false, false, false), checks(list));
        assertFalse(extractChecked.isEnabled());
    }

    @Test
    public void extractAllBesideTheArchiveFromTheBrowserAndTheFileList() throws Exception {
        File archive = Archives.make(new File(folder, "a.7z"), tree);
        // Extract all writes into a folder beside the archive, named after it without its
        // extension: a.7z gives a.
        browse(archive).findViewById(R.id.extractAllBtn).performClick();
        idle();
        assertEquals(Archives.expected(tree), Archives.read(new File(folder, "a")));

        File other = tmp.newFolder();
        // From the file list, b.tgz in its own folder extracts to b, and the reloaded list then
        // shows b.
        FileManagerBase files = openList(Archives.make(new File(other, "b.tgz"), tree).getParentFile());
        tap(files.findViewById(R.id.listView1), "b.tgz");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(Archives.expected(tree), Archives.read(new File(other, "b")));
        assertTrue(rows(files.findViewById(R.id.listView1)).contains("b"));
    }

    @Test
    public void extractTheCheckedEntriesBesideTheArchive() throws Exception {
        ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, "a.zip"), tree));
        ListView list = browser.findViewById(R.id.listView1);
        browser.findViewById(R.id.editBtn).performClick();
        tap(list, "docs");
        tap(list, "top.txt");
        browser.findViewById(R.id.extractSelectedItemsBtn).performClick();
        idle();
        // Checking docs and top.txt extracts both with all their contents, so only the empty
        // folder is missing from the result.
        tree.remove("empty/");
        assertEquals(Archives.expected(tree), Archives.read(new File(folder, "a")));

        // A fresh tree is built for the archive because the field's map was edited above; the
        // entries still needed are unchanged.
        browser = browse(Archives.make(new File(folder, "c.tar.bz2"), Archives.tree()));
        list = browser.findViewById(R.id.listView1);
        // docs is opened before selection mode, so checking sub extracts it under its own name
        // beside the archive, not under docs.
        tap(list, "docs");
        browser.findViewById(R.id.editBtn).performClick();
        tap(list, "sub");
        browser.findViewById(R.id.extractSelectedItemsBtn).performClick();
        idle();
        assertEquals(Map.of("b.bin", new String(tree.get("docs/sub/b.bin"), ISO_8859_1)),
                Archives.read(new File(folder, "sub")));
    }

    @Test
    public void openOneEntryExtractsItToTheTempFolderAndShowsIt() throws Exception {
        // Adds a zero-filled text entry of 11 << 20 = 11,534,336 bytes, above the 10 MB preview
        // limit.
        tree.put("docs/big.txt", new byte[11 << 20]);
        ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, "a.rar"), tree));
        ListView list = browser.findViewById(R.id.listView1);
        tap(list, "docs");
        tap(list, "a.txt");
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        File shown = new File(viewer.getStringExtra("PARAMETER_FILEPATH_STRING"));
        // The opened entry is extracted into the app's temp folder, byte for byte.
        assertTrue(shown.getPath().startsWith(BaseApp.getTempDir(false).getPath()));
        assertArrayEquals(tree.get("docs/a.txt"), Files.readAllBytes(shown.toPath()));
        // Text over the 10 MB preview limit goes to the "open with" chooser instead.
        tap(list, "big.txt");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
    }

    @Test
    public void passwordZipAsksAndExtractsWithTheRightPasswordOnly() throws Exception {
        File archive = new File(folder, "a.zip");
        ZipParameters encrypted = new ZipParameters();
        encrypted.setEncryptFiles(true);
        encrypted.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The tree is cut to the entries this archive holds, so expected matches what a right
        // password extracts.
        tree.keySet().retainAll(List.of("docs/", "docs/a.txt", "top.txt"));
        // Both files are encrypted with standard zip encryption under the password secret.
        try (ZipFile zip = new ZipFile(archive, "secret".toCharArray())) {
            for (String name : List.of("docs/a.txt", "top.txt")) {
                encrypted.setFileNameInZip(name);
                zip.addStream(new ByteArrayInputStream(tree.get(name)), encrypted);
            }
        }
        ArchiveBrowserActivity browser = browse(archive);
        // From here tasks run on new threads, so the job can wait for the prompt while await idles
        // the main looper.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());

        // A wrong password shows the password error toast, and the same prompt stays the latest
        // dialog.
        AlertDialog prompt = extractWithPassword(browser, "wrong", AlertDialog.BUTTON_POSITIVE);
        assertEquals(browser.getString(R.string.ArchiveIsPasswordError), ShadowToast.getTextOfLatestToast());
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        // Cancelling the prompt shows the cancel toast and leaves only the archive in the folder.
        extractWithPassword(browser, "", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(browser.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("a.zip"), List.of(folder.list()));

        // Only the right password extracts the files.
        extractWithPassword(browser, "secret", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Archives.expected(tree), Archives.read(new File(folder, "a")));
    }

    @Test
    public void namesAreDecodedWithTheDetectedOrTheChosenEncoding() throws Exception {
        Charset sjis = Charset.forName("Shift_JIS");
        String file = "日本語のファイル名です.txt", dir = "資料のフォルダ";
        File archive = new File(folder, "a.zip");
        // ZipOutputStream sets the UTF-8 flag only for a UTF-8 charset, so these Shift_JIS names
        // carry no flag, and the browser must detect the encoding to show them.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive), sjis)) {
            // The folder has no entry of its own; its row comes from the path of the file inside
            // it.
            zip.putNextEntry(new java.util.zip.ZipEntry(dir + "/説明書き.txt"));
            zip.putNextEntry(new java.util.zip.ZipEntry(file));
        }
        ArchiveBrowserActivity browser = browse(archive);
        ListView list = browser.findViewById(R.id.listView1);
        assertEquals(List.of(dir, file), rows(list));

        shadowOf(browser).clickMenuItem(R.id.encoding_item);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing ISO-8859-1 turns each Shift_JIS byte into its own Latin-1 character, which is
        // what the expected rows build.
        shadowOf(choices).clickOnItem(List.of(shadowOf(choices).getItems()).indexOf("ISO-8859-1/"
                + browser.getString(R.string.WesternEuropean1)));
        idle();
        assertEquals(List.of(new String(dir.getBytes(sjis), ISO_8859_1), new String(file.getBytes(sjis), ISO_8859_1)),
                rows(list));
    }

    @Test
    public void zipTheSelectionBesideTheFiles() throws Exception {
        // Writes the tree to disk: null values become folders, and parent folders are made first.
        for (Map.Entry<String, byte[]> e : tree.entrySet()) {
            File f = new File(folder, e.getKey());
            f.getParentFile().mkdirs();
            if (e.getValue() == null) f.mkdir(); else Files.write(f.toPath(), e.getValue());
        }
        FileManagerBase files = openList(folder);
        ListView list = files.findViewById(R.id.listView1);
        // editButton turns on selection mode in the file list, so the taps below check docs and
        // top.txt.
        files.findViewById(R.id.editButton).performClick();
        tap(list, "docs");
        tap(list, "top.txt");
        files.findViewById(R.id.archiveBtn).performClick();
        idle();

        // The new zip is named after the first selected item, docs, and is the selected row of the
        // reloaded list.
        assertEquals("docs.zip", rows(list).get(list.getSelectedItemPosition()));
        Map<String, String> zipped = new TreeMap<>();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(folder, "docs.zip"))) {
            for (java.util.zip.ZipEntry e : Collections.list(zip.entries()))
                zipped.put(e.getName(), e.isDirectory() ? null : new String(zip.getInputStream(e).readAllBytes(), ISO_8859_1));
        }
        // The zip has no entry for docs/ itself or for the unselected empty/, so those keys are
        // dropped before comparing.
        tree.keySet().removeAll(List.of("docs/", "empty/"));
        assertEquals(Archives.expected(tree), zipped);
    }

    @Test
    public void cancelDuringALongExtractStopsItAndFreesTheScreen() throws Exception {
        ArchiveBrowserActivity browser = browse(Archives.make(new File(folder, "a.zip"), tree));
        // A one-slot array lets the executor lambda hand back the worker thread.
        Thread[] worker = new Thread[1];
        ShadowPausedAsyncTask.overrideExecutor(task -> (worker[0] = new Thread(task)).start());
        Dialog progress;
        synchronized (Looper.getMainLooper().getQueue()) {   // holds the extract at its first progress report
            browser.findViewById(R.id.extractAllBtn).performClick();
            // Holding the queue's monitor blocks the worker once it tries to post progress. The
            // loop waits for that BLOCKED state, then presses the progress dialog's neutral
            // button, which cancels.
            progress = ShadowDialog.getLatestDialog();
            while (worker[0].isAlive() && worker[0].getState() != Thread.State.BLOCKED) Thread.sleep(5);
            ((AlertDialog) progress).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        }
        // Once the monitor is released, the worker runs to its end, and idle then delivers its
        // results.
        worker[0].join();
        idle();
        assertFalse(progress.isShowing());
        assertEquals(browser.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        // The job's wake lock must be released on cancel.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // No partial output is left beside the archive.
        assertEquals(List.of("a.zip"), List.of(folder.list()));
        ListView list = browser.findViewById(R.id.listView1);
        // The browser stays usable after the cancel.
        tap(list, "docs");
        assertEquals(List.of("a.txt", "sub"), rows(list));
    }

    @Test
    public void aDamagedArchiveIsReportedAndTheBrowserCloses() throws Exception {
        File damaged = new File(folder, "a.zip");
        Files.write(damaged.toPath(), "not a zip".getBytes());
        ArchiveBrowserActivity browser = browse(damaged);
        // Bytes that are not a zip give the damaged-archive toast, and the browser finishes
        // itself.
        assertEquals(browser.getString(R.string.ArchiveFileIsError), ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aZipThatCannotBeWrittenIsReportedAsFailed() throws Exception {
        // A plain file is passed as the output folder, so the zip cannot be written there.
        File notAFolder = Files.createFile(new File(folder, "file").toPath()).toFile();
        // Starts as true, so the assertion proves the listener was called and passed false.
        boolean[] reported = {true};
        new FileCompressTask(openList(folder), notAFolder, "x.zip",
                (zip, success, message) -> reported[0] = success).execute(notAFolder);
        idle();
        assertFalse(reported[0]);
        // The failure also shows the operation-failed toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Opertion_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
