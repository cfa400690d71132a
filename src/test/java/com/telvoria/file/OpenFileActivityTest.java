/*
 * Robolectric tests of the file viewer. It is opened either from a file-list item click or from a
 * view intent that another app sends, and each test reads what the viewer loaded into its WebView
 * through the shadow. The folder test steps through the sibling files with the back and next
 * buttons, switches the text encoding and passes the shown file to a chooser. idle and openList
 * come from EditTextActivityTest.
 */
package com.telvoria.file;

import static com.telvoria.filemanager.EditTextActivityTest.idle;
import static com.telvoria.filemanager.EditTextActivityTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.app.R;
import com.telvoria.rarsharp.RarFileManagerActivity;
import com.telvoria.util.EncodingPreferences;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OpenFileActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        // Runs AsyncTask work on the calling thread, so each file is loaded before the next
        // assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Drains the main looper first so posted loads reach the WebView, then returns its shadow.
     */
    static ShadowWebView shown(OpenFileActivity viewer) {
        idle();
        return shadowOf((WebView) viewer.findViewById(R.id.webView));
    }

    @Test
    public void showsTheFolderFilesOneByOne() throws Exception {
        File dir = tmp.newFolder();
        Files.writeString(new File(dir, "a.txt").toPath(), "alpha");
        File picture = new File(dir, "b.png");
        // Only a PNG signature is written; the test expects the viewer to show an img tag pointing
        // at the file's path, not to decode the bytes.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        String german = "Grüße aus Köln: schöne Straßen, große Plätze und süße Äpfel.";
        // c.txt is stored as ISO-8859-1, so each umlaut and ß is a single byte outside ASCII, and
        // the viewer must still show the text unchanged before UTF-8 is forced.
        Files.write(new File(dir, "c.txt").toPath(), german.getBytes(StandardCharsets.ISO_8859_1));
        Files.writeString(new File(dir, "d.bin").toPath(), "data");
        new File(dir, "sub").mkdir();
        RarFileManagerActivity list = openList(dir);
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(1); // a.txt, after the folder
        Intent open = shadowOf(list).getNextStartedActivity();
        // The viewer gets the paths of a.txt, b.png and c.txt in list order; d.bin and the sub
        // folder are left out.
        assertEquals(List.of(dir + "/a.txt", dir + "/b.png", dir + "/c.txt"), open.getStringArrayListExtra("PARAMETER_LIST"));

        OpenFileActivity viewer = Robolectric.buildActivity(OpenFileActivity.class, open).setup().get();
        assertEquals("alpha", shown(viewer).getLastLoadDataWithBaseURL().data);
        // On the first of the three files, back starts disabled.
        assertFalse(viewer.findViewById(R.id.btnBack).isEnabled());
        viewer.findViewById(R.id.btnNext).performClick();
        assertTrue(shown(viewer).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + picture.getPath() + "\""));
        viewer.findViewById(R.id.btnNext).performClick();
        assertEquals(german, shown(viewer).getLastLoadDataWithBaseURL().data);
        // On the last file, next is disabled.
        assertFalse(viewer.findViewById(R.id.btnNext).isEnabled());
        viewer.findViewById(R.id.btnBack).performClick();
        assertTrue(shown(viewer).getLastLoadDataWithBaseURL().data.contains("<img"));
        // Steps forward again so c.txt is the shown file when the encoding changes.
        viewer.findViewById(R.id.btnNext).performClick();

        shadowOf(viewer).clickMenuItem(R.id.encoding_item);
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(new EncodingPreferences().getEncodingNames().indexOf("UTF-8"));
        // Decoding the ISO-8859-1 bytes as UTF-8 leaves each non-ASCII letter as a malformed byte,
        // and each becomes one U+FFFD. For example, ü is the lone byte 0xFC. The regex builds
        // exactly that text.
        assertEquals(german.replaceAll("[^ -~]", "\uFFFD"), shown(viewer).getLastLoadDataWithBaseURL().data);

        // Open-in wraps a VIEW intent for the shown file, c.txt, typed text/plain, in a chooser.
        viewer.findViewById(R.id.openin).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(dir, "c.txt")), view.getData());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void opensAFileAnotherAppHandsOver() throws Exception {
        File text = tmp.newFile("shared.txt");
        Files.writeString(text.toPath(), "from elsewhere");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(text))
                .setClass(RuntimeEnvironment.getApplication(), OpenOtherAppFileActivity.class);
        // Started from another app with a file link, the viewer shows that single file and hides
        // its toolbar.
        OpenFileActivity viewer = Robolectric.buildActivity(OpenOtherAppFileActivity.class, intent).setup().get();
        assertEquals("from elsewhere", shown(viewer).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, viewer.findViewById(R.id.webViewToolBar).getVisibility());
    }

    @Test
    public void opensAContentLinkAnotherAppHandsOver() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri link = Uri.parse("content://com.example.docs/notes.txt");
        // The shadow content resolver serves this stream for the link, so the viewer must show
        // text read from a provider instead of a file path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(link, new ByteArrayInputStream("from a provider".getBytes()));
        Intent intent = new Intent(Intent.ACTION_VIEW, link)
                .setClass(RuntimeEnvironment.getApplication(), OpenOtherAppFileActivity.class);
        OpenFileActivity viewer = Robolectric.buildActivity(OpenOtherAppFileActivity.class, intent).setup().get();
        assertEquals("from a provider", shown(viewer).getLastLoadDataWithBaseURL().data);
    }
}
