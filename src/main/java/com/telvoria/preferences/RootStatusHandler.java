/*
 * Forwards the activity's root-status messages to it: each HANDLER_SHOW_ROOT_* code calls the
 * matching show method on the handler's looper thread, and any other code is ignored.
 */
package com.telvoria.preferences;

import android.os.Handler;
import android.os.Message;

class RootStatusHandler implements Handler.Callback {
    final PreferencesSettingActivity activity;

    RootStatusHandler(PreferencesSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PreferencesSettingActivity.HANDLER_SHOW_ROOT_GRANTED:
                activity.showRootGranted();
                break;
            case PreferencesSettingActivity.HANDLER_SHOW_ROOT_NOT_GRANTED:
                activity.showRootNotGranted();
                break;
            case PreferencesSettingActivity.HANDLER_SHOW_ROOT_FAILED:
                activity.showRootFailed();
                break;
        }
        // Returns true even for unknown codes, so the Handler treats every message as consumed.
        return true;
    }
}
