/*
 * When the HTTP server directory preference changes, this listener shows the validated directory
 * from AppPreferences.getHttpServerDir() as the summary and accepts the change.
 */
package com.telvoria.preferences;

import android.preference.Preference;

class HttpServerDirListener
        implements Preference.OnPreferenceChangeListener {
    final PreferencesSettingActivity activity;

    HttpServerDirListener(PreferencesSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        activity.httpServerDirSummaryPref.setSummary(AppPreferences.getHttpServerDir().getPath());
        return true;
    }
}
