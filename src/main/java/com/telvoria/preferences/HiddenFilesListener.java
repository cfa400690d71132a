/*
 * When the show-hidden-files checkbox changes, this listener sends a file-manager refresh
 * broadcast through FileManagerBroadcasts and accepts the new value by returning true.
 */
package com.telvoria.preferences;

import android.preference.Preference;

import com.telvoria.filemanager.FileManagerBroadcasts;

class HiddenFilesListener
        implements Preference.OnPreferenceChangeListener {
    final PreferencesSettingActivity activity;

    HiddenFilesListener(PreferencesSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        FileManagerBroadcasts.sendRefresh(activity);
        return true;
    }
}
