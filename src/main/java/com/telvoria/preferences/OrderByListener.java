/*
 * When the sort-order list changes, this listener parses the selected entry value into an index
 * and shows the matching label from SortOrderPreference as the summary.
 */
package com.telvoria.preferences;

import android.preference.Preference;

class OrderByListener
        implements Preference.OnPreferenceChangeListener {
    final PreferencesSettingActivity activity;

    OrderByListener(PreferencesSettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // A ListPreference hands its new value over as a String, so the value is parsed back into
        // the integer index here.
        int orderby = Integer.valueOf((String) obj);
        activity.orderByPref.setSummary(SortOrderPreference.getOrderByLabel(orderby));
        return true;
    }
}
