/*
 * Static helpers over the default SharedPreferences. The overloads that take no Context use
 * BaseApp.getContext(). Integers are kept as strings: writers store String.valueOf(value), and
 * readers parse the stored string with Integer.valueOf. Both writers commit at once, so a read
 * that follows a put sees the new value.
 */
package com.telvoria.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvoria.app.BaseApp;

public class PreferenceHelper {
    public static int getIntPreference(String key, Context context, String defValue) {
        // The stored string is parsed, so a missing key yields the parsed default, and a value
        // that is not a number makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(PreferenceManager
                .getDefaultSharedPreferences(context).getString(key,
                        defValue));
    }

    public static int getIntPreference(String key) {
        // Defaults to "0", so unset integer settings read as 0; AppPreferences relies on this to
        // treat its flags as off.
        return getIntPreference(key, "0");
    }

    public static int getIntPreference(String key, String defValue) {
        return getIntPreference(key, BaseApp.getContext(), defValue);
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defValue);
    }

    public static String getStringPreference(String key, String defValue) {
        return getStringPreference(BaseApp.getContext(), key, defValue);
    }

    public static void putIntPreference(String key, int value) {
        putIntPreference(key, value, BaseApp.getContext());
    }

    // Integers are stored as strings so that ListPreference can read them
    public static void putIntPreference(String key, int value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        editor.putString(key, String.valueOf(value));
        // commit() writes synchronously on the calling thread; its boolean result is not checked
        // here.
        editor.commit();
    }

    public static void putStringPreference(String key, String value) {
        putStringPreference(key, value, BaseApp.getContext());
    }

    public static void putStringPreference(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
