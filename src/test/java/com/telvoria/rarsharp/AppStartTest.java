package com.telvoria.rarsharp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does: Robolectric creates RarSharpApplication from the manifest, then
 * the launcher activity opens on a folder. With -Dfolder=DIR it prints what the first screen
 * lists (see README); as a test, it checks that a folder's entries are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches RarFileManagerActivity on the folder and gives the names its list shows. */
    static List<String> listedNames(File folder) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), RarFileManagerActivity.class)
                .putExtra("PARAMETER_FILEPATH_STRING", folder.getPath());
        // The listing task runs at once, and its result reaches the screen when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<RarFileManagerActivity> controller =
                Robolectric.buildActivity(RarFileManagerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.listView1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.textView_file);
            names.add(name.getText().toString());
        }
        controller.pause().stop().destroy();
        return names;
    }

    @Test
    public void startListsTheFolder() throws Exception {
        String given = System.getProperty("folder");
        if (given != null) {
            for (String name : listedNames(new File(given))) System.out.println(name);
            return;
        }
        File folder = Files.createTempDirectory("start").toFile();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "music.mp3").createNewFile();
        new File(folder, "photos").mkdir();
        List<String> names = listedNames(folder);
        assertEquals(List.of("photos", "music.mp3", "notes.txt"), names);
        assertTrue(RuntimeEnvironment.getApplication() instanceof RarSharpApplication);
    }
}
