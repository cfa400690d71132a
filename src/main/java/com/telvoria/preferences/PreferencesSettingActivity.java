/*
 * Runs the settings screen. It loads the preference XML, fills in summaries, wires a listener
 * class onto each changeable preference, and starts PickDirectoryActivity for the two directory
 * entries, storing the picked path in onActivityResult. The listeners reach back into the
 * package-private fields orderByPref, httpServerDirSummaryPref, fileExplorerDirPref and handler.
 * Root-status UI changes are always posted through handler as HANDLER_SHOW_ROOT_* codes, which
 * RootStatusHandler turns into calls to the matching show method.
 */
package com.telvoria.preferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import com.telvoria.activity.PreferenceBaseActivity;
import com.telvoria.app.BaseApp;
import com.telvoria.app.SharingApp;
import com.telvoria.filemanager.PickDirectoryActivity;
import com.telvoria.root.RootChecker;
import com.telvoria.resources.XmlResources;
import com.telvoria.resources.IdResources;
import com.telvoria.resources.MenuResources;
import com.telvoria.resources.StringResources;
import com.telvoria.share.WifiShareServer;
import com.telvoria.util.Notifier;
import com.telvoria.util.ShareHelper;

import java.io.File;

public class PreferencesSettingActivity extends PreferenceBaseActivity {
    // Message codes handled by RootStatusHandler
    static final int HANDLER_SHOW_ROOT_FAILED = 100;
    static final int HANDLER_SHOW_ROOT_GRANTED = 101;
    static final int HANDLER_SHOW_ROOT_NOT_GRANTED = 102;

    // Request codes for the directory picker
    static final int ACTION_PICK_HTTPSERVER_DIR = 1000;
    static final int ACTION_PICK_FILEEXPLORER_DIR = 1001;

    private Preference contactUsPref;
    private Preference httpServerDirPref;
    private Preference appVersionPref;
    private CheckBoxPreference rootAccessPref;
    private CheckBoxPreference hiddenFilesPref;
    private CheckBoxPreference protectedFolderPref;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, so
     * root-status messages are handled there, one at a time, after the current callback returns.
     */
    Handler handler = new Handler(new RootStatusHandler(this));
    /**
     * This field and httpServerDirPref are looked up with the same key in onCreate, so they hold
     * the same Preference object; this one is package-private so that HttpServerDirListener can
     * set its summary.
     */
    Preference httpServerDirSummaryPref;
    Preference fileExplorerDirPref;
    ListPreference orderByPref;

    /**
     * onCreate calls this before rootAccessPref is assigned; that is safe only because the message
     * is queued and handled after onCreate has returned. The stored root flag decides between the
     * granted and the not-granted code.
     */
    private void updateRootStatus() {
        if (RootChecker.isDeviceRooted()) {
            Message message = handler.obtainMessage();
            if (AppPreferences.isRootAccessGranted()) message.what = HANDLER_SHOW_ROOT_GRANTED;
            else message.what = HANDLER_SHOW_ROOT_NOT_GRANTED;
            handler.sendMessage(message);
        }
    }

