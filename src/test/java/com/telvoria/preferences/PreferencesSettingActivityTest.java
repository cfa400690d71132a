package com.telvoria.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.telvoria.filemanager.FileManagerActivity2;
import com.telvoria.filemanager.PickDirectoryActivity;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PreferencesSettingActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == settings.findPreference(key)) shadowOf(rows).performItemClick(i);
        idle();
    }

    static String summary(PreferencesSettingActivity settings, String key) {
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static List<String> rows(FileManagerActivity2 list) {
        ListView view = list.findViewById(R.id.listView1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++)
            names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.textView_file)).getText().toString());
        return names;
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
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        PickDirectoryActivity picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        int[] hidden = {R.id.newtextBtn, R.id.newfolderBtn, R.id.asc_desc_sort, R.id.pasteBtn, R.id.selectAllBtn};
        for (int id : hidden) assertEquals(View.GONE, picker.findViewById(id).getVisibility());
        shadowOf((ListView) picker.findViewById(R.id.listView1)).performItemClick(0);
        idle();
        for (int id : hidden) assertEquals(View.GONE, picker.findViewById(id).getVisibility());
        picker.findViewById(R.id.editButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        File docs = new File(home, "docs");
        assertEquals(docs.getPath(), summary(settings, "fileexplorer_default_dir"));
        assertEquals(List.of("report.txt"), rows(start(RarFileManagerActivity.class, null)));

        tap(settings, "httpserver_default_dir");
        pick = shadowOf(settings).getNextStartedActivityForResult();
        picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
        assertEquals(home.getPath(), summary(settings, "httpserver_default_dir"));
        picker = start(PickDirectoryActivity.class, new Intent(pick.intent));
        shadowOf((ListView) picker.findViewById(R.id.listView1)).performItemClick(0);
        idle();
        picker.findViewById(R.id.editButton).performClick();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(docs.getPath(), summary(settings, "httpserver_default_dir"));
        assertEquals(docs, AppPreferences.getHttpServerDir());
    }
}
