/*
 * Handles toggles of the root-access checkbox. Ticking it asks RootManager for root and shows a
 * long toast on failure. Unticking it needs no request. Either way a HANDLER_SHOW_ROOT_* message
 * is posted to the activity's handler so that RootStatusHandler updates the checkbox. The return
 * value tells the Preference whether to keep the new value.
 */
package com.telvoria.preferences;

import android.os.Message;
import android.preference.Preference;

import com.telvoria.root.RootManager;
import com.telvoria.resources.StringResources;
import com.telvoria.util.Notifier;

class RootAccessListener
        implements Preference.OnPreferenceChangeListener {
    final PreferencesSettingActivity activity;

    RootAccessListener(PreferencesSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Message message;
        Boolean checked = (Boolean) obj;
        Boolean accepted = true;
        message = activity.handler.obtainMessage();
        if (checked) {
            // accepted becomes the outcome of the root request; it stays true when the box is
            // unticked.
            if (!(accepted = Boolean.valueOf(RootManager.requestRootAccess(Boolean.valueOf(true)))))
                Notifier.showLongToast(StringResources.gain_root_access_failed);
            if (!accepted)
                message.what = PreferencesSettingActivity.HANDLER_SHOW_ROOT_FAILED;
            else
                message.what = PreferencesSettingActivity.HANDLER_SHOW_ROOT_GRANTED;
        } else {
            message.what = PreferencesSettingActivity.HANDLER_SHOW_ROOT_NOT_GRANTED;
        }
        activity.handler.sendMessage(message);
        // Returning false makes the Preference drop the new value, so a failed request leaves the
        // box unticked while an untick is always accepted.
        return accepted;
    }
}