    /**
     * The start directory is passed both as the PARAMETER_FILEPATH_STRING extra and as a file URI
     * in the data. The picked path comes back in onActivityResult under the same requestCode.
     */
    private void pickDirectory(int requestCode, File initPath) {
        Intent intent = new Intent(this, PickDirectoryActivity.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("PARAMETER_FILEPATH_STRING", initPath.getPath());
        intent.setData(Uri.fromFile(initPath));
        startActivityForResult(intent, requestCode);
    }

    final void showRootGranted() {
        rootAccessPref.setTitle(getString(StringResources.root_access));
        rootAccessPref.setSummary(StringResources.device_is_rooted);
        rootAccessPref.setEnabled(true);
    }

    final void showRootNotGranted() {
        rootAccessPref.setEnabled(true);
        rootAccessPref.setTitle(getString(StringResources.gain_root_access));
        rootAccessPref.setSummary(StringResources.device_is_rooted);
    }

    final void showRootFailed() {
        rootAccessPref.setEnabled(true);
        rootAccessPref.setTitle(getString(StringResources.gain_root_access));
        // Unchecks the box explicitly, because RootAccessListener returns false on failure and the
        // checkbox must not stay ticked.
        rootAccessPref.setChecked(false);
        rootAccessPref.setSummary(StringResources.device_is_rooted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String filePath;
        switch (requestCode) {
            case ACTION_PICK_HTTPSERVER_DIR:
                if (resultCode == RESULT_OK) {
                    // The picked directory comes back as the path of the result's data URI.
                    filePath = intent.getData().getPath();
                    AppPreferences.setHttpServerDir(new File(filePath));
                    httpServerDirSummaryPref.setSummary(filePath);
                    // After a new HTTP directory is stored, sharing is started through the app
                    // instance, but only if a share manager exists and it is not connected.
                    WifiShareServer shareManager = ((SharingApp) SharingApp.getInstance()).getShareManager();
                    if (shareManager != null && !shareManager.isConnected())
                        SharingApp.getInstance().startSharing();
                }
                break;
            case ACTION_PICK_FILEEXPLORER_DIR:
                if (resultCode == RESULT_OK) {
                    filePath = intent.getData().getPath();
                    AppPreferences.setFileExplorerDir(new File(filePath));
                    fileExplorerDirPref.setSummary(filePath);
                }
                break;
            default:
                // Request codes not handled here are passed on to the base activity.
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlResources.preferences);
        contactUsPref = getPreferenceScreen().findPreference("contact_us");
        appVersionPref = getPreferenceScreen().findPreference("app_version");
        httpServerDirPref = getPreferenceScreen().findPreference("httpserver_default_dir");
        appVersionPref.setSummary(BaseApp.getInstance().getVersionName());

        httpServerDirSummaryPref = getPreferenceScreen().findPreference("httpserver_default_dir");
        httpServerDirSummaryPref.setSummary(AppPreferences.getHttpServerDir().getPath());
        httpServerDirSummaryPref.setOnPreferenceChangeListener(new HttpServerDirListener(this));

        fileExplorerDirPref = getPreferenceScreen().findPreference("fileexplorer_default_dir");
        fileExplorerDirPref.setSummary(AppPreferences.getFileExplorerDir().getPath());
        fileExplorerDirPref.setOnPreferenceChangeListener(new FileExplorerDirListener(this));
        orderByPref = (ListPreference) getPreferenceScreen().findPreference("File_field_orderBy");
        // The initial summary comes from the stored order index, and the OrderByListener keeps it
        // current after that.
        orderByPref.setSummary(SortOrderPreference.getOrderByLabel());
        orderByPref.setOnPreferenceChangeListener(new OrderByListener(this));
        hiddenFilesPref = (CheckBoxPreference) getPreferenceScreen().findPreference("show_hidden_files_folders");
        protectedFolderPref = (CheckBoxPreference) getPreferenceScreen().findPreference("show_protected_folder");
        hiddenFilesPref.setOnPreferenceChangeListener(new HiddenFilesListener(this));
        protectedFolderPref.setOnPreferenceChangeListener(new ProtectedFolderListener(this));
        // The root checkbox is looked up and given a listener only on rooted devices; elsewhere
        // rootAccessPref stays null, and neither updateRootStatus nor a RootAccessListener ever
        // posts a message that would use it.
        if (RootChecker.isDeviceRooted()) {
            updateRootStatus();
            rootAccessPref = (CheckBoxPreference) getPreferenceScreen().findPreference("gain_root_access");
            rootAccessPref.setOnPreferenceChangeListener(new RootAccessListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Removes whatever the superclass added, so the menu holds only the share_menu items.
        menu.clear();
        getMenuInflater().inflate(MenuResources.share_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; only the exit item has an action.
        if (item.getItemId() == IdResources.exit) Notifier.showExitDialog(this);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Stays true only for the three entries handled below; any other preference returns false
        // so its default click handling, such as toggling a checkbox, still runs.
        boolean returnValue = true;

        if (contactUsPref == preference) {
            StringBuffer sb = new StringBuffer();
            // The body starts with blank lines, then app label and version, SDK level, device,
            // model and product, one per line.
            sb.append("\n\n\n\n" + BaseApp.getAppLabel() + " v" + BaseApp.getVersionName(this));
            sb.append("\nSDK:" + Build.VERSION.SDK_INT);
            sb.append("\nDEVICE:" + Build.DEVICE);
            sb.append("\nMODEL:" + Build.MODEL);

            sb.append("\nPRODUCT:" + Build.PRODUCT);
            ShareHelper shareHelper = new ShareHelper(new String[]{"support@mail.example", "developer@mail.example"}, this, BaseApp.getAppLabel(), sb.toString());
            shareHelper.sendEmail();
        } else if (preference == httpServerDirPref) {
            pickDirectory(ACTION_PICK_HTTPSERVER_DIR, AppPreferences.getHttpServerDir());
        } else if (preference == fileExplorerDirPref) {
            pickDirectory(ACTION_PICK_FILEEXPLORER_DIR, AppPreferences.getFileExplorerDir());
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label when the screen comes back, in case the stored order was changed
        // while the activity was paused.
        orderByPref.setSummary(SortOrderPreference.getOrderByLabel());
    }
}
