/*
 * Robolectric test of picking files for another app. It resolves an ACTION_GET_CONTENT intent
 * through the package manager and starts PickFilesActivity on a folder of three empty files. It
 * then ticks two rows, confirms, and checks the result: the paths in the PARAMETER_LIST extra, the
 * intent data and the clip data items.
 */
package com.telvoria.filemanager;

import static com.telvoria.filemanager.EditTextActivityTest.idle;
import static com.telvoria.filemanager.EditTextActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.ListView;

import com.app.R;
import com.telvoria.preferences.AppPreferences;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PickFilesActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void returnsTheCheckedFiles() throws Exception {
        // This class has no @Before, so the executor is set inside the test, letting the picker's
        // folder load run at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File home = tmp.newFolder();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) new File(home, name).createNewFile();
        // The picker opens the folder stored here, so its rows are a.txt, b.txt and c.txt.
        AppPreferences.setFileExplorerDir(home);
        // Another app asks for content; the manifest routes GET_CONTENT here.
        Intent ask = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(ask, 0).activityInfo;
        assertEquals(PickFilesActivity.class.getName(), found.name);
        // Making the intent explicit lets Robolectric build the resolved activity while keeping
        // the original action and type.
        ask.setClassName(found.packageName, found.name);
        PickFilesActivity picker = Robolectric.buildActivity(PickFilesActivity.class, ask).setup().get();
        idle();
        ListView list = picker.findViewById(R.id.listView1);
        shadowOf(list).performItemClick(rows(picker).indexOf("a.txt"));
        shadowOf(list).performItemClick(rows(picker).indexOf("c.txt"));
        // In the picker, the edit button confirms the ticked rows and sets the result.
        picker.findViewById(R.id.editButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        List<String> picked = result.getStringArrayListExtra("PARAMETER_LIST");
        // Sorting makes the check independent of the order in which the picker returns paths.
        assertEquals(List.of(home + "/a.txt", home + "/c.txt"), picked.stream().sorted().toList());
        // The caller reads the first file as the data and every file as clip data.
        ClipData clip = result.getClipData();
        assertEquals(2, clip.getItemCount());
        assertEquals(clip.getItemAt(0).getUri(), result.getData());
        // Each clip item is the file URI of the matching path, in PARAMETER_LIST order.
        assertEquals(picked.stream().map(path -> Uri.fromFile(new File(path))).toList(),
                List.of(clip.getItemAt(0).getUri(), clip.getItemAt(1).getUri()));
    }
}
