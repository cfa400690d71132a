/*
 * When the file-explorer directory preference changes, this listener refreshes the preference's
 * summary from AppPreferences.getFileExplorerDir() and returns true so the change is kept.
 */
package com.telvoria.preferences;

import android.preference.Preference;

class FileExplorerDirListener
        implements Preference.OnPreferenceChangeListener {
    final PreferencesSettingActivity activity;

    FileExplorerDirListener(PreferencesSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        activity.fileExplorerDirPref.setSummary(AppPreferences.getFileExplorerDir().getPath());
        return true;
    }
}
